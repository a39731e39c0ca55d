/*
 * Background task that passes the uid given at construction to the API client's Logout call. The
 * result is returned for the supplied listener.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.LogoutResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class LogoutTask extends BaseAsyncTask<LogoutResult> {

	private String uid;
	
	public LogoutTask(Context ctx, AsyncTaskResultListener<LogoutResult> resultListener, String uid) {
		super(ctx, resultListener);
		this.uid=uid;
	}

	@Override
	protected LogoutResult onExecute() throws Exception {
		return apiClient.Logout(uid);
	}
}
