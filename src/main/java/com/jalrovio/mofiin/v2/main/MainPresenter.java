/*
 * Loads and updates what the main screen shows: the user profile, popup banners, the lucky code
 * event, product exchanges and lottery status, reporting each outcome to a MainView. Every request
 * runs on the io scheduler and delivers on the Android main thread, and most subscriptions are
 * added to the inherited disposables. Changes to the user go through SessionStore and are followed
 * by a local "PROFILE_UPDATED" broadcast. Two flags, held only for the life of one presenter,
 * decide which lucky code dialog may still appear.
 */
package com.jalrovio.mofiin.v2.main;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.LevelApi;
import com.jalrovio.mofiin.api.service.LotteryApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.request.LuckyCodeService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.loto.Loto;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.utils.SecurityUtils;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import lombok.val;

public class MainPresenter extends BasePresenter<MainView> {
  private LuckyCodeService luckyCodeService = new LuckyCodeService();
  private LevelApi levelApi = ApiClient.createService(LevelApi.class);
  private UserApi userApi = ApiClient.createService(UserApi.class);
  private ExchangeProductService exchangeApi = new ExchangeProductService();

  /**
   * Set once a guest or older user has been handled by checkLuckyCodeEligibility; nothing in this
   * class sets it back to false.
   */
  private boolean popupShown;
  /**
   * True while a new user's lucky code claim is pending, which stops a second claim; both result
   * handlers reset it.
   */
  private boolean signupPromptShown;

  MainPresenter() {
  }

