/*
 * Shows one contest as a header plus a two-column grid of results, and runs the user's flow for
 * entering it. In onViewCreated, ContestDetailPresenter reads the launching intent and loads data,
 * and showData puts a description row first before the list reaches ContestDetailAdapter. Taps go
 * through onItemSelected: result cards open ContestResultDetailActivity, the empty slot opens an
 * album-or-camera picker whose outcome comes back in onActivityResult and is passed on to an
 * upload screen, and the user's own entry is viewed or has its failed upload reset. Local
 * broadcasts and EventCenter progress events are registered in onCreateView and removed in
 * onDestroyView, and they keep the adapter and presenter in step with submissions, votes and
 * upload status.
 */
package com.jalrovio.mofiin.contest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.stfalcon.frescoimageviewer.ImageViewer;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.defination.ContestType;
import com.jalrovio.mofiin.api.viewmodel.defination.UploadVideoStatus;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.DeleteVideoDialog;
import com.jalrovio.mofiin.custom.dialog.FileNotFoundDialog;
import com.jalrovio.mofiin.custom.dialog.NotSupportViewVideoOnlineDialog;
import com.jalrovio.mofiin.custom.dialog.SelectAlbumOrCameraDialog;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.uploadvideo.UploadVideoManager;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ContestDetailFragment extends LazyListFragment implements ContestView, EventCenter.Listener {
    private static final String logTag = ContestDetailFragment.class.getName();
    /**
     * Output location of a camera recording, set just before request 112 and read back when it
     * returns; it is saved in the instance state so it survives the fragment being recreated while
     * the camera app is open.
     */
    private Uri videoUri;
    /**
     * Running sum of vertical scroll deltas, used only to fade the activity content and reset to 0
     * when the first item is fully visible again.
     */
    private int scrollOffset;
    /**
     * Video last tapped in the adapter; retryUpload resubmits this one, so it must be set before
     * the retry dialog is confirmed.
     */
    private UploadVideo selectedVideo;

    /**
     * Handles a finished photo submission by storing the result in the presenter, showing it as
     * the user's entry and closing the activity's section.
     */
    private BroadcastReceiver submitPhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers stay registered from onCreateView to onDestroyView, so a broadcast can
            // arrive before the list or adapter exists; it is dropped in that case.
            if (rcvItems == null || adapter == null) {
                return;
            }

            ContestResult contestResult = (ContestResult) intent.getSerializableExtra("CONTEST_RESULT");
            ((ContestDetailPresenter) presenter).joinWith(contestResult);
            ((ContestDetailAdapter) adapter).addMyResult(contestResult);
            ((ContestDetailActivity) getActivity()).closeAndRate();
        }
    };

    private BroadcastReceiver votedResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (rcvItems == null || adapter == null) {
                return;
            }

            ContestResult contestResult = (ContestResult) intent.getSerializableExtra("CONTEST_RESULT");
            ((ContestDetailAdapter) adapter).replaceResult(contestResult);
        }
    };

    private BroadcastReceiver submitVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (rcvItems == null || adapter == null) {
                return;
            }

            // A video submission carries only an UploadVideo, so it is wrapped in a new
            // ContestResult to match what the presenter and adapter expect.
            UploadVideo video = (UploadVideo) intent.getSerializableExtra("video");
            ContestResult contestResult = new ContestResult();
            contestResult.setVideo(video);
            ((ContestDetailPresenter) presenter).setMyResult(contestResult);
            ((ContestDetailAdapter) adapter).addMyResult(contestResult);
            ((ContestDetailActivity) getActivity()).closeAndRate();
        }
    };

    /**
     * Follows local upload progress: a plain status code updates the entry in place, while a full
     * ContestResult replaces the stored result.
     */
    private BroadcastReceiver videoStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter == null || rcvItems == null) {
                return;
            }

            int status = intent.getIntExtra("VIDEO_STATUS", -1);
            // A missing extra (-1) and status 10 both take the second branch, which takes only a
            // full ContestResult under the "video" key; a form video's UploadVideo there is ignored.
            if (status >= 0 && status != 10) {
                ((ContestDetailAdapter) adapter).updateLocalStatus(status);
            } else if (intent.getSerializableExtra("video") instanceof ContestResult) {
                ContestResult res = (ContestResult) intent.getSerializableExtra("video");
                ((ContestDetailPresenter) presenter).setMyResult(res);
                ((ContestDetailAdapter) adapter).updateMyResult(res);
            }
        }
    };

    /**
     * Asks UploadVideoManager to start its upload service; it runs as the callback once a failed
     * video's status has been rewritten.
     */
    private static void stopVideoUploads() {
        UploadVideoManager.getInstance().startUploadService();
    }

    /**
     * Opens the user's own entry. Accepted results go to the detail screen, photo entries open a
     * full-screen viewer, and video entries depend on their upload state: a failed upload is
     * reset, a processing one does nothing, an external link shows a dialog, and a local file is
     * handed to a video player.
     */
    private void openContestItem(Object object, Contest contest) {
        ContestResult contestResult = ((ContestDetailCustomItem) object).getResult();
        if (contestResult.getStatus() == UploadVideoStatus.ACCEPTED) {
            contestResult.setContest(contest);
            Context context = getContext();
            Intent intent = new Intent(context, ContestResultDetailActivity.class);
            intent.putExtra("CONTEST_RESULT", contestResult);
            startActivity(intent);
        } else if (contest.getType() == ContestType.VIDEO) {
            UploadVideo video = contestResult.getVideo();
            if (video != null) {
                if (!video.isError()) {
                    if (!video.isProcessing()) {
                        if (!video.isExternalVideoLink()) {
                            String url = video.getUrl();
                            // For a local video the URL field holds a file path, so a missing file
                            // means the recording was removed after it was queued.
                            File file = new File(url);
                            if (file.exists()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "video/*");
                                startActivity(intent);
                            } else {
                                new FileNotFoundDialog(getActivity()).show();
                            }
                        } else {
                            new NotSupportViewVideoOnlineDialog(getActivity()).show();
                        }
                    }
                } else {
                    // Moves a failed local status back by two (3 to 1, 6 to 4, 9 to 7) so the
                    // upload can run again from that step; any other status becomes -1.
                    int status = video.getLocalStatus();
                    switch (status) {
                        case 3:
                            status = 1;
                            break;
                        case 6:
                            status = 4;
                            break;
                        case 9:
                            status = 7;
                            break;
                        default:
                            status = -1;
                            break;
                    }
                    UploadVideoManager.getInstance().updateStatusById(video.getLocalId(), status, () -> {
                        ContestDetailFragment.stopVideoUploads();
                    });
                }
            }
        } else {
            final String[] uris = {contestResult.getPhoto()};
            new ImageViewer.Builder(getContext(), uris).setStartPosition(0).show();
        }
    }

    private void startVideoUpload(String path) {
        // Duration is read in milliseconds, as the division by 1000 into seconds shows.
        long each = FileUtils.getVideoDuration(getContext(), new File(path));
        double totalTime = Double.valueOf(each) / 1000;
        // Rounds half-seconds up to the next whole second, so 599600 ms gives 600 and passes,
        // while 600500 ms gives 601 and is rejected.
        if (totalTime >= (long) totalTime + 0.5) {
            totalTime = (long) totalTime + 1;
        }

        // The 600-second limit matches EXTRA_DURATION_LIMIT on the camera path, so gallery videos
        // face the same cap as recordings.
        if (totalTime > 600) {
            Toast.makeText(getContext(), R.string.file_too_large, Toast.LENGTH_LONG).show();
        } else {
            Intent intentUploadVideo = new Intent(getActivity(), ContestUploadVideoActivity.class);
            intentUploadVideo.putExtra("VIDEO_PATH", path);
            intentUploadVideo.putExtra("CONTEST", ((ContestDetailPresenter) presenter).getContest());
            startActivity(intentUploadVideo);
        }
    }

    /**
     * Guests get the login prompt. Other users get a picker whose gallery and camera choices each
     * split on whether the contest takes videos or photos.
     */
    private void showProgress() {
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
            return;
        }

        final Contest contest = ((ContestDetailPresenter) presenter).getContest();
        SelectAlbumOrCameraDialog dialog = new SelectAlbumOrCameraDialog(getActivity());
        dialog.show();
        dialog.setListener(new SelectAlbumOrCameraDialog.AlbumOrCameraListener() {
            @Override
            public void onGallerySelected() {
                if (contest.getType() == ContestType.VIDEO) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // If no app can pick a video, nothing happens and no message is shown.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), 111);
                    }
                } else {
                    EasyImage.openGallery(ContestDetailFragment.this, 0);
                }
            }

            @Override
            public void onCameraSelected() {
                if (contest.getType() == ContestType.VIDEO) {
                    // A fresh output URI is made for each recording so that request 112 reads this
                    // one back.
                    videoUri = FileUtils.newVideoUri(getContext());
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                    if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(takeVideoIntent, 112);
                    } else {
                        Toast.makeText(getContext(), R.string.your_device_not_support_record_video, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Contests with frames use FrameCameraActivity, which returns IMAGE_PATH under
                    // request 1334; contests without frames use the plain EasyImage camera.
                    if (contest.getFrames() != null && contest.getFrames().size() != 0) {
                        Intent intent = new Intent(getActivity(), FrameCameraActivity.class);
                        intent.putExtra("CONTEST", contest);
                        startActivityForResult(intent, 1334);
                    } else {
                        EasyImage.openCamera(getActivity(), 0);
                    }
                }
            }
        });
    }

    /**
     * Resubmits the video held in selectedVideo through the presenter.
     */
    private void retryUpload() {
        ((ContestDetailPresenter) presenter).submitVideo(selectedVideo);
    }

    @Override
    public boolean supportsRefresh() {
        return false;
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        // The header layout is added here, which is why setupLayoutManager reads the item one
        // before each adapter position.
        Contest contest = ((ContestDetailPresenter) presenter).getContest();
        ContestDetailAdapter adapter = new ContestDetailAdapter(items, contest);
        adapter.addHeader(R.layout.view_contest_detail_header);
        adapter.setListener(new ContestDetailAdapter.ContestItemListener() {
            @Override
            public void onResultClicked(ContestResult result) {
                ((ContestDetailActivity) getActivity()).shareLink(result.getShareLink());
            }

            @Override
            public void onVideoClicked(UploadVideo video) {
                // Stores the tapped video so a later retry knows which one to resubmit.
                selectedVideo = video;
                ((ContestDetailActivity) getActivity()).closeEditSection();
            }
        });
        return adapter;
    }

    @Override
    public void onEvent(int event, Object... args) {
        try {
            // For progress events args[1] holds the percentage; negative values are skipped, and a
            // bad cast or a short argument array is logged and ignored.
            if (event == EventCenter.UPLOAD_VIDEO_PROGRESS) {
                int progress = (int) args[1];
                if (progress >= 0) {
                    ((ContestDetailAdapter) adapter).updateUploadProgress(progress);
                }
            }
        } catch (Exception e) {
            Log.v(logTag, "Error when receive notification");
        }
    }

    protected PagingPresenter<Object> onAdFinished() {
        return new ContestDetailPresenter();
    }

    /**
     * Shows a DeleteVideoDialog whose confirm action resubmits selectedVideo.
     */
    public void getItemCount2() {
        DeleteVideoDialog dialog = new DeleteVideoDialog(getActivity());
        dialog.show();
        dialog.setListener(() -> retryUpload());
    }

    @Override
    public void showData(List items) {
        // Changes the caller's list: the description row goes in at index 0 so it appears as the
        // first grid row, and it spans both columns because it is not a ContestResult.
        items.add(0, new ContestDetailCustomItem(R.layout.list_item_contest_description));
        super.showData(items);
        ((ContestDetailActivity) getActivity()).bindContest(((ContestDetailPresenter) presenter).getContest());
    }

    @Override
    public void showWithdrawn() {
        // Any exception is swallowed, so a withdrawal that arrives after the activity has gone
        // does nothing.
        try {
            ((ContestDetailAdapter) adapter).removeMyResult();
            ((ContestDetailActivity) getActivity()).bindContest(((ContestDetailPresenter) presenter).getContest());
        } catch (Exception ignore) {
        }
    }

    @Override
    public void showInvalidContest() {
        // Goes back to MainActivity with INDEX 1 and finishes this screen, so the invalid contest
        // is not left in the back stack.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("INDEX", 1);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests 111 (gallery video), 112 (camera video) and 1334 (framed photo) are handled
        // only on RESULT_OK; any other code falls through to EasyImage.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                String path;
                // Gallery content URIs are turned into file paths; an empty path and a missing
                // file both show the same toast.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    path = ImageUtils.getFilePathFromUri(getActivity(), uri);
                    if (TextUtils.isEmpty(path)) {
                        Toast.makeText(getContext(), R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
                    } else {
                        File file = new File(path);
                        if (!file.exists()) {
                            Toast.makeText(getContext(), R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
                        } else {
                            startVideoUpload(path);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 112) {
                // Camera results are read from videoUri rather than the returned intent, which is
                // why that field is kept across recreation.
                String path = videoUri.getPath();
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(getContext(), R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
                } else {
                    startVideoUpload(path);
                }
            } else if (requestCode == 1334) {
                String path = data.getStringExtra("IMAGE_PATH");
                Intent intent = new Intent(getActivity(), ContestUploadPhotoActivity.class);
                intent.putExtra("IMAGE_PATH", path);
                intent.putExtra("CONTEST", ((ContestDetailPresenter) presenter).getContest());
                startActivity(intent);
            }
        }

        // Runs for every result, so EasyImage can recognise its own gallery and camera requests
        // whatever happened above.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                showMessageRes(R.string.unknown_error);
            }

            @Override
            public void onImagesPicked(List list, EasyImage.ImageSource source, int type) {
                if (list.size() > 0) {
                    Intent intent = new Intent(getActivity(), ContestUploadPhotoActivity.class);
                    intent.putExtra("IMAGE_PATH", ((File) list.get(0)).getAbsolutePath());
                    intent.putExtra("CONTEST", ((ContestDetailPresenter) presenter).getContest());
                    startActivity(intent);
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled camera capture can still leave a file behind, so it is deleted.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Restores only when the field is empty, so a value already held by a kept fragment
        // instance is not overwritten.
        if (savedInstanceState != null && videoUri == null) {
            videoUri = savedInstanceState.getParcelable("VIDEO_URI");
        }
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_VIDEO_PROGRESS);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(videoStatusReceiver, new IntentFilter("VIDEO_UPDATE_STATUS_CHANGE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(submitPhotoReceiver, new IntentFilter("SUBMIT_CONTEST_PHOTO"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(submitVideoReceiver, new IntentFilter("SUBMIT_CONTEST_VIDEO"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(votedResultReceiver, new IntentFilter("VOTED_CONTEST_RESULT"));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("VIDEO_URI", videoUri);
    }

    @Override
    public void onDestroyView() {
        // Each listener and receiver added in onCreateView is removed here before the view is torn
        // down, so later events cannot reach a destroyed view.
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_VIDEO_PROGRESS);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoStatusReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(submitPhotoReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(submitVideoReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(votedResultReceiver);
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(View view, int position, Object obj) {
        Contest contest = ((ContestDetailPresenter) presenter).getContest();
        // Tapping another result opens its detail screen with the contest attached; guests are
        // stopped first.
        if (obj instanceof ContestResult && contest != null) {
            if (SessionStore.isGuest()) {
                showRequireLoginDialog();
                return;
            }

            Intent intent;
            if (contest.isOver()) {
                ((ContestResult) obj).setContest(contest);
                intent = new Intent(getContext(), ContestResultDetailActivity.class);
            } else {
                ((ContestResult) obj).setContest(contest);
                intent = new Intent(getContext(), ContestResultDetailActivity.class);
            }
            intent.putExtra("CONTEST_RESULT", (ContestResult) obj);
            startActivity(intent);
        } else if (obj instanceof ContestDetailCustomItem && ((ContestDetailCustomItem) obj).getPosition() == R.layout.list_item_contest_empty && !((ContestDetailPresenter) presenter).isContestOver()) {
            showProgress();
        } else if (obj instanceof ContestDetailCustomItem && ((ContestDetailCustomItem) obj).getPosition() == R.layout.list_item_my_contest_result) {
            if (SessionStore.isGuest()) {
                showRequireLoginDialog();
                return;
            }

            openContestItem(obj, contest);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableRefresh();
        rcvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades the content with scroll distance: 350 px gives factor 0.5, and 700 px or
                // more clamps to 1.
                scrollOffset += dy;
                int range = 700;
                float factor = Float.valueOf(scrollOffset > range ? range : scrollOffset) / range;
                int scrollPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Once the top item is fully visible again, the offset and fade are reset, which
                // corrects any drift in the summed deltas.
                if (scrollPosition == 0) {
                    scrollOffset = 0;
                    factor = 0;
                }

                if (getActivity() != null) {
                    ((ContestDetailActivity) getActivity()).setContentAlpha(factor);
                }
            }
        });
        ((ContestDetailPresenter) presenter).readIntent(getActivity().getIntent());
        ((PagingPresenter) presenter).refresh();
    }

    @Override
    protected void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rcvItems.addItemDecoration(new ContestGridSpacingDecoration(2, getResources().getDimensionPixelSize(R.dimen.view_grid_item_padding), false));
        rcvItems.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer rows, and any row whose item is not a ContestResult, span both
                // columns; results take one column each.
                if (adapter != null && (adapter.isFooterViewType(adapter.getItemViewType(position)) || adapter.isHeaderViewType(adapter.getItemViewType(position)) || !(adapter.getItem(position - 1) instanceof ContestResult))) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }
}
