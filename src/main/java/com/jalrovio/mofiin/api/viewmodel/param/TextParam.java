/*
 * Wraps the text in one field that Gson writes under the key text.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Quest result given as text.
 */
public class TextParam extends BaseModel {
    private String text;

    public TextParam(String text) {
        this.text = text;
    }
}
