/*
 * Holds the data of one monetization tile and turns its MonetizationItemState into display flags.
 * isEnabled and isStatusVisible both read the same state. isNew is a separate flag fixed at
 * construction, so a tile can be NEW in state without the highlighted layout, or the reverse.
 */
package com.jalrovio.mofiin.monetization;

import com.jalrovio.mofiin.api.viewmodel.defination.MonetizationItemState;

/**
 * One feature tile of the monetization grid, built by MonetizationPresenter.loadMonetizationItems.
 * The title and icon are resource ids.
 */
public class MonetizationItem {
    private int title;
    private String description;
    private int iconResId;
    private MonetizationItemState state;
    private boolean isNew;

    public MonetizationItem(int title, String description, int iconResId, MonetizationItemState state, boolean isNew) {
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
        this.state = state;
        this.isNew = isNew;
    }

    public int getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * A NOT_AVAILABLE tile is shown dimmed.
     */
    public boolean isEnabled() {
        // Every state other than NOT_AVAILABLE, a null state included, counts as enabled.
        return state != MonetizationItemState.NOT_AVAILABLE;
    }

    /**
     * The status mark of a regular tile shows a NEW feature.
     */
    public boolean isStatusVisible() {
        return state == MonetizationItemState.NEW;
    }

    /**
     * A tile with news uses the highlighted layout.
     */
    public boolean isNew() {
        return isNew;
    }
}
