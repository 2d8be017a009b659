/*
 * Presenter that merges photos queued for upload in UploadPhotoStore with the server photo feed.
 * On refresh it re-reads the stored uploads into a shared field and fetches server photos with the
 * given filter. It then places a divider and a header/item pair for each upload at the top of the
 * page. It also saves a stored photo, deletes its local files and reports it to the view, and it
 * can re-queue an upload through UploadPhotoManager.
 */
package com.jalrovio.mofiin.v2.fun.presenter;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.infra.repository.UploadPhotoStore;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;
import com.jalrovio.mofiin.v2.feed.items.FeedDividerItem;
import com.jalrovio.mofiin.v2.feed.items.FeedFunUploadHeaderItem;
import com.jalrovio.mofiin.v2.feed.items.FeedFunUploadItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.fun.PhotoCallback;
import com.jalrovio.mofiin.v2.fun.UploadPhotoManager;

import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FunUploadFeed extends FeedPresenter {
    private UploadPhotoStore uploadStore;
    /**
     * The most recent upload list, shared across the request chain. fetchFeedWithUploads writes it
     * and handleLoadMoreResponse reads it, so the rows match the list used for the same request.
     */
    private List<DBUploadPhoto> uploads = new ArrayList<>();

    public FunUploadFeed() {
        uploadStore = new UploadPhotoStore();
    }

    private FeedService feedService = ApiClient.createService(FeedService.class);

    @Override
    protected Observable<ListResponse<IFeedItem>> createRequest(Map<String,String> filters) {
        return super.createRequest(filters).flatMap(this::handleLoadMoreResponse);
    }

    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String,String> filter) {
        // The chain starts from the current list and swaps in the stored photos when refreshing.
        // It then saves that list and requests server photos with the filter.
        return Observable.just(uploads).flatMap((Function) ((Function<List, ObservableSource>) this::loadUploadList))
                .flatMap((Function<List, ObservableSource<? extends ListResponse<Feed>>>) (List uploads) -> this.fetchFeedWithUploads(filter, uploads));
    }

    /**
     * The argument is ignored. Load-more pages reuse the current list instead of querying the
     * store again.
     */
    private ObservableSource loadUploadList(List list) throws Exception {
        if (refreshing)
            return uploadStore.observeAllPhotos();
        return Observable.just(uploads);
    }

    private ObservableSource handleLoadMoreResponse(ListResponse<IFeedItem> response) throws Exception {
        if (response.getData() != null && response.getData().size() > 0 && refreshing) {
            FeedDividerItem divider = new FeedDividerItem();
            divider.setMargin(R.dimen.view_margin_small);
            divider.setBackgroundColor(R.color.background);
            response.getData().add(0, divider);

            // Pending uploads go right below the divider, each header before its item
            if (uploads != null && uploads.size() > 0) {
                for (DBUploadPhoto item : uploads) {
                    FeedFunUploadHeaderItem header = new FeedFunUploadHeaderItem();
                    header.setCount(0);
                    header.setPhotoCount(item.getStatus());
                    header.setTimestamp(item.getLocalId());

                    FeedFunUploadItem feedUploadItem = new FeedFunUploadItem();
                    feedUploadItem.setPhoto(item);

                    header.setTitle(feedUploadItem.getId());

                    // Both adds go to index 1, so each later upload lands above the earlier ones.
                    // With uploads A then B, the page becomes divider, header B, B, header A, A,
                    // followed by the server items.
                    response.getData().add(1, feedUploadItem);
                    response.getData().add(1, header);
                }
            }
        }

        return Observable.just(response);
    }

    /**
     * Saving the list here is a side effect that handleLoadMoreResponse depends on once the server
     * response arrives.
     */
    private ObservableSource fetchFeedWithUploads(Map filter, List uploads) throws Exception {
        this.uploads = uploads;

        return feedService.getPhotos(filter);
    }

    /**
     * The view must implement PhotoCallback, or the cast throws.
     */
    private void handlePhoto(DBUploadPhoto dbUploadPhoto) throws Exception {
        ((PhotoCallback) view).onPhoto(dbUploadPhoto);
    }

    /**
     * Each path whose file exists is deleted, and the result of delete is not checked. The same
     * photo is re-emitted so the chain can continue.
     */
    private static ObservableSource deletePhotoFiles(DBUploadPhoto photo) throws Exception {
        for (String path : photo.getPhotoPaths()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        return Observable.just(photo);
    }

    private ObservableSource savePhoto(DBUploadPhoto photo) throws Exception {
        return uploadStore.observeUpdatePhoto(photo);
    }

    private void handleLoadMoreError(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    private static void refreshUploadQueue() {
        UploadPhotoManager.getInstance().startUploadService();
    }

    /**
     * The store read, update and file deletion run on the io scheduler. The view is notified on
     * the main thread, and errors go to the inherited handleError. The subscription is kept in the
     * inherited disposables collection.
     */
    public void uploadPhotoById(long localId) {
        Disposable disposable = uploadStore.observePhoto(localId)
                .flatMap((Function) ((Function<DBUploadPhoto, ObservableSource>) this::savePhoto))
                .flatMap((Function) ((Function<DBUploadPhoto, ObservableSource>) FunUploadFeed::deletePhotoFiles))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<DBUploadPhoto>) this::handlePhoto,
                        (io.reactivex.functions.Consumer<Throwable>) this::handleLoadMoreError);
        disposables.add(disposable);
    }

    public void retryUpload(long localId) {
        // Sets the status for localId to 1. The callback then starts the upload service.
        UploadPhotoManager.getInstance().updateStatus(localId, 1, FunUploadFeed::refreshUploadQueue);
    }

}
