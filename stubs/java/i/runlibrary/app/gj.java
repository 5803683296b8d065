package i.runlibrary.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/** Stand-in for the iApp runtime's gj helper (not served anywhere): screens, toasts, threads. */
public class gj {
	private final AppInfo app;

	public gj(AppInfo app) {
		this.app = app;
	}

	/** 按类名打开本应用的活动 */
	public void tz(String name) {
		tz(name, new String[0], new String[0]);
	}

	public void tz(String name, String[] keys, String[] values) {
		Activity activity = app.activity;
		try {
			Intent intent = new Intent(activity, Class.forName(activity.getPackageName() + "." + name));
			for (int i = 0; i < keys.length; i++)
				intent.putExtra(keys[i], values[i]);
			activity.startActivity(intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void gb() {
		app.activity.finish();
	}

	public void ts(Object msg) {
		ts(msg, 1);
	}

	public void ts(Object msg, int n) {
		Toast.makeText(app.activity, String.valueOf(msg), n > 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public void xc(Thread thread) {
		thread.start();
	}

	public void jmxc(Runnable runnable) {
		app.activity.runOnUiThread(runnable);
	}

	public void zt(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
