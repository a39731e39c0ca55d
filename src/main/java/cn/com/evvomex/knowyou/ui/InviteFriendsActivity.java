/*
 * Shows share rows that each open the ShareSDK OnekeyShare editor for one platform. Each share
 * carries a title, text, image URL and link read from string resources. onCreate starts the SDK
 * and loads those four strings once. onClick maps each injected row to a small wrapper that passes
 * that platform's NAME constant to share, and onDestroy stops the SDK. The cancel row only
 * finishes the activity.
 */
package cn.com.evvomex.knowyou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.ui.base.BaseActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.droidparts.annotation.inject.InjectView;

public class InviteFriendsActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(click = true, id = R.id.layout_share_wechat_friend_circle)
	private RelativeLayout btn_share_wechat_friends;
	@InjectView(click = true, id = R.id.layout_share_sina)
	private RelativeLayout btn_share_sina;
	@InjectView(click = true, id = R.id.layout_share_wechat_friend)
	private RelativeLayout btn_share_wechat;
	@InjectView(click = true, id = R.id.layout_share_email)
	private RelativeLayout btn_share_email;
	@InjectView(click = true, id = R.id.layout_share_sms)
	private RelativeLayout btn_share_sms;
	@InjectView(click = true, id = R.id.layout_share_cancle)
	private RelativeLayout btn_shareactivity_cancel;

	/**
	 * The four share fields are filled in initShareSDKData during onCreate, before any click can
	 * reach share() and read them.
	 */
	private String share_title;
	private String share_text;
	private String share_image;
	private String share_url;

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_invite);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initShareSDKData();

	}

	private void initShareSDKData() {

		// The SDK must be initialized before any OnekeyShare use; share() initializes it again
		// each time.
		ShareSDK.initSDK(this);
		share_title = getResources().getString(R.string.test_share_title);
		share_text = getResources().getString(R.string.test_share_text);
		share_image = getResources().getString(R.string.test_share_image);
		share_url = getResources().getString(R.string.test_share_url);
	}

	/**
	 * 通过邮件分享
	 */
	private void share_Email() {

		// Each wrapper differs only in the platform NAME it passes, so every platform receives the
		// same content.
		share(Email.NAME);

	}

	/**
	 * 通过新浪微博分享
	 */
	private void share_SinaWeibo() {
		share(SinaWeibo.NAME);

	}

	/**
	 * 通过微信分享
	 */
	private void share_WechatFriend() {
		share(Wechat.NAME);

	}

	/**
	 * 通过短信分享
	 */
	private void share_ShortMessage() {
		share(ShortMessage.NAME);
	}

	/**
	 * 通过朋友圈
	 */
	private void share_CircleFriend() {
		share(WechatMoments.NAME);
	}

	/**
	 * 第三方平台分享
	 * 
	 * @param platform
	 */
	private void share(String platform) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.shareicon, getString(R.string.app_name));
		// address是接收短信的手机号码
		oks.setAddress("");
		// title标题
		oks.setTitle(share_title);
		// The link is appended to the text with no separator, so text "T" and url "U" give "TU".
		oks.setText(share_text + share_url);
		// imageUrl是图片的网络路径
		oks.setImageUrl(share_image);
		// 分享链接
		oks.setUrl(share_url);

		// 是否直接分享
		oks.setSilent(false);
		// platform是直接分享的平台名称
		oks.setPlatform(platform);
		// The customize callback has an empty body, so every platform's parameters are left as set
		// above.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			}
		});
		// Opens the share editor on top of this activity, with the chosen platform preselected and
		// sharing not done silently.
		oks.show(this);
	}

	@Override
	protected void onDestroy() {
		ShareSDK.logDemoEvent(2, null);
		// The SDK is stopped before super.onDestroy, pairing with the initSDK calls made while
		// this screen was active.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// There is no default branch, so clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.layout_share_wechat_friend_circle:// 朋友圈
			share_CircleFriend();
			break;
		case R.id.layout_share_wechat_friend:// 微信好友
			share_WechatFriend();
			break;
		case R.id.layout_share_sina:// 新浪微博
			share_SinaWeibo();
			break;
		case R.id.layout_share_email:// 电子邮箱
			share_Email();
			break;
		case R.id.layout_share_sms:// 发送短信
			share_ShortMessage();
			break;
		case R.id.layout_share_cancle:// 取消分享
			finish();
			break;
		}

	}
}
