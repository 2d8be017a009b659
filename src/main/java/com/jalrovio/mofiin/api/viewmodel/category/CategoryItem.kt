/*
 * Describes one category record. Every field has a default, so Kotlin also generates a no-argument
 * constructor for this BaseModel subclass.
 */
package com.jalrovio.mofiin.api.viewmodel.category

import com.jalrovio.mofiin.api.viewmodel.BaseModel

data class CategoryItem(
    var id: Int=0,
    var name: String="",
    var slug: String="",
    var photo: String="",
    var type: String="",
    var description: String="",
    var point: Int=0,
    var label: String="",
    var weight: Int=0)
    : BaseModel()
