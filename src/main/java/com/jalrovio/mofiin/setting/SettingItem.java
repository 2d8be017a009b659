/*
 * Plain data holder for one settings row: a title and an icon given as resource ids, a
 * SettingItemType for the row kind, and a highlight flag. iconRes stays 0 and highlighted stays
 * false unless a setter changes them.
 */
package com.jalrovio.mofiin.setting;

import com.jalrovio.mofiin.api.viewmodel.defination.SettingItemType;

public class SettingItem {
    private int titleRes;
    private int iconRes;

    private SettingItemType type;
    private boolean highlighted;
    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }


    public void setType(SettingItemType type) {
        this.type = type;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public SettingItemType getType() {
        return type;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
