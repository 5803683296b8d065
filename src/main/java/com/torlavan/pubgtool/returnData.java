/*
 * Holds one mutable string, code, which is set and read through setCode and getCode; the
 * constructor passes AppInfo to the iClass base.
 */
package com.torlavan.pubgtool;

import i.app.iClass;
import i.runlibrary.app.AppInfo;

public class returnData extends iClass {
	//参数
	public String code;
	/** 基类 */
	public final returnData lei = this;
	/** 快捷引用 */
	public final returnData 类 = this;

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}

	/** Class构造函数 */
	public returnData(AppInfo _AppInfo) {
		super(_AppInfo);
	}
}
