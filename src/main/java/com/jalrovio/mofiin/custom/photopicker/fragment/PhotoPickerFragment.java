/*
 * Shows the device's photos, grouped into albums, in a staggered grid and lets the user take a new
 * photo with the camera, which is put first in the first album. onCreate reads the arguments
 * written by newInstance, builds the album list and the adapter, and starts the photo load, whose
 * callback refills that list. onCreateView attaches the adapter to the recycler, sends camera
 * clicks through the permission checks, and pauses Glide during fast scrolls. The camera result
 * arrives in onActivityResult, or the camera is opened from onRequestPermissionsResult after a
 * grant. The instance is retained, so the list and adapter outlive recreated views until onDestroy
 * empties them.
 */
package com.jalrovio.mofiin.custom.photopicker.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.custom.photopicker.adapter.PhotoPickerAdapter;
import com.jalrovio.mofiin.custom.photopicker.entity.PhotoAlbum;
import com.jalrovio.mofiin.custom.photopicker.entity.PhotoItem;
import com.jalrovio.mofiin.custom.photopicker.utils.PhotoLoader;
import com.jalrovio.mofiin.custom.photopicker.utils.PhotoPickerStateSaver;
import com.jalrovio.mofiin.custom.photopicker.utils.PermissionChecker;
import com.jalrovio.mofiin.custom.photopicker.utils.StoragePermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * A fragment that displays list of photos on device.
 */

public class PhotoPickerFragment extends Fragment {

    /**
     * Passed to the adapter in onCreate; updatePhotos and the camera callback change this same
     * list and then notify the adapter.
     */
    private List<PhotoAlbum> photos;
    private PhotoPickerAdapter adapter;
    private PhotoPickerStateSaver stateSaver;

    private ArrayList<String> originPaths;

    /**
     * Vertical scroll distance per onScrolled event, in pixels, above which Glide requests are
     * paused; for example, dy = 45 pauses loading and dy = 12 resumes it.
     */
    private int scrollThreshold = 30;
    /**
     * Bound to this fragment in onCreate and also handed to the adapter, so the scroll listener's
     * pause and resume apply to the adapter's image loads.
     */
    private RequestManager glideManager;
    /**
     * Read from the "column" argument (default 3) in onCreate, which runs before onCreateView,
     * where it sets the layout manager's span count.
     */
    int columnCount;

    /**
     *
     * @param camera indicates if should show camera
     * @param gif    indicates if should show GIF
     * @param column number of columns
     * @param count  photo count
     * @param origin origin paths
     * @return instance
     */
    public static PhotoPickerFragment newInstance(boolean camera, boolean gif, int column, int count, ArrayList<String> origin) {
        // These keys must match the ones onCreate reads; if one side is renamed, onCreate falls
        // back to its defaults (camera true, column 3, gif false, origin null).
        Bundle args = new Bundle();
        args.putBoolean("camera", camera);
        args.putBoolean("gif", gif);
        args.putInt("column", column);
        args.putInt("count", count);
        args.putStringArrayList("origin", origin);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Storage is checked before the camera, and the method returns if either check fails;
     * onRequestPermissionsResult repeats both checks after a grant before opening the camera.
     */
    private void onPickClicked(View view) {
        if (!PermissionChecker.checkStoragePermission(this)) {
            return;
        }

        if (!PermissionChecker.checkCameraPermission(this)) {
            return;
        }

        openImagePicker();
    }

    /**
     * Replaces the contents rather than the list object, because the adapter was built with this
     * list; called from the loader callback in onCreate.
     */
    private void updatePhotos(List photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Opens the camera through EasyImage with type 0; the photo comes back through
     * onActivityResult.
     */
    private void openImagePicker() {
        EasyImage.openCamera(getActivity(), 0);
    }

    /**
     * Resumes Glide only while storage permission is held; without it, paused requests stay
     * paused.
     */
    private void resumeImageLoading() {
        if (!StoragePermissionChecker.hasPermission(this)) {
            return;
        }

        glideManager.resumeRequests();
    }

    public PhotoPickerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage matches the request code and resolves the files, then reports through one of
        // the three callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onImagesPicked(List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                if (imagesFiles.size() > 0) {
                    // Only the first picked image is used
                    String imagePath = imagesFiles.get(0).getAbsolutePath();
                    // The new photo goes to index 0 of the first album and becomes that album's
                    // cover; its id is the path's hash code.
                    PhotoAlbum photoAlbum = photos.get(0);
                    photoAlbum.getPhotos().add(0, new PhotoItem(imagePath.hashCode(), imagePath));
                    photoAlbum.setCoverPath(imagePath);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
                if (source == EasyImage.ImageSource.CAMERA) {
                    // When a camera shot is canceled, the file EasyImage reports as the last
                    // canceled shot is deleted, if there is one.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance skips onCreate when the activity is recreated, so photos, the
        // adapter and glideManager are kept and the load below runs once per instance.
        setRetainInstance(true);

        glideManager = Glide.with(this);
        photos = new ArrayList<>();
        // getArguments() is dereferenced directly, so the fragment has to be created with
        // arguments, as newInstance does.
        originPaths = getArguments().getStringArrayList("origin");
        columnCount = getArguments().getInt("column", 3);
        boolean camera = getArguments().getBoolean("camera", true);
        adapter = new PhotoPickerAdapter(getActivity(), glideManager, photos, originPaths, columnCount);
        adapter.setShowCamera(camera);

        // The loader gets its own bundle whose only key is "SHOW_GIF", copied from the "gif"
        // argument (false when absent).
        Bundle photoArgs = new Bundle();
        photoArgs.putBoolean("SHOW_GIF", getArguments().getBoolean("gif"));
        PhotoLoader.loadPhotos(getActivity(), photoArgs,
                (photos1) -> {
                    updatePhotos(photos1);
                }
        );

        stateSaver = new PhotoPickerStateSaver(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_fragment_photo_picker, container, false);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rv_photos);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount,
                StaggeredGridLayoutManager.VERTICAL);
        // Lets the staggered layout move items between spans to close the gaps that uneven item
        // heights leave.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());

        // Camera clicks from the adapter go through the permission checks in onPickClicked before
        // the camera opens.
        adapter.setOnCameraClickListener((View rootView) -> {
                onPickClicked(rootView);
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle means scrolling has stopped, so requests paused during a fast scroll are
                // resumed here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeImageLoading();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A fast scroll pauses Glide so images that scroll quickly out of view are not
                // loaded; slower movement resumes loading.
                if (Math.abs(dy) > scrollThreshold) {
                    glideManager.pauseRequests();
                } else {
                    resumeImageLoading();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // photos is set to null at the end of this method, so the guard stops a null list from
        // being iterated.
        if (photos == null) {
            return;
        }

        // Each album's path and photo lists are emptied and the photo list detached before the
        // outer list is cleared and dropped.
        for (PhotoAlbum album : photos) {
            album.getPhotoPaths().clear();
            album.getPhotos().clear();
            album.setPhotos(null);
        }

        photos.clear();
        photos = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; both checks are repeated, so the camera opens
        // only when camera and storage permission are both held, whichever request this answers.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request codes of the picker's permission requests
            if (requestCode == PermissionChecker.REQUEST_CAMERA
                    || requestCode == PermissionChecker.REQUEST_EXTERNAL_WRITE) {
                if (PermissionChecker.checkCameraPermission(this)
                        && PermissionChecker.checkStoragePermission(this)) {
                    openImagePicker();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // stateSaver writes its entries into the bundle before the superclass adds its own.
        stateSaver.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        stateSaver.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }
}
