package com.jalrovio.mofiin.infra.repository;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.infra.dao.DBUploadPhotoDao;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;

import io.reactivex.e_2;
import io.reactivex.f;
import io.reactivex.g;

import java.util.List;

/**
 * Upload photo table access. Each operation catches exceptions and passes them to the emitter
 * instead of throwing them.
 */
public class UploadPhotoStore {
    private DBUploadPhotoDao dao = MofiinDatabase.getInstance(MApplication.getInstance()).getUploadPhotoDao();

    private void loadPhoto(long localId, f<DBUploadPhoto> emitter) throws Exception {
        try {
            // The dao result is passed on as is, with no blank default for a missing row, unlike
            // GameStore.loadGame.
            emitter.a(dao.findById(localId));
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void insertPhoto(DBUploadPhoto photo, f<List<Long>> emitter) throws Exception {
        try {
            // The emitter receives the list of ids returned by the insert.
            emitter.a(dao.insert(photo));
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void retryFailedPhotos(f<Boolean> emitter) throws Exception {
        try {
            List<DBUploadPhoto> completedPhotos = dao.findCompleted();

            if (completedPhotos != null && completedPhotos.size() > 0) {
                for (DBUploadPhoto photo : completedPhotos) {
                    photo.setStatus(3);

                    dao.update(photo);
                }
            }

            emitter.a(true);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void updatePhoto(DBUploadPhoto photo, f<DBUploadPhoto> emitter) throws Exception {
        try {
            dao.delete(photo);

            emitter.a(photo);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void loadPendingPhotos(f<List<DBUploadPhoto>> emitter) throws Exception {
        try {
            // Which rows count as pending is decided by the dao query.
            emitter.a(dao.findPending());
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void savePhoto(DBUploadPhoto photo, f<DBUploadPhoto> emitter) throws Exception {
        try {
            // An update only, so the photo must already have a stored row.
            dao.update(photo);

            emitter.a(photo);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void loadAllPhotos(f<List<DBUploadPhoto>> emitter) throws Exception {
        try {
            // All rows with no filtering, in dao order.
            emitter.a(dao.findAll());
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    public e_2<List<DBUploadPhoto>> observeAllPhotos() {
        return e_2.a((g<List<DBUploadPhoto>>) this::loadAllPhotos);
    }

    public e_2<DBUploadPhoto> observePhoto(long localId) {
        return e_2.a((g<DBUploadPhoto>) emitter -> loadPhoto(localId, emitter));
    }

    public e_2<DBUploadPhoto> observeSavePhoto(DBUploadPhoto photo) {
        return e_2.a((g<DBUploadPhoto>) emitter -> savePhoto(photo, emitter));
    }

    public e_2<List<DBUploadPhoto>> observePendingPhotos() {
        return e_2.a((g<List<DBUploadPhoto>>) this::loadPendingPhotos);
    }

    public e_2<DBUploadPhoto> observeUpdatePhoto(DBUploadPhoto photo) {
        return e_2.a((g<DBUploadPhoto>) emitter -> updatePhoto(photo, emitter));
    }

    public e_2<Boolean> observeRetryFailed() {
        return e_2.a((g<Boolean>) this::retryFailedPhotos);
    }

    public e_2<List<Long>> observeInsertPhoto(DBUploadPhoto photo) {
        return e_2.a((g<List<Long>>) emitter -> insertPhoto(photo, emitter));
    }
}
