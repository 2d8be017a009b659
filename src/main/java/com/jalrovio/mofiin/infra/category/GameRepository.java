/*
 * Thin layer over GameStore that wraps the stored game list in a ListResponse with status "OK" and
 * forwards single-game reads, updates, list syncs and the mark-all-failed step unchanged.
 */
package com.jalrovio.mofiin.infra.category;

import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.infra.repository.GameStore;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GameRepository {
    private GameStore gameStore = new GameStore();

    public GameRepository() {
    }

    private static ListResponse<Game> toResponse(List<Game> games) throws Exception {
        ListResponse<Game> listResponse = new ListResponse<>();
        listResponse.setStatus("OK");
        listResponse.setData(games);
        return listResponse;
    }

    public Observable<ListResponse<Game>> getGames() {
        return gameStore.observeAllGames().map(GameRepository::toResponse);
    }

    /**
     * The int id is widened to long for observeGame, which emits a blank Game when no row matches.
     */
    public Observable<Game> getGameById(int id) {
        return gameStore.observeGame(id);
    }

    public Observable<Game> saveGame(Game game) {
        return gameStore.observeStoreGame(game);
    }

    public Observable<List<Game>> saveGames(List<Game> games) {
        return gameStore.observeSyncGames(games);
    }

    public Observable<Boolean> markAllGamesFailed() {
        return gameStore.observeMarkAllErrored();
    }

    /**
     * observeSyncGames deletes every stored game before inserting its list, so after this
     * completes the store holds only newGame.
     */
    public Observable<List<Game>> saveSingleGame(Game newGame) {
        ArrayList<Game> games = new ArrayList<>();
        games.add(newGame);

        return gameStore.observeSyncGames(games);
    }
}
