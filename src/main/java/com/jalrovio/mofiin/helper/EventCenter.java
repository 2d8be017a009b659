package com.jalrovio.mofiin.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

public class EventCenter {
    /**
     * Ids are handed out in declaration order from 0, so EVENT_ONE is 0 and EVENT_ELEVEN is 10.
     * Reordering or inserting constants renumbers every one after it.
     */
    private static int nextEventId = 0;

    public static final int EVENT_ONE = nextEventId++;
    public static final int EVENT_TWO = nextEventId++;
    public static final int EVENT_THREE = nextEventId++;
    public static final int EVENT_FOUR = nextEventId++;
    public static final int EVENT_FIVE = nextEventId++;
    public static final int EVENT_SIX = nextEventId++;
    public static final int EVENT_SEVEN = nextEventId++;
    public static final int EVENT_EIGHT = nextEventId++;
    public static final int EVENT_NINE = nextEventId++;
    public static final int EVENT_TEN = nextEventId++;
    public static final int EVENT_ELEVEN = nextEventId++;

    /**
     * The names the screens use. A name that a numbered event's listener waits for carries that
     * event's id: topic follow (TWO), article like (THREE), favourite categories (FOUR), upload
     * progress (FIVE), bookmark (TEN) and feed object selection (ELEVEN). The others get new ids.
     */
    public static final int TOPIC_FOLLOW_CHANGED = EVENT_TWO;
    public static final int EVENT_TOPIC_FOLLOW = EVENT_TWO;
    public static final int JOB_LIKE_CHANGED = EVENT_THREE;
    public static final int EVENT_JOB_LIKE = EVENT_THREE;
    public static final int EVENT_ARTICLE_LIKE_CHANGED = EVENT_THREE;
    public static final int ARTICLE_LIKED = EVENT_THREE;
    public static final int FAVORITE_CATEGORIES_CHANGED = EVENT_FOUR;
    public static final int EVENT_UPLOAD_PROGRESS = EVENT_FIVE;
    public static final int JOB_BOOKMARK_CHANGED = EVENT_TEN;
    public static final int EVENT_JOB_SAVE = EVENT_TEN;
    public static final int EVENT_FAVORITE_CHANGED = EVENT_TEN;
    public static final int FEED_OBJECT_SELECTED = EVENT_ELEVEN;
    public static final int ARTICLE_DISLIKED = nextEventId++;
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
