/*
 * Covers the profile screen and the screens it opens: user name, slide transitions, the forum page
 * with its JavaScript bridge, and the invite screen's share rows. Each test logs in as alice first
 * and reads started intents or WebView shadow state.
 */
package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.com.evvomex.knowyou.ui.InviteFriendsActivity;
import cn.com.evvomex.knowyou.ui.MainActivity;
import cn.com.evvomex.knowyou.ui.ProfileActivity;
import cn.com.evvomex.knowyou.ui.TiebaActivity;
import cn.com.evvomex.knowyou.utils.WebAppInterface;
import cn.com.evvomex.knowyou.widget.PBWebViewClient;
import cn.sharesdk.onekeyshare.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class ProfileTest extends AppTestCase {

	@Test
	public void profileShowsUserAndOpensItsScreens() {
		MainActivity main = loginAs("alice");
		click(main, R.id.btn_goprofile);
		// Going to the profile uses the pull-up transition, and going back uses the pull-down one.
		assertEquals(R.anim.pull_up_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		ProfileActivity profile = open(ProfileActivity.class, nextStarted());
		assertEquals("alice", text(profile, R.id.tv_userName));
		click(profile, R.id.btn_invite_friends);
		assertEquals(InviteFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(profile, R.id.text_goto_tieba);
		assertEquals(TiebaActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(profile, R.id.go_back);
		assertTrue(profile.isFinishing());
		assertEquals(R.anim.pull_down_in, shadowOf(profile).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void forumPageLoadsWithChromeClientAndReadsPageCalls() {
		loginAs("alice");
		TiebaActivity tieba = open(TiebaActivity.class, new Intent(app(), TiebaActivity.class));
		ShadowWebView web = shadowOf((WebView) tieba.findViewById(R.id.webview));
		// The forum page loads the URL from resources with the expected chrome client.
		assertEquals(tieba.getString(R.string.tieba_url), web.getLastLoadedUrl());
		assertTrue(web.getWebChromeClient() instanceof PBWebViewClient);
		// The bridge is fetched by the same name the page uses, and a page call copies the JSON
		// fields into it.
		WebAppInterface page = (WebAppInterface) web.getJavascriptInterface("android");
		page.turnToAndroid("{\"title\":\"标题\",\"url\":\"http://a\",\"content\":\"描述\",\"image\":\"http://i\","
				+ "\"p_type\":\"1\",\"cate\":\"2\",\"id\":3}");
		assertEquals("WebAppInterface [title=标题, url=http://a, content=描述, image=http://i, p_type=1, cate=2, id=3]",
				page.toString());
	}

	@Test
	public void everyInviteRowSharesToItsPlatform() {
		loginAs("alice");
		InviteFriendsActivity invite = open(InviteFriendsActivity.class, new Intent(app(), InviteFriendsActivity.class));
		// Rows and platform names are paired by index, so both arrays must stay the same length
		// and order.
		int[] rows = { R.id.layout_share_wechat_friend_circle, R.id.layout_share_wechat_friend, R.id.layout_share_sina,
				R.id.layout_share_email, R.id.layout_share_sms };
		String[] platforms = { "WechatMoments", "Wechat", "SinaWeibo", "Email", "ShortMessage" };
		// Each row sends a plain-text share with the resource title, text followed by URL, image
		// and its platform name.
		for (int i = 0; i < rows.length; i++) {
			click(invite, rows[i]);
			Intent share = nextStarted();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			assertEquals(invite.getString(R.string.test_share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals(invite.getString(R.string.test_share_text) + invite.getString(R.string.test_share_url),
					share.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals(invite.getString(R.string.test_share_image), share.getStringExtra(OnekeyShare.EXTRA_IMAGE_URL));
			assertEquals(platforms[i], share.getStringExtra(OnekeyShare.EXTRA_PLATFORM));
		}
		// Cancel finishes the invite screen.
		click(invite, R.id.layout_share_cancle);
		assertTrue(invite.isFinishing());
	}
}
