/*
 * Lets the user choose a city for the profile. The button opens EditLocationActivity in city mode
 * for a result, and the returned address is stored and shown. validate passes the address to the
 * hosting activity. Until a non-empty address comes back, validate shows a prompt and returns
 * false.
 */
package com.jalrovio.mofiin.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;

public class CompleteProfileLocationFragment extends BaseFragment implements Selectable {
    @BindView(R.id.completeProfileLocationFragment_tvLocation)
    public TextView tvLocation;

    /**
     * Null until a result arrives; a result without the ADDRESS extra can also leave it null or
     * empty, which validate rejects.
     */
    private String address;

    public static Fragment newInstance() {
        CompleteProfileLocationFragment fragment = new CompleteProfileLocationFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_complete_profile_location, container, false);
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(address)) {
            showMessage(getString(R.string.please_select_province));
            return false;
        }
        ((CompleteProfileActivity) getActivity()).setCity(address);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 802 is the request code used by selectLocation()
        if (requestCode == 802 && resultCode == Activity.RESULT_OK && data != null) {
            address = data.getStringExtra("ADDRESS");
            if (!TextUtils.isEmpty(address)) {
                tvLocation.setText(address);
            }
        }
    }

    @OnClick(R.id.completeProfileLocationFragment_btnSelectLocation)
    public void selectLocation() {
        Intent intent = new Intent(getActivity(), EditLocationActivity.class);
        intent.putExtra("LOCATION_TYPE", EditLocationActivity.LocationType.CITY);
        // onActivityResult matches this same request code, so changing one requires changing the
        // other.
        startActivityForResult(intent, 802);
    }
}
