/*
 * Stores and reads Category rows in the SQLite table `Category` through a Room database handle.
 * The constructor prepares an insert adapter and a delete-by-id adapter, both built on the same
 * handle. insert and delete wrap each varargs call in one transaction. findByType runs a
 * one-argument query and maps each row into a new Category. The cursor and the pooled query are
 * closed and released in finally.
 */
package com.jalrovio.mofiin.infra.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalrovio.mofiin.api.viewmodel.category.Category;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase __db;

  /**
   * Prepared insert, built once in the constructor and reused for every call to insert; bind runs
   * once per Category passed.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategory;

  public CategoryDaoImpl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a row that breaks a uniqueness constraint throws and stops the
        // statement, and insert's transaction then discards the whole batch.
        return "INSERT OR ABORT INTO `Category`(`id`,`name`,`slug`,`photo`,`type`,`description`,`point`,`label`,`weight`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Bind positions follow the column list above: id 1, name 2, slug 3, photo 4, type 5,
        // description 6, point 7, label 8, weight 9. Null strings bind SQL NULL, and id, point and
        // weight are bound directly with bindLong.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSlug());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoto());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getPoint());
        if (value.getLabel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLabel());
        }
        stmt.bindLong(9, value.getWeight());
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(db) {
      @Override
      public String createQuery() {
        // Only id picks the row to delete, so the other fields of the passed Category are ignored.
        return "DELETE FROM `Category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public List<Category> findByType(String type) {
    // Rows are ordered by weight with the largest first, so weights 1, 10 and 5 come back as 10,
    // 5, 1.
    final String _sql = "SELECT * FROM category where type = ? order by weight desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null type binds SQL NULL, and `type = NULL` is never true in SQL, so a null argument
    // returns an empty list, not the rows whose type is null.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once by name before any row is read; getColumnIndexOrThrow
      // throws if the table lacks one of these nine columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      // getCount sizes the list up front; when no row matches, the result is an empty list, not
      // null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setPoint(_cursor.getInt(_cursorIndexOfPoint));
        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item.setWeight(_cursor.getInt(_cursorIndexOfWeight));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(Category... model) {
    // setTransactionSuccessful() is reached only when the adapter call returns normally.
    // endTransaction() runs in every case, including after an exception.
    __db.beginTransaction();
    try {
      // A constraint failure on any element throws out of this call, so the rows bound before it
      // are discarded with it.
      __insertionAdapterOfCategory.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Category... model) {
    __db.beginTransaction();
    try {
      // handleMultiple runs one DELETE per Category inside this transaction; an id with no
      // matching row deletes nothing and raises no error.
      __deletionAdapterOfCategory.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
