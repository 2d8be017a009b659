/*
 * Robolectric tests of how the Tet setting reshapes the main screen and the Other tab's settings
 * list. When Tet is on, the Tet icon replaces the Fun tab and opens a promo page, and the hot
 * items gain a Fun row. When it is off, the Fun tab stays and the rows after it move up one.
 * hotItems and tapHotItem both go to section 3 of the settings' expandable list through its
 * adapter. Each call builds the child views afresh, so the rows are read and clicked whether or
 * not the group is expanded.
 */
package com.jalrovio.mofiin.v2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Tet;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.entertainment.EntertainmentActivity;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.setting.SettingFragment;
import com.jalrovio.mofiin.shared.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;
import host.Accounts;
import host.AppHost;
import host.SocialHost;

@RunWith(RobolectricTestRunner.class)
public class TetJobsTest {

    @BeforeClass
    public static void backend() {
        // Starts the backend once for the class.
        AppHost.start();
    }

    @Before
    public void seed() {
        SocialHost.reset();
    }

    /** The hot-item rows of the Other tab (section 3), by title. */
    private static List<String> hotItems(Activity main, AppHost host) {
        // Opening the profile tab brings up SettingFragment, and one step lets its view exist
        // before it is looked up.
        main.findViewById(R.id.mainFragment_tvProfile).performClick();
        host.step();
        ExpandableListView list = AppHost.fragment(main, SettingFragment.class).getView().findViewById(R.id.settingFragment_expandableListView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int c = 0; c < a.getChildrenCount(3); c++) {
            // Each row becomes its view's texts joined by spaces, so a row with several labels
            // reads as one string; the test then finds the Fun row by its title.
            out.add(String.join(" ", AppHost.texts(a.getChildView(3, c, false, null, list))));
        }
        return out;
    }

    private static void tapHotItem(Activity main, int child) {
        ExpandableListView list = AppHost.fragment(main, SettingFragment.class).getView().findViewById(R.id.settingFragment_expandableListView);
        // Clicks a freshly built child view; the tests rely on that row's own click handling to
        // start the next screen.
        list.getExpandableListAdapter().getChildView(3, child, false, null, list).performClick();
    }

    /** J54: with GET /tet enabled, the menu icon opens the promo page and Settings shows the Fun row. */
    @Test
    public void enabledTetShowsThePromoIconAndTheFunRow() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-tet");
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuIconTet).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mainFragment_tvFun).getVisibility());
        // Clears the started activities so far, so the next one followed is the one the icon
        // starts.
        AppHost.forgetStarted();
        main.findViewById(R.id.menuIconTet).performClick();
        Activity page = host.follow(a -> { }, WebViewActivity.class, 15000);
        assertTrue(page instanceof WebViewActivity);
        // The promo URL is the backend base plus the page path, passed under URL.
        assertEquals(BackendServer.BASE + "/pages/tet-festival.html", page.getIntent().getStringExtra("URL"));

        List<String> rows = hotItems(main, host);
        // The Fun row is found by title and must sit at 2; the row list is the failure message.
        int fun = rows.indexOf(main.getString(R.string.fun_title));
        assertEquals(rows.toString(), 2, fun);
        tapHotItem(main, fun);
        assertEquals(EntertainmentActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // Games comes right after Fun, at 3.
        tapHotItem(main, 3);
        assertEquals(GamesActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /** J54: with Tet off, the fun tab stays, the icon hides, and the rows after Loto move up one (Games at 2). */
    @Test
    public void disabledTetKeepsTheFunTabAndShiftsTheRows() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-tet-off");
        // Overrides the session's Tet to off before the screen is built.
        SessionStore.setTet(new Tet(false, null, ""));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.menuIconTet).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainFragment_tvFun).getVisibility());
        List<String> rows = hotItems(main, host);
        assertFalse(rows.toString(), rows.contains(main.getString(R.string.fun_title)));
        AppHost.forgetStarted();
        // Without the Fun row, Games moves up from 3 to 2.
        tapHotItem(main, 2);
        assertEquals(GamesActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
