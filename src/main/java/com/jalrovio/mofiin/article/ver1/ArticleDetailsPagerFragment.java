/*
 * Runs a swipeable pager of article pages with a shared action bar, comment box, comment input and
 * share panel drawn over them. In onViewCreated the presenter reads the arguments and the activity
 * intent, then calls back showRelatedArticles. That call builds the pager adapter. From then on
 * currentPosition picks the Job and the cached child fragment that every comment, share and reward
 * action uses. A page change notifies the old and new ArticleDetailsFragment and refreshes the
 * comment counter and the per-page reward flag. A local broadcast receiver, registered in
 * onCreateView and unregistered in onDestroyView, turns share rewards into a toast on the visible
 * page.
 */
package com.jalrovio.mofiin.article.ver1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FbAdCache;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.FullscreenAdView;
import com.jalrovio.mofiin.custom.MCirclePageIndicator;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;
import com.jalrovio.mofiin.helper.RewardTracker;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

/**
 * Implements ArticleListView so the presenter can push articles, comment results and login prompts
 * back into this screen.
 */
public class ArticleDetailsPagerFragment extends MvpFragment implements ArticleListView {
    private static final String LOG_TAG = ArticleDetailsPagerFragment.class.getName();

    /**
     * Stays null until setupPager runs. reportJobShared, sendComment and the share receiver check
     * for that, while the other page lookups expect the pager to exist already.
     */
    private ArticleDetailPagerAdapter pagerAdapter;

    /**
     * True when the current page's job offers no comment coin, or once its comment reward toast
     * has been shown. Only updateCommentCount(true), called on a page change, recomputes it from
     * the job.
     */
    private boolean noCommentCoin;
    /**
     * Holds the expanded argument of the latest animateActionBar call, so setCommentBoxVisible can
     * skip a call that asks for the same state.
     */
    private boolean isActionBarExpanded = true;

    @BindView(R.id.articleDetailPagerFragment_viewPager)
    ViewPager viewPager;

    @BindView(R.id.articleDetailPagerFragment_actionBar)
    public ViewGroup actionBar;

    @BindView(R.id.articleDetailPagerFragment_btnBack)
    public View btnBack;

    @BindView(R.id.articleDetailPagerFragment_indicator)
    MCirclePageIndicator indicator;

    @BindView(R.id.articleDetailPagerFragment_indicatorContainer)
    View indicatorContainer;

    @BindView(R.id.articleDetailPagerFragment_vwCommentBox)
    View vwCommentBox;

    @BindView(R.id.articleDetailPagerFragment_vwCommentInput)
    View vwCommentInput;

    @BindView(R.id.commentView_tvCommentCount)
    TextView tvCommentCount;

    @BindView(R.id.commentInputView_edtInput)
    EditText edtInput;

    @BindView(R.id.commentInputView_imgSend)
    ImageView imgSend;

    @BindView(R.id.articleDetailPagerFragment_vwStatusBarPadding)
    View vwStatusBarPadding;

    /**
     * Stays -1 until setupPager sets it to 0. onPageSelected uses -1 to mean there is no previous
     * page to notify.
     */
    private int currentPosition = -1;
    /**
     * Makes the next-article cross-linking in setupPager run at most once per fragment instance.
     */
    private boolean nextArticlesAdded = false;

    @BindView(R.id.articleDetailPagerFragment_vwFullscreen)
    FullscreenAdView vwFullscreen;

    @BindView(R.id.gameDetailActivity_vwShareSocial)
    SocialShareViewFullScreen vwShareSocial;

    /**
     * Pixel sizes read in onViewCreated, which animateActionBar interpolates between. They must be
     * loaded before any action bar animation runs.
     */
    private int actionBarMinHeight, actionBarMaxHeight;
    private int actionBarMinPadding, actionBarMaxPadding;
    private int statusBarHeight;

    private ArticleDetailsActivity parentActivity;

