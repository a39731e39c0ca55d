/*
 * Stand-in for the JPush Android client (no registry serves it). It keeps the alias it is given
 * and reports the outcome to the callback; it connects to nothing and sends nothing. The push
 * service's custom-message broadcast is named by the constants below.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String alias;

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		JPushInterface.alias = alias;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	/** The alias last set, as the push service would know it. */
	public static String getAlias() {
		return alias;
	}
}
