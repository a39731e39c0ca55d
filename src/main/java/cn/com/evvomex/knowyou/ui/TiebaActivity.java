/*
 * Shows a forum web page. The layout is set in onPreInject, ahead of field injection, so the
 * webview field is bound by onCreate; there JavaScript is enabled, a PBWebViewClient handles
 * chrome events, and a WebAppInterface is exposed to page scripts as "android" before the URL from
 * resources is loaded.
 */
package cn.com.evvomex.knowyou.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.ui.base.BaseActivity;
import cn.com.evvomex.knowyou.utils.WebAppInterface;
import cn.com.evvomex.knowyou.widget.PBWebViewClient;

import org.droidparts.annotation.inject.InjectView;

/**
 * 贴吧页面
 */
public class TiebaActivity extends BaseActivity {

	@InjectView(id = R.id.webview)
	private WebView webView;

	@Override
	public void onPreInject() {
		super.onPreInject();
		// Must run before injection so the webview field can be found by its id.
		setContentView(R.layout.activity_tieba);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new PBWebViewClient());
		// Registered before loadUrl so the first page load can already call the "android" object.
		webView.addJavascriptInterface(new WebAppInterface(this), "android");
		webView.loadUrl(getString(R.string.tieba_url));
	}
}
