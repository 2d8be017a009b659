/*
 * Runs the multi-step profile form: a non-swipeable pager of step fragments, a progress bar and
 * mascot image that advance per step, and a Next button that validates the current step before
 * moving on. Each step fragment implements Selectable and stores its answer on
 * CompleteProfileActivity. After the last page, the button gathers those answers into an
 * UpdateProfileParam and passes it to ProfileUpdatePresenter. When onLoginDone arrives, the host
 * activity finishes the flow. Taps count only while the pager's scroll state, tracked in
 * atFirstPage, is idle.
 */
package com.jalrovio.mofiin.profile;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionValues;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.auth.LoginCallback;
import com.jalrovio.mofiin.auth.ProfilePagerAdapter;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.NonSwipeableViewPager;

public class CompleteProfileFragment extends MvpFragment implements LoginCallback {

    @BindView(R.id.completeProfileFragment_lnlRoot)
    public LinearLayout lnlRoot;

    @BindView(R.id.completeProfileStepView_tvStepDescription)
    public TextView tvStepDesc;

    @BindView(R.id.completeProfileStepView_progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.completeProfileStepView_imgMofiinProgress)
    public ImageView imgMofiin;

    @BindView(R.id.completeProfileFragment_viewPager)
    public NonSwipeableViewPager viewPager;

    @BindView(R.id.completeProfileFragment_btnNext)
    public Button btnNext;

    @BindView(R.id.completeProfileStepView_rltStepContainer)
    public RelativeLayout rltStepContainer;

    @BindView(R.id.completeProfileStepView_imgUfo)
    public ImageView imgUfo;

    /**
     * Index of the current page; only moveToNextStep changes it, and it is kept in step with
     * viewPager.setCurrentItem.
     */
    private int currentStep;

    /**
     * Set by the page-change listener and read by moveToNextStep.
     */
    private boolean atFirstPage = true;

    /**
     * Accumulated mascot offset; grows by one page's share of the bar width per step.
     */
    private float progressTranslationX;

