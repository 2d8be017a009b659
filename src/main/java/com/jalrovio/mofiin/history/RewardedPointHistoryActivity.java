/*
 * Shows the rewarded point history screen, titled with the TITLE string extra of the starting
 * intent. Views are bound right after the layout is set, so tvTitle exists when the title is
 * written.
 */
package com.jalrovio.mofiin.history;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class RewardedPointHistoryActivity extends BaseActivity {
    @BindView(R.id.exchangePointHistoryActivity_tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_point_history);

        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        // The starting intent must carry extras, because getExtras() returns null when it has
        // none.
        String title = getIntent().getExtras().getString("TITLE");
        tvTitle.setText(title);
    }
}
