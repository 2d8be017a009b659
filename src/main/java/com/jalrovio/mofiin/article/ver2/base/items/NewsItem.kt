/*
 * Wraps a feed and a pinned flag as a list item and works out its view type from the feed's
 * object.
 */
package com.jalrovio.mofiin.article.ver2.base.items

import com.jalrovio.mofiin.api.viewmodel.Feed
import com.jalrovio.mofiin.api.viewmodel.Job

class NewsItem(private val pinned: Boolean,
               private val feed: Feed<*>) : INewsItem() {

    /**
     * -1 means the view type has not been computed yet; after the first computation it is reused.
     */
    private var cachedViewType = -1

    private var flagged = true

    fun isPinned() : Boolean {
        return pinned
    }

    fun getFeed() : Feed<*> {
        return feed
    }

    override fun getViewType() : Int {
        return computeViewType()
    }

    private fun computeViewType() : Int {
        // Once a value is cached it is returned as is, so setFlagged only changes the result if it
        // is called before the first getViewType.
        if(cachedViewType >= 0) return cachedViewType
        // A job that is not flagged uses view type 5, everything else 4
        cachedViewType = if(feed.getObject() is Job) {
            val job = feed.getObject() as Job
            if(flagged) {
                4
            } else {
                5
            }
        } else {
            4
        }
        return cachedViewType
    }

    fun setFlagged(flagged : Boolean) {
        this.flagged =flagged
    }
}
