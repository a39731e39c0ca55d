package cn.com.evvomex.knowyou.task;

import android.content.Context;

import cn.com.evvomex.knowyou.api.APIClient;

import org.droidparts.concurrent.task.AsyncTaskResultListener;
import org.droidparts.concurrent.task.SimpleAsyncTask;

public abstract class MyBaseAsyncTask<String> extends SimpleAsyncTask<String> {

    protected APIClient apiClient;

    public MyBaseAsyncTask(Context ctx, AsyncTaskResultListener<String> resultListener) {
        super(ctx, resultListener);
        apiClient = new APIClient(ctx);
    }
}
