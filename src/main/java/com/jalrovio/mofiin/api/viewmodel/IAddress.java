package com.jalrovio.mofiin.api.viewmodel;

/**
 * Lets City and District be handled alike where only the display name is needed.
 */
public interface IAddress {
	String getName();
}
