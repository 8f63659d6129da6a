/*
 * Holds app-wide constants: a WeChat app id, a storage host base, a category code and two
 * interface codes.
 */
package com.selbetor.luckymom.common;

public class Constants {

	 public static final String APP_ID = "YOUR_WECHAT_APP_ID";public static final String QINIUYUN = "http://qny.app-vendor.example/";
	 public static final int CATEGORY_SERVICEPACKAGES = 11;
	/*检测*/
	public static final int DETECTING_INTERFACE = 2;
	/*发现*/
	public static final int FOUND_INTERFACE = 3;
}
