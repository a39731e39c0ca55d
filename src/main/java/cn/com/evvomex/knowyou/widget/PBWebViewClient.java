/*
 * An empty WebChromeClient subclass that adds no behaviour of its own.
 */
package cn.com.evvomex.knowyou.widget;

import android.webkit.WebChromeClient;

public class PBWebViewClient extends WebChromeClient {
}
