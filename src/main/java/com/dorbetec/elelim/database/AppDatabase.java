/*
 * Sets up one process-wide Room database holding the location, province, widget and web-view URL
 * tables, and hands out a DAO for each group of them. Schema version 3 is reached through two
 * explicit migrations. Callers get the database through getInstance and then work through one of
 * the abstract DAO getters.
 */
package com.dorbetec.elelim.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {MainWebViewUrlsTable.class, ProvinceTable.class, LocationTable.class, IxreTraWidgetTable.class, IxreTraWidgetLocationCrossRefTable.class, TravelerWidgetTable.class}, version = 3, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {

    // Adds the traveler_widget table at version 2; its columns and index must match what Room
    // expects from TravelerWidgetTable, or schema validation fails when the database opens.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE traveler_widget (widget_id INTEGER NOT NULL, transparency INTEGER NOT NULL, is_background_white INTEGER NOT NULL, is_dark_mode INTEGER NOT NULL, PRIMARY KEY(widget_id))");
            database.execSQL("CREATE INDEX index_traveler_widget_widget_id ON traveler_widget(widget_id)");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new column is nullable text, so existing rows simply get NULL and no default
            // value is needed.
            database.execSQL("ALTER TABLE web_view_urls ADD COLUMN vaccine_news_url TEXT");
        }
    };

    private static final String DATABASE_NAME = "elelim-db";
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from each building one.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // When no migration chain leads from the stored version to 3, the destructive
                    // fallback drops and recreates the tables, losing stored data instead of
                    // failing to open.
                    INSTANCE = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME).addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract MainWebViewUrlsDao getWebViewUrlDao();

    public abstract LocationDao getLocationDataDao();

    public abstract ProvinceDao getProvinceDao();

    public abstract IxreTraWidgetDao getIxreTraWidgetDataDao();

    public abstract TravelerWidgetDao getTravelerWidgetDao();
}
