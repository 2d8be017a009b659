/*
 * Base for feed list items: each instance gets a string id when it is created, and subclasses
 * supply the view type.
 */
package com.jalrovio.mofiin.article.ver2.base.items

import java.io.Serializable
import java.util.UUID

abstract class INewsItem : Serializable {

    companion object {
        private var counter = 0
    }

    /**
     * Joins the creation time, a random UUID and the shared counter, so two items made in the same
     * millisecond still get different ids.
     */
    private val uniqueId: String = "${System.currentTimeMillis().toString()}-${UUID.randomUUID()}- ${counter++}"

    abstract fun getViewType() : Int

    fun getUniqueId() : String {
        return uniqueId
    }
}
