/*
 * Background task that passes the user id and the friend's id given at construction to the API
 * client's silentVibrate call. The result that call returns is handed back for the listener.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.SilentVibrateResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class SilentVibrateTask extends BaseAsyncTask<SilentVibrateResult> {

	private String uid;
	private String friendsid;
	public SilentVibrateTask(Context ctx, AsyncTaskResultListener<SilentVibrateResult> resultListener, String uid, String friendsid) {
		super(ctx, resultListener);
		this.uid=uid;
		this.friendsid=friendsid;
	}

	@Override
	protected SilentVibrateResult onExecute() throws Exception {
		return apiClient.silentVibrate(uid,friendsid);
	}
}
