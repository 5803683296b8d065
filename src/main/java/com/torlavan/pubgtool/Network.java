/*
 * Talks to two servers. Account, update and notice calls go as URL-encoded POST forms to getWeb()
 * plus api/ plus the action, while scheme files are fetched with GET from getHttp(). Both base
 * addresses can be replaced through system properties, which AppTest points at its local server.
 * Every call returns the response body, or null on a non-200 answer or an IOException, and leaves
 * parsing to the caller.
 */
package com.torlavan.pubgtool;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import i.app.iClass;
import i.runlibrary.app.AppInfo;

/** 应用服务器（账号、更新、公告）与配置网站 */
public class Network extends iClass {
	/** 基类 */
	public final Network lei = this;
	/** 快捷引用 */
	public final Network 类 = this;

	/** 应用服务器，系统属性 pubgtool.web 可改 */
	public static String getWeb() {
		return System.getProperty("pubgtool.web", id.getAppWeb());
	}
	/** 配置网站，系统属性 pubgtool.http 可改 */
	public static String getHttp() {
		return System.getProperty("pubgtool.http", id.getHttp());
	}
	public String login(String user, String pass) {
		return post("login", "user", user, "pass", pass);
	}
	/** 向账号绑定的QQ发验证码 */
	public String getvcode(String user) {
		return post("getvcode", "user", user);
	}
	public String findPass(String user, String code) {
		return post("findpass", "user", user, "code", code);
	}
	/** 向注册用的QQ发验证码 */
	public String getRegvcode(String qq) {
		return post("regvcode", "qq", qq);
	}
	public String reg(String name, String user, String pass, String qq, String code) {
		return post("reg", "name", name, "user", user, "pass", pass, "qq", qq, "code", code);
	}
	public String getInfo(String user, String pass) {
		return post("info", "user", user, "pass", pass);
	}
	/** 上传头像图片 */
	public String setHead(String user, String pass, String path) {
		try {
			// The head file is sent as a single Base64 line in the head field; an unreadable file
			// returns null without contacting the server.
			return post("sethead", "user", user, "pass", pass, "head", Base64.encodeToString(Files.readAllBytes(Paths.get(path)), Base64.NO_WRAP));
		} catch (IOException e) {
			return null;
		}
	}
	public String setName(String user, String pass, String name) {
		return post("setname", "user", user, "pass", pass, "name", name);
	}
	public String setQQ(String user, String pass, String qq, String code) {
		return post("setqq", "user", user, "pass", pass, "qq", qq, "code", code);
	}
	public String setPass(String user, String pass, String newPass, String code) {
		return post("setpass", "user", user, "pass", pass, "newpass", newPass, "code", code);
	}
	/** 检查更新通道的版本，不同则提示更新；手动检查时已是最新也提示 */
	public void getUpdate(boolean manual) {
		Data data = new Data(_APPINFO);
		// If the request fails, getJsonObject yields null and String.valueOf turns it into the
		// text null. The next lookup then fails too, so the method returns silently even on a
		// manual check.
		String result = String.valueOf(data.getJsonObject(post("update", "channel", data.getConfigData("update")), "result"));
		Object version = data.getJsonObject(result, "version");
		if (version == null)
			return;
		// Any difference from the installed versionName counts as an update, not only a higher
		// number.
		if (!zf.dy(version, data.getVersion(_APPINFO.activity))) {
			final Uri url = Uri.parse(String.valueOf(data.getJsonObject(result, "url")));
			// The update dialog can be closed with back but not by touching outside it.
			Dialog.setDialog(st.tc(null, "发现新版本 " + version, String.valueOf(data.getJsonObject(result, "content")), "更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_APPINFO.activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
				}
			}), true, false);
		} else if (manual) {
			gj.ts("已是最新版本");
		}
	}
	/** 公告，连不上服务器时为 "" */
	public String getNotice() {
		Object notice = new Data(_APPINFO).getJsonObject(post("notice"), "result");
		return notice == null ? "" : notice.toString();
	}
	/** 配置网站上的文件 */
	public String load(String name) {
		// Uri.encode also escapes slashes, so the name a/b is requested as a%2Fb, one file
		// directly under the base.
		return request(getHttp() + Uri.encode(name), null);
	}
	private String post(String action, String... fields) {
		StringBuilder form = new StringBuilder();
		// fields alternate name and value and must be even in number; for example, login("a", "b
		// c") builds the form user=a&pass=b%20c.
		for (int i = 0; i < fields.length; i += 2)
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(Uri.encode(fields[i + 1]));
		// A call with no fields still sends an empty form, which is not null, so it is still a
		// POST.
		return request(getWeb() + "api/" + action, form.toString());
	}
	/** 有表单时 POST；返回内容，连不上服务器时为 null */
	private String request(String url, String form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Allows five seconds to connect and five to read; after that the IOException path
			// returns null.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			if (form != null) {
				connection.setDoOutput(true);
				com.lorlalor.io.ulti.wj.writeFile(connection.getOutputStream(), form.getBytes("UTF-8"));
			}
			return connection.getResponseCode() == 200 ? com.lorlalor.io.ulti.wj.readFile(connection.getInputStream()) : null;
		} catch (IOException e) {
			return null;
		}
	}
	/** Class构造函数 */
	public Network(AppInfo _AppInfo) {
		super(_AppInfo);
	}
}
