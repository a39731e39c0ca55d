/*
 * Background task that passes the user id and the status string given at construction to the API
 * client's getFriendList call. The list result is returned for the listener.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.FriendListResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class FriendListTask extends BaseAsyncTask<FriendListResult> {

	private String uid;
	private String status;
	public FriendListTask(Context ctx, AsyncTaskResultListener<FriendListResult> resultListener, String uid, String status) {
		super(ctx, resultListener);
		this.uid=uid;
		this.status=status;
	}

	@Override
	protected FriendListResult onExecute() throws Exception {
		return apiClient.getFriendList(uid, status);
	}
}
