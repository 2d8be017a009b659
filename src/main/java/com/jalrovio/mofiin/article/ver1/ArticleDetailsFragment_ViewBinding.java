/*
 * Binds each view field of ArticleDetailsFragment by resource id on construction and clears the
 * same fields on unbind, in the style of ButterKnife view bindings.
 */
package com.jalrovio.mofiin.article.ver1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.article.ver1.htmlview.HtmlView;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.FlingLimitedScrollView;

public class ArticleDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ArticleDetailsFragment target;

  /**
   * findRequiredViewAsType throws when a view is missing or has the wrong type, so every listed id
   * must exist in the inflated layout.
   */
  public ArticleDetailsFragment_ViewBinding(ArticleDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_tvTitle, "field 'tvTitle'", TextView.class);
    target.htmlView = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_htmlView, "field 'htmlView'", HtmlView.class);
    target.grpRelatedArticles = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_grpRelatedArticles, "field 'grpRelatedArticles'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_scrollView, "field 'scrollView'", FlingLimitedScrollView.class);
    target.tvNumberCmt = Utils.findRequiredViewAsType(source, R.id.tvNumberCmt, "field 'tvNumberCmt'", TextView.class);
    target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recyclerViewComments, "field 'recyclerViewComments'", RecyclerView.class);
    target.layoutComments = Utils.findRequiredViewAsType(source, R.id.layoutComments, "field 'layoutComments'", LinearLayout.class);
    // Looked up without a type check, because the field is declared as a plain View.
    target.viewVideoReward = Utils.findRequiredView(source, R.id.articleDetailFragment_viewVideoReward, "field 'viewVideoReward'");
    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_txtCoins, "field 'txtCoins'", TextView.class);
    target.countdownText = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_countdownText, "field 'countdownText'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailsFragment target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
    target.tvTitle = null;
    target.htmlView = null;
    target.grpRelatedArticles = null;
    target.scrollView = null;
    target.tvNumberCmt = null;
    target.recyclerViewComments = null;
    target.layoutComments = null;
    target.viewVideoReward = null;
    target.txtCoins = null;
    target.countdownText = null;

    // The subclass clears its own fields first, then the base binding clears the fields it bound.
    super.unbind();
  }
}
