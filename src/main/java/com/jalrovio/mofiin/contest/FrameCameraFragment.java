/*
 * Runs a camera screen where the user picks an overlay frame, takes a photo, reviews it, and
 * either retakes or saves. In onViewCreated the presenter is set up and given the activity intent;
 * it then calls showFrames to fill the frame strip. Picking a frame loads its bitmap into
 * photoBitmap and shows it over the camera. Capturing calls showPhoto, which hands the photo and
 * the current frame bitmap to the presenter, and save asks it to saveFrame, which ends in
 * finishWithImage returning the path. isPhotoTaken ties the lifecycle together: it keeps onResume
 * from restarting the camera during review and makes the back key retake instead of leaving.
 */
package com.jalrovio.mofiin.contest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.recyclerview.decoration.LinearSpacingItemDecoration;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.List;

public class FrameCameraFragment extends MvpFragment implements FrameCameraView {

    @BindView(R.id.frameCameraFragment_camera)
    com.wonderkiln.camerakit.CameraView cameraView;
    @BindView(R.id.frameCameraFragment_imgFrame)
    SimpleDraweeView imgFrame;
    @BindView(R.id.frameCameraFragment_imgToggleFrame)
    ImageView imgToggleFrame;
    @BindView(R.id.frameCameraFragment_rclFrame)
    RecyclerView rclFrame;
    @BindView(R.id.frameCameraFragment_vwControls)
    View vwControls;
    @BindView(R.id.frameCameraFragment_lnlPreview)
    ViewGroup lnlPreview;
    @BindView(R.id.frameCameraFragment_imgPhoto)
    SimpleDraweeView imgPhoto;

    /**
     * Created in showFrames, so it is null until the presenter has delivered the frames.
     */
    private FrameCameraAdapter frameAdapter;
    /**
     * Starts true, so the zero-duration toggle posted from onViewCreated slides the controls down
     * by the strip's height and leaves this false.
     */
    private boolean controlsVisible = true;
    private boolean isBackCamera = true;
    private boolean isPhotoTaken;
    /**
     * Set while a controls animation runs, so taps during it are ignored instead of starting a
     * second animation.
     */
    private boolean isAnimating;
    /**
     * Bitmap of the chosen frame, or null when no frame is chosen. It is passed to the presenter
     * together with the captured photo.
     */
    private Bitmap photoBitmap;

    private void setFramePreview(Object item, Bitmap bitmap) {
        // The bitmap callback can arrive after the views are unbound, and then nothing is stored
        // or shown.
        if (imgFrame == null) {
            return;
        }
        photoBitmap = bitmap;
        ImageUtils.loadImageUrl(imgFrame, (String) item);
    }

    @OnClick(R.id.frameCameraFragment_imgCapture)
    void capture() {
        // The photo does not come back here; it arrives later through the listener's onImage,
        // which calls showPhoto.
        cameraView.captureImage();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame_camera, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createFramePresenter();
    }

    protected FramePresenter createFramePresenter() {
        return new FramePresenter();
    }

    @OnClick(R.id.frameCameraFragment_imgToggleFrame)
    void toggleFrame() {
        // A user tap animates over 200 ms, while the initial setup uses 0.
        toggleControls(200);
    }

