/*
 * Holds a newspaper entry with a nullable list of CategoryItem that defaults to null. Only
 * isSelected can change after construction.
 */
package com.jalrovio.mofiin.api.viewmodel.category

import com.jalrovio.mofiin.api.viewmodel.BaseModel

data class NewsPaperItem(
    val name: String = "",
    val logo: String = "",
    val id: Int = 0,
    val categories: List<CategoryItem>? = null,
    var isSelected: Boolean = false
) : BaseModel()
