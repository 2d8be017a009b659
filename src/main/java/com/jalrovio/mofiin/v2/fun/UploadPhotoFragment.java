/*
 * Screen for composing a photo upload: it shows the user's name and avatar, a caption field, a tag
 * input and a horizontal strip of chosen photos. The strip's list starts with a placeholder string
 * for the add cell, followed by file paths. onViewCreated seeds the list from the activity's
 * IMAGE_PATH extra, and the add cell opens PhotoPicker with the current paths already selected.
 * The picker result, forwarded by the hosting activity to onActivityResult, replaces the list, and
 * submitPhotos drops the placeholder and hands the paths, caption and tags to
 * UploadPhotoPresenter.
 */
package com.jalrovio.mofiin.v2.fun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cunoraz.tagview.InputTagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.photopicker.PhotoPicker;
import com.jalrovio.mofiin.custom.recyclerview.decoration.SpaceItemDecoration;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class UploadPhotoFragment extends MvpFragment implements UploadPhotoView {
    @BindView(R.id.uploadPhotoFragment_imgAvatar)
    SimpleDraweeView imgAvatar;

    @BindView(R.id.uploadPhotoFragment_tvName)
    TextView tvName;

    @BindView(R.id.uploadPhotoFragment_lnlInfo)
    View lnlInfo;

    @BindView(R.id.uploadPhotoFragment_edtInput)
    EditText edtInput;

    @BindView(R.id.uploadPhotoFragment_rclItems)
    RecyclerView rclItems;

    @BindView(R.id.uploadPhotoFragment_edtTags)
    public InputTagView edtTags;

    private UploadPhotoAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_photo, container, false);
    }

    /**
     * Returns a new presenter on every call; submitPhotos casts the inherited presenter field to
     * this type.
     */
    protected UploadPhotoPresenter newPresenter() {
        return new UploadPhotoPresenter();
    }

    @Override
    public void finish() {
        // Closes the screen through the activity's back handling, so whatever onBackPressed does
        // there still applies.
        getActivity().onBackPressed();
    }

    public void submitPhotos() {
        // Copies items from index 1 onward, skipping the add placeholder at index 0; for example,
        // [placeholder, a, b] gives [a, b], and a list holding only the placeholder gives an empty
        // list. The adapter must already exist, so this must run after onViewCreated.
        List photos = new ArrayList<>();
        for (int i = 1; i < adapter.getData().size(); i++) {
            photos.add(adapter.getData().get(i));
        }
        ((UploadPhotoPresenter) presenter).upload(
                photos,
                edtInput.getText().toString(),
                edtTags.getTags()
        );
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to EasyImage first; the PhotoPicker result is checked separately below
        // against the same arguments.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // Any picker error shows the generic unknown_error message.
                Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                if (imageFiles.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (File file : imageFiles) {
                        list.add(file.getAbsolutePath());
                    }
                    // The collected paths are not used further.
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
                // A canceled camera capture can leave a file behind, and it is deleted whenever
                // EasyImage still reports one.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
            }
        });

        // Only an OK result with data and request code PhotoPicker.REQUEST_CODE replaces the list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                ArrayList<String> photoPaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

                // An empty or missing selection leaves the current list untouched, add cell
                // included.
                if (photoPaths != null && photoPaths.size() > 0) {
                    // Position 0 is the "add" placeholder cell
                    photoPaths.add(0, "Add new image item");
                    // The swap is followed by a full refresh so that every cell is rebound with
                    // its new position.
                    adapter.setDataSilently(photoPaths);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick(R.id.uploadPhotoFragment_ctnTags)
    void requestFocusInputTagView() {
        // A tap anywhere in the tag container focuses the tag input and opens the keyboard.
        edtTags.focusInput();
        TextHelper.showKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs a logged-in user in SessionStore, whose name and avatar fill the header.
        tvName.setText(SessionStore.getUser().getFullName());
        ImageUtils.loadImageUrl(imgAvatar, SessionStore.getUser().getAvatar());
        // Turning off horizontal scrolling and allowing unlimited lines makes the caption wrap
        // onto new lines, and the keyboard shows a Done action.
        edtInput.setHorizontallyScrolling(false);
        edtInput.setMaxLines(Integer.MAX_VALUE);
        edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Horizontal strip with view_margin_small spacing between cells.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rclItems.setLayoutManager(layoutManager);
        rclItems.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_small)));
        // The activity must be started with an IMAGE_PATH string list; the placeholder is inserted
        // ahead of those paths before the adapter receives them.
        ArrayList<String> photoPaths = getActivity().getIntent().getStringArrayListExtra("IMAGE_PATH");
        photoPaths.add(0, "Add new image item");
        adapter = new UploadPhotoAdapter(photoPaths);
        adapter.setListener(new UploadPhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick() {
                // Collects the current paths after the placeholder so the picker opens with them
                // already selected; its result comes back through the activity's onActivityResult.
                ArrayList done = new ArrayList<>();

                for (int i = 1; i < adapter.getData().size(); i++) {
                    done.add(adapter.getData().get(i));
                }

                PhotoPicker.builder()
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(done)
                        .start(getActivity());
            }

            @Override
            public void onRemoveClick(int position) {
                // Removes the item at the position captured at bind time, then refreshes so the
                // later cells rebind with their shifted positions; for example, removing position
                // 1 from [placeholder, a, b] leaves [placeholder, b], with b now at 1.
                adapter.removeItem(position);
                adapter.notifyDataSetChanged();
            }
        });
        rclItems.setAdapter(adapter);
    }
}
