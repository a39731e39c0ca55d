/*
 * Background task that sends four strings given at construction to the API client's pushMessage
 * call, in the order user id, friend id, shake time and type. The shake time travels as text, not
 * a number. The result is returned for the listener.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.PushMessageResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class PushMessageTask extends BaseAsyncTask<PushMessageResult> {

	private String uid ;
	private String friendsid;
	private String shaketime;
	private String type;
	public PushMessageTask(Context ctx, AsyncTaskResultListener<PushMessageResult> resultListener, String uid, String friendsid, String shaketime, String type) {
		super(ctx, resultListener);
		this.uid=uid;
		this.friendsid=friendsid;
		this.shaketime = shaketime;
		this.type = type;
	}

	@Override
	protected PushMessageResult onExecute() throws Exception {
		return apiClient.pushMessage(uid,friendsid,shaketime,type);
	}
}
