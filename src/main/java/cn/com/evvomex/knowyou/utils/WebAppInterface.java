/*
 * JavaScript bridge for a WebView. The page calls turnToAndroid with a JSON string, and its seven
 * fields are copied into this object's fields and printed through toString.
 */
package cn.com.evvomex.knowyou.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

public class WebAppInterface {
    private Context context;
    private HashMap<String, Object> hashMap;

    private String title,url,content,image,p_type,cate,id;
    public WebAppInterface(Context context) {  
        this.context = context;
    }
    
    /**
     * 供网页调用，解析传入的JSON
     * @param html
     * {"title":"标题","url":"链接","content":"描述","image":"图片的链接","p_type":"","cate":"","id":""}
     */
   @JavascriptInterface
    public void turnToAndroid(String html){
    	// Each of the seven keys must map to a non-null value, because toString is called on every
    	// lookup.
    	hashMap = JSONUtils.fromJson(html);
    	title = hashMap.get("title").toString();
		url = hashMap.get("url").toString();
		content = hashMap.get("content").toString();
		image = hashMap.get("image").toString();
		p_type = hashMap.get("p_type").toString();
		cate = hashMap.get("cate").toString();
		id = hashMap.get("id").toString();
		System.out.println(toString());
    }
	@Override
	public String toString() {
		return "WebAppInterface [title=" + title + ", url=" + url + ", content=" + content + ", image=" + image
				+ ", p_type=" + p_type + ", cate=" + cate + ", id=" + id + "]";
	}
    
}
