/*
 * Screen with a transparent status bar that shows the activity_web layout and records a screen
 * view. It shows an action bar with a title only when the launching intent carries a non-empty
 * "TITLE" extra.
 */
package com.jalrovio.mofiin.shared;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.actionBarWebView)
    RelativeLayout actionBarWebView;
    @BindView(R.id.webViewActivity_tvTitle)
    TextView tvTitle;

    private static String FULL_SCREEN_KEY = "is_full_screen";
    private static String URL_KEY = "url";
    private static String REQUIRE_APP_TOKEN_KEY = "is_required_app_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_web);
        // Binding must follow setContentView so that the bound views already exist.
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        // getExtras() is dereferenced directly, so the activity must be started with extras; an
        // empty or missing title hides the whole bar.
        String title = getIntent().getExtras().getString("TITLE");
        if (TextUtils.isEmpty(title)) {
            actionBarWebView.setVisibility(View.GONE);
        } else {
            actionBarWebView.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

}
