/*
 * Wraps each server endpoint in one blocking method that fills a shared parameter map, posts it to
 * an address from APIConstants with the inherited post, and parses the response body into the
 * matching result class with JSONUtils. Every method overwrites URL and clears parameters before
 * filling them, so one instance must serve one request at a time or calls would mix each other's
 * fields. Failures of post reach the caller as the declared HTTPException.
 */
package cn.com.evvomex.knowyou.api;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.APPUpdateResult;
import cn.com.evvomex.knowyou.api.result.AddFriendResult;
import cn.com.evvomex.knowyou.api.result.DeleteFriendResult;
import cn.com.evvomex.knowyou.api.result.FriendListResult;
import cn.com.evvomex.knowyou.api.result.LoginResult;
import cn.com.evvomex.knowyou.api.result.LogoutResult;
import cn.com.evvomex.knowyou.api.result.PullBlackResult;
import cn.com.evvomex.knowyou.api.result.PushMessageResult;
import cn.com.evvomex.knowyou.api.result.RegisterResult;
import cn.com.evvomex.knowyou.api.result.SilentVibrateResult;
import cn.com.evvomex.knowyou.utils.JSONUtils;
import cn.com.evvomex.knowyou.utils.MD5Util;

import java.util.HashMap;

import org.droidparts.net.http.HTTPException;
import org.droidparts.net.http.HTTPResponse;
import org.droidparts.net.http.RESTClient2;

/**
 * 访问网络接口类
 *
 */
public class APIClient extends RESTClient2 {
	public static final String TAG = "APIClient";

	/**
	 * Shared by every call; after a call it holds only that request's fields.
	 */
	public HashMap<String, String> parameters = new HashMap<String, String>();
	public String URL;

	public APIClient(Context ctx) {
		super(ctx);
	}

	public LoginResult login(String uuid, String phone, String passWord)
			throws HTTPException {

		// Sends the device uuid, the phone number as username, the password passed through
		// MD5Util.Encrypt, and a fixed platform value of 2.
		URL = APIConstants.LOGIN_API;
		// Clearing first keeps fields from an earlier call, such as friendsid, out of this
		// request.
		parameters.clear();
		parameters.put("uuid", uuid);
		parameters.put("username", phone);
		parameters.put("password", MD5Util.Encrypt(passWord, ""));
		parameters.put("platform", "2");
		// post returns only once the whole response has arrived, so these methods belong off the
		// main thread.
		HTTPResponse response = post(URL, parameters);
		LoginResult result = JSONUtils.fromJson(response.body,
				LoginResult.class);
		return result;
	}

	/***
	 * 朋友列表接口
	 * 
	 * @param uid
	 * @param status
	 * @return
	 * @throws HTTPException
	 */
	public FriendListResult getFriendList(String uid, String status)
			throws HTTPException {

		// Posts uid and status as given; the reply's data is a list of FriendModel.
		URL = APIConstants.FRIENDLIST_API;
		parameters.clear();
		parameters.put("uid", uid);
		parameters.put("status", status);
		HTTPResponse response = post(URL, parameters);
		FriendListResult result = JSONUtils.fromJson(response.body,
				FriendListResult.class);
		return result;
	}

	/***
	 * 加好友接口
	 * 
	 * @param uid
	 * @param friendname
	 * @return
	 * @throws HTTPException
	 */
	public AddFriendResult addFriend(String uid, String friendname)
			throws HTTPException {
		// The friend is named by friendname rather than by an id as in the other friend calls.
		URL = APIConstants.ADDFRIEND_API;
		parameters.clear();
		parameters.put("uid", uid);
		parameters.put("friendname", friendname);
		HTTPResponse response = post(URL, parameters);
		AddFriendResult result = JSONUtils.fromJson(response.body,
				AddFriendResult.class);
		return result;

	}

