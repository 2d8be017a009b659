/*
 * Hosts the contests list inside a container that can slide vertically to hide or reveal an action
 * bar. The layout is inflated by createContentView, and onViewCreated then attaches a
 * ContestsFragment as a child fragment. showActionBar and showAndRefresh let callers slide the bar
 * back into view, and the second also refreshes the list.
 */
package com.jalrovio.mofiin.contest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;

public class ContestContainerFragment extends BaseFragment {
    @BindView(R.id.contestContainerFragment_root)
    View root;
    @BindView(R.id.contestContainerFragment_actionBar)
    View actionBar;
    private ContestsFragment contestsFragment;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contests_container, container, false);
    }

    /**
     * Slides root vertically to diff pixels over 200 ms; a negative diff moves it up, and 0
     * returns it to its laid-out position.
     */
    private void animateRootTo(int diff) {
        root.animate().setDuration(200).translationY(diff).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // root is set to null by the view binding's unbind, so the animation can finish
                // after the views are gone.
                if (root != null) {
                    root.clearAnimation();
                }
            }
        });
    }

    public void showActionBar() {
        // Animates only when root is shifted up by exactly the action bar's height, meaning the
        // bar is fully hidden; any other offset, including 0, is left alone.
        if (ViewHelper.getTranslationY(root) == -actionBar.getHeight()) {
            animateRootTo(0);
        }
    }

    /**
     * Needs onViewCreated to have run first, since contestsFragment is only assigned there.
     */
    public void showAndRefresh() {
        showActionBar();
        contestsFragment.refresh();
    }

    @OnClick(R.id.baseActivity_btnBack)
    void closeScreen() {
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up an existing child first, so a fragment restored by the child manager after
        // recreation is reused instead of adding a second one to the same frame.
        contestsFragment = (ContestsFragment) getChildFragmentManager().findFragmentById(R.id.frameLayout);
        if (contestsFragment == null) {
            contestsFragment = new ContestsFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, contestsFragment).commit();
        }
    }
}
