package cn.com.evvomex.knowyou.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil{
	private static void createToast(Context context,String msg ,int showTime, int gravity) {
		createToast(context, msg, showTime, gravity, 0, 0);
	}
	/**
	 *	吐司
	 * @param context
	 * @param msg
	 * @param showTime
	 * @param gravity
	 * @param xOffset
	 * @param yOffset
	 */
	private static void createToast(Context context,String msg ,int showTime, int gravity, int xOffset, int yOffset) {
		Toast  toast =Toast.makeText(context, msg, showTime);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}
	/**
	* 在顶部出现的吐司
	* @param context为上下文
	* @param msg为要显示的内容
	* @param showTime为显示的时间
	* */
	public static void createTopToast(Context context,String msg ,int showTime){
		createToast(context,msg, showTime, Gravity.TOP, 0, -100);
	}
	/**
	 * 在中间出现的吐司
	 * @param context
	 * @param msg
	 * @param showTime
	 */
	public static void createCenterToast(Context context,String msg ,int showTime){
		createToast(context,msg, showTime, Gravity.CENTER);
	}
	
	/**
	 * 在底部出现的吐司
	 * @param context为上下文
	 * @param msg为要显示的内容
	 * @param showTime为显示的时间
	 */
	
	public static void createToast(Context context,String msg ,int showTime){
			createToast(context,msg, showTime, Gravity.BOTTOM,0,100);
	}


}
