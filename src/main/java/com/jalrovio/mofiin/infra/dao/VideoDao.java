/*
 * Declares storage operations for DBUploadVideo records: varargs insert, delete and update, three
 * list queries, and two single-record lookups by a long key.
 */
package com.jalrovio.mofiin.infra.dao;

import com.jalrovio.mofiin.infra.model.DBUploadVideo;

import java.util.List;

public interface VideoDao {
    List<Long> insertVideos(DBUploadVideo... videos);

    void deleteVideos(DBUploadVideo... videos);

    void updateVideos(DBUploadVideo... videos);

    List<DBUploadVideo> getPendingVideos();

    List<DBUploadVideo> getUnfinishedVideos();

    List<DBUploadVideo> getAllVideos();

    DBUploadVideo getVideo(long id);

    DBUploadVideo findVideo(long localId);

}
