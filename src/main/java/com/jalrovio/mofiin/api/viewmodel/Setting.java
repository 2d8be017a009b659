/*
 * value is a String, so a JSON number 30 is read as the text 30.
 */
package com.jalrovio.mofiin.api.viewmodel;

/**
 * One server setting as a key and a string value.
 */
public class Setting extends BaseModel {
    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
