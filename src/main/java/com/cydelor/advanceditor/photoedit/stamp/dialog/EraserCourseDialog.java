/*
 * Builds a looping frame animation from six course pictures, 600 ms each, and shows it as the
 * whole content of a dialog. The host drives it: showing starts the animation, pause stops it, and
 * resume restarts it only while the dialog is up.
 */
package com.cydelor.advanceditor.photoedit.stamp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.cydelor.advanceditor.photoedit.R;

/** Shows how the stamp eraser is used: the course pictures played in turn; paused with the panel. */
public class EraserCourseDialog extends Dialog {

    private final AnimationDrawable course = new AnimationDrawable();

    public EraserCourseDialog(Context context) {
        super(context);
        int[] frames = {R.drawable.adedit_stamp_eraser_course_img_0, R.drawable.adedit_stamp_eraser_course_img_1,
                R.drawable.adedit_stamp_eraser_course_img_2, R.drawable.adedit_stamp_eraser_course_img_3,
                R.drawable.adedit_stamp_eraser_course_img_4, R.drawable.adedit_stamp_eraser_course_img_5};
        for (int frame : frames) {
            // 600 ms per frame, so one pass over the six pictures takes 3.6 s before it starts
            // again.
            course.addFrame(context.getResources().getDrawable(frame), 600);
        }
        ImageView view = new ImageView(context);
        view.setImageDrawable(course);
        setContentView(view);
        // A tap outside the picture dismisses the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        course.start();
    }

    public void pause() {
        course.stop();
    }

    public void resume() {
        // Resuming a dialog that is not showing leaves the animation stopped.
        if (isShowing()) {
            course.start();
        }
    }
}
