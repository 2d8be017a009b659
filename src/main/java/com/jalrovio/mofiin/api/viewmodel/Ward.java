/*
 * Address level holding only a name, which also serves as an IAddress.
 */
package com.jalrovio.mofiin.api.viewmodel;

/**
 * Lowest level of the address tree, below District.
 */
public class Ward extends BaseModel implements IAddress {
    private String name;

    public String getName() {
        return name;
    }
}
