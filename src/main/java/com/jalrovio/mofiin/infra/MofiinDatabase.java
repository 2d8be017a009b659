/*
 * Keeps one shared Room database, stored in the file named "Mofiin", and declares the four DAO
 * accessors that the concrete subclass implements. Callers should obtain the database through
 * getInstance rather than building it directly.
 */
package com.jalrovio.mofiin.infra;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.jalrovio.mofiin.infra.dao.CategoryDao;
import com.jalrovio.mofiin.infra.dao.DBUploadPhotoDao;
import com.jalrovio.mofiin.infra.dao.GameDao;
import com.jalrovio.mofiin.infra.dao.VideoDao;

public abstract class MofiinDatabase extends RoomDatabase {

    public abstract VideoDao getUploadVideoDao();
    public abstract DBUploadPhotoDao getUploadPhotoDao();
    public abstract CategoryDao getCategoryDao();
    public abstract GameDao getGameDao();

    private static MofiinDatabase instance;

    /**
     * The method is synchronized so that two threads which both see a null instance cannot each
     * build a separate database.
     */
    public static synchronized MofiinDatabase getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no activity.
            // Destructive fallback means that a version change with no migration drops and
            // recreates the tables, and their rows are lost.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    MofiinDatabase.class, "Mofiin")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
