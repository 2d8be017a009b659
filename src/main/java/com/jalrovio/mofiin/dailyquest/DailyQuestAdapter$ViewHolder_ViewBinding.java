/*
 * Binds a DailyQuestAdapter.ViewHolder's view fields to the views with matching ids inside an item
 * view, following the Butter Knife pattern: the constructor fills each field and unbind clears
 * them. Every lookup is required, so a missing id or a wrong view type fails at bind time with the
 * field named in the message.
 */
package com.jalrovio.mofiin.dailyquest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.jalrovio.mofiin.R;

public class DailyQuestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyQuestAdapter.ViewHolder target;

  public DailyQuestAdapter$ViewHolder_ViewBinding(DailyQuestAdapter.ViewHolder target, View source) {
    // Kept so that unbind can null the same holder's fields later.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dailyQuestItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dailyQuestItem_roundedCornerProgressBar, "field 'progressBar'", RoundCornerProgressBar.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.dailyQuestItem_tvCoin, "field 'tvCoin'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.dailyQuestItem_btnAction, "field 'btnAction'", Button.class);
    target.btnClaim = Utils.findRequiredViewAsType(source, R.id.dailyQuestItem_btnClaim, "field 'btnClaim'", Button.class);
    // A plain View lookup with no cast, matching the field's View type.
    target.vwClaimed = Utils.findRequiredView(source, R.id.dailyQuestItem_vwClaimed, "field 'vwClaimed'");
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.dailyQuestItem_tvTarget, "field 'tvTarget'", TextView.class);
    target.ivQuestIcon = Utils.findRequiredViewAsType(source, R.id.questIcon, "field 'ivQuestIcon'", ImageView.class);
    target.layoutQuestProgress = Utils.findRequiredViewAsType(source, R.id.layoutQuestProgress, "field 'layoutQuestProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DailyQuestAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.progressBar = null;
    target.tvCoin = null;
    target.btnAction = null;
    target.btnClaim = null;
    target.vwClaimed = null;
    target.tvTarget = null;
    target.ivQuestIcon = null;
    target.layoutQuestProgress = null;
  }
}
