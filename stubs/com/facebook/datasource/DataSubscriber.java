// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls.
package com.facebook.datasource;

/**
 * No onCancellation callback, unlike Fresco's interface.
 */
public interface DataSubscriber<T> {
    void onNewResult(DataSource<T> dataSource);

    void onFailure(DataSource<T> dataSource);

    void onProgressUpdate(DataSource<T> dataSource);
}
