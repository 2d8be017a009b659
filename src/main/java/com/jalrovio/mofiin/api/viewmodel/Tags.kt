/*
 * Holds a tag's id, display name and slug, all required constructor arguments.
 */
package com.jalrovio.mofiin.api.viewmodel

data class Tags(
        var slug : String,
        var name : String,
        var id : Int
) : BaseModel()
