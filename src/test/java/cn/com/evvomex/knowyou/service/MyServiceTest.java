package cn.com.evvomex.knowyou.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;

import cn.com.evvomex.knowyou.AppTestCase;
import cn.com.evvomex.knowyou.Constants;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.ui.LoginActivity;
import cn.com.evvomex.knowyou.utils.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class MyServiceTest extends AppTestCase {

	private MyService start(int command, String url) {
		Intent intent = new Intent(app(), MyService.class).putExtra("command", command).putExtra("downloadurl", url);
		MyService service = Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void clearCacheDeletesFilesOlderThanTwoDays() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		File dir = new File(Constants.PATH);
		dir.mkdirs();
		File old = new File(dir, "old.jpg");
		File recent = new File(dir, "recent.jpg");
		old.createNewFile();
		recent.createNewFile();
		old.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
		start(0, null);
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}

	@Test
	public void downloadSavesApkAndAsksToInstallIt() throws Exception {
		File apk = File.createTempFile("knowyou", ".apk");
		byte[] bytes = new byte[50000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		Files.write(apk.toPath(), bytes);
		String url = "http://api.app.example/V2/App/knowyou-1.1.apk";
		startServer("1.1", 1, "", url, apk);
		File dir = new File(Constants.PATH);
		for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
			f.delete();
		}
		dir.delete();
		LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));

		start(1, url);
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		File saved = new File(install.getData().getPath());
		assertEquals(new File(Constants.PATH, "knowyou-1.1.apk"), saved);
		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
		assertTrue(login.isFinishing());
		assertEquals(R.layout.notificationbar, FileUtil.notification.contentView.getLayoutId());
		waitFor(() -> shadowOf(notifications()).size() == 0);

		start(1, url);
		assertEquals(saved, new File(nextStarted().getData().getPath()));
		waitFor(() -> shadowOf(notifications()).size() == 0);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void failedDownloadInstallsNothingAndClearsItsNotification() throws Exception {
		start(1, "http://api.app.example/V2/App/none.apk");
		waitFor(() -> shadowOf(notifications()).size() == 0);
		server.stop();
		start(1, "http://api.app.example/V2/App/none.apk");
		waitFor(() -> shadowOf(notifications()).size() == 0);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void playSoundPlaysYao() throws Exception {
		MyService service = start(2, null);
		Field field = MyService.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(service);
		shadowOf(pool).notifyResourceLoaded(R.raw.yao, true);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.yao));
	}
}
