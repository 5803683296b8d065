/*
 * Static getters return fixed application settings: the package name, a key string, a
 * configuration base URL, an app web address, and the app-private file paths where the user number
 * and password are stored. The constructor only passes AppInfo to the iClass base, and lei and 类
 * both refer to the instance itself.
 */
package com.torlavan.pubgtool;

import i.app.iClass;
import i.runlibrary.app.AppInfo;

/** Application Constants */
public class id extends iClass {
	/** 基类 */
	public final id lei = this;
	/** 快捷引用 */
	public final id 类 = this;
	/** 得到应用名 */
	public static String getAppPackge() {
		return "com.torlavan.pubgtool";
	}
	/** 得到解密口令 */
	public static String getKey() {
		return "YOUR_DECRYPT_KEY";
	}
	/** 得到抓取配置文件网站域名 */
	public static String getHttp() {
		return "http://www.tool-site.example/load/";
	}
	/** 得到应用官词网站域名 */
	public static String getAppWeb() {
		return "http://pubgtool.tool-site.example/";
	}
	/** 得到用户账号本地储存路径 */
	public static String getUserNumPath() {
		return "/data/data/com.torlavan.pubgtool/files/UserCustom/UserNumber.ini";
	}
	/** 得到用户密码本地存储路径 */
	public static String getUserPassPath() {
		return "/data/data/com.torlavan.pubgtool/files/UserCustom/UserPass.ini";
	}
	/** Class构造函数 */
	public id(AppInfo _AppInfo) {
		super(_AppInfo);
	}
}
