/*
 * Shows one contest's detail screen: a title bar whose alpha other code can set, Join, Vote and
 * Share actions, a full-screen social share view, and an edit-video section that slides up over a
 * dimming overlay. The list content sits in a ContestDetailFragment in a frame. The contest field
 * stays null until bindContest is given one, and the share, join and vote handlers read it.
 * Joining opens a gallery-or-camera choice; the chosen photo or video comes back through
 * onActivityResult and is passed with the contest to an upload activity.
 */
package com.jalrovio.mofiin.contest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.defination.ContestType;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;
import com.jalrovio.mofiin.custom.dialog.SelectAlbumOrCameraDialog;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.io.File;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ContestDetailActivity extends BaseActivity {
    @BindView(R.id.contestDetailActivity_toolBar)
    ViewGroup toolbar;
    @BindView(R.id.contestDetailActivity_tvTitle)
    AutofitTextView tvTitle;
    @BindView(R.id.contestDetailActivity_vwBackground)
    View vwBackground;
    @BindView(R.id.contestDetailActivity_lnlAction)
    ViewGroup lnlAction;
    @BindView(R.id.contestDetailActivity_btnJoin)
    Button btnJoin;
    @BindView(R.id.contestDetailActivity_vwShareSocial)
    SocialShareViewFullScreen vwShareSocial;
    @BindView(R.id.editVideoBottomSheetView_btnEdit)
    ViewGroup lnlEdit;
    @BindView(R.id.contestDetailActivity_lnlEditVideo)
    ViewGroup lnlSectionEditVideo;
    @BindView(R.id.contestDetailActivity_vwOverlay)
    View vwOverlay;
    @BindView(R.id.contestDetailActivity_btnShare)
    ImageView btnShare;
    @BindView(R.id.contestDetailActivity_btnVote)
    Button btnVote;
    /**
     * Output target of the video camera intent, kept across recreation through onSaveInstanceState
     * so a result for request 112 can still find the recording.
     */
    private Uri captureUri;
    /**
     * Starts true to match the layout; the instant toggle posted in onCreate hides the overlay, so
     * the state is false after the first frame.
     */
    private boolean overlayShown = true;
    private Contest contest;
    private ContestDetailFragment detailFragment;

    /**
     * Toggles rather than sets: each call flips overlayShown, so a hide follows a show and a show
     * follows a hide. Duration 0 applies the change at once.
     */
    private void animateOverlay(int duration) {
        AnimatorListenerAdapter listenerAdapter;
        if (overlayShown) {
            vwOverlay.animate().setDuration(duration).alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    vwOverlay.setVisibility(View.INVISIBLE);
                    vwOverlay.clearAnimation();
                }
            });
            // When hiding, both views become INVISIBLE only at animation end, so the fade and
            // slide stay on screen while they run.
            listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    lnlSectionEditVideo.setVisibility(View.INVISIBLE);
                    lnlSectionEditVideo.clearAnimation();
                }
            };

            // Translating by the section's own height moves it down by its full size while fading
            // it out.
            lnlSectionEditVideo.animate().setDuration(duration).translationY(lnlSectionEditVideo.getHeight()).alpha(0).setListener(listenerAdapter);
        } else {
            // When showing, visibility is restored in onAnimationStart so the fade-in from alpha 0
            // can be seen.
            vwOverlay.animate().setDuration(duration).alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    vwOverlay.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    vwOverlay.setVisibility(View.VISIBLE);
                }
            });
            listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    lnlSectionEditVideo.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    lnlSectionEditVideo.setVisibility(View.VISIBLE);
                }
            };

            lnlSectionEditVideo.animate().setDuration(duration).translationY(0).alpha(1).setListener(listenerAdapter);
        }

        // The flag flips as soon as the animations start, not when they end, so a call during an
        // animation is treated as the opposite move.
        overlayShown = !overlayShown;
    }

    private void handleVideoFile(String filePath) {
        long duration = FileUtils.getVideoDuration(this, new File(filePath));
        // duration is in milliseconds. For example, 599500 ms gives 599.5 s, which rounds to 600
        // and is accepted, while 600500 ms rounds to 601 and is rejected.
        double seconds = duration / 1000d;
        // a fraction of half a second or more rounds up to the next whole second
        if (seconds >= (long) seconds + 0.5) {
            seconds = (long) seconds + 1.0;
        }
        // 10 * 60 is 600 seconds, the same limit passed as EXTRA_DURATION_LIMIT to the camera in
        // onJoinClick.
        if (seconds > 10 * 60) {
            Toast.makeText(this, R.string.file_too_large, Toast.LENGTH_LONG).show();
        } else {
            // Only videos within the limit reach the upload screen, together with the current
            // contest.
            Intent intent = new Intent(this, ContestUploadVideoActivity.class);
            intent.putExtra("VIDEO_PATH", filePath);
            intent.putExtra("CONTEST", contest);
            startActivity(intent);
        }
    }

    private void toggleOverlayInstant() {
        // Used from onCreate so the edit section and overlay begin hidden without visible motion.
        animateOverlay(0);
    }

    public void setContentAlpha(float alpha) {
        // The views are null before ButterKnife.bind in onCreate and after unbinding, so a call at
        // those times does nothing.
        if (tvTitle != null && vwBackground != null) {
            tvTitle.setAlpha(alpha);
            vwBackground.setAlpha(alpha);
        }
    }

    public void bindContest(Contest contest) {
        // A null contest leaves the screen and the stored contest unchanged.
        if (contest != null) {
            this.contest = contest;
            // The action row and share button are shown first, and the action row is hidden again
            // just below for contests that are over.
            lnlAction.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            tvTitle.setText(contest.getTitle());
            if (contest.isOver()) {
                lnlAction.setVisibility(View.GONE);
            } else {
                // A joined user has no Join button and gets a filled Vote button in colorPrimary;
                // a user who has not joined gets the reverse, white background with colorPrimary
                // text.
                if (contest.isJoined()) {
                    btnJoin.setVisibility(View.GONE);
                    btnVote.setTextColor(ContextCompat.getColor(this, R.color.white));
                    btnVote.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                } else {
                    btnJoin.setVisibility(View.VISIBLE);
                    btnVote.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    btnVote.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                }
            }
        }
    }

    @OnClick(R.id.editVideoBottomSheetView_btnClose)
    public void closeView() {
        closeEditSection();
    }

    /**
     * Unlike onShareContest, the link is passed in by the caller rather than taken from the
     * contest.
     */
    public void shareLink(String link) {
        vwShareSocial.setShareLink(link);
        vwShareSocial.toggleAnimated();
    }

    @OnClick(R.id.editVideoBottomSheetView_btnDelete)
    public void deleteVideo() {
        closeEditSection();
        detailFragment.getItemCount2();
    }

    /**
     * Tapping the overlay runs the same toggle as the close button.
     */
    @OnClick(R.id.contestDetailActivity_vwOverlay)
    public void dismissOverlay() {
        closeEditSection();
    }

    /**
     * Marks the stored contest as joined and applies the joined styling from bindContest directly,
     * without rebinding the whole contest.
     */
    public void closeAndRate() {
        contest.setJoined(true);
        btnJoin.setVisibility(View.GONE);
        btnVote.setTextColor(ContextCompat.getColor(this, R.color.white));
        btnVote.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Goes through animateOverlay, so this flips the current state rather than always hiding.
     */
    public void closeEditSection() {
        animateOverlay(200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share view receives every result before the request codes below are checked.
        vwShareSocial.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String filePath;
            // Request 111 is the video picked from the gallery chooser. Its content Uri has to
            // resolve to an existing local file; an empty path or a missing file shows the same
            // error as missing data.
            if (requestCode == 111) {
                if (data != null && data.getData() != null) {
                    String path = ImageUtils.getFilePathFromUri(this, data.getData());
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        Toast.makeText(this, R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
                    } else {
                        handleVideoFile(path);
                    }
                } else {
                    Toast.makeText(this, R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 112) {
                // captureUri is assigned in onCameraSelected and restored in onCreate. The recording is read from the
                // EXTRA_OUTPUT target, not from data.
                filePath = captureUri.getPath();
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(this, R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
                } else {
                    handleVideoFile(filePath);
                }
            } else if (requestCode == 232) {
                // Request 232 is FrameCameraActivity, which returns the taken photo's path in the
                // IMAGE_PATH extra.
                String path = data.getStringExtra("IMAGE_PATH");
                Intent intent = new Intent(this, ContestUploadPhotoActivity.class);
                intent.putExtra("IMAGE_PATH", path);
                intent.putExtra("CONTEST", contest);
                startActivity(intent);
            }
        }

        // Called for every result, whatever the code and status, after the handling above.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Toast.makeText(ContestDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is uploaded; an empty list does nothing.
                if (imageFiles.size() > 0) {
                    Intent intent = new Intent(ContestDetailActivity.this, ContestUploadPhotoActivity.class);
                    intent.putExtra("IMAGE_PATH", imageFiles.get(0).getAbsolutePath());
                    intent.putExtra("CONTEST", contest);
                    ContestDetailActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
                // Deletes the photo file left by a cancelled camera capture.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ContestDetailActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    @OnTouch(R.id.contestDetailActivity_appbar)
    public boolean onAppbarTouch() {
        // Returning true consumes every touch on the app bar, so touches there don't reach the
        // views beneath it.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CAPTURE_URI", captureUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the layout is set, so a result for request 112 delivered after
            // recreation still has the output Uri.
            captureUri = savedInstanceState.getParcelable("CAPTURE_URI");
        }
        setContentView(R.layout.activity_contest_detail);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        lnlEdit.setVisibility(View.GONE);
        vwShareSocial.setTitle(R.string.share_contest_msg);

        // Posted to the section so it runs after the current work on the UI thread, when the
        // section should have a laid-out height to translate by.
        lnlSectionEditVideo.post(this::toggleOverlayInstant);
        // From Lollipop on, the toolbar is pushed down by the status bar height and the background
        // is made tall enough to cover the status bar plus the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RelativeLayout.LayoutParams) toolbar.getLayoutParams()).setMargins(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
            vwBackground.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.action_bar_size) + DisplayUtils.getStatusBarHeight(this);
        }

        // Reuses a fragment restored by the manager after recreation instead of adding a duplicate
        // to the frame.
        detailFragment = (ContestDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contestDetailActivity_vwFrame);
        if (detailFragment == null) {
            detailFragment = new ContestDetailFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.contestDetailActivity_vwFrame, detailFragment).commit();
        }
    }

    @OnClick(R.id.contestDetailActivity_btnJoin)
    void onJoinClick() {
        // Guests are sent to the login dialog and never reach the media picker.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            SelectAlbumOrCameraDialog dialog = new SelectAlbumOrCameraDialog(this);
            dialog.show();
            dialog.setListener(new SelectAlbumOrCameraDialog.AlbumOrCameraListener() {
                @Override
                public void onGallerySelected() {
                    // Video contests open a video-only chooser under request 111; other contests
                    // use EasyImage's gallery, whose result is handled by the EasyImage callback
                    // in onActivityResult.
                    if (contest.getType() == ContestType.VIDEO) {
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), 111);
                    } else {
                        EasyImage.openGallery(ContestDetailActivity.this, 0);
                    }
                }

                @Override
                public void onCameraSelected() {
                    if (contest.getType() == ContestType.VIDEO) {
                        // A new output Uri is made for every recording, and its path is read back
                        // under request 112.
                        captureUri = FileUtils.newVideoUri(ContestDetailActivity.this);
                        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10 * 60);
                        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

                        // Checks that an app can handle the capture intent before starting it;
                        // without one the user sees a toast instead of a failed launch.
                        if (videoIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(videoIntent, 112);
                        } else {
                            Toast.makeText(ContestDetailActivity.this, R.string.your_device_not_support_record_video, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Photo contests with at least one frame use FrameCameraActivity under
                        // request 232; with null or no frames, EasyImage's plain camera is used.
                        if (contest.getFrames() != null && contest.getFrames().size() != 0) {
                            Intent intent = new Intent(ContestDetailActivity.this, FrameCameraActivity.class);
                            intent.putExtra("CONTEST", contest);
                            startActivityForResult(intent, 232);
                        } else {
                            EasyImage.openCamera(ContestDetailActivity.this, 0);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.contestDetailActivity_btnShare)
    void onShareContest() {
        // Reads the stored contest, so this needs bindContest to have stored one first.
        vwShareSocial.setShareLink(contest.getShareLink());
        vwShareSocial.toggleAnimated();
    }

    @OnClick(R.id.contestDetailActivity_btnVote)
    void onVoteClick() {
        // Voting follows the same guest check as joining; signed-in users open
        // ContestVotingActivity with the contest.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            Intent intent = new Intent(this, ContestVotingActivity.class);
            intent.putExtra("CONTEST", contest);
            startActivity(intent);
        }
    }
}
