package i.runlibrary.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

/** Stand-in for the iApp runtime's xt system helper (not served anywhere). */
public class xt {
	private final AppInfo app;

	public xt(AppInfo app) {
		this.app = app;
	}

	/** 屏幕 */
	public xt pm() {
		return this;
	}

	/** 状态栏颜色 */
	public void ztl(String colour, int n) {
		app.activity.getWindow().setStatusBarColor(Color.parseColor(colour));
	}

	public void jqbxr(String text) {
		clipboard().setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public String jqbhq() {
		ClipData clip = clipboard().getPrimaryClip();
		return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
	}

	/** 打开已安装的应用 */
	public void dkyy(String packageName) {
		Intent intent = app.activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null)
			app.activity.startActivity(intent);
	}

	private ClipboardManager clipboard() {
		return (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
	}
}
