/*
 * Shows a ConfirmDialog holding one EditText, prefilled with the given text, and passes the edited
 * text to a TextConfirmListener when the confirm button is clicked. The keyboard is raised from
 * the dialog's show callback and lowered from onDismiss, which this object registers on itself.
 * The Activity is held only weakly, so the keyboard helpers do nothing once it is gone.
 */
package com.cydelor.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cydelor.justshot.R;
import com.cydelor.justshot.view.ConfirmDialog;

import java.lang.ref.WeakReference;

public class EditTextDialog implements DialogInterface.OnDismissListener, View.OnClickListener{

	private WeakReference<Activity> activityRef;
	private ConfirmDialog dialog;
	private TextConfirmListener confirmListener;

	private EditText  editText;


	public EditTextDialog(Activity activity, String text, TextConfirmListener confirmListener) {
		activityRef = new WeakReference<>(activity);
		this.confirmListener = confirmListener;
		initDialog(text);
	}

	private void initDialog(String text) {
		dialog = new ConfirmDialog(activityRef.get(), R.style.dialog);
		dialog.setContentView(R.layout.layout_dialog_edit);
		dialog.setOnDismissListener(this);
		dialog.setCanceledOnTouchOutside(true);

		editText = (EditText) dialog.findViewById(R.id.dialog_edit);
		editText.setText(text);
		// Puts the cursor after the last character, e.g. at position 3 for "abc", so typing
		// appends to the existing text.
		editText.setSelection(editText.length());

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_animator);
		View decor = window.getDecorView();
		decor.setPadding(0, 0, 0, 0);
		window.setAttributes(window.getAttributes());

		// Focus and keyboard wait for onShow because the window is not displayed until show()
		// runs; focusing first lets the keyboard attach to the field.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				editText.requestFocus();
				showKeyboard();
			}
		});

		setupConfirmButton();
	}

	private void setupConfirmButton() {
		dialog.setOnConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read at click time, so the listener gets the current, possibly empty, text;
				// nothing here dismisses the dialog.
				String result = editText.getText().toString();
				if (confirmListener != null) {
					confirmListener.onConfirm(result);
				}
			}
		});
	}

	private void showKeyboard() {
		if (activityRef != null) {
			Activity activity = activityRef.get();
			if (activity != null) {
				InputMethodManager inputMgr = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		hideKeyboard();
	}

	private void hideKeyboard() {
		Activity activity = activityRef != null ? activityRef.get() : null;
		if (activity != null) {
			InputMethodManager inputMgr = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the activity's decor window token rather than the dialog's own window.
			inputMgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public void show() {
		// Guarded so that calling show() while already visible does nothing; dismiss() below is
		// guarded the same way for a hidden dialog.
		if(dialog == null || dialog.isShowing()) {
			return;
		}
		dialog.show();
	}

	public void dismiss() {
		if(dialog == null || !dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		dismiss();
	}

	public interface TextConfirmListener {
		public void onConfirm(String text);
	}
}
