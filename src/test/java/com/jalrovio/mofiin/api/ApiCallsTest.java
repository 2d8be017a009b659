/*
 * Calls the app's API classes directly against the running backend and checks that each write
 * shows up in later reads. A test signs in with a token, stores the returned session token in
 * SessionStore, and every later ApiClient service sends it. The tests cover profile updates and
 * refused unauthenticated calls, likes and bookmarks on a job, and the chain from reading to coins
 * to points to a product order.
 */
package com.jalrovio.mofiin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserPoint;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangePointParam;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.SecurityUtils;
import com.jalrovio.mofiin.utils.DeviceUtils;

import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The app's API classes against the backend stand-in: each call group changes what later calls read. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    private static User signIn(String facebookToken) {
        // The sign-in takes the token, this device's id and 0, and blocks until the backend
        // answers.
        BaseResponse<LoginData> login = new ProfileService()
                .signInWithFacebook(new AccessTokenParam(facebookToken, DeviceUtils.getDeviceId(), 0)).blockingFirst();
        assertTrue(login.isOk());
        // Later services created through ApiClient read this token, so the calls that follow run
        // as the returned user.
        SessionStore.setToken(login.getData().getToken());
        return login.getData().getUser();
    }

    private static User me() {
        return ApiClient.createService(UserApi.class).getUser().blockingFirst().getData();
    }

    @Test
    public void profileUpdateIsKeptAndACallWithoutTokenIsRefused() {
        // A random token signs in a new account, so other tests cannot change this email.
        signIn("fb-" + UUID.randomUUID());
        UpdateProfileParam param = new UpdateProfileParam();
        param.setEmail("reader@example.com");
        assertTrue(new ProfileService().updateProfile(param).blockingFirst().isOk());
        assertEquals("reader@example.com", me().getEmail());

        // With the token cleared, the same user call is refused with UNAUTHENTICATED rather than
        // answered.
        SessionStore.setToken("");
        assertEquals(BaseResponse.UNAUTHENTICATED,
                ApiClient.createService(UserApi.class).getUser().blockingFirst().getStatus());
    }

    @Test
    public void likeAndBookmarkShowOnTheJob() {
        signIn("");
        ArticleApi articles = new ArticleApi();
        // Job 102 is liked and bookmarked, and both flags are then read back from GET of that job.
        assertTrue(articles.like(102).blockingFirst().isOk());
        assertTrue(articles.addBookmark(102).blockingFirst().isOk());
        Job job = ApiClient.createService(JobApi.class).getJob(102).blockingFirst().getData();
        assertTrue(job.isLiked());
        assertTrue(job.isBookmarked());
        // The result of unlike is not checked; the reread job shows whether the like was taken
        // away.
        articles.unlike(102).blockingFirst();
        assertFalse(ApiClient.createService(JobApi.class).getJob(102).blockingFirst().getData().isLiked());
    }

    @Test
    public void readingEarnsCoinsCoinsBuyPointsAndAnOrderNeedsEnoughPoints() {
        signIn("fb-" + UUID.randomUUID());
        // Tracking a view is what pays coins; the returned UserPoint holds the amount earned.
        UserPoint earned = new ArticleApi().trackArticle(103, new TrackingParam(ArticleAction.VIEW)).blockingFirst().getData();
        assertTrue(earned.getCoin() > 0);
        int points = me().getAvailablePoints();

        long time = System.currentTimeMillis();
        ExchangePointParam exchange = new ExchangePointParam(earned.getCoin());
        // The exchange is signed from the parameter map and the same timestamp that is sent with
        // it, so both must be built from one time value.
        assertTrue(ApiClient.createService(UserApi.class)
                .exchangePoint(exchange, time, SecurityUtils.buildSignature(JsonHelper.toMap(exchange), time))
                .blockingFirst().isOk());
        // Each coin gives 10 points and the cast drops any fraction; for example 0.5 coins give 5
        // points more than before.
        assertEquals(points + (int) (earned.getCoin() * 10), me().getAvailablePoints());

        ExchangeProductService shop = new ExchangeProductService();
        // Orders product 1 until fewer than 100 points remain, so the next order is expected to
        // fail for lack of points.
        while (me().getAvailablePoints() >= 100) {
            assertTrue(shop.exchangeProduct(new ExchangeProductParam(1)).blockingFirst().isOk());
        }
        BaseResponse<?> refused = shop.exchangeProduct(new ExchangeProductParam(1)).blockingFirst();
        assertEquals(BaseResponse.REQUEST_INVALID, refused.getStatus());
        // Besides the status, the refusal carries at least one field error.
        assertFalse(refused.getFields().isEmpty());
    }
}
