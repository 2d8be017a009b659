/*
 * Lets the user pick one of three genders in the profile flow. Each option's click handler shows
 * its own selection marker, hides the other two and records the choice in selectedGender. On
 * creation the markers are pre-filled from the session user's stored gender by calling those same
 * handlers. validate, called through the Selectable interface, refuses to continue while nothing
 * is chosen and otherwise hands the choice to the hosting activity.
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
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.Gender;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;

public class CompleteProfileGenderFragment extends BaseFragment implements Selectable {
    @BindView(R.id.completeProfileGenderFragment_vwBoySelected)
    public View vwBoySelected;
    @BindView(R.id.completeProfileGenderFragment_vwGirlSelected)
    public View vwGirlSelected;
    @BindView(R.id.completeProfileGenderFragment_vwOtherSelected)
    public View imgOtherSelected;

    /**
     * Starts as UNKNOWN, which validate treats as no selection; only the three click handlers
     * change it.
     */
    private Gender selectedGender = Gender.UNKNOWN;

    public static Fragment newInstance() {
        CompleteProfileGenderFragment fragment = new CompleteProfileGenderFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_complete_profile_gender, container, false);
    }

    @Override
    public boolean validate() {
        if (selectedGender == Gender.UNKNOWN) {
            showMessage(getString(R.string.please_select_gender));
            return false;
        }
        ((CompleteProfileActivity) getActivity()).setGender(selectedGender);
        return true;
    }

    @OnClick(R.id.completeProfileGenderFragment_imgBoy)
    public void onBoyGenderSelected() {
        // Exactly one marker stays visible after any handler runs; INVISIBLE rather than GONE
        // keeps the hidden markers' space in the layout.
        vwGirlSelected.setVisibility(View.INVISIBLE);
        imgOtherSelected.setVisibility(View.INVISIBLE);
        vwBoySelected.setVisibility(View.VISIBLE);
        selectedGender = Gender.MALE;
    }

    @OnClick(R.id.completeProfileGenderFragment_imgGirl)
    public void onGirlGenderSelected() {
        vwGirlSelected.setVisibility(View.VISIBLE);
        imgOtherSelected.setVisibility(View.INVISIBLE);
        vwBoySelected.setVisibility(View.INVISIBLE);
        selectedGender = Gender.FEMALE;
    }

    @OnClick(R.id.completeProfileGenderFragment_imgOther)
    public void onOtherGenderSelected() {
        vwGirlSelected.setVisibility(View.INVISIBLE);
        imgOtherSelected.setVisibility(View.VISIBLE);
        vwBoySelected.setVisibility(View.INVISIBLE);
        selectedGender = Gender.OTHER;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reusing the click handlers keeps the markers and selectedGender in step; a user with no
        // gender, or a value outside the three cases, leaves every marker hidden and validate will
        // still demand a choice.
        User user = SessionStore.getUser();
        if (user != null && user.getGender() != null) {
            switch (user.getGender()) {
                case MALE:
                    onBoyGenderSelected();
                    break;
                case FEMALE:
                    onGirlGenderSelected();
                    break;
                case OTHER:
                    onOtherGenderSelected();
                    break;
                default:
                    break;
            }
        }
    }
}
