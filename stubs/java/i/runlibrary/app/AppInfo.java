package i.runlibrary.app;

import android.app.Activity;

/** Stand-in for the iApp runtime (not served anywhere): the activity that a screen's or a class's helpers act on. */
public class AppInfo {
	public final Activity activity;

	public AppInfo(Activity activity) {
		this.activity = activity;
	}
}
