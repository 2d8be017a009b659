/*
 * Congratulates the session user on reaching the next level. onCreate fills the avatar, name, next
 * level and coin reward from SessionStore's user. Each button closes the dialog and then tells the
 * LevelUpListener passed in the constructor whether the reward was claimed or the dialog was
 * cancelled. The cancel button and the close icon share one handler.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

public class LevelUpDialog extends Dialog {
    public interface LevelUpListener {
        public void onClaimReward();
        public void onCancel();
    }

    @BindView(R.id.levelUpDialog_tvAvatar)
    SimpleDraweeView imgAvatar;
    @BindView(R.id.levelUpDialog_congratulations_user)
    TextView tvCongratUser;
    @BindView(R.id.levelUpDialog_congratulations_level)
    TextView tvCongratLevel;
    @BindView(R.id.levelUpDialog_congratulations_coin_number)
    TextView tvCongratCoin;

    private LevelUpListener listener;

    /**
     * Both click handlers call listener without a null check, so a null listener would throw on
     * the first click.
     */
    public LevelUpDialog(Context context, LevelUpListener listener) {
        super(context);
        this.listener = listener;
    }

    @OnClick({R.id.levelUpDialog_btnCancel, R.id.levelUpDialog_imgClose})
    public void onCancelClicked() {
        dismiss();
        // Cancel and close both lead here, so the listener cannot tell which one was tapped.
        listener.onCancel();
    }

    @OnClick(R.id.levelUpDialog_btnClaimCoinReward)
    public void onClaimRewardClicked() {
        // Dismissal comes before the callback, so the reward step runs with the dialog already
        // closing.
        dismiss();
        listener.onClaimReward();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_user_level_up);
        ButterKnife.bind(this);
        // The user, and its getNextLevel() result, are used below without null checks, so they
        // must exist when the dialog is created.
        User user = SessionStore.getUser();

        ImageUtils.loadImageUrl(imgAvatar, user.getAvatar());

        tvCongratUser.setText(String.format(getContext().getString(R.string.congratulations_user), user.getFullName()));
        tvCongratLevel.setText(String.format(getContext().getString(R.string.congratulations_level), user.getNextLevel().getLevel()));
        // The coin reward is shown through NumberUtils.formatCompact rather than as the raw
        // number.
        tvCongratCoin.setText(NumberUtils.formatCompact(user.getNextLevel().getCoinsReward()));
    }
}
