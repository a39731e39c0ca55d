/*
 * Two static helpers: a null-or-blank string check and a test that the device has an active
 * network that is connected.
 */
package cn.com.evvomex.knowyou.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ExampleUtil {

	public static boolean isEmpty(String s) {
		// Whitespace-only input such as "  " counts as empty because it is trimmed first.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
