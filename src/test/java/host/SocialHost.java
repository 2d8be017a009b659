/*
 * Puts the backend stub and device state back in shape between the social tests. reset returns the
 * backend to its seed data. newDevice nulls the static instance fields of the database and the
 * game downloader by reflection, so each is built anew on next use. install registers a package
 * with the package manager's shadow. rows and row read a list by laying it out 8000 px tall so its
 * rows are bound.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrovio.mofiin.game.GameDownloader;
import com.jalrovio.mofiin.infra.MofiinDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import backendstub.BackendServer;

/** Helpers of the invite, leaderboard, event, game and loto tests. */
public final class SocialHost {
    private SocialHost() {
    }

    /** The backend back at its seed (taps are enabled again by each test's new AppHost). */
    public static void reset() {
        BackendServer.start().reset();
    }

    /**
     * A fresh device for the games: the Room database and the game downloader are singletons
     * that would keep the previous test's database and games folder.
     */
    public static void newDevice() {
        // Looks up the fields named "instance"; if a field is missing, setStatic throws
        // IllegalStateException.
        setStatic(MofiinDatabase.class, "instance", null);
        setStatic(GameDownloader.class, "instance", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            // The receiver is null because the field is static.
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of each row of a list, laid out at a phone's size. */
    public static List<List<String>> rows(RecyclerView rv) {
        // Rows below 8000 px are not bound, so they are missing from the result.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<List<String>> out = new ArrayList<>();
        // One list of texts per bound child, in child order from the top.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(AppHost.texts(rv.getChildAt(i)));
        return out;
    }

    /** The texts of the first row of a list that shows the given text, or null. */
    public static List<String> row(RecyclerView rv, String text) {
        // The text must equal one of the row's texts; part of a longer text does not match.
        for (List<String> r : rows(rv)) if (r.contains(text)) return r;
        return null;
    }

    /** Makes the device report the app of this package as installed. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

}
