/*
 * Connects the fragment's inflated layout to its fields and routes clicks to its methods, using
 * Butter Knife's binding helpers. The constructor finds each view by id, casting it when the
 * fragment field has a concrete type, and attaches a debouncing listener that forwards to the
 * fragment. Every clickable view is also kept in a private field of this class. unbind() must come
 * after construction and only once: it nulls the fragment's fields, detaches each stored listener
 * and then lets the base binding clean up.
 */
package com.jalrovio.mofiin.v2.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.NonSwipeableViewPager;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind(), which uses null to detect that the bindings were
   * already cleared.
   */
  private MainFragment fragment;

  /**
   * This and the other private View fields exist only so unbind() can detach the click listeners;
   * the fragment never sees them.
   */
  private View newsTab;

  private View funTab;

  private View questTab;

  private View profileTab;

  private View videoTab;

  private View inviteFriendButton;

  private View floatButton;

  private View menuIcon;

  private View searchButton;

  private View leaderBoardButton;

  /**
   * Each Utils lookup throws if the id is absent from view, and the quoted description is what
   * that error reports, naming the field and click method that needed the view.
   */
  public MainFragment_ViewBinding(final MainFragment fragment, View view) {
    super(fragment, view);
    this.fragment = fragment;

    fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.mainFragment_viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    View newsView;
    // The view is looked up once and then cast, because the same object is stored in a typed
    // fragment field and also receives the click listener.
    newsView = Utils.findRequiredView(view, R.id.mainFragment_tvNews, "field 'tvNews' and method 'onBottomButtonClicked'");
    fragment.tvNews = Utils.castView(newsView, R.id.mainFragment_tvNews, "field 'tvNews'", TextView.class);
    newsTab = newsView;
    // All five bottom tabs share onBottomButtonClicked and pass the clicked view along, so the
    // fragment tells the tabs apart from that argument alone.
    newsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onBottomButtonClicked(clickedView);
      }
    });
    View funView = Utils.findRequiredView(view, R.id.mainFragment_tvFun, "field 'tvFun' and method 'onBottomButtonClicked'");
    fragment.tvFun = Utils.castView(funView, R.id.mainFragment_tvFun, "field 'tvFun'", TextView.class);
    funTab = funView;
    funView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onBottomButtonClicked(clickedView);
      }
    });
    View questView = Utils.findRequiredView(view, R.id.mainFragment_tvQuest, "field 'tvQuest' and method 'onBottomButtonClicked'");
    fragment.tvQuest = Utils.castView(questView, R.id.mainFragment_tvQuest, "field 'tvQuest'", TextView.class);
    questTab = questView;
    questView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onBottomButtonClicked(clickedView);
      }
    });
    // The quest counter is bound for display only and gets no listener, so unbind() has nothing to
    // detach for it.
    fragment.tvQuestCount = Utils.findRequiredViewAsType(view, R.id.mainFragment_tvQuestCount, "field 'tvQuestCount'", TextView.class);
    View profileView = Utils.findRequiredView(view, R.id.mainFragment_tvProfile, "field 'tvProfile' and method 'onBottomButtonClicked'");
    fragment.tvProfile = Utils.castView(profileView, R.id.mainFragment_tvProfile, "field 'tvProfile'", TextView.class);
    profileTab = profileView;
    profileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onBottomButtonClicked(clickedView);
      }
    });
    View videoView = Utils.findRequiredView(view, R.id.mainFragment_tvVideo, "field 'tvVideo' and method 'onBottomButtonClicked'");
    fragment.tvVideo = Utils.castView(videoView, R.id.mainFragment_tvVideo, "field 'tvVideo'", TextView.class);
    videoTab = videoView;
    videoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onBottomButtonClicked(clickedView);
      }
    });
    fragment.tvCoins = Utils.findRequiredViewAsType(view, R.id.mainFragment_tvCoins, "field 'tvCoins'", TextView.class);
    View inviteFriendView = Utils.findRequiredView(view, R.id.mainActivity_imgInviteFriend, "field 'imgInviteFriend' and method 'openInviteFriendActivity'");
    fragment.imgInviteFriend = Utils.castView(inviteFriendView, R.id.mainActivity_imgInviteFriend, "field 'imgInviteFriend'", ImageView.class);
    inviteFriendButton = inviteFriendView;
    inviteFriendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is dropped here because openInviteFriendActivity takes no arguments, as
        // do the camera, menu, search and leaderboard handlers below.
        fragment.openInviteFriendActivity();
      }
    });
    fragment.tvReferralHighlight = Utils.findRequiredViewAsType(view, R.id.mainActivity_tvReferralHighlight, "field 'tvReferralHighlight'", TextView.class);
    // These two are bound as plain View without a cast, so any view type at these ids is accepted.
    fragment.lnlActionBar = Utils.findRequiredView(view, R.id.mainFragment_lnlActionBar, "field 'lnlActionBar'");
    fragment.vwContentContainer = Utils.findRequiredView(view, R.id.mainFragment_vwContentContainer, "field 'vwContentContainer'");
    View floatView = Utils.findRequiredView(view, R.id.mainFragment_floatActionButton, "field 'floatActionButton' and method 'openCamera'");
    // The view at this id must be an instance of FloatingActionButton, or castView throws while the layout is
    // bound.
    fragment.floatActionButton = Utils.castView(floatView, R.id.mainFragment_floatActionButton, "field 'floatActionButton'", com.getbase.floatingactionbutton.FloatingActionButton.class);
    floatButton = floatView;
    floatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.openCamera();
      }
    });
    fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View menuIconView = Utils.findRequiredView(view, R.id.menuIconTet, "field 'menuIconTet' and method 'onTetMenuIconClicked'");
    fragment.menuIconTet = Utils.castView(menuIconView, R.id.menuIconTet, "field 'menuIconTet'", ImageView.class);
    menuIcon = menuIconView;
    menuIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onTetMenuIconClicked();
      }
    });
    fragment.tempView = Utils.findRequiredView(view, R.id.tempView, "field 'tempView'");
    // Search and leaderboard have no fragment field; the description names only the method, and
    // the private reference is kept solely for unbind().
    View searchView = Utils.findRequiredView(view, R.id.mainFragment_icSearch, "method 'openSearchActivity'");
    searchButton = searchView;
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.openSearchActivity();
      }
    });
    View leaderBoardView = Utils.findRequiredView(view, R.id.mainFragment_icLeaderBoard, "method 'openLeaderBoardActivity'");
    leaderBoardButton = leaderBoardView;
    leaderBoardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.openLeaderBoardActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment fragment = this.fragment;
    // A second unbind() throws here instead of touching views that were already released.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so even if a later step throws, any further call
    // still fails the check above.
    this.fragment = null;
    fragment.viewPager = null;
    fragment.tvNews = null;
    fragment.tvFun = null;
    fragment.tvQuest = null;
    fragment.tvQuestCount = null;
    fragment.tvProfile = null;
    fragment.tvVideo = null;
    fragment.tvCoins = null;
    fragment.imgInviteFriend = null;
    fragment.tvReferralHighlight = null;
    fragment.lnlActionBar = null;
    fragment.vwContentContainer = null;
    fragment.floatActionButton = null;
    fragment.tvTitle = null;
    fragment.menuIconTet = null;
    fragment.tempView = null;
    // Each listener is an anonymous class holding the fragment, so removing it means the views no
    // longer keep the fragment reachable.
    newsTab.setOnClickListener(null);
    newsTab = null;
    funTab.setOnClickListener(null);
    funTab = null;
    questTab.setOnClickListener(null);
    questTab = null;
    profileTab.setOnClickListener(null);
    profileTab = null;
    videoTab.setOnClickListener(null);
    videoTab = null;
    inviteFriendButton.setOnClickListener(null);
    inviteFriendButton = null;
    floatButton.setOnClickListener(null);
    floatButton = null;
    menuIcon.setOnClickListener(null);
    menuIcon = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    leaderBoardButton.setOnClickListener(null);
    leaderBoardButton = null;
    // The base binding is cleaned up last, after every field this class added has been released.
    super.unbind();
  }
}
