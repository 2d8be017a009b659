/*
 * Shows the user's uploaded videos in a lazily loaded list and keeps each row current while the
 * view exists. It listens on EventCenter for upload progress, creation and edit events, and on a
 * local broadcast for status changes. Listeners are added in onCreateView and removed in
 * onDestroyView. A row click retries a failed item through UploadVideoManager, opens a local file
 * in a viewer, or shows a dialog. The adapter's action sheet records selectedPosition, which
 * deleteSelectedVideo and editSelectedVideo read later; deletion then runs in
 * MyVideoListPresenter, which reports back through the VideoListView methods.
 */
package com.jalrovio.mofiin.uploadvideo.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.DeleteVideoDialog;
import com.jalrovio.mofiin.custom.dialog.FileNotFoundDialog;
import com.jalrovio.mofiin.custom.dialog.NotSupportViewVideoOnlineDialog;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.uploadvideo.MyVideoActivity;
import com.jalrovio.mofiin.uploadvideo.UploadVideoActivity;
import com.jalrovio.mofiin.uploadvideo.UploadVideoManager;

import java.io.File;
import java.util.List;

public class MyVideoListFragment extends LazyListFragment implements EventCenter.Listener, VideoListView {

    private static final String logTag = MyVideoListFragment.class.getName();
    /**
     * Row index picked from the adapter's action sheet, starting at -1; delete and edit do nothing
     * while it is negative.
     */
    private int selectedPosition = -1;
    /**
     * Handles "VIDEO_UPDATE_STATUS_CHANGE" broadcasts that carry a serializable "video" extra and
     * an int "VIDEO_STATUS" extra.
     */
    private BroadcastReceiver videoStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives before the adapter or list view exists is dropped instead
            // of updating nothing.
            if (adapter == null || rcvItems == null) {
                return;
            }
            // An extra that is missing or not an UploadVideo gives null. A missing status defaults
            // to -1. In either case the adapter update below is skipped.
            UploadVideo video = intent.getSerializableExtra("video") instanceof UploadVideo ? (UploadVideo) intent.getSerializableExtra("video") : null;
            int localStatus = intent.getIntExtra("VIDEO_STATUS", -1);
            if (localStatus >= 0 && video != null) {
                ((MyVideoListAdapter) adapter).updateLocalStatus(video, localStatus);
            }
        }
    };

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        MyVideoListAdapter adapter = new MyVideoListAdapter(data, MyVideoListFragment.class.getName());
        // The action sheet callback both stores the chosen position and tells the hosting activity
        // whether to show its list.
        adapter.setActionSheetListener((selectedPosition, isShow) -> {
            updateSelection(selectedPosition, isShow);
        });
        return adapter;
    }

    /**
     * Casts getActivity() to MyVideoActivity, so this fragment works only when hosted by that
     * activity.
     */
    private void updateSelection(int selectedPosition, boolean isShow) {
        this.selectedPosition = selectedPosition;
        ((MyVideoActivity) getActivity()).setListVisible(isShow);
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The three EventCenter listeners and the receiver registered here match the removals in
        // onDestroyView, so no event reaches the fragment after its view is gone.
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_VIDEO_PROGRESS);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(videoStatusReceiver, new IntentFilter("VIDEO_UPDATE_STATUS_CHANGE"));
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_VIDEO_CREATED);
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_VIDEO_EDITED);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_VIDEO_PROGRESS);
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_VIDEO_CREATED);
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_VIDEO_EDITED);
        // Unregistered before super.onDestroyView while getActivity() is still available for the
        // LocalBroadcastManager lookup.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoStatusReceiver);
        super.onDestroyView();
    }

    @Override
    public void onEvent(int what, Object... args) {
        // Events with args of the wrong count or type throw here, for example a ClassCastException
        // or ArrayIndexOutOfBounds. They are caught and only logged at verbose level.
        try {
            if (what == EventCenter.UPLOAD_VIDEO_PROGRESS) {
                UploadVideo video = (UploadVideo) args[0];
                // args[1] must be a boxed Integer; a negative percent is ignored.
                int currentPercent = (int) args[1];
                if (currentPercent >= 0 && video != null) {
                    ((MyVideoListAdapter) adapter).updatePercent(video, currentPercent);
                }
            } else if (what == EventCenter.UPLOAD_VIDEO_CREATED || what == EventCenter.UPLOAD_VIDEO_EDITED) {
                // UPLOAD_VIDEO_CREATED and UPLOAD_VIDEO_EDITED are handled the same way: the video is added through
                // the presenter, which also hides the empty and error views.
                UploadVideo newVideo = (UploadVideo) args[0];
                if (newVideo != null) {
                    ((MyVideoListPresenter) presenter).addVideo(newVideo);
                }
            }
        } catch (Exception ex) {
            Log.v(logTag, "Error when receive notification");
        }
    }

    @Override
    public void onItemSelected(View v, int position, Object item) {
        onVideoClicked(v, position, (UploadVideo) item);
    }

    public void onVideoClicked(View v, int position, UploadVideo videoSelected) {
        MyVideoListAdapter myVideoListAdapter = (MyVideoListAdapter) this.adapter;
        // Rows the adapter does not report as video items are ignored.
        if (!myVideoListAdapter.isVideoItem(position)) {
            return;
        }
        if (videoSelected == null) {
            return;
        }
        // A failed item is retried by rewriting its stored status. Local status 3 becomes 1, 6
        // becomes 4 and 9 becomes 7; any other status sends -1.
        if (videoSelected.isError()) {
            int localStatus = videoSelected.getLocalStatus();
            int digitalStatus = -1;
            switch (localStatus) {
                case 3:
                    digitalStatus = 1;
                    break;
                case 6:
                    digitalStatus = 4;
                    break;
                case 9:
                    digitalStatus = 7;
                    break;
            }
            // The callback given to updateStatusById calls showProgress, which starts the upload
            // service.
            UploadVideoManager.getInstance().updateStatusById(videoSelected.getLocalId(), digitalStatus, () -> {
                showProgress();
            });
        } else {
            if (videoSelected.isProcessing()) {
                // nothing to do while the video is processing
            } else {
                // Only videos with a local file path can be played here; external links get a
                // dialog instead.
                if (!videoSelected.isExternalVideoLink()) {
                    File file = new File(videoSelected.getUrl());
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "video/*");
                        startActivity(intent);
                    } else {
                        new FileNotFoundDialog(getContext()).show();
                    }
                } else {
                    new NotSupportViewVideoOnlineDialog(getContext()).show();
                }
            }
        }

    }

    /**
     * Supplies the paging presenter; createPresenter delegates to this method.
     */
    protected PagingPresenter<UploadVideo> onAdFinished() {
        return new MyVideoListPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return this.onAdFinished();
    }

    @Override
    public void addVideo(UploadVideo video) {
        ((MyVideoListAdapter) adapter).addVideo(video);
    }

    @Override
    public boolean isEmpty() {
        // A missing adapter counts as empty, as an adapter with zero items does.
        return adapter == null || adapter.getData().size() == 0;
    }

    @Override
    public void removeVideo(UploadVideo video) {
        ((MyVideoListAdapter) adapter).removeVideo(video);
    }

    private static void showProgress() {
        UploadVideoManager.getInstance().startUploadService();
    }

    /**
     * Runs when the delete dialog is confirmed. The row is first removed from the adapter by
     * dismissItem, and the returned video is then passed to the presenter for deletion.
     */
    private void isLoaded() { // yes click
        if (selectedPosition >= 0) {
            UploadVideo video = ((MyVideoListAdapter) adapter).dismissItem(selectedPosition);
            ((MyVideoListPresenter) presenter).deleteVideo(video);
        }
    }

    public void deleteSelectedVideo() { // delete
        // The confirmation listener leads to isLoaded; closing the dialog any other way leaves the
        // list untouched.
        DeleteVideoDialog deleteVideoDialog = new DeleteVideoDialog(getContext());
        deleteVideoDialog.show();
        deleteVideoDialog.setListener(() -> {
            isLoaded();
        });
    }

    public void editSelectedVideo() { // edit
        if (selectedPosition >= 0) {
            // The row is dismissed before the editor opens with IS_UPDATE set. Only an
            // UPLOAD_VIDEO_EDITED event, through onEvent, adds a video back to the list.
            UploadVideo video = ((MyVideoListAdapter) adapter).dismissItem(selectedPosition);
            Intent intent = new Intent(getActivity(), UploadVideoActivity.class);
            intent.putExtra("video", video);
            intent.putExtra("IS_UPDATE", true);
            startActivity(intent);
        }
    }


}
