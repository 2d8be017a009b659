/*
 * Hosts the video list as a child fragment and lays an edit bottom panel and a dimming overlay
 * over it. A single flag records whether the panel is shown, and animateEditPanel flips it each
 * time it is called. Hiding fades the overlay and slides the panel down by its own height; showing
 * reverses this. Because hideEditPanel only toggles, it also opens the panel when the panel is
 * hidden. The panel's buttons first toggle it and then forward edit or delete to the child list
 * fragment, and the upload button checks the upload limit first.
 */
package com.jalrovio.mofiin.uploadvideo.videolist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.dialog.UploadVideoOutOfSlotDialog;
import com.jalrovio.mofiin.uploadvideo.SelectUploadVideoCategoryActivity;

public class MyVideoListContainerFragment extends BaseFragment {
    @BindView(R.id.myVideoListContainerFragment_lnlEditVideo)
    public View lnlEditVideo;
    @BindView(R.id.myVideoListContainerFragment_vwOverlay)
    public View vwOverlay;
    @BindView(R.id.editVideoBottomSheetView_btnEdit)
    public View btnEdit;
    /**
     * Starts true so that the zero-duration toggle posted from onViewCreated ends with the panel
     * hidden.
     */
    private boolean isEditPanelShown = true;
    private MyVideoListFragment videoListFragment;

    public static MyVideoListContainerFragment newInstance() {
        return new MyVideoListContainerFragment();
    }

    /**
     * duration is in milliseconds, and 0 makes the change immediate. Each call flips
     * isEditPanelShown, whatever the current state.
     */
    private void animateEditPanel(int duration) {
        ViewPropertyAnimator animate;

        if (isEditPanelShown) {
            //hide edit panel
            vwOverlay.animate().setDuration(duration).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Made invisible only after the fade ends, so the overlay stays visible while
                    // it fades out.
                    vwOverlay.setVisibility(View.INVISIBLE);
                    vwOverlay.clearAnimation();
                }
            });
            // Slides down by the panel's current height, which is why the first call is posted
            // until after layout, when that height is known.
            lnlEditVideo.animate().setDuration(duration).translationY(lnlEditVideo.getHeight())
                    .alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lnlEditVideo.setVisibility(View.INVISIBLE);
                    lnlEditVideo.clearAnimation();
                }
            });
            // The flag flips at once rather than when the animation ends, so a second call during
            // the animation reverses it.
            isEditPanelShown = false;
        } else {
            //show edit panel
            vwOverlay.animate().setDuration(duration).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    vwOverlay.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Made visible when the animation starts, so the fade-in can be seen.
                    vwOverlay.setVisibility(View.VISIBLE);
                }
            });
            animate = lnlEditVideo.animate().setDuration(duration).translationY(0).alpha(1f);
            animate.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lnlEditVideo.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    lnlEditVideo.setVisibility(View.VISIBLE);
                }
            });

            isEditPanelShown = true;
        }


    }

    private void hideEditPanel() {
        // Toggles with a 200 ms animation; it opens the panel when the panel is already hidden.
        animateEditPanel(200);
    }

    private void toggleEditPanelImmediately() {
        animateEditPanel(0);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_video_tab, container, false);
    }

    public void setEditButtonVisible(boolean isVisible) {
        btnEdit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Since the call toggles, this opens the panel when it is hidden and closes it when it is
        // shown.
        hideEditPanel();
    }

    public boolean handleBackPress() {
        // vwOverlay is null before the views are bound and after unbind, so back is not consumed
        // then. Returning true means the press only closed the panel.
        if (isEditPanelShown && vwOverlay != null) {
            hideEditPanel();
            return true;
        }

        return false;
    }

    @OnClick(R.id.editVideoBottomSheetView_btnClose)
    public void closeView() {
        hideEditPanel();
    }

    @OnClick(R.id.editVideoBottomSheetView_btnDelete)
    public void deleteVideo() {
        hideEditPanel();
        // videoListFragment is assigned in onViewCreated, so these handlers rely on the view
        // having been created.
        videoListFragment.deleteSelectedVideo();
    }

    @OnClick(R.id.myVideoListContainerFragment_vwOverlay)
    public void dismissOverlay() {
        hideEditPanel();
    }

    @OnClick(R.id.editVideoBottomSheetView_btnEdit)
    public void editVideo() {
        hideEditPanel();

        videoListFragment.editSelectedVideo();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation the child fragment may already be in the container; reusing it avoids
        // adding a second list.
        if (getChildFragmentManager().findFragmentById(R.id.myVideoListContainerFragment_frameLayout) instanceof MyVideoListFragment) {
            videoListFragment = (MyVideoListFragment) getChildFragmentManager().findFragmentById(R.id.myVideoListContainerFragment_frameLayout);
        } else {
            videoListFragment = new MyVideoListFragment();
            // A new child list fragment is added only when none is already in the container.
            getChildFragmentManager().beginTransaction().add(R.id.myVideoListContainerFragment_frameLayout, videoListFragment).commit();
        }

        //hide the edit panel once lnlEditVideo has been laid out
        lnlEditVideo.post(this::toggleEditPanelImmediately);
    }

    @OnClick(R.id.myVideoListContainerFragment_tvUploadVideo)
    public void uploadVideo() {
        // Shows the out-of-slot dialog once the uploads counted by SessionStore reach the limit
        // from SettingsStore. For example, 3 used with a limit of 3 opens the dialog.
        if (SessionStore.getCurrentUploadVideoTime() >= SettingsStore.getUploadVideoLimit()) {
            new UploadVideoOutOfSlotDialog(getContext()).show();
        } else {
            Intent intent = new Intent(getActivity(), SelectUploadVideoCategoryActivity.class);
            startActivityForResult(intent, 291);
        }
    }
}