    private ProfilePagerAdapter pagerAdapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complete_profile, container, false);
    }

    /**
     * createPresenter returns this object, which is why moveToNextStep can cast presenter to
     * ProfileUpdatePresenter.
     */
    protected ProfileUpdatePresenter createAdapter() {
        return new ProfileUpdatePresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createAdapter();
    }

    @Override
    public void onLoginDone() {
        // The instanceof check skips the call when the fragment is hosted by another activity or
        // is detached.
        if (getActivity() instanceof CompleteProfileActivity) {
            ((CompleteProfileActivity) getActivity()).onProfileUpdated();
        }
    }

    /**
     * Animates a ProgressBar's progress from the value captured before a delayed transition to the
     * value it has afterwards, instead of letting it jump.
     */
    private static class ProgressBarTransition extends Transition {
        /**
         * Lets ObjectAnimator drive getProgress and setProgress as an int property.
         */
        private static final Property<ProgressBar, Integer> PROGRESS = new com.transitionseverywhere.utils.IntProperty<ProgressBar>() {

            @Override
            public Integer get(ProgressBar object) {
                return Integer.valueOf(object.getProgress());
            }

            @Override
            public void setValue(ProgressBar object, int value) {
                object.setProgress(value);
            }
        }.optimize();

        private static final String PROPNAME_PROGRESS = "ProgressTransition:progress";

        /**
         * Values are recorded only for ProgressBars, so other views under the scene root get no
         * progress entry.
         */
        private void captureValues(TransitionValues transitionValues) {
            if (transitionValues.view instanceof ProgressBar) {
                ProgressBar progressBar = (ProgressBar) transitionValues.view;
                transitionValues.values.put(PROPNAME_PROGRESS, progressBar.getProgress());
            }
        }

        @Override
        public void captureStartValues(TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        @Override
        public void captureEndValues(TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {

            // Returning null means no animation for this view, e.g. when it has no start or end
            // capture.
            if (startValues == null || endValues == null || !(endValues.view instanceof ProgressBar))
                return null;
            ProgressBar view = (ProgressBar) endValues.view;
            int startProgress = (Integer) startValues.values.get(PROPNAME_PROGRESS);
            int endProgress = (Integer) endValues.values.get(PROPNAME_PROGRESS);

            if (startProgress != endProgress) {
                // The bar is set back to the start value because the end value is already applied
                // when the animator is created.
                view.setProgress(startProgress);
                Animator anim = ObjectAnimator.ofInt(view, PROGRESS, endProgress);
                return anim;
            }
            return null;
        }

    }

    @OnClick(R.id.completeProfileFragment_btnNext)
    public void moveToNextStep() {
        // Taps are ignored while atFirstPage is false, that is, until the listener's onPageScrollStateChanged last
        // received 0.
        if (!this.atFirstPage) {
            return;
        }

        Selectable selectable = (Selectable) pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (!selectable.validate()) {
            return;
        }

        // Pages before the last advance; on the last page the tap submits instead.
        if (currentStep < pagerAdapter.getCount() - 1) {
            currentStep++;

            viewPager.setCurrentItem(currentStep);

            // beginDelayedTransition records the current progress before setProgress changes it,
            // so ProgressBarTransition animates from the old value to the new one over 400 ms.
            ProgressBarTransition transition = new ProgressBarTransition();
            transition.setDuration(400L);
            TransitionManager.beginDelayedTransition(rltStepContainer, transition);
            // Each step adds 100 / count with integer division, e.g. 5 pages give 20 per step and
            // 3 pages give 33.
            progressBar.setProgress(progressBar.getProgress() + 100 / pagerAdapter.getCount());

            // The mascot moves by width / count per step, e.g. a 500-pixel bar over 5 pages moves
            // it 100 pixels each time.
            progressTranslationX += progressBar.getWidth() / (float) pagerAdapter.getCount();
            imgMofiin.animate().setDuration(400).translationX(progressTranslationX);

            // On reaching the last page the button switches to the completion label, because the
            // next tap submits.
            if (currentStep == pagerAdapter.getCount() - 1) {
                TransitionManager.beginDelayedTransition(lnlRoot, new com.transitionseverywhere.ChangeText().setChangeBehavior(3));
                btnNext.setText(getString(R.string.complete));
            }
        } else {
            // Submission needs the host activity, since all step answers are stored on it;
            // otherwise the tap does nothing.
            if (getActivity() instanceof CompleteProfileActivity) {
                CompleteProfileActivity activity = (CompleteProfileActivity) getActivity();

                UpdateProfileParam param = new UpdateProfileParam();
                param.setCity(activity.getCity());
                param.setYear(activity.getYear());
                param.setEmail(activity.getEmail());
                param.setFullAddress(activity.getFullAddress());
                param.setGender(activity.getGender());
                param.setMarriageStatus(activity.getMarriageStatus());

                ((ProfileUpdatePresenter) this.presenter).updateProfile(param);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof CompleteProfileActivity) {
            // New users, for whom closeAndRate is true, get the filled UFO image; others get the
            // empty one.
            imgUfo.setImageResource(((CompleteProfileActivity) getActivity()).closeAndRate() ? R.drawable.ic_ufo_complete_profile_3000 : R.drawable.ic_ufo_complete_profile_empty);
        }


        // The child fragment manager is used because the step fragments live inside this fragment.
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 each get their own description, and any later page shares the
                // fifth.
                TransitionManager.beginDelayedTransition(lnlRoot, new com.transitionseverywhere.ChangeText().setChangeBehavior(3));
                switch (position) {
                    case 0:
                        tvStepDesc.setText(R.string.complete_profile_step_description_step_1);
                        break;
                    case 1:
                        tvStepDesc.setText(R.string.complete_profile_step_description_step_2);
                        break;
                    case 2:
                        tvStepDesc.setText(R.string.complete_profile_step_description_step_3);
                        break;
                    case 3:
                        tvStepDesc.setText(R.string.complete_profile_step_description_step_4);
                        break;
                    default:
                        tvStepDesc.setText(R.string.complete_profile_step_description_step_5);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int newState) {
                // 0 is ViewPager.SCROLL_STATE_IDLE, so atFirstPage is false while dragging or
                // settling, which blocks moveToNextStep until the page has settled.
                atFirstPage = newState == 0;
            }
        });
    }
}
