/*
 * Feed screen for one FunType tab; the type picks the presenter, and the New tab also tracks the
 * user's own photo uploads. A new upload adds a pair to the list: a FeedFunUploadHeaderItem whose
 * timestamp holds the upload's local id, and right after it a FeedFunUploadItem. Upload events
 * from EventCenter and "PHOTO_UPDATE_STATUS_CHANGE" broadcasts find the header by that id and
 * update its progress. A finished upload (status 4) swaps the pair for a normal FeedItem, and
 * onPhoto removes the pair. Listeners are added in onCreateView and removed in onDestroyView, so
 * events reach only a fragment with a live view.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.FeedPhoto;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.entertainment.EntertainmentFragment;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.v2.feed.FeedAdapter;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.feed.items.FeedFunUploadHeaderItem;
import com.jalrovio.mofiin.v2.feed.items.FeedFunUploadItem;
import com.jalrovio.mofiin.v2.feed.items.FeedItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.fun.PhotoCallback;
import com.jalrovio.mofiin.v2.fun.presenter.FunTagFeed;
import com.jalrovio.mofiin.v2.fun.presenter.FunTopicFeed;
import com.jalrovio.mofiin.v2.fun.presenter.FunUploadFeed;
import com.jalrovio.mofiin.v2.fun.presenter.FunUserFeed;
import com.jalrovio.mofiin.v2.fun.funv3.FunDetailsActivity;

import java.util.List;

public class FunFragment extends FeedFragment implements EventCenter.Listener, PhotoCallback {

    private static final String TAG = FunFragment.class.getName();

    /**
     * Set only by newInstanceWithType; newInstance leaves it null, and then the tab switch on
     * upload never happens.
     */
    private EntertainmentFragment entertainment;
    /**
     * Defaults to New, so a fragment from newInstance acts as the upload tab.
     */
    private FunType type = FunType.New;

    public static Fragment newInstance() {
        return new FunFragment();
    }

    public static Fragment newInstanceWithType(EntertainmentFragment entertainmentFragment, FunType type) {
        FunFragment fragment = new FunFragment();
        fragment.entertainment = entertainmentFragment;
        fragment.type = type;
        return fragment;
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        // Assigned before the superclass call so it is in place when that call runs.
        adPlacementId = getString(R.string.fb_fun_list_ads);
        FeedAdapter adapter = ((FeedAdapter) super.createAdapter(context, items));
        adapter.setUploadListener(new FeedAdapter.UploadListener() {
            @Override
            public void onUploadRetry(long id) {
               ((FunUploadFeed)presenter).retryUpload(id);
            }

            @Override
            public void onUploadDelete(long id) {
                ((FunUploadFeed)presenter).uploadPhotoById(id);
            }
        });
        return adapter;
    }

    @Override
    public void onEvent(int EventId, Object... params) {
        super.onEvent(EventId, params);
        try {
            // On any tab except New, a new upload only switches the parent to page 0.
            if (entertainment != null && type != FunType.New && EventId == EventCenter.UPLOAD_PHOTO_CREATED) {
                entertainment.setCurrentPage(0);
            } else {
                if (type == FunType.New && EventId == EventCenter.UPLOAD_PHOTO_CREATED) {
                    // params[0] must be the DBUploadPhoto; a wrong type or a missing item is
                    // caught below and logged.
                    DBUploadPhoto dbUpload = (DBUploadPhoto) params[0];
                    FeedFunUploadHeaderItem item = new FeedFunUploadHeaderItem();
                    item.setCount(0);
                    item.setPhotoCount(dbUpload.getStatus());
                    item.setTimestamp(dbUpload.getLocalId());
                    FeedFunUploadItem upload = new FeedFunUploadItem();
                    upload.setPhoto(dbUpload);
                    item.setTitle(upload.getId());
                    // Both items go in at position 1, header last, so the header sits at 1 and the
                    // upload at 2; later code relies on that header-then-item order.
                    adapter.addItemAt(1, upload);
                    adapter.addItemAt(1, item);
                    adapter.notifyDataSetChanged();
                    rcvItems.smoothScrollToPosition(0);
                } else if (type == FunType.New && EventId == EventCenter.UPLOAD_PHOTO_PROGRESS) {
                    DBUploadPhoto photo = (DBUploadPhoto) params[0];
                    // Status -1 or a null photo means no usable update.
                    int status = (int) params[1];
                    if (photo == null || status == -1) {
                        return;
                    }
                    int position = findUploadItemIndex(photo.getLocalId());
                    if (position > -1) {
                        ((FeedFunUploadHeaderItem) adapter.getItem(position)).setPhotoCount(photo.getStatus());
                        // Only status 2 carries a progress value, in params[2], and redraws the
                        // header; other statuses only store the photo's status.
                        if (status == 2) {
                            int progress = (int) params[2];
                            ((FeedFunUploadHeaderItem) adapter.getItem(position)).setCount(progress);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.v(TAG, "Error when receive notification");
        }
    }

    @Override
    public void onJobClicked(Job job, int position, String url, int index) {
        // External links open in a browser; other jobs open the detail screen with the job id and
        // the tapped image index.
        if (job.isExternalLink()) {
            openUrl(url);
        } else {
            Intent intent = new Intent(getContext(), FunDetailsActivity.class);
            intent.putExtra("JOB_ID", job.getId());
            intent.putExtra("INDEX", index);
            startActivity(intent);
        }
    }

    @Override
    public void onPhoto(DBUploadPhoto photo) {
        int position = findUploadItemIndex(photo.getLocalId());
        if (position > -1) {
            // The item after the header is removed first so the header's position does not shift;
            // the two removals are then reported as one range of two.
            adapter.removeItem(position + 1);
            adapter.removeItem(position);
            adapter.notifyItemRangeRemoved(position, 2);
        }
    }

    @Override
    protected PagingPresenter<IFeedItem> buildPresenter() {
        // Hot, Trending and NewImage each use their own feed with a fixed key; New and any other
        // type use the upload feed.
        switch (type) {
            case Hot:
                return new FunUserFeed("hot");
            case Trending:
                return new FunTopicFeed("trending");
            case NewImage:
                return new FunTagFeed("new");
            default:
                return new FunUploadFeed();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_PHOTO_CREATED);
        // Receives upload status broadcasts; unregistered in onDestroyView so the receiver does
        // not outlive the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(photoStatusReceiver,
                new IntentFilter("PHOTO_UPDATE_STATUS_CHANGE"));
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_PHOTO_PROGRESS);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_PHOTO_CREATED);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(photoStatusReceiver);
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_PHOTO_PROGRESS);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected BroadcastReceiver photoStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens until the view exists and the list holds data, and only the New tab
            // handles uploads.
            if (adapter == null || rcvItems == null) {
                return;
            }
            if (adapter.getData() == null || adapter.getData().size() <= 0) {
                return;
            }
            if (type != FunType.New) {
                return;
            }
            DBUploadPhoto photo = (DBUploadPhoto) intent.getSerializableExtra("PHOTO");
            // A missing status extra reads as -1 and is ignored, like a missing photo.
            int status = intent.getIntExtra("PHOTO_STATUS", -1);
            if (photo == null || status == -1) {
                return;
            }
            int position = findUploadItemIndex(photo.getLocalId());
            if (position > -1) {
                ((FeedFunUploadHeaderItem) adapter.getItem(position)).setPhotoCount(photo.getStatus());
                // Status 3 redraws the header; status 4 replaces the pair; other statuses only
                // store the photo's status without a redraw.
                switch (status) {
                    case 3:
                        adapter.notifyItemChanged(position);
                        break;
                    case 4:
                        // Replace the upload header and its item with the published feed item
                        adapter.removeItem(position + 1);
                        adapter.removeItem(position);
                        FeedPhoto feedPhoto = (FeedPhoto) intent.getSerializableExtra("FEED");
                        // The published photo from the "FEED" extra takes the header's old
                        // position.
                        adapter.addItemAt(position, new FeedItem(feedPhoto));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

        }
    };

    /**
     * Linear scan for the first upload header whose timestamp equals the local id; -1 when none
     * matches.
     */
    private int findUploadItemIndex(long localId) {
        for (int i = 0; i < adapter.getDataSize(); i++) {
            if (adapter.getItem(i) instanceof FeedFunUploadHeaderItem
                    && ((FeedFunUploadHeaderItem) adapter.getItem(i)).getTimestamp() == localId) {
                return i;
            }
        }
        return -1;
    }

    public enum FunType {
        New,
        Trending,
        Hot,
        NewImage
    }
}
