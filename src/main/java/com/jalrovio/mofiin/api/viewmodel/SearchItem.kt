/*
 * Pairs a numeric id with a display name for one search result.
 */
package com.jalrovio.mofiin.api.viewmodel

data class SearchItem(var id : Int, var name: String) : BaseModel()
