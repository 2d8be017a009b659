/*
 * Hosts the contest voting screen. The layout supplies the voting fragment, which onCreate finds
 * by id, together with a report button and a social share view. The fragment calls shareLink to
 * set a link and toggle the share view, the report button asks the fragment to show its report
 * dialog, and activity results are passed on to the share view.
 */
package com.jalrovio.mofiin.contest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;
import com.jalrovio.mofiin.utils.DisplayUtils;

public class ContestVotingActivity extends BaseActivity {
    @BindView(R.id.contestVotingActivity_vwShareSocial)
    SocialShareViewFullScreen vwShareSocial;
    @BindView(R.id.contestVotingActivity_root)
    View root;

    private ContestVotingFragment fragment;

    /**
     * The link is set before the toggle, so the view already holds it when it changes state.
     */
    public void shareLink(String link) {
        vwShareSocial.setShareLink(link);
        vwShareSocial.toggleAnimated();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        vwShareSocial.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_voting);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        // findFragmentById returns null when no fragment has this id, which onReport guards
        // against.
        fragment = (ContestVotingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        vwShareSocial.setTitle(R.string.share_contest_result_message);
        DisplayUtils.setStatusBarPadding(root, this);
    }

    @OnClick(R.id.contestVotingActivity_btnReport)
    void onReport() {
        // Without the fragment, a report tap does nothing.
        if (fragment != null) {
            fragment.showReportDialog();
        }
    }
}
