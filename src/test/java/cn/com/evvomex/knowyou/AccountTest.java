package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;

import cn.com.evvomex.knowyou.service.MyService;
import cn.com.evvomex.knowyou.ui.LoginActivity;
import cn.com.evvomex.knowyou.ui.MainActivity;
import cn.com.evvomex.knowyou.ui.ProfileActivity;
import cn.com.evvomex.knowyou.ui.RegisterActivity;
import cn.com.evvomex.knowyou.utils.MD5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

	/**
	 * Opens a new register screen, fills both fields and presses register; the activity is
	 * returned for later assertions.
	 */
	private RegisterActivity register(String name, String password) {
		RegisterActivity a = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
		type(a, R.id.et_put_accont, name);
		type(a, R.id.et_put_pwd, password);
		click(a, R.id.btn_register);
		return a;
	}

	private LoginActivity login(String name, String password) {
		return login(name, password, true);
	}

	private LoginActivity login(String name, String password, boolean serverUp) {
		LoginActivity a = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
		if (serverUp) {
			waitForToast("这已经是最新版本!");
		}
		type(a, R.id.et_put_accont, name);
		type(a, R.id.et_put_pwd, password);
		click(a, R.id.btn_login);
		return a;
	}

	/**
	 * A refused field must both raise the given toast and carry an animation.
	 */
	private void assertRefused(android.app.Activity a, int field, String toast) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNotNull(a.findViewById(field).getAnimation());
	}

	@Test
	public void registerChecksTheFormAndSendsNothing() {
		// Each call opens a new screen, so refusals are checked one field state at a time.
		assertRefused(register("", ""), R.id.et_put_accont, "用户名不能为空");
		assertRefused(register("alice", ""), R.id.et_put_pwd, "密码不能为空");
		assertRefused(register("alice", "123"), R.id.et_put_pwd, "密码等于6位数字");
		assertTrue(server.handle("/V2/User/friendList", form("uid", "1")).contains("用户不存在"));
	}

	/**
	 * Registration lowercases the name, "Alice" becoming "alice", gets id "1" as the first user,
	 * and stores a SHA-256 of name plus password, here of "alice123456".
	 */
	@Test
	public void registerNewNameSavesUserAndOpensMain() {
		register("Alice", "123456");
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("alice", AppContext.getInstance().getLoginUser().username);
		assertEquals("1", AppContext.getInstance().getLoginUser().id);
		assertEquals("alice", AppContext.mSharePreferenceUtils.getUserName());
		assertEquals(MD5Util.Encrypt("alice123456", "SHA-256"), AppContext.mSharePreferenceUtils.getPassword());
	}

	@Test
	public void registerRefusalsToast() {
		signUp("bob", "123456");
		register("bob", "123456");
		waitForToast("用户已存在！");
		register("bob smith", "123456");
		waitForToast("用户名只能由字母、数字或下划线组成，最多20位");
		server.stop();
		register("carol", "123456");
		waitForToast("注册失败");
		assertNull(AppContext.getInstance().getLoginUser());
	}

	/**
	 * Both the give-up button and the back key lead back to the login screen.
	 */
	@Test
	public void giveUpAndBackReturnToLogin() {
		RegisterActivity a = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
		click(a, R.id.btn_giveup);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void loginChecksEmptyFieldsAndOpensRegister() {
		assertRefused(login("", ""), R.id.et_put_accont, "用户名不能为空");
		LoginActivity a = login("alice", "");
		assertRefused(a, R.id.et_put_pwd, "密码不能为空");
		click(a, R.id.btn_register);
		assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Login matches "Alice" to the stored "alice", saves the user and keeps no plain password.
	 */
	@Test
	public void loginSavesUserAndNextStartGoesStraightToMain() {
		String id = signUp("alice", "123456");
		login("Alice", "123456");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(id, AppContext.getInstance().getLoginUser().id);
		assertFalse(AppContext.mSharePreferenceUtils.getPassword().contains("123456"));

		int toasts = ShadowToast.shownToastCount();
		// With a saved user, opening login again forwards straight to main and finishes itself.
		LoginActivity again = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(again.isFinishing());
		// The finishing screen starts no update check: tasks run in turn, so one queued now ends after it.
		boolean[] queued = new boolean[1];
		AsyncTask.SERIAL_EXECUTOR.execute(() -> queued[0] = true);
		waitFor(() -> queued[0]);
		// Runs anything the queued tasks posted back before the toast count is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void loginFailuresToast() {
		signUp("alice", "123456");
		login("alice", "654321");
		waitForToast("用户名或者密码错误");
		server.stop();
		login("alice", "123456", false);
		waitForToast("登录失败");
		assertNull(AppContext.getInstance().getLoginUser());
	}

	/**
	 * Holds the login screen from the last updateDialog call so the forced-update test can check
	 * that it finishes.
	 */
	private LoginActivity login;

	private AlertDialog updateDialog(int mustUpdate) throws Exception {
		startServer("1.1", mustUpdate, "修复了若干问题", "http://api.app.example/V2/App/knowyou.apk", null);
		login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("修复了若干问题", ((android.widget.TextView) d.findViewById(R.id.dialog_textview_content)).getText().toString());
		return d;
	}

	private void assertDownloadStarted() {
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		assertEquals(1, service.getIntExtra("command", 0));
		assertEquals("http://api.app.example/V2/App/knowyou.apk", service.getStringExtra("downloadurl"));
	}

	@Test
	public void optionalUpdateDownloadsOrCloses() throws Exception {
		// Must-update value 1: the update button starts a download and the cancel button just
		// closes the dialog.
		AlertDialog d = updateDialog(1);
		d.findViewById(R.id.dialog_bt_update).performClick();
		assertFalse(d.isShowing());
		assertDownloadStarted();
		d = updateDialog(1);
		d.findViewById(R.id.dialog_bt_cancel).performClick();
		assertFalse(d.isShowing());
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void forcedUpdateCannotBeSkipped() throws Exception {
		// Must-update value 2: the dialog cannot be cancelled, the update shows a progress dialog,
		// and cancel finishes the login screen.
		AlertDialog d = updateDialog(2);
		assertFalse(shadowOf(d).isCancelable());
		d.findViewById(R.id.dialog_bt_update).performClick();
		assertDownloadStarted();
		Dialog download = ShadowDialog.getLatestDialog();
		assertTrue(download.isShowing());
		assertEquals("正在下载中，请稍候...", ((android.widget.TextView) download.findViewById(R.id.txt_message)).getText().toString());

		d = updateDialog(2);
		d.findViewById(R.id.dialog_bt_cancel).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void logoutClearsUserAndReturnsToLogin() {
		// Logout from the profile clears the user and stored name and finishes both main and
		// profile.
		MainActivity main = loginAs("alice");
		click(main, R.id.btn_goprofile);
		ProfileActivity profile = open(ProfileActivity.class, nextStarted());
		click(profile, R.id.btn_giveup);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(AppContext.getInstance().getLoginUser());
		assertEquals("", AppContext.mSharePreferenceUtils.getUserName());
		assertTrue(main.isFinishing());
		assertTrue(profile.isFinishing());
	}

	@Test
	public void logoutWithoutServerToasts() {
		MainActivity main = loginAs("alice");
		ProfileActivity profile = open(ProfileActivity.class, new Intent(app(), ProfileActivity.class));
		server.stop();
		click(profile, R.id.btn_giveup);
		waitForToast("要，请再试一遍！");
		assertEquals("alice", AppContext.getInstance().getLoginUser().username);
		assertFalse(main.isFinishing());
	}
}
