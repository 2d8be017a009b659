/*
 * Adapts the shared upload form for contest photos. It supplies a ContestUploadPresenter as the
 * screen's presenter, sends the title and tags text to it on submit, sets the host's submit label
 * and title in create mode, and loads thumbnails from a local file path.
 */
package com.jalrovio.mofiin.contest;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.uploadvideo.UploadVideoFragment;
import com.jalrovio.mofiin.uploadvideo.UploadVideoPresenter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.io.File;

public class ContestUploadPhotoFragment extends UploadVideoFragment {
    @Override
    protected UploadVideoPresenter createUploadPresenter() {
        return new ContestUploadPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createUploadPresenter();
    }


    /**
     * Calls the presenter's submit directly instead of the base submitVideo. The cast assumes
     * presenter is the ContestUploadPresenter returned by createPresenter.
     */
    @Override
    public void submitVideo() {
        ((ContestUploadPresenter) presenter).submit(edtTitle.getText().toString(), edtTags.toString());
    }

    /**
     * Casts the host, so this fragment works only inside ContestUploadPhotoActivity.
     */
    @Override
    public void showCreateMode() {
        ((ContestUploadPhotoActivity) getActivity()).setSubmitText(R.string.send);
        getActivity().setTitle(R.string.submit_photo);
    }

    @Override
    public void loadThumbnail(String thumbnail) {
        ImageUtils.loadFileImage(imgThumb, new File(thumbnail));
    }
}
