/*
 * Hosts the exchange-product history screen. onCreate makes the status bar transparent, inflates
 * the layout, binds views with ButterKnife after inflation so the lookups find them, then logs a
 * screen view under its local class name.
 */
package com.jalrovio.mofiin.history;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class ExchangeProductHistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_exchange_product_history);

        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
    }
}
