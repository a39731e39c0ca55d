/*
 * Base for API tasks in the same form as BaseAsyncTask. Its constructor builds apiClient from the
 * context it hands to the droidparts task, and subclasses use it in onExecute.
 */
package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.APIClient;

import org.droidparts.concurrent.task.AsyncTaskResultListener;
import org.droidparts.concurrent.task.SimpleAsyncTask;

public abstract class MyBaseAsyncTask<Result> extends SimpleAsyncTask<Result> {

    protected APIClient apiClient;

    public MyBaseAsyncTask(Context ctx, AsyncTaskResultListener<Result> resultListener) {
        super(ctx, resultListener);
        apiClient = new APIClient(ctx);
    }
}
