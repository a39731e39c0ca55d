package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import cn.com.evvomex.knowyou.model.LoginModel;
import cn.com.evvomex.knowyou.ui.AddFriendActivity;
import cn.com.evvomex.knowyou.ui.InviteFriendsActivity;
import cn.com.evvomex.knowyou.ui.LoginActivity;
import cn.com.evvomex.knowyou.ui.MainActivity;
import cn.com.evvomex.knowyou.ui.ProfileActivity;
import cn.com.evvomex.knowyou.ui.RegisterActivity;
import cn.com.evvomex.knowyou.ui.TiebaActivity;

import org.junit.Test;

public class ScreensTest extends AppTestCase {

	@Test
	public void launcherOpensLoginThroughAppContext() {
		assertTrue(app() instanceof AppContext);
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = open(LoginActivity.class, launch);
		assertEquals("请输入用户名", ((EditText) login.findViewById(R.id.et_put_accont)).getHint().toString());
		assertEquals("新用户注册", text(login, R.id.btn_register));
		waitForToast("这已经是最新版本!");
	}

	@Test
	public void startsOnADeviceWithoutAndroidId() {
		Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, null);
		open(LoginActivity.class, new Intent(app(), LoginActivity.class));
		assertEquals(32, AppContext.getInstance().getUuid().length());
		waitForToast("这已经是最新版本!");
	}

	@Test
	public void everyScreenOpensWithASavedUser() {
		app();
		LoginModel user = new LoginModel();
		user.id = signUp("alice", "123456");
		user.username = "alice";
		AppContext.getInstance().setLoginUser(user);
		AppContext.getInstance().saveUserName("alice", "123456");

		Class<?>[] screens = { RegisterActivity.class, MainActivity.class, ProfileActivity.class,
				AddFriendActivity.class, InviteFriendsActivity.class, TiebaActivity.class };
		for (Class<?> screen : screens) {
			Activity a = open(screen.asSubclass(Activity.class), new Intent(app(), screen));
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void crashGoesToThePreviousHandlerAndFinishesActivities() {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] seen = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
		try {
			app();
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			assertTrue(handler instanceof AppException);
			Activity screen = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
			RuntimeException crash = new RuntimeException("boom");
			handler.uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, seen[0]);
			assertTrue(screen.isFinishing());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
