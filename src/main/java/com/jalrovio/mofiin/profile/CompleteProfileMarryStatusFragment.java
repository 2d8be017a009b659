/*
 * Lets the user pick a marriage status from three tappable rows. Each click handler records its
 * status and calls highlightSelected, which gives the chosen row the accent background and resets
 * the other two to the normal selector. validate refuses to continue while the status is UNKNOWN
 * and otherwise passes the status to the hosting activity.
 */
package com.jalrovio.mofiin.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.defination.MarriageStatus;
import com.jalrovio.mofiin.base.BaseFragment;

public class CompleteProfileMarryStatusFragment extends BaseFragment implements Selectable {
    @BindView(R.id.completeProfileMarryStatus_lnlMarried)
    public View lnlMarried;
    @BindView(R.id.completeProfileMarryStatus_lnlSingle)
    public View lnlSingle;
    @BindView(R.id.completeProfileMarryStatus_lnlInRelationship)
    public View lnlInRelationship;

    /**
     * UNKNOWN means nothing has been chosen yet; only the three select methods change it.
     */
    private MarriageStatus marriageStatus = MarriageStatus.UNKNOWN;

    public static Fragment newInstance() {
        CompleteProfileMarryStatusFragment fragment = new CompleteProfileMarryStatusFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_complete_profile_married_status, container, false);
    }

    @Override
    public boolean validate() {
        if (marriageStatus == MarriageStatus.UNKNOWN) {
            showMessageRes(R.string.please_select_your_married_status);
            return false;
        }
        ((CompleteProfileActivity) getActivity()).setMarriageStatus(marriageStatus);
        return true;
    }

    @OnClick(R.id.completeProfileMarryStatus_lnlMarried)
    public void selectMarried() {
        marriageStatus = MarriageStatus.MARRIED;
        highlightSelected(lnlMarried);
    }

    @OnClick(R.id.completeProfileMarryStatus_lnlSingle)
    public void selectSingle() {
        marriageStatus = MarriageStatus.SINGLE;
        highlightSelected(lnlSingle);
    }

    @OnClick(R.id.completeProfileMarryStatus_lnlInRelationship)
    public void selectInRelationship() {
        marriageStatus = MarriageStatus.IN_RELATIONSHIP;
        highlightSelected(lnlInRelationship);
    }

    private void highlightSelected(View selectedView) {
        // Lists every row so the previous selection is reset; a new row would have to be added
        // here as well as to the layout.
        View[] views = new View[]{lnlInRelationship, lnlSingle, lnlMarried};
        for (View view : views) {
            // Rows are matched by view id, so each row needs a distinct id. For example, tapping
            // Single puts the accent on lnlSingle and the selector background on lnlInRelationship
            // and lnlMarried.
            if (view.getId() == selectedView.getId()) {
                selectedView.setBackgroundResource(R.drawable.background_accent_radius_6_stroke);
            } else {
                view.setBackgroundResource(R.drawable.selector_complete_profile_button);
            }
        }
    }
}
