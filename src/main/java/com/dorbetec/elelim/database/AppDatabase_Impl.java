package com.dorbetec.elelim.database;

import android.content.Context;

import b.w.g_2;
import b.w.i;
import b.w.j;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile, so a DAO built under the lock in its getter is fully visible to
   * threads that read it on the lock-free first check.
   */
  private volatile LocationDao _locationDao;

  private volatile IxreTraWidgetDao _ixreTraWidgetDao;

  private volatile ProvinceDao _provinceDao;

  private volatile MainWebViewUrlsDao _mainWebViewUrlsDao;

  private volatile TravelerWidgetDao _travelerWidgetDao;

  @Override
  public b.y.a.c_2 createOpenHelper(b.w.a_2 configuration) {
    final j _openCallback = new j(configuration, new j.a_2(3) {
      @Override
      public void createAllTables(b.y.a.b_2 db) {
        b.y.a.g.a_2 sqlDb = (b.y.a.g.a_2)db;
        // The primary key is the pair (location_key_index, location_type). name, city, province
        // and zone may be null; the other columns may not.
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `location` (`name` TEXT, `city` TEXT, `province` TEXT, `zone` TEXT, `bookmarked` INTEGER NOT NULL, `location_key_index` INTEGER NOT NULL, `location_type` TEXT NOT NULL, PRIMARY KEY(`location_key_index`, `location_type`))");
        sqlDb.c.execSQL("CREATE INDEX IF NOT EXISTS `index_location_bookmarked` ON `location` (`bookmarked`)");
        sqlDb.c.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_location_location_key_index_location_type` ON `location` (`location_key_index`, `location_type`)");
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `stay_at_home_widget` (`widget_id` INTEGER NOT NULL, `transparency` INTEGER NOT NULL, `is_background_white` INTEGER NOT NULL, `is_dark_mode` INTEGER NOT NULL, PRIMARY KEY(`widget_id`))");
        sqlDb.c.execSQL("CREATE INDEX IF NOT EXISTS `index_stay_at_home_widget_widget_id` ON `stay_at_home_widget` (`widget_id`)");
        // No foreign key is declared, so rows here are not removed along with a
        // stay_at_home_widget row; they have to be deleted on their own.
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `stay_at_home_widget_location` (`widget_id` INTEGER NOT NULL, `location_key_index` INTEGER NOT NULL, `location_type` TEXT NOT NULL, PRIMARY KEY(`widget_id`, `location_key_index`, `location_type`))");
        sqlDb.c.execSQL("CREATE INDEX IF NOT EXISTS `index_stay_at_home_widget_location_widget_id` ON `stay_at_home_widget_location` (`widget_id`)");
        // This unique index covers only the location pair, not widget_id. So a location can appear
        // in at most one row of this table, whichever widget it is linked to. Linking the same
        // location to a second widget fails with a constraint error, even though the three-column
        // primary key would allow it.
        sqlDb.c.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stay_at_home_widget_location_location_key_index_location_type` ON `stay_at_home_widget_location` (`location_key_index`, `location_type`)");
        sqlDb.c.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stay_at_home_widget_location_widget_id_location_key_index_location_type` ON `stay_at_home_widget_location` (`widget_id`, `location_key_index`, `location_type`)");
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `province` (`key_index` INTEGER NOT NULL, `high_risk_cities` INTEGER NOT NULL, `medium_risk_cities` INTEGER NOT NULL, `low_risk_cities` INTEGER NOT NULL, `no_risk_cities` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`key_index`))");
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `ProvinceNameUpdateTable` (`key_index` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`key_index`))");
        // One row per province_key and month. Inserting the same pair twice breaks the primary
        // key.
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `province_cases` (`province_key` INTEGER NOT NULL, `month` TEXT NOT NULL, `total_cases` INTEGER NOT NULL, `cases` INTEGER NOT NULL, PRIMARY KEY(`province_key`, `month`))");
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `province_daily_stat_widget` (`widget_id` INTEGER NOT NULL, `province_key` INTEGER NOT NULL, `transparency` INTEGER NOT NULL, `use_current_location` INTEGER NOT NULL, `is_background_white` INTEGER NOT NULL, `is_dark_mode` INTEGER NOT NULL, PRIMARY KEY(`widget_id`))");
        sqlDb.c.execSQL("CREATE INDEX IF NOT EXISTS `index_province_daily_stat_widget_widget_id` ON `province_daily_stat_widget` (`widget_id`)");
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `web_view_urls` (`id` INTEGER NOT NULL, `dashboard_url` TEXT, `health_service_url` TEXT, `well_being_url` TEXT, `vaccine_news_url` TEXT, PRIMARY KEY(`id`))");
        sqlDb.c.execSQL("CREATE INDEX IF NOT EXISTS `index_web_view_urls_id` ON `web_view_urls` (`id`)");
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS `traveler_widget` (`widget_id` INTEGER NOT NULL, `transparency` INTEGER NOT NULL, `is_background_white` INTEGER NOT NULL, `is_dark_mode` INTEGER NOT NULL, PRIMARY KEY(`widget_id`))");
        sqlDb.c.execSQL("CREATE INDEX IF NOT EXISTS `index_traveler_widget_widget_id` ON `traveler_widget` (`widget_id`)");
        sqlDb.c.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same literal passed near the end of this callback, right after it
        // closes. If one is changed without the other, the stored value and the expected value no
        // longer agree. INSERT OR REPLACE with the fixed id 42 keeps a single row, so running this
        // again overwrites that row instead of adding another.
        sqlDb.c.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '309f038b908ebfb422fb420711ce8c3e')");
      }

      @Override
      public void dropAllTables(b.y.a.b_2 db) {
        b.y.a.g.a_2 sqlDb = (b.y.a.g.a_2)db;
        // room_master_table is not dropped, so its row survives and is overwritten when
        // createAllTables runs again. No table declares a foreign key, so the drop order carries
        // no dependency.
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `location`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `stay_at_home_widget`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `stay_at_home_widget_location`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `province`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `ProvinceNameUpdateTable`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `province_cases`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `province_daily_stat_widget`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `web_view_urls`");
        sqlDb.c.execSQL("DROP TABLE IF EXISTS `traveler_widget`");
        // A null entry in mCallbacks makes requireNonNull throw NullPointerException, and here
        // that happens only after all nine tables are already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // the callback hook is empty, only the null check is left
            Objects.requireNonNull((i.b_2) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(b.y.a.b_2 db) {
        // As on drop, a null entry in mCallbacks throws NullPointerException.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // the callback hook is empty, only the null check is left
            Objects.requireNonNull((i.b_2) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(b.y.a.b_2 db) {
        // The field is assigned first, so by the time the tracker is initialised and the callbacks
        // run, mDatabase already refers to db.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((i.b_2) mCallbacks.get(_i)).a(db);
          }
        }
      }

      @Override
      public void onPreMigrate(b.y.a.b_2 db) {
        b.w.q.b_2.a(db);
      }

      @Override
      public void onPostMigrate(b.y.a.b_2 db) {
      }

      @Override
      public j.b_2 onValidateSchema(b.y.a.b_2 db) {
        // Every table described here must match createAllTables column for column. The boolean
        // follows NOT NULL. The nonzero number follows the column's place in the PRIMARY KEY
        // clause (location_key_index 1, location_type 2), and columns outside the key get 0.
        // Changing the DDL without this block makes validation fail on the next open.
        final HashMap<String, b.w.q.d_2.a_2> _columnsLocation = new HashMap<String, b.w.q.d_2.a_2>(7);
        _columnsLocation.put("name", new b.w.q.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsLocation.put("city", new b.w.q.d_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsLocation.put("province", new b.w.q.d_2.a_2("province", "TEXT", false, 0, null, 1));
        _columnsLocation.put("zone", new b.w.q.d_2.a_2("zone", "TEXT", false, 0, null, 1));
        _columnsLocation.put("bookmarked", new b.w.q.d_2.a_2("bookmarked", "INTEGER", true, 0, null, 1));
        _columnsLocation.put("location_key_index", new b.w.q.d_2.a_2("location_key_index", "INTEGER", true, 1, null, 1));
        _columnsLocation.put("location_type", new b.w.q.d_2.a_2("location_type", "TEXT", true, 2, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysLocation = new HashSet<b.w.q.d_2.b_2>(0);
        // The capacities given to these collections only size them; they do not cap the entries.
        final HashSet<b.w.q.d_2.d_3> _indicesLocation = new HashSet<b.w.q.d_2.d_3>(2);
        _indicesLocation.add(new b.w.q.d_2.d_3("index_location_bookmarked", false, Arrays.asList("bookmarked")));
        _indicesLocation.add(new b.w.q.d_2.d_3("index_location_location_key_index_location_type", true, Arrays.asList("location_key_index", "location_type")));
        final b.w.q.d_2 _infoLocation = new b.w.q.d_2("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final b.w.q.d_2 _existingLocation = b.w.q.d_2.a(db, "location");
        // Checking stops at the first table that differs and returns its expected and found
        // descriptions. Tables further down are not examined in that case.
        if (! _infoLocation.equals(_existingLocation)) {
          return new j.b_2(false, "location(com.dorbetec.elelim.database.LocationTable).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsIxreTraWidget = new HashMap<String, b.w.q.d_2.a_2>(4);
        _columnsIxreTraWidget.put("widget_id", new b.w.q.d_2.a_2("widget_id", "INTEGER", true, 1, null, 1));
        _columnsIxreTraWidget.put("transparency", new b.w.q.d_2.a_2("transparency", "INTEGER", true, 0, null, 1));
        _columnsIxreTraWidget.put("is_background_white", new b.w.q.d_2.a_2("is_background_white", "INTEGER", true, 0, null, 1));
        _columnsIxreTraWidget.put("is_dark_mode", new b.w.q.d_2.a_2("is_dark_mode", "INTEGER", true, 0, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysIxreTraWidget = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesIxreTraWidget = new HashSet<b.w.q.d_2.d_3>(1);
        _indicesIxreTraWidget.add(new b.w.q.d_2.d_3("index_stay_at_home_widget_widget_id", false, Arrays.asList("widget_id")));
        final b.w.q.d_2 _infoIxreTraWidget = new b.w.q.d_2("stay_at_home_widget", _columnsIxreTraWidget, _foreignKeysIxreTraWidget, _indicesIxreTraWidget);
        final b.w.q.d_2 _existingIxreTraWidget = b.w.q.d_2.a(db, "stay_at_home_widget");
        if (! _infoIxreTraWidget.equals(_existingIxreTraWidget)) {
          return new j.b_2(false, "stay_at_home_widget(com.dorbetec.elelim.database.IxreTraWidgetTable).\n"
                  + " Expected:\n" + _infoIxreTraWidget + "\n"
                  + " Found:\n" + _existingIxreTraWidget);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsIxreTraWidgetLocation = new HashMap<String, b.w.q.d_2.a_2>(3);
        _columnsIxreTraWidgetLocation.put("widget_id", new b.w.q.d_2.a_2("widget_id", "INTEGER", true, 1, null, 1));
        _columnsIxreTraWidgetLocation.put("location_key_index", new b.w.q.d_2.a_2("location_key_index", "INTEGER", true, 2, null, 1));
        _columnsIxreTraWidgetLocation.put("location_type", new b.w.q.d_2.a_2("location_type", "TEXT", true, 3, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysIxreTraWidgetLocation = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesIxreTraWidgetLocation = new HashSet<b.w.q.d_2.d_3>(3);
        _indicesIxreTraWidgetLocation.add(new b.w.q.d_2.d_3("index_stay_at_home_widget_location_widget_id", false, Arrays.asList("widget_id")));
        _indicesIxreTraWidgetLocation.add(new b.w.q.d_2.d_3("index_stay_at_home_widget_location_location_key_index_location_type", true, Arrays.asList("location_key_index", "location_type")));
        _indicesIxreTraWidgetLocation.add(new b.w.q.d_2.d_3("index_stay_at_home_widget_location_widget_id_location_key_index_location_type", true, Arrays.asList("widget_id", "location_key_index", "location_type")));
        final b.w.q.d_2 _infoIxreTraWidgetLocation = new b.w.q.d_2("stay_at_home_widget_location", _columnsIxreTraWidgetLocation, _foreignKeysIxreTraWidgetLocation, _indicesIxreTraWidgetLocation);
        final b.w.q.d_2 _existingIxreTraWidgetLocation = b.w.q.d_2.a(db, "stay_at_home_widget_location");
        if (! _infoIxreTraWidgetLocation.equals(_existingIxreTraWidgetLocation)) {
          return new j.b_2(false, "stay_at_home_widget_location(com.dorbetec.elelim.database.IxreTraWidgetLocationCrossRefTable).\n"
                  + " Expected:\n" + _infoIxreTraWidgetLocation + "\n"
                  + " Found:\n" + _existingIxreTraWidgetLocation);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsProvince = new HashMap<String, b.w.q.d_2.a_2>(6);
        _columnsProvince.put("key_index", new b.w.q.d_2.a_2("key_index", "INTEGER", true, 1, null, 1));
        _columnsProvince.put("high_risk_cities", new b.w.q.d_2.a_2("high_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("medium_risk_cities", new b.w.q.d_2.a_2("medium_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("low_risk_cities", new b.w.q.d_2.a_2("low_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("no_risk_cities", new b.w.q.d_2.a_2("no_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("name", new b.w.q.d_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysProvince = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesProvince = new HashSet<b.w.q.d_2.d_3>(0);
        final b.w.q.d_2 _infoProvince = new b.w.q.d_2("province", _columnsProvince, _foreignKeysProvince, _indicesProvince);
        final b.w.q.d_2 _existingProvince = b.w.q.d_2.a(db, "province");
        if (! _infoProvince.equals(_existingProvince)) {
          return new j.b_2(false, "province(com.dorbetec.elelim.database.ProvinceTable).\n"
                  + " Expected:\n" + _infoProvince + "\n"
                  + " Found:\n" + _existingProvince);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsProvinceNameUpdateTable = new HashMap<String, b.w.q.d_2.a_2>(2);
        _columnsProvinceNameUpdateTable.put("key_index", new b.w.q.d_2.a_2("key_index", "INTEGER", true, 1, null, 1));
        _columnsProvinceNameUpdateTable.put("name", new b.w.q.d_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysProvinceNameUpdateTable = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesProvinceNameUpdateTable = new HashSet<b.w.q.d_2.d_3>(0);
        final b.w.q.d_2 _infoProvinceNameUpdateTable = new b.w.q.d_2("ProvinceNameUpdateTable", _columnsProvinceNameUpdateTable, _foreignKeysProvinceNameUpdateTable, _indicesProvinceNameUpdateTable);
        final b.w.q.d_2 _existingProvinceNameUpdateTable = b.w.q.d_2.a(db, "ProvinceNameUpdateTable");
        if (! _infoProvinceNameUpdateTable.equals(_existingProvinceNameUpdateTable)) {
          return new j.b_2(false, "ProvinceNameUpdateTable(com.dorbetec.elelim.database.ProvinceNameUpdateTable).\n"
                  + " Expected:\n" + _infoProvinceNameUpdateTable + "\n"
                  + " Found:\n" + _existingProvinceNameUpdateTable);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsProvinceCases = new HashMap<String, b.w.q.d_2.a_2>(4);
        _columnsProvinceCases.put("province_key", new b.w.q.d_2.a_2("province_key", "INTEGER", true, 1, null, 1));
        _columnsProvinceCases.put("month", new b.w.q.d_2.a_2("month", "TEXT", true, 2, null, 1));
        _columnsProvinceCases.put("total_cases", new b.w.q.d_2.a_2("total_cases", "INTEGER", true, 0, null, 1));
        _columnsProvinceCases.put("cases", new b.w.q.d_2.a_2("cases", "INTEGER", true, 0, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysProvinceCases = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesProvinceCases = new HashSet<b.w.q.d_2.d_3>(0);
        final b.w.q.d_2 _infoProvinceCases = new b.w.q.d_2("province_cases", _columnsProvinceCases, _foreignKeysProvinceCases, _indicesProvinceCases);
        final b.w.q.d_2 _existingProvinceCases = b.w.q.d_2.a(db, "province_cases");
        if (! _infoProvinceCases.equals(_existingProvinceCases)) {
          return new j.b_2(false, "province_cases(com.dorbetec.elelim.database.ProvinceCasesTable).\n"
                  + " Expected:\n" + _infoProvinceCases + "\n"
                  + " Found:\n" + _existingProvinceCases);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsProvinceDailyStatWidget = new HashMap<String, b.w.q.d_2.a_2>(6);
        _columnsProvinceDailyStatWidget.put("widget_id", new b.w.q.d_2.a_2("widget_id", "INTEGER", true, 1, null, 1));
        _columnsProvinceDailyStatWidget.put("province_key", new b.w.q.d_2.a_2("province_key", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("transparency", new b.w.q.d_2.a_2("transparency", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("use_current_location", new b.w.q.d_2.a_2("use_current_location", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("is_background_white", new b.w.q.d_2.a_2("is_background_white", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("is_dark_mode", new b.w.q.d_2.a_2("is_dark_mode", "INTEGER", true, 0, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysProvinceDailyStatWidget = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesProvinceDailyStatWidget = new HashSet<b.w.q.d_2.d_3>(1);
        _indicesProvinceDailyStatWidget.add(new b.w.q.d_2.d_3("index_province_daily_stat_widget_widget_id", false, Arrays.asList("widget_id")));
        final b.w.q.d_2 _infoProvinceDailyStatWidget = new b.w.q.d_2("province_daily_stat_widget", _columnsProvinceDailyStatWidget, _foreignKeysProvinceDailyStatWidget, _indicesProvinceDailyStatWidget);
        final b.w.q.d_2 _existingProvinceDailyStatWidget = b.w.q.d_2.a(db, "province_daily_stat_widget");
        if (! _infoProvinceDailyStatWidget.equals(_existingProvinceDailyStatWidget)) {
          return new j.b_2(false, "province_daily_stat_widget(com.dorbetec.elelim.database.ProvinceDailyStatWidgetTable).\n"
                  + " Expected:\n" + _infoProvinceDailyStatWidget + "\n"
                  + " Found:\n" + _existingProvinceDailyStatWidget);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsWebViewUrls = new HashMap<String, b.w.q.d_2.a_2>(5);
        _columnsWebViewUrls.put("id", new b.w.q.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsWebViewUrls.put("dashboard_url", new b.w.q.d_2.a_2("dashboard_url", "TEXT", false, 0, null, 1));
        _columnsWebViewUrls.put("health_service_url", new b.w.q.d_2.a_2("health_service_url", "TEXT", false, 0, null, 1));
        _columnsWebViewUrls.put("well_being_url", new b.w.q.d_2.a_2("well_being_url", "TEXT", false, 0, null, 1));
        _columnsWebViewUrls.put("vaccine_news_url", new b.w.q.d_2.a_2("vaccine_news_url", "TEXT", false, 0, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysWebViewUrls = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesWebViewUrls = new HashSet<b.w.q.d_2.d_3>(1);
        _indicesWebViewUrls.add(new b.w.q.d_2.d_3("index_web_view_urls_id", false, Arrays.asList("id")));
        final b.w.q.d_2 _infoWebViewUrls = new b.w.q.d_2("web_view_urls", _columnsWebViewUrls, _foreignKeysWebViewUrls, _indicesWebViewUrls);
        final b.w.q.d_2 _existingWebViewUrls = b.w.q.d_2.a(db, "web_view_urls");
        if (! _infoWebViewUrls.equals(_existingWebViewUrls)) {
          return new j.b_2(false, "web_view_urls(com.dorbetec.elelim.database.MainWebViewUrlsTable).\n"
                  + " Expected:\n" + _infoWebViewUrls + "\n"
                  + " Found:\n" + _existingWebViewUrls);
        }
        final HashMap<String, b.w.q.d_2.a_2> _columnsTravelerWidget = new HashMap<String, b.w.q.d_2.a_2>(4);
        _columnsTravelerWidget.put("widget_id", new b.w.q.d_2.a_2("widget_id", "INTEGER", true, 1, null, 1));
        _columnsTravelerWidget.put("transparency", new b.w.q.d_2.a_2("transparency", "INTEGER", true, 0, null, 1));
        _columnsTravelerWidget.put("is_background_white", new b.w.q.d_2.a_2("is_background_white", "INTEGER", true, 0, null, 1));
        _columnsTravelerWidget.put("is_dark_mode", new b.w.q.d_2.a_2("is_dark_mode", "INTEGER", true, 0, null, 1));
        final HashSet<b.w.q.d_2.b_2> _foreignKeysTravelerWidget = new HashSet<b.w.q.d_2.b_2>(0);
        final HashSet<b.w.q.d_2.d_3> _indicesTravelerWidget = new HashSet<b.w.q.d_2.d_3>(1);
        _indicesTravelerWidget.add(new b.w.q.d_2.d_3("index_traveler_widget_widget_id", false, Arrays.asList("widget_id")));
        final b.w.q.d_2 _infoTravelerWidget = new b.w.q.d_2("traveler_widget", _columnsTravelerWidget, _foreignKeysTravelerWidget, _indicesTravelerWidget);
        final b.w.q.d_2 _existingTravelerWidget = b.w.q.d_2.a(db, "traveler_widget");
        if (! _infoTravelerWidget.equals(_existingTravelerWidget)) {
          return new j.b_2(false, "traveler_widget(com.dorbetec.elelim.database.TravelerWidgetTable).\n"
                  + " Expected:\n" + _infoTravelerWidget + "\n"
                  + " Found:\n" + _existingTravelerWidget);
        }
        // Reached only when all nine tables matched.
        return new j.b_2(true, null);
      }
    }, "309f038b908ebfb422fb420711ce8c3e", "28f021868c57627d1a0a2cf180b6d74f");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A missing context fails here with IllegalArgumentException, before the helper is built. The
    // database name is passed on without a null check.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b.y.a.c_2.b_2 _sqliteConfig = new b.y.a.c_2.b_2(_context, _name, _openCallback, false);
    final b.y.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g_2 createInvalidationTracker() {
    // No shadow tables and no views are declared, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These nine names are the same tables created, dropped and cleared in this class. A new table
    // has to be added here, to those three lists and to onValidateSchema.
    return new g_2(this, _shadowTablesMap, _viewTables, "location","stay_at_home_widget","stay_at_home_widget_location","province","ProvinceNameUpdateTable","province_cases","province_daily_stat_widget","web_view_urls","traveler_widget");
  }

  @Override
  public void clearAllTables() {
    // The thread check comes before any database work, so a call from the main thread fails
    // without touching the data.
    super.assertNotMainThread();
    final b.y.a.b_2 _db = super.getOpenHelper().l();
    final b.y.a.g.a_2 _sqlDb = (b.y.a.g.a_2)_db;
    try {
      // All nine DELETEs share one transaction. setTransactionSuccessful is reached only when
      // every one of them succeeded.
      super.beginTransaction();
      _sqlDb.c.execSQL("DELETE FROM `location`");
      _sqlDb.c.execSQL("DELETE FROM `stay_at_home_widget`");
      _sqlDb.c.execSQL("DELETE FROM `stay_at_home_widget_location`");
      _sqlDb.c.execSQL("DELETE FROM `province`");
      _sqlDb.c.execSQL("DELETE FROM `ProvinceNameUpdateTable`");
      _sqlDb.c.execSQL("DELETE FROM `province_cases`");
      _sqlDb.c.execSQL("DELETE FROM `province_daily_stat_widget`");
      _sqlDb.c.execSQL("DELETE FROM `web_view_urls`");
      _sqlDb.c.execSQL("DELETE FROM `traveler_widget`");
      super.setTransactionSuccessful();
    } finally {
      // This block runs whether or not a DELETE threw. The checkpoint query's cursor is closed at
      // once because only its side effect is wanted.
      super.endTransaction();
      _sqlDb.r(new b.y.a.a_2("PRAGMA wal_checkpoint(FULL)")).close();
      if (!_sqlDb.n()) {
        // SQLite does not run VACUUM inside an open transaction, which is why it follows
        // endTransaction rather than sitting in the try block.
        _sqlDb.c.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocationDao getLocationDataDao() {
    // Double-checked: the unlocked read serves the common case, and the second null check under
    // the lock stops two threads from each building a LocationDao_Impl. The other four getters
    // follow the same pattern.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public IxreTraWidgetDao getIxreTraWidgetDataDao() {
    if (_ixreTraWidgetDao != null) {
      return _ixreTraWidgetDao;
    } else {
      synchronized(this) {
        if(_ixreTraWidgetDao == null) {
          _ixreTraWidgetDao = new IxreTraWidgetDao_Impl(this);
        }
        return _ixreTraWidgetDao;
      }
    }
  }

  @Override
  public ProvinceDao getProvinceDao() {
    if (_provinceDao != null) {
      return _provinceDao;
    } else {
      synchronized(this) {
        if(_provinceDao == null) {
          _provinceDao = new ProvinceDao_Impl(this);
        }
        return _provinceDao;
      }
    }
  }

  @Override
  public MainWebViewUrlsDao getWebViewUrlDao() {
    if (_mainWebViewUrlsDao != null) {
      return _mainWebViewUrlsDao;
    } else {
      synchronized(this) {
        if(_mainWebViewUrlsDao == null) {
          _mainWebViewUrlsDao = new MainWebViewUrlsDao_Impl(this);
        }
        return _mainWebViewUrlsDao;
      }
    }
  }

  @Override
  public TravelerWidgetDao getTravelerWidgetDao() {
    if (_travelerWidgetDao != null) {
      return _travelerWidgetDao;
    } else {
      synchronized(this) {
        if(_travelerWidgetDao == null) {
          _travelerWidgetDao = new TravelerWidgetDao_Impl(this);
        }
        return _travelerWidgetDao;
      }
    }
  }
}
