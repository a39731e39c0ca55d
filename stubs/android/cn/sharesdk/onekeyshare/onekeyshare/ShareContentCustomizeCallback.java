/* Stand-in for OnekeyShare's customize callback (no registry serves it). */
package cn.sharesdk.onekeyshare.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
