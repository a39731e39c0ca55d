/*
 * Background task that sends the user id and friend name given at construction to the API client's
 * addFriend call. The API result is returned as the task's result for the listener.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.AddFriendResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class AddFriendTask extends BaseAsyncTask<AddFriendResult> {

	private String uid;
	private String friendname;
	public AddFriendTask(Context ctx, AsyncTaskResultListener<AddFriendResult> resultListener, String uid, String friendname) {
		super(ctx, resultListener);
		this.uid=uid;
		this.friendname=friendname;
	}

	@Override
	protected AddFriendResult onExecute() throws Exception {
		return apiClient.addFriend(uid,friendname);
	}
}
