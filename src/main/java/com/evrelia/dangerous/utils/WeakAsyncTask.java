/*
 * Wraps AsyncTask so a running task holds its target only through a weak reference. Each of the
 * three final lifecycle callbacks fetches the target and forwards to a hook that takes it, but
 * only while the target is still reachable. Subclasses must implement doInBackground(target,
 * params) and may override the pre and post hooks. Once the target has been collected, every
 * remaining hook is skipped.
 */
package com.evrelia.dangerous.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Params : 启动任务执行的输入参数
 * Progress : 后台任务执行的百分比
 * Result : 后台执行任务最终返回的结果
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget>
        extends AsyncTask<Params, Progress, Result> {
    protected WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = mTarget.get();
        if (target != null) {
            this.onPreExecute(target);
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            return doInBackground(target, params);
        }
        // A cleared WeakReference never returns its referent again, so onPostExecute also skips
        // its hook and no subclass sees this null.
        return null;
    }

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            this.onPostExecute(target, result);
        }
    }

    protected void onPreExecute(WeakTarget target) {
    }

    protected abstract Result doInBackground(WeakTarget target,
                                             Params... params);

    protected void onPostExecute(WeakTarget target, Result result) {
    }
}
