// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// the result of one image pipeline fetch, handed to subscribers on the executor they give.
package com.facebook.datasource;

import java.util.concurrent.Executor;

/**
 * Lacks Fresco's hasResult and hasFailed checks.
 */
public interface DataSource<T> {
    boolean isClosed();

    T getResult();

    boolean isFinished();

    Throwable getFailureCause();

    float getProgress();

    boolean close();

    void subscribe(DataSubscriber<T> dataSubscriber, Executor executor);
}
