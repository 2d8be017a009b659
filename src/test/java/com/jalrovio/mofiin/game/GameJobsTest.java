/*
 * Robolectric tests of the games list and game detail screens, run online against the started
 * backend and offline through a shadowed ConnectivityManager. Before each test SocialHost resets
 * its state and makes a new device. A test signs a user in and loads the list, whose games are
 * cached in Room through GameRepository. It may then drop the network to check what the cache or
 * the unzipped game folders serve. Results are read from the rows' texts, the WebView's last
 * loaded URL, the cached game's local status and the backend's play count.
 */
package com.jalrovio.mofiin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.GameService;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.custom.dialog.PlayingGameOfflineDialog;
import com.jalrovio.mofiin.infra.category.GameRepository;
import com.jalrovio.mofiin.utils.FileUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backendstub.BackendServer;
import host.Accounts;
import host.AppHost;
import host.SocialHost;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        SocialHost.reset();
        SocialHost.newDevice();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection for the rest of the
        // test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static RecyclerView gamesList(AppHost host, int count) {
        // Builds and sets up a new GamesActivity on every call, so a call after offline() loads
        // the list again without a network.
        Activity games = Robolectric.buildActivity(GamesActivity.class).setup().get();
        host.await(count + " rows", 15000, () -> {
            List<List<String>> rows = SocialHost.rows(AppHost.fragment(games, GamesFragment.class).rcvItems);
            // A row with no texts yet is treated as unbound. For example, online lists show 5
            // rows, four games and an ad, while offline lists show 4.
            return rows.size() == count && rows.stream().noneMatch(List::isEmpty);
        });
        return AppHost.fragment(games, GamesFragment.class).rcvItems;
    }

    private static GameDetailActivity detail(Intent extras) {
        // Callers pass only the extras, and the target class is set here.
        return Robolectric.buildActivity(GameDetailActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), GameDetailActivity.class)).setup().get();
    }

    /** The game as the Room cache holds it (read off the main thread, as Room wants). */
    private static Game stored(int id) {
        // subscribeOn(io) runs the Room query off the main thread; blockingFirst waits for its
        // first result.
        return new GameRepository().getGameById(id).subscribeOn(Schedulers.io()).blockingFirst();
    }

    private static WebView webView(Activity a) {
        return a.findViewById(R.id.gameDetailFragment_webView);
    }

    /** J55: the games list shows the backend's games, with a native ad after the first. */
    @Test
    public void gamesListShowsTheGamesWithAnAd() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-games");
        List<List<String>> rows = SocialHost.rows(gamesList(host, 5));
        // Row 0 is the first game, row 1 the ad, and rows 2 and 3 further games; the rows' text is
        // the failure message.
        assertTrue(rows.toString(), rows.get(0).contains("12") && rows.get(2).contains("7") && rows.get(3).contains("31"));
        // The ad row must not carry a game's text.
        assertFalse(rows.toString(), rows.get(1).contains("7"));
    }

    /** J55: offline, the list comes from the games the last online load cached. */
    @Test
    public void offlineListComesFromTheCache() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-games-offline");
        gamesList(host, 5);
        offline();
        List<List<String>> rows = SocialHost.rows(gamesList(host, 4));
        // Compared as sets, so the cached games may come in any order but each row must hold
        // exactly its one text.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("12"), Arrays.asList("7"), Arrays.asList("31"), Arrays.asList("4"))), new HashSet<>(rows));
    }

    /** J56: a game tapped in the list plays online, its zip is unzipped into <id>-<version>, and a score is saved. */
    @Test
    public void gameDownloadsAndSavesTheScore() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-player");
        RecyclerView list = gamesList(host, 5);
        assertTrue(SocialHost.rows(list).get(3).contains("31"));
        // Forgets earlier recorded starts so follow picks up the detail started by this click.
        AppHost.forgetStarted();
        // Row 3 shows 31 and opens game 3, which the save below raises to a play count of 32.
        list.getChildAt(3).performClick();
        GameDetailActivity a = (GameDetailActivity) host.follow(x -> { }, GameDetailActivity.class, 15000);
        host.await("game page", 15000, () -> (BackendServer.BASE + "/games/3/index.html").equals(shadowOf(webView(a)).getLastLoadedUrl()));
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).contains("Number Rush"));
        // The zip is unpacked into <id>-<version>, here 3-2 for game 3 at version 2.
        File page = new File(FileUtils.getGamesDir(a), "3-2/index.html");
        host.await("unzipped game", 15000, () -> page.exists()
                && stored(3).getLocalStatus() == Game.UNZIPPED);

        // Returns true when the app handles the save_score link itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(webView(a)).getWebViewClient().shouldOverrideUrlLoading(webView(a), "mofiin://save_score?score=42"));
        host.await("saved score", 15000, () -> ApiClient.createService(GameService.class).getGame(3).blockingFirst().getData().getPlayCount() == 32);
    }

    /** J56: offline, a game opened by id plays from its folder without saving scores; one never downloaded shows the network message. */
    @Test
    public void offlineGamesPlayFromTheirFolder() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-player-offline");
        gamesList(host, 5);
        // Opens game 1 once while online so it is downloaded and unzipped before the network is
        // dropped.
        detail(new Intent().putExtra("GAME_ID", 1));
        host.await("unzipped game", 15000, () -> stored(1).getLocalStatus() == Game.UNZIPPED);
        offline();

        GameDetailActivity a = detail(new Intent().putExtra("GAME_ID", 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayingGameOfflineDialog);
        host.await("local page", 15000, () -> ("file:///" + FileUtils.getGamesDir(a) + "/1-1/index.html").equals(shadowOf(webView(a)).getLastLoadedUrl()));
        assertTrue(shadowOf(webView(a)).getWebViewClient().shouldOverrideUrlLoading(webView(a), "mofiin://save_score?score=9"));
        // Runs pending work after the offline score save, so the final check sees any call it
        // made.
        host.step();

        // Game 2 is passed as the cached Game object rather than by id. It was never downloaded,
        // so it cannot play offline.
        GameDetailActivity b = detail(new Intent().putExtra("GAME", stored(2)));
        host.await("network message", 15000, () -> AppHost.texts(b.getWindow().getDecorView()).contains(b.getString(R.string.please_turn_on_your_network)));
        // Game 1's backend play count must still be 12, so the offline score of 9 was not saved.
        assertEquals(12, ApiClient.createService(GameService.class).getGame(1).blockingFirst().getData().getPlayCount());
    }
}
