/*
 * Stand-in for OnekeyShare (no registry serves it). show(Context) lets the customize callback
 * change the share, then hands it on as a system share Intent (ACTION_SEND, text/plain) that
 * carries the title, text, url, image url and the chosen platform's NAME.
 */
package cn.sharesdk.onekeyshare.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_IMAGE_URL = "imageUrl";
	public static final String EXTRA_PLATFORM = "platform";

	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private ShareContentCustomizeCallback callback;

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setSilent(boolean silent) {
	}

	public void setTitle(String title) {
		params.title = title;
	}

	public void setText(String text) {
		params.text = text;
	}

	public void setImageUrl(String imageUrl) {
		params.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		params.url = url;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		if (callback != null) {
			callback.onShare(new Platform(platform), params);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
		intent.putExtra(Intent.EXTRA_TEXT, params.text);
		intent.putExtra(EXTRA_URL, params.url);
		intent.putExtra(EXTRA_IMAGE_URL, params.imageUrl);
		intent.putExtra(EXTRA_PLATFORM, platform);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
