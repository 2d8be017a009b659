package com.jalrovio.mofiin.infra.repository;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.infra.dao.VideoDao;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;

import io.reactivex.e_2;
import io.reactivex.f;
import io.reactivex.g;

import java.util.List;

/**
 * Upload video table access. Each operation catches exceptions and passes them to the emitter
 * instead of throwing them.
 */
public class UploadVideoStore {
    private VideoDao dao = MofiinDatabase.getInstance(MApplication.getInstance()).getUploadVideoDao();

    private void loadVideoById(int id, f<DBUploadVideo> emitter) throws Exception {
        try {
            DBUploadVideo entity = dao.findVideo(id);
            // A missing row yields a new entity with localId -1, so callers can test for the
            // marker instead of null.
            if (entity == null) {
                entity = new DBUploadVideo();
                entity.setLocalId(-1L);
            }

            emitter.a(entity);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void loadVideo(long id, f<DBUploadVideo> emitter) throws Exception {
        try {
            // Unlike loadVideoById, the dao result is passed on with no default for a missing row.
            emitter.a(dao.getVideo(id));
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void insertVideo(DBUploadVideo uploadVideo, f<List<Long>> emitter) throws Exception {
        try {
            // The emitter receives the list of ids returned by the insert.
            emitter.a(dao.insertVideos(uploadVideo));
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void retryFailedVideos(f<Boolean> emitter) throws Exception {
        try {
            // Only rows the dao returns as unfinished are touched.
            List<DBUploadVideo> videoList = dao.getUnfinishedVideos();

            if (videoList != null && videoList.size() > 0) {
                for (DBUploadVideo video : videoList) {
                    // Status pairs collapse onto the next value: 1 or 2 become 3, 4 or 5 become 6,
                    // 7 or 8 become 9. Other values stay as they are.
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

                    // Every unfinished row is written back, including ones whose status did not
                    // change.
                    dao.updateVideos(video);
                }
            }

            // The emitter gets true even when no rows were found.
            emitter.a(true);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void updateVideo(DBUploadVideo video, f<DBUploadVideo> emitter) throws Exception {
        try {
            dao.deleteVideos(video);

            emitter.a(video);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void loadPendingVideos(f<List<DBUploadVideo>> emitter) throws Exception {
        try {
            emitter.a(dao.getPendingVideos());
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void saveVideo(DBUploadVideo video, f<DBUploadVideo> emitter) throws Exception {
        try {
            // An update only, so the video must already have a stored row.
            dao.updateVideos(video);

            emitter.a(video);
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    private void loadAllVideos(f<List<DBUploadVideo>> emitter) throws Exception {
        try {
            emitter.a(dao.getAllVideos());
            emitter.w_();

        } catch (Exception e) {
            emitter.a(e);
        }
    }

    public e_2<List<DBUploadVideo>> observeAllVideos() {
        return e_2.a((g<List<DBUploadVideo>>) this::loadAllVideos);
    }

    /**
     * The int id is passed to dao.findVideo, a different lookup from observeVideo's long id.
     */
    public e_2<DBUploadVideo> observeVideoById(int localId) {
        return e_2.a((g<DBUploadVideo>) emitter -> loadVideoById(localId, emitter));
    }

    public e_2<DBUploadVideo> observeVideo(long localId) {
        return e_2.a((g<DBUploadVideo>) emitter -> loadVideo(localId, emitter));
    }

    public e_2<DBUploadVideo> observeSaveVideo(DBUploadVideo video) {
        return e_2.a((g<DBUploadVideo>) emitter -> saveVideo(video, emitter));
    }

    public e_2<List<DBUploadVideo>> observePendingVideos() {
        return e_2.a((g<List<DBUploadVideo>>) this::loadPendingVideos);
    }

    public e_2<DBUploadVideo> observeUpdateVideo(DBUploadVideo video) {
        return e_2.a((g<DBUploadVideo>) emitter -> updateVideo(video, emitter));
    }

    public e_2<Boolean> observeRetryFailed() {
        return e_2.a((g<Boolean>) this::retryFailedVideos);
    }

    public e_2<List<Long>> observeInsertVideo(DBUploadVideo video) {
        return e_2.a((g<List<Long>>) emitter -> insertVideo(video, emitter));
    }
}
