/*
 * Static directory roots shared by every path builder in File; they are null until set, so a path
 * built before then begins with the text null.
 */
package com.torlavan.pubgtool;

/** 应用的缓存与文件目录，由 main 启动时设置 */
public class AppCustom {
	public static String CacheDir;
	public static String FilesDir;
}
