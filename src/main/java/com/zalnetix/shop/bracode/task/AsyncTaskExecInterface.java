package com.zalnetix.shop.bracode.task;

import android.os.AsyncTask;

/**
 * @description: 异步任务执行接口
 */
public interface AsyncTaskExecInterface {

    <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
