package com.jalrovio.mofiin.infra;

import android.arch.persistence.room.d;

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
 * Concrete database for the four tables. The CREATE statements in b, the column lists checked in e
 * and the hash strings passed below must all describe the same schema. If one changes alone,
 * opening an existing file fails the check in e.
 */
public class MofiinDatabase_Impl extends MofiinDatabase {
    /**
     * Volatile so the unlocked null check in each getter sees a fully built accessor that another
     * thread assigned.
     */
    private volatile VideoDao uploadVideoDao;

    private volatile DBUploadPhotoDao uploadPhotoDao;

    private volatile CategoryDao categoryDao;

    private volatile GameDao gameDao;

    @Override
    protected android.arch.persistence.a.c b(android.arch.persistence.room.a_2 config) {
        // The first hash string passed at the end of this constructor call is the same literal
        // written into room_master_table in b. Keep both in step when the schema changes.
        final android.arch.persistence.room.g _openCallback = new android.arch.persistence.room.g(config, new android.arch.persistence.room.g.a_2(24) {
            @Override
            public void a(android.arch.persistence.a.b db) {
                db.c("DROP TABLE IF EXISTS `DBUploadVideo`");
                db.c("DROP TABLE IF EXISTS `DBUploadPhoto`");
                db.c("DROP TABLE IF EXISTS `Category`");
                db.c("DROP TABLE IF EXISTS `Game`");
            }

            @Override
            public void b(android.arch.persistence.a.b db) {
                // localId is AUTOINCREMENT, so SQLite never hands out the key of a deleted row
                // again. id is a separate NOT NULL column and is not the key.
                db.c("CREATE TABLE IF NOT EXISTS `DBUploadVideo` (`inputPath` TEXT, `outputPath` TEXT, `status` INTEGER NOT NULL, `id` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `thumb` TEXT, `tags` TEXT, `categoryId` INTEGER NOT NULL, `categoryName` TEXT, `storageLocation` TEXT, `createdAt` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `contestId` INTEGER NOT NULL)");
                db.c("CREATE TABLE IF NOT EXISTS `DBUploadPhoto` (`inputPaths` TEXT, `status` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `ratio` REAL NOT NULL, `processedImage` INTEGER NOT NULL, `tags` TEXT)");
                // Category and Game take their key from the id stored in the row, not from SQLite.
                // Inserting a second row with the same id collides on the primary key.
                db.c("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `photo` TEXT, `type` TEXT, `description` TEXT, `point` INTEGER NOT NULL, `label` TEXT, `weight` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.c("CREATE TABLE IF NOT EXISTS `Game` (`version` TEXT, `slug` TEXT, `playCount` INTEGER NOT NULL, `name` TEXT, `id` INTEGER NOT NULL, `icon` TEXT, `description` TEXT, `url` TEXT, `adType` TEXT, `shareURL` TEXT, `rating` INTEGER NOT NULL, `packageGame` TEXT, `localStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, overwriting any
                // earlier hash. The literal must equal the first hash argument below.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"10d36a02ae7ce9182cdab8fb05fd2e33\")");
            }

            @Override
            public void c(android.arch.persistence.a.b _db) {
                MofiinDatabase_Impl.this.a = _db;
                MofiinDatabase_Impl.this.a(_db);
                if (MofiinDatabase_Impl.this.c_3 != null) {
                    // Size is read once. Entries added to c_3 during the loop are not visited.
                    for (int _i = 0, _size = MofiinDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
                        MofiinDatabase_Impl.this.c_3.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void d(android.arch.persistence.a.b _db) {
                if (MofiinDatabase_Impl.this.c_3 != null) {
                    for (int _i = 0, _size = MofiinDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
                        MofiinDatabase_Impl.this.c_3.get(_i).a(_db);
                    }
                }
            }

            @Override
            protected void e(android.arch.persistence.a.b _db) {
                // Capacity 15 matches the 15 columns declared for DBUploadVideo in b.
                final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsDBUploadVideo = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(15);
                _columnsDBUploadVideo.put("inputPath", new android.arch.persistence.room.b.a_2.a_3("inputPath", "TEXT", false, 0));
                _columnsDBUploadVideo.put("outputPath", new android.arch.persistence.room.b.a_2.a_3("outputPath", "TEXT", false, 0));
                _columnsDBUploadVideo.put("status", new android.arch.persistence.room.b.a_2.a_3("status", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("localId", new android.arch.persistence.room.b.a_2.a_3("localId", "INTEGER", true, 1));
                _columnsDBUploadVideo.put("title", new android.arch.persistence.room.b.a_2.a_3("title", "TEXT", false, 0));
                _columnsDBUploadVideo.put("description", new android.arch.persistence.room.b.a_2.a_3("description", "TEXT", false, 0));
                _columnsDBUploadVideo.put("thumb", new android.arch.persistence.room.b.a_2.a_3("thumb", "TEXT", false, 0));
                _columnsDBUploadVideo.put("tags", new android.arch.persistence.room.b.a_2.a_3("tags", "TEXT", false, 0));
                _columnsDBUploadVideo.put("categoryId", new android.arch.persistence.room.b.a_2.a_3("categoryId", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("categoryName", new android.arch.persistence.room.b.a_2.a_3("categoryName", "TEXT", false, 0));
                _columnsDBUploadVideo.put("storageLocation", new android.arch.persistence.room.b.a_2.a_3("storageLocation", "TEXT", false, 0));
                _columnsDBUploadVideo.put("createdAt", new android.arch.persistence.room.b.a_2.a_3("createdAt", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("duration", new android.arch.persistence.room.b.a_2.a_3("duration", "INTEGER", true, 0));
                _columnsDBUploadVideo.put("contestId", new android.arch.persistence.room.b.a_2.a_3("contestId", "INTEGER", true, 0));
                // Both sets are empty because the CREATE statement declares no foreign keys and no
                // indices.
                final HashSet<android.arch.persistence.room.b.a_2.b> _foreignKeysDBUploadVideo = new HashSet<android.arch.persistence.room.b.a_2.b>(0);
                final HashSet<android.arch.persistence.room.b.a_2.d> _indicesDBUploadVideo = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
                final android.arch.persistence.room.b.a_2 _infoDBUploadVideo = new android.arch.persistence.room.b.a_2("DBUploadVideo", _columnsDBUploadVideo, _foreignKeysDBUploadVideo, _indicesDBUploadVideo);
                final android.arch.persistence.room.b.a_2 _existingDBUploadVideo = android.arch.persistence.room.b.a_2.a(_db, "DBUploadVideo");
                // A mismatch aborts opening instead of altering the table, so the file stays
                // unusable until its schema matches.
                if (!_infoDBUploadVideo.equals(_existingDBUploadVideo)) {
                    throw new IllegalStateException("Migration didn't properly handle DBUploadVideo(com.jalrovio.mofiin.infra.model.DBUploadVideo).\n"
                            + " Expected:\n" + _infoDBUploadVideo + "\n"
                            + " Found:\n" + _existingDBUploadVideo);
                }
                // Capacity 7 matches the 7 DBUploadPhoto columns.
                final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsDBUploadPhoto = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(7);
                _columnsDBUploadPhoto.put("inputPaths", new android.arch.persistence.room.b.a_2.a_3("inputPaths", "TEXT", false, 0));
                _columnsDBUploadPhoto.put("status", new android.arch.persistence.room.b.a_2.a_3("status", "INTEGER", true, 0));
                _columnsDBUploadPhoto.put("localId", new android.arch.persistence.room.b.a_2.a_3("localId", "INTEGER", true, 1));
                _columnsDBUploadPhoto.put("title", new android.arch.persistence.room.b.a_2.a_3("title", "TEXT", false, 0));
                _columnsDBUploadPhoto.put("ratio", new android.arch.persistence.room.b.a_2.a_3("ratio", "REAL", true, 0));
                _columnsDBUploadPhoto.put("processedImage", new android.arch.persistence.room.b.a_2.a_3("processedImage", "INTEGER", true, 0));
                _columnsDBUploadPhoto.put("tags", new android.arch.persistence.room.b.a_2.a_3("tags", "TEXT", false, 0));
                final HashSet<android.arch.persistence.room.b.a_2.b> _foreignKeysDBUploadPhoto = new HashSet<android.arch.persistence.room.b.a_2.b>(0);
                final HashSet<android.arch.persistence.room.b.a_2.d> _indicesDBUploadPhoto = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
                final android.arch.persistence.room.b.a_2 _infoDBUploadPhoto = new android.arch.persistence.room.b.a_2("DBUploadPhoto", _columnsDBUploadPhoto, _foreignKeysDBUploadPhoto, _indicesDBUploadPhoto);
                final android.arch.persistence.room.b.a_2 _existingDBUploadPhoto = android.arch.persistence.room.b.a_2.a(_db, "DBUploadPhoto");
                if (!_infoDBUploadPhoto.equals(_existingDBUploadPhoto)) {
                    throw new IllegalStateException("Migration didn't properly handle DBUploadPhoto(com.jalrovio.mofiin.infra.model.DBUploadPhoto).\n"
                            + " Expected:\n" + _infoDBUploadPhoto + "\n"
                            + " Found:\n" + _existingDBUploadPhoto);
                }
                // Capacity 9 matches the 9 Category columns. Here id is the key column, hence the
                // 1.
                final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsCategory = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(9);
                _columnsCategory.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 1));
                _columnsCategory.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
                _columnsCategory.put("slug", new android.arch.persistence.room.b.a_2.a_3("slug", "TEXT", false, 0));
                _columnsCategory.put("photo", new android.arch.persistence.room.b.a_2.a_3("photo", "TEXT", false, 0));
                _columnsCategory.put("type", new android.arch.persistence.room.b.a_2.a_3("type", "TEXT", false, 0));
                _columnsCategory.put("description", new android.arch.persistence.room.b.a_2.a_3("description", "TEXT", false, 0));
                _columnsCategory.put("point", new android.arch.persistence.room.b.a_2.a_3("point", "INTEGER", true, 0));
                _columnsCategory.put("label", new android.arch.persistence.room.b.a_2.a_3("label", "TEXT", false, 0));
                _columnsCategory.put("weight", new android.arch.persistence.room.b.a_2.a_3("weight", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.b.a_2.b> _foreignKeysCategory = new HashSet<android.arch.persistence.room.b.a_2.b>(0);
                final HashSet<android.arch.persistence.room.b.a_2.d> _indicesCategory = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
                final android.arch.persistence.room.b.a_2 _infoCategory = new android.arch.persistence.room.b.a_2("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final android.arch.persistence.room.b.a_2 _existingCategory = android.arch.persistence.room.b.a_2.a(_db, "Category");
                if (!_infoCategory.equals(_existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle Category(com.jalrovio.mofiin.api.viewmodel.category.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // Capacity 13 matches the 13 Game columns.
                final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsGame = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(13);
                _columnsGame.put("version", new android.arch.persistence.room.b.a_2.a_3("version", "TEXT", false, 0));
                _columnsGame.put("slug", new android.arch.persistence.room.b.a_2.a_3("slug", "TEXT", false, 0));
                _columnsGame.put("playCount", new android.arch.persistence.room.b.a_2.a_3("playCount", "INTEGER", true, 0));
                _columnsGame.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
                _columnsGame.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 1));
                _columnsGame.put("icon", new android.arch.persistence.room.b.a_2.a_3("icon", "TEXT", false, 0));
                _columnsGame.put("description", new android.arch.persistence.room.b.a_2.a_3("description", "TEXT", false, 0));
                _columnsGame.put("url", new android.arch.persistence.room.b.a_2.a_3("url", "TEXT", false, 0));
                _columnsGame.put("adType", new android.arch.persistence.room.b.a_2.a_3("adType", "TEXT", false, 0));
                _columnsGame.put("shareURL", new android.arch.persistence.room.b.a_2.a_3("shareURL", "TEXT", false, 0));
                _columnsGame.put("rating", new android.arch.persistence.room.b.a_2.a_3("rating", "INTEGER", true, 0));
                _columnsGame.put("packageGame", new android.arch.persistence.room.b.a_2.a_3("packageGame", "TEXT", false, 0));
                _columnsGame.put("localStatus", new android.arch.persistence.room.b.a_2.a_3("localStatus", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.b.a_2.b> _foreignKeysGame = new HashSet<android.arch.persistence.room.b.a_2.b>(0);
                final HashSet<android.arch.persistence.room.b.a_2.d> _indicesGame = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
                final android.arch.persistence.room.b.a_2 _infoGame = new android.arch.persistence.room.b.a_2("Game", _columnsGame, _foreignKeysGame, _indicesGame);
                final android.arch.persistence.room.b.a_2 _existingGame = android.arch.persistence.room.b.a_2.a(_db, "Game");
                if (!_infoGame.equals(_existingGame)) {
                    throw new IllegalStateException("Migration didn't properly handle Game(com.jalrovio.mofiin.api.viewmodel.Game).\n"
                            + " Expected:\n" + _infoGame + "\n"
                            + " Found:\n" + _existingGame);
                }
            }
        }, "10d36a02ae7ce9182cdab8fb05fd2e33", "bdbda6a4b47f0b99db4623e5f20b9f13");
        // Attaches the open callback above to the helper configuration, so its create and check
        // steps run against the file this helper opens.
        final android.arch.persistence.a.c.b _sqliteConfig = android.arch.persistence.a.c.b.a(config.b)
                .a(config.c)
                .a(_openCallback)
                .a();
        final android.arch.persistence.a.c _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected d c() {
        // Lists the same four table names that b creates. A table added to b needs its name added
        // here too.
        return new d(this, "DBUploadVideo","DBUploadPhoto","Category","Game");
    }

    @Override
    public VideoDao getUploadVideoDao() {
        if (uploadVideoDao != null) {
            return uploadVideoDao;
        } else {
            synchronized(this) {
                if(uploadVideoDao == null) {
                    uploadVideoDao = new UploadVideoDaoImpl(this);
                }
                // Reads the field inside the lock, so a thread that lost the race returns the
                // instance the winner created.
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
                if(gameDao == null) {
                    gameDao = new GameDaoImpl(this);
                }
                return gameDao;
            }
        }
    }
}
