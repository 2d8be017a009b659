/*
 * Frames the daily quest list with a back button and a banner ad. When the view is created it
 * loads the ad and hides the banner with a transition if loading fails. It also hosts a
 * DailyQuestFragment in a child frame layout.
 */
package com.jalrovio.mofiin.dailyquest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.transitionseverywhere.TransitionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;

public class DailyQuestContainerFragment extends BaseFragment {

    @BindView(R.id.dailyQuestContainer_banner)
    AdView adView;
    private DailyQuestFragment dailyQuestFragment;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_quest_container, container, false);
    }

    @OnClick(R.id.topToolbarView_ivBack)
    void onFinishActivity() {
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
        // The listener is attached after loadAd starts. The null checks skip the hide when
        // rootLayout or the banner is no longer bound by the time a failure arrives.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (rootLayout == null || adView == null) {
                    return;
                }
                TransitionManager.beginDelayedTransition(rootLayout);
                adView.setVisibility(View.GONE);
            }
        });
        // A new child fragment is added only on first creation. After a restore the child fragment
        // manager already holds one, so it is looked up instead of being added twice.
        if (savedInstanceState == null) {
            dailyQuestFragment = new DailyQuestFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, dailyQuestFragment).commit();
        } else {
            dailyQuestFragment = (DailyQuestFragment) getChildFragmentManager().findFragmentById(R.id.frameLayout);
        }
    }
}
