/*
 * Screen contract the detail presenter drives: reports downloaded state and base path, and loads,
 * downloads or fails games.
 */
package com.jalrovio.mofiin.game;

import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.base.BaseView;

public interface GameDetailView extends BaseView {
    void downloadGame(Game game);

    boolean isGameDownloaded();

    String getBasePath();

    void loadGameUrl(Game game,String url);

    void showLoadError();
}
