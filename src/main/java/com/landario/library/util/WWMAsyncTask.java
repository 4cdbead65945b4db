/*
 * Runs doInBackground on a fresh thread and hands its result to onPostExecute on the main looper.
 * execute calls onPreExecute on the caller's thread, keeps or creates the main-thread handler,
 * then starts a new worker thread on each call. The worker posts an AsyncTaskResult as message
 * code 1, which the handler unpacks before calling back into the task. Calling destory drops any
 * result that has not yet been delivered.
 */
package com.landario.library.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class WWMAsyncTask<T> {
    DataThread mDataThread;
    InnerHandler mInnerHandler;

    public void onPreExecute() {
    }

    public void onPostExecute(T data) {
    }

    public abstract T doInBackground();

    public void execute() {
        onPreExecute();
        if (mInnerHandler == null) {
            mInnerHandler = new InnerHandler();
        }
        mDataThread = new DataThread();
        mDataThread.start();
    }

    /**
     * The flag is set and the queue cleared under the same lock the worker holds while posting, so
     * once this block ends no result from the current thread reaches onPostExecute; the interrupt
     * only affects background work that responds to interruption.
     */
    public void destory() {
        synchronized (this) {
            if (mDataThread != null) {
                mDataThread.mCancelled = true;
            }
            if (mInnerHandler != null) {
                mInnerHandler.removeCallbacksAndMessages(null);
            }
        }
        if (mDataThread != null && mDataThread.isAlive()) {
            try {
                mDataThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mInnerHandler != null) {
            mInnerHandler.removeCallbacksAndMessages(null);
        }
    }

    private class DataThread extends Thread {
        volatile boolean mCancelled;

        public void run() {
            T data = doInBackground();
            // Checking the flag and sending inside one lock makes the check and the post a single
            // step as seen from destory.
            synchronized (WWMAsyncTask.this) {
                if (mCancelled) {
                    return;
                }
                mInnerHandler.sendMessage(
                        mInnerHandler.obtainMessage(1,
                                new AsyncTaskResult<T>(WWMAsyncTask.this, data)));
            }

        }
    }

    private class InnerHandler extends Handler {
        public InnerHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AsyncTaskResult result = (AsyncTaskResult) msg.obj;

                    if (result != null && result.task != null) {
                        result.task.onPostExecute(result.data);
                    }
                    break;
            }
        }
    }

    private static class AsyncTaskResult<Data> {
        final WWMAsyncTask task;
        final Data data;

        AsyncTaskResult(WWMAsyncTask wwmAsyncTask, Data data) {
            task = wwmAsyncTask;
            this.data = data;
        }
    }
}
