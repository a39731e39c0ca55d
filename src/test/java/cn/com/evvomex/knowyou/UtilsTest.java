package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import cn.com.evvomex.knowyou.model.LoginModel;
import cn.com.evvomex.knowyou.utils.FileUtil;
import cn.com.evvomex.knowyou.utils.JSONUtils;
import cn.com.evvomex.knowyou.utils.MD5Util;
import cn.com.evvomex.knowyou.utils.SharePreferenceUtils;
import cn.com.evvomex.knowyou.utils.StringUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;

public class UtilsTest extends AppTestCase {

	@Test
	public void convertWritesChineseNumerals() {
		assertEquals("一百", StringUtils.convert(100));
		assertEquals("一千", StringUtils.convert(1000));
		assertEquals("一千零一", StringUtils.convert(1001));
		assertEquals("一百零五", StringUtils.convert(105));
		assertEquals("二千三百四十五", StringUtils.convert(2345));
		assertEquals("一万二千三百四十五", StringUtils.convert(12345));
		assertEquals("一十万零一百", StringUtils.convert(100100));
		assertEquals("一亿零一千", StringUtils.convert(100001000));
	}

	@Test
	public void stringListsPairSplitAndJoin() {
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("a", "1");
		expected.put("b", "2");
		assertEquals(expected, StringUtils.getProductId("a,b", "1,2"));
		assertArrayEquals(new String[] { "x", "y" }, StringUtils.getString("x,y"));
		assertEquals("Lsred", StringUtils.MergeString("L", "red"));
	}

	@Test
	public void jsonKeepsNumbersAsWrittenAndNullForNothing() {
		HashMap<String, Object> map = JSONUtils.fromJson("{\"shaketime\":3,\"rate\":1.5,\"type\":\"2\"}");
		assertEquals("3", map.get("shaketime").toString());
		assertEquals("1.5", map.get("rate").toString());
		assertNull(JSONUtils.fromJson(""));
		assertNull(JSONUtils.fromJson(null, LoginModel.class));
		LoginModel user = new LoginModel();
		user.id = "7";
		assertEquals("7", JSONUtils.fromJson(JSONUtils.toJson(user, false), LoginModel.class).id);
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.Encrypt("123456", ""));
	}

	@Test
	public void preferencesKeepEachSetting() {
		SharePreferenceUtils prefs = new SharePreferenceUtils(app(), "yao_info");
		assertEquals("", prefs.getUserName());
		assertTrue(prefs.getPushEnable());
		prefs.setLoginUserInfo("alice", "123456");
		prefs.setToken("");
		prefs.setPushEnable(false);
		prefs.setIsFirst();
		SharePreferenceUtils again = new SharePreferenceUtils(app(), "yao_info");
		assertEquals("alice", again.getUserName());
		assertEquals(MD5Util.Encrypt("alice123456", "SHA-256"), again.getPassword());
		assertNull(again.getToken());
		assertFalse(again.getPushEnable());
		assertFalse(again.getIsFirst());
		again.setToken("t1");
		assertEquals("t1", prefs.getToken());
	}

	@Test
	public void fileUtilWritesHostFileAndDownloadsOncePerName() throws Exception {
		FileUtil.writeJSONObjectToSdCard(FileUtil.createJSONObject("http://h.example"));
		File json = new File(Constants.PATH + File.separator + "json" + File.separator + "json.txt");
		assertEquals("{\"api_host\":[\"http:\\/\\/h.example\"]}", new String(Files.readAllBytes(json.toPath())));

		DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		FileUtil.downLoadFile("http://cdn.example/p.jpg", "p.jpg");
		assertEquals(1, shadowOf(dm).getRequestCount());
		new File(Constants.PATH, "p.jpg").createNewFile();
		FileUtil.downLoadFile("http://cdn.example/p.jpg", "p.jpg");
		assertEquals(1, shadowOf(dm).getRequestCount());
	}

	@Test
	public void cleanSharedPreferenceEmptiesItsFolder() throws Exception {
		File dir = new File("/data/data/" + app().getPackageName() + "/shared_prefs");
		File made = dir;
		while (!made.getParentFile().exists()) {
			made = made.getParentFile();
		}
		dir.mkdirs();
		File file = new File(dir, "user.xml");
		file.createNewFile();
		try {
			AppContext.cleanSharedPreference(app());
			assertFalse(file.exists());
		} finally {
			for (File f = dir; !f.equals(made.getParentFile()); f = f.getParentFile()) {
				f.delete();
			}
		}
	}
}
