/*
 * Supplies the horizontal strip of frame thumbnails for the camera screen and marks one row as
 * selected. Each item is either an Integer drawable resource or a String image URL.
 * ViewHolder.bind picks the loading method, scale type, corner radius and backgrounds from that
 * type and from whether the row is selected. setSelectedIndex stores the chosen position and
 * redraws every row, so only one row looks selected at a time.
 */
package com.jalrovio.mofiin.contest;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseRecyclerAdapter;
import com.jalrovio.mofiin.custom.CircularProgressDrawable;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.List;

public class FrameCameraAdapter extends BaseRecyclerAdapter {
    /**
     * Starts at 0, so the first item is shown as selected before the user picks anything.
     */
    private int selectedIndex;

    public FrameCameraAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_frame_camera;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Holder creation is routed through createFrameViewHolder so a subclass can return its own
        // holder.
        return createFrameViewHolder(view, viewType);
    }

    public ViewHolder createFrameViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(Object item, RecyclerView.ViewHolder holder, int position) {
        bindItem(item, (ViewHolder) holder, position);
    }

    public void bindItem(Object item, ViewHolder holder, int position) {
        holder.bind(item, selectedIndex == position);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged rebinds every row, which also removes the highlight from the
        // previously selected row.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frameCameraItem_imgFrame)
        SimpleDraweeView imgFrame;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Object item, boolean isSelected) {
            // Integer items are drawable resources. Anything else is cast to String below, so an
            // item of another type throws ClassCastException.
            boolean isResource = item instanceof Integer;

            RoundingParams rp = imgFrame.getHierarchy().getRoundingParams();
            // Corner radii are only changed when the hierarchy already has rounding parameters.
            // Otherwise rp stays null and null is set back.
            if (rp != null) {
                int size = isSelected ? itemView.getContext().getResources().getDimensionPixelSize(R.dimen.frame_icon_radius_selected)
                        : itemView.getContext().getResources().getDimensionPixelSize(R.dimen.frame_icon_radius);
                // Resource items get square corners. URL items get frame_icon_radius_selected or
                // frame_icon_radius depending on selection.
                rp.setCornersRadius(isResource ? 0 : size);
            }

            // Resource images are fitted inside the view, while URL images are cropped to fill it.
            imgFrame.getHierarchy().setActualImageScaleType(isResource ? ScalingUtils.ScaleType.CENTER_INSIDE : ScalingUtils.ScaleType.CENTER_CROP);
            imgFrame.getHierarchy().setRoundingParams(rp);
            imgFrame.getHierarchy().setProgressBarImage(new CircularProgressDrawable());

            if (isResource) {
                ImageUtils.loadResourceImage(imgFrame, (Integer) item);
            } else {
                ImageUtils.loadImageUrl(imgFrame, (String) item);
            }
            itemView.setBackgroundResource(isSelected ? R.drawable.background_stroke_blue_rounded_4 : 0);
            // The dark rounded background is dropped only for a selected resource item. Every
            // other row keeps it, as does an unselected resource item.
            imgFrame.setBackgroundResource(isResource && isSelected ? 0 : R.drawable.background_black_50_rounded_4);
        }
    }
}
