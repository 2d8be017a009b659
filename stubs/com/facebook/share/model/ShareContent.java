// Stand-in for the Facebook Android SDK (com.facebook:facebook-share): ShareContent, the base of
// the content types a share dialog takes.
package com.facebook.share.model;

/**
 * Carries none of the SDK's common fields.
 */
public abstract class ShareContent {
}
