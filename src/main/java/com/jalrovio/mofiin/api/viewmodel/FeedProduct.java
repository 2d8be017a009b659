/*
 * Fixes Feed's object type to Product so that Gson builds a Product for the object field.
 */
package com.jalrovio.mofiin.api.viewmodel;

public class FeedProduct extends Feed<Product> {
}
