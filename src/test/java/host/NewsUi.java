/*
 * Helps the news tests find and drive the news screens. pickNewspaper waits for the News tab's
 * pager of newspapers, lays out its first page, taps a grid cell and waits for the newspaper's
 * pager fragment. layout forces a RecyclerView very long on its scrolling axis so every row is
 * bound as a child; texts, shows and likes rely on that to see rows below a phone's screen.
 * holdPhone and movePhone go together: the accelerometer is added before a screen registers its
 * listener, and readings sent afterwards reach that listener.
 */
package host;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.article.ver2.news.pager.NewsPagerFragment;
import com.jalrovio.mofiin.article.ver2.newspaper.NewsPaperFragment;

import java.util.ArrayList;
import java.util.List;

/** Small look-ups for the news tests: the News tab's newspapers, the readers' comment box, the texts of fully laid-out lists, and the phone's accelerometer. */
public final class NewsUi {
    private NewsUi() {
    }

    /** Opens the News tab and picks the newspaper at this grid position; returns the pager fragment. */
    public static NewsPagerFragment pickNewspaper(AppHost host, FragmentActivity main, int position) {
        // The wait ends once the fragment exists and its pager has an adapter, because before that
        // the pager has no pages to search.
        host.await("the newspapers", 10000, () -> {
            NewsPaperFragment f = AppHost.fragment(main, NewsPaperFragment.class);
            return f != null && ((ViewPager) f.getView().findViewById(R.id.viewPager)).getAdapter() != null;
        });
        ViewPager grid = AppHost.fragment(main, NewsPaperFragment.class).getView().findViewById(R.id.viewPager);
        // Only the first RecyclerView inside the pager is used, so position counts cells on that
        // page. It is laid out first so getChildAt(position) exists.
        RecyclerView page = AppHost.views(grid, RecyclerView.class).get(0);
        layout(page);
        // A child index equals the adapter position only because layout binds every row from the
        // top.
        page.getChildAt(position).performClick();
        host.await("the newspaper's pager", 5000, () -> AppHost.fragment(main, NewsPagerFragment.class) != null);
        return AppHost.fragment(main, NewsPagerFragment.class);
    }

    /** Writes a comment in a reader's comment box (opened from its comment bar) and sends it. */
    public static void postComment(AppHost host, Activity reader, String text) {
        // Tapping the bar opens the input view; its edit text and send button are looked up only
        // after that.
        host.click(reader.findViewById(R.id.commentView_lnlInput));
        ((EditText) reader.findViewById(R.id.commentInputView_edtInput)).setText(text);
        host.click(reader.findViewById(R.id.commentInputView_imgSend));
    }

    /** The texts of the TextViews under root, after laying out every list under it tall enough to bind all its rows. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Layout has to come before collecting texts, otherwise only the rows bound at the list's
        // current size would appear.
        for (RecyclerView rv : AppHost.views(root, RecyclerView.class)) layout(rv);
        for (android.widget.TextView t : AppHost.views(root, android.widget.TextView.class)) out.add(t.getText().toString());
        return out;
    }

    /** Whether some TextView under root (lists laid out in full) shows this text, alone or inside a longer text. */
    public static boolean shows(View root, String text) {
        // Unlike MediaHost.shows, this is a substring match: "12" is found in "12 comments".
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }

    /** Lays the recycler out long enough (along its scrolling axis) for its adapter to bind every row. */
    public static void layout(RecyclerView rv) {
        // Any LinearLayoutManager set to horizontal counts, GridLayoutManager included since it
        // extends LinearLayoutManager. Other managers are laid out tall.
        boolean horizontal = rv.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager
                && ((android.support.v7.widget.LinearLayoutManager) rv.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        // 20000 px goes along the scrolling axis and a phone's 1080 or 1920 across it; with 200 px
        // rows that binds about 100 rows.
        int width = horizontal ? 20000 : 1080;
        int height = horizontal ? 1920 : 20000;
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, height);
    }

    /** The like counts on the rows of a comment list, top to bottom, after laying it out. */
    public static String likes(RecyclerView comments) {
        layout(comments);
        List<String> out = new ArrayList<>();
        // Every row must have a commentItem_tvLikeNumber view. The result is the list's toString,
        // e.g. "[3, 0, 12]".
        for (int i = 0; i < comments.getChildCount(); i++) out.add(((android.widget.TextView) comments.getChildAt(i).findViewById(R.id.commentItem_tvLikeNumber)).getText().toString());
        return out.toString();
    }

    /** Gives the device an accelerometer, before the screen that listens to it opens. */
    public static void holdPhone() {
        android.hardware.SensorManager sm = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        // The added sensor is what getDefaultSensor finds later, in movePhone and in the screen.
        org.robolectric.Shadows.shadowOf(sm).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
    }

    /** Sends readings of a phone held in a hand: every axis moves a little between two readings. */
    public static void movePhone() {
        android.hardware.SensorManager sm = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        org.robolectric.shadows.ShadowSensorManager shadow = org.robolectric.Shadows.shadowOf(sm);
        android.hardware.Sensor sensor = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        // Two readings that differ a little on every axis, e.g. x from 0.12 to 0.15, so any check
        // for movement between readings sees change.
        shadow.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0.12f, 9.71f, 1.05f}).build());
        shadow.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0.15f, 9.69f, 1.11f}).build());
    }
}
