/*
 * AsyncTaskExecInterface implementation that starts each task on AsyncTask's shared thread pool
 * with the given arguments.
 */
package com.zalnetix.shop.bracode.task;

import android.os.AsyncTask;

/**
 * @description: 默认的异步任务执行实现：任务在线程池中并行执行，而不是排队串行执行。
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }

}
