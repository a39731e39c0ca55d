/*
 * Full endpoint addresses for every APIClient call, plus one mutable notification value. Each
 * address is written out whole instead of built from Constants.API, so moving the server means
 * editing every line here as well as that constant.
 */
package cn.com.evvomex.knowyou.api;

public class APIConstants {

	// 登录
	public final static String LOGIN_API = "http://api.app.example/V2/User/login";

	// 用户列表
	public final static String FRIENDLIST_API = "http://api.app.example/V2/User/friendList";

	// 添加好友
	public final static String ADDFRIEND_API = "http://api.app.example/V2/User/addFriend";

	// 消息推送
	public final static String PUSHMESSAGE_API = "http://api.app.example/V2/User/pushMessageToFriends";

	// 注册
	public final static String SIGN_UP = "http://api.app.example/V2//User/signUp";

	// 消息静摇
	public final static String SILENTVIBRATE_API = "http://api.app.example/V2/User/blockShake";

	// 把用户拉入黑名单
	public final static String PULLBLACK_API = "http://api.app.example/V2//User/pullBlack";

	// 删除好友信息接口
	public final static String DELETEFRIEND_API = "http://api.app.example/V2/User/deleteFriend";

	// 退出登录
	public final static String LOGOUT_API = "http://api.app.example/V2/User/logout";

	// 移动端升级
	public final static String APPUPDATE_API = "http://api.app.example/V2/App/checkUpdate";

	/**
	 * Not final, unlike the addresses; it starts at 0 and other code may change it.
	 */
	public static int NOTIFICATION_ID = 0;

}
