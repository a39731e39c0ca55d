/*
 * Application subclass that, when the process starts, publishes itself through static fields,
 * opens the preference store, installs the crash handler, settles a device ID and starts JPush.
 * The device ID and the logged-in user, kept as one JSON string, live only in that preference
 * store, so the getters and static fields here are usable only after onCreate.
 */
package cn.com.evvomex.knowyou;

import android.content.Context;
import android.provider.Settings;

import cn.com.evvomex.knowyou.model.LoginModel;
import cn.com.evvomex.knowyou.utils.JSONUtils;
import cn.com.evvomex.knowyou.utils.SharePreferenceUtils;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.UUID;

import org.droidparts.AbstractApplication;

public class AppContext extends AbstractApplication {

	public String uuid;
	public String TOKEN;
	public static SharePreferenceUtils mSharePreferenceUtils;

	public static AppContext appContext;
	public static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		mContext = getApplicationContext();
		mSharePreferenceUtils = new SharePreferenceUtils(this, "yao_info");

		// The handler is built as the argument, before the default is replaced, so it captures the
		// previous default and can pass crashes on to it.
		Thread.setDefaultUncaughtExceptionHandler(AppException
				.getAppExceptionHandler());
		System.out.println("appcontext");

		// Settings 是系统提供的一个类，专门用于读取Android系统的各种设置信息
		// 它提供了很多静态的字符串常量，每个静态字符串代表了一个特定的Android设置
		String str = Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// 取不到 ANDROID_ID 时沿用已保存的设备ID，没有就随机生成一个
		uuid = str == null ? getUuid() : UUID.nameUUIDFromBytes(str.getBytes()).toString()
				.replaceAll("-", "");
		// A non-null ANDROID_ID becomes a name-based UUID of its bytes minus the four hyphens, 36
		// characters down to 32 hex digits, so it is never empty; only an empty stored ID reaches
		// this branch and gets a random one.
		if (uuid.equals("")) {
			uuid = UUID.randomUUID().toString().replaceAll("-", "");
		}
		System.out.println("uuid" + "   " + uuid);
		// Saved on every launch so the null ANDROID_ID path finds a value next time.
		setUuid();
		JPushInterface.init(this);
	}
	
	public static AppContext getInstance() {
		return appContext;
	}
	
	/**
	 * 清除保存的缓存
	 */
	public static void cleanSharedPreference(Context context) {
		File sharePreFileDir = new File("/data/data/"
				+ context.getPackageName() + "/shared_prefs");
		deleteFilesByDirectory(sharePreFileDir);
	}

	/**
	 * 按照指定的路径删除文件夹下所有文件
	 *
	 * @param directory
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
	/**
	 * 设置UUID
	 */

	public void setUuid() {
		mSharePreferenceUtils.setUuid(uuid);
	}


	public String getUuid() {
		return mSharePreferenceUtils.getUuid();
	}

	/**
	 * 保存用户的信息
	 *
	 * @param loginUser
	 */
	public void setLoginUser(LoginModel loginUser) {
		saveUserToSharePref(loginUser);
	}

	/**
	 * 获取用户的信息
	 *
	 * @return
	 */
	public LoginModel getLoginUser() {
		String strLoginUser = mSharePreferenceUtils.getUserInfo();
		return JSONUtils.fromJson(strLoginUser, LoginModel.class);
	}

	public void saveUserToSharePref(LoginModel loginModel) {
		try {
			String jsonUser = new String();
			if (loginModel != null) {
				jsonUser = JSONUtils.toJson(loginModel, false);
			}
			mSharePreferenceUtils.setUserInfo(jsonUser);
		} catch (Exception e) {
		}
	}

	/**
	 *
	 * 设置用户的信息
	 *
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 */
	public void saveUserName(String userName, String password) {
		mSharePreferenceUtils.setLoginUserInfo(userName, password);
	}


}
