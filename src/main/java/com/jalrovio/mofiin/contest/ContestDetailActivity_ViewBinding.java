/*
 * Binds ContestDetailActivity's views and click and touch handlers by id with the ButterKnife
 * helper API, on top of what BaseActivity_ViewBinding binds. Each view with a handler is also kept
 * in its own field, so unbind can remove the listener, clear the activity's fields and finally let
 * the base class release its own bindings.
 */
package com.jalrovio.mofiin.contest;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;

import me.grantland.widget.AutofitTextView;

public class ContestDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContestDetailActivity target;

  private View btnVoteView;

  private View btnJoinView;

  private View overlayView;

  private View btnShareView;

  private View btnDeleteView;

  private View btnCloseView;

  private View appbarView;

  /**
   * The lint suppression is for the touch listener on the app bar, which consumes touches without
   * a matching performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public ContestDetailActivity_ViewBinding(final ContestDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.contestDetailActivity_toolBar, "field 'toolbar'", ViewGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.contestDetailActivity_tvTitle, "field 'tvTitle'", AutofitTextView.class);
    target.vwBackground = Utils.findRequiredView(source, R.id.contestDetailActivity_vwBackground, "field 'vwBackground'");
    target.lnlAction = Utils.findRequiredViewAsType(source, R.id.contestDetailActivity_lnlAction, "field 'lnlAction'", ViewGroup.class);
    // findRequiredView fails with the quoted description if the id is missing; castView then
    // checks the found view is a Button before assigning it.
    btnVoteView = Utils.findRequiredView(source, R.id.contestDetailActivity_btnVote, "field 'btnVote' and method 'onVoteClick'");
    target.btnVote = Utils.castView(btnVoteView, R.id.contestDetailActivity_btnVote, "field 'btnVote'", Button.class);
    btnVoteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoteClick();
      }
    });
    btnJoinView = Utils.findRequiredView(source, R.id.contestDetailActivity_btnJoin, "field 'btnJoin' and method 'onJoinClick'");
    target.btnJoin = Utils.castView(btnJoinView, R.id.contestDetailActivity_btnJoin, "field 'btnJoin'", Button.class);
    btnJoinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJoinClick();
      }
    });
    target.vwShareSocial = Utils.findRequiredViewAsType(source, R.id.contestDetailActivity_vwShareSocial, "field 'vwShareSocial'", SocialShareViewFullScreen.class);
    target.lnlEdit = Utils.findRequiredViewAsType(source, R.id.editVideoBottomSheetView_btnEdit, "field 'lnlEdit'", ViewGroup.class);
    target.lnlSectionEditVideo = Utils.findRequiredViewAsType(source, R.id.contestDetailActivity_lnlEditVideo, "field 'lnlSectionEditVideo'", ViewGroup.class);
    // The overlay has no cast because the activity declares it as a plain View.
    overlayView = Utils.findRequiredView(source, R.id.contestDetailActivity_vwOverlay, "field 'vwOverlay' and method 'dismissOverlay'");
    target.vwOverlay = overlayView;
    overlayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissOverlay();
      }
    });
    btnShareView = Utils.findRequiredView(source, R.id.contestDetailActivity_btnShare, "field 'btnShare' and method 'onShareContest'");
    target.btnShare = Utils.castView(btnShareView, R.id.contestDetailActivity_btnShare, "field 'btnShare'", ImageView.class);
    btnShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareContest();
      }
    });
    // The delete and close buttons bind only methods, so no activity field is set for them.
    btnDeleteView = Utils.findRequiredView(source, R.id.editVideoBottomSheetView_btnDelete, "method 'deleteVideo'");
    btnDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteVideo();
      }
    });
    btnCloseView = Utils.findRequiredView(source, R.id.editVideoBottomSheetView_btnClose, "method 'closeView'");
    btnCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeView();
      }
    });
    appbarView = Utils.findRequiredView(source, R.id.contestDetailActivity_appbar, "method 'onAppbarTouch'");
    // A plain OnTouchListener is used, so the value returned by onAppbarTouch decides whether the
    // touch is consumed.
    appbarView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onAppbarTouch();
      }
    });
  }

  @Override
  public void unbind() {
    ContestDetailActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.vwBackground = null;
    target.lnlAction = null;
    target.btnVote = null;
    target.btnJoin = null;
    target.vwShareSocial = null;
    target.lnlEdit = null;
    target.lnlSectionEditVideo = null;
    target.vwOverlay = null;
    target.btnShare = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the activity.
    btnVoteView.setOnClickListener(null);
    btnVoteView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    appbarView.setOnTouchListener(null);
    appbarView = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
