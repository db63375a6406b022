package com.cydelor.beautyedit.manual.course;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydelor.beautyedit.R;

/**
 * How to use a manual brush panel (type 9 bright eyes, 14 skin, 17 teeth). A tap closes it; when
 * it plays by itself (first use) it closes after a while, the wait pausing with the host.
 */
public class CourseDialog extends Dialog {
    private static final long PLAY_TIME = 4000;

    private final Runnable finishPlay = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private final TextView text;
    private boolean autoPlay;

    public CourseDialog(Activity activity, int type) {
        super(activity);
        text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText(type == 9 ? R.string.adedit_course_eye
                : type == 14 ? R.string.adedit_course_skin : R.string.adedit_course_teeth);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        onResume();
    }

    public void onPause() {
        text.removeCallbacks(finishPlay);
    }

    public void onResume() {
        text.removeCallbacks(finishPlay);
        if (autoPlay) {
            text.postDelayed(finishPlay, PLAY_TIME);
        }
    }

    public void onDestroy() {
        onPause();
        dismiss();
    }
}
