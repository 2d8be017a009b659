/*
 * Shows one article (a Job) with its banner, title, HTML body, related-article rows with an
 * optional native ad, and a comment list, and runs a timed video-reward offer on top of it.
 * onViewCreated prepares the app-wide BonusAdManager held by MApplication, wires the scroll
 * listeners, and then either has the presenter restore the job or opens the job from the
 * arguments; the presenter answers through the ArticleDetailView callbacks. When the
 * CHECK_FEEDBACK argument is set and a random roll passes, showCoinsAdded shows a countdown
 * banner, and tapping it plays an ad from the selected network. onAdLoaded then claims the bonus
 * for a signed-in user or asks a guest to log in. A local broadcast received while the fragment is
 * resumed stores coinsAdded and triggers presenter.onActionRewarded, and the later
 * showActionReward toast reads that stored amount.
 */
package com.jalrovio.mofiin.article.ver1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.animation.scroll.ScrollAnimator;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.AdType;
import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.ad.adbonus.AdBonusCallback;
import com.jalrovio.mofiin.ad.adbonus.BonusAdManager;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.article.ver1.htmlview.HtmlView;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.CommentAdapter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.FlingLimitedScrollView;
import com.jalrovio.mofiin.custom.timer.CountdownTimer;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialogFragment;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.helper.ShakeDetector;
import com.jalrovio.mofiin.quest.VideoRewardArticleDialog;
import com.jalrovio.mofiin.shared.AdSlots;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ArticleDetailsFragment extends MvpFragment<ArticleDetailPresenter2> implements
    AdBonusCallback, ArticleDetailView, ScrollViewCallbacks {

  private static final String TAG2 = MApplication.class.getName();
  Unbinder binder;
  @BindView(R.id.articleDetailFragment_countdownText)
  TextView countdownText;
  @BindView(R.id.articleDetailFragment_grpRelatedArticles)
  LinearLayout grpRelatedArticles;
  @BindView(R.id.articleDetailFragment_htmlView)
  HtmlView htmlView;
  /**
   * Set by rewardReceiver from the ADDED_COIN extra and read by showActionReward, so the toast
   * shows the amount from the latest broadcast, not a value passed back by the presenter.
   */
  private float coinsAdded;
  @BindView(R.id.articleDetailFragment_imgBanner)
  SimpleDraweeView imgBanner;
  /**
   * Created and started at the end of onViewCreated and stopped in onDestroyView;
   * isShakeDetectorEnabled reads it and so needs onViewCreated to have run.
   */
  private ShakeDetector viewHelper;
  /**
   * Null until the first comment list or single comment arrives; showComments(Comment) prepends
   * into it when it exists and builds it otherwise.
   */
  private CommentAdapter<Comment> commentAdapter;
  /**
   * The shared instance from MApplication.getArticleRewards(), assigned in onViewCreated, which
   * every method using it relies on having run.
   */
  private BonusAdManager adBonusManager;
  @BindView(R.id.layoutComments)
  LinearLayout layoutComments;
  /**
   * Null until showCoinsAdded first runs, which is why onAdClosed and the teardown callbacks check
   * it before cancelling.
   */
  private CountdownTimer countdownTimer;
  @BindView(R.id.recyclerViewComments)
  RecyclerView recyclerViewComments;
  @BindView(R.id.articleDetailFragment_scrollView)
  FlingLimitedScrollView scrollView;
  @BindView(R.id.tvNumberCmt)
  TextView tvNumberCmt;
  @BindView(R.id.articleDetailFragment_tvTitle)
  TextView tvTitle;
  @BindView(R.id.articleDetailFragment_txtCoins)
  TextView txtCoins;
  @BindView(R.id.articleDetailFragment_viewVideoReward)
  View viewVideoReward;

  /**
   * Starts as an empty, non-null model; for a guest, onAdLoaded replaces it with the entry for
   * adType, and onLoginCompleted uses its network source to pick the slot to cache.
   */
  private VideoRewardModel currentAd = new VideoRewardModel();
  /**
   * Network id recorded by showRewardAd; while it is still empty, onAdLoaded keeps the earlier
   * currentAd.
   */
  private String adType = "";

  public ArticleDetailsFragment() {
  }

  /**
   * Stores the job, the feedback flag and the URI string as arguments; CHECK_FEEDBACK both gates
   * the reward banner in showArticle and sends onViewCreated down the presenter-restore path.
   */
  public static ArticleDetailsFragment create(Job job, boolean checkFeedback,
      String fragmentUri) {
    ArticleDetailsFragment fragment = new ArticleDetailsFragment();
    Bundle args = new Bundle();
    args.putSerializable("JOB", job);
    args.putSerializable("CHECK_FEEDBACK", checkFeedback);
    args.putSerializable("FRAGMENT_URI", fragmentUri);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Stops and hides the reward banner first, then dispatches on the selected network string; a
   * network matching none of the four AdType values only hides the banner. In the AdMob branch the
   * presenter is paused, the manager is told to show the ad once it loads, and hideLoading runs
   * 1200 ms after the load request.
   */
  private void showRewardAd(View view) {
    countdownTimer.cancel();
    UiUtils.collapseView(viewVideoReward);
    countdownText.setText("");
    // Recorded here so that onAdLoaded can look up this network's entry for the guest login
    // dialog.
    adType = adBonusManager.getCurrentNetwork();

    if (adBonusManager.getCurrentNetwork().equals(AdType.FACEBOOK.getValue())) {
      adBonusManager.showFacebookAd();
    } else if (adBonusManager.getCurrentNetwork().equals(AdType.APPLOVIN.getValue())) {
      adBonusManager.showAppLovinAd();
    } else if (adBonusManager.getCurrentNetwork().equals(AdType.VUNGLE.getValue())) {
      adBonusManager.showVungleAd();
    } else if (adBonusManager.getCurrentNetwork().equals(AdType.ADMOB.getValue())) {
      presenter.onPause();
      adBonusManager.setShowWhenLoaded(true);
      adBonusManager.loadAdmobAd();
      new Handler().postDelayed(() -> loadRewardAfterDelay(), 1200);
    }

  }

  /**
   * Launches a fresh ArticleDetailsActivity carrying only the job id, then presses back on the
   * current activity so the screen showing this fragment is left behind.
   */
  private void openRelatedArticle(Job job, View view) {
    Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
    intent.putExtra("JOB_ID", job.getId());
    startActivity(intent);
    getActivity().onBackPressed();
  }

  /**
   * Stores the model in the AdSlots static slot for its network and starts MApplication's
   * countdown on that slot; a source matching no AdType value stores nothing, and the model must
   * be non-null.
   */
  private void cacheAd(VideoRewardModel model) {
    if (model.getAdNetworkSource().equals(AdType.FACEBOOK.getValue())) {
      AdSlots.articleFacebook = model;
      MApplication.getInstance().startCountdown(AdSlots.articleFacebook);
    } else if (model.getAdNetworkSource().equals(AdType.APPLOVIN.getValue())) {
      AdSlots.articleAppLovin = model;
      MApplication.getInstance().startCountdown(AdSlots.articleAppLovin);
    } else if (model.getAdNetworkSource().equals(AdType.VUNGLE.getValue())) {
      AdSlots.articleVungle = model;
      MApplication.getInstance().startCountdown(AdSlots.articleVungle);
    } else if (model.getAdNetworkSource().equals(AdType.ADMOB.getValue())) {
      AdSlots.articleAdMob = model;
      MApplication.getInstance().startCountdown(AdSlots.articleAdMob);
    }
  }

  private void toggleCommentLike(Comment comment) {
    if (comment.isLiked()) {
      presenter.unlikeComment(comment.getId());
    } else {
      presenter.likeComment(comment.getId());
    }
  }

  /**
   * Creates the fragment with no arguments, so shouldShowFeedback returns false and onViewCreated
   * takes the presenter-restore path.
   */
  public static ArticleDetailsFragment newInstance() {
    return new ArticleDetailsFragment();
  }

  /**
   * Runs when the reward dialog opened by showBonus is confirmed, and caches that dialog's model.
   */
  private void onVideoRewardConfirmed(VideoRewardModel model) {
    cacheAd(model);
  }

  private void reverseCommentLike(Comment comment) {
    if (comment.isLiked()) {
      presenter.unlikeComment(comment.getId());
    } else {
      presenter.likeComment(comment.getId());
    }
  }

  /**
   * Close listener of the guest login dialog; it caches the manager's item for the same network as
   * currentAd.
   */
  private void onLoginCompleted() {
    cacheAd(adBonusManager.getNetworkItem(currentAd.getAdNetworkSource()));
  }

  /**
   * Posted by the AdMob branch of showRewardAd 1200 ms after the load request.
   */
  private void loadRewardAfterDelay() {
    presenter.hideLoading();
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with attachToRoot false; the caller is left to attach it.
    return inflater.inflate(R.layout.fragment_article_detail, container, false);
  }

  @Override
  public void onRewardGranted() {
    Toast.makeText(getActivity(), getContext().getString(R.string.text_error_view_video_reward),
        Toast.LENGTH_SHORT).show();
  }

  /**
   * Writes the bonus amount into txtCoins and starts a countdown lasting
   * SettingsStore.getVideoRewardBonusDisappear() seconds. Each tick rewrites the countdown text
   * and keeps the banner visible, and finishing collapses the banner. The countdown text is the
   * tap target that opens the reward ad.
   */
  public void showCoinsAdded(float coins) {
    String value = String.format(getContext().getString(R.string.text_new_video_reward_coins),
        String.valueOf(coins));
    txtCoins.setText(value);

    long timeout = SettingsStore.getVideoRewardBonusDisappear();

    countdownTimer = new CountdownTimer(timeout, TimeUnit.SECONDS) {
      @Override
      public void onFinish() {
        UiUtils.collapseView(viewVideoReward);
        countdownText.setText("");
      }

      @Override
      public void onTick(long value) {
        String message = String.format(
            getContext().getString(R.string.text_countdown_video_reward), String.valueOf(value));
        countdownText.setText(message);
        // Set on every tick, so the banner appears with the first tick rather than when start is
        // called.
        viewVideoReward.setVisibility(View.VISIBLE);
      }
    };

    countdownTimer.start();

    countdownText.setOnClickListener(v -> {
      showRewardAd(v);
    });
  }

  /**
   * Chooses the message for the action type; READ_ARTICLE also sends a local RELOAD_DAILYQUEST
   * broadcast on the application context. Any other type leaves msgId at 0, and getString then
   * throws Resources.NotFoundException.
   */
  public void showActionRewardToast(float amount, ActionReward.ActionType type) {
    int msgId = 0;
    switch (type) {
      case READ_ARTICLE:
        msgId = R.string.added_coin_read_article_message;
        Intent intent = new Intent("RELOAD_DAILYQUEST");
        LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        break;
      case COMMENT_ARTICLE:
        msgId = R.string.added_coin_comment_article_message;
        break;
      case SHARE_ARTICLE:
        msgId = R.string.added_coin_share_article_message;
        break;
    }
    String message = String.format(getString(msgId), amount);
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

  }

  @Override
  public void showBonus(VideoRewardModel model) {
    // The dialog shows the model's reward coins; confirming it caches the model through
    // onVideoRewardConfirmed.
    VideoRewardArticleDialog dialog = VideoRewardArticleDialog.factory.create(model.getRewardCoin());
    dialog.setListener(() -> this.onVideoRewardConfirmed(model));
    dialog.show(getChildFragmentManager(), "VideoRewardArticleDialog");
  }

  @Override
  public void showActionReward(ActionReward.ActionType actionType) {
    // Uses coinsAdded from the most recent reward broadcast, e.g. 2.5 after an ADDED_COIN of 2.5.
    showActionRewardToast(coinsAdded, actionType);
  }

  /**
   * Scrolls to the comments even when comment is null. A non-null comment goes to position 0 of
   * the existing adapter, or starts a new one-item adapter. The count label is read from the
   * adapter afterwards, so an adapter holding 3 comments shows 4 after one is added.
   */
  public void showComments(Comment comment) {
    scrollToComments();
    if (comment != null) {
      if (commentAdapter != null) {

        commentAdapter.addItem(comment, 0);
      } else {
        List<Comment> comments = new ArrayList<>();
        comments.add(comment);
        commentAdapter = new CommentAdapter<Comment>(comments) {
          @Override
          protected int getLayoutId() {
            return R.layout.list_item_video_history_placeholder_v2;
          }
        };

        // A tap in this adapter sends an unlike when the comment reports liked, and a like
        // otherwise.
        commentAdapter.setListener(clicked -> toggleCommentLike(clicked));

        recyclerViewComments.setAdapter(commentAdapter);
      }
      tvNumberCmt.setText(
          String.format(getString(R.string.number_comment_count),
              String.valueOf(commentAdapter.data.size())));
      layoutComments.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showArticle(Job job) {
    ImageUtils.loadImageUrl(imgBanner, job.getBanner());

    tvTitle.setText(job.getTitle());

    htmlView.setElements(job.getContentElements());
    // setNestedScrollingEnabled exists on View only from API 21, hence the guard; with it off, the
    // outer scroll view alone drives scrolling.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      htmlView.setNestedScrollingEnabled(false);
    }

    if (this.getArguments().getBoolean("CHECK_FEEDBACK", false)
        && MApplication.getInstance().rollAdChance()) {
      // Shows the banner only when a network is available, using that network's secondary ad ratio
      // as the coin amount; otherwise it asks the manager to reload its ads.
      if (adBonusManager.selectAvailableNetwork()) {
        Log.d("MApplication", adBonusManager.getCurrentNetwork());
        showCoinsAdded(
            MApplication.getInstance().getSecondaryAdRatio(adBonusManager.getCurrentNetwork()));
      } else {
        adBonusManager.reloadAds();
      }
    }

    // Runs before the early return, so a cached native ad can make the related group visible even
    // when there are no next articles.
    addRelatedAd();

    if (job.getNextArticle() == null || job.getNextArticle().size() == 0) {
      return;
    }

    if (grpRelatedArticles != null) {
      grpRelatedArticles.setVisibility(View.VISIBLE);
    }

    LayoutInflater inflater = getLayoutInflater();
    // Each next article becomes a row with title, relative publish time, thumbnail and
    // view_padding_micro margins above and below; the Job is set as the row's tag, and a click
    // opens it.
    for (Job item : job.getNextArticle()) {
      View view = inflater.inflate(R.layout.item_related_article, grpRelatedArticles, false);
      TextView tvTitle = view.findViewById(R.id.articleItem_tvTitle);
      TextView tvTime = view.findViewById(R.id.articleItem_tvTime);
      SimpleDraweeView imgThumb = view.findViewById(R.id.articleItem_imgThumb);

      tvTitle.setText(item.getTitle());
      tvTime.setText(TimeUtils.timeAgo(item.getPublishedAt()));
      ImageUtils.loadImageUrl(imgThumb, item.getBanner());
      tvTitle.setText(item.getTitle());
      ImageUtils.loadImageUrl(imgThumb, item.getBanner());

      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      params.topMargin =
          getResources().getDimensionPixelSize(R.dimen.view_padding_micro);
      params.bottomMargin =
          getResources().getDimensionPixelSize(R.dimen.view_padding_micro);
      grpRelatedArticles.addView(view, params);

      view.setTag(item);
      view.setOnClickListener(
          // Open new activity with selected article...
          v -> openRelatedArticle(item, v));
    }
  }

  /**
   * Pager swiping is enabled only while the state is UP. UP also pauses the pager and DOWN resumes
   * it, while any other state changes only swiping. Once the views are unbound and htmlView is
   * null, only the swipe flag is updated.
   */
  @Override
  public void onScrollStateChanged(ScrollState scrollState) {
    ((ArticleDetailsActivity) getActivity()).setPagerSwipeEnabled(scrollState == ScrollState.UP);

    if (htmlView == null) {
      return;
    } else if (scrollState == ScrollState.UP) {

      if (getActivity() instanceof ArticleDetailsActivity) {
        ((ArticleDetailsActivity) getActivity()).pausePager();
      }

      return;
    } else if (scrollState == ScrollState.DOWN) {

      if (getActivity() instanceof ArticleDetailsActivity) {
        ((ArticleDetailsActivity) getActivity()).resumePager();
      }

      return;
    }
  }

  /**
   * A signed-in user claims the bonus for the network's secondary ad duration. A guest gets the
   * login dialog with currentAd, which is replaced only when adType is set; when the lookup
   * returns null, no dialog is shown.
   */
  @Override
  public void onAdLoaded(String type) {
    if (!SessionStore.isGuest()) {
      presenter.claimBonus(MApplication.getInstance().getSecondaryAdDuration(type));
    } else {

      if (!TextUtils.isEmpty(adType)) {
        currentAd = MApplication.getInstance().findSecondaryAdEntry(adType);
      }

      if (currentAd != null) {
        // Open login dialog.
        RequireLoginDialogFragment dialog = RequireLoginDialogFragment.Companion.create(
            this.getString(R.string.require_login_video_reward), currentAd);
        dialog.setCloseListener(
            () -> this.onLoginCompleted());
        dialog.show(getChildFragmentManager(), "RequireLoginDialog_Article");
      }
    }
  }

  /**
   * An empty list hides the section, and a non-empty one replaces any earlier adapter; the list
   * itself must be non-null.
   */
  @Override
  public void showComments(List<Comment> comments) {
    if (comments.size() == 0) {
      layoutComments.setVisibility(View.GONE);
    } else {
      commentAdapter = new CommentAdapter<Comment>(comments) {
        @Override
        protected int getLayoutId() {
          return R.layout.list_item_video_history_placeholder_v2;
        }
      };

      // A tap in this adapter sends the same request as toggleCommentLike.
      commentAdapter.setListener(comment -> reverseCommentLike(comment));
      tvNumberCmt.setText(
          String.format(getString(R.string.number_comment_count), String.valueOf(comments.size())));
      layoutComments.setVisibility(View.VISIBLE);
      recyclerViewComments.setAdapter(commentAdapter);
      layoutComments.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The null checks cover a close that arrives before any countdown exists or after the views are
   * unbound.
   */
  @Override
  public void onAdClosed() {
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }

    if (viewVideoReward != null) {
      viewVideoReward.setVisibility(View.GONE);
    }

    Toast.makeText(getActivity(), getContext().getString(R.string.text_error_load_video_reward),
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setBannerAlpha(float rate) {
    // Forwards the rate unchanged to the scroll view's tracked rate.
    scrollView.setTrackedRate(rate);
  }

  public void requestJob(Job job) {
    presenter.openArticle(job);
  }

  @Override
  public void onDownMotionEvent() {
    // No-op.
  }

  protected ArticleDetailPresenter2 createPresenter2() {
    return new ArticleDetailPresenter2();
  }

  public void addRelatedAd() {
    // Returns early when the cache has no ad under the placement-id string resource.
    NativeAd ad = (NativeAd) NativeAdCache.getInstance()
        .takeAd(getString(R.string.fb_article_detail_related_ads));
    if (ad == null) {
      return;
    }

    if (grpRelatedArticles != null) {
      grpRelatedArticles.setVisibility(View.VISIBLE);
    }

    View adView = getLayoutInflater().inflate(R.layout.item_related_article_ad,
        grpRelatedArticles, false);
    TextView adTitle = adView.findViewById(R.id.adItem_tvTitle);
    LinearLayout adChoicesView = adView.findViewById(R.id.adItem_adChoicesContainer);
    MediaView mMediaView = (MediaView) adView.findViewById(R.id.adItem_mediaView);
    TextView adCallToAction = adView.findViewById(R.id.adItem_btnAction);

    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(adTitle);
    clickableViews.add(mMediaView);
    clickableViews.add(adCallToAction);

    // Set the Text.
    adTitle.setText(ad.getAdHeadline());
    adCallToAction.setText(ad.getAdCallToAction());

    // Register the title, media view and call to action to the ad
    ad.unregisterView();
    ad.registerViewForInteraction(adView, mMediaView, clickableViews);

    // Add adChoices icon
    adChoicesView.removeAllViews();
    AdChoicesView adChoices = new AdChoicesView(getContext(), ad, true);
    adChoicesView.addView(adChoices);

    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    params.topMargin =
        getResources().getDimensionPixelSize(R.dimen.view_padding_micro);
    params.bottomMargin =
        getResources().getDimensionPixelSize(R.dimen.view_padding_micro);

    // Insert at the 2nd position.
    grpRelatedArticles.addView(adView, 1, params);
  }

  @Override
  protected ArticleDetailPresenter2 createPresenter() {
    // Delegates to createPresenter2, so every fragment instance gets its own new
    // ArticleDetailPresenter2.
    return this.createPresenter2();
  }

  @Override
  public boolean isShakeDetectorEnabled() {
    // Reads viewHelper, which exists only after onViewCreated.
    return viewHelper.isEnabled();
  }

  /**
   * The page being left pauses the presenter's countdown, and the page shown starts it.
   */
  public void onPageHidden() {
    presenter.pauseCountdown();
  }

  @Override
  public boolean shouldShowFeedback() {
    // A fragment built by newInstance has no arguments and never shows feedback.
    if (getArguments() == null) {
      return false;
    }
    return getArguments().getBoolean("CHECK_FEEDBACK", false);
  }

  public void onPageShown() {
    presenter.startCountdown();
  }

  ///////////////////////////////////
  // DISCERNMENT: Helpers (Public) //
  ///////////////////////////////////
  public void scrollToComments() {
    // Uses layoutComments' top at call time; before layout it is 0, so the animation scrolls to
    // the top of the article instead.
    ScrollAnimator.of(scrollView).scrollTo(layoutComments.getTop()).start();
  }

  /////////////////////////////
  // DISCERNMENT: Framework  //
  /////////////////////////////
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View base = super.onCreateView(inflater, container, savedInstanceState);
    // Keeps the unbinder so that onDestroyView can clear the bound view fields.
    binder = ButterKnife.bind(this, base);
    return base;
  }

  @Override
  public void onDestroy() {
    // Tears down the AdMob and Facebook ads on the shared manager and clears its initialized flag,
    // so the next onViewCreated initializes it again; this is done only while an activity is
    // attached.
    if (getActivity() != null) {
      adBonusManager.destroyAdmob(getContext());
      adBonusManager.destroyFacebookAd();
      adBonusManager.setInitialized(false);
    }


    super.onDestroy();
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }

  @Override
  public void onDestroyView() {
    // The shake detector and countdown are stopped before the views go away; binder.unbind then
    // nulls every bound field.
    viewHelper.stop();
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
    super.onDestroyView();
    binder.unbind();
  }

  @Override
  public void onPause() {
    if (getActivity() != null) {
      adBonusManager.pauseAdmob(getContext());
    }

    super.onPause();
    // Pairs with the registration in onResume, so reward broadcasts are handled only while the
    // fragment is resumed.
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(rewardReceiver);
  }

  /**
   * A missing ADDED_COIN extra reads as 0 and triggers nothing, and a missing JOB_ID reads as 0.
   * An ADDED_COIN of 2.5 stores 2.5 in coinsAdded and reports READ_ARTICLE for that job id.
   */
  private BroadcastReceiver rewardReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      coinsAdded = intent.getFloatExtra("ADDED_COIN", 0F);
      int jobId = intent.getIntExtra("JOB_ID", 0);

      if (coinsAdded > 0) {
        presenter.onActionRewarded(jobId, ActionReward.ActionType.READ_ARTICLE);
      }
    }
  };

  @Override
  public void onResume() {
    if (getActivity() != null) {
      // Resumes the AdMob ad before registering the receiver, mirroring onPause in reverse order.
      adBonusManager.resumeAdmob(getContext());
    }

    super.onResume();
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(rewardReceiver,
        new IntentFilter("COIN_ADDED_WHEN_READ_ARTICLE"));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // The reward manager is app-wide and set up again only when its initialized flag is cleared.
    // Recreating this fragment therefore reuses it. Facebook is set up only when a Facebook slot
    // is already cached in AdSlots.
    if (!MApplication.getInstance().getArticleRewards().isInitialized()) {
      MApplication.getInstance().getArticleRewards().initAdmobAd(getContext());
      if (AdSlots.articleFacebook != null) {
        MApplication.getInstance()
            .getArticleRewards()
            .initFacebookAd(getContext(), AdSlots.articleFacebook.getPlacementId());
        MApplication.getInstance().getArticleRewards().loadFacebookAd();
      }
      MApplication.getInstance().getArticleRewards().setInitialized(true);
    }
    adBonusManager = MApplication.getInstance().getArticleRewards();
    adBonusManager.setListener(this);

    scrollView.setOnScrollListener(new FlingLimitedScrollView.OnScrollListener() {
      @Override
      public void onReachedBottom(FlingLimitedScrollView view) {
        // Reaching the bottom of the scroll view resumes the presenter.
        presenter.onResume();
      }

      @Override
      public void onScrolled(FlingLimitedScrollView view, int x, int y,
          int oldX, int oldY) {
        // Remaining distance is the last child's bottom minus the viewport's bottom edge; for a
        // child bottom of 3000, a height of 1000 and a scrollY of 2000 it is 0, so the pager
        // resumes.
        if (view.getChildAt(view.getChildCount() - 1).getBottom()
            - (view.getHeight() + view.getScrollY()) == 0) {
          ((ArticleDetailsActivity) getActivity()).resumePager();
          return;
        }
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
    recyclerViewComments.setLayoutManager(layoutManager);
    recyclerViewComments.setNestedScrollingEnabled(false);

    // Load article...
    //
    Job job = null;
    // No arguments, a set CHECK_FEEDBACK flag or a missing JOB means the presenter restores the
    // job from the arguments; otherwise the job is opened directly. Both paths load comments when
    // the arguments hold a job.
    if (getArguments() == null || getArguments().getBoolean("CHECK_FEEDBACK", false) || getArguments().getSerializable("JOB") == null) {
      presenter.restoreJob(getArguments());

      if (getArguments() != null) {
        job = (Job) getArguments().getSerializable("JOB");
      }

      if (job != null) {
        presenter.loadComments(job.getId());
      }
    } else {
      job = (Job) getArguments().getSerializable("JOB");

      presenter.openArticle(job);

      if (job != null) {
        presenter.loadComments(job.getId());
      }
    }

    scrollView.setScrollViewCallbacks(this);

    // Start listening for device gesture...
    //
    viewHelper = new ShakeDetector(getContext());
    viewHelper.start();
  }
}
