/*
 * Shows one quest (job) and lets the user submit a result for it, either a picked image or a typed
 * link, through SubmitQuestPresenter. onViewCreated builds two tab fragments and then hands the
 * host activity's intent to the presenter. The QuestCallback methods then fill the screen:
 * onQuestResultChanged stores the job and pushes it to the tabs, and onJobChanged broadcasts an
 * update and opens a loading dialog that closes the activity. The job field is the shared state:
 * the link watcher and the tab listener read it, and it stays null until the first
 * onQuestResultChanged. Picking an image checks camera permission, opens the gallery and stores
 * the file in onActivityResult; clearImage undoes that.
 */
package com.jalrovio.mofiin.quest;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.api.viewmodel.defination.ResultType;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.dialog.LoadingDialog;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class SubmitQuestFragment extends MvpFragment implements ActivityCompat.OnRequestPermissionsResultCallback, QuestCallback {

    /**
     * Holds one permission. requestCameraPermissionIfNeeded filters it, and
     * onRequestPermissionsResult compares its length with the grant results.
     */
    String[] cameraPermissions = {Manifest.permission.CAMERA};

    @BindView(R.id.submitQuestFragment_tvTitle)
    public TextView tvTitle;
    @BindView(R.id.submitQuestFragment_imgClear)
    public ImageView imgClear;
    @BindView(R.id.submitQuestFragmentimgResult)
    public SimpleDraweeView imgResult;
    @BindView(R.id.submitQuestFragment_edtLink)
    public EditText edtLink;
    @BindView(R.id.submitQuestFragment_btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.submitQuestFragment_grpBottomControls)
    public ViewGroup vwBottomControls;
    @BindView(R.id.submitQuestFragment_tvQuestTitle)
    public TextView tvQuestTitle;
    @BindView(R.id.submitQuestFragment_tvQuestCoin)
    public TextView tvQuestCoin;
    @BindView(R.id.submitQuestFragment_tvQuestTime)
    public TextView tvQuestTime;
    @BindView(R.id.submitQuestFragment_imgQuestBanner)
    public SimpleDraweeView imgQuestBanner;

    @BindView(R.id.submitQuestFragment_layoutResult)
    public LinearLayout layoutResult;
    @BindView(R.id.questResultItem_imgStatus)
    public ImageView imgStatus;
    @BindView(R.id.questResultItem_tvStatus)
    public TextView tvStatus;

    @BindView(R.id.submitQuestFragment_viewPager)
    public ViewPager viewPager;
    @BindView(R.id.submitQuestFragment_tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.submitQuestFragment_actionBar)
    public View actionBar;

    @BindView(R.id.submitQuestFragment_root)
    public View root;

    @BindView(R.id.submitQuestFragment_viewHeadlines)
    public View headlines;

    /**
     * Pager pages in tab order. Each entry is cast to JobListener whenever it becomes the current
     * page.
     */
    private List<Fragment> tabFragments;
    private SubmitQuestPagerAdapter tabAdapter;

    /**
     * Null means no image is chosen. It is passed to the presenter's submit unchanged, null
     * included.
     */
    private File imageFile;
    /**
     * Null until onQuestResultChanged runs, and onTextChanged keeps submit disabled while it is
     * null.
     */
    private Job job;

    /**
     * Set in onViewCreated by a cast, which throws ClassCastException if the host is not a
     * SubmitQuestActivity.
     */
    private SubmitQuestActivity activity;

    public SubmitQuestFragment() {
    }

    /**
     * Animates the root's vertical offset over 350 ms. The end listener checks root for null
     * because unbind may clear the field before the animation finishes.
     */
    private void slideRootTo(int translationY) {
        root.animate()
                .setDuration(350)
                .translationY(translationY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (root != null) {
                            root.clearAnimation();
                        }
                    }
                });
    }

    public void showHeadlines() {
        // The float comparison is exact, so this only slides back from the fully hidden position.
        // With a 120 px headline the root must sit at exactly -120, and a call made mid-animation
        // does nothing.
        if (ViewHelper.getTranslationY(root) == -headlines.getHeight()) {
            slideRootTo(0);
        }
    }

    public void hideHeadlines() {
        // This only starts from the fully shown offset of 0, then moves the root up by the
        // headline height.
        if (ViewHelper.getTranslationY(root) == 0) {
            slideRootTo(-headlines.getHeight());
        }
    }

    /**
     * The defaults cover any status not listed below, showing the waiting text in the reviewing
     * colour and leaving the icon and controls as they are. PENDING and ACCEPTED hide the submit
     * controls. REJECTED shows them unless the job reports that it cannot be updated.
     */
    private void showResultStatus(QuestResult queResult) {
        String message = getString(R.string.waiting_for_review);
        int textColor = R.color.reviewing;
        switch (queResult.getStatus()) {
            case PENDING:
                message = getString(R.string.waiting_for_review);
                textColor = R.color.pending;
                imgStatus.setImageResource(R.drawable.ic_pending_status);
                vwBottomControls.setVisibility(View.GONE);
                break;
            case ACCEPTED:
                message = getString(R.string.succeed);
                textColor = R.color.success;
                imgStatus.setImageResource(R.drawable.ic_success);
                vwBottomControls.setVisibility(View.GONE);
                break;
            case REJECTED:
                String rejectedFormat = getString(R.string.quest_rejected_format);
                // A null or empty reject reason fills the format with an empty string, and any
                // other reason is lowercased first.
                message = String.format(rejectedFormat, TextUtils.isEmpty(queResult.getRejectReason()) ? "" : queResult.getRejectReason().toLowerCase());
                textColor = R.color.rejected;
                imgStatus.setImageResource(R.drawable.ic_rejected);
                vwBottomControls.setVisibility(queResult.getJob().canNotUpdate() ? View.GONE : View.VISIBLE);
                break;
        }

        tvStatus.setText(message);
        // textColor holds a colour resource id, so it is resolved to an actual colour here.
        tvStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), textColor));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_submit_quest, container, false);
    }

    /**
     * Kept separate from createPresenter so a subclass can return a different
     * SubmitQuestPresenter.
     */
    protected SubmitQuestPresenter buildPresenter() {
        return new SubmitQuestPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Logs the mission, broadcasts the job id with zero added points, and then opens the loading
     * dialog. Cancelling or dismissing that dialog finishes the host activity.
     */
    @Override
    public void onJobChanged(Job job) {
        MApplication.logSubmitMission(job.getId(), job.getTitle());
        // Notify that the quest was updated
        Intent quest = new Intent("COIN_ADDED_WHEN_READ_ARTICLE");
        quest.putExtra("ADDED_POINT", 0);
        quest.putExtra("JOB_ID", job.getId());
        LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(quest);

        showLoadingDialog();
    }

    /**
     * Takes the job from the result when there is one, otherwise from the argument. Either way the
     * job is stored before any view reads it.
     */
    @Override
    public void onQuestResultChanged(Job job, QuestResult questResult) {
        if (questResult != null) {
            this.job = questResult.getJob();
            showResultStatus(questResult);
            layoutResult.setVisibility(View.VISIBLE);
        } else {
            this.job = job;
            // INVISIBLE keeps the result area's space in the layout. The bottom controls then
            // depend only on whether the job is completed.
            layoutResult.setVisibility(View.INVISIBLE);

            if (this.job.isCompleted()) {
                vwBottomControls.setVisibility(View.GONE);
            } else {
                vwBottomControls.setVisibility(View.VISIBLE);
            }
        }

        MApplication.logSubmitMission(this.job.getId(), this.job.getTitle());

        // PHOTO jobs show the image picker and the photo guide. Every other result type shows the
        // link field and the link guide.
        tvTitle.setText(this.job.getResultType() == ResultType.PHOTO ?
                R.string.submit_quest_photo_guide :
                R.string.copy_link_guild);
        edtLink.setVisibility(this.job.getResultType() == ResultType.PHOTO ? View.GONE : View.VISIBLE);
        imgResult.setVisibility(this.job.getResultType() == ResultType.PHOTO ? View.VISIBLE : View.GONE);

        tvQuestTitle.setText(this.job.getTitle());
        tvQuestCoin.setText(NumberUtils.formatCompact(this.job.getCoins()));

        ImageUtils.loadImageUrl(imgQuestBanner, this.job.getBanner());

        // A missing or already past end date hides the remaining-time label and empties it.
        if (this.job.getEndDate() == null || this.job.getEndDate().before(new Date())) {
            tvQuestTime.setVisibility(View.INVISIBLE);
            tvQuestTime.setText("");
        } else {
            // One is added so the label counts the current day. If diffIn gives 0 for an end later
            // today, the label shows 1 day.
            long days = TimeUtils.diffIn(new Date(), this.job.getEndDate(), TimeUnit.DAYS) + 1;
            tvQuestTime.setVisibility(View.VISIBLE);
            String questTime = String.format(getContext().getString(R.string.quest_remain_days_format), String.valueOf(days));
            tvQuestTime.setText(TextHelper.fromHtml(questTime));
        }

        // The page listener is only added further down, so the first tab is selected and given the
        // job directly.
        viewPager.setCurrentItem(0);
        // Every tab fragment must implement JobListener, or this cast throws ClassCastException.
        JobListener callback = (JobListener) tabFragments.get(viewPager.getCurrentItem());
        callback.onJobLoaded(this.job);

        // Reads the job field when a page is selected, so each newly shown tab gets the latest
        // stored job.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                JobListener callback = (JobListener) tabFragments.get(viewPager.getCurrentItem());
                callback.onJobLoaded(SubmitQuestFragment.this.job);
            }
        });
    }

    /**
     * Returns the picker to its empty state: the smaller image height, no file, submit disabled
     * and the clear button hidden.
     */
    @OnClick(R.id.submitQuestFragment_imgClear)
    public void clearImage() {
        // for make sure clear
        imgResult.setImageURI("");

        // Uses the empty-state height. onImagesPicked switches to the taller
        // submit_quest_image_size_with_image size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.submit_quest_image_size));

        imgResult.setLayoutParams(params);
        imageFile = null;
        btnSubmit.setEnabled(false);
        imgClear.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (SubmitQuestActivity) getActivity();

        // Order must match the titles in submit_quest_tabs, because the adapter indexes both by
        // the same position.
        tabFragments = Arrays.asList(new SubmitQuestStepListFragment(),
                new SubmitQuestIntroductionFragment());

        tabAdapter = new SubmitQuestPagerAdapter(getChildFragmentManager(), tabFragments, getResources().getStringArray(R.array.submit_quest_tabs));
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs are ready before the intent goes to the presenter on the next line, so tabFragments
        // exists when onQuestResultChanged reads it.
        tabLayout.setVisibility(View.VISIBLE);

        ((SubmitQuestPresenter) presenter).handleIntent(getActivity().getIntent());
    }

    /**
     * Serves the fixed fragment instances passed in rather than creating new ones. titles needs at
     * least as many entries as there are fragments, or getPageTitle throws
     * ArrayIndexOutOfBoundsException.
     */
    static class SubmitQuestPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public SubmitQuestPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
            super(fm);
            this.fragments.addAll(fragmentList);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * EasyImage decodes the picker result and reports it through the callbacks below. The calls
     * use type 0, the same value passed to openGallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                showMessageRes(R.string.unknown_error);
            }

            @Override
            public void onImagesPicked(List<File> files, EasyImage.ImageSource source, int type) {
                // Only the first file is used, and an empty list leaves the current state
                // unchanged.
                if (files.size() > 0) {
                    imageFile = files.get(0);
                    ImageUtils.loadFileImage(imgResult, imageFile);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.submit_quest_image_size_with_image));

                    imgResult.setLayoutParams(params);
                    imgClear.setVisibility(View.VISIBLE);
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
                // A cancelled camera capture can leave a file behind, so it is deleted here.
                // Cancelled gallery picks need no cleanup.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
            }
        });
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    @OnClick(R.id.submitQuestFragment_btnBack)
    public void onBackPressed() {
        activity.finish();
    }

    @OnTextChanged(R.id.submitQuestFragment_edtLink)
    public void onTextChanged(Editable editable) {
        if (job != null && job.getResultType() != null && !job.getResultType().toString().isEmpty()) {
            if (job.getResultType() == ResultType.LINK) {
                // Empty text leaves the button's enabled state as it was.
                if (editable != null && !TextUtils.isEmpty(editable)) {
                    btnSubmit.setEnabled(((SubmitQuestPresenter) presenter).isUrl(editable.toString().trim()));
                }
            } else {
                btnSubmit.setEnabled(true);
            }
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    @OnClick(R.id.submitQuestFragment_btnSubmit)
    public void onSubmitClick() {
        // Guests and users with a complete profile submit. Everyone else goes to
        // CompleteProfileActivity with IS_NEW_USER set to false.
        if (SessionStore.isGuest() || SessionStore.getUser().hasCompleteUpdateProfile()) {
            String linkResult = edtLink.getText().toString().trim();
            // An empty link is sent as "", together with whatever imageFile holds, which may be
            // null.
            if (linkResult == null || TextUtils.isEmpty(linkResult)) {
                ((SubmitQuestPresenter) presenter).submit("", imageFile);
            } else {
                ((SubmitQuestPresenter) presenter).submit(linkResult, imageFile);
            }
        } else {
            Intent intentCompleteProfile = new Intent(getActivity(), CompleteProfileActivity.class);
            intentCompleteProfile.putExtra("IS_NEW_USER", false);
            startActivity(intentCompleteProfile);
        }
    }

    /**
     * Returns true when the permission is already held or on releases before API 23, which grant
     * at install. Otherwise it requests the missing permissions with code 0 and returns false, and
     * the answer arrives in onRequestPermissionsResult.
     */
    private boolean requestCameraPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : cameraPermissions) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }

            if (!permissionsToRequest.isEmpty()) {
                // Called on the fragment, so the result is delivered to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(
                        permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        0);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 matches the request made in requestCameraPermissionIfNeeded.
        switch (requestCode) {
            case 0:
                // An empty result array means the request was interrupted, and that is shown as
                // the permission warning.
                if (grantResults.length > 0) {
                    boolean isGranted = false;

                    // Granted only if every requested permission was granted
                    if (cameraPermissions.length == grantResults.length) {
                        // Stops at the first denial. For example, [GRANTED] gives true and
                        // [DENIED] gives false.
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                isGranted = false;
                                break;
                            } else {
                                isGranted = true;
                            }
                        }
                    } else {
                        // Reaches the same all-granted outcome when the array length differs from
                        // cameraPermissions.
                        for (int result : grantResults) {
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        }
                    }

                    onCameraPermissionResult(isGranted);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.warning_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.submitQuestFragmentimgResult)
    public void pickImageClick() {
        // A detached fragment has no activity to check permissions against or to open the picker
        // from.
        if (getActivity() == null)
            return;

        if (requestCameraPermissionIfNeeded())
            EasyImage.openGallery(this, 0);
    }

    private void onCameraPermissionResult(boolean isGranted) {
        if (isGranted) {
            EasyImage.openGallery(this, 0);
        } else {
            Toast.makeText(getActivity(), getString(R.string.warning_permission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog on each call. Both cancel and dismiss finish the activity, so the screen
     * closes whichever way the dialog goes away.
     */
    private void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }

        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setOnCancelListener(dialog -> finishOnCancel(dialog));
        loadingDialog.setOnDismissListener(dialog -> finishOnDismiss(dialog));
        loadingDialog.show();
    }

    private void finishOnCancel(DialogInterface dialog) {
        getActivity().finish();
    }

    private void finishOnDismiss(DialogInterface dialog) {
        getActivity().finish();
    }
}
