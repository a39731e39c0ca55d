/*
 * Registers each subclassed activity with AppManager's stack on create and removes it on destroy,
 * so finishAllActivity reaches every live screen.
 */
package cn.com.evvomex.knowyou.ui.base;

import android.os.Bundle;

import cn.com.evvomex.knowyou.AppManager;

import org.droidparts.activity.Activity;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
