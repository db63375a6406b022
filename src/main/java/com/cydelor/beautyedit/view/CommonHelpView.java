/*
 * Inflates a help layout into a FrameLayout and keeps its message TextView.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydelor.beautyedit.R;

public class CommonHelpView extends FrameLayout {

    private TextView messageView = null;

    public CommonHelpView(Context context) {
        super(context);
        initView();
    }

    public CommonHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        FrameLayout.inflate(getContext(), R.layout.adedit_widget_common_helpview, this);
        messageView = findViewById(R.id.helpview_message);
    }

    /**
     * resid must be a string resource id. messageView is found in initView, which both
     * constructors call.
     */
    public void setText(int resid){
        messageView.setText(resid);
    }
}
