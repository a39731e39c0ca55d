/*
 * Routes incoming JPush custom messages. When the main screen reports itself in the foreground,
 * the message text and extras are rebroadcast to it under its own action and keys; otherwise the
 * app is opened at LoginActivity with a vibrate flag set.
 */
package cn.com.evvomex.knowyou.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.evvomex.knowyou.ui.LoginActivity;
import cn.com.evvomex.knowyou.ui.MainActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * 接收 JPush 的自定义消息：主界面在前台时转给主界面，否则打开应用
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other JPush action is ignored here.
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (MainActivity.isForeground) {
			Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(MainActivity.KEY_MESSAGE,
					bundle.getString(JPushInterface.EXTRA_MESSAGE));
			msgIntent.putExtra(MainActivity.KEY_EXTRAS,
					bundle.getString(JPushInterface.EXTRA_EXTRA));
			context.sendBroadcast(msgIntent);
		} else {
			Intent i = new Intent(context, LoginActivity.class);
			i.putExtra("vibrate", true);
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
