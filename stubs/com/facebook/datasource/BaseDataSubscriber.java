// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// a subscriber that closes the data source once it has its final result or failure.
package com.facebook.datasource;

public abstract class BaseDataSubscriber<T> implements DataSubscriber<T> {

    @Override
    public void onNewResult(DataSource<T> dataSource) {
        final boolean shouldClose = dataSource.isFinished();
        try {
            onNewResultImpl(dataSource);
        } finally {
            if (shouldClose) {
                dataSource.close();
            }
        }
    }

    @Override
    public void onFailure(DataSource<T> dataSource) {
        try {
            onFailureImpl(dataSource);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void onProgressUpdate(DataSource<T> dataSource) {
    }

    protected abstract void onNewResultImpl(DataSource<T> dataSource);

    protected abstract void onFailureImpl(DataSource<T> dataSource);
}
