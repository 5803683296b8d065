/*
 * Shows AlertDialogs with the chosen cancel flags, including one for the notice text cached at
 * File.getNoticeCachePath.
 */
package com.torlavan.pubgtool;

import android.app.AlertDialog;

import i.app.iClass;
import i.runlibrary.app.AppInfo;

/** 显示对话框 */
public class Dialog extends iClass {
	/** 基类 */
	public final Dialog lei = this;
	/** 快捷引用 */
	public final Dialog 类 = this;

	public static void setDialog(AlertDialog dialog, boolean cancelable, boolean cancelOnTouchOutside) {
		// Both flags are set before show, so they already hold when the dialog appears.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
	}
	/** 显示缓存的公告 */
	public void newNoticeDialog() {
		setDialog(st.tc(null, "公告", new File(_APPINFO).read(File.getNoticeCachePath()), "知道了", null), true, true);
	}
	/** Class构造函数 */
	public Dialog(AppInfo _AppInfo) {
		super(_AppInfo);
	}
}
