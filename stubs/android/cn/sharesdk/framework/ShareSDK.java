/* Stand-in for ShareSDK (no registry serves it): it keeps no state and sends no statistics. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static void logDemoEvent(int event, Platform platform) {
	}
}