    /**
     * The presenter's parseArguments reads these values back under the "JOB_ID" and "FRAGMENT_URI"
     * keys.
     */
    public static ArticleDetailsPagerFragment newInstance(int jobId, String fragmentUri) {

        ArticleDetailsPagerFragment fragment = new ArticleDetailsPagerFragment();
        Bundle args = new Bundle();

        args.putInt("JOB_ID", jobId);
        args.putString("FRAGMENT_URI", fragmentUri);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Animates translationY over 200 ms. An offset of 0 shows the box, and its own height pushes
     * it fully below its resting place. The end callback checks the bound view for null before
     * clearing the animation.
     */
    private void slideCommentBox(int offset) {
        vwCommentBox.animate().setDuration(200).translationY(offset)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (vwCommentBox != null) {
                            vwCommentBox.clearAnimation();
                        }
                    }
                });
    }

    /**
     * Each frame sets height, scale and padding from interpolatedTime. The false branch grows from
     * min to max height, scale 0.8 to about 1, vertical padding 8 to 0. The true branch does the
     * reverse. Example with min 48 and max 80 at t=0.5, false branch: height 64, scale about 0.9,
     * padV 4. A delay of 0 applies the end state at once.
     */
    private void animateActionBar(final boolean expanded, int delay) {
        isActionBarExpanded = expanded;

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams lp = actionBar.getLayoutParams();
                float scale;
                int padH;
                int padV;
                if (!expanded) {
                    lp.height = (int) (actionBarMinHeight + (actionBarMaxHeight - actionBarMinHeight) * interpolatedTime);
                    scale = 0.8f + 0.19999999f * interpolatedTime;
                    padH = (int) (actionBarMinPadding + (actionBarMaxPadding - actionBarMinPadding) * interpolatedTime);
                    padV = (int) (8 - 8f * interpolatedTime);
                } else {
                    lp.height = (int) (actionBarMaxHeight - (actionBarMaxHeight - actionBarMinHeight) * interpolatedTime);
                    scale = 1f - 0.19999999f * interpolatedTime;
                    padH = (int) (actionBarMaxPadding - (actionBarMaxPadding - actionBarMinPadding) * interpolatedTime);
                    padV = (int) (0f + 8f * interpolatedTime);
                }
                actionBar.setLayoutParams(lp);
                // The back button scales from its left edge at mid height so it stays anchored.
                // The indicator container scales about the indicator's center.
                btnBack.setPivotX(0);
                btnBack.setPivotY(btnBack.getHeight() / 2);
                indicatorContainer.setPivotX(indicator.getWidth() / 2);
                indicatorContainer.setPivotY(indicator.getHeight() / 2);

                btnBack.setScaleX(scale);
                btnBack.setScaleY(scale);
                indicatorContainer.setScaleX(scale);
                indicatorContainer.setScaleY(scale);

                btnBack.setPadding(padH, padV, 0, padV);

            }
        };
        a.setDuration(delay);
        // The animation is only started while the action bar view is bound.
        if (actionBar != null) {
            actionBar.startAnimation(a);
        }
    }

    /**
     * Shows an ad only to logged-in non-guest users with ads enabled, and only after a countdown
     * runs out. Example: with countdown 2, the first call stores 1, the second stores 0, and the
     * third shows the cached native ad if one exists. The countdown is reset only when an ad is
     * actually shown.
     */
    private void showRelatedAds() {
        if (!SessionStore.isLoggedIn() || SessionStore.isGuest()) {
            return;
        }

        if (!SessionStore.adsEnabledDefault) {
            return;
        }

        int countdown = SessionStore.getReadNewsShowAdsCountdown();
        if (countdown > 0) {
            SessionStore.setReadNewsShowAdsCountdown((countdown - 1));
            return;
        }

        String id = getContext().getString(R.string.fb_article_detail_related_ads);
        NativeAd ad = (NativeAd) FbAdCache.getInstance().getAd(id);
        if (FbAdCache.getInstance().hasAd(id)) {
            vwFullscreen.setVisibility(View.VISIBLE);
            vwFullscreen.bindAd(ad);
            SessionStore.resetReadNewsShowAdsCountdown();
        }
    }

    /**
     * Hides the counter for a missing job or zero comments, otherwise shows a compact number. Pass
     * false after a local count change so a reward already used on this page is not re-enabled.
     */
    private void updateCommentCount(boolean pageChanged) {
        Job currentJob = pagerAdapter.getJobAt(currentPosition);
        if (currentJob == null) {
            tvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            if (currentJob.getCommentCount() == 0) {
                tvCommentCount.setVisibility(View.INVISIBLE);
            } else {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(NumberUtils.formatCompact(currentJob.getCommentCount()));
            }

            if (pageChanged) noCommentCoin = currentJob.getCommentCoin() <= 0;
        }
    }

    /**
     * Posted from setupPager to cover the first page, which never goes through onPageSelected.
     */
    private void showExternalArticleBox() {
        Job currentJob = pagerAdapter.getJobAt(currentPosition);
        if (currentJob != null && currentJob.isExternalArticle()) {
            hideCommentBox();
        }
    }

    /**
     * Runs the false branch of animateActionBar with no duration, so the bar lands at once on the
     * max height, full scale, zero vertical padding end state.
     */
    private void collapseActionBar() {
        animateActionBar(false, 0);
    }

    /**
     * Hides the status bar spacer instantly (duration 0). Posted from onViewCreated so the view
     * has layout params.
     */
    private void animateStatusBarPadding() {
        animateStatusBar(false, 0);
    }

    /**
     * Reports a share to RewardTracker only for a job not already marked shared.
     */
    private void reportJobShared() {
        if (pagerAdapter != null) {
            Job currentJob = pagerAdapter.getJobAt(currentPosition);
            if (currentJob != null && !currentJob.isShared()) {
                RewardTracker.getInstance().shareArticle(currentJob.getId());
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_detail_pager, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDetailPresenter();
    }

    /**
     * Overridable hook. The presenter field always holds an ArticleDetailPresenter here, which
     * other methods cast it to.
     */
    protected ArticleDetailPresenter createDetailPresenter() {
        return new ArticleDetailPresenter();
    }

    /**
     * Uses add, not replace, so this pager stays underneath. With backStack the Back key pops the
     * new fragment.
     */
    public void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .add(R.id.frameLayout, fragment);

        if (backStack) {
            transaction.addToBackStack((String) null);
        }
        transaction.commit();
    }

    /**
     * Points the share panel at the job's link and toggles its animated visibility.
     */
    @Override
    public void showArticle(Job job) {
        vwShareSocial.setShareLink(job.getShareLink());
        vwShareSocial.toggleAnimated();
    }

    /**
     * Shows the fixed 0.2 coin toast only for comments of 50 or more characters. It bumps the
     * local count, refreshes the counter without resetting the reward flag, hands the comment to
     * the visible page, clears and hides the input, and shows the reward toast at most once per
     * page.
     */
    @Override
    public void showArticleComment(Job job, Comment comment) {
        // Show toast.
        if (comment.getContent().length() >= 50) {
            String text = String.format(getString(R.string.added_coin_comment_article_message),
                    NumberUtils.floatToString(0.2f));
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }

        // Update comment display.
        Job currentJob = pagerAdapter.getJobAt(currentPosition);
        if (currentJob != null) {
            currentJob.setCommentCount(currentJob.getCommentCount() + 1);
        }
        updateCommentCount(false);

        // The cached fragment can be null if the page has not been created.
        Fragment current = pagerAdapter.getCachedFragment(currentPosition);
        if (current != null && current instanceof ArticleDetailsFragment) {
            String eventModel = new Gson().toJson(comment);
            JsonArray arr = new JsonArray();
            arr.add(eventModel);
            arr.toString();

            ((ArticleDetailsFragment) current).showComments(comment);
        }

        edtInput.setText("");
        TextHelper.hideKeyboard(getActivity());
        fadeCommentInput(false);
        ActionReward actionReward = SettingsStore.getActionReward(ActionReward.ActionType.COMMENT_ARTICLE);
        // The reward toast needs a configured COMMENT_ARTICLE reward, an unused flag and an
        // article page.
        if (actionReward != null && !noCommentCoin && current instanceof ArticleDetailsFragment) {
            ((ArticleDetailsFragment) current).showActionRewardToast(actionReward.getCoin(), ActionReward.ActionType.COMMENT_ARTICLE);
            noCommentCoin = true; // the comment reward toast is shown only once.
        }
    }

    /**
     * Logs a read for the job and for each next article whose category has a non-empty name. It
     * then builds the adapter and wires the page listener. Called through showRelatedArticles.
     */
    public void setupPager(Job job, String fragmentUri) {

        if (job.getCategory() != null && job.getCategory().getName() != null && !TextUtils.isEmpty(job.getCategory().getName()))
            MApplication.logReadArticle(job.getId(), job.getTitle(), job.getCategory().getName());

        String adsId = getString(R.string.fb_article_detail_related_ads);

        if (job.getNextArticle() != null && job.getNextArticle().size() != 0 && !nextArticlesAdded) {
            for (int index = 0; index < job.getNextArticle().size(); ++index) {
                Job nextArticle = job.getNextArticle().get(index);
                if (nextArticle.getCategory() != null && nextArticle.getCategory().getName() != null && !TextUtils.isEmpty(nextArticle.getCategory().getName()))
                    MApplication.logReadArticle(nextArticle.getId(), nextArticle.getTitle(), nextArticle.getCategory().getName());

                // Appends the whole next list, including the article itself, to each next
                // article's own list. Example: next [A, B] gives A.next and B.next each gaining
                // [A, B].
                job.getNextArticle().get(index).getNextArticle().addAll(job.getNextArticle());
            }
            nextArticlesAdded = true;
        }

        pagerAdapter = new ArticleDetailPagerAdapter(getChildFragmentManager(), job, fragmentUri, adsId);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Order matters: the old page is told it is hidden before currentPosition moves,
                // then the new page is told it is shown.
                if (currentPosition > -1) {
                    Fragment current = pagerAdapter.getCachedFragment(currentPosition);
                    if (current != null && current instanceof ArticleDetailsFragment) {
                        ((ArticleDetailsFragment) current).onPageHidden();
                    }
                }
                currentPosition = position;

                Fragment current = pagerAdapter.getCachedFragment(currentPosition);
                if (current != null && current instanceof ArticleDetailsFragment) {
                    ((ArticleDetailsFragment) current).onPageShown();
                    // Hide comment box in external article.
                    Job currentJob = pagerAdapter.getJobAt(currentPosition);
                    // External articles get no comment box.
                    if (currentJob != null && currentJob.isExternalArticle()) {
                        hideCommentBox();
                    }
                }


                // When the tutorial flag is set, the page at index 3 hides the comment box and
                // runs animateActionBar(false) if the flag reads expanded. Every other page makes
                // the box visible again.
                if (currentPosition == 3 && SessionStore.tutorialDefault) {
                    if (isActionBarExpanded) {
                        animateActionBar(false, 0);
                    }
                    vwCommentBox.setVisibility(View.INVISIBLE);
                } else {
                    vwCommentBox.setVisibility(View.VISIBLE);
                }

                // Recomputes the reward flag for the newly selected job.
                updateCommentCount(true);
            }
        });
        // Bound after setAdapter so the indicator sees the page count.
        indicator.setViewPager(viewPager);

        // onPageSelected is not delivered for the first page, so its state is set here directly.
        currentPosition = 0;
        updateCommentCount(true);
        // Posted so the box has a measured height before hideCommentBox compares translationY
        // against it.
        vwCommentBox.post(this::showExternalArticleBox);
    }

    /**
     * setupPager must come first because it replaces pagerAdapter, and the articles go into that
     * new adapter.
     */
    @Override
    public void showRelatedArticles(Job job, List<Job> articles, String fragmentUri) {

        setupPager(job, fragmentUri);

        pagerAdapter.setJobs(articles);
    }

    /**
     * Animates over 200 ms only when the requested state differs from isActionBarExpanded.
     */
    public void setCommentBoxVisible(boolean visible) {
        if ((!visible && isActionBarExpanded) || (visible && !isActionBarExpanded)) {
            animateActionBar(visible, 200);
        }
    }

    /**
     * show=false shrinks the spacer from statusBarHeight to 0, and show=true grows it from 0.
     * Example with 24 px at t=0.25: hiding gives 24 - 6 = 18. willChangeBounds tells the framework
     * the animation resizes the view.
     */
    public void animateStatusBar(final boolean show, int delay) {
        Animation a = !show ? new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                vwStatusBarPadding.getLayoutParams().height = statusBarHeight - (int) (statusBarHeight * interpolatedTime);
                vwStatusBarPadding.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        } : new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                vwStatusBarPadding.getLayoutParams().height = (int) (statusBarHeight * interpolatedTime);
                vwStatusBarPadding.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(delay);
        if (vwStatusBarPadding != null) {
            vwStatusBarPadding.startAnimation(a);
        }
    }

    @Override
    public void onInvalidArticleLink() {
    }

    /**
     * Hides the soft keyboard before the base class shows the dialog.
     */
    @Override
    public void showRequireLoginDialog(boolean enabled) {
        TextHelper.hideKeyboard(getActivity());
        super.showRequireLoginDialog(enabled);
    }

    @OnClick(R.id.articleDetailPagerFragment_btnBack)
    void backToPrevious() {
        // parentActivity is assigned in onViewCreated, before any click can arrive.
        parentActivity.closeAndRate();
    }

    /**
     * Shows at most once: the stored flag is checked and then set before the tooltip is built. Any
     * exception only logs.
     */
    public void showTutorial() {
        try {
            if (SessionStore.isShowReadArticleTutorial() || getContext() == null) {
                return;
            }

            SessionStore.setShowReadArticleTutorial(true);
            // Anchored below the page indicator. It activates after 5000 ms, closes on touch
            // inside or outside, and the close policy also carries 5000 ms.
            Tooltip.TooltipView showCase = Tooltip.make(getContext(),
                    new Tooltip.Builder(101)
                            .anchor(indicator, Tooltip.Gravity.BOTTOM)
                            .closePolicy(new Tooltip.ClosePolicy()
                                            .insidePolicy(true, false)
                                            .outsidePolicy(true, false),
                                    5000L)
                            .activateDelay(5000L)
                            .withStyleId(R.style.ToolTipLayoutStyle)
                            .fadeDuration(150L)
                            .text(getContext().getString(R.string.read_article_tutorial))
                            .withArrow(true)
                            .withOverlay(true)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .build());

            showCase.show();
            showCase.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.white));

        } catch (Exception e) {
            Log.v(LOG_TAG, "Error when showing tutorial tooltip");
        }
    }

    /**
     * Reads the "ADDED_COIN" extra, defaulting to 0. Only a positive amount with an article page
     * visible closes the share panel and shows the share reward on that page.
     */
    private BroadcastReceiver shareCoinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (vwShareSocial != null && getActivity() != null && intent != null && pagerAdapter != null) {
                float coinAdded = intent.getFloatExtra("ADDED_COIN", 0f);
                Fragment current = pagerAdapter.getCachedFragment(currentPosition);
                if (coinAdded > 0 && current instanceof ArticleDetailsFragment) {
                    vwShareSocial.toggleAnimated();

                    // Show the share reward on the article currently displayed.
                    ((ArticleDetailsFragment) current).showActionRewardToast(coinAdded, ActionReward.ActionType.SHARE_ARTICLE);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the receiver lives only as long as the
        // view.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shareCoinReceiver, new IntentFilter("COIN_ADDED_WHEN_SHARE_ARTICLE"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shareCoinReceiver);
    }

    /**
     * Only hiding is handled: a 100 ms fade, then GONE. Showing is done by showInputCommentBox,
     * which sets visibility and alpha directly.
     */
    public void fadeCommentInput(boolean show) {
        if(vwCommentInput == null) return;

        if (!show) {

            vwCommentInput.animate().setDuration(100).alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            if (vwCommentInput != null) {
                                vwCommentInput.setVisibility(View.GONE);
                                vwCommentInput.clearAnimation();
                            }
                        }
                    });
        }
    }
    public void showCommentBox() {
        // Slides only from the fully hidden position. A box mid-slide matches neither rest
        // position, so the call is ignored.
        if (ViewHelper.getTranslationY(vwCommentBox) == vwCommentBox.getHeight()) {
            slideCommentBox(0);
        }
    }

    public void hideCommentBox() {
        // Slides only from the fully shown position, so repeated calls do not restart the
        // animation.
        if (ViewHelper.getTranslationY(vwCommentBox) == 0) {
            slideCommentBox(vwCommentBox.getHeight());
        }
    }

    /**
     * Dimensions are read before the posted action bar and status bar animations need them.
     * parseArguments comes last because its callbacks build the pager using these views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity = (ArticleDetailsActivity) getActivity();

        // Returning false from onCreateActionMode cancels the selection mode. Together with the
        // two setters below, this blocks copy and paste menus on the input.
        edtInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        edtInput.setLongClickable(false);
        edtInput.setTextIsSelectable(false);

        vwShareSocial.setTitle(R.string.share_article_message);
        // A completed share in the panel reports the current job to the reward tracker.
        vwShareSocial.setListener(() -> reportJobShared());

        actionBarMinHeight = getResources().getDimensionPixelSize(R.dimen.article_detail_action_bar_min_height);
        actionBarMaxHeight = getResources().getDimensionPixelSize(R.dimen.article_detail_action_bar_max_height);
        actionBarMinPadding = getResources().getDimensionPixelSize(R.dimen.view_padding_micro);
        actionBarMaxPadding = getResources().getDimensionPixelSize(R.dimen.view_padding_medium);
        statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());

        vwStatusBarPadding.post(() -> animateStatusBarPadding());
        actionBar.post(() -> collapseActionBar());
        showRelatedAds();
        ((ArticleDetailPresenter) presenter).parseArguments(getArguments(), getActivity().getIntent());

    }

    @OnClick(R.id.commentInputView_imgSend)
    void sendComment() {
        // Posts the input text for the current job. Without an adapter or job it shows a short
        // failure toast instead.
        if (pagerAdapter != null && pagerAdapter.getJobAt(currentPosition) != null) {
            ((ArticleDetailPresenter) presenter).postComment(pagerAdapter.getJobAt(currentPosition).getId(), edtInput.getText().toString());
        }else{
            Toast.makeText(getContext(), "Gửi bình luận thất bại, vui lòng thử lại.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(2131296490)
    public void showInputCommentBox() {
        // Alpha is reset because fadeCommentInput leaves the view at 0.
        vwCommentInput.setVisibility(View.VISIBLE);
        vwCommentInput.setAlpha(1);

        edtInput.requestFocus();
        TextHelper.showKeyboard(getActivity());
    }

    @OnClick(R.id.comment_Button_vwComment)
    void onCommentClicked() {
        // Asks the visible article page to scroll to its comments.
        Fragment current = pagerAdapter.getCachedFragment(currentPosition);
        if (current != null && current instanceof ArticleDetailsFragment) {
            ((ArticleDetailsFragment) current).scrollToComments();
        }
    }

    @OnClick(R.id.comment_Button_vwShare)
    void shareArticle() {

        ((ArticleDetailPresenter) presenter).onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share panel.
        vwShareSocial.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(2131296342)
    void showReadNewsInstruction(){
        // Stacks the instruction screen on top with a back stack entry, so Back returns here.
        replaceFragment(new ReadingNewsInstructionFragment(), true);

    }
}
