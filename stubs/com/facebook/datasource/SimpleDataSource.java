// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// a data source whose producer sets progress, then a result or a failure, from any thread.
package com.facebook.datasource;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SimpleDataSource<T> implements DataSource<T> {
    private static final int PROGRESS = 0;
    private static final int RESULT = 1;
    private static final int FAILURE = 2;

    private final List<Pair<DataSubscriber<T>, Executor>> mSubscribers = new ArrayList<>();
    private T mResult;
    private Throwable mFailureThrowable;
    private float mProgress;
    private boolean mIsFinished;
    private boolean mIsClosed;

    private SimpleDataSource() {
    }

    public static <T> SimpleDataSource<T> create() {
        return new SimpleDataSource<>();
    }

    @Override
    public synchronized boolean isClosed() {
        return mIsClosed;
    }

    @Override
    public synchronized T getResult() {
        return mResult;
    }

    @Override
    public synchronized boolean isFinished() {
        return mIsFinished;
    }

    @Override
    public synchronized Throwable getFailureCause() {
        return mFailureThrowable;
    }

    @Override
    public synchronized float getProgress() {
        return mProgress;
    }

    @Override
    public synchronized boolean close() {
        if (mIsClosed) {
            return false;
        }
        // Subscribers are dropped without any cancellation call, where Fresco tells each
        // subscriber of an unfinished source that it was cancelled.
        mIsClosed = true;
        mSubscribers.clear();
        return true;
    }

    @Override
    public void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
        int event;
        synchronized (this) {
            if (mIsClosed) {
                return;
            }
            mSubscribers.add(Pair.create(dataSubscriber, executor));
            if (!mIsFinished) {
                return;
            }
            event = mFailureThrowable != null ? FAILURE : RESULT;
        }
        notify(dataSubscriber, executor, event);
    }

    public boolean setResult(T value) {
        List<Pair<DataSubscriber<T>, Executor>> subscribers;
        synchronized (this) {
            if (mIsClosed || mIsFinished) {
                return false;
            }
            mResult = value;
            mProgress = 1f;
            mIsFinished = true;
            subscribers = new ArrayList<>(mSubscribers);
        }
        notifySubscribers(subscribers, RESULT);
        return true;
    }

    public boolean setFailure(Throwable throwable) {
        List<Pair<DataSubscriber<T>, Executor>> subscribers;
        synchronized (this) {
            if (mIsClosed || mIsFinished) {
                return false;
            }
            mFailureThrowable = throwable;
            mIsFinished = true;
            subscribers = new ArrayList<>(mSubscribers);
        }
        notifySubscribers(subscribers, FAILURE);
        return true;
    }

    public boolean setProgress(float progress) {
        List<Pair<DataSubscriber<T>, Executor>> subscribers;
        synchronized (this) {
            if (mIsClosed || mIsFinished) {
                return false;
            }
            // Any value is taken, even one below the current progress, which Fresco's data sources
            // turn down by returning false.
            mProgress = progress;
            subscribers = new ArrayList<>(mSubscribers);
        }
        notifySubscribers(subscribers, PROGRESS);
        return true;
    }

    private void notifySubscribers(List<Pair<DataSubscriber<T>, Executor>> subscribers, int event) {
        for (Pair<DataSubscriber<T>, Executor> subscriber : subscribers) {
            notify(subscriber.first, subscriber.second, event);
        }
    }

    private void notify(final DataSubscriber<T> subscriber, Executor executor, final int event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isClosed()) {
                    return;
                }
                if (event == FAILURE) {
                    subscriber.onFailure(SimpleDataSource.this);
                } else if (event == RESULT) {
                    subscriber.onNewResult(SimpleDataSource.this);
                } else {
                    subscriber.onProgressUpdate(SimpleDataSource.this);
                }
            }
        });
    }
}
