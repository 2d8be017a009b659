/*
 * Read-only newspaper model parsed from JSON, holding a name and a logo.
 */
package com.jalrovio.mofiin.api.viewmodel;

/**
 * Newspaper an article comes from.
 */
public class Publisher extends BaseModel {
    private String name;

    private String logo;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