	/***
	 * 推送消息接口
	 * 
	 * @param uid
	 * @param friendsid
	 * @param shaketime
	 * @param type
	 * @return
	 * @throws HTTPException
	 */
	public PushMessageResult pushMessage(String uid, String friendsid,
			String shaketime, String type) throws HTTPException {
		// All four values are posted as strings exactly as the caller formatted them.
		URL = APIConstants.PUSHMESSAGE_API;
		parameters.clear();
		parameters.put("uid", uid);
		parameters.put("friendsid", friendsid);
		parameters.put("shaketime", shaketime);
		parameters.put("type", type);
		HTTPResponse response = post(URL, parameters);
		PushMessageResult result = JSONUtils.fromJson(response.body,
				PushMessageResult.class);
		return result;
	}

	/**
	 * 注册接口
	 */
	public RegisterResult Register(String uuid, String username, String password)
			throws HTTPException {

		// Same fields as login, encrypted password and platform 2 included, sent to the sign-up
		// endpoint.
		URL = APIConstants.SIGN_UP;
		parameters.clear();
		parameters.put("uuid", uuid);
		parameters.put("username", username);
		parameters.put("password", MD5Util.Encrypt(password, ""));
		parameters.put("platform", "2");
		HTTPResponse response = post(URL, parameters);
		RegisterResult result = JSONUtils.fromJson(response.body,
				RegisterResult.class);

		return result;
	}

	/**
	 * Posts uid and friendsid; the reply carries only code and msg.
	 */
	public SilentVibrateResult silentVibrate(String uid, String friendsid)
			throws HTTPException {
		URL = APIConstants.SILENTVIBRATE_API;
		parameters.clear();
		parameters.put("uid", uid);
		parameters.put("friendsid", friendsid);
		HTTPResponse response = post(URL, parameters);
		SilentVibrateResult result = JSONUtils.fromJson(response.body,
				SilentVibrateResult.class);
		return result;
	}

	/**
	 * 拉黑接口
	 * 
	 * @param uid
	 * @param friendsid
	 * @return
	 * @throws HTTPException
	 */
	public PullBlackResult pullBlack(String uid, String friendsid)
			throws HTTPException {

		// Posts uid and friendsid; the reply's code is an int and its data a PullBlackModel.
		URL = APIConstants.PULLBLACK_API;
		parameters.clear();
		parameters.put("uid", uid);
		parameters.put("friendsid", friendsid);
		HTTPResponse response = post(URL, parameters);
		PullBlackResult result = JSONUtils.fromJson(response.body,
				PullBlackResult.class);
		return result;
	}

	/**
	 * 删除好友接口
	 * 
	 * @param uid
	 * @param friendsid
	 * @return
	 * @throws HTTPException
	 */
	public DeleteFriendResult deleteFriend(String uid, String friendsid)
			throws HTTPException {
		// Posts uid and friendsid; the reply's data is a plain string.
		URL = APIConstants.DELETEFRIEND_API;
		parameters.clear();
		parameters.put("uid", uid);
		parameters.put("friendsid", friendsid);
		HTTPResponse response = post(URL, parameters);
		DeleteFriendResult result = JSONUtils.fromJson(response.body,
				DeleteFriendResult.class);
		return result;
	}

	/**
	 * 移动端升级接口
	 * 
	 * @param version
	 * @return
	 * @throws HTTPException
	 */
	public APPUpdateResult appUpdate(String version) throws HTTPException {
		// No user id is needed: only the version string and platform 2 are posted.
		URL = APIConstants.APPUPDATE_API;
		parameters.clear();
		parameters.put("version", version);
		parameters.put("platform", "2");
		HTTPResponse response = post(URL, parameters);
		APPUpdateResult result = JSONUtils.fromJson(response.body,
				APPUpdateResult.class);
		return result;
	}

	/**
	 * 退出登录接口
	 * 
	 * @param uid
	 * @return
	 * @throws HTTPException
	 */
	public LogoutResult Logout(String uid) throws HTTPException {
		// Only uid is posted; the reply's code is an int, unlike most other results.
		URL = APIConstants.LOGOUT_API;
		parameters.clear();
		parameters.put("uid", uid);
		HTTPResponse response = post(URL, parameters);
		LogoutResult result = JSONUtils.fromJson(response.body,
				LogoutResult.class);
		return result;
	}





}
