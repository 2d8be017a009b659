/*
 * Screen for creating or editing an upload, with a thumbnail, a title field capped at
 * maxTitleLength characters with a live count, and a tag input. When the view is created it
 * attaches the length guard and passes the activity's intent extras to UploadVideoPresenter. The
 * presenter calls back into showVideo, loadThumbnail and the create or update mode methods.
 * submitVideo sends the title, the tag text and the loaded thumbnail bitmap to the presenter,
 * which answers with finishWithResult or an error. Tapping the thumbnail asks the presenter to
 * play the video, which comes back as playVideo or one of two dialogs.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cunoraz.tagview.InputTagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.dialog.FileNotFoundDialog;
import com.jalrovio.mofiin.custom.dialog.NotSupportViewVideoOnlineDialog;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadVideoFragment extends MvpFragment implements UploadVideoView {
    /**
     * Static, so every instance shares it; the counter in onNoteTextChanged prints a literal 200
     * instead of reading this, so the two must change together.
     */
    public static int maxTitleLength = 200;
    @BindView(R.id.uploadVideoFragment_imgThumb)
    public SimpleDraweeView imgThumb;
    @BindView(R.id.uploadVideoFragment_tvCharacterCount)
    public TextView tvCharacterCount;
    @BindView(R.id.uploadVideoFragment_edtTitle)
    public EditText edtTitle;
    @BindView(R.id.uploadVideoFragment_edtTags)
    public InputTagView edtTags;
    /**
     * Set only when the thumbnail loader delivers while the views are bound; until then
     * submitVideo passes null.
     */
    private Bitmap thumbBitmap;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_video, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createUploadPresenter();
    }

    /**
     * Protected and typed as UploadVideoPresenter, so a subclass can return its own presenter
     * subclass; the casts to UploadVideoPresenter in this class rely on that type.
     */
    protected UploadVideoPresenter createUploadPresenter() {
        return new UploadVideoPresenter();
    }

    @Override
    public void showVideo(UploadVideo video) {
        // External covers load from the thumb URL; otherwise the thumb is treated as a local file
        // path.
        if (video.isExternalCoverLink()) {
            ImageUtils.loadImageUrl(imgThumb, video.getThumb());
        } else {
            ImageUtils.loadFileImage(imgThumb, new File(video.getThumb()));
        }
        edtTitle.setText(video.getTitle());
        // A null or empty tag list adds nothing; each tag becomes a deletable chip.
        if (video.getTags() != null && video.getTags().size() > 0) {
            List<com.cunoraz.tagview.Tag> tags = new ArrayList<>();
            for (String tag : video.getTags()) {
                com.cunoraz.tagview.Tag tagModel = new com.cunoraz.tagview.Tag(tag);
                tagModel.isDeletable = true;
                tags.add(tagModel);
            }
            edtTags.addTags(tags);
        }
    }

    @OnClick(R.id.uploadVideoFragment_imgThumb)
    void viewVideo() {
        ((UploadVideoPresenter) presenter).playVideo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This guard is attached before readArguments runs, so a title set through showVideo also
        // passes through it; the counter is updated by the binding's separate watcher.
        edtTitle.addTextChangedListener(new TextWatcher() {
            String previousText;
            int previousSelection;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is taken before every change so that afterTextChanged can put it
                // back.
                previousText = edtTitle.getText().toString();
                previousSelection = edtTitle.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reverts any edit that pushes the title past maxTitleLength.
            @Override
            public void afterTextChanged(Editable s) {
                // Example: with 200 characters and the cursor at 200, typing one more gives 201 >
                // 200, so the 200-character snapshot is restored and the cursor moves to 199.
                if (edtTitle.getText().toString().length() > maxTitleLength) {
                    int selection = previousSelection;
                    edtTitle.setText(previousText);
                    // The cursor goes one place before its old position, floored at 0 for an edit
                    // made at the start.
                    edtTitle.setSelection(Math.max(0, selection - 1));
                }
            }
        });
        ((UploadVideoPresenter) presenter).readArguments(getActivity().getIntent().getExtras());
    }

    @OnTextChanged(R.id.uploadVideoFragment_edtTitle)
    public void onNoteTextChanged() {
        // Runs on every title change through the binding's watcher, including the setText that
        // reverts an over-long edit; spaces count toward the length.
        int length = (edtTitle.getText()).toString().length();
        tvCharacterCount.setText(length + "/200");
    }

    @Override
    public void playVideo(File videoFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Matching any video MIME type lets the system choose an installed player; startActivity
        // throws ActivityNotFoundException if none handles it.
        intent.setDataAndType(Uri.fromFile(videoFile), "video/*");
        startActivity(intent);
    }

    /**
     * Tags are sent as InputTagView's toString output, and thumbBitmap may still be null if
     * loading hasn't finished.
     */
    public void submitVideo() {
        ((UploadVideoPresenter) presenter).submit(edtTitle.getText().toString(), edtTags.toString(), thumbBitmap);
    }

    /**
     * Both mode methods cast the activity to UploadVideoActivity, so this fragment must be hosted
     * there or a ClassCastException follows.
     */
    @Override
    public void showCreateMode() {
        ((UploadVideoActivity) getActivity()).setSubmitText(R.string.send);
        getActivity().setTitle(R.string.create_video);
    }

    @Override
    public void showUpdateMode() {
        ((UploadVideoActivity) getActivity()).setSubmitText(R.string.update);
        getActivity().setTitle(R.string.update_video);
    }

    @Override
    public void loadThumbnail(String thumbPath) {
        // Loading is asynchronous and the result goes through setThumbBitmap, which discards it if
        // the views were unbound in the meantime.
        ImageUtils.loadBitmapFromUri(getActivity(), thumbPath, false, bitmap -> setThumbBitmap(bitmap));
    }

    private void setThumbBitmap(Bitmap thumbBitmap) {
        // The binding's unbind nulls imgThumb, so a bitmap that arrives after the view is gone is
        // dropped and thumbBitmap keeps its old value.
        if (imgThumb != null) {
            this.thumbBitmap = thumbBitmap;
            imgThumb.setImageBitmap(thumbBitmap);
        }
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK tells the launching activity that the save or edit succeeded.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showOnlineVideoUnsupported() {
        NotSupportViewVideoOnlineDialog dialog = new NotSupportViewVideoOnlineDialog(getContext());
        dialog.show();
    }

    @Override
    public void showFileNotFound() {
        FileNotFoundDialog dialog = new FileNotFoundDialog(getContext());
        dialog.show();
    }

    @OnClick(R.id.uploadVideoFragment_lnlTagContainer)
    void requestFocusInputTagView() {
        // A tap anywhere on the tag container focuses the tag input and raises the keyboard.
        edtTags.focusInput();
        TextHelper.showKeyboard(getActivity());
    }
}
