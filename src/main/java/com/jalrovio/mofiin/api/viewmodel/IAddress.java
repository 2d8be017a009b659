package com.jalrovio.mofiin.api.viewmodel;

/**
 * Lets City, District and Ward be handled alike where only the display name is needed.
 */
public interface IAddress {
	String getName();
}
