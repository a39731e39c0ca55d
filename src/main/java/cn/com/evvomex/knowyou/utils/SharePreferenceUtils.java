/*
 * Wraps one named private SharedPreferences file. A single Editor made in the constructor is
 * reused by every setter, and each setter commits at once. When a key is missing, getters supply
 * defaults: empty strings for most text, true for the first-time and push flags, 0 for admin, null
 * for "user", and a fixed address for the picture URL.
 */
package cn.com.evvomex.knowyou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.droidparts.util.Strings;

public class SharePreferenceUtils {

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SharePreferenceUtils(Context context, String preferenceName) {
		sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/***
	 * 设置设备id
	 */
	public void setUuid(String uuid) {
		editor.putString("uuid", uuid);
		editor.commit();
	}

	/***
	 * 获取设备ID
	 */
	public String getUuid() {
		return sp.getString("uuid", "");
	}

	public void isFirstTime(boolean isFirstTime) {
		editor.putBoolean("isfirsttime", isFirstTime);
		editor.commit();
	}

	/**
	 * True until isFirstTime(false) has been saved. "isfirsttime" is a different key from the
	 * "isFirst" flag further down.
	 */
	public boolean getFirstTime() {
		return sp.getBoolean("isfirsttime", true);
	}

	/***
	 * 设置昵称
	 */
	public void setNickName(String nickName) {
		editor.putString("nickname", nickName);
		editor.commit();
	}

	/***
	 * 获取昵称
	 */
	public String getNickName() {
		return sp.getString("nickname", "");
	}

	/***
	 * 设置管理员
	 */
	public void setAdmin(int admin) {
		editor.putInt("admin", admin);
		editor.commit();
	}

	/***
	 * 获取管理员
	 */
	public int getAdmin() {
		return sp.getInt("admin", 0);
	}

	/***
	 * 设置头像
	 */
	public void setHeadUrl(String headUrl) {
		editor.putString("headurl", headUrl);
		editor.commit();
	}

	/***
	 * 获取头像
	 */
	public String getHeadUrl() {
		return sp.getString("headurl", "");
	}

	public void setPictureUrl(String pictureUrl) {
		editor.putString("pictureurl", pictureUrl);
		editor.commit();
	}

	public String getPictureUrl() {
		return sp.getString("pictureurl", "http://cdn.picture-host.example");
	}

	/**
	 * 设置Token
	 * **/
	public void setToken(String token) {
		editor.putString("X-Auth-Token", token);
		editor.commit();
	}

	/***
	 * 获取token
	 * **/
	public String getToken() {
		// A missing or empty token is returned as null, so callers need only a null check.
		String token = sp.getString("X-Auth-Token", "");
		if (Strings.isEmpty(token)) {
			token = null;
		}
		return token;
	}

	/**
	 * 保存用户名和密码（密码只存摘要，不存明文）
	 */
	public void setLoginUserInfo(String userName, String password) {
		editor.putString("userName", userName);
		// An empty password is stored unchanged. Otherwise the stored value is MD5Util.Encrypt
		// applied to the user name followed by the password, with "SHA-256": "bob" and "123456"
		// are passed as "bob123456".
		editor.putString("password", Strings.isEmpty(password) ? password
				: MD5Util.Encrypt(userName + password, "SHA-256"));
		editor.commit();
	}

	/***
	 * 获取用户名
	 * **/
	public String getUserName() {
		return sp.getString("userName", "");
	}

	public String getPassword() {
		// Returns the value written by setLoginUserInfo, not the typed password.
		return sp.getString("password", "");
	}

	public void setUserInfo(String userName) {
		editor.putString("user", userName);
		editor.commit();
	}

	public String getUserInfo() {
		return sp.getString("user", null);
	}

	public void setHost(String host) {
		editor.putString("host", host);
		editor.commit();
	}

	public String getHost() {
		return sp.getString("host", "");
	}

	public void setShareInfo(String share) {
		editor.putString("share", share);
		editor.commit();
	}

	public String getSahreInfo() {
		return sp.getString("share", "");
	}

	public void setPushEnable(boolean b) {
		editor.putBoolean("push", b);
		editor.commit();
	}

	public boolean getPushEnable() {
		return sp.getBoolean("push", true);
	}

	public void setIsFirst() {
		// Can only record false. Once called, getIsFirst returns false until the preferences are
		// cleared.
		editor.putBoolean("isFirst", false);
		editor.commit();
	}

	public boolean getIsFirst() {
		return sp.getBoolean("isFirst", true);
	}

}
