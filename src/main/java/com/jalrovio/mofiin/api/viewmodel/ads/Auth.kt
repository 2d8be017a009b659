/*
 * Holds a nullable token string that defaults to empty rather than null.
 */
package com.jalrovio.mofiin.api.viewmodel.ads

data class Auth(var token: String? = "")
