package i.runlibrary.app;

/** Stand-in for the iApp runtime's sj helper (not served anywhere): the screen's intent extras. */
public class sj {
	private final AppInfo app;

	public sj(AppInfo app) {
		this.app = app;
	}

	public String hqtz(String key) {
		return app.activity.getIntent().getStringExtra(key);
	}
}
