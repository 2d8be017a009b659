/*
 * Data holder for one settings section: a title resource id, its rows, and whether it starts
 * expanded. A new section is expanded with an empty row list, and setItems stores the given list
 * itself.
 */
package com.jalrovio.mofiin.setting;

import java.util.ArrayList;
import java.util.List;

public class SettingSection {
   private int titleRes;

    private List<SettingItem> items = new ArrayList<>();

    private boolean expanded = true;

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setItems(List<SettingItem> items) {
        this.items = items;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<SettingItem> getItems() {
        return items;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
