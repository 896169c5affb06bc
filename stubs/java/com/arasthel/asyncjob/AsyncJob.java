// Stand-in for AsyncJob of the AsyncJobLibrary (com.arasthel.asyncjob), which cannot be obtained
// here. A small stand-in: start() runs the action on a new background thread and hands its result
// to the result action on the main thread.
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

public class AsyncJob<T> {

    public interface AsyncAction<T> {
        T doAsync();
    }

    public interface AsyncResultAction<T> {
        void onResult(T result);
    }

    private final AsyncAction<T> action;
    private final AsyncResultAction<T> resultAction;

    private AsyncJob(AsyncAction<T> action, AsyncResultAction<T> resultAction) {
        this.action = action;
        this.resultAction = resultAction;
    }

    /**
     * Each start() gets a new thread here; the library can instead run the action on an executor
     * set on the builder.
     */
    public void start() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = action.doAsync();
                if (resultAction == null) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultAction.onResult(result);
                    }
                });
            }
        }, "AsyncJob").start();
    }

    public static class AsyncJobBuilder<T> {
        private AsyncAction<T> action;
        private AsyncResultAction<T> resultAction;

        public AsyncJobBuilder() {
        }

        public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
            this.action = action;
            return this;
        }

        public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
            this.resultAction = resultAction;
            return this;
        }

        public AsyncJob<T> create() {
            return new AsyncJob<>(action, resultAction);
        }
    }
}