    public void toggleControls(int duration) {
        // An animation still running or views already unbound both make the toggle a no-op.
        if (isAnimating) {
            return;
        }
        if (vwControls == null) {
            return;
        }
        isAnimating = true;
        if (controlsVisible) {
            imgToggleFrame.setImageResource(R.drawable.ic_frame);
            // Hiding moves the controls down by the frame strip's current height, so the strip
            // slides below its normal place.
            vwControls.animate()
                    .setDuration(duration)
                    .translationY(rclFrame.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (vwControls != null) {
                                // The null check covers an animation that ends after the views
                                // have been unbound.
                                vwControls.clearAnimation();
                            }
                            isAnimating = false;
                        }
                    });
        } else {
            imgToggleFrame.setImageResource(R.drawable.ic_drop_down_camera);
            vwControls.animate()
                    .setDuration(duration)
                    .translationY(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (vwControls != null) {
                                vwControls.clearAnimation();
                            }
                            isAnimating = false;
                        }
                    });
        }
        // The flag flips as soon as the animation starts, not when it ends. isAnimating is what
        // blocks a second toggle until then.
        controlsVisible = !controlsVisible;
    }

    @Override
    public void showFrames(List<Object> frames) {
        // A fresh adapter per call resets the selection to the first row.
        frameAdapter = new FrameCameraAdapter(frames);
        frameAdapter.setOnItemSelectedListener((view, pos, item) -> onFrameSelected(view, pos, item));
        rclFrame.setAdapter(frameAdapter);
    }

    private void onFrameSelected(View view, int pos, Object item) {
        // Position 0 stands for no frame: photoBitmap is cleared, so a photo taken next goes to
        // the presenter without a frame.
        if (pos == 0) {
            photoBitmap = null;
            ImageUtils.loadImageUrl(imgFrame, "");
        } else {
            // Other positions must hold a String URL. The bitmap loads asynchronously, and
            // photoBitmap stays on the previous frame until the callback runs.
            ImageUtils.loadBitmapResized(getActivity(), (String) item, 0, 0, bitmap -> setFramePreview(item, bitmap));
        }
        // The highlight moves at once, before the frame bitmap has arrived.
        frameAdapter.setSelectedIndex(pos);
    }

    @Override
    public void finishWithImage(String photoPath) {
        Intent data = new Intent();
        data.putExtra("IMAGE_PATH", photoPath);
        // The caller gets RESULT_OK with the saved file path under IMAGE_PATH.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onPause() {
        // The camera is stopped before super.onPause.
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a photo is under review the camera stays off; retake starts it again.
        if (!isPhotoTaken) {
            cameraView.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraView.setFacing(1);
        cameraView.setFocus(2);
        cameraView.addCameraKitListener(new com.wonderkiln.camerakit.CameraKitEventListenerAdapter() {
            @Override
            public void onImage(com.wonderkiln.camerakit.CameraKitImage image) {
                // The bitmap of each captured image goes straight to showPhoto.
                showPhoto(image.getBitmap());
            }
        });
        // Posted so it runs after the controls are laid out, when rclFrame has a measured height
        // to slide by.
        vwControls.post(() -> showControls());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rclFrame.setLayoutManager(linearLayoutManager);
        // Frame thumbnails are spaced by the view_margin_micro dimension in pixels.
        rclFrame.addItemDecoration(new LinearSpacingItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_micro)));
        ((FramePresenter) presenter).setup(getContext());
        ((FramePresenter) presenter).handleIntent(getActivity().getIntent());
    }

    /**
     * Shows the taken photo for review and hands it, with the chosen frame, to the presenter. Like
     * setFramePreview, it is skipped once the views are unbound.
     */
    private void showPhoto(Bitmap photo) {
        if (imgPhoto == null) {
            return;
        }
        // This flag keeps onResume from restarting the camera and makes handleBack return to the
        // live camera.
        isPhotoTaken = true;
        imgPhoto.setImageBitmap(photo);
        lnlPreview.setVisibility(View.VISIBLE);
        ((FramePresenter) presenter).setPhoto(photo, photoBitmap);
    }

    private void showControls() {
        toggleControls(0);
    }

    @OnClick(R.id.frameCameraFragment_btnRetake)
    void retake() {
        // Undoes showPhoto: the preview is hidden and cleared, and the camera is restarted so a
        // new photo can be taken.
        isPhotoTaken = false;
        lnlPreview.setVisibility(View.GONE);
        imgPhoto.setImageURI("");
        cameraView.start();
    }

    @OnClick(R.id.frameCameraFragment_btnSave)
    void save() {
        ((FramePresenter) presenter).saveFrame();
    }

    @OnClick(R.id.frameCameraFragment_imgToggleCamera)
    void toggleCamera() {
        cameraView.toggleFacing();
        isBackCamera = !isBackCamera;
    }

    // Consumes touches so they do not reach the views underneath.
    @OnTouch({R.id.frameCameraFragment_vwControls,
            R.id.frameCameraFragment_lnlPreview,
            R.id.frameCameraFragment_vwPreventTouch})
    boolean onControlsViewClicked() {
        return true;
    }

    public boolean handleBack() {
        // Returns true only when a photo was under review and the press was used to retake it.
        if (isPhotoTaken) {
            retake();
            return true;
        }
        return false;
    }
}
