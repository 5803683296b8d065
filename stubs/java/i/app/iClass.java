package i.app;

import i.runlibrary.app.AppInfo;
import i.runlibrary.app.gj;
import i.runlibrary.app.sj;
import i.runlibrary.app.st;
import i.runlibrary.app.wj;
import i.runlibrary.app.xt;
import i.runlibrary.app.zf;

/** Stand-in for the iApp runtime's class base (not served anywhere): the same helpers as iActivity, on the AppInfo's activity. */
public class iClass {
	public final AppInfo _APPINFO;
	public final gj gj;
	public final st st;
	public final zf zf = new zf();
	public final sj sj;
	public final xt xt;
	public final wj wj = new wj();

	public iClass(AppInfo app) {
		_APPINFO = app;
		gj = new gj(app);
		st = new st(app);
		sj = new sj(app);
		xt = new xt(app);
	}
}
