/*
 * Serves a grid of square cells built in code: an optional camera cell at position 0, then one
 * cell per photo of the first album, each with a round check mark in its top right corner. The
 * selection is a list of path strings kept by the adapter. toggle changes it, redraws all cells
 * and reports the new count to the listener, and getSelectedPhotos hands out copies of it.
 */
package com.jalrovio.mofiin.custom.photopicker.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.jalrovio.mofiin.custom.photopicker.entity.PhotoAlbum;
import com.jalrovio.mofiin.custom.photopicker.entity.PhotoItem;
import com.jalrovio.mofiin.custom.photopicker.widget.SquareItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos of the first album (all photos), optionally led by a camera cell. A tap on a
 * photo selects or unselects it; with a maximum of one, a new pick replaces the old one, and above
 * that, picks beyond the maximum are ignored.
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 100;
    private static final int TYPE_PHOTO = 101;

    private final Activity context;
    private final RequestManager glide;
    private final List<PhotoAlbum> albums;
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private boolean showCamera = true;
    /**
     * The default limit; PhotoPicker replaces it through setMaxCount.
     */
    private int maxCount = 9;
    private View.OnClickListener onCameraClickListener;
    private OnSelectionChangedListener selectionChangedListener;

    public PhotoPickerAdapter(Activity context, RequestManager glide, List<PhotoAlbum> albums,
                              ArrayList<String> originPaths, int columnCount) {
        this.context = context;
        this.glide = glide;
        this.albums = albums;
        // Copies the initial paths into the adapter's own list, so later changes to either list
        // don't reach the other; the paths need not be in the album.
        if (originPaths != null) {
            selectedPhotos.addAll(originPaths);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        this.onCameraClickListener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    public ArrayList<String> getSelectedPhotos() {
        // A fresh copy on every call, so callers can't change the selection through it.
        return new ArrayList<>(selectedPhotos);
    }

    public void setSelectedPhotos(List<String> paths) {
        // Replaces the selection without calling the selection listener.
        selectedPhotos.clear();
        selectedPhotos.addAll(paths);
        notifyDataSetChanged();
    }

    private List<PhotoItem> currentPhotos() {
        // With no album, or an album without photos, the grid shows only the camera cell, if it is
        // enabled.
        if (albums.isEmpty() || albums.get(0).getPhotos() == null) {
            return new ArrayList<>();
        }
        return albums.get(0).getPhotos();
    }

    private int cameraOffset() {
        return showCamera ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera, and only while showCamera is true.
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // Example: camera on and 20 photos give 21 cells; position 5 then shows photo 4, because
        // onBindViewHolder subtracts cameraOffset.
        return cameraOffset() + currentPhotos().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareItemLayout cell = new SquareItemLayout(parent.getContext(), null);
        // The cell takes its column's width and, being square, as much height.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // One dp in pixels, truncated; the check mark's margins below reuse it as 4 dp.
        int padding = (int) (context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (viewType == TYPE_CAMERA) {
            // Overrides the CENTER_CROP set above so the camera icon is shown at its own size.
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setBackgroundColor(Color.DKGRAY);
            image.setImageResource(android.R.drawable.ic_menu_camera);
            return new CameraViewHolder(cell);
        }
        View check = new View(parent.getContext());
        // The check mark is 22 dp square and sits in the cell's top right corner.
        int size = (int) (22 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(size, size);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkParams.setMargins(padding * 4, padding * 4, padding * 4, padding * 4);
        cell.addView(check, checkParams);
        return new PhotoViewHolder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            // Rebinding replaces the click listener; the camera listener is read at tap time, so
            // one set after binding is still used.
            holder.itemView.setOnClickListener(v -> {
                if (onCameraClickListener != null) {
                    onCameraClickListener.onClick(v);
                }
            });
            return;
        }
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        String path = currentPhotos().get(position - cameraOffset()).getPath();
        glide.load(new File(path)).into(photoHolder.image);
        // A photo counts as selected when its path is in the list, compared by string equality.
        bindCheck(photoHolder.check, selectedPhotos.contains(path));
        // The listener captures this cell's current path, so a recycled cell reports the photo it
        // now shows.
        holder.itemView.setOnClickListener(v -> toggle(path));
    }

    private void bindCheck(View check, boolean selected) {
        // A new drawable is made on each bind: a blue fill when selected and a translucent dark
        // one otherwise, both with a 2 dp white ring.
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(selected ? 0xFF2196F3 : 0x40000000);
        mark.setStroke((int) (2 * context.getResources().getDisplayMetrics().density), Color.WHITE);
        check.setBackground(mark);
    }

    private void toggle(String path) {
        // A tap on a selected photo always unselects it. In single mode (limit of 1 or less) a new
        // pick replaces the current one; otherwise it is added only while below the limit.
        // Example: with a limit of 9 and 9 chosen, a tenth tap returns here with no redraw and no
        // callback.
        if (selectedPhotos.contains(path)) {
            selectedPhotos.remove(path);
        } else if (maxCount <= 1) {
            selectedPhotos.clear();
            selectedPhotos.add(path);
        } else if (selectedPhotos.size() < maxCount) {
            selectedPhotos.add(path);
        } else {
            return;
        }
        // The whole data set is refreshed because in single mode two cells change: the old pick
        // and the new one.
        notifyDataSetChanged();
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(selectedPhotos.size());
        }
    }

    static class CameraViewHolder extends RecyclerView.ViewHolder {
        CameraViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View check;

        PhotoViewHolder(View itemView, ImageView image, View check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
