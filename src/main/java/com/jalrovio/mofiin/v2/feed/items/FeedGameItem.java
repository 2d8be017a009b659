/*
 * Feed row for a single game, view type 20; the constructor goes through setGame, so both paths
 * store the game the same way.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.api.viewmodel.Game;

public class FeedGameItem extends IFeedItem {
    private Game game;

    public FeedGameItem(Game game) {
        this.setGame(game);
    }

    @Override
    public int getViewType() {
        return 20;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public Game getGame() {
        return game;
    }
}
