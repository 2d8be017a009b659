/*
 * Base of every feed row: each subclass supplies its view type, and the constructor builds an id
 * from the current millis, a random UUID and a static counter that increases with each instance,
 * for example 1000-<uuid>- 0.
 */
package com.jalrovio.mofiin.v2.feed.items;

import java.io.Serializable;
import java.util.UUID;

public abstract class IFeedItem implements Serializable {
    private static int nextIndex = 0;

    private String id = "";

    public IFeedItem() {
        id = System.currentTimeMillis() + "-" + UUID.randomUUID().toString() + "- "+ nextIndex++;
    }

    public abstract int getViewType();

    public String getId() {
        return id;
    }
}
