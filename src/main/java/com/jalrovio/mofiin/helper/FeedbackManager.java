/*
 * Maps a fragment's class name to a screen key and looks up the feedback entry for that screen in
 * the list SessionStore holds, and removes entries from that list by id. Both methods call
 * SessionStore.getFeedbacks() each time and keep no list of their own, so they work on whatever
 * the store returns at that moment. The single instance is created lazily under a lock, with a
 * second null check inside it.
 */
package com.jalrovio.mofiin.helper;

import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.article.ver1.ArticleDetailsFragment;
import com.jalrovio.mofiin.article.ver1.ArticleFragment;
import com.jalrovio.mofiin.history.ExchangeProductHistoryFragment;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.notification.NotificationsFragment;
import com.jalrovio.mofiin.order.OrderConfirmFragment;
import com.jalrovio.mofiin.quest.NewQuestListFragment;
import com.jalrovio.mofiin.quest.SubmitQuestFragment;
import com.jalrovio.mofiin.store.StoreTabFragment;
import com.jalrovio.mofiin.uploadvideo.UploadVideoManager;
import com.jalrovio.mofiin.uploadvideo.videolist.MyVideoListFragment;
import com.jalrovio.mofiin.v2.video.VideoDetailFragment;
import com.jalrovio.mofiin.video.RelatedVideoFragment;
import com.jalrovio.mofiin.video.VideoBrowserFragment;

import java.util.HashMap;
import java.util.List;

public class FeedbackManager {

    private static FeedbackManager instance;

    public static FeedbackManager getInstance() {
        if (instance == null) {
            synchronized (UploadVideoManager.class) {
                if (instance == null) instance = new FeedbackManager();
            }
        }
        return instance;
    }

    private static String TAG = UploadVideoManager.class.getName();

    /**
     * The name must be a fully qualified class name as getName() returns it: for example
     * ArticleFragment's name gives "news", and the first feedback in list order whose screen is
     * "news" is returned. A name not in the table gives a null key, which no equals call matches,
     * so the result is null. A null or empty list also gives null.
     */
    public Feedback findFeedbackByScreen(String name) {
        // The table is rebuilt on every call, so adding a screen means adding one put here.
        HashMap<String, String> screenMap = new HashMap<>();
        screenMap.put(ArticleFragment.class.getName(), "news");
        screenMap.put(VideoBrowserFragment.class.getName(), "videos");
        screenMap.put(MyVideoListFragment.class.getName(), "uploaded_videos");
        screenMap.put(RelatedVideoFragment.class.getName(), "recommended_videos");
        screenMap.put(NewQuestListFragment.class.getName(), "quests");
        screenMap.put(NotificationsFragment.class.getName(), "events");
        screenMap.put(ExchangeProductHistoryFragment.class.getName(), "order_history");
        screenMap.put(MonetizationTabFragment.class.getName(), "home");
        screenMap.put(StoreTabFragment.class.getName(), "store");
        screenMap.put(ArticleDetailsFragment.class.getName(), "article_detail");
        screenMap.put(VideoDetailFragment.class.getName(), "video_detail");
        screenMap.put(SubmitQuestFragment.class.getName(), "quest_detail");
        screenMap.put(OrderConfirmFragment.class.getName(), "order");
        String screen = screenMap.get(name);
        List<Feedback> feedbackList = SessionStore.getFeedbacks();
        if(feedbackList != null && feedbackList.size() > 0){
            for (int index = 0; index < feedbackList.size(); index++){
                if(feedbackList.get(index).getScreen().equals(screen)){
                    return feedbackList.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Only the first entry with the same id is removed. The break ends the loop right after the
     * removal, so later entries with that id stay and the shifted indices are never read.
     */
    public void removeFeedback(Feedback feedback) {
        List<Feedback> feedbackList = SessionStore.getFeedbacks();
        if(feedbackList != null && feedbackList.size() > 0){
            for (int index = 0; index < feedbackList.size(); index++){
                if(feedbackList.get(index).getId() == feedback.getId()){
                    SessionStore.getFeedbacks().remove(index);
                    break;
                }
            }
        }
    }
}
