package i.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import i.runlibrary.app.AppInfo;
import i.runlibrary.app.gj;
import i.runlibrary.app.sj;
import i.runlibrary.app.st;
import i.runlibrary.app.wj;
import i.runlibrary.app.xt;
import i.runlibrary.app.zf;

/** Stand-in for the iApp runtime's activity (not served anywhere): its helpers gj, st, zf, sj, xt, wj. */
public class iActivity extends Activity {
	public AppInfo _APPINFO;
	public gj gj;
	public st st;
	public zf zf;
	public sj sj;
	public xt xt;
	public wj wj;

	public iActivity() {
		setAppInfo(new AppInfo(this));
	}

	/** 页面由MainClass创建时，助手作用于显示它的活动 */
	public void setAppInfo(AppInfo app) {
		_APPINFO = app;
		gj = new gj(app);
		st = new st(app);
		zf = new zf();
		sj = new sj(app);
		xt = new xt(app);
		wj = new wj();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// iApp 的页面在界面线程上直接联网
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
	}

	public View findViewById(Activity activity, View view, int id) {
		return view == null ? activity.findViewById(id) : view.findViewById(id);
	}

	public void _$_viewAutomaticSettingEvent(Activity activity, View view) {
	}

	public void __layoutIsLoaded(Activity activity, View view) {
	}
}
