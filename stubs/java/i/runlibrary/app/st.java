package i.runlibrary.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import i.runlibrary.app.v.bjk;
import i.runlibrary.app.v.tx;
import i.runlibrary.app.v.v7lb;
import i.runlibrary.app.v.wb;
import i.runlibrary.app.v.xxbj;

/** Stand-in for the iApp runtime's st view helper (not served anywhere): finds and wraps views, builds dialogs. */
public class st {
	private final AppInfo app;

	public st(AppInfo app) {
		this.app = app;
	}

	public bjk bjk(int id) {
		return bjk(null, id);
	}

	public bjk bjk(View view, int id) {
		return new bjk(find(view, id));
	}

	public wb wb(int id) {
		return wb(null, id);
	}

	public wb wb(View view, int id) {
		return new wb(find(view, id));
	}

	public tx tx(int id) {
		return tx(null, id);
	}

	public tx tx(View view, int id) {
		return new tx(find(view, id));
	}

	public xxbj xxbj(int id) {
		return new xxbj(find(null, id));
	}

	public v7lb v7lb(int id) {
		return v7lb(null, id);
	}

	public v7lb v7lb(View view, int id) {
		return new v7lb(find(view, id));
	}

	private View find(View view, int id) {
		return view == null ? app.activity.findViewById(id) : view.findViewById(id);
	}

	/** 提示框：消息与一个按钮 */
	public AlertDialog tc(Drawable icon, String title, String message, String button, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(app.activity).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(button, listener).create();
	}

	/** 提示框：视图与两个按钮 */
	public AlertDialog tc(Drawable icon, String title, View view, String yes, String no,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		return new AlertDialog.Builder(app.activity).setIcon(icon).setTitle(title).setView(view)
				.setPositiveButton(yes, yesListener).setNegativeButton(no, noListener).create();
	}
}
