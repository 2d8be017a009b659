/*
 * Maps DBUploadVideo objects to rows of the DBUploadVideo table and back, on top of Room's
 * RoomDatabase, using hand-written SQL and positional binding. Three adapters made once in the
 * constructor hold the insert, delete and update statements. The insert, delete and update methods
 * wrap those adapters in a transaction, and the query methods build a one-off RoomSQLiteQuery,
 * read the Cursor column by column into new DBUploadVideo instances, and always close the cursor
 * and release the statement. Several properties are stored under columns with other names:
 * localPath as inputPath, url as outputPath, localStatus as status, priority as id, createdTime as
 * createdAt and sortOrder as contestId.
 */
package com.jalrovio.mofiin.infra.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalrovio.mofiin.infra.model.DBUploadVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method here runs its SQL on the calling thread through the shared __db. The read paths
 * repeat the same column-to-setter mapping, so a new column has to be added to the insert SQL,
 * both bind methods and all five read loops together.
 */
public class UploadVideoDaoImpl implements VideoDao {
    /**
     * Database handle used to build the adapters, run queries and open transactions.
     */
    private final RoomDatabase __db;
    /**
     * Holds the insert statement for DBUploadVideo rows. Only insertVideos uses it, inside its own
     * transaction.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDBUploadVideo;
    /**
     * Holds the statement that deletes a row by localId. Only deleteVideos uses it.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDBUploadVideo;
    /**
     * Holds the statement that rewrites every column of the row matching localId. Only
     * updateVideos uses it.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBUploadVideo;

    /**
     * The adapters are built once per DAO and keep the database they were given, so this DAO must
     * be created with the same RoomDatabase it later queries.
     */
    public UploadVideoDaoImpl(RoomDatabase database) {
        this.__db = database;
        // The parameter order in createQuery and the indexes used in bind must line up one for
        // one. Moving a column in one and not the other writes values into the wrong columns
        // without any error.
        this.__insertionAdapterOfDBUploadVideo = new EntityInsertionAdapter<DBUploadVideo>(database) {
            // nullif(?, 0) turns a localId of 0 into NULL so SQLite assigns a new one
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes on a key or unique constraint is deleted and
                // replaced by this one, not rejected. Passing an existing localId therefore
                // overwrites the stored row rather than failing.
                return "INSERT OR REPLACE INTO `DBUploadVideo`(`inputPath`,`outputPath`,`status`,`id`,`localId`,`title`,`description`,`thumb`,`tags`,`categoryId`,`categoryName`,`storageLocation`,`createdAt`,`duration`,`contestId`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 15 placeholders in the column order of createQuery. Strings can be null
            // and are bound as SQL NULL. Numbers come from the getters and are bound with
            // bindLong, so int values are widened.
            @Override
            public void bind(SupportSQLiteStatement stmt, DBUploadVideo value) {
                // bindString is only called on a non-null value. A null string gets bindNull
                // instead, because the framework statement rejects a null argument to bindString.
                if (value.getLocalPath() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLocalPath());
                }

                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }

                // The status column receives localStatus, and the id column receives priority. The
                // column called id is not the row key; the key used for lookups and updates is
                // localId.
                stmt.bindLong(3, value.getLocalStatus());
                stmt.bindLong(4, value.getPriority());
                // This fifth parameter feeds nullif in the SQL, so only a localId of 0 is turned
                // into NULL. Any other value, including a negative one, is stored as given.
                stmt.bindLong(5, value.getLocalId());
                if (value.getTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitle());
                }

                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }

                if (value.getThumb() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumb());
                }

                if (value.getTags() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTags());
                }

                // categoryId is written as a number. categoryName sits in its own column and is
                // not checked against it here.
                stmt.bindLong(10, value.getCategoryId());
                if (value.getCategoryName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCategoryName());
                }

                if (value.getStorageLocation() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStorageLocation());
                }

                // The last three parameters are createdAt from createdTime, duration, and
                // contestId from sortOrder. These are the same columns that getAllVideos and
                // findVideo filter on.
                stmt.bindLong(13, value.getCreatedTime());
                stmt.bindLong(14, value.getDuration());
                stmt.bindLong(15, value.getSortOrder());
            }
        };
        // Only localId takes part in deletion. The other fields of the passed object are ignored,
        // so a stale copy with the right localId still removes the row.
        this.__deletionAdapterOfDBUploadVideo = new EntityDeletionOrUpdateAdapter<DBUploadVideo>(database) {
            @Override
            public String createQuery() {
                // A localId that matches no row deletes nothing and raises no error.
                return "DELETE FROM `DBUploadVideo` WHERE `localId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBUploadVideo value) {
                // localId goes into the single placeholder. An object whose localId is 0 matches
                // only a row stored with localId 0.
                stmt.bindLong(1, value.getLocalId());
            }
        };
        // Writes every column from the object, so any field left at its default in the passed
        // instance overwrites the stored value.
        this.__updateAdapterOfDBUploadVideo = new EntityDeletionOrUpdateAdapter<DBUploadVideo>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement. The WHERE clause keys
                // on localId, and localId is also set to itself, so a row keeps its identity. An
                // object with no matching row changes nothing.
                return "UPDATE OR ABORT `DBUploadVideo` SET `inputPath` = ?,`outputPath` = ?,`status` = ?,`id` = ?,`localId` = ?,`title` = ?,`description` = ?,`thumb` = ?,`tags` = ?,`categoryId` = ?,`categoryName` = ?,`storageLocation` = ?,`createdAt` = ?,`duration` = ?,`contestId` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBUploadVideo value) {
                // Parameters 1 to 15 match the insert adapter exactly, including the same column
                // renames, so the two bind methods must be edited together.
                if (value.getLocalPath() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLocalPath());
                }

                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }

                stmt.bindLong(3, value.getLocalStatus());
                stmt.bindLong(4, value.getPriority());
                stmt.bindLong(5, value.getLocalId());
                if (value.getTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitle());
                }

                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }

                if (value.getThumb() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumb());
                }

                if (value.getTags() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTags());
                }

                stmt.bindLong(10, value.getCategoryId());
                if (value.getCategoryName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCategoryName());
                }

                if (value.getStorageLocation() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStorageLocation());
                }

                stmt.bindLong(13, value.getCreatedTime());
                stmt.bindLong(14, value.getDuration());
                stmt.bindLong(15, value.getSortOrder());
                // Parameter 16 is the WHERE localId. Because parameter 5 binds the same value, the
                // update never moves a row to a different localId.
                stmt.bindLong(16, value.getLocalId());
            }
        };
    }

    /**
     * Looks up a single row by its localId and returns null when none exists.
     */
    @Override
    public DBUploadVideo getVideo(long sourceId) {
        // The table and column are written in lower case. SQLite matches identifiers without
        // regard to case, so this still reads DBUploadVideo.localId. The 1 is the number of bind
        // arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dbuploadvideo where localid = ?", 1);
        _statement.bindLong(1, sourceId);
        Cursor _cursor = this.__db.query(_statement);

        DBUploadVideo _result;
        try {
            // Column indexes are looked up before any row is read. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing, even when the result is empty.
            int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("inputPath");
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("outputPath");
            int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("status");
            // The column named id is read back into priority, the reverse of parameter 4 in the
            // insert.
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            int _cursorIndexOfStorageLocation = _cursor.getColumnIndexOrThrow("storageLocation");
            int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdAt");
            int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            // contestId is read back into sortOrder, the reverse of parameter 15 in the insert.
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("contestId");
            // Only the first row is read. localId is used as the row key elsewhere in this DAO, so
            // at most one row is expected here.
            if (_cursor.moveToFirst()) {
                _result = new DBUploadVideo();
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
                _result.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setThumb(_cursor.getString(_cursorIndexOfThumb));
                _result.setTags(_cursor.getString(_cursorIndexOfTags));
                _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                _result.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
                _result.setStorageLocation(_cursor.getString(_cursorIndexOfStorageLocation));
                _result.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
                _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
            } else {
                // An empty result gives null, not an exception, so callers have to check for it.
                _result = null;
            }
        } finally {
            // Runs on success and on any exception from the reads. Closing the cursor first and
            // then releasing the statement returns the RoomSQLiteQuery to Room's shared pool; it
            // must not be used after release.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<DBUploadVideo> getAllVideos() {
        // Filters on the contestId column (read into sortOrder) and orders by the id column, which
        // holds priority, from high to low. Rows with the same id come back in no set order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dbuploadvideo where contestid = 0 or contestid = NULL order by id DESC", 0);
        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("inputPath");
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("outputPath");
            int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            int _cursorIndexOfStorageLocation = _cursor.getColumnIndexOrThrow("storageLocation");
            int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdAt");
            int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("contestId");
            // Sized to the cursor's row count, so no resizing happens while the list fills. An
            // empty result returns an empty list, not null.
            _result = new ArrayList(_cursor.getCount());

            // A fresh cursor starts before the first row, so moveToNext both advances and stops
            // the loop after the last row.
            while (_cursor.moveToNext()) {
                DBUploadVideo _item = new DBUploadVideo();
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
                _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setThumb(_cursor.getString(_cursorIndexOfThumb));
                _item.setTags(_cursor.getString(_cursorIndexOfTags));
                _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
                _item.setStorageLocation(_cursor.getString(_cursorIndexOfStorageLocation));
                _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
                _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<Long> insertVideos(DBUploadVideo... videos) {
        // Begins a transaction so that all the given videos are inserted or none are. If any
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
        // earlier ones.
        this.__db.beginTransaction();

        List _result;
        try {
            // Returns one row id per input video, in the order they were passed. For example,
            // inserting two new videos with localId 0 yields the two ids SQLite assigned. Passing
            // no videos returns an empty list.
            _result = this.__insertionAdapterOfDBUploadVideo.insertAndReturnIdsList(videos);
            // Must come after the last insert and before endTransaction. Without it the inserts
            // are rolled back even though no error was raised.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    // Latest video stored for the given contest
    @Override
    public DBUploadVideo findVideo(long sourceId) {
        // Rows for the given contestId are sorted by localId from high to low, and only the first
        // is read. The result is the row with the largest localId, or null when the contest has
        // none.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dbuploadvideo where contestid = ? order by localid DESC", 1);
        _statement.bindLong(1, sourceId);
        Cursor _cursor = this.__db.query(_statement);

        DBUploadVideo _result;
        try {
            int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("inputPath");
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("outputPath");
            int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            int _cursorIndexOfStorageLocation = _cursor.getColumnIndexOrThrow("storageLocation");
            int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdAt");
            int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("contestId");
            // Any further rows for the same contest are left unread.
            if (_cursor.moveToFirst()) {
                _result = new DBUploadVideo();
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
                _result.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setThumb(_cursor.getString(_cursorIndexOfThumb));
                _result.setTags(_cursor.getString(_cursorIndexOfTags));
                _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                _result.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
                _result.setStorageLocation(_cursor.getString(_cursorIndexOfStorageLocation));
                _result.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
                _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<DBUploadVideo> getPendingVideos() {
        // Returns the rows whose status is 1, 4 or 7, newest localId first. Any other status value
        // is left out.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dbuploadvideo where status = 1 OR status = 4 OR status = 7 order by localid DESC", 0);
        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("inputPath");
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("outputPath");
            int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            int _cursorIndexOfStorageLocation = _cursor.getColumnIndexOrThrow("storageLocation");
            int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdAt");
            int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("contestId");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                DBUploadVideo _item = new DBUploadVideo();
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
                _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setThumb(_cursor.getString(_cursorIndexOfThumb));
                _item.setTags(_cursor.getString(_cursorIndexOfTags));
                _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
                _item.setStorageLocation(_cursor.getString(_cursorIndexOfStorageLocation));
                _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
                _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public void deleteVideos(DBUploadVideo... videos) {
        this.__db.beginTransaction();

        try {
            // Runs the delete statement once per video inside the one transaction, so a failure
            // partway rolls back the deletes before it. An empty argument list deletes nothing.
            this.__deletionAdapterOfDBUploadVideo.handleMultiple(videos);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public List<DBUploadVideo> getUnfinishedVideos() {
        // Widens the pending filter with statuses 2, 5 and 8, so every row returned by
        // getPendingVideos also appears here, in the same localId-descending order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dbuploadvideo where status = 1 OR status = 4 OR status = 7 OR status = 2 OR status = 5 OR status = 8 order by localid DESC", 0);
        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("inputPath");
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("outputPath");
            int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            int _cursorIndexOfStorageLocation = _cursor.getColumnIndexOrThrow("storageLocation");
            int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdAt");
            int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("contestId");
            // Same reading loop as getPendingVideos. Only the status filter in the SQL differs.
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                DBUploadVideo _item = new DBUploadVideo();
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
                _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setThumb(_cursor.getString(_cursorIndexOfThumb));
                _item.setTags(_cursor.getString(_cursorIndexOfTags));
                _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
                _item.setStorageLocation(_cursor.getString(_cursorIndexOfStorageLocation));
                _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
                _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public void updateVideos(DBUploadVideo... videos) {
        // All updates share one transaction, so a constraint failure in any of them undoes all of
        // them.
        this.__db.beginTransaction();

        try {
            // Updates each video by its localId in turn. A video with no matching row is skipped
            // without error.
            this.__updateAdapterOfDBUploadVideo.handleMultiple(videos);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }
}
