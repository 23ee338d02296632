/*
 * Binds the async-task executor interface to the platform support manager, with a default executor
 * as the fallback.
 */
package com.zalnetix.shop.bracode.task;

/**
 * @description: 兼容不同版本异步任务执行的管理类
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }

}
