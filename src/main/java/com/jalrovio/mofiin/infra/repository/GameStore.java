package com.jalrovio.mofiin.infra.repository;

import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.infra.dao.GameDao;

import io.reactivex.e_2;
import io.reactivex.f;
import io.reactivex.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Game table access. Each operation passes exceptions to the emitter instead of throwing them.
 */
public class GameStore {
    private GameDao dao = MofiinDatabase.getInstance(MApplication.getInstance()).getGameDao();

    /**
     * Linear scan by id. Returns null for a null list, an empty list or no match.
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

    private void loadGame(long localId, f<Game> emitter) throws Exception {
        try {
            Game game = dao.findById(localId);
            // A missing row yields a blank Game rather than null.
            if (game == null) {
                game = new Game();
            }

            emitter.a(game);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void storeGame(Game game, f<Game> emitter) throws Exception {
        try {
            dao.update(game);

            emitter.a(game);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    /**
     * Only rows returned by findLocal are marked ERROR, in one batch update. The emitter gets true
     * even when there are none.
     */
    private void markAllErrored(f<Boolean> emitter) throws Exception {
        try {
            List<Game> games = dao.findLocal();

            if (games != null && games.size() > 0) {
                for (Game game : games) {
                    game.setLocalStatus(Game.ERROR);
                }

                dao.update(games.toArray(new Game[games.size()]));
            }

            emitter.a(true);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    /**
     * Every stored game is deleted and only the incoming list is inserted, so an empty list clears
     * the table.
     */
    private void syncGames(List<Game> games, f<List<Game>> emitter) throws Exception {
        try {

            List<Game> all = dao.findAll();
            dao.delete(all.toArray(new Game[all.size()]));

            ArrayList<Game> fresh = new ArrayList<>();
            if (games.size() > 0) {
                Game game, found;

                for (int i = 0; i < games.size(); i++) {
                    game = games.get(i);

                    // Matches against the rows read before the delete, so earlier local status can
                    // carry over.
                    found = findGameInList(game.getId(), all);

                    if (found != null) {
                        // Same id and version keeps the stored status; a version change resets it
                        // to NONE. For example, stored id 5 version "2" with ERROR stays ERROR for
                        // incoming "2" but becomes NONE for "3". Games with no stored match keep
                        // their own status.
                        game.setLocalStatus(found.getVersion().equals(game.getVersion()) ? found.getLocalStatus() : Game.NONE);
                    }

                    fresh.add(game);
                }
            }

            dao.insert(fresh.toArray(new Game[fresh.size()]));

            emitter.a(fresh);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void loadAllGames(f<List<Game>> emitter) throws Exception {
        try {
            emitter.a(dao.findAll());
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    public e_2<List<Game>> observeAllGames() {
        return e_2.a((g<List<Game>>) this::loadAllGames);
    }

    public e_2<Game> observeGame(long localId) {
        return e_2.a((g<Game>) emitter -> loadGame(localId, emitter));
    }

    public e_2<Game> observeStoreGame(Game game) {
        return e_2.a((g<Game>) emitter -> storeGame(game, emitter));
    }

    public e_2<List<Game>> observeSyncGames(List<Game> remoteGames) {
        return e_2.a((g<List<Game>>) emitter -> syncGames(remoteGames, emitter));
    }

    public e_2<Boolean> observeMarkAllErrored() {
        return e_2.a((g<Boolean>) this::markAllErrored);
    }

}
