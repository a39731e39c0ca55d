/*
 * Background task that sends the uuid, username and password given at construction to the API
 * client's Register call in that order. The registration result is returned for the listener
 * supplied alongside them.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.RegisterResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class RegisterTask extends BaseAsyncTask<RegisterResult> {

	private String uuid;
	private String username;
	private String password;
	public RegisterTask(Context ctx, AsyncTaskResultListener<RegisterResult> resultListener, String uuid, String username, String password) {
		super(ctx, resultListener);
		this.uuid=uuid;
		this.username=username;
		this.password=password;
	}

	@Override
	protected RegisterResult onExecute() throws Exception {
		return apiClient.Register(uuid, username, password);
	}

}
