package com.jalrovio.mofiin.v2.wallet;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

/**
 * The wallet: coin and point balances, how coins are earned, and the coin-to-point exchange. Opened
 * from the coins badge of the main screen, the newspaper screen and the wallet row of Settings;
 * guests are sent to login before they get here.
 */
public class MyWalletActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.myWalletActivity_frameLayout, new MyWalletFragment())
                    .commit();
        }
    }
}
