/*
 * Drives the game detail screen. It resolves a game id from a deep-link URI or from extras, then
 * either reconciles a passed-in Game with its stored copy or fetches one, and tells the view to
 * open a local index.html, start a download or show a network message. When the view's
 * isGameDownloaded returns true, the server copy is fetched, compared with the stored row to set
 * gameUpdated, and handed to GameDownloader. The fields game, gameId and gameUpdated are shared by
 * these async callbacks, so loadFromArgs must run before onRetry or saveScore.
 */
package com.jalrovio.mofiin.game;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.GameService;
import com.jalrovio.mofiin.api.request.ContestFormService;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.infra.category.GameRepository;
import com.jalrovio.mofiin.shared.RetryListener;
import com.jalrovio.mofiin.utils.TextHelper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class GameDetailPresenter extends BasePresenter<GameDetailView> implements RetryListener {
    private static final String TAG = "com.jalrovio.mofiin.game.a";
    private GameRepository localRepository = new GameRepository();

    private int gameId;
    private Game game;
    private GameService gameApi = ApiClient.createService(GameService.class);
    private ContestFormService scoreService = new ContestFormService();
    private boolean gameUpdated;

    /**
     * A URI takes priority over extras. For example "?id=42" sets gameId to 42 and leaves game as
     * it was (null on a fresh presenter), so loadGame runs.
     */
    public void loadFromArgs(Bundle args, Uri gameUri) {
        if (gameUri != null) {
            String idParam = gameUri.getQueryParameter("id");
            // isEmpty covers a missing parameter, and isDigitsOnly rejects values such as "-5" or
            // "4a" before parseInt sees them.
            if (TextUtils.isEmpty(idParam) || !TextUtils.isDigitsOnly(idParam)) {
                view.showLoadError();
                return;
            }
            gameId = Integer.parseInt(idParam);
        } else if (args != null) {
            this.game = (Game) args.getSerializable("GAME");
            gameId = args.getInt("GAME_ID");
            // getInt returns 0 when GAME_ID is absent, so the id falls back to the serialized
            // Game's own id.
            if (gameId == 0 && game != null) {
                gameId = game.getId();
            }
        }
        // Only the extras path sets game here, so a URI always goes through loadGame.
        if (game != null) {
            loadLocalGame();
        } else
            loadGame();
    }

    /**
     * Looks up the stored row for the passed game. An unknown id is first saved by
     * fetchGameIfNeeded, and the result reaches onLocalGameLoaded on the main thread. Errors are
     * only logged.
     */
    private void loadLocalGame() {
        disposables.add(
                localRepository.getGameById(game.getId())
                        .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<Game, io.reactivex.ObservableSource>) game -> fetchGameIfNeeded(game)))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((io.reactivex.functions.Consumer<Game>) game -> onLocalGameLoaded(game),
                                (io.reactivex.functions.Consumer<Throwable>) e -> logLocalError(e))
        );
    }

    private static void logLocalError(Throwable e) throws Exception {
        Log.v(TAG,"Error when get local game data");
    }

    /**
     * Copies the stored localStatus onto the passed-in game and then picks a branch. If the view
     * reports downloaded, it hands the game over and downloads when needed. If the status is
     * UNZIPPED, it opens the local page. Otherwise it shows the network message. A null result or
     * an id <= 0 only hands the game to the view.
     */
    private void onLocalGameLoaded(Game game) throws Exception {
        if (game != null && game.getId() > 0) {
            this.game.setLocalStatus(game.getLocalStatus());
            if (view.isGameDownloaded()) {
                view.downloadGame(this.game);
                downloadIfNeeded();
            } else if (this.game.getLocalStatus() == Game.UNZIPPED) {
                String javascriptUrl = "file:///" + view.getBasePath() + "/" + this.game.getId() + "-" + this.game.getVersion() + "/index.html";
                view.loadGameUrl(this.game, javascriptUrl);
            } else {
                showNetworkError();
            }
        } else {
            view.downloadGame(this.game);
        }
    }

    private io.reactivex.ObservableSource fetchGameIfNeeded(Game game) throws Exception {
        // A stored id of 0 counts as no row. The passed game is saved, and the first element of
        // the saved list replaces the lookup result.
        if (game.getId() == 0)
            return localRepository.saveSingleGame(this.game).map(data -> {
                return pickFirstGame(game, data);
            });
        return Observable.just(game);
    }

    /**
     * Falls back to the lookup result when the save returns null or an empty list.
     */
    private static Game pickFirstGame(Game game, List data) throws Exception {
        if (data != null && data.size() > 0) {
            return (Game) data.get(0);
        }
        return game;
    }

    /**
     * Both branches show progress first. The network branch chains storeGameData, then
     * fetchUpdatedGame, then onScoreSaved. The other branch only reads the stored row for gameId.
     */
    private void loadGame() {
        view.hideContentView();
        view.showProgressBar();
        if (view.isGameDownloaded()) {
            disposables.add(gameApi.getGame(gameId)
                    .map(res -> storeGameData(res))
                    .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<BaseResponse, io.reactivex.ObservableSource>) res -> fetchUpdatedGame(res)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.Consumer<BaseResponse>) res -> onScoreSaved(res),
                            (io.reactivex.functions.Consumer<Throwable>) e -> onSaveError(e)));
        } else {
            disposables.add(localRepository.getGameById(gameId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(game -> showGame(game),
                            e -> onGameLoadError(e)));
        }
    }

    /**
     * Reads the stored row for gameId, runs checkUpdate, and passes the server response through
     * unchanged.
     */
    private io.reactivex.ObservableSource fetchUpdatedGame(BaseResponse res) throws Exception {
        return localRepository.getGameById(gameId)
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<Game, io.reactivex.ObservableSource>) game -> checkUpdate(res, game)));
    }

    /**
     * Skipped when game is still null, for example after a failed response. gameUpdated is set
     * when there is no stored row or the version strings differ. Otherwise the stored localStatus
     * is carried onto the fresh server game so that downloadIfNeeded sees the real state.
     */
    private io.reactivex.ObservableSource checkUpdate(BaseResponse res, Game game) throws Exception {
        if (this.game != null)
            if (game == null || game.getId() <= 0) {
                this.gameUpdated = true;
            } else {
                this.game.setLocalStatus(game.getLocalStatus());
                if (!game.getVersion().equals(this.game.getVersion()))
                    this.gameUpdated = true;
            }
        return Observable.just(res);
    }

    private BaseResponse storeGameData(BaseResponse res) throws Exception {
        // A failed response leaves game at its previous value.
        if (res.isOk()) {
            game = (Game) res.getData();
        }
        return res;
    }

    private void showGame(Game game) throws Exception {
        view.hideProgressBar();
        if (game != null && game.getId() > 0) {
            view.showContentView();
            this.game = game;
            String javascriptUrl = "file:///" + view.getBasePath() + "/" + this.game.getId() + "-" + this.game.getVersion() + "/index.html";
            view.loadGameUrl(this.game, javascriptUrl);
        } else {
            showNetworkError();
        }
    }

    /**
     * On success, gameUpdated triggers removeLocal before the download check. A failed response
     * goes to handleResponseWithCallback with this presenter as the retry listener, so onRetry
     * reruns loadGame.
     */
    private void onScoreSaved(BaseResponse res) throws Exception {
        view.hideProgressBar();
        if (res.isOk()) {
            view.showContentView();
            view.downloadGame(game);
            if (gameUpdated) {
                GameDownloader.getInstance().removeLocal(game);
            }
            downloadIfNeeded();
            return;
        }
        handleResponseWithCallback(res, this);
    }

    private void downloadIfNeeded() {
        // DOWNLOADING, DOWNLOADED and UNZIPPED are skipped, so a repeated call does not start a
        // second download. A game with an empty package path is never downloaded.
        if ((game.getLocalStatus() == Game.NONE || game.getLocalStatus() == Game.ERROR) && !TextUtils.isEmpty(game.getPackageGame())) {
            GameDownloader.getInstance().download(game);
        }
    }

    private void onSaveError(Throwable e) throws Exception {
        view.hideProgressBar();
        handleErrorWithCallback(e, this);
    }

    private void showNetworkError() {
        String noNetwork = MApplication.getInstance().getApplicationContext().getString(R.string.please_turn_on_your_network);
        // Passes no retry listener here.
        view.showEmptyWithRetry(noNetwork, null);
    }

    private void onGameLoadError(Throwable e) throws Exception {
        view.hideProgressBar();
        showNetworkError();
    }

    /**
     * Parses the query-string style parameter into a map and submits it for the current gameId.
     * The outcome is only logged, and the view is not updated.
     */
    public void saveScore(String gameParam) {
        Map<String, String> attributes = TextHelper.parseQueryParams(gameParam);
        disposables.add(scoreService.submitFormData(gameId, attributes)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    logStatusCode(res);
                }, e -> logScoreError(e)));
    }

    private static void logScoreError(Throwable e) throws Exception {
        Log.v(TAG, "Error saveScore ");
    }

    private static void logStatusCode(BaseResponse res) throws Exception {
        Log.v(TAG, "Status code " + res.getStatus());
    }

    /**
     * Hides the empty and error views, then reloads through the same network-or-local choice.
     */
    @Override
    public void onRetry() {
        view.hideEmptyView();
        view.hideErrorView();
        loadGame();
    }
}
