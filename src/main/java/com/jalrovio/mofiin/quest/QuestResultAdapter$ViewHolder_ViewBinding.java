/*
 * Butter Knife binding for QuestResultAdapter.ViewHolder: it fills the holder's six row views from
 * the item view and clears them again on unbind.
 */
package com.jalrovio.mofiin.quest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class QuestResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestResultAdapter.ViewHolder holder;

  public QuestResultAdapter$ViewHolder_ViewBinding(QuestResultAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;
    // Each lookup throws if the item layout lacks the id or holds a view of another type, so
    // item_quest_result must supply all six.
    holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.questResultItem_tvTitle, "field 'tvTitle'", TextView.class);
    holder.tvPoint = Utils.findRequiredViewAsType(view, R.id.questResultItem_tvPoint, "field 'tvPoint'", TextView.class);
    holder.tvStatus = Utils.findRequiredViewAsType(view, R.id.questResultItem_tvStatus, "field 'tvStatus'", TextView.class);
    holder.btnApplyAgain = Utils.findRequiredViewAsType(view, R.id.questResultItem_btnApplyAgain, "field 'btnApplyAgain'", Button.class);
    holder.imgBanner = Utils.findRequiredViewAsType(view, R.id.questResultItem_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
    holder.imgStatus = Utils.findRequiredViewAsType(view, R.id.questResultItem_imgStatus, "field 'imgStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestResultAdapter.ViewHolder holder = this.holder;
    // Unbind works once; a repeat call throws because holder was set to null the first time.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // After this the holder's view fields are null, so the holder cannot be bound again without a
    // new binding.
    holder.tvTitle = null;
    holder.tvPoint = null;
    holder.tvStatus = null;
    holder.btnApplyAgain = null;
    holder.imgBanner = null;
    holder.imgStatus = null;
  }
}
