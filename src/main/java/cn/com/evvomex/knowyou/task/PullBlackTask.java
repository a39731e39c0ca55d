/*
 * Background task that sends the user id and the friend's id given at construction to the API
 * client's pullBlack call. The API result is returned for the listener.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.PullBlackResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class PullBlackTask extends BaseAsyncTask<PullBlackResult> {

	private String uid;
	private String friendsid;
	public PullBlackTask(Context ctx, AsyncTaskResultListener<PullBlackResult> resultListener, String uid, String friendsid) {
		super(ctx, resultListener);
		this.uid=uid;
		this.friendsid=friendsid;
	}

	@Override
	protected PullBlackResult onExecute() throws Exception {
		return apiClient.pullBlack(uid,friendsid);
	}
}
