/*
 * Shared app-wide values: the API base address, the auth header name, a cache folder under the
 * external storage root, mutable static flags and a set of distinct request codes.
 */
package cn.com.evvomex.knowyou;

import android.os.Environment;

/**
 * 常量类
 * 
 */
public class Constants {

	/**
	 * API接口地址
	 */
	public static final String API = "http://api.app.example/V2/";
	/**
	 * 客服电话号码
	 */
	public static String SERVICE_TEL;

	public static final String TOKEN = "X-Auth-Token";

	public static String SOURCEACTIVITY = "";
	/**
	 * 配置目录
	 */
	public static final String PATH = (Environment
			.getExternalStorageDirectory().toString())
			+ "/yao_cache/";

	public static interface Extra {



	}

	/**
	 * Mutable statics that start at 0; any code can change them.
	 */
	public static int HOME = 0;
	public static int RANK = 0;
	/**
	 * 功能标记
	 */
	public interface RequestCode {
		int CHOOSE_AUTH = 1;
		int REGIDTER = 2;
		int INVITE = 3;
		int ACCOUNT=4;
		int ORIGINALITY = 5;
		int TOP = 6;

	}

	/**
	 * Intent的标记串
	 */
	public interface INTENT_KEY {

	}


}