  /**
   * Two chained requests: claimNextLevelReward is signed over an empty parameter map and the
   * current time, and only if it succeeds is the user fetched. The loading indicator stays up
   * across both and is hidden by whichever handler ends the chain.
   */
  public void loadUserData() {
    view.showLoading();
    HashMap<String, String> params = new HashMap<>();
    long time = System.currentTimeMillis();
    String sig = SecurityUtils.buildSignature(params, time);
    Disposable disposable = levelApi.claimNextLevelReward(time, sig)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onUserLoaded, this::onUserLoadFailed);
    disposables.add(disposable);
  }

  private void onUserLoaded(BaseResponse response) throws Exception {
    if (response.isOk()) {
      userApi.getUser().subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(data -> onUserUpdated(response, data), this::onUserUpdateFailed);
    } else {
      view.hideLoading();
      handleResponse(response);
    }
  }

  private void onUserLoadFailed(Throwable e) throws Exception {
    view.hideLoading();
    handleError(e);
  }

  private void onUserUpdated(BaseResponse response, BaseResponse emptyResponse)
      throws Exception {
    view.hideLoading();
    if (emptyResponse.isOk()) {
      // The session is updated before the broadcast, so receivers of PROFILE_UPDATED read the new
      // user.
      SessionStore.setUser((User) emptyResponse.getData());
      val in = new Intent("PROFILE_UPDATED");
      LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(in);
      view.showUserData();
    } else {
      handleResponse(emptyResponse);
    }
  }

  private void onUserUpdateFailed(Throwable e) throws Exception {
    view.hideLoading();
    handleError(e);
  }

  public void refreshUnreadCount() {
    // Reads the count kept by SessionStore; no request is made.
    view.showUnreadCount(SessionStore.getLastReceivedQuestCount());
  }

  public void loadPopupBanners() {
    Disposable disposable = ApiClient.createService(JobApi.class)
        .getBanners("popup")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onBannersLoaded, this::handleError);
    disposables.add(disposable);
  }

  private void onBannersLoaded(ListResponse response) throws Exception {
    if (response.isOk()) {
      view.showPopupBanners((List) response.getData());
    } else {
      handleResponse(response);
    }
  }

  /**
   * Guests get showEventLoginDialog once per presenter. New users claim a code, guarded by
   * signupPromptShown. Other users claim once (persisted flag), and after that see the signup
   * prompt once per presenter.
   */
  public void checkLuckyCodeEligibility() {
    // Trace for an older user whose claim has not been persisted yet: the claim starts, popupShown
    // becomes true and the call returns at the check below. showSignupPrompt then appears only
    // with a later presenter, once the persisted flag is set. A new user returns before the final
    // assignment, leaving popupShown false.
    if (TimeUtils.isNot2017()) return;
    if (SessionStore.isGuest()) {
      if (popupShown) return;
      else {
        view.showEventLoginDialog();
      }
    } else if (SessionStore.getUser().isNew()) {
      if (signupPromptShown) return;
      else {
        view.showLoading();
        claimLuckyCode(false);
        signupPromptShown = true;
        return;
      }
    } else {
      if (!SessionStore.isShowedLuckyCodeOldUser()) {
        // Unlike the new-user branch, no loading indicator is shown here, yet the result handlers
        // hide loading either way.
        claimLuckyCode(false);
        popupShown = true;
      }
      if (popupShown) return;
      else {
        view.showSignupPrompt();
      }
    }
    popupShown = true;
  }

  public void claimLuckyCode(boolean fromShareBtn) {
    // The action sent to the service is "share" for the share button and "signup" otherwise; the
    // same flag later picks which dialog shows the code.
    String action = fromShareBtn ? "share" : "signup";
    val disposable = luckyCodeService.sendAction(action)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> onLuckyCodeResult(fromShareBtn, response),
            this::onLuckyCodeFailed);
    disposables.add(disposable);
  }

  private void onLuckyCodeResult(boolean fromShareBtn, BaseResponse response)
      throws Exception {
    // The persisted flag is set on success and failure alike, so the automatic claim for older
    // users is not repeated once any response arrives.
    SessionStore.setShowedLuckyCodeOldUser(true);
    view.hideLoading();
    if (response.isOk()) {
      if (!fromShareBtn) {
        view.showLuckyCode((LuckyCode) response.getData());
      } else {
        view.showShareLuckyCode((LuckyCode) response.getData());
      }
      User user = SessionStore.getUser();
      // Clearing the new flag sends this user to the older-user branch on the next eligibility
      // check.
      user.setNew(false);
      SessionStore.setUser(user);
    } else {
      handleResponse(response);
    }
    // Reset on every outcome, so a new user whose claim failed can claim again on the next check.
    signupPromptShown = false;
  }

  private void onLuckyCodeFailed(Throwable throwable) throws Exception {
    SessionStore.setShowedLuckyCodeOldUser(true);
    view.hideLoading();
    handleError(throwable);
    signupPromptShown = false;
  }

  public void exchangeProduct(int productId, String productName, int cost) {
    // Logged before the request is sent, whatever its outcome.
    MApplication.logChangeCard(productId, productName, cost);
    val param = new ExchangeProductParam(productId);
    view.showLoading();
    val disposable = exchangeApi.exchangeProduct(param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> onExchangeResult(cost, response), this::onExchangeFailed);
    disposables.add(disposable);
  }

  private void onExchangeResult(int cost, BaseResponse response)
      throws Exception {
    view.hideLoading();
    if (response.isOk()) {
      User user = SessionStore.getUser();
      // Points are deducted locally instead of refetched: 500 available and a cost of 120 leaves
      // 380.
      user.setAvailablePoints(user.getAvailablePoints() - cost);
      SessionStore.setUser(user);
      view.showToast(context.getString(R.string.exchange_reward_success));
      Intent in = new Intent("PROFILE_UPDATED");
      LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(in);
    } else {
      handleResponse(response);
    }
  }

  private void onExchangeFailed(Throwable throwable) throws Exception {
    view.hideLoading();
    handleError(throwable);

  }

  public void loadLotoStatus() {
    Disposable disposable = ApiClient.createService(LotteryApi.class)
        .getLottery().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLotoResult, this::handleError);
    disposables.add(disposable);
  }

  private void onLotoResult(BaseResponse response) throws Exception {
    if (response.isOk()) {
      // An ok response with data shows the lottery; with no data, LotoActivity is started from the
      // presenter's context. A response that is not ok gets no further handling.
      if (response.getData() != null) {
        view.showLoto((Loto) response.getData());
      } else {
        context.startActivity(new Intent(context, LotoActivity.class));
      }
    }
  }
}
