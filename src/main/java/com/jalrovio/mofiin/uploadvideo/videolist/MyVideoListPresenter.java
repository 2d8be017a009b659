/*
 * Loads the user's videos page by page, merges them with records in the local upload store, and
 * deletes videos. createRequest chains four steps: it fetches the upload-video categories, fetches
 * the user's videos from the server, stores that response and fills in category names, then reads
 * all local videos and merges them into the stored response, newest first. The fields
 * videoListResponse, categories and dbVideos carry state between these steps and across pages, so
 * each step depends on the one before it having run. deleteVideo chooses one of three request
 * chains from the video's local id and local status. On the main thread it then removes the row
 * through VideoListView or passes errors to the base class.
 */
package com.jalrovio.mofiin.uploadvideo.videolist;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserVideoApi;
import com.jalrovio.mofiin.api.request.VideoService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.CategoryType;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.infra.category.CategoryRepository;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.infra.repository.UploadVideoStore;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyVideoListPresenter extends PagingPresenter<UploadVideo> {

    private VideoService uploadApi = new VideoService();
    private UserVideoApi videoService = ApiClient.createService(UserVideoApi.class);
    private UploadVideoStore localRepository = new UploadVideoStore();
    private CategoryRepository categoryRepository = new CategoryRepository();
    /**
     * Last successful server page. mergeLocalVideos edits its data list in place and returns this
     * same object.
     */
    private ListResponse<UploadVideo> videoListResponse;
    /**
     * Set in loadVideosWithCategories and read by getCategoryName; while it is null, every
     * category name comes out empty.
     */
    private List<Category> categories;
    private List<DBUploadVideo> dbVideos;

    @Override
    protected Observable<ListResponse<UploadVideo>> createRequest(Map<String, String> map) {
        // Categories load first so that handleRefreshResponse can fill names on the server items.
        return categoryRepository.getCategories(CategoryType.UPLOAD_VIDEO.toString())
                .flatMap(response -> {
                    return loadVideosWithCategories(map, (ListResponse) response);
                })
                .map(response -> {
                    // When a response is not ok, videoListResponse keeps its previous value, and
                    // the merge works on that value.
                    return handleRefreshResponse((ListResponse) response);
                })
                .flatMap(response -> {
                    // The server response is not passed on. The chain switches to the local
                    // store's videos, and the merge uses the stored videoListResponse instead.
                    return handleLoadMoreResponse((ListResponse) response);
                })
                .map(list -> {
                    return mergeLocalVideos((List) list);
                });
    }

    private ListResponse mergeLocalVideos(List list) throws Exception {
        if (list != null && list.size() > 0) {
            // The list comes from observeAllVideos, and the loop below casts each element to
            // DBUploadVideo.
            dbVideos = list;
            for (DBUploadVideo repoVideo : dbVideos) {
                // while refreshing, videos not yet uploaded go to the top of the list
                if (refreshing && repoVideo.getLocalStatus() != 10) {
                    videoListResponse.getData().add(0, repoVideo.toUploadVideo());
                } else {
                    // Looks for a server item whose id equals the local record's priority; if
                    // several items match, the last one wins.
                    int index = -1;
                    if (videoListResponse != null && videoListResponse.getData() != null) {
                        for (int i = 0; i < videoListResponse.getData().size(); i++) {
                            UploadVideo item = videoListResponse.getData().get(i);
                            if (item.getId() == repoVideo.getPriority()) {
                                index = i;
                            }
                        }
                    }
                    // Outside a refresh, a local record with no matching server item is not added
                    // to the list.
                    if (index >= 0) {
                        UploadVideo v = videoListResponse.getData().get(index);
                        // The server item takes the local status, file path, local id and
                        // thumbnail, so a click can later find the file on the device.
                        v.setLocalStatus(repoVideo.getLocalStatus());
                        v.setUrl(repoVideo.getUrl());
                        v.setLocalId(repoVideo.getLocalId());
                        v.setThumb(repoVideo.getThumb());
                        v.setCategoryName(getCategoryName(v.getCategoryId()));
                    }
                }
            }
            // Sorts newest first. If A was created before B, the comparator returns a positive
            // value and B comes first. Pairs where either createdAt is null compare as equal.
            Collections.sort(videoListResponse.getData(), (v1, v2) -> {
                return compareByCreatedAt(v1, v2);
            });
        }
        // With no local records, the stored response is returned unsorted; it is null if no ok
        // server response has arrived yet.
        return videoListResponse;
    }

    private ObservableSource handleLoadMoreResponse(ListResponse response) throws Exception {
        return this.localRepository.observeAllVideos();
    }

    private ObservableSource loadVideosWithCategories(Map map, ListResponse response) throws Exception {
        categories = (List<Category>) response.getData();
        return videoService.getUserVideos(map);
    }

    private static int compareByCreatedAt(UploadVideo v1, UploadVideo v2) {
        if (v1.getCreatedAt() != null && v2.getCreatedAt() != null) {
            // Compares v2 to v1, the reverse of the natural order, which gives descending dates.
            return v2.getCreatedAt().compareTo(v1.getCreatedAt());
        }
        return 0;
    }

    /**
     * Error path for deletion: clears the loading indicator shown in deleteVideo, then defers to
     * the base handleError.
     */
    private void handleLoadMoreError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    private String getCategoryName(int categoryId) {
        // Stays empty when categories are not loaded or no category id matches.
        String categoryName = "";
        if (categories != null) {
            for (Category category : categories) {
                if (category.getId() == categoryId) {
                    categoryName = category.getName();
                    break;
                }
            }
        }
        return categoryName;
    }

    private ListResponse handleRefreshResponse(ListResponse response) throws Exception {
        // Only ok responses are stored and given category names; others pass through unchanged.
        if (response.isOk()) {
            videoListResponse = response;
            for (UploadVideo v : videoListResponse.getData()) {
                v.setCategoryName(getCategoryName(v.getCategoryId()));
            }
        }
        return response;
    }

    public void addVideo(UploadVideo video) {
        // The empty and error views are hidden before the row is added, so a first
        // video replaces an empty-list state.
        view.hideEmptyView();
        view.hideErrorView();
        ((VideoListView) view).addVideo(video);
    }

    public void deleteVideo(UploadVideo video) {
        // Loading is hidden again in onDeleteResponse on success, or in handleLoadMoreError on
        // failure.
        view.showLoading();
        Observable request = null;
        // There are three paths. With no local id (<= 0), only the server request runs and is
        // reshaped by toResponseWithVideo. With local status 10, the server request runs and, if
        // ok, the local record and files are handled. Otherwise only the local record is updated
        // and the files removed, with no server call.
        if (video.getLocalId() <= 0) {
            request = uploadApi.getVideo(video.getId()).map(response -> {
                return toResponseWithVideo(video, (BaseResponse) response);
            });
        } else {
            if (video.getLocalStatus() == 10) {
                request = this.uploadApi.getVideo(video.getId())
                        .flatMap(response -> {
                            return handleDeleteResult(video, (BaseResponse) response);
                        });
            } else {
                request = this.localRepository.observeVideo(video.getLocalId())
                        .flatMap(localVideo -> {
                            return updateLocalVideo((DBUploadVideo) localVideo);
                        })
                        .flatMap(localVideo -> {
                            return removeLocalFiles(video, (DBUploadVideo) localVideo);
                        });
            }
        }

        // Work runs on the io scheduler and results arrive on the main thread because they touch
        // the view. The disposable is kept in the base class's disposables.
        Disposable disposable = request
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    this.onDeleteResponse(video, (BaseResponse) response);
                }, throwable -> {
                    handleLoadMoreError((Throwable) throwable);
                });
        this.disposables.add(disposable);
    }

    private void onDeleteResponse(UploadVideo video, BaseResponse response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            ((VideoListView) view).removeVideo(video);
            // After the last row is removed, the empty view is shown with this presenter as the
            // retry target.
            if (((VideoListView) view).isEmpty()) {
                view.showEmptyWithRetry(MApplication.getInstance().getString(getEmptyMessageRes()), this);
            }
        } else {
            super.handleResponse(response);
        }
    }

    private ObservableSource updateLocalVideo(DBUploadVideo localVideo) throws Exception {
        return this.localRepository.observeUpdateVideo(localVideo);
    }

    private static ObservableSource removeLocalFiles(UploadVideo video, DBUploadVideo localVideo) throws Exception {
        // new File throws NullPointerException if the thumbnail or url is null; the error then
        // reaches handleLoadMoreError.
        File thum = new File(video.getThumb());
        if (thum.exists()) {
            thum.delete();
        }

        File vid = new File(video.getUrl());
        if (vid.exists()) {
            vid.delete();
        }

        // A made-up OK response carrying the video, so onDeleteResponse removes the row exactly as
        // it does after a server success.
        BaseResponse response = new BaseResponse();
        response.setStatus("OK");
        response.setData(video);
        return Observable.just(response);
    }

    private ObservableSource handleDeleteResult(UploadVideo video, BaseResponse response) throws Exception {
        if (response.isOk()) {
            return this.localRepository.observeVideo(video.getLocalId())
                    .flatMap(localVideo -> {
                        return removeLocalVideo((DBUploadVideo) localVideo);
                    })
                    .flatMap(localVideo -> {
                        return deleteFilesThenRespond(video, response, (DBUploadVideo) localVideo);
                    });
        } else {
            // Copies the status, fields and message but puts the video in as data, so
            // onDeleteResponse sees the same shape whatever the outcome.
            BaseResponse newResponse = new BaseResponse();
            newResponse.setStatus(response.getStatus());
            newResponse.setFields(response.getFields());
            newResponse.setMessage(response.getMessage());
            newResponse.setData(video);
            return Observable.just(newResponse);
        }
    }

    /**
     * Runs only after an ok server response and the local store update. It returns the server's
     * status and message, not a made-up one.
     */
    private static ObservableSource deleteFilesThenRespond(UploadVideo video, BaseResponse response, DBUploadVideo localVideo) throws Exception {
        File thum = new File(video.getThumb());
        if (thum.exists()) {
            thum.delete();
        }

        File vid = new File(video.getUrl());
        if (vid.exists()) {
            vid.delete();
        }

        BaseResponse newResponse = new BaseResponse();
        newResponse.setStatus(response.getStatus());
        newResponse.setFields(response.getFields());
        newResponse.setMessage(response.getMessage());
        newResponse.setData(video);
        return Observable.just(newResponse);
    }

    private ObservableSource removeLocalVideo(DBUploadVideo localVideo) throws Exception {
        return localRepository.observeUpdateVideo(localVideo);
    }

    /**
     * Used on the path with no local id: the server's status, fields and message are kept and the
     * video is put in as data.
     */
    private static BaseResponse toResponseWithVideo(UploadVideo video, BaseResponse response) throws Exception {
        BaseResponse newResponse = new BaseResponse();
        newResponse.setStatus(response.getStatus());
        newResponse.setFields(response.getFields());
        newResponse.setMessage(response.getMessage());
        newResponse.setData(video);
        return newResponse;
    }

}
