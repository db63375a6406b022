package com.cydelor.advanceditor.photoedit.course;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydelor.advanceditor.photoedit.R;

/**
 * How to use the body reshape panel: shown by itself on the panel's first use (extra "isAuto") or from
 * its guide button. A tap closes it.
 */
public class SexyCourseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.adedit_sexy_course);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }
}
