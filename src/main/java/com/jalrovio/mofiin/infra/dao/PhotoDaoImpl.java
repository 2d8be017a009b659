/*
 * Maps DBUploadPhoto objects to rows of the DBUploadPhoto table through Room's low-level statement
 * and cursor API. The constructor builds three adapters that hold the insert, delete and update
 * SQL and bind an object's fields to its placeholders. The write methods run these adapters inside
 * a transaction. The read methods run a SELECT and copy each cursor row back into a new
 * DBUploadPhoto, using the same column mapping in reverse. List fields travel as JSON text via
 * StringListConverter and the flag as 1 or 0, so the bind code and the read code must agree column
 * by column.
 */
package com.jalrovio.mofiin.infra.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalrovio.mofiin.infra.StringListConverter;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Needed because the three adapter fields below are declared without type arguments, so calls on
 * them are unchecked.
 */
@SuppressWarnings("unchecked")
public class PhotoDaoImpl implements DBUploadPhotoDao {
  /**
   * Every query and transaction in this class runs on this database, and each adapter is built on
   * the same one.
   */
  private final RoomDatabase database;

  /**
   * Writes whole rows; only insert uses it.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Matches rows by localId alone; only delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites all seven columns of the row whose localId matches; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Builds the adapters only; no SQL runs here, and an adapter executes only when a write method
   * passes it objects.
   */
  public PhotoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DBUploadPhoto>(database) {
      @Override
      public String createQuery() {
        // The column order fixes placeholders 1 to 7, which bind must follow. INSERT OR REPLACE
        // replaces a row that conflicts on a unique key instead of failing. nullif turns a localId
        // of 0 into NULL, so an object whose localId is 0 is inserted with no explicit key value.
        return "INSERT OR REPLACE INTO `DBUploadPhoto`(`inputPaths`,`status`,`localId`,`title`,`ratio`,`processedImage`,`tags`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          DBUploadPhoto value) {
        String _tmp;
        _tmp = StringListConverter.toJson(value.getPhotoPaths());
        // A null from the converter becomes SQL NULL rather than being passed to bindString.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getStatus());
        // Bound as is; the SQL wraps this placeholder in nullif, so a 0 here is replaced by NULL.
        stmt.bindLong(3, value.getLocalId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        // The score getter feeds the ratio column.
        stmt.bindDouble(5, value.getScore());
        final int _tmp_1;
        // The flag is stored as an integer, true as 1 and false as 0; readers map any nonzero
        // value back to true.
        _tmp_1 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final String _tmp_2;
        _tmp_2 = StringListConverter.toJson(value.getHashtags());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DBUploadPhoto>(database) {
      @Override
      public String createQuery() {
        // Only the key is bound, so no other field of the passed object affects which row is
        // removed; an object with no matching row deletes nothing.
        return "DELETE FROM `DBUploadPhoto` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          DBUploadPhoto value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DBUploadPhoto>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement. Placeholders 1 to 7 mirror the
        // insert column order, and placeholder 8 is the WHERE key.
        return "UPDATE OR ABORT `DBUploadPhoto` SET `inputPaths` = ?,`status` = ?,`localId` = ?,`title` = ?,`ratio` = ?,`processedImage` = ?,`tags` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          DBUploadPhoto value) {
        String _tmp;
        _tmp = StringListConverter.toJson(value.getPhotoPaths());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getStatus());
        // localId is set to the same value it is matched on at placeholder 8, so the row keeps its
        // key.
        stmt.bindLong(3, value.getLocalId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindDouble(5, value.getScore());
        final int _tmp_1;
        _tmp_1 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final String _tmp_2;
        _tmp_2 = StringListConverter.toJson(value.getHashtags());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // Selects the row to overwrite; an object whose localId matches no row changes nothing.
        stmt.bindLong(8, value.getLocalId());
      }
    };
  }

  /**
   * Returns the row with the given localId, or null when none matches; only the first cursor row
   * is read.
   */
  @Override
  public DBUploadPhoto findById(long id) {
    // SQLite matches table and column names without regard to case, so dbuploadphoto and localid
    // name the same table and column as the adapters' SQL.
    final String _sql = "SELECT * FROM dbuploadphoto where localid = ?";
    // The 1 is the number of placeholders in the SQL. The query object comes from Room's shared
    // pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if the result lacks one of these columns.
      final int _cursorIndexOfInputPaths = _cursor.getColumnIndexOrThrow("inputPaths");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfRatio = _cursor.getColumnIndexOrThrow("ratio");
      final int _cursorIndexOfProcessedImage = _cursor.getColumnIndexOrThrow("processedImage");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final DBUploadPhoto _result;
      if(_cursor.moveToFirst()) {
        _result = new DBUploadPhoto();
        final ArrayList<String> _tmpInputPaths;
        final String _tmp;
        // fromJson receives null when the column holds NULL.
        _tmp = _cursor.getString(_cursorIndexOfInputPaths);
        _tmpInputPaths = StringListConverter.fromJson(_tmp);
        _result.setPhotoPaths(_tmpInputPaths);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setLocalId(_tmpLocalId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final float _tmpRatio;
        // The ratio column is read as a float into the score field, the reverse of the bindDouble
        // call in the adapters.
        _tmpRatio = _cursor.getFloat(_cursorIndexOfRatio);
        _result.setScore(_tmpRatio);
        final boolean _tmpIsProcessedImage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessedImage);
        // Any nonzero value reads as true; for example, 1 gives true and 0 gives false.
        _tmpIsProcessedImage = _tmp_1 != 0;
        _result.setUploaded(_tmpIsProcessedImage);
        final ArrayList<String> _tmpTags;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = StringListConverter.fromJson(_tmp_2);
        _result.setHashtags(_tmpTags);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. The statement must not be used
      // after release, because the pool can hand it to another query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row, highest localId first; an empty table gives an empty list, never null.
   */
  @Override
  public List<DBUploadPhoto> findAll() {
    final String _sql = "SELECT * FROM dbuploadphoto order by localid DESC";
    // With 0 placeholders, nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfInputPaths = _cursor.getColumnIndexOrThrow("inputPaths");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfRatio = _cursor.getColumnIndexOrThrow("ratio");
      final int _cursorIndexOfProcessedImage = _cursor.getColumnIndexOrThrow("processedImage");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      // Presized to the row count so the list does not regrow while rows are appended.
      final List<DBUploadPhoto> _result = new ArrayList<DBUploadPhoto>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final DBUploadPhoto _item;
        _item = new DBUploadPhoto();
        final ArrayList<String> _tmpInputPaths;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInputPaths);
        _tmpInputPaths = StringListConverter.fromJson(_tmp);
        _item.setPhotoPaths(_tmpInputPaths);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final float _tmpRatio;
        _tmpRatio = _cursor.getFloat(_cursorIndexOfRatio);
        _item.setScore(_tmpRatio);
        final boolean _tmpIsProcessedImage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessedImage);
        _tmpIsProcessedImage = _tmp_1 != 0;
        _item.setUploaded(_tmpIsProcessedImage);
        final ArrayList<String> _tmpTags;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = StringListConverter.fromJson(_tmp_2);
        _item.setHashtags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts all given objects in one transaction and returns one row id per object, in argument
   * order. If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
   * every row of this call.
   */
  @Override
  public List<Long> insert(DBUploadPhoto... photos) {
    database.beginTransaction();
    try {
      List<Long> _result = insertAdapter.insertAndReturnIdsList(photos);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns rows with status 1 in ascending localId order; the body repeats findAll's row mapping.
   */
  @Override
  public List<DBUploadPhoto> findPending() {
    final String _sql = "SELECT * FROM dbuploadphoto where status = 1 order by localid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfInputPaths = _cursor.getColumnIndexOrThrow("inputPaths");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfRatio = _cursor.getColumnIndexOrThrow("ratio");
      final int _cursorIndexOfProcessedImage = _cursor.getColumnIndexOrThrow("processedImage");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<DBUploadPhoto> _result = new ArrayList<DBUploadPhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBUploadPhoto _item;
        _item = new DBUploadPhoto();
        final ArrayList<String> _tmpInputPaths;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInputPaths);
        _tmpInputPaths = StringListConverter.fromJson(_tmp);
        _item.setPhotoPaths(_tmpInputPaths);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final float _tmpRatio;
        _tmpRatio = _cursor.getFloat(_cursorIndexOfRatio);
        _item.setScore(_tmpRatio);
        final boolean _tmpIsProcessedImage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessedImage);
        _tmpIsProcessedImage = _tmp_1 != 0;
        _item.setUploaded(_tmpIsProcessedImage);
        final ArrayList<String> _tmpTags;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = StringListConverter.fromJson(_tmp_2);
        _item.setHashtags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes by localId in one transaction, so a failure partway through rolls back the earlier
   * deletes of the same call. The affected-row count from handleMultiple is discarded.
   */
  @Override
  public void delete(DBUploadPhoto... photos) {
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(photos);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns rows with status 1 or 2 in ascending localId order, so every row findPending returns
   * is also returned here.
   */
  @Override
  public List<DBUploadPhoto> findCompleted() {
    final String _sql = "SELECT * FROM dbuploadphoto where status = 1 OR status = 2 order by localid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfInputPaths = _cursor.getColumnIndexOrThrow("inputPaths");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("localId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfRatio = _cursor.getColumnIndexOrThrow("ratio");
      final int _cursorIndexOfProcessedImage = _cursor.getColumnIndexOrThrow("processedImage");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<DBUploadPhoto> _result = new ArrayList<DBUploadPhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBUploadPhoto _item;
        _item = new DBUploadPhoto();
        final ArrayList<String> _tmpInputPaths;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInputPaths);
        _tmpInputPaths = StringListConverter.fromJson(_tmp);
        _item.setPhotoPaths(_tmpInputPaths);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final float _tmpRatio;
        _tmpRatio = _cursor.getFloat(_cursorIndexOfRatio);
        _item.setScore(_tmpRatio);
        final boolean _tmpIsProcessedImage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessedImage);
        _tmpIsProcessedImage = _tmp_1 != 0;
        _item.setUploaded(_tmpIsProcessedImage);
        final ArrayList<String> _tmpTags;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = StringListConverter.fromJson(_tmp_2);
        _item.setHashtags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies all updates in one transaction, all or nothing; the count of changed rows is not
   * returned.
   */
  @Override
  public void update(DBUploadPhoto... photos) {
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(photos);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
