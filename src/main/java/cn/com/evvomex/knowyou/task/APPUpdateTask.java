/*
 * Background task that passes the version string given at construction to the API client's
 * appUpdate call and returns its result for the listener supplied with it.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.result.APPUpdateResult;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class APPUpdateTask extends BaseAsyncTask<APPUpdateResult> {

	private String version;
	
	public APPUpdateTask(Context ctx, AsyncTaskResultListener<APPUpdateResult> resultListener, String version) {
		super(ctx, resultListener);
		this.version = version;
	}

	@Override
	protected APPUpdateResult onExecute() throws Exception {
		return apiClient.appUpdate(version);
	}
}
