/*
 * Shows an empty dialog on the given context that cannot be closed by the back key or by touching
 * outside it, so only code can dismiss it.
 */
package cn.com.evvomex.knowyou.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

public class UIHelper {
	private static Intent intent = new Intent();

	/**
	 * 显示一个不可取消的对话框
	 * 
	 * @param cont
	 */
	public static void Exit(final Context cont) {
		Dialog diag = new Dialog(cont);

		diag.setCanceledOnTouchOutside(false);
		diag.setCancelable(false);
		diag.show();
	}
}
