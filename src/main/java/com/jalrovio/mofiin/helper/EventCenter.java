package com.jalrovio.mofiin.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

public class EventCenter {
    /**
     * Ids are handed out in declaration order from 0, so UNUSED_EVENT_0 is 0 and
     * FEED_OBJECT_SELECTED is 10. Reordering or inserting constants renumbers every one after it.
     */
    private static int nextEventId = 0;

    public static final int UNUSED_EVENT_0 = nextEventId++;
    public static final int TOPIC_FOLLOW_CHANGED = nextEventId++;
    public static final int JOB_LIKE_CHANGED = nextEventId++;
    public static final int FAVORITE_CATEGORIES_CHANGED = nextEventId++;
    public static final int UPLOAD_VIDEO_PROGRESS = nextEventId++;
    public static final int VIDEO_LIST_LOAD_FINISHED = nextEventId++;
    public static final int UNUSED_EVENT_6 = nextEventId++;
    public static final int UPLOAD_VIDEO_CREATED = nextEventId++;
    public static final int UPLOAD_VIDEO_EDITED = nextEventId++;
    public static final int JOB_BOOKMARK_CHANGED = nextEventId++;
    public static final int FEED_OBJECT_SELECTED = nextEventId++;

    /**
     * Later events get the next ids, in declaration order.
     */
    public static final int VIDEO_BOOKMARK_CHANGED = nextEventId++;
    public static final int UPLOAD_PHOTO_CREATED = nextEventId++;
    public static final int UPLOAD_PHOTO_PROGRESS = nextEventId++;

    /**
     * The singleton instance of the manager
     */
    private static volatile EventCenter instance = null;

    /**
     * An HashTable to put event and components interested by that event.
     * SparseArray is more efficient than Hashmap
     */
    private SparseArray<ArrayList<Object>> listeners;

    /**
     * A handler used to deliver events on the main thread
     */
    private Handler handler;

    /**
     * The constructor is public, so instances besides the singleton can exist, each with its own
     * listener table. Delivery always goes through the main looper, whatever thread notifies.
     */
    public EventCenter() {
        listeners = new SparseArray<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * @return the instance of EventCenter
     */
    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Delivers the event to one listener
     *
     * @param listener the listening component
     * @param what     the event type
     * @param args     the additional data to handle for the event
     */
    private static void dispatchEvent(final Object listener, final int what, final Object[] args) {
        ((Listener) listener).onEvent(what, args);
    }

    /**
     * Method called to notify event to all observers
     *
     * @param what the event type
     * @param args the additional data to handle for the event
     */
    public void notifyListeners(final int what, final Object... args) {
        // Listeners are read at notify time. Each delivery is posted separately, so onEvent runs
        // later and never inside this call. A listener removed after posting still gets the event
        // already queued.
        ArrayList<Object> listenerList = listeners.get(what);
        if ((listenerList != null) && (!listenerList.isEmpty())) {
            for (int index = 0; index < listenerList.size(); ++index) {
                Object listener = listenerList.get(index);
                // Every listener gets the same args array, so a change one listener makes to it is
                // seen by those that run after it.
                handler.post(() -> dispatchEvent(listener, what, args));
            }
        }
    }

    /**
     * Add the listener to observers list
     *
     * @param listener the listening component
     * @param what     the event type
     */
    public void addListener(final Listener listener, final int what) {
        // The list for an event is created on first use. A listener already present is not added
        // again, so registering twice still gives one delivery per event.
        ArrayList<Object> listenerList = listeners.get(what);

        if (listenerList == null) {
            listenerList = new ArrayList<Object>();
            listeners.put(what, listenerList);
        }

        if (listenerList.contains(listener)) {
            return;
        }

        listenerList.add(listener);
    }

    /**
     * Remove the listener from observers list
     *
     * @param listener the listening component
     * @param what     the event type
     */
    public void removeListener(final Listener listener, final int what) {
        // Removing an unknown listener or event does nothing. An emptied list stays in the table.
        ArrayList<Object> listenerList = listeners.get(what);
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    /**
     * The listener interface for receiving event notifications
     */
    public interface Listener {

        /**
         * Invoked when an action occurs.
         *
         * @param what the event type
         * @param args the additional data to handle for the event
         */
        void onEvent(int what, Object... args);
    }
}
