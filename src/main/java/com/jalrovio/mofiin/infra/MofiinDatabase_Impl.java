/*
 * Backs MofiinDatabase with a Room open helper for the DBUploadVideo, DBUploadPhoto, Category and
 * Game tables, and with one DAO per table that is built on first use. createOpenHelper gives Room
 * a delegate whose callbacks do several jobs: they create or drop the four tables, record the
 * schema identity, and check the tables after a migration. On each open they also store the
 * connection, start change tracking and then run any registered callbacks. The invalidation
 * tracker watches the same four table names. clearAllTables empties all four tables in one
 * transaction, then checkpoints the log and vacuums the file. Each DAO getter builds its
 * implementation at most once and passes it this database.
 */
package com.jalrovio.mofiin.infra;

import android.arch.persistence.room.InvalidationTracker;

import com.jalrovio.mofiin.infra.dao.CategoryDao;
import com.jalrovio.mofiin.infra.dao.CategoryDaoImpl;
import com.jalrovio.mofiin.infra.dao.DBUploadPhotoDao;
import com.jalrovio.mofiin.infra.dao.GameDao;
import com.jalrovio.mofiin.infra.dao.GameDaoImpl;
import com.jalrovio.mofiin.infra.dao.PhotoDaoImpl;
import com.jalrovio.mofiin.infra.dao.UploadVideoDaoImpl;
import com.jalrovio.mofiin.infra.dao.VideoDao;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database for the four tables. The CREATE statements in createAllTables, the column
 * lists checked in validateMigration and the hash strings passed below must all describe the same
 * schema. If one changes alone, opening an existing file fails the check in validateMigration.
 */
public class MofiinDatabase_Impl extends MofiinDatabase {
    /**
     * The field is volatile because the getters read it without holding the lock. A thread that
     * sees a non-null value must also see a fully constructed DAO.
     */
    private volatile VideoDao uploadVideoDao;

    /**
     * It is volatile for the same unlocked first read in getUploadPhotoDao.
     */
    private volatile DBUploadPhotoDao uploadPhotoDao;

    /**
     * It is volatile for the same unlocked first read in getCategoryDao.
     */
    private volatile CategoryDao categoryDao;

    /**
     * It is volatile for the same unlocked first read in getGameDao.
     */
    private volatile GameDao gameDao;

