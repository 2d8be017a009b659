/*
 * Butter Knife binding that fills QuestStepAdapter.ViewHolder's WebView field from the item view
 * and clears it on unbind; the lookup throws if the layout lacks the view, and a second unbind
 * throws.
 */
package com.jalrovio.mofiin.quest;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class QuestStepAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestStepAdapter.ViewHolder holder;

  public QuestStepAdapter$ViewHolder_ViewBinding(QuestStepAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;
    holder.wvStepContent = Utils.findRequiredViewAsType(view, R.id.questStepDetails_wvStepContent, "field 'wvStepContent'", WebView.class);
  }

  @Override
  public void unbind() {
    QuestStepAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.wvStepContent = null;
  }
}
