/*
 * Lets the user pick a birth year from a spinner as one step of the profile flow. onViewCreated
 * fills the spinner with every year from FIRST_YEAR up to ten years before the current year. It
 * preselects the session user's stored birth year when it falls in that range, otherwise the
 * newest year. validate then copies the chosen year to CompleteProfileActivity as a string.
 */
package com.jalrovio.mofiin.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CompleteProfileBirthdayFragment extends BaseFragment implements Selectable {

    private static final String TAG = CompleteProfileBirthdayFragment.class.getCanonicalName();

    @BindView(R.id.completeProfileFragmentBirthday_spinner)
    public Spinner spinner;

    private ArrayAdapter yearAdapter;

    public static Fragment newInstance() {
        return new CompleteProfileBirthdayFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complete_profile_birthday, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean validate() {

        // Returns true in every case after storing the selected year on the host activity.
        int yearIndex = this.spinner.getSelectedItemPosition();
        int year = (Integer) this.yearAdapter.getItem(yearIndex);

        ((CompleteProfileActivity) getActivity()).setYear(String.valueOf(year));

        return true;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ArrayList<Integer> yearList = new ArrayList<>();

        final int FIRST_YEAR = 1970;

        int specifiedYear = -1;
        int existingIndex = -1;

        // With no birthday, specifiedYear stays -1, which matches no list entry, so existingIndex
        // stays -1.
        if (SessionStore.getUser().getBirthday() != null) {
            specifiedYear = TimeUtils.getYear(SessionStore.getUser().getBirthday());
        }

        final int LAST_YEAR = Calendar.getInstance(Locale.ENGLISH).get(Calendar.YEAR) - 10;

        // existingIndex is the list size at the moment the matching year is added, i.e.
        // specifiedYear minus FIRST_YEAR; FIRST_YEAR + 5 lands at index 5.
        for (int i = FIRST_YEAR; i <= LAST_YEAR; i++) {
            if (specifiedYear == i) {
                existingIndex = yearList.size();
            }
            yearList.add(i);
        }


        this.yearAdapter = new ArrayAdapter( getContext(), R.layout.spinner_item_center, yearList);
        yearAdapter.setDropDownViewResource(R.layout.spinner_item_center);
        this.spinner.setAdapter(yearAdapter);
        try {
            if (existingIndex >= 0) {
                this.spinner.setSelection(existingIndex);
            } else {
                // Without a stored year in range, the last and most recent entry is selected.
                this.spinner.setSelection(yearAdapter.getCount() - 1);
            }
        } catch (Exception e) {
            // If setting the selection throws, the last entry is selected instead.
            Log.v(TAG, "error when set spinner index");
            this.spinner.setSelection(yearAdapter.getCount() - 1);
        }
    }
}
