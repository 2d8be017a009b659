/*
 * Exposes the upload-video table as cold Observables, each running one VideoDao call when
 * subscribed, emitting a single value and completing, or reporting a thrown exception through
 * onError. Videos can be read all at once, as pending ones, or singly by an int id through
 * findVideo or a long id through getVideo. Writes cover insert, update, delete, and the
 * local-status remap of unfinished videos behind sync.
 */
package com.jalrovio.mofiin.infra.repository;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.infra.dao.VideoDao;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class UploadVideoStore {
    private VideoDao dao = MofiinDatabase.getInstance(MApplication.getInstance()).getUploadVideoDao();

    private void loadVideoById(int id, ObservableEmitter<DBUploadVideo> emitter) throws Exception {
        try {
            DBUploadVideo entity = dao.findVideo(id);
            // A missing video becomes a new entity with local id -1, so subscribers get a value
            // rather than null and can test for -1.
            if (entity == null) {
                entity = new DBUploadVideo();
                entity.setLocalId(-1L);
            }

            emitter.onNext(entity);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void loadVideo(long id, ObservableEmitter<DBUploadVideo> emitter) throws Exception {
        try {
            // This long-id lookup emits the DAO result directly, with no placeholder.
            emitter.onNext(dao.getVideo(id));
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void insertVideo(DBUploadVideo uploadVideo, ObservableEmitter<List<Long>> emitter) throws Exception {
        try {
            // Emits the list of ids the DAO insert returns.
            emitter.onNext(dao.insertVideos(uploadVideo));
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void retryFailedVideos(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            List<DBUploadVideo> videoList = dao.getUnfinishedVideos();

            if (videoList != null && videoList.size() > 0) {
                for (DBUploadVideo video : videoList) {
                    // Statuses are remapped in pairs: 1 and 2 become 3, 4 and 5 become 6, 7 and 8
                    // become 9; any other value is left as it is. Example: a video at status 5 is
                    // saved with status 6.
                    switch (video.getLocalStatus()) {
                        case 1:
                        case 2:
                            video.setLocalStatus(3);
                            break;
                        case 4:
                        case 5:
                            video.setLocalStatus(6);
                            break;
                        case 7:
                        case 8:
                            video.setLocalStatus(9);
                            break;
                    }

                    // Every unfinished video is written back, one update per video, including
                    // those whose status the switch left unchanged.
                    dao.updateVideos(video);
                }
            }

            // true is emitted even when getUnfinishedVideos returned nothing.
            emitter.onNext(true);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void updateVideo(DBUploadVideo video, ObservableEmitter<DBUploadVideo> emitter) throws Exception {
        try {
            // The row is deleted rather than updated, and the passed video is emitted afterwards.
            dao.deleteVideos(video);

            emitter.onNext(video);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void loadPendingVideos(ObservableEmitter<List<DBUploadVideo>> emitter) throws Exception {
        try {
            emitter.onNext(dao.getPendingVideos());
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void saveVideo(DBUploadVideo video, ObservableEmitter<DBUploadVideo> emitter) throws Exception {
        try {
            // Overwrites the stored row with the video's fields and emits the same object.
            dao.updateVideos(video);

            emitter.onNext(video);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void loadAllVideos(ObservableEmitter<List<DBUploadVideo>> emitter) throws Exception {
        try {
            emitter.onNext(dao.getAllVideos());
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public Observable<List<DBUploadVideo>> observeAllVideos() {
        return Observable.create((ObservableOnSubscribe<List<DBUploadVideo>>) this::loadAllVideos);
    }

    /**
     * The int id goes through findVideo and gets the -1 placeholder when missing; observeVideo
     * below takes a long id through getVideo instead.
     */
    public Observable<DBUploadVideo> observeVideoById(int localId) {
        return Observable.create((ObservableOnSubscribe<DBUploadVideo>) emitter -> loadVideoById(localId, emitter));
    }

    public Observable<DBUploadVideo> observeVideo(long localId) {
        return Observable.create((ObservableOnSubscribe<DBUploadVideo>) emitter -> loadVideo(localId, emitter));
    }

    public Observable<DBUploadVideo> observeSaveVideo(DBUploadVideo video) {
        return Observable.create((ObservableOnSubscribe<DBUploadVideo>) emitter -> saveVideo(video, emitter));
    }

    public Observable<List<DBUploadVideo>> observePendingVideos() {
        return Observable.create((ObservableOnSubscribe<List<DBUploadVideo>>) this::loadPendingVideos);
    }

    public Observable<DBUploadVideo> observeUpdateVideo(DBUploadVideo video) {
        return Observable.create((ObservableOnSubscribe<DBUploadVideo>) emitter -> updateVideo(video, emitter));
    }

    public Observable<Boolean> sync() {
        return Observable.create((ObservableOnSubscribe<Boolean>) this::retryFailedVideos);
    }

    public Observable<List<Long>> observeInsertVideo(DBUploadVideo video) {
        return Observable.create((ObservableOnSubscribe<List<Long>>) emitter -> insertVideo(video, emitter));
    }
}
