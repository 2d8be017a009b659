/*
 * Shows a swipeable pager of photo pages for a job, with a top bar that resizes, a comment box and
 * a social-share panel, and acts as the view for a FunDetailPresenter. onViewCreated reads
 * dimension sizes, posts a collapse of the bar and asks the presenter to load from the fragment
 * arguments and the activity intent. The presenter answers through showJobAt, which builds the
 * pager from the job and its next photos. currentPosition follows the selected page and drives the
 * comment counter and comment clicks, while commentPosition is taken from it when a comment is
 * sent. Views are bound by FunDetailsPagerFragment_ViewBinding and can become null after unbind,
 * which the animation listeners check for.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.FullscreenAdView;
import com.jalrovio.mofiin.custom.MCirclePageIndicator;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;
import com.jalrovio.mofiin.helper.RewardTracker;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FunDetailsPagerFragment extends MvpFragment implements FunDetailView {
    private static final String TAG = FunDetailsPagerFragment.class.getName();
    @BindView(R.id.funDetailPagerFragment_indicator)
    MCirclePageIndicator indicator;
    @BindView(R.id.funDetailPagerFragment_viewPager)
    ViewPager viewPager;
    @BindView(R.id.funDetailPagerFragment_actionBar)
    public ViewGroup actionBar;
    @BindView(R.id.funDetailPagerFragment_btnBack)
    public View btnBack;
    @BindView(R.id.funDetailPagerFragment_indicatorContainer)
    View indicatorContainer;
    @BindView(R.id.funDetailActivity_vwShareSocial)
    SocialShareViewFullScreen vwShareSocial;
    @BindView(R.id.commentInputView_edtInput)
    EditText edtInput;
    @BindView(R.id.funDetailPagerFragment_vwCommentInput)
    View vwCommentInput;
    @BindView(R.id.commentInputView_imgSend)
    ImageView imgSend;
    @BindView(R.id.commentView_tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.funDetailPagerFragment_vwCommentBox)
    View vwCommentBox;
    @BindView(R.id.funDetailPagerFragment_vwFullscreen)
    FullscreenAdView vwFullscreen;
    /**
     * Pixel sizes read in onViewCreated; animateActionBar moves the back button's start padding
     * between them.
     */
    private int paddingMicro, paddingMedium;
    /**
     * Pixel heights between which animateActionBar interpolates the action bar.
     */
    private int actionBarMinHeight, actionBarMaxHeight;
    /**
     * Holds the last value passed to animateActionBar, set before the animation runs;
     * setActionBarVisible compares against it so a repeated request starts no new animation.
     */
    private boolean actionBarExpanded = true;
    private FunDetailPagerAdapter pagerAdapter;
    /**
     * Stays -1 until setupPager sets it to 0; onPageSelected then keeps it on the shown page.
     */
    private int currentPosition = -1;
    // The page a comment was sent from, so a reply that arrives after a swipe still goes there.
    private int commentPosition;
    private int screenWidth;
    private boolean photosLoaded = false;

    /**
     * Arguments are stored under JOB_ID, INDEX and SCROLL_TO; onViewCreated hands the whole bundle
     * to the presenter's loadFromArgs.
     */
    public static FunDetailsPagerFragment newInstance(int jobId, int index, String scrollTo) {
        FunDetailsPagerFragment fragment = new FunDetailsPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("JOB_ID", jobId);
        bundle.putInt("INDEX", index);
        bundle.putString("SCROLL_TO", scrollTo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Slides the comment box over 200 ms: 0 puts it in place, its own height moves it down by its
     * full height; the end listener checks for null because unbind may clear the field before the
     * animation ends.
     */
    private void translateCommentBox(int translationY) {
        vwCommentBox.animate().setDuration(200).translationY(translationY).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (vwCommentBox != null)
                    vwCommentBox.clearAnimation();
            }
        });
    }

    /**
     * Builds a one-off Animation whose applyTransformation resizes the bar each frame instead of
     * animating a single property, so height, scale and padding all move together from
     * interpolatedTime 0 to 1.
     */
    private void animateActionBar(final boolean expanded, int duration) {
        actionBarExpanded = expanded;

        // Create action bar animation
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Override applyTransformation by changing action bar height and other esthetic effects
                ViewGroup.LayoutParams layoutParams = actionBar.getLayoutParams();
                float backIconScale;
                int backContainerPaddingStart, backContainerPaddingVertical;
                if (expanded) {
                    // With expanded true the height runs from max down to min, e.g. max 100, min
                    // 60 at time 0.5 gives 100 - 40 * 0.5 = 80; the icons scale from 1 toward 0.8
                    // and vertical padding grows from 0 to 8, and the else branch runs the same
                    // values in reverse.
                    layoutParams.height = (int) (actionBarMaxHeight - (actionBarMaxHeight - actionBarMinHeight) * interpolatedTime);
                    backIconScale = 1f - 0.19999999f * interpolatedTime;
                    backContainerPaddingStart = (int) (paddingMedium - (paddingMedium - paddingMicro) * interpolatedTime);
                    backContainerPaddingVertical = (int) (interpolatedTime * 8f + 0f);
                } else {
                    layoutParams.height = (int) (actionBarMinHeight + (actionBarMaxHeight - actionBarMinHeight) * interpolatedTime);
                    backIconScale = 0.19999999f * interpolatedTime + 0.8f;
                    backContainerPaddingStart = (int) (paddingMicro + (paddingMedium - paddingMicro) * interpolatedTime);
                    backContainerPaddingVertical = (int) (8f - interpolatedTime * 8f);
                }
                actionBar.setLayoutParams(layoutParams);
                // Pivots are reset each frame so the back button shrinks toward its left edge at
                // mid-height and the indicator container shrinks about a centre taken from the
                // indicator's size.
                btnBack.setPivotX(0);
                btnBack.setPivotY(btnBack.getHeight() / 2);
                indicatorContainer.setPivotX(indicator.getWidth() / 2);
                indicatorContainer.setPivotY(indicator.getHeight() / 2);
                btnBack.setScaleX(backIconScale);
                btnBack.setScaleY(backIconScale);
                indicatorContainer.setScaleX(backIconScale);
                indicatorContainer.setScaleY(backIconScale);
                // Only the start and vertical padding change; end padding is held at 0.
                btnBack.setPadding(backContainerPaddingStart, backContainerPaddingVertical, 0, backContainerPaddingVertical);
            }
        };
        // collapseActionBar passes a zero duration, so the bar goes straight to its end state.
        anim.setDuration(duration);

        // Start the animation on the toolbar
        if (actionBar != null)
            actionBar.startAnimation(anim);
    }

    /**
     * The label shows the count of the job at currentPosition; INVISIBLE rather than GONE keeps
     * its layout space when there is no job or the count is 0.
     */
    private void updateCommentCount() {
        Job job = pagerAdapter.getJobAt(currentPosition);
        if (job == null || job.getCommentCount() == 0) {
            tvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(NumberUtils.formatCompact(job.getCommentCount()));
        }
    }

    private void collapseActionBar() {
        animateActionBar(false, 0);
    }

    /**
     * The reward call is made only for a job not yet marked shared; the share panel's listener set
     * in onViewCreated triggers this.
     */
    private void trackShare() {
        if (pagerAdapter != null) {
            Job job = pagerAdapter.getJobAt(currentPosition);
            if (job != null && !job.isShared())
                RewardTracker.getInstance().shareArticle(job.getId());
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_fun_detail_pager, viewGroup, false);
    }

    protected FunDetailPresenter newPresenter() {
        return new FunDetailPresenter();
    }

    /**
     * The share link is set before the panel is toggled so it opens with this job's link.
     */
    @Override
    public void displayJob(Job job) {
        vwShareSocial.setShareLink(job.getShareLink());
        vwShareSocial.toggleAnimated();
    }

    @Override
    public void showJobAt(Job job, int position, String scrollTo) {
        setupPager(job, position, scrollTo);
    }

    /**
     * Bumps the adapter's own copy of the count for the job at commentPosition and inserts the
     * comment into that page's fragment at the job's start index if the fragment is cached;
     * updateCommentCount then shows the count for currentPosition, so after a swipe the label
     * belongs to the new page.
     */
    @Override
    public void showCommentAdded(Job job, Comment comment) {
        pagerAdapter.getJobAt(commentPosition).setCommentCount(pagerAdapter.getJobAt(commentPosition).getCommentCount() + 1);
        updateCommentCount();
        Fragment fragment = pagerAdapter.getCachedFragment(commentPosition);
        if (fragment != null && fragment instanceof FunDetailV3Fragment) {
            FunDetailV3Fragment funDetailV3Fragment = (FunDetailV3Fragment) fragment;
            funDetailV3Fragment.addComment(comment, pagerAdapter.getJobAt(commentPosition).getStartIndexComment());
        }
        edtInput.setText("");
        TextHelper.hideKeyboard(getActivity());
        setCommentInputShown(false);
    }

    /**
     * Animates only when the request differs from actionBarExpanded, with a 200 ms duration.
     */
    public void setActionBarVisible(boolean visible) {
        if ((!visible && actionBarExpanded) || (visible && !actionBarExpanded))
            animateActionBar(visible, 200);
    }

    /**
     * On a load failure the user is sent to MainActivity and the host activity is closed.
     */
    @Override
    public void showLoadError() {
        startActivity(new Intent(this.getActivity(), MainActivity.class));
        getActivity().finish();
    }

    /**
     * The list holds the given job first, then its next photos, and the adapter gets position and
     * scrollTo to pass on; currentPosition is reset to 0 after the adapter is attached and the
     * counter is shown for that page.
     */
    public void setupPager(Job job, int position, String scrollTo) {
        List<Job> listJobs = new ArrayList<>();
        if (!photosLoaded) {
            listJobs.add(job);
            listJobs.addAll(job.getNextPhoto());
            photosLoaded = false;
        }
        pagerAdapter = new FunDetailPagerAdapter(getChildFragmentManager(), listJobs, position, scrollTo);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected receives the newly selected page. The comment box is made visible again
                // and the counter is refreshed for it.
                currentPosition = position;
                pagerAdapter.getCachedFragment(currentPosition);
                vwCommentBox.setVisibility(View.VISIBLE);
                updateCommentCount();
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        indicator.setViewPager(viewPager);
        currentPosition = 0;
        updateCommentCount();
    }

    /**
     * The keyboard is hidden before the base class shows its dialog.
     */
    @Override
    public void showRequireLoginDialog(boolean enabled) {
        TextHelper.hideKeyboard(getActivity());
        super.showRequireLoginDialog(enabled);
    }

    @OnClick(R.id.funDetailPagerFragment_btnBack)
    void backToPrevious() {
        getActivity().onBackPressed();
    }

    /**
     * Slides in only when the box sits exactly one height down, so a box mid-animation is left
     * alone.
     */
    public void showCommentBox() {
        if (ViewHelper.getTranslationY(vwCommentBox) == vwCommentBox.getHeight())
            translateCommentBox(0);
    }

    /**
     * Only hiding is handled here: a 100 ms fade to alpha 0, then GONE once it ends; showing goes
     * through showInputCommentBox.
     */
    public void setCommentInputShown(boolean visible) {
        if (vwCommentInput == null)
            return;
        if (!visible) {
            vwCommentInput.animate().setDuration(100).alpha(0).setListener(new AnimatorListenerAdapter() {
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

    public void hideCommentBox() {
        // Slides out only from the fully shown position 0, mirroring showCommentBox.
        if (ViewHelper.getTranslationY(vwCommentBox) == 0)
            translateCommentBox(vwCommentBox.getHeight());
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        vwShareSocial.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A tap on the comment area asks the current page's fragment to load more, if that page is
     * cached and is a FunDetailV3Fragment.
     */
    @OnClick(R.id.commentView_lnlComment)
    void onCommentClicked() {
        Fragment fragment = pagerAdapter.getCachedFragment(currentPosition);
        if (fragment != null && fragment instanceof FunDetailV3Fragment) {
            FunDetailV3Fragment funDetailV3Fragment = (FunDetailV3Fragment) fragment;
            funDetailV3Fragment.loadMore();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posts the current text of the input for the job on the current page; the presenter's reply
     * arrives in showCommentAdded.
     */
    @OnClick(R.id.commentInputView_imgSend)
    void sendComment() {
        commentPosition = currentPosition;
        ((FunDetailPresenter) presenter).postComment(pagerAdapter.getJobAt(commentPosition).getId(), edtInput.getText().toString());
    }

    /**
     * Sets up the input and share panel, reads pixel sizes that the bar animation needs, and only
     * then starts loading through the presenter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A callback that returns false from onCreateActionMode stops the selection action mode,
        // so together with the two calls below the input shows no copy or paste menu.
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
        vwShareSocial.setTitle(R.string.share_photo);
        vwShareSocial.setListener(() -> trackShare());
        actionBarMinHeight = getResources().getDimensionPixelSize(R.dimen.article_detail_action_bar_min_height);
        actionBarMaxHeight = getResources().getDimensionPixelSize(R.dimen.article_detail_action_bar_max_height);
        paddingMicro = getResources().getDimensionPixelSize(R.dimen.view_padding_micro);
        paddingMedium = getResources().getDimensionPixelSize(R.dimen.view_padding_medium);
        screenWidth = DisplayUtils.getStatusBarHeight(getContext());
        // Posted so the collapse runs after layout, when btnBack has a measured height for its
        // pivot.
        actionBar.post(() -> collapseActionBar());
        ((FunDetailPresenter) presenter).loadFromArgs(getArguments(), getActivity().getIntent());
    }

    /**
     * The pager's current item index is what the presenter receives, not currentPosition.
     */
    @OnClick(R.id.commentView_lnlShare)
    void shareArticle() {
        ((FunDetailPresenter) presenter).showPhoto(viewPager.getCurrentItem());
    }

    /**
     * Alpha is reset to 1 because a previous hide leaves the view faded out; focus comes before
     * the keyboard so the keyboard has a target.
     */
    @OnClick(R.id.commentView_lnlInput)
    public void showInputCommentBox() {
        vwCommentInput.setVisibility(View.VISIBLE);
        vwCommentInput.setAlpha(1f);
        edtInput.requestFocus();
        TextHelper.showKeyboard(getActivity());
    }
}
