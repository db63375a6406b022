/*
 * Shows centered toasts with a custom layout through one shared instance, and cancels them on its
 * own timer. makeText builds and stores the toast and returns the manager so show() can be
 * chained. show() swaps the callback of the toast's internal handler for this manager by
 * reflection. A message with what 0 there then calls scheduleDismiss, which posts a what-1 message
 * to ToastHandler to cancel the toast.
 */
package com.cydelor.justshot.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelor.justshot.R;
import com.cydelor.support.ReflectUtil;

import java.lang.ref.WeakReference;

public class ToastManager implements Handler.Callback {
	private Toast toast;

	/**
	 * Created on the thread that first calls getInstance, whose Looper then runs the dismiss
	 * messages.
	 */
	private Handler handler = new ToastHandler(this);


	public static ToastManager getInstance() {
		return ToastManager.SingletonHolder.INSTANCE;
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		switch (msg.what) {

			case 0:
				scheduleDismiss();
				break;
		}
		// Returning false lets the toast's own handler still process the message as usual.
		return false;
	}

	public ToastManager makeText(Context context, int resId, int duration)
			throws Resources.NotFoundException {
		return makeText(context, context.getResources().getText(resId), duration);
	}

	/**
	 * 使用自定义布局创建居中显示的Toast
	 */
	public ToastManager makeText(Context context, CharSequence text, int duration) {
		Toast result = Toast.makeText(context, text, duration);

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.layout_toast_simple, null);
		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(text);
		result.setView(v);
		result.setDuration(duration);
		result.setGravity(Gravity.CENTER, 0, 0);

		// Only the latest toast is kept; each call replaces the previous one.
		this.toast = result;
		return this;
	}

	public void show() {

		try {
			// 把Toast内部Handler的回调替换为自身，以便在显示时安排取消
			Object mTN = ReflectUtil.getField(Toast.class, this.toast, "mTN");
			Handler mTH = (Handler) ReflectUtil.getField(mTN.getClass(), mTN, "mHandler");
			ReflectUtil.setField(Handler.class, mTH, "mCallback", this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (this.toast != null) {
			this.toast.show();
		}

	}

	private void scheduleDismiss() {
		if (handler != null) {
			// Drops pending cancellations for this same toast, so showing it again restarts the
			// timer: 3500 ms for LENGTH_LONG, 2000 ms otherwise.
			handler.removeCallbacksAndMessages(toast);
			android.os.Message message = android.os.Message.obtain(handler, 1, toast);
			long delay = toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
			handler.sendMessageDelayed(message, delay);
		}
	}

	public void cancelToast(Toast toast) {
		if (toast != null) {
			toast.cancel();
		}
	}

	public static class ToastHandler extends Handler {
		/**
		 * Held weakly so pending messages do not keep the manager reachable.
		 */
		private WeakReference<ToastManager> owner;

		public ToastHandler(ToastManager owner) {
			this.owner = new WeakReference<>(owner);
		}

		@Override
		public void handleMessage(android.os.Message message) {
			super.handleMessage(message);

			switch (message.what) {
				case 1:
					if (owner != null && owner.get() != null) {
						owner.get().cancelToast((Toast) message.obj);
					}
					break;
			}
		}
	}


	private static class SingletonHolder {
		private static ToastManager INSTANCE = new ToastManager();
	}


}
