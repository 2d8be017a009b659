/*
 * Adapts the shared upload form for contest videos and adds a one-time policy gate. submitVideo
 * hides the keyboard, then either runs the base upload right away or, if the SessionStore flag is
 * not yet set, opens the policy dialog. When the dialog's listener fires, resumeUpload sets the
 * flag and then runs the base upload, so later submits skip the dialog. The host's submit label
 * and title switch between create and update modes.
 */
package com.jalrovio.mofiin.contest;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.custom.dialog.UploadVideoPolicyDialog;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.uploadvideo.UploadVideoFragment;
import com.jalrovio.mofiin.uploadvideo.UploadVideoPresenter;
import com.jalrovio.mofiin.utils.TextHelper;

public class ContestUploadVideoFragment extends UploadVideoFragment {
    /**
     * Created on first need and then reused across submits.
     */
    private UploadVideoPolicyDialog policyDialog;

    @Override
    protected UploadVideoPresenter createUploadPresenter() {
        return new ContestPhotoPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createUploadPresenter();
    }


    @Override
    public void submitVideo() {
        TextHelper.hideKeyboard(getActivity());
        if (SessionStore.isShowedUploadVideoPolicyDialog()) {
            super.submitVideo();
        }
        else {
            // The upload policy must be accepted once before the first upload
            if (policyDialog == null)
                policyDialog = new UploadVideoPolicyDialog(getContext());
            // The isShowing check stops a second tap from showing the dialog again or replacing
            // its listener.
            if (!policyDialog.isShowing()) {
                policyDialog.show();
                policyDialog.setListener(this::resumeUpload);
            }
        }
    }

    /**
     * The flag is set before uploading, so the next submit goes straight to the base upload.
     */
    private void resumeUpload() {
        SessionStore.setShowedUploadVideoPolicyDialog(true);
        super.submitVideo();
    }

    /**
     * Casts the host, so this fragment works only inside ContestUploadVideoActivity.
     */
    @Override
    public void showCreateMode() {
        ((ContestUploadVideoActivity) getActivity()).setSubmitText(R.string.send);
        getActivity().setTitle(R.string.create_video);
    }

    @Override
    public void showUpdateMode() {
        ((ContestUploadVideoActivity) getActivity()).setSubmitText(R.string.update);
        getActivity().setTitle(R.string.update_video);
    }
}
