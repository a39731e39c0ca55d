/*
 * Background task that passes the user id and the friend's id given at construction to the API
 * client's deleteFriend call. The API result is returned for the listener.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.DeleteFriendResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class DeleteFriendTask extends BaseAsyncTask<DeleteFriendResult> {

	private String uid;
	private String friendsid;
	public DeleteFriendTask(Context ctx, AsyncTaskResultListener<DeleteFriendResult> resultListener, String uid, String friendsid) {
		super(ctx, resultListener);
		this.uid=uid;
		this.friendsid=friendsid;
	}

	@Override
	protected DeleteFriendResult onExecute() throws Exception {
		return apiClient.deleteFriend(uid,friendsid);
	}
}
