/*
 * Builds CustomProgressDialog instances typed as Dialog, optionally setting a message first.
 * Neither method shows the dialog; the caller does.
 */
package cn.com.evvomex.knowyou.utils;

import android.app.Dialog;
import android.content.Context;

import cn.com.evvomex.knowyou.widget.CustomProgressDialog;

public class Dialogutils {

	/**
	 * No message is set.
	 */
	public static Dialog CreateProgressDialog(Context context) {
		return new CustomProgressDialog(context);
	}
	/**
	 * 重载方法，创建带提示文字的dialog
	 * @param context
	 * @param content
	 * @return
	 */
	public static Dialog CreateProgressDialog(Context context,String content) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setMessage(content);
		return dialog;
	}
}
