/*
 * Lets the user pick an upload category from a two-column grid, then choose gallery or camera, and
 * hands the resulting video file to UploadVideoActivity. A category tap stores categoryId and
 * categoryName and shows SelectAlbumOrCameraDialog. The chooser or camera opens at once or after a
 * runtime permission request, and onRequestPermissionsResult routes the grant results back to
 * openGallery or openCamera. onActivityResult turns the returned video into a file path,
 * startUploadActivity rounds and checks its duration, and a successful upload result finishes the
 * host activity. The chosen category and the camera output URI are kept across recreation in the
 * instance state bundle.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.SelectAlbumOrCameraDialog;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectUploadVideoCategoryFragment extends LazyListFragment {
  /**
   * requestCameraPermission requests these two together, and handleCameraPermissionResult compares
   * the grant array against this array's length of 2.
   */
  String[] cameraPermissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };
  /**
   * requestStoragePermission requests only the entries here that are not yet granted, and
   * handleStoragePermissionResult compares against this length.
   */
  String[] storagePermissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
  /**
   * Set on each category tap and read only later in startUploadActivity, after the chooser or
   * camera returns, so onSaveInstanceState and onCreate carry it and categoryName over recreation.
   */
  private int categoryId;
  private String categoryName;
  /**
   * Where the camera writes its recording; set in openCamera and read in onActivityResult for
   * request 112, which may arrive after the fragment was recreated.
   */
  private Uri videoUri;

  /**
   * Handles request 100. When the result array matches cameraPermissions in length, each index is
   * checked; otherwise every returned result is checked. Any denial shows warning_permission, and
   * an empty array, which Android delivers when the request is interrupted, also shows it without
   * opening the camera.
   */
  private void handleCameraPermissionResult(int[] grantResults) {
    boolean allGranted = true;
    if (grantResults.length > 0) {
      if (cameraPermissions.length == grantResults.length) {
        for (int i = 0; i < cameraPermissions.length; i++) {
          if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            allGranted = false;
            break;
          }
        }

        if (!allGranted) {
          Toast.makeText(getActivity(), getString(R.string.warning_permission), Toast.LENGTH_SHORT).show();
        } else {
          openCamera();
        }
      } else {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), getString(R.string.warning_permission), Toast.LENGTH_SHORT).show();
            allGranted = false;
            break;
          }
        }
        if (allGranted) {
          openCamera();
        }
      }
    } else {
      Toast.makeText(getActivity(), getString(R.string.warning_permission), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Same flow for request 101, using warning_permission_external and opening the gallery only when
   * every returned result is granted.
   */
  private void handleStoragePermissionResult(int[] grantResults) {
    boolean allGranted = true;
    if (grantResults.length > 0) {
      if (storagePermissions.length == grantResults.length) {
        for (int i = 0; i < storagePermissions.length; i++) {
          if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            allGranted = false;
            break;
          }
        }

        if (!allGranted) {
          Toast.makeText(getActivity(), getString(R.string.warning_permission_external), Toast.LENGTH_SHORT).show();
        } else {
          openGallery();
        }
      } else {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), getString(R.string.warning_permission_external), Toast.LENGTH_SHORT).show();
            allGranted = false;
            break;
          }
        }
        if (allGranted) {
          openGallery();
        }
      }
    } else {
      Toast.makeText(getActivity(), getString(R.string.warning_permission_external), Toast.LENGTH_SHORT).show();
    }
  }

  private void openGallery() {
    Intent i = new Intent();
    i.setType("video/*");
    i.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(i, getString(R.string.select_video)), 111);
  }

  /**
   * Needs categoryId and categoryName already set by onCategoryClicked; FileUtils reports the
   * duration in milliseconds.
   */
  private void startUploadActivity(String videoPath) {
    File videoFile = new File(videoPath);
    long duration = FileUtils.getVideoDuration(getContext(), videoFile);
    // Duration in seconds, rounded to the nearest second
    double videoTime = duration / 1000d;
    // A fraction of half or more rounds up to the next whole second. For example, 125,700 ms
    // gives 126. 125,300 ms stays 125.3 and is passed on as 125.
    if (videoTime >= (long) videoTime + 0.5) {
      videoTime = (long) videoTime + 1;
    }
    // The 600 second cap matches the camera's EXTRA_DURATION_LIMIT and is checked on the rounded
    // value, so 600,000 ms passes while 600,400 ms stays 600.4 and is rejected.
    if (videoTime > 600) {
      Toast.makeText(getContext(), R.string.file_too_large, Toast.LENGTH_LONG)
        .show();
      return;
    }
    Intent intent = new Intent(getActivity(), UploadVideoActivity.class);
    intent.putExtra("VIDEO_PATH", videoPath);
    intent.putExtra("CATEGORY_ID", categoryId);
    intent.putExtra("CATEGORY_NAME", categoryName);
    // Sent as whole seconds, the fraction dropped by the cast; the upload screen's result returns
    // to onActivityResult as request 113.
    intent.putExtra("VIDEO_TIME", (long) videoTime);
    startActivityForResult(intent, 113);
  }

  /**
   * The output URI is created before the intent so onActivityResult can read its path later.
   * EXTRA_DURATION_LIMIT is in seconds. If no app can record video, a toast is shown and nothing
   * starts.
   */
  private void openCamera() {
    videoUri = FileUtils.newVideoUri(getContext());
    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
    if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivityForResult(takeVideoIntent, 112);
    } else {
      Toast.makeText(getContext(), R.string.your_device_not_support_record_video, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Before Android 6.0 permissions are granted at install, so true is returned at once. Only
   * CAMERA is checked, but when it is missing both entries of cameraPermissions are requested
   * under code 100. False then tells the caller to wait for onRequestPermissionsResult.
   */
  private boolean requestCameraPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(cameraPermissions, 100);
        return false;
      } else {
        return true;
      }
    }
    return true;
  }

  /**
   * Collects only the missing permissions and requests them under code 101; true means the gallery
   * can open now.
   */
  private boolean requestStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<String> permissionNeedRequests = new ArrayList<>();
      for (String permission : storagePermissions) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
          permissionNeedRequests.add(permission);
        }
      }
      if (permissionNeedRequests.isEmpty()) {
        return true;
      } else {
        String[] request =
          permissionNeedRequests.toArray(new String[permissionNeedRequests.size()]);
        requestPermissions(request, 101);
        return false;
      }
    }
    return true;
  }

  @Override
  protected LazyRecyclerAdapter createAdapter(Context context, List data) {
    SelectUploadVideoCategoryAdapter adapter = new SelectUploadVideoCategoryAdapter(data);
    adapter.addHeader(R.layout.view_upload_video_category_header);
    return adapter;
  }

  /**
   * The category is stored before the dialog so it is in place whichever source is picked and
   * however long the permission prompts take.
   */
  public void onCategoryClicked(View view, int position, final Category item) {
    categoryId = item.getId();
    categoryName = item.getName();
    SelectAlbumOrCameraDialog dialog = new SelectAlbumOrCameraDialog(getContext());
    dialog.show();
    dialog.setListener(new SelectAlbumOrCameraDialog.AlbumOrCameraListener() {
      @Override public void onGallerySelected() {
        if (requestStoragePermission()) {
          openGallery();
        }
      }

      @Override public void onCameraSelected() {
        if (requestCameraPermission()) {
          openCamera();
        }
      }
    });
  }

  protected PagingPresenter<Category> createListPresenter() {
    return new CategoryListPresenter();
  }

  /**
   * The base presenter is a fresh list presenter from createListPresenter.
   */
  @Override protected BasePresenter createPresenter() {
    return createListPresenter();
  }

  /**
   * Results other than RESULT_OK, such as a cancelled pick or recording, are ignored. For 111 the
   * content URI is resolved to a file path that must exist. For 112 the path of videoUri is used
   * with only an emptiness check. For 113 the host activity finishes.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 111) {
        if (data == null || data.getData() == null) {
          Toast.makeText(getContext(), R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
          return;
        }
        String videoPath = ImageUtils.getFilePathFromUri(getActivity(), data.getData());
        boolean isVideoAvailable = !TextUtils.isEmpty(videoPath) && new File(videoPath).exists();
        if (isVideoAvailable) {
          startUploadActivity(videoPath);
        } else {
          Toast.makeText(getContext(), R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
        }
      } else if (requestCode == 112) {
        // videoUri comes from openCamera or, after recreation, from the bundle restored in
        // onCreate.
        String videoPath = videoUri.getPath();
        boolean isVideoAvailable = !TextUtils.isEmpty(videoPath);
        if (isVideoAvailable) {
          startUploadActivity(videoPath);
        } else {
          Toast.makeText(getContext(), R.string.cant_get_video_file_path, Toast.LENGTH_LONG).show();
        }
      } else if (requestCode == 113) {
        getActivity().finish();
      }
    }
  }

  /**
   * Grid selections must carry a Category, or the cast throws ClassCastException.
   */
  @Override public void onItemSelected(View view, int position, Object data) {
    onCategoryClicked(view, position, (Category) data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Other request codes are ignored.
    switch (requestCode) {
      case 100:
        handleCameraPermissionResult(grantResults);
        break;
      case 101:
        handleStoragePermissionResult(grantResults);
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keys missing from the bundle leave the current field values as defaults.
    if (savedInstanceState != null) {
      videoUri = savedInstanceState.getParcelable("VIDEO_URI");
      categoryId = savedInstanceState.getInt("CATEGORY_ID", categoryId);
      categoryName = savedInstanceState.getString("CATEGORY_NAME", categoryName);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("VIDEO_URI", videoUri);
    outState.putInt("CATEGORY_ID", categoryId);
    outState.putString("CATEGORY_NAME", categoryName);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A builder with nothing enabled replaces the process-wide VM policy, which also turns off the
    // file URI exposure check the platform enables by default from Android 7.0.
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    disableRefresh();
    disableLoadMore();
  }

  @Override protected void setupLayoutManager() {
    // The decoration's span count of 2 must match the GridLayoutManager's span count so the
    // spacing lines up with the columns.
    rcvItems.addItemDecoration(new GridSpacingItemDecoration(2,
      getResources().getDimensionPixelSize(R.dimen.view_margin_4), true));
    rcvItems.setLayoutManager(new GridLayoutManager(getActivity(), 2));
  }
}
