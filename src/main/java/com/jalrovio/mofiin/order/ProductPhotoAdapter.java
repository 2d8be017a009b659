/*
 * Shows a list of photo URL strings as image rows; OrderInfoFragment uses it for its photo strip.
 * It overrides the HeaderFooterRecyclerAdapter hooks. Each row uses list_item_product_photo, gets
 * a ViewHolder whose image is bound once, and is filled by loading the model string into that
 * image through ImageUtils.
 */
package com.jalrovio.mofiin.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.List;

public class ProductPhotoAdapter extends HeaderFooterRecyclerAdapter {

  public ProductPhotoAdapter(List items) {
    super(items);
  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.list_item_product_photo;
  }

  public ViewHolder createPhotoViewHolder(View itemView, int viewType) {
    return new ViewHolder(itemView);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
    return createPhotoViewHolder(itemView, viewType);
  }

  @Override
  public void bindItem(Object model, RecyclerView.ViewHolder viewHolder, int position) {
    // Every item must be a String, or this cast throws ClassCastException.
    bindPhoto((String) model, (ViewHolder) viewHolder, position);
  }

  public void bindPhoto(String model, ProductPhotoAdapter.ViewHolder viewHolder, int position) {
    ImageUtils.loadImageUrl(viewHolder.imgPhoto, model);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.productPhotoItem_imgPhoto) SimpleDraweeView imgPhoto;

    public ViewHolder(View itemView) {
      super(itemView);
      // imgPhoto is bound once when the holder is created, so a recycled row only needs its image
      // reloaded in bindPhoto.
      ButterKnife.bind(this, itemView);
    }
  }



}
