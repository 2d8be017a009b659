// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// this one holds a pipeline result until it is closed.
package com.facebook.common.references;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableReference<T> implements Closeable {
    private T mValue;

    private CloseableReference(T value) {
        mValue = value;
    }

    public static <T extends Closeable> CloseableReference<T> of(T t) {
        return t == null ? null : new CloseableReference<>(t);
    }

    /**
     * Gives null after close, where Fresco's reference throws instead.
     */
    public synchronized T get() {
        return mValue;
    }

    /**
     * The value is closed at once, with none of the reference counting Fresco keeps across clones.
     */
    @Override
    public void close() {
        T value;
        synchronized (this) {
            value = mValue;
            mValue = null;
        }
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeSafely(CloseableReference<?> ref) {
        if (ref != null) {
            ref.close();
        }
    }
}
