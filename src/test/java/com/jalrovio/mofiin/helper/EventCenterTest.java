/*
 * Checks EventCenter's delivery rules. A listener added twice for one event is called once, and an
 * event it did not register for never reaches it. Delivery happens only when the main looper runs,
 * and removing the listener stops later deliveries.
 */
package com.jalrovio.mofiin.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    @Test
    public void deliversOnTheMainLooperOncePerListenerAndStopsAfterRemoval() {
        EventCenter center = new EventCenter();
        List<Object[]> got = new ArrayList<>();
        EventCenter.Listener listener = (what, args) -> got.add(args);
        center.addListener(listener, EventCenter.JOB_LIKE_CHANGED);
        center.addListener(listener, EventCenter.JOB_LIKE_CHANGED);

        center.notifyListeners(EventCenter.JOB_LIKE_CHANGED, 40);
        center.notifyListeners(EventCenter.FAVORITE_CATEGORIES_CHANGED, 1);
        // Nothing arrives before the main looper runs, so notifyListeners only posts the calls.
        assertTrue(got.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        // The notify arguments arrive as an array, with 40 first.
        assertEquals(40, got.get(0)[0]);

        center.removeListener(listener, EventCenter.JOB_LIKE_CHANGED);
        center.notifyListeners(EventCenter.JOB_LIKE_CHANGED, 41);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }
}
