/*
 * Keeps the local game table behind cold Observables, each running one DAO step when subscribed
 * and ending with one value then completion, or onError if the DAO throws. The central step is
 * syncGames, which replaces the whole table with a remote list while carrying over each game's
 * local status when its version is unchanged. markAllErrored flags the games returned by findLocal
 * as ERROR, and storeGame writes back a single edited game.
 */
package com.jalrovio.mofiin.infra.repository;

import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.infra.dao.GameDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class GameStore {
    private GameDao dao = MofiinDatabase.getInstance(MApplication.getInstance()).getGameDao();

    /**
     * Linear scan by id; a null or empty list, or no match, returns null.
     */
    private Game findGameInList(int gameId, List<Game> all) {
        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getId() == gameId) {
                    return all.get(i);
                }
            }
        }

        return null;
    }

    private void loadGame(long localId, ObservableEmitter<Game> emitter) throws Exception {
        try {
            Game game = dao.findById(localId);
            // A missing row becomes a blank Game because RxJava 2 rejects null in onNext.
            if (game == null) {
                game = new Game();
            }

            emitter.onNext(game);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void storeGame(Game game, ObservableEmitter<Game> emitter) throws Exception {
        try {
            dao.update(game);

            emitter.onNext(game);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void markAllErrored(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            List<Game> games = dao.findLocal();

            if (games != null && games.size() > 0) {
                for (Game game : games) {
                    game.setLocalStatus(Game.ERROR);
                }

                // All flagged games are written in one update call; the emitted true does not
                // depend on how many there were.
                dao.update(games.toArray(new Game[games.size()]));
            }

            emitter.onNext(true);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void syncGames(List<Game> games, ObservableEmitter<List<Game>> emitter) throws Exception {
        try {

            // The old rows are read before the delete so their statuses can still be copied below.
            List<Game> all = dao.findAll();
            dao.delete(all.toArray(new Game[all.size()]));

            ArrayList<Game> fresh = new ArrayList<>();
            if (games.size() > 0) {
                Game game, found;

                for (int i = 0; i < games.size(); i++) {
                    game = games.get(i);

                    found = findGameInList(game.getId(), all);

                    if (found != null) {
                        // Example: stored id 5 has version "2" and status ERROR; an incoming id 5
                        // with version "2" keeps ERROR, while version "3" resets to NONE. Ids not
                        // stored before keep the status they arrived with.
                        game.setLocalStatus(found.getVersion().equals(game.getVersion()) ? found.getLocalStatus() : Game.NONE);
                    }

                    fresh.add(game);
                }
            }

            // Games absent from the incoming list are not reinserted, so they leave the table; an
            // empty list leaves the table empty.
            dao.insert(fresh.toArray(new Game[fresh.size()]));

            emitter.onNext(fresh);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void loadAllGames(ObservableEmitter<List<Game>> emitter) throws Exception {
        try {
            emitter.onNext(dao.findAll());
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public Observable<List<Game>> observeAllGames() {
        return Observable.create((ObservableOnSubscribe<List<Game>>) this::loadAllGames);
    }

    public Observable<Game> observeGame(long localId) {
        return Observable.create((ObservableOnSubscribe<Game>) emitter -> loadGame(localId, emitter));
    }

    public Observable<Game> observeStoreGame(Game game) {
        return Observable.create((ObservableOnSubscribe<Game>) emitter -> storeGame(game, emitter));
    }

    public Observable<List<Game>> observeSyncGames(List<Game> remoteGames) {
        return Observable.create((ObservableOnSubscribe<List<Game>>) emitter -> syncGames(remoteGames, emitter));
    }

    public Observable<Boolean> observeMarkAllErrored() {
        return Observable.create((ObservableOnSubscribe<Boolean>) this::markAllErrored);
    }

}
