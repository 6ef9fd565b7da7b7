/*
 * Turns two back presses within two seconds into an app exit. The first press sets exitPending,
 * shows a hint toast and schedules resetExitTask on the main looper to clear the flag after 2000
 * ms. A second press while the flag is set cancels that task and the toast, then exits through
 * ActivityStack.
 */
package com.taldeza.remember.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.taldeza.common.baseapp.ActivityStack;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;

/**
 * Handles the double click exit on back button pressed logic.
 */
public class DoubleBackExitHandler {
	private final Activity activity;
	private Handler handler;
	private boolean exitPending;
	private Runnable resetExitTask = new Runnable() {
		@Override
		public void run() {
			exitPending = false;
		}
	};

	public DoubleBackExitHandler(Activity activity) {
		this.activity = activity;
		this.handler = new Handler(Looper.getMainLooper());
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				handler.removeCallbacks(resetExitTask);
				ToastUtils.cancel();
				ActivityStack.getInstance().exitApp(activity,false);
				return true;
			} else {
				exitPending = true;
				ToastUtils.show(R.string.tip_double_click_exit);
				handler.postDelayed(resetExitTask, 2000);
				return true;
			}
		}

		// Other keys return false so the caller's default key handling still applies.
		return false;
	}
}