    /**
     * Builds the helper that opens the file. The file name comes from the Room configuration, and
     * every open, create, upgrade and validation step of the file goes through the delegate
     * defined here.
     */
    @Override
    protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration config) {
        // The first hash string passed at the end of this constructor call is the same literal
        // written into room_master_table in createAllTables. Keep both in step when the schema
        // changes.
        final android.arch.persistence.room.RoomOpenHelper _openCallback = new android.arch.persistence.room.RoomOpenHelper(config, new android.arch.persistence.room.RoomOpenHelper.Delegate(24) {
            // Room calls this when the destructive fallback applies, and then calls
            // createAllTables. IF EXISTS lets it run on a file that lacks some of the tables. The
            // four names must match those used in createAllTables and createInvalidationTracker.
            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `DBUploadVideo`");
                db.execSQL("DROP TABLE IF EXISTS `DBUploadPhoto`");
                db.execSQL("DROP TABLE IF EXISTS `Category`");
                db.execSQL("DROP TABLE IF EXISTS `Game`");
            }

            // IF NOT EXISTS makes a repeated run harmless. The final two statements record the
            // schema identity that Room compares on later opens.
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // localId is the key here, and AUTOINCREMENT makes SQLite never reuse the key of a
                // deleted row. The separate id column is NOT NULL but is not a key, so several
                // rows may share the same id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DBUploadVideo` (`inputPath` TEXT, `outputPath` TEXT, `status` INTEGER NOT NULL, `id` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `thumb` TEXT, `tags` TEXT, `categoryId` INTEGER NOT NULL, `categoryName` TEXT, `storageLocation` TEXT, `createdAt` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `contestId` INTEGER NOT NULL)");
                // ratio is the only REAL column of the four tables. Its NOT NULL setting must
                // match the true flag given for it in validateMigration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DBUploadPhoto` (`inputPaths` TEXT, `status` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `ratio` REAL NOT NULL, `processedImage` INTEGER NOT NULL, `tags` TEXT)");
                // Category is keyed on id with no AUTOINCREMENT, so inserting a second row with an
                // existing id collides with the first. What happens then depends on the conflict
                // rule used by the DAO.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `photo` TEXT, `type` TEXT, `description` TEXT, `point` INTEGER NOT NULL, `label` TEXT, `weight` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Game is also keyed on its own id. Every INTEGER column in this table is NOT
                // NULL, while every TEXT column may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Game` (`version` TEXT, `slug` TEXT, `playCount` INTEGER NOT NULL, `name` TEXT, `id` INTEGER NOT NULL, `icon` TEXT, `description` TEXT, `url` TEXT, `adType` TEXT, `shareURL` TEXT, `rating` INTEGER NOT NULL, `packageGame` TEXT, `localStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // This table holds the schema identity. Room reads it on open to detect a file
                // whose schema differs from this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keyed on a fixed id keeps exactly one identity row, so running
                // createAllTables again overwrites that row instead of adding another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"10d36a02ae7ce9182cdab8fb05fd2e33\")");
            }

            // mDatabase is set before the tracker starts because tracker setup and the user
            // callbacks both work on the open connection. The user callbacks run last, once
            // tracking is ready.
            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                MofiinDatabase_Impl.this.mDatabase = _db;
                // Prepares change tracking on this connection, so observers of the four tables are
                // told about later writes.
                MofiinDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (MofiinDatabase_Impl.this.mCallbacks != null) {
                    // Size is read once. Entries added to mCallbacks during the loop are not visited.
                    for (int _i = 0, _size = MofiinDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        MofiinDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // This runs only for a newly created file, after createAllTables. Each registered
            // callback receives the same connection.
            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callback was added to the builder, and then this step
                // does nothing.
                if (MofiinDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = MofiinDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        MofiinDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs after a migration. It builds the expected description of each table and
            // compares it with what the file actually holds. The fourth Column argument is the
            // primary-key position: 1 for the key column and 0 for all others. The tables are
            // checked in order, so the first mismatch throws and the tables after it are not
            // checked.
            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Capacity 15 matches the 15 columns declared for DBUploadVideo in createAllTables.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsDBUploadVideo = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(15);
                _columnsDBUploadVideo.put("inputPath", new android.arch.persistence.room.util.TableInfo.Column("inputPath", "TEXT", false, 0));
                _columnsDBUploadVideo.put("outputPath", new android.arch.persistence.room.util.TableInfo.Column("outputPath", "TEXT", false, 0));
                // The third argument, true, means NOT NULL, matching the status declaration in
                // createAllTables.
                _columnsDBUploadVideo.put("status", new android.arch.persistence.room.util.TableInfo.Column("status", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 0));
                // Marked as key position 1 because localId is the primary key of DBUploadVideo.
                _columnsDBUploadVideo.put("localId", new android.arch.persistence.room.util.TableInfo.Column("localId", "INTEGER", true, 1));
                _columnsDBUploadVideo.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
                _columnsDBUploadVideo.put("description", new android.arch.persistence.room.util.TableInfo.Column("description", "TEXT", false, 0));
                _columnsDBUploadVideo.put("thumb", new android.arch.persistence.room.util.TableInfo.Column("thumb", "TEXT", false, 0));
                _columnsDBUploadVideo.put("tags", new android.arch.persistence.room.util.TableInfo.Column("tags", "TEXT", false, 0));
                _columnsDBUploadVideo.put("categoryId", new android.arch.persistence.room.util.TableInfo.Column("categoryId", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("categoryName", new android.arch.persistence.room.util.TableInfo.Column("categoryName", "TEXT", false, 0));
                _columnsDBUploadVideo.put("storageLocation", new android.arch.persistence.room.util.TableInfo.Column("storageLocation", "TEXT", false, 0));
                _columnsDBUploadVideo.put("createdAt", new android.arch.persistence.room.util.TableInfo.Column("createdAt", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("duration", new android.arch.persistence.room.util.TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("contestId", new android.arch.persistence.room.util.TableInfo.Column("contestId", "INTEGER", true, 0));
                // Both sets are empty, so the expected table has no foreign keys and no indices.
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysDBUploadVideo = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesDBUploadVideo = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoDBUploadVideo = new android.arch.persistence.room.util.TableInfo("DBUploadVideo", _columnsDBUploadVideo, _foreignKeysDBUploadVideo, _indicesDBUploadVideo);
                // Reads the actual columns of DBUploadVideo from the open file, so they can be
                // compared with the expected list.
                final android.arch.persistence.room.util.TableInfo _existingDBUploadVideo = android.arch.persistence.room.util.TableInfo.read(_db, "DBUploadVideo");
                // On a mismatch the exception message contains both descriptions, and the open
                // fails instead of running on the wrong schema.
                if (!_infoDBUploadVideo.equals(_existingDBUploadVideo)) {
                    throw new IllegalStateException("Migration didn't properly handle DBUploadVideo(com.jalrovio.mofiin.infra.model.DBUploadVideo).\n"
                            + " Expected:\n" + _infoDBUploadVideo + "\n"
                            + " Found:\n" + _existingDBUploadVideo);
                }
                // The capacity of 7 matches the seven DBUploadPhoto columns in createAllTables.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsDBUploadPhoto = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(7);
                _columnsDBUploadPhoto.put("inputPaths", new android.arch.persistence.room.util.TableInfo.Column("inputPaths", "TEXT", false, 0));
                _columnsDBUploadPhoto.put("status", new android.arch.persistence.room.util.TableInfo.Column("status", "INTEGER", true, 0));
                // The key position is 1 here as well, since localId is the DBUploadPhoto key.
                _columnsDBUploadPhoto.put("localId", new android.arch.persistence.room.util.TableInfo.Column("localId", "INTEGER", true, 1));
                _columnsDBUploadPhoto.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
                // REAL with NOT NULL must agree with the ratio declaration, or the check below
                // throws.
                _columnsDBUploadPhoto.put("ratio", new android.arch.persistence.room.util.TableInfo.Column("ratio", "REAL", true, 0));
                _columnsDBUploadPhoto.put("processedImage", new android.arch.persistence.room.util.TableInfo.Column("processedImage", "INTEGER", true, 0));
                _columnsDBUploadPhoto.put("tags", new android.arch.persistence.room.util.TableInfo.Column("tags", "TEXT", false, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysDBUploadPhoto = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesDBUploadPhoto = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoDBUploadPhoto = new android.arch.persistence.room.util.TableInfo("DBUploadPhoto", _columnsDBUploadPhoto, _foreignKeysDBUploadPhoto, _indicesDBUploadPhoto);
                final android.arch.persistence.room.util.TableInfo _existingDBUploadPhoto = android.arch.persistence.room.util.TableInfo.read(_db, "DBUploadPhoto");
                // If DBUploadVideo passed, this is the second table checked, and a mismatch here
                // stops validation before Category and Game.
                if (!_infoDBUploadPhoto.equals(_existingDBUploadPhoto)) {
                    throw new IllegalStateException("Migration didn't properly handle DBUploadPhoto(com.jalrovio.mofiin.infra.model.DBUploadPhoto).\n"
                            + " Expected:\n" + _infoDBUploadPhoto + "\n"
                            + " Found:\n" + _existingDBUploadPhoto);
                }
                // The capacity of 9 matches the nine Category columns.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsCategory = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(9);
                // The key position is 1 because id is the Category primary key.
                _columnsCategory.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCategory.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
                _columnsCategory.put("slug", new android.arch.persistence.room.util.TableInfo.Column("slug", "TEXT", false, 0));
                _columnsCategory.put("photo", new android.arch.persistence.room.util.TableInfo.Column("photo", "TEXT", false, 0));
                _columnsCategory.put("type", new android.arch.persistence.room.util.TableInfo.Column("type", "TEXT", false, 0));
                _columnsCategory.put("description", new android.arch.persistence.room.util.TableInfo.Column("description", "TEXT", false, 0));
                _columnsCategory.put("point", new android.arch.persistence.room.util.TableInfo.Column("point", "INTEGER", true, 0));
                _columnsCategory.put("label", new android.arch.persistence.room.util.TableInfo.Column("label", "TEXT", false, 0));
                _columnsCategory.put("weight", new android.arch.persistence.room.util.TableInfo.Column("weight", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesCategory = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoCategory = new android.arch.persistence.room.util.TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final android.arch.persistence.room.util.TableInfo _existingCategory = android.arch.persistence.room.util.TableInfo.read(_db, "Category");
                // A mismatch in Category throws, and the Game check is then skipped.
                if (!_infoCategory.equals(_existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle Category(com.jalrovio.mofiin.api.viewmodel.category.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // The capacity of 13 matches the thirteen Game columns.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsGame = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(13);
                _columnsGame.put("version", new android.arch.persistence.room.util.TableInfo.Column("version", "TEXT", false, 0));
                _columnsGame.put("slug", new android.arch.persistence.room.util.TableInfo.Column("slug", "TEXT", false, 0));
                _columnsGame.put("playCount", new android.arch.persistence.room.util.TableInfo.Column("playCount", "INTEGER", true, 0));
                _columnsGame.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
                // The key position is 1 because id is the Game primary key.
                _columnsGame.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsGame.put("icon", new android.arch.persistence.room.util.TableInfo.Column("icon", "TEXT", false, 0));
                _columnsGame.put("description", new android.arch.persistence.room.util.TableInfo.Column("description", "TEXT", false, 0));
                _columnsGame.put("url", new android.arch.persistence.room.util.TableInfo.Column("url", "TEXT", false, 0));
                _columnsGame.put("adType", new android.arch.persistence.room.util.TableInfo.Column("adType", "TEXT", false, 0));
                _columnsGame.put("shareURL", new android.arch.persistence.room.util.TableInfo.Column("shareURL", "TEXT", false, 0));
                _columnsGame.put("rating", new android.arch.persistence.room.util.TableInfo.Column("rating", "INTEGER", true, 0));
                _columnsGame.put("packageGame", new android.arch.persistence.room.util.TableInfo.Column("packageGame", "TEXT", false, 0));
                _columnsGame.put("localStatus", new android.arch.persistence.room.util.TableInfo.Column("localStatus", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysGame = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesGame = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoGame = new android.arch.persistence.room.util.TableInfo("Game", _columnsGame, _foreignKeysGame, _indicesGame);
                final android.arch.persistence.room.util.TableInfo _existingGame = android.arch.persistence.room.util.TableInfo.read(_db, "Game");
                // This is the last check. Passing it means all four tables match.
                if (!_infoGame.equals(_existingGame)) {
                    throw new IllegalStateException("Migration didn't properly handle Game(com.jalrovio.mofiin.api.viewmodel.Game).\n"
                            + " Expected:\n" + _infoGame + "\n"
                            + " Found:\n" + _existingGame);
                }
            }
        }, "10d36a02ae7ce9182cdab8fb05fd2e33", "bdbda6a4b47f0b99db4623e5f20b9f13");
        // Wraps the delegate in a helper configuration under the database name taken from the Room
        // configuration.
        final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // Any helper factory set on the Room builder is used here, so the open callbacks above
        // apply whichever SQLite helper creates the file.
        final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists the same four table names that createAllTables creates. A table added there needs
        // its name added here too.
        return new InvalidationTracker(this, "DBUploadVideo","DBUploadPhoto","Category","Game");
    }

    /**
     * Room 1.1 declares clearAllTables abstract; this is the body Room generates for it.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread. getInstance does not allow main-thread queries,
        // so callers must run this on a background thread.
        super.assertNotMainThread();
        // Opens the file if it is not open yet, so the deletes below have a writable connection.
        final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Running all four deletes in one transaction means either every table is emptied or
            // none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DBUploadVideo`");
            _db.execSQL("DELETE FROM `DBUploadPhoto`");
            _db.execSQL("DELETE FROM `Category`");
            _db.execSQL("DELETE FROM `Game`");
            // Without this mark, endTransaction rolls back and every row stays.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in the finally block so that a failing delete still ends the
            // transaction.
            super.endTransaction();
            // The checkpoint moves the write-ahead log into the main file. The returned cursor is
            // closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller still has an outer transaction
            // open, the file is left un-vacuumed.
            if (!_db.inTransaction()) {
                // Rebuilds the file so that the space freed by the deletes is released.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Uses double-checked locking. The unlocked read returns quickly once the DAO exists, and the
     * second check inside the lock stops two racing threads from each building one.
     * getUploadPhotoDao, getCategoryDao and getGameDao follow the same pattern.
     */
    @Override
    public VideoDao getUploadVideoDao() {
        if (uploadVideoDao != null) {
            return uploadVideoDao;
        } else {
            synchronized(this) {
                // The second check catches a thread that built the DAO while this one waited for
                // the lock.
                if(uploadVideoDao == null) {
                    uploadVideoDao = new UploadVideoDaoImpl(this);
                }
                return uploadVideoDao;
            }
        }
    }

    @Override
    public DBUploadPhotoDao getUploadPhotoDao() {
        if (uploadPhotoDao != null) {
            return uploadPhotoDao;
        } else {
            synchronized(this) {
                // A thread that lost the race finds the DAO already set here and returns that same
                // object.
                if(uploadPhotoDao == null) {
                    uploadPhotoDao = new PhotoDaoImpl(this);
                }
                return uploadPhotoDao;
            }
        }
    }

    @Override
    public CategoryDao getCategoryDao() {
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized(this) {
                // Only the first caller to get the lock constructs CategoryDaoImpl.
                if(categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
                return categoryDao;
            }
        }
    }

    @Override
    public GameDao getGameDao() {
        if (gameDao != null) {
            return gameDao;
        } else {
            synchronized(this) {
                // GameDaoImpl is built at most once for each database object.
                if(gameDao == null) {
                    gameDao = new GameDaoImpl(this);
                }
                return gameDao;
            }
        }
    }
}
