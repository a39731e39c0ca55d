/*
 * Runs one command per intent, chosen by the int extra "command"; a missing extra gives 0, which
 * cleans the cache. Command 0 deletes files at least two whole days old from Constants.PATH, but
 * only when external storage is mounted and present. Command 1 passes the "downloadurl" extra and
 * the handler to FileUtil.downFile. A DOWNLOAD message from that handler opens the package
 * installer on the File it carries and finishes every activity. Command 2 loads a sound and plays
 * it once loading completes.
 */
package cn.com.evvomex.knowyou.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.com.evvomex.knowyou.AppManager;
import cn.com.evvomex.knowyou.Constants;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.utils.FileUtil;

import java.io.File;

public class MyService extends IntentService {

	private static final int CLEARCACHE = 0;

	public static final int DOWNLOAD = 1;

	private static final int PLAYSOUND = 2;

	private int command = 0;

	private String url = "";

	private SoundPool soundPool;

	private Intent intent;

	public MyService() {
		super("CleanCacheService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		command = intent.getIntExtra("command", 0);
		url = intent.getStringExtra("downloadurl");

		switch (command) {
		case CLEARCACHE:
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				File cacheDir = new File(Constants.PATH);
				if (cacheDir.exists()) {
					// 读取缓存文件夹中的所有文件，删除两天以前的
					File[] files = cacheDir.listFiles();

					for (File file : files) {
						// This counts whole days since the last change, rounded down, so a file 47
						// hours old gives 1 and is kept, while one 48 hours old gives 2 and is
						// deleted.
						long diff = (System.currentTimeMillis() - file.lastModified()) / (1000 * 60 * 60 * 24);
						if (diff >= 2) {
							file.delete();
						}
					}
				}
			}
			break;
		case DOWNLOAD:
			FileUtil.downFile(this, url, handler);
			break;
		case PLAYSOUND:
			soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 10);
			soundPool.load(this, R.raw.yao, 10);

			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					soundPool.play(1, 1, 1, 0, 0, 1);
				}
			});
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case DOWNLOAD:
				// 下载完成后安装APK
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// msg.obj must be the downloaded File, because the cast fails on any other type.
				intent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
				startActivity(intent);
				AppManager.getAppManager().finishAllActivity();
				break;
			default:
				break;
			}
		}
	};
}
