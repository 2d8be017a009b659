package host;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Small look-ups for the news tests: fragments anywhere in an activity, views of a type, waiting. */
public final class NewsUi {
    private NewsUi() {
    }

    /**
     * A fresh start for a news test: the backend back at its seed, no session left from an earlier
     * test (SessionStore keeps the user in a static field) and ButterKnife taps enabled (see Taps).
     */
    public static void fresh() {
        backendstub.BackendServer.start().reset();
        SessionStore.logout();
        Taps.enable();
    }

    /** The first added fragment of this class, searched through every child fragment manager. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        return find(a.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Every view of this class under root, depth first. */
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        collect(root, cls, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), cls, out);
        }
    }

    /** Steps the host until the condition holds; fails with the message after the timeout. */
    public static void await(AppHost host, String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            host.step();
        }
    }

    /** The texts of the TextViews under root, after laying out every list under it tall enough to bind all its rows. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (RecyclerView rv : views(root, RecyclerView.class)) layout(rv);
        for (android.widget.TextView t : views(root, android.widget.TextView.class)) out.add(t.getText().toString());
        return out;
    }

    /** Whether some TextView under root (lists laid out in full) shows this text, alone or inside a longer text. */
    public static boolean shows(View root, String text) {
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }

    /** Lays the recycler out long enough (along its scrolling axis) for its adapter to bind every row. */
    public static void layout(RecyclerView rv) {
        boolean horizontal = rv.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager
                && ((android.support.v7.widget.LinearLayoutManager) rv.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        int width = horizontal ? 20000 : 1080;
        int height = horizontal ? 1920 : 20000;
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, height);
    }

    /** Signs a Facebook user in (or, with a null token, the device's guest) with the backend through the app's ProfileService and keeps the session, as LoginPresenter does. */
    public static void signIn(String facebookToken) {
        BaseResponse<LoginData> r = new ProfileService()
                .signInWithFacebook(new AccessTokenParam(facebookToken, DeviceUtils.getDeviceId(), 0)).blockingFirst();
        if (!r.isOk()) throw new AssertionError("sign-in failed: " + r.getMessage());
        SessionStore.setToken(r.getData().getToken());
        SessionStore.setUser(r.getData().getUser());
    }

    /** Gives the device an accelerometer, before the screen that listens to it opens. */
    public static void holdPhone() {
        android.hardware.SensorManager sm = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        org.robolectric.Shadows.shadowOf(sm).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
    }

    /** Sends readings of a phone held in a hand: every axis moves a little between two readings. */
    public static void movePhone() {
        android.hardware.SensorManager sm = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        org.robolectric.shadows.ShadowSensorManager shadow = org.robolectric.Shadows.shadowOf(sm);
        android.hardware.Sensor sensor = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadow.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0.12f, 9.71f, 1.05f}).build());
        shadow.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0.15f, 9.69f, 1.11f}).build());
    }
}
