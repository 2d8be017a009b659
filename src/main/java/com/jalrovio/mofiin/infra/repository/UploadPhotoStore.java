/*
 * Exposes the upload-photo table as cold Observables, one per DAO operation. Each runs its DAO
 * call on the subscribing thread, emits a single value and completes, or turns a thrown exception
 * into onError. Reads cover all photos, pending photos and single photos by local id; writes cover
 * insert, update, delete and a bulk status reset reached through sync. Nothing runs until a
 * subscriber arrives, so an Observable that is never subscribed leaves the table untouched.
 */
package com.jalrovio.mofiin.infra.repository;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.infra.dao.DBUploadPhotoDao;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class UploadPhotoStore {
    private DBUploadPhotoDao dao = MofiinDatabase.getInstance(MApplication.getInstance()).getUploadPhotoDao();

    private void loadPhoto(long localId, ObservableEmitter<DBUploadPhoto> emitter) throws Exception {
        try {
            emitter.onNext(dao.findById(localId));
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void insertPhoto(DBUploadPhoto photo, ObservableEmitter<List<Long>> emitter) throws Exception {
        try {
            // The list of row ids returned by the DAO insert is emitted as is.
            emitter.onNext(dao.insert(photo));
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void retryFailedPhotos(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            // Every photo returned by findCompleted gets status 3 and is updated one row at a
            // time; true is emitted whether or not any photo was found.
            List<DBUploadPhoto> completedPhotos = dao.findCompleted();

            if (completedPhotos != null && completedPhotos.size() > 0) {
                for (DBUploadPhoto photo : completedPhotos) {
                    photo.setStatus(3);

                    dao.update(photo);
                }
            }

            emitter.onNext(true);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void updatePhoto(DBUploadPhoto photo, ObservableEmitter<DBUploadPhoto> emitter) throws Exception {
        try {
            // The photo's row is deleted, not updated; the argument object is then emitted so the
            // chain can continue with it.
            dao.delete(photo);

            emitter.onNext(photo);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void loadPendingPhotos(ObservableEmitter<List<DBUploadPhoto>> emitter) throws Exception {
        try {
            emitter.onNext(dao.findPending());
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void savePhoto(DBUploadPhoto photo, ObservableEmitter<DBUploadPhoto> emitter) throws Exception {
        try {
            // Writes the photo's current fields over its existing row, then emits the same object.
            dao.update(photo);

            emitter.onNext(photo);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void loadAllPhotos(ObservableEmitter<List<DBUploadPhoto>> emitter) throws Exception {
        try {
            emitter.onNext(dao.findAll());
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public Observable<List<DBUploadPhoto>> observeAllPhotos() {
        return Observable.create((ObservableOnSubscribe<List<DBUploadPhoto>>) this::loadAllPhotos);
    }

    public Observable<DBUploadPhoto> observePhoto(long localId) {
        return Observable.create((ObservableOnSubscribe<DBUploadPhoto>) emitter -> loadPhoto(localId, emitter));
    }

    public Observable<DBUploadPhoto> observeSavePhoto(DBUploadPhoto photo) {
        return Observable.create((ObservableOnSubscribe<DBUploadPhoto>) emitter -> savePhoto(photo, emitter));
    }

    public Observable<List<DBUploadPhoto>> observePendingPhotos() {
        return Observable.create((ObservableOnSubscribe<List<DBUploadPhoto>>) this::loadPendingPhotos);
    }

    /**
     * observeUpdatePhoto leads to updatePhoto and therefore to a delete of the row.
     */
    public Observable<DBUploadPhoto> observeUpdatePhoto(DBUploadPhoto photo) {
        return Observable.create((ObservableOnSubscribe<DBUploadPhoto>) emitter -> updatePhoto(photo, emitter));
    }

    /**
     * sync runs retryFailedPhotos, so subscribing to it rewrites the status of completed photos to
     * 3.
     */
    public Observable<Boolean> sync() {
        return Observable.create((ObservableOnSubscribe<Boolean>) this::retryFailedPhotos);
    }

    public Observable<List<Long>> observeInsertPhoto(DBUploadPhoto photo) {
        return Observable.create((ObservableOnSubscribe<List<Long>>) emitter -> insertPhoto(photo, emitter));
    }
}
