/*
 * Swaps two child fragments inside one frame layout: a sample upload grid and the user's video
 * list. onViewCreated creates both children and asks the presenter to load jobs. The
 * setProgressVisible callback picks which child is shown, toggleView lays the upload grid over the
 * list, and onEvent returns to the list after an upload is created or edited. currentFragment,
 * uploadShown and resetPending hold the shared state, and a return that arrives while the overlay
 * is open is deferred to onResume.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.uploadvideo.videolist.MyVideoListContainerFragment;

public class MyVideoFragment extends MvpFragment implements EventCenter.Listener, UploadProgressView {
    private static final String TAG = MyVideoFragment.class.getName();

    @BindView(R.id.myVideoFragment_frameLayout)
    public FrameLayout frameLayout;

    /**
     * True while toggleView has added the upload child over the list; each toggleView call flips
     * it.
     */
    private boolean uploadShown;

    /**
     * Set when an upload event arrives while the overlay is open; onResume then pops the child
     * back stack and treats the list as current.
     */
    private boolean resetPending;

    /**
     * The child last shown; onEvent compares it with uploadFragment to decide whether a switch to
     * the list is due.
     */
    private Fragment currentFragment;

    private MyVideoListContainerFragment videoListFragment;
    private SampleUploadVideoFragment uploadFragment;

    /**
     * Uses add rather than replace, so an earlier child stays in the container unless it is
     * removed separately. The back stack flag lets a back press undo the add.
     */
    private void showChildFragment(Fragment child, boolean backStack) {
        currentFragment = child;
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.add(R.id.myVideoFragment_frameLayout, child);

        if (backStack) {
            fm.addToBackStack(null);
        }

        fm.commit();
    }

    /**
     * Only removes the child and never records a back stack entry, so back cannot restore a child
     * hidden this way.
     */
    private void hideChildFragment(Fragment child, boolean animation) {
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.remove(child);
        if (animation) {
            fm.setCustomAnimations(R.anim.fade_in_animation, R.anim.fade_out_animation);
        }
        fm.commit();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_video, container, false);
    }

    protected UploadJobPresenter buildPresenter() {
        return new UploadJobPresenter();
    }

    @Override
    public void onEvent(int eventCode, Object... args) {
        try {
            if (eventCode == EventCenter.UPLOAD_VIDEO_CREATED || eventCode == EventCenter.UPLOAD_VIDEO_EDITED) {
                ((MyVideoActivity) getActivity()).setInfoVisible(true);
                // Switches only when the upload child is current. With the toggleView overlay
                // open, the switch waits for onResume. Otherwise the upload child is removed and
                // the list is added unless it is already attached.
                if (currentFragment == uploadFragment) {
                    if (uploadShown) {
                        resetPending = true;
                    } else {
                        hideChildFragment(uploadFragment, false);
                        if (! videoListFragment.isAdded()) {
                            showChildFragment(videoListFragment, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown while handling, including a failed cast of the host activity,
            // is logged at verbose level and the event is dropped.
            Log.v(TAG, "Error when receive notification");
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ((MyVideoActivity) getActivity()).setInfoVisible(visible);
        // Example: visible true picks the list, removes the upload child if attached and shows the
        // info icon. Visible false does the reverse and hides the icon.
        Fragment chosen = visible ? videoListFragment : uploadFragment;
        Fragment other = visible ? uploadFragment : videoListFragment;
        if (other.isAdded()) {
            hideChildFragment(other, false);
        }
        // Each call that adds the chosen child pushes a back stack entry.
        if (! chosen.isAdded()) {
            showChildFragment(chosen, true);
        } else {
            currentFragment = chosen;
        }
    }

    public void toggleView() {
        // The first call adds the upload child with a back stack entry. The next call removes it
        // and marks the list current.
        if (! uploadShown) {
            showChildFragment(uploadFragment, true);
        } else {
            hideChildFragment(uploadFragment, true);
            currentFragment = videoListFragment;
        }
        uploadShown = !uploadShown;
    }

    public void setListVisible(boolean shown) {
        videoListFragment.setEditButtonVisible(shown);
    }

    /**
     * Returns false before onViewCreated has created the list child, so the activity falls back to
     * default back handling.
     */
    public boolean handleBack() {
        if (videoListFragment != null) {
            return videoListFragment.handleBackPress();
        } else {
            return false;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and removed in onDestroyView, so upload events reach this fragment only
        // while its view exists.
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_VIDEO_CREATED);
        EventCenter.getInstance().addListener(this, EventCenter.UPLOAD_VIDEO_EDITED);
        return result;
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_VIDEO_CREATED);
        EventCenter.getInstance().removeListener(this, EventCenter.UPLOAD_VIDEO_EDITED);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resetPending) {
            resetPending = false;
            // Pops one entry only when the child back stack has any. The list is then marked
            // current regardless of what the pop removed.
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
            currentFragment = videoListFragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both children are built anew each time the view is created. setProgressVisible
        // dereferences both, so they must exist before the presenter is asked to load jobs.
        uploadFragment = SampleUploadVideoFragment.newInstance();
        videoListFragment = MyVideoListContainerFragment.newInstance();
        ((UploadJobPresenter) presenter).loadJobs();
    }
}
