/*
 * Contract for items that show a title line and a subtitle line.
 */
package com.jalrovio.mofiin.v2.profile.item;

public interface InfoTextProvider {
    String getTitle();
    String getSubtitle();
}
