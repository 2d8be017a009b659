/*
 * Loads the profile list by zipping the levels request with the tiers request into a header row
 * plus a tier row. It also runs the claim-next-level-reward flow. That flow sends a signed claim,
 * then reloads the user on success, stores that user, broadcasts "PROFILE_UPDATED" and calls the
 * view's onLevelUp. Every subscription made here is added to the shared disposables, and the
 * loading indicator is hidden on each path that ends the flow.
 */
package com.jalrovio.mofiin.v2.profile;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.service.LevelApi;
import com.jalrovio.mofiin.api.service.TierApi;
import com.jalrovio.mofiin.api.service.TopicApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.request.TopicFollowApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.TierLevelWrapper;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserLevel;
import com.jalrovio.mofiin.api.viewmodel.UserTier;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.ListPresenter;
import com.jalrovio.mofiin.infra.category.CategoryRepository;
import com.jalrovio.mofiin.utils.SecurityUtils;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.profile.item.ProfileInfoItem;
import com.jalrovio.mofiin.v2.profile.item.TierInfoItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfilePresenter extends ListPresenter<IFeedItem> {
    private static final String CLASS_NAME = "com.jalrovio.mofiin.v2.profile.b";

    private TopicApi userApi;
    private TopicFollowApi levelApi;
    private ArticleApi levelMapper;
    private FeedService profileApi;
    private UserApi userLevelApi;
    private CategoryRepository cache;
    private TierApi tierApi;
    private LevelApi rewardApi;

    public ProfilePresenter() {
        this.userApi = ApiClient.createService(TopicApi.class);
        this.levelApi = new TopicFollowApi();
        this.levelMapper = new ArticleApi();
        this.profileApi = ApiClient.createService(FeedService.class);
        this.cache = new CategoryRepository();
        this.tierApi = ApiClient.createService(TierApi.class);
        this.rewardApi = ApiClient.createService(LevelApi.class);
        this.userLevelApi = ApiClient.createService(UserApi.class);
    }

    // Pairs each tier with the level needed to reach it, behind a profile header item
    private static ListResponse combineTierResponses(ListResponse levelsRes, ListResponse tiersRes) throws Exception {
        ListResponse response = new ListResponse();
        response.setNextUrl(levelsRes.getNextUrl());
        response.setStatus(levelsRes.getStatus());
        response.setFields(levelsRes.getFields());
        response.setMessage(levelsRes.getMessage());
        if(levelsRes.isOk() && tiersRes.isOk()){
            List<UserTier> tiers = (List<UserTier>) tiersRes.getData();
            List<UserLevel> levels = (List<UserLevel>) levelsRes.getData();
            List<TierLevelWrapper> tierLevels = new ArrayList<>();
            for (UserTier tier: tiers) {
                TierLevelWrapper twrapper = new TierLevelWrapper();
                twrapper.setTier(tier);
                twrapper.setLevel(levels.get(tier.getLevelToReach()));
                tierLevels.add(twrapper);
            }
            List<IFeedItem> feedItems = new ArrayList<>();
            feedItems.add(new ProfileInfoItem());
            TierInfoItem tierInfoItem = new TierInfoItem();
            tierInfoItem.setTiers(tierLevels);
            feedItems.add(tierInfoItem);
            response.setData(feedItems);
        }
        return response;
    }

    /**
     * ret is the claim response and res is the user reload. If the reload is not OK, the claim
     * response is the one passed to handleResponse. The view must implement LevelUpListener, as
     * ProfileFragment does, or the cast throws.
     */
    private void onProfileSaved(BaseResponse ret, BaseResponse res) throws Exception {
        this.view.hideLoading();
        if(res.isOk()){
            SessionStore.setUser((User) res.getData());
            Intent mIntent = new Intent("PROFILE_UPDATED");
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(mIntent);
            ((LevelUpListener)this.view).onLevelUp();
        } else {
            handleResponse(ret);
        }
    }

    /**
     * A failed claim hides loading right here. A successful claim keeps the indicator showing
     * until the user reload finishes.
     */
    private void onLevelResponse(BaseResponse ret) throws Exception {
        if(ret.isOk()){
            Disposable reload = this.userLevelApi.getUser().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<BaseResponse<User>>) res -> {
                onProfileSaved(ret, res);
            }, (Consumer<Throwable>) e -> {
                handleRefreshError(e);
            });
            this.disposables.add(reload);
        } else {
            this.view.hideLoading();
            handleResponse(ret);
        }
    }

    private void handleLoadMoreError(Throwable e) throws Exception {
        this.view.hideLoading();
        handleError(e);
    }

    private void handleRefreshError(Throwable e) throws Exception {
        this.view.hideLoading();
        handleError(e);
    }

    @Override
    protected Observable<ListResponse<IFeedItem>> createRequest(Map<String, String> params) {
        return  rewardApi.getLevels().zipWith(tierApi.getTiers(), (levelsRes, tiersRes) -> combineTierResponses(levelsRes, tiersRes));
    }

    /**
     * The signature covers an empty parameter map together with the current time in milliseconds.
     * The same timestamp is then sent with the claim, so both values must come from this single
     * call. Results are observed on the main thread because the callbacks touch the view.
     */
    public void requestLevelUpdate() {
        this.view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        String sign = SecurityUtils.buildSignature(params, timestamp);
        Disposable subscribe = rewardApi.claimNextLevelReward(timestamp, sign).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<BaseResponse<BaseModel>>) (res) -> {
            onLevelResponse(res);
        }, (Consumer<Throwable>) (e) -> {
            handleLoadMoreError(e);
        });
        this.disposables.add(subscribe);
    }
}
