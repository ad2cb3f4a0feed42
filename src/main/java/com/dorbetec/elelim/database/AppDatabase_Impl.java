/*
 * Implements the app's Room database over nine SQLite tables. createOpenHelper gives Room a
 * delegate that creates, drops and checks those tables and runs any registered callbacks. The
 * platform helper factory builds the open helper around that delegate, so file creation, migration
 * and opening all pass through it. createInvalidationTracker names the same nine tables so that
 * observers learn of writes to them. clearAllTables empties the tables in one transaction and then
 * compacts the file. The five DAO getters each build their DAO once, on first use, pass this
 * database to it, and return that one instance afterwards.
 */
package com.dorbetec.elelim.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until getLocationDataDao first runs. It is volatile so that a thread reading
   * it outside the lock in the getter sees a fully built instance. The four fields below follow
   * the same rule, each with its own getter.
   */
  private volatile LocationDao _locationDao;

  private volatile IxreTraWidgetDao _ixreTraWidgetDao;

  private volatile ProvinceDao _provinceDao;

  private volatile MainWebViewUrlsDao _mainWebViewUrlsDao;

  private volatile TravelerWidgetDao _travelerWidgetDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version, which RoomOpenHelper compares with the version stored in the
    // file to choose between creating tables and migrating. The first string after the delegate
    // must equal the identity_hash that createAllTables writes into room_master_table. Room checks
    // that row on open, so a schema change needs both values updated together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Rows are keyed by the pair (location_key_index, location_type), so key index 5 under two
        // different types gives two rows. Only bookmarked and the key pair are NOT NULL; name,
        // city, province and zone may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`name` TEXT, `city` TEXT, `province` TEXT, `zone` TEXT, `bookmarked` INTEGER NOT NULL, `location_key_index` INTEGER NOT NULL, `location_type` TEXT NOT NULL, PRIMARY KEY(`location_key_index`, `location_type`))");
        // onValidateSchema expects exactly these two indexes by name, so renaming or removing one
        // here without the same change there makes validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_bookmarked` ON `location` (`bookmarked`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_location_location_key_index_location_type` ON `location` (`location_key_index`, `location_type`)");
        // widget_id is the whole primary key, so there is at most one settings row per widget.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stay_at_home_widget` (`widget_id` INTEGER NOT NULL, `transparency` INTEGER NOT NULL, `is_background_white` INTEGER NOT NULL, `is_dark_mode` INTEGER NOT NULL, PRIMARY KEY(`widget_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_stay_at_home_widget_widget_id` ON `stay_at_home_widget` (`widget_id`)");
        // Links widgets to locations by the same (location_key_index, location_type) pair that
        // keys the location table. No foreign key is declared, so deleting a location row does not
        // touch its link rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stay_at_home_widget_location` (`widget_id` INTEGER NOT NULL, `location_key_index` INTEGER NOT NULL, `location_type` TEXT NOT NULL, PRIMARY KEY(`widget_id`, `location_key_index`, `location_type`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_stay_at_home_widget_location_widget_id` ON `stay_at_home_widget_location` (`widget_id`)");
        // This unique index covers only the location pair, not widget_id. So a location can appear
        // in at most one row of this table, whichever widget it is linked to. Linking the same
        // location to a second widget (the DAO inserts with INSERT OR REPLACE) drops its link to the
        // first widget, even though the three-column primary key would allow both.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stay_at_home_widget_location_location_key_index_location_type` ON `stay_at_home_widget_location` (`location_key_index`, `location_type`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stay_at_home_widget_location_widget_id_location_key_index_location_type` ON `stay_at_home_widget_location` (`widget_id`, `location_key_index`, `location_type`)");
        // One row per key_index; the four risk counts are NOT NULL and the name may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `province` (`key_index` INTEGER NOT NULL, `high_risk_cities` INTEGER NOT NULL, `medium_risk_cities` INTEGER NOT NULL, `low_risk_cities` INTEGER NOT NULL, `no_risk_cities` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`key_index`))");
        // The table name is ProvinceNameUpdateTable, spelled exactly so; every statement that
        // names it (drop, validation, tracker, clear) must use that same spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProvinceNameUpdateTable` (`key_index` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`key_index`))");
        // The pair (province_key, month) is the key, so each province has one row per month and a
        // second row for the same pair conflicts. month is TEXT NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `province_cases` (`province_key` INTEGER NOT NULL, `month` TEXT NOT NULL, `total_cases` INTEGER NOT NULL, `cases` INTEGER NOT NULL, PRIMARY KEY(`province_key`, `month`))");
        // Keyed by widget_id alone; province_key is a plain NOT NULL column with no key or index
        // tying it to the province table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `province_daily_stat_widget` (`widget_id` INTEGER NOT NULL, `province_key` INTEGER NOT NULL, `transparency` INTEGER NOT NULL, `use_current_location` INTEGER NOT NULL, `is_background_white` INTEGER NOT NULL, `is_dark_mode` INTEGER NOT NULL, PRIMARY KEY(`widget_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_province_daily_stat_widget_widget_id` ON `province_daily_stat_widget` (`widget_id`)");
        // One row per id; all four link columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `web_view_urls` (`id` INTEGER NOT NULL, `dashboard_url` TEXT, `health_service_url` TEXT, `well_being_url` TEXT, `vaccine_news_url` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_web_view_urls_id` ON `web_view_urls` (`id`)");
        // Same four columns as stay_at_home_widget but kept in a separate table, so one widget_id
        // can have a row in both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `traveler_widget` (`widget_id` INTEGER NOT NULL, `transparency` INTEGER NOT NULL, `is_background_white` INTEGER NOT NULL, `is_dark_mode` INTEGER NOT NULL, PRIMARY KEY(`widget_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_traveler_widget_widget_id` ON `traveler_widget` (`widget_id`)");
        // Room reads this bookkeeping table on open and compares the stored identity_hash with the
        // value passed to RoomOpenHelper. INSERT OR REPLACE lets this write rerun over an existing
        // row without a duplicate-key error.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '309f038b908ebfb422fb420711ce8c3e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when Room discards the schema instead of migrating it. No foreign keys link these
        // tables, so the drop order does not matter. Each DROP also removes that table's indexes.
        db.execSQL("DROP TABLE IF EXISTS `location`");
        db.execSQL("DROP TABLE IF EXISTS `stay_at_home_widget`");
        db.execSQL("DROP TABLE IF EXISTS `stay_at_home_widget_location`");
        db.execSQL("DROP TABLE IF EXISTS `province`");
        db.execSQL("DROP TABLE IF EXISTS `ProvinceNameUpdateTable`");
        db.execSQL("DROP TABLE IF EXISTS `province_cases`");
        db.execSQL("DROP TABLE IF EXISTS `province_daily_stat_widget`");
        db.execSQL("DROP TABLE IF EXISTS `web_view_urls`");
        db.execSQL("DROP TABLE IF EXISTS `traveler_widget`");
        // A null entry in mCallbacks throws NullPointerException, and here that happens only
        // after all nine tables are already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this after createAllTables, so the callbacks see the full schema
        // with all tables still empty.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first so the tracker set-up and the callbacks below work on this open
        // database. The tracker is initialised before the callbacks, so tracking is in place by
        // the time they run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers from the file before migrations run.
        // RoomOpenHelper calls this only on the migration path, not on a fresh create.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Empty: nothing is done once migrations and their schema check have finished.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // For each table, builds the expected TableInfo and compares it with TableInfo.read, which
      // describes the table as it exists in the file. The first mismatch returns false with both
      // descriptions, and later tables are not checked. Column arguments are name, SQL type, NOT
      // NULL, and position in the primary key, where 0 means not in the key. For example,
      // location_key_index is 1 and location_type is 2, matching PRIMARY KEY(location_key_index,
      // location_type).
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(7);
        _columnsLocation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLocation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsLocation.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, 1));
        _columnsLocation.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, null, 1));
        _columnsLocation.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, 1));
        _columnsLocation.put("location_key_index", new TableInfo.Column("location_key_index", "INTEGER", true, 1, null, 1));
        _columnsLocation.put("location_type", new TableInfo.Column("location_type", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(2);
        _indicesLocation.add(new TableInfo.Index("index_location_bookmarked", false, Arrays.asList("bookmarked")));
        _indicesLocation.add(new TableInfo.Index("index_location_location_key_index_location_type", true, Arrays.asList("location_key_index", "location_type")));
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(db, "location");
        // Any difference in a column's type, nullability or key position, or in the named indexes,
        // makes the two unequal. The message names the table and the class it maps to.
        if (! _infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(com.dorbetec.elelim.database.LocationTable).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsIxreTraWidget = new HashMap<String, TableInfo.Column>(4);
        _columnsIxreTraWidget.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 1, null, 1));
        _columnsIxreTraWidget.put("transparency", new TableInfo.Column("transparency", "INTEGER", true, 0, null, 1));
        _columnsIxreTraWidget.put("is_background_white", new TableInfo.Column("is_background_white", "INTEGER", true, 0, null, 1));
        _columnsIxreTraWidget.put("is_dark_mode", new TableInfo.Column("is_dark_mode", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIxreTraWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIxreTraWidget = new HashSet<TableInfo.Index>(1);
        // Expects the widget_id index by name. The primary key on widget_id is checked through key
        // position 1 on that column.
        _indicesIxreTraWidget.add(new TableInfo.Index("index_stay_at_home_widget_widget_id", false, Arrays.asList("widget_id")));
        final TableInfo _infoIxreTraWidget = new TableInfo("stay_at_home_widget", _columnsIxreTraWidget, _foreignKeysIxreTraWidget, _indicesIxreTraWidget);
        final TableInfo _existingIxreTraWidget = TableInfo.read(db, "stay_at_home_widget");
        if (! _infoIxreTraWidget.equals(_existingIxreTraWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "stay_at_home_widget(com.dorbetec.elelim.database.IxreTraWidgetTable).\n"
                  + " Expected:\n" + _infoIxreTraWidget + "\n"
                  + " Found:\n" + _existingIxreTraWidget);
        }
        final HashMap<String, TableInfo.Column> _columnsIxreTraWidgetLocation = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1, 2 and 3 follow PRIMARY KEY(widget_id, location_key_index,
        // location_type), so reordering that key in createAllTables also means changing these
        // numbers.
        _columnsIxreTraWidgetLocation.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 1, null, 1));
        _columnsIxreTraWidgetLocation.put("location_key_index", new TableInfo.Column("location_key_index", "INTEGER", true, 2, null, 1));
        _columnsIxreTraWidgetLocation.put("location_type", new TableInfo.Column("location_type", "TEXT", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIxreTraWidgetLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIxreTraWidgetLocation = new HashSet<TableInfo.Index>(3);
        _indicesIxreTraWidgetLocation.add(new TableInfo.Index("index_stay_at_home_widget_location_widget_id", false, Arrays.asList("widget_id")));
        _indicesIxreTraWidgetLocation.add(new TableInfo.Index("index_stay_at_home_widget_location_location_key_index_location_type", true, Arrays.asList("location_key_index", "location_type")));
        // All three unique and non-unique indexes must be present, including the unique one on the
        // location pair alone.
        _indicesIxreTraWidgetLocation.add(new TableInfo.Index("index_stay_at_home_widget_location_widget_id_location_key_index_location_type", true, Arrays.asList("widget_id", "location_key_index", "location_type")));
        final TableInfo _infoIxreTraWidgetLocation = new TableInfo("stay_at_home_widget_location", _columnsIxreTraWidgetLocation, _foreignKeysIxreTraWidgetLocation, _indicesIxreTraWidgetLocation);
        final TableInfo _existingIxreTraWidgetLocation = TableInfo.read(db, "stay_at_home_widget_location");
        if (! _infoIxreTraWidgetLocation.equals(_existingIxreTraWidgetLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "stay_at_home_widget_location(com.dorbetec.elelim.database.IxreTraWidgetLocationCrossRefTable).\n"
                  + " Expected:\n" + _infoIxreTraWidgetLocation + "\n"
                  + " Found:\n" + _existingIxreTraWidgetLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsProvince = new HashMap<String, TableInfo.Column>(6);
        _columnsProvince.put("key_index", new TableInfo.Column("key_index", "INTEGER", true, 1, null, 1));
        _columnsProvince.put("high_risk_cities", new TableInfo.Column("high_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("medium_risk_cities", new TableInfo.Column("medium_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("low_risk_cities", new TableInfo.Column("low_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("no_risk_cities", new TableInfo.Column("no_risk_cities", "INTEGER", true, 0, null, 1));
        _columnsProvince.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvince = new HashSet<TableInfo.ForeignKey>(0);
        // No indexes are expected, matching the bare CREATE TABLE for province. An index added
        // only in createAllTables would fail this check.
        final HashSet<TableInfo.Index> _indicesProvince = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvince = new TableInfo("province", _columnsProvince, _foreignKeysProvince, _indicesProvince);
        final TableInfo _existingProvince = TableInfo.read(db, "province");
        if (! _infoProvince.equals(_existingProvince)) {
          return new RoomOpenHelper.ValidationResult(false, "province(com.dorbetec.elelim.database.ProvinceTable).\n"
                  + " Expected:\n" + _infoProvince + "\n"
                  + " Found:\n" + _existingProvince);
        }
        final HashMap<String, TableInfo.Column> _columnsProvinceNameUpdateTable = new HashMap<String, TableInfo.Column>(2);
        _columnsProvinceNameUpdateTable.put("key_index", new TableInfo.Column("key_index", "INTEGER", true, 1, null, 1));
        _columnsProvinceNameUpdateTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvinceNameUpdateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvinceNameUpdateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvinceNameUpdateTable = new TableInfo("ProvinceNameUpdateTable", _columnsProvinceNameUpdateTable, _foreignKeysProvinceNameUpdateTable, _indicesProvinceNameUpdateTable);
        final TableInfo _existingProvinceNameUpdateTable = TableInfo.read(db, "ProvinceNameUpdateTable");
        if (! _infoProvinceNameUpdateTable.equals(_existingProvinceNameUpdateTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ProvinceNameUpdateTable(com.dorbetec.elelim.database.ProvinceNameUpdateTable).\n"
                  + " Expected:\n" + _infoProvinceNameUpdateTable + "\n"
                  + " Found:\n" + _existingProvinceNameUpdateTable);
        }
        final HashMap<String, TableInfo.Column> _columnsProvinceCases = new HashMap<String, TableInfo.Column>(4);
        _columnsProvinceCases.put("province_key", new TableInfo.Column("province_key", "INTEGER", true, 1, null, 1));
        // month is at key position 2 after province_key at 1 and is TEXT NOT NULL, matching the
        // create statement.
        _columnsProvinceCases.put("month", new TableInfo.Column("month", "TEXT", true, 2, null, 1));
        _columnsProvinceCases.put("total_cases", new TableInfo.Column("total_cases", "INTEGER", true, 0, null, 1));
        _columnsProvinceCases.put("cases", new TableInfo.Column("cases", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvinceCases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvinceCases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvinceCases = new TableInfo("province_cases", _columnsProvinceCases, _foreignKeysProvinceCases, _indicesProvinceCases);
        final TableInfo _existingProvinceCases = TableInfo.read(db, "province_cases");
        if (! _infoProvinceCases.equals(_existingProvinceCases)) {
          return new RoomOpenHelper.ValidationResult(false, "province_cases(com.dorbetec.elelim.database.ProvinceCasesTable).\n"
                  + " Expected:\n" + _infoProvinceCases + "\n"
                  + " Found:\n" + _existingProvinceCases);
        }
        final HashMap<String, TableInfo.Column> _columnsProvinceDailyStatWidget = new HashMap<String, TableInfo.Column>(6);
        _columnsProvinceDailyStatWidget.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 1, null, 1));
        // province_key is expected NOT NULL but outside the key (position 0).
        _columnsProvinceDailyStatWidget.put("province_key", new TableInfo.Column("province_key", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("transparency", new TableInfo.Column("transparency", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("use_current_location", new TableInfo.Column("use_current_location", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("is_background_white", new TableInfo.Column("is_background_white", "INTEGER", true, 0, null, 1));
        _columnsProvinceDailyStatWidget.put("is_dark_mode", new TableInfo.Column("is_dark_mode", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvinceDailyStatWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvinceDailyStatWidget = new HashSet<TableInfo.Index>(1);
        _indicesProvinceDailyStatWidget.add(new TableInfo.Index("index_province_daily_stat_widget_widget_id", false, Arrays.asList("widget_id")));
        final TableInfo _infoProvinceDailyStatWidget = new TableInfo("province_daily_stat_widget", _columnsProvinceDailyStatWidget, _foreignKeysProvinceDailyStatWidget, _indicesProvinceDailyStatWidget);
        final TableInfo _existingProvinceDailyStatWidget = TableInfo.read(db, "province_daily_stat_widget");
        if (! _infoProvinceDailyStatWidget.equals(_existingProvinceDailyStatWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "province_daily_stat_widget(com.dorbetec.elelim.database.ProvinceDailyStatWidgetTable).\n"
                  + " Expected:\n" + _infoProvinceDailyStatWidget + "\n"
                  + " Found:\n" + _existingProvinceDailyStatWidget);
        }
        final HashMap<String, TableInfo.Column> _columnsWebViewUrls = new HashMap<String, TableInfo.Column>(5);
        // id is the sole key column (position 1), and index_web_view_urls_id is expected on it as
        // well.
        _columnsWebViewUrls.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWebViewUrls.put("dashboard_url", new TableInfo.Column("dashboard_url", "TEXT", false, 0, null, 1));
        _columnsWebViewUrls.put("health_service_url", new TableInfo.Column("health_service_url", "TEXT", false, 0, null, 1));
        _columnsWebViewUrls.put("well_being_url", new TableInfo.Column("well_being_url", "TEXT", false, 0, null, 1));
        _columnsWebViewUrls.put("vaccine_news_url", new TableInfo.Column("vaccine_news_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebViewUrls = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebViewUrls = new HashSet<TableInfo.Index>(1);
        _indicesWebViewUrls.add(new TableInfo.Index("index_web_view_urls_id", false, Arrays.asList("id")));
        final TableInfo _infoWebViewUrls = new TableInfo("web_view_urls", _columnsWebViewUrls, _foreignKeysWebViewUrls, _indicesWebViewUrls);
        final TableInfo _existingWebViewUrls = TableInfo.read(db, "web_view_urls");
        if (! _infoWebViewUrls.equals(_existingWebViewUrls)) {
          return new RoomOpenHelper.ValidationResult(false, "web_view_urls(com.dorbetec.elelim.database.MainWebViewUrlsTable).\n"
                  + " Expected:\n" + _infoWebViewUrls + "\n"
                  + " Found:\n" + _existingWebViewUrls);
        }
        final HashMap<String, TableInfo.Column> _columnsTravelerWidget = new HashMap<String, TableInfo.Column>(4);
        // Same column layout as stay_at_home_widget, but checked against its own table and index
        // names.
        _columnsTravelerWidget.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 1, null, 1));
        _columnsTravelerWidget.put("transparency", new TableInfo.Column("transparency", "INTEGER", true, 0, null, 1));
        _columnsTravelerWidget.put("is_background_white", new TableInfo.Column("is_background_white", "INTEGER", true, 0, null, 1));
        _columnsTravelerWidget.put("is_dark_mode", new TableInfo.Column("is_dark_mode", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelerWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelerWidget = new HashSet<TableInfo.Index>(1);
        _indicesTravelerWidget.add(new TableInfo.Index("index_traveler_widget_widget_id", false, Arrays.asList("widget_id")));
        final TableInfo _infoTravelerWidget = new TableInfo("traveler_widget", _columnsTravelerWidget, _foreignKeysTravelerWidget, _indicesTravelerWidget);
        final TableInfo _existingTravelerWidget = TableInfo.read(db, "traveler_widget");
        if (! _infoTravelerWidget.equals(_existingTravelerWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "traveler_widget(com.dorbetec.elelim.database.TravelerWidgetTable).\n"
                  + " Expected:\n" + _infoTravelerWidget + "\n"
                  + " Found:\n" + _existingTravelerWidget);
        }
        // Reached only after all nine tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "309f038b908ebfb422fb420711ce8c3e", "28f021868c57627d1a0a2cf180b6d74f");
    // A missing context fails in build() with IllegalArgumentException, before the helper is
    // built. The database name is passed on without a null check.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the platform helper. Because _openCallback is its
    // callback, file creation, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views.
    // The names after them are the tables watched for changes, and a table left off this list
    // would not notify observers when written.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "location","stay_at_home_widget","stay_at_home_widget_location","province","ProvinceNameUpdateTable","province_cases","province_daily_stat_widget","web_view_urls","traveler_widget");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction. If any delete throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back. No foreign keys link the tables, so the
      // delete order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `stay_at_home_widget`");
      _db.execSQL("DELETE FROM `stay_at_home_widget_location`");
      _db.execSQL("DELETE FROM `province`");
      _db.execSQL("DELETE FROM `ProvinceNameUpdateTable`");
      _db.execSQL("DELETE FROM `province_cases`");
      _db.execSQL("DELETE FROM `province_daily_stat_widget`");
      _db.execSQL("DELETE FROM `web_view_urls`");
      _db.execSQL("DELETE FROM `traveler_widget`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it also runs after a failed delete. The FULL checkpoint copies the
      // write-ahead log into the main file. VACUUM then rebuilds the file to release freed pages,
      // but SQLite rejects VACUUM inside a transaction. So if the caller still holds an outer
      // transaction, for example when this runs inside runInTransaction, inTransaction() is still
      // true after endTransaction and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns the cached DAO quickly. On a miss, the lock
   * on this (shared by all five getters) and the second null check make two threads racing on
   * first use get one instance. For example, A and B both see null, A builds the DAO under the
   * lock, and B then finds it set and returns A's instance.
   */
  @Override
  public LocationDao getLocationDataDao() {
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
