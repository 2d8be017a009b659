/*
 * Declares DBUploadPhoto persistence: list all, find by id, two further list queries, update,
 * delete, and varargs insert returning a List<Long>.
 */
package com.jalrovio.mofiin.infra.dao;

import com.jalrovio.mofiin.infra.model.DBUploadPhoto;

import java.util.List;

public interface DBUploadPhotoDao {

    List<DBUploadPhoto> findAll();

    public DBUploadPhoto findById(long id);

    List<Long> insert(DBUploadPhoto... listUser);

    List<DBUploadPhoto> findPending();

    List<DBUploadPhoto> findCompleted();

    public void update(DBUploadPhoto... photos);

    public void delete(DBUploadPhoto... item);
}
