/*
 * Shows one contest entry in detail. The presenter is built from the host activity's intent and
 * calls showResult, which reveals the root view and fills in the avatar, name, post age, contest
 * title, cover, entry title and vote count. The last result shown is kept so a tap on the cover or
 * play icon can open a YouTube player or a full-screen photo viewer. The share button toggles a
 * social share view whose link comes from the same result, and activity results are passed on to
 * that view. openVotingScreen replaces this screen with the voting screen.
 */
package com.jalrovio.mofiin.contest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.defination.ContestType;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;
import com.jalrovio.mofiin.uploadvideo.YoutubePlayerActivity;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.io.File;

public class ContestResultDetailFragment extends MvpFragment implements ContestResultView {
    @BindView(R.id.contestResultFragment_rootView)
    View rootView;
    @BindView(R.id.contestResultFragment_imgAvatar)
    SimpleDraweeView imgAvatar;
    @BindView(R.id.contestResultFragment_tvUsername)
    TextView tvUsername;
    @BindView(R.id.contestResultFragment_tvTime)
    TextView tvTime;
    @BindView(R.id.contestResultFragment_imgCover)
    SimpleDraweeView imgCover;
    @BindView(R.id.contestResultFragment_imgPlay)
    ImageView imgPlay;
    @BindView(R.id.contestResultFragment_tvContestName)
    TextView tvContestName;
    @BindView(R.id.contestResultFragment_tvTitle)
    TextView tvTitle;
    @BindView(R.id.contestResultFragment_tvVoteCount)
    TextView tvVoteCount;
    @BindView(R.id.contestResultFragment_vwShareSocial)
    SocialShareViewFullScreen vwShareSocial;

    /**
     * Set only by showResult, and read by the click handlers, so those handlers rely on showResult
     * having run first.
     */
    private ContestResult result;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_result_detail, container, false);
    }

    protected ContestResultPresenter createResultPresenter() {
        // The presenter reads its input from the intent that started the host activity, so an
        // activity must be attached when presenters are created.
        return new ContestResultPresenter(getActivity().getIntent());
    }

    @Override
    protected BasePresenter createPresenter() {
        return createResultPresenter();
    }

    @Override
    public void showResult(ContestResult result) {
        this.result = result;
        // The content is revealed only once there is a result to fill it.
        rootView.setVisibility(View.VISIBLE);
        vwShareSocial.setShareLink(result.getShareLink());
        ImageUtils.loadImageUrl(imgAvatar, result.getUser().getAvatar());
        tvUsername.setText(result.getUser().getFullName());
        tvTime.setText(TimeUtils.timeAgo(result.getInsertedAt()));
        tvContestName.setText(result.getContest().getTitle());
        // Cover choice: a video without an external cover link loads its thumb as a local file
        // path, a video with one loads the thumb as a URL, and an entry with no video loads its
        // photo URL.
        if (result.getVideo() != null) {
            if (!result.getVideo().isExternalCoverLink()) {
                ImageUtils.loadFileImage(imgCover, new File(result.getVideo().getThumb()));
            } else ImageUtils.loadImageUrl(imgCover, result.getVideo().getThumb());
        } else ImageUtils.loadImageUrl(imgCover, result.getPhoto());
        tvTitle.setText(result.getTitle());
        // The vote count goes through NumberUtils.formatCompact rather than being shown as the raw
        // number.
        tvVoteCount.setText(NumberUtils.formatCompact(result.getVoteCount()));
        // The play icon follows the contest type, not whether this entry has a video, and
        // INVISIBLE keeps the icon's layout space so the cover does not shift.
        if (result.getContest().getType() == ContestType.VIDEO) imgPlay.setVisibility(View.VISIBLE);
        else imgPlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the share view after the default handling.
        vwShareSocial.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openVotingScreen(ContestResult result) {
        Intent intent = new Intent(getContext(), ContestVotingActivity.class);
        intent.putExtra("CONTEST", result.getContest());
        intent.putExtra("CONTEST_RESULT", result);
        startActivity(intent);
        // Finishing the host activity takes this screen off the back stack, so pressing back from
        // voting does not return here.
        getActivity().finish();
    }

    @OnClick({R.id.contestResultFragment_imgCover, R.id.contestResultFragment_imgPlay})
    void onPlayClick() {
        // A YouTube id takes priority, so the player opens whenever one is present. Otherwise the
        // photo opens in a one-image viewer starting at index 0, and a null or empty photo makes
        // the tap do nothing.
        if (result.getYoutubeId() != null) {
            Intent intent = new Intent(getContext(), YoutubePlayerActivity.class);
            intent.putExtra("YOUTUBE_ID", result.getYoutubeId());
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(result.getPhoto()))
                new ImageViewer.Builder(getContext(), new String[]{result.getPhoto()})
                        .setStartPosition(0)
                        .show();
        }
    }

    @OnClick(R.id.contestResultFragment_imgShare)
    void onShareClick() {
        vwShareSocial.toggleAnimated();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The share title is set when the view is created, before any result supplies the link.
        vwShareSocial.setTitle(R.string.share_contest_result_message);
    }
}
