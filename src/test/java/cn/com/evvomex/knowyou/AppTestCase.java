package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.com.evvomex.knowyou.ui.LoginActivity;
import cn.com.evvomex.knowyou.ui.MainActivity;
import cn.com.evvomex.knowyou.utils.MD5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's and the push service's part: the device has an ANDROID_ID before AppContext
 * starts, and the app reaches the backend stand-in through the JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class AppTestCase {

	protected ApiServer server;

	@Before
	public void startDevice() throws Exception {
		Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
		startServer("1.0", 0, "", "", null);
	}

	protected void startServer(String version, int mustUpdate, String content, String apkUrl, File apk)
			throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new ApiServer(0, version, mustUpdate, content, apkUrl, apk);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		AppManager.getAppManager().finishAllActivity();
		server.stop();
	}

	/** Logs in through LoginActivity as a user the stand-in knows; gives the opened main screen. */
	protected MainActivity loginAs(String name) {
		signUp(name, "123456");
		LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
		type(login, R.id.et_put_accont, name);
		type(login, R.id.et_put_pwd, "123456");
		click(login, R.id.btn_login);
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity activity = open(MainActivity.class, main);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	/** Makes two users friends at the stand-in. */
	protected void befriend(String uid, String friendName) {
		server.handle("/V2/User/addFriend", form("uid", uid, "friendname", friendName));
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, as background work ends. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.nanoTime() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next activity the app started, or waits for one. */
	protected Intent nextStarted() {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return found[0];
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Signs a user up at the stand-in, as another phone would; gives the user's id. */
	protected String signUp(String name, String password) {
		String json = server.handle("/V2//User/signUp", form("username", name, "password",
				MD5Util.Encrypt(password, ""), "uuid", "other", "platform", "2"));
		return json.replaceAll(".*\"id\":(\\d+).*", "$1");
	}

	protected static Map<String, String> form(String... kv) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
