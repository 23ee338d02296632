/*
 * Holds one custom permission name string as a constant, nested like Android's generated
 * Manifest.permission.
 */
package com.zalnetix.shop;

/**\brief 添加static定义一个常量
 * AndroidManifest.xml中使用permission权限提示。
 */
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.zalnetix.shop.permission.JPUSH_MESSAGE";
	}
}
