package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.evvomex.knowyou.ui.LoginActivity;

import org.junit.Test;

public class ScreensTest extends AppTestCase {

	@Test
	public void launcherOpensLoginThroughAppContext() {
		assertTrue(app() instanceof AppContext);
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = open(LoginActivity.class, launch);
		assertEquals("请输入用户名", ((android.widget.EditText) login.findViewById(R.id.et_put_accont)).getHint().toString());
		assertEquals("新用户注册", text(login, R.id.btn_register));
		waitForToast("这已经是最新版本!");
	}
}
