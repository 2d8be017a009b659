/*
 * Callbacks the games list presenter uses to choose a data source, place ads and redraw items.
 */
package com.jalrovio.mofiin.game;

import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface GamesListView extends BaseView {
    boolean getItemCount2();
    void showItems(List<Object> data);
    void onItemsLoaded(int count);

    int getAdInterval();

    int getAdOffset();

    boolean isAdReady();
}
