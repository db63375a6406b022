package com.cydelor.beautyedit.manual.course;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydelor.beautyedit.R;

/**
 * How to use the manual reshape panel: opened from its course item, by itself on first use (extra
 * "autoplay"). A tap closes it.
 */
public class CourseReshapeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.adedit_course_reshape);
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
