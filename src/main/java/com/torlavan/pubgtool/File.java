/*
 * Builds the app's fixed paths under AppCustom's directories and reads and writes files through a
 * wj instance made from the activity. Game config files live in the selected edition's folder on
 * shared storage. That folder's package name is read from the file GetGameActivity writes, so an
 * edition must be chosen before any game-file method. UserCustom.ini passes through jia on the way
 * in and out, and a picked head image is copied into the UserCustom folder.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import i.app.iClass;
import i.runlibrary.app.AppInfo;

/** 应用自己的路径，文件与游戏配置的读写 */
public class File extends iClass {
	/** 基类 */
	public final File lei = this;
	/** 快捷引用 */
	public final File 类 = this;
	private final com.lorlalor.io.ulti.wj storage;

	/** 所选游戏包名的储存路径 */
	public static String packgeRoute() {
		return AppCustom.FilesDir + "/Game/Packge.ini";
	}
	/** 所选游戏名的储存路径 */
	public static String nameRoute() {
		return AppCustom.FilesDir + "/Game/Name.ini";
	}
	/** 首次打开标记 */
	public static String getFirstOpenCachePath() {
		return AppCustom.FilesDir + "/FirstOpen.ini";
	}
	public static String getNoticeCachePath() {
		return AppCustom.CacheDir + "/Notice.txt";
	}
	/** 下载的自定方案目录 */
	public static String getCustomPath() {
		return AppCustom.FilesDir + "/Custom/";
	}
	/** 所选游戏的配置目录 */
	public String getGamePath() {
		// The result ends in a slash, so callers append a bare file name such as UserCustom.ini.
		return "/storage/emulated/0/Android/data/" + read(packgeRoute()) + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/";
	}
	/** 读取文件，不存在或为空时为 null */
	public String read(String path) {
		String text = storage.dqwb(path, 1);
		return zf.dy(text, "") ? null : text;
	}
	public boolean write(String path, String text) {
		return storage.xrwb(path, text, 1);
	}
	public boolean delete(String path) {
		return storage.delete(path);
	}
	/** 读取并解密游戏配置 */
	public String deReadGameFile(String name) {
		String text = read(getGamePath() + name);
		return text == null ? null : new jia().jiemi(text);
	}
	/** 写入游戏配置，UserCustom.ini 加密后写入 */
	public String enWriteGameFile(String name, String text) {
		if (zf.dy(name, "UserCustom.ini"))
			text = new jia().jiami(text);
		// Returns a status message rather than a boolean; EditorTest expects 写入成功 after a write.
		return write(getGamePath() + name, text) ? "写入成功" : "写入失败";
	}
	/** 把自定方案写入游戏的 UserCustom.ini */
	public void implementCustomMode(String code) {
		// The scheme code goes through jia.ecbc, not jiami, before it is written.
		gj.ts(write(getGamePath() + "UserCustom.ini", new jia().ecbc(code)) ? "自定方案已应用" : "应用失败");
	}
	public Drawable getAppIcon(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	/** 打开图片选择 */
	public void toGetHead(Activity activity) {
		// Uses request code 1; the result Intent comes back to the activity's result callback and
		// is meant to be passed to headImage.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
	}
	/** 把选中的图片复制到文件，返回其路径 */
	public String headImage(Activity activity, Intent intent) {
		// The UserCustom folder must already exist, as MainClass.initializationFile creates it;
		// any earlier head image is overwritten.
		String path = AppCustom.FilesDir + "/UserCustom/Head.png";
		try (InputStream in = activity.getContentResolver().openInputStream(intent.getData())) {
			Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			return null;
		}
		return path;
	}
	/** Class构造函数 */
	public File(AppInfo _AppInfo) {
		super(_AppInfo);
		storage = new com.lorlalor.io.ulti.wj(_AppInfo.activity);
	}
}
