/*
 * Wraps the private SharedPreferences named config, JSON lookups and the installed versionName. It
 * also resets the app by clearing settings, downloading every scheme named in the config site's
 * list file into the custom folder, and writing the first-open flag. Lookups return null instead
 * of throwing, so callers such as Network.getUpdate must check for null.
 */
package com.torlavan.pubgtool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import i.app.iClass;
import i.runlibrary.app.AppInfo;

/** 应用配置、JSON 取值、版本与自定方案 */
public class Data extends iClass {
	/** 基类 */
	public final Data lei = this;
	/** 快捷引用 */
	public final Data 类 = this;
	private final SharedPreferences config;

	/** 配置项，未设置时为 null */
	public String getConfigData(String key) {
		return config.getString(key, null);
	}
	public void setConfigData(String key, String value) {
		config.edit().putString(key, value).apply();
	}
	/** JSON 中 key 的值，JSON 有误或无此键时为 null */
	public Object getJsonObject(String json, String key) {
		try {
			return new JSONObject(json).get(key);
		} catch (Exception e) {
			return null;
		}
	}
	public String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	/** 重置配置，下载配置网站的自定方案，写入首次打开标记 */
	public void overloadConfig() {
		// Defaults after clearing: no scheme chosen, the release update channel, and notices on.
		config.edit().clear().putString("DiyProgram", "未选择").putString("update", "release").putString("openNotice", "true").apply();
		File file = new File(_APPINFO);
		Network network = new Network(_APPINFO);
		String list = network.load("list");
		// The list holds one name per line. A failed list download gives no names, and blank names
		// or failed downloads are skipped rather than stopping the loop.
		for (String name : list == null ? new String[0] : list.split("\n")) {
			String code = network.load(name);
			if (!name.isEmpty() && code != null)
				file.write(File.getCustomPath() + name, code);
		}
		// Written last, so the flag only appears after every download has been tried.
		file.write(File.getFirstOpenCachePath(), "true");
	}
	/** 下载的自定方案代码 */
	public String getCustomCodeData(String name) {
		return new File(_APPINFO).read(File.getCustomPath() + name);
	}
	/** 逐行加解密 */
	public String EndeGameCode(String text) {
		return new jia().jjm(text);
	}
	/** Class构造函数 */
	public Data(AppInfo _AppInfo) {
		super(_AppInfo);
		config = _AppInfo.activity.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
