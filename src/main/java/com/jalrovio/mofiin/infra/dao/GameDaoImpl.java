/*
 * Maps Game objects to and from the SQLite table `Game` through a Room database handle. The
 * constructor builds three prepared-statement adapters: insert-or-replace, delete by id and
 * full-row update by id, each with its own createQuery and bind. insert, update and delete run an
 * adapter inside one transaction per call, so a batch is kept whole or not at all. The three
 * readers acquire a pooled RoomSQLiteQuery, read thirteen named columns into new Game objects,
 * then close the cursor and release the query in finally. Bind positions must match the column
 * order written in each SQL string.
 */
package com.jalrovio.mofiin.infra.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalrovio.mofiin.api.viewmodel.Game;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class GameDaoImpl implements GameDao {
  /**
   * Database handle shared by every query and by the three adapters, which are built on this same
   * instance.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement: it holds the SQL from createQuery and calls bind once per Game.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGame;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGame;

  /**
   * Update adapter; handleMultiple binds and runs its UPDATE once for each element.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGame;

  public GameDaoImpl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfGame = new EntityInsertionAdapter<Game>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: if the new row breaks a uniqueness constraint, SQLite removes the
        // conflicting row and stores this one instead of raising an error, unlike the OR ABORT
        // insert in CategoryDaoImpl.
        return "INSERT OR REPLACE INTO `Game`(`version`,`slug`,`playCount`,`name`,`id`,`icon`,`description`,`url`,`adType`,`shareURL`,`rating`,`packageGame`,`localStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        // Null string fields bind SQL NULL explicitly, while playCount, id, rating and localStatus
        // at positions 3, 5, 11 and 13 are bound directly with bindLong.
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        stmt.bindLong(3, value.getPlayCount());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // id goes to position 5 because `id` is fifth in the column list, not first; reordering
        // either side shifts every later value into the wrong column.
        stmt.bindLong(5, value.getId());
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        if (value.getAdType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdType());
        }
        if (value.getShareURL() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareURL());
        }
        stmt.bindLong(11, value.getRating());
        if (value.getPackageGame() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageGame());
        }
        stmt.bindLong(13, value.getLocalStatus());
      }
    };
    this.__deletionAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the other fields of the passed Game are ignored, and an
        // id with no row deletes nothing.
        return "DELETE FROM `Game` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column of the row whose id equals placeholder 14; a
        // constraint violation aborts the statement, and update's transaction then drops the whole
        // batch.
        return "UPDATE OR ABORT `Game` SET `version` = ?,`slug` = ?,`playCount` = ?,`name` = ?,`id` = ?,`icon` = ?,`description` = ?,`url` = ?,`adType` = ?,`shareURL` = ?,`rating` = ?,`packageGame` = ?,`localStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        stmt.bindLong(3, value.getPlayCount());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Position 5 writes id back into the SET list and position 14 picks the row, both from
        // getId(). For a Game with id 7 this gives SET ... id = 7 ... WHERE id = 7, so this update
        // can never move a row to a different id.
        stmt.bindLong(5, value.getId());
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        if (value.getAdType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdType());
        }
        if (value.getShareURL() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareURL());
        }
        stmt.bindLong(11, value.getRating());
        if (value.getPackageGame() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageGame());
        }
        stmt.bindLong(13, value.getLocalStatus());
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  public Game findById(long id) {
    // The lower-case `game` here and `Game` in the adapters name the same table, because SQLite
    // table names are case-insensitive.
    final String _sql = "SELECT * FROM game where id = ?";
    // acquire takes the placeholder count, 1 here, and returns a pooled query object that must be
    // released; the finally block does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are resolved once by name before the row is read; getColumnIndexOrThrow
      // throws if the table lacks any of these thirteen columns, so the schema and this mapping
      // must stay in step.
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfAdType = _cursor.getColumnIndexOrThrow("adType");
      final int _cursorIndexOfShareURL = _cursor.getColumnIndexOrThrow("shareURL");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfPackageGame = _cursor.getColumnIndexOrThrow("packageGame");
      final int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("localStatus");
      final Game _result;
      // Only the first row is read, and null is returned when no row has this id, so callers must
      // check for null.
      if (_cursor.moveToFirst()) {
        _result = new Game();
        _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _result.setSlug(_cursor.getString(_cursorIndexOfSlug));
        _result.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setAdType(_cursor.getString(_cursorIndexOfAdType));
        _result.setShareURL(_cursor.getString(_cursorIndexOfShareURL));
        _result.setRating(_cursor.getInt(_cursorIndexOfRating));
        _result.setPackageGame(_cursor.getString(_cursorIndexOfPackageGame));
        _result.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including an exception thrown while mapping, so the cursor is closed
      // and the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Game> findAll() {
    // Rows come back in descending id order, so ids 3, 9 and 5 are returned as 9, 5, 3. The query
    // has no placeholders, hence the 0 passed to acquire.
    final String _sql = "SELECT * FROM game order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfAdType = _cursor.getColumnIndexOrThrow("adType");
      final int _cursorIndexOfShareURL = _cursor.getColumnIndexOrThrow("shareURL");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfPackageGame = _cursor.getColumnIndexOrThrow("packageGame");
      final int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("localStatus");
      // The list is sized from getCount; an empty table yields an empty list, never null.
      final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Game _item;
        _item = new Game();
        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
        _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setAdType(_cursor.getString(_cursorIndexOfAdType));
        _item.setShareURL(_cursor.getString(_cursorIndexOfShareURL));
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        _item.setPackageGame(_cursor.getString(_cursorIndexOfPackageGame));
        _item.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(Game... model) {
    // One transaction covers the whole varargs array. If any row fails, endTransaction runs
    // without setTransactionSuccessful and none of the rows are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGame.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Game> findLocal() {
    // Only rows whose localStatus is exactly 1 or 2 are selected; 0, 3, any other value and NULL
    // are left out. With no ORDER BY, the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM game where localStatus = 1 or localStatus = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfAdType = _cursor.getColumnIndexOrThrow("adType");
      final int _cursorIndexOfShareURL = _cursor.getColumnIndexOrThrow("shareURL");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfPackageGame = _cursor.getColumnIndexOrThrow("packageGame");
      final int _cursorIndexOfLocalStatus = _cursor.getColumnIndexOrThrow("localStatus");
      // Presized from getCount; when no game has status 1 or 2, an empty list is returned.
      final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Game _item;
        _item = new Game();
        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
        _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setAdType(_cursor.getString(_cursorIndexOfAdType));
        _item.setShareURL(_cursor.getString(_cursorIndexOfShareURL));
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        _item.setPackageGame(_cursor.getString(_cursorIndexOfPackageGame));
        _item.setLocalStatus(_cursor.getInt(_cursorIndexOfLocalStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(Game... model) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per Game inside this transaction; a Game whose id has
      // no row changes nothing and raises no error.
      __updateAdapterOfGame.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Game... model) {
    __db.beginTransaction();
    try {
      // One DELETE per Game, all inside this transaction, so a failure part-way keeps none of the
      // deletions.
      __deletionAdapterOfGame.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
