/*
 * Turns Firebase data messages into posted notifications. onMessageReceived reads a JSON string
 * under the "object" key, maps its action through NotificationAction, and asks ForegroundCheckTask
 * whether to target activities directly or go through SplashActivity. createActionIntent, and
 * createUriIntent for custom deep links, choose the destination and delegate to the PendingIntent
 * helper classes, refreshing the profile first for some actions. The notification is then built,
 * on API 26 and up inside a high-importance channel, posted under a clock-based id, and followed
 * by the default notification sound.
 */
package com.jalrovio.mofiin.helper.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.defination.NotificationAction;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity;
import com.jalrovio.mofiin.contest.ContestDetailActivity;
import com.jalrovio.mofiin.contest.ContestResultDetailActivity;
import com.jalrovio.mofiin.game.GameDetailActivity;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.history.ExchangeProductHistoryActivity;
import com.jalrovio.mofiin.history.ExchangeProductHistoryDetailActivity;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.order.OrderDetailActivity;
import com.jalrovio.mofiin.quest.SubmitQuestActivity;
import com.jalrovio.mofiin.store.StoreDetailActivity;
import com.jalrovio.mofiin.uploadvideo.MyVideoActivity;
import com.jalrovio.mofiin.uploadvideo.SelectUploadVideoCategoryActivity;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.v2.event.EventActivity;
import com.jalrovio.mofiin.v2.fun.funv2.FunDetailActivity;
import com.jalrovio.mofiin.v2.video.VideoActivity;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; each message is handled from scratch, and onNewToken only hands token
 * registration to MApplication.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Foreground selects MainActivity with the INDEX extra in a new task; background selects
     * SplashActivity with the same INDEX on its parent stack, so the app starts through the splash
     * screen.
     */
    private PendingIntent createIndexIntent(boolean isForeground, int index) {
        return isForeground ?
                IndexPendingIntents.createMainIntent(this, index) :
                IndexPendingIntents.createSplashIntent(this, index);
    }

    /**
     * Returns null for a null action. Each branch picks a direct activity when foreground, and
     * otherwise a SplashActivity route that names the target by a class-name string in CLAZZ.
     */
    private PendingIntent createActionIntent(boolean isForeground, NotificationAction action, int objectId, String uri) {
        if (action == null) return null;
        switch (action) {
            case POINT_BONUS:
            case POINT_REFERRAL:
                // The profile refresh is a side effect of building the intent, so it happens when
                // the message arrives, not when the notification is tapped.
                refreshAppState();
                return createIndexIntent(isForeground, 0);
            case JOB_RESULT_APPROVED:
            case JOB_RESULT_REJECTED:
                refreshAppState();
                return createIndexIntent(isForeground, 3);
            case ORDER_APPROVED:
            case ORDER_REJECTED:
                refreshAppState();
                return isForeground ?
                        ClassPendingIntents.createActivityIntent(this, ExchangeProductHistoryActivity.class) :
                        ClassPendingIntents.createSplashIntent(this, 4, "ExchangeProductHistoryActivity");
            case HOT_NEWS:
                // HOT_NEWS sends JOB_ID with an empty FRAGMENT_URI, whereas the news deep link in
                // createUriIntent passes the link's fragment value.
                return isForeground ?
                        ExtraPairPendingIntents.createActivityExtrasIntent(this, "JOB_ID", objectId, "FRAGMENT_URI", "", NewArticleDetailsActivity.class) :
                        ExtraPairPendingIntents.createSplashExtrasIntent(this, 0, "JOB_ID", objectId, "FRAGMENT_URI", "", "ArticleDetailsActivity");
            case NEW_QUEST:
                return isForeground ?
                        ExtraPendingIntents.createActivityExtraIntent(this, "JOB_ID", objectId, SubmitQuestActivity.class) :
                        ExtraPendingIntents.createSplashExtraIntent(this, 0, "JOB_ID", objectId, "SubmitQuestActivity");
            case CUSTOM_MESSAGE:
                // A non-empty uri is routed as a deep link; otherwise this falls back to INDEX 0,
                // as unlisted actions do.
                return !TextUtils.isEmpty(uri) ?
                        createUriIntent(isForeground, uri) :
                        createIndexIntent(isForeground, 0);
            case VIDEO_APPROVED:
                return isForeground ?
                        ClassPendingIntents.createActivityIntent(this, MyVideoActivity.class) :
                        ClassPendingIntents.createSplashIntent(this, 0, "MyVideoActivity");
            case CONTEST_VIDEO_APPROVED:
            case CONTEST_VIDEO_REJECT:
                refreshAppState();
                return isForeground ?
                        ExtraPendingIntents.createActivityExtraIntent(this, "CONTEST_ID", objectId, ContestDetailActivity.class) :
                        ExtraPendingIntents.createSplashExtraIntent(this, 0, "CONTEST_ID", objectId, "ContestDetailActivity");
            case EVENT_LUCKY_NUMBER:
                return isForeground ?
                        ExtraPendingIntents.createActivityExtraIntent(this, "JOB_ID", objectId, EventActivity.class) :
                        ExtraPendingIntents.createSplashExtraIntent(this, 0, "JOB_ID", objectId, "EventActivity");
            default:
                // Actions without a case here open the main route at INDEX 0 without refreshing
                // the profile.
                return createIndexIntent(isForeground, 0);
        }
    }

    private PendingIntent createUriIntent(boolean isForeground, String urlString) {
        if (TextUtils.isEmpty(urlString)) return createIndexIntent(isForeground, 0);

        Uri deepLink = Uri.parse(urlString);
        final int id;
        String sId = deepLink.getQueryParameter("id");
        // A missing, empty or non-digit id ("7a", "-7") becomes 0, which the routes below that
        // check for an id treat as no target; a digit string too long for an int makes parseInt
        // throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(sId) && TextUtils.isDigitsOnly(sId)) {
            id = Integer.parseInt(sId);
        } else {
            id = 0;
        }

        String type = deepLink.getHost();
        // A link with no host, such as a bare path, falls back to INDEX 0.
        if (TextUtils.isEmpty(type)) return createIndexIntent(isForeground, 0);

        // Hosts are matched by substring in this order and the first hit wins, so a host
        // containing "main" anywhere goes to INDEX 0 before any later test.
        if (type.contains("main")) {
            return createIndexIntent(isForeground, 0);
        } else if (type.contains("quests")) {
            if (id == 0) return createIndexIntent(isForeground, 3);
            return isForeground ?
                    ExtraPendingIntents.createActivityExtraIntent(this, "JOB_ID", id, SubmitQuestActivity.class) :
                    ExtraPendingIntents.createSplashExtraIntent(this, 0, "JOB_ID", id, "SubmitQuestActivity");
        } else if (type.contains("news")) {
            if (id == 0) return createIndexIntent(isForeground, 0);
            // The value from TextHelper.getUriFragment is forwarded as FRAGMENT_URI alongside the
            // article id.
            String fragmentUri = TextHelper.getUriFragment(deepLink);
            return isForeground ?
                    ExtraPairPendingIntents.createActivityExtrasIntent(this, "JOB_ID", id, "FRAGMENT_URI", fragmentUri, NewArticleDetailsActivity.class) :
                    ExtraPairPendingIntents.createSplashExtrasIntent(this, 0, "JOB_ID", id, "FRAGMENT_URI", fragmentUri, "ArticleDetailsActivity");
        } else if (type.contains("products")) {
            // Without an id the products route opens StoreDetailActivity; with one it opens
            // OrderDetailActivity keyed by PRODUCT_ID.
            if (id == 0)
                return isForeground ?
                        ClassPendingIntents.createActivityIntent(this, StoreDetailActivity.class) :
                        ClassPendingIntents.createSplashIntent(this, 4, "StoreDetailActivity");
            return isForeground ?
                    ExtraPendingIntents.createActivityExtraIntent(this, "PRODUCT_ID", id, OrderDetailActivity.class) :
                    ExtraPendingIntents.createSplashExtraIntent(this, 0, "PRODUCT_ID", id, "OrderDetailActivity");
        } else if (type.contains("orders")) {
            // Orders follow the same split: the history list without an id, a history detail keyed
            // by EXCHANGE_HISTORY_ID with one.
            if (id == 0)
                return isForeground ?
                        ClassPendingIntents.createActivityIntent(this, ExchangeProductHistoryActivity.class) :
                        ClassPendingIntents.createSplashIntent(this, 4, "ExchangeProductHistoryActivity");
            return isForeground ?
                    ExtraPendingIntents.createActivityExtraIntent(this, "EXCHANGE_HISTORY_ID", id, ExchangeProductHistoryDetailActivity.class) :
                    ExtraPendingIntents.createSplashExtraIntent(this, 0, "EXCHANGE_HISTORY_ID", id, "ExchangeProductHistoryDetailActivity");
        } else if (type.contains("games")) {
            if (id == 0)
                return isForeground ?
                        ClassPendingIntents.createActivityIntent(this, GamesActivity.class) :
                        ClassPendingIntents.createSplashIntent(this, 3, "GamesActivity");
            return isForeground ?
                    ExtraPendingIntents.createActivityExtraIntent(this, "GAME_ID", id, GameDetailActivity.class) :
                    ExtraPendingIntents.createSplashExtraIntent(this, 3, "GAME_ID", id, "GameDetailActivity");
        } else if (type.contains("videos") && !type.contains("upload_videos")) {
            // This branch excludes hosts containing "upload_videos", which also contain "videos"
            // and would otherwise land here instead of the upload branch below. Without an id it
            // opens the video list.
            if (id == 0)
                return isForeground ?
                        ClassPendingIntents.createActivityIntent(this, VideoActivity.class) :
                        ClassPendingIntents.createSplashIntent(this, 1, "VideoActivity");
            // A missing scroll_to parameter gives null, which is passed on as a null SCROLL_TO
            // extra.
            String scrollTo = deepLink.getQueryParameter("scroll_to");
            return isForeground ?
                    ExtraPairPendingIntents.createActivityExtrasIntent(this, "JOB_ID", id, "SCROLL_TO", scrollTo, VideoDetailActivity.class) :
                    ExtraPairPendingIntents.createSplashExtrasIntent(this, 2, "JOB_ID", id, "SCROLL_TO", scrollTo, "VideoDetailActivity");

        } else if (type.contains("upload_videos")) {
            return isForeground ?
                    ClassPendingIntents.createActivityIntent(this, SelectUploadVideoCategoryActivity.class) :
                    ClassPendingIntents.createSplashIntent(this, 0, "SelectUploadVideoCategoryActivity");
        } else if (type.contains("contests")) {
            // Contest result hosts are not caught here, since "contest_results" does not contain
            // "contests".
            if (id == 0) return createIndexIntent(isForeground, 2);
            return isForeground ?
                    ExtraPendingIntents.createActivityExtraIntent(this, "CONTEST_ID", id, ContestDetailActivity.class) :
                    ExtraPendingIntents.createSplashExtraIntent(this, 0, "CONTEST_ID", id, "ContestDetailActivity");
        } else if (type.contains("contest_results")) {
            if (id == 0) return createIndexIntent(isForeground, 0);
            return isForeground ?
                    ExtraPendingIntents.createActivityExtraIntent(this, "CONTEST_RESULT_ID", id, ContestResultDetailActivity.class) :
                    ExtraPendingIntents.createSplashExtraIntent(this, 0, "CONTEST_RESULT_ID", id, "ContestResultDetailActivity");
        } else if (type.contains("events") || type.contains("new_lucky_number")) {
            // Events and lucky-number links have no id check, so JOB_ID is 0 when the link has no
            // usable id.
            return isForeground ?
                    ExtraPendingIntents.createActivityExtraIntent(this, "JOB_ID", id, EventActivity.class) :
                    ExtraPendingIntents.createSplashExtraIntent(this, 0, "JOB_ID", id, "EventActivity");
        } else if (type.contains("photos")) {
            if (id == 0) return createIndexIntent(isForeground, 1);
            String scrollTo = deepLink.getQueryParameter("scroll_to");
            return isForeground ?
                    ExtraPairPendingIntents.createActivityExtrasIntent(this, "JOB_ID", id, "SCROLL_TO", scrollTo, FunDetailActivity.class) :
                    ExtraPairPendingIntents.createSplashExtrasIntent(this, 2, "JOB_ID", id, "SCROLL_TO", scrollTo, "FunDetailActivity");
        } else if (type.contains("loto")) {
            // The loto route ignores any id and opens the screen itself.
            return isForeground ?
                    ClassPendingIntents.createActivityIntent(this, LotoActivity.class) :
                    ClassPendingIntents.createSplashIntent(this, 4, "LotoActivity");
        }
        // Any host not matched above, for example "settings", ends at INDEX 0.
        return createIndexIntent(isForeground, 0);
    }

    /**
     * Called only from the action cases in createActionIntent.
     */
    private void refreshAppState() {
        MApplication.getInstance().refreshProfile();
    }

    /**
     * Returns false for null and for any string parseInt rejects, including values outside int
     * range: "42" and "-5" give true, "4.2" and "9999999999" give false.
     */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException | NullPointerException e) {
            return false;
        }
        // only got here if we didn't return false
        return true;
    }

    /**
     * Fetches the image synchronously on the calling thread and decodes it; returns null when the
     * URL is malformed, the request fails or the bytes are not a decodable image, and that null
     * then reaches bigPicture.
     */
    public Bitmap downloadBitmap(String url) {

        try {
            URL uri = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Any failure, for example a null Ringtone when no default sound can be loaded, is caught and
     * dropped.
     */
    public void playDefaultRingtone() {
        try {
            Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(this, notification);
            r.play();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fields start as empty strings and 0, so a message without usable data still posts a
     * notification with blank text.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = "";
        String body = "";
        int objectId = 0;
        String action = "";
        String imageUrl = "";
        String uri = "";

        //check the data send by firebase
        if (remoteMessage.getData() != null) {
            // The payload is read as one JSON string under the data key "object", not as separate
            // data keys.
            String remoteJsonObject = remoteMessage.getData().get("object");
            //check its json data and not empty
            if (remoteJsonObject != null && !remoteJsonObject.equals("")) {
                Log.d("MyFirebase", remoteJsonObject);
                //convert string to json object
                try {
                    JSONObject jsonObject = new JSONObject(remoteJsonObject);
                    // getString throws JSONException when a key is missing, so the first missing
                    // key stops the reads after it: with no "action" key, title and body are kept
                    // while action, objectId, uri and imageUrl stay at their defaults.
                    title = jsonObject.getString("title");
                    body = jsonObject.getString("body");
                    if (!TextUtils.isEmpty(jsonObject.getString("action")))
                        action = jsonObject.getString("action");
                    // object_id must be a parseable int string: "12" becomes 12, while "abc" or an
                    // empty value leaves objectId at 0.
                    if(!TextUtils.isEmpty(jsonObject.getString("object_id")) && isInteger(jsonObject.getString("object_id")))
                        objectId = Integer.parseInt(jsonObject.getString("object_id"));
                    if (!TextUtils.isEmpty(jsonObject.getString("uri")))
                        uri = jsonObject.getString("uri");
                    if (!TextUtils.isEmpty(jsonObject.getString("img_url")))
                        imageUrl = jsonObject.getString("img_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        NotificationAction notificationAction = NotificationAction.fromSerializedName(action);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = null;
        try {
            // get() blocks this thread until the foreground check finishes; if it throws,
            // pendingIntent stays null and the background route is tried below.
            boolean isForeground = new ForegroundCheckTask().execute(this).get();
            pendingIntent = createActionIntent(isForeground, notificationAction, objectId, uri);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A null here comes from a failed check or a null action; the retry uses the splash routes
        // and still gives null for a null action.
        if (pendingIntent == null)
            pendingIntent = createActionIntent(false, notificationAction, objectId, uri);

        NotificationCompat.Builder builder;
        // Channel creation runs on every message; creating a channel whose id already exists does
        // not reset importance the user has changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            builder = new NotificationCompat.Builder(this, channelId);
            notificationManager.createNotificationChannel(channel);
        } else
            builder = new NotificationCompat.Builder(this);

        // Priority 1 is PRIORITY_HIGH, which governs how the notification shows below API 26 where
        // channels do not exist; auto-cancel removes it once tapped.
        builder.setSmallIcon(R.drawable.ic_logo_white)
                .setContentIntent(pendingIntent)//open the app from the notification
                .setPriority(1)
                .setContentTitle((CharSequence) title)
                .setContentText(body)
                .setAutoCancel(true);

        // Picture style when an image is given, text style otherwise.
        builder.setStyle(!TextUtils.isEmpty(imageUrl) ?
                new NotificationCompat.BigPictureStyle()
                        .bigPicture(downloadBitmap(imageUrl))
                        .setBigContentTitle(title)
                        .setSummaryText(body) :
                new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(body));

        //set notification
        notificationManager.notify(Math.abs((int) System.currentTimeMillis()), builder.build());
        // The default sound is played directly after posting, in addition to any sound the system
        // plays for the notification.
        playDefaultRingtone();
    }

    /**
     * The new token string is not passed to registerFcmToken.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        MApplication.getInstance().registerFcmToken();
    }

}
