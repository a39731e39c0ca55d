/*
 * Background task that sends the uuid, username and password given at construction to the API
 * client's login call in that order. The login result is returned for the listener given with
 * them.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.LoginResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class LoginTask extends BaseAsyncTask<LoginResult> {

	private String uuid;
	private String username;
	private String password;
	public LoginTask(Context ctx, AsyncTaskResultListener<LoginResult> resultListener, String uuid, String username, String password) {
		super(ctx, resultListener);
		this.uuid=uuid;
		this.username=username;
		this.password=password;
	}

	@Override
	protected LoginResult onExecute() throws Exception {
		return apiClient.login(uuid, username, password);
	}

}
