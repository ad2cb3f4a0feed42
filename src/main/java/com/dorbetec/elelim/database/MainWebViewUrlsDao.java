/*
 * Reads single URL columns from web_view_urls as LiveData that updates when the table changes;
 * insert replaces a row with a conflicting key.
 */
package com.dorbetec.elelim.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface MainWebViewUrlsDao {

    @Query("SELECT dashboard_url FROM web_view_urls")
    LiveData<String> selectDashboardUrl();

    @Query("SELECT health_service_url FROM web_view_urls")
    LiveData<String> selectHealthServiceUrl();

    @Query("SELECT well_being_url FROM web_view_urls")
    LiveData<String> selectWellBeingUrl();

    /**
     * vaccine_news_url was added by a migration as nullable text, so rows that existed before it
     * hold null.
     */
    @Query("SELECT vaccine_news_url FROM web_view_urls")
    LiveData<String> selectVaccineNewsUrl();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MainWebViewUrlsTable mainWebViewUrlsTable);
}
