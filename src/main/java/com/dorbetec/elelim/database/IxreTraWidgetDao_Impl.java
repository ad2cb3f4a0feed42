/*
 * Stores and reads home-screen widget settings, each widget's links to locations, and the linked
 * location rows, in three SQLite tables through a Room database. The constructor builds insert and
 * delete adapters and two reusable delete statements once, and the methods below share them. Every
 * write runs inside begin/setTransactionSuccessful/end, so a thrown exception leaves the data as
 * it was. Reads either run once and return the rows, or return LiveData whose query the
 * invalidation tracker runs again when a listed table changes. Four methods wrap multi-step
 * superclass logic in one transaction so all of its steps commit together.
 */
package com.dorbetec.elelim.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the single-query bodies itself and delegates deleteWidgetData, insertMapping(int,
 * List), selectUpdatedWidgetData and updateMapping to the superclass, wrapping each in a
 * transaction.
 */
public final class IxreTraWidgetDao_Impl extends IxreTraWidgetDao {
  /**
   * Database that every statement is compiled against and whose transactions each method opens;
   * all the adapters below are bound to it.
   */
  private final RoomDatabase db;

  /**
   * Writes one widget row per call; its statement is compiled once and reused by insert().
   */
  private final EntityInsertionAdapter<IxreTraWidgetTable> insertionAdapterOfIxreTraWidgetTable;

  /**
   * Writes widget-to-location link rows; used by insertMapping(List).
   */
  private final EntityInsertionAdapter<IxreTraWidgetLocationCrossRefTable> insertionAdapterOfIxreTraWidgetLocationCrossRefTable;

  /**
   * Writes full location rows, including the embedded two-column id; used by
   * insertPinnedLocations.
   */
  private final EntityInsertionAdapter<LocationTable> insertionAdapterOfLocationTable;

  /**
   * Deletes link rows that match a given object on all three of its columns; used by
   * deleteMapping.
   */
  private final EntityDeletionOrUpdateAdapter<IxreTraWidgetLocationCrossRefTable> deletionAdapterOfIxreTraWidgetLocationCrossRefTable;

  /**
   * Reusable statement: acquire() hands out the compiled statement, the caller binds and runs it,
   * and release() returns it for the next call.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteMappingByWidgetId;

  /**
   * Same acquire/bind/run/release cycle as the widget-id statement, keyed by a location's index
   * and type instead.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteMappingByKeyIndexAndLocationType;

  public IxreTraWidgetDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfIxreTraWidgetTable = new EntityInsertionAdapter<IxreTraWidgetTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: if the new row conflicts with a key or unique constraint, the old row is
        // replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `stay_at_home_widget` (`widget_id`,`transparency`,`is_background_white`,`is_dark_mode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IxreTraWidgetTable entity) {
        // Bind positions are 1-based and follow the column order written in createQuery.
        statement.bindLong(1, entity.getIdColumn());
        statement.bindLong(2, entity.getTransparencyColumn());
        // SQLite has no boolean type, so flags are stored as 1 or 0; the readers turn them back
        // with != 0.
        final int _tmp = entity.isBackgroundWhiteColumn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isDarkModeColumn() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
      }
    };
    this.insertionAdapterOfIxreTraWidgetLocationCrossRefTable = new EntityInsertionAdapter<IxreTraWidgetLocationCrossRefTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stay_at_home_widget_location` (`widget_id`,`location_key_index`,`location_type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IxreTraWidgetLocationCrossRefTable entity) {
        statement.bindLong(1, entity.getWidgetIdColumn());
        statement.bindLong(2, entity.getLocationKeyColumn());
        // A null type is bound as SQL NULL and is never passed to bindString.
        if (entity.getLocationTypeColumn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocationTypeColumn());
        }
      }
    };
    this.insertionAdapterOfLocationTable = new EntityInsertionAdapter<LocationTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `location` (`name`,`city`,`province`,`zone`,`bookmarked`,`location_key_index`,`location_type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocationTable entity) {
        if (entity.getNameColumn() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNameColumn());
        }
        if (entity.getCityColumn() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCityColumn());
        }
        if (entity.getProvinceColumn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProvinceColumn());
        }
        if (entity.getZoneColumn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getZoneColumn());
        }
        final int _tmp = entity.isBookmarkedColumn() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // The location id is an embedded object that fills columns 6 and 7; a null id writes NULL
        // into both.
        final LocationTable.Id _tmpIdColumn = entity.getIdColumn();
        if (_tmpIdColumn != null) {
          statement.bindLong(6, _tmpIdColumn.getKeyIndexColumn());
          if (_tmpIdColumn.getTypeColumn() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpIdColumn.getTypeColumn());
          }
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
        }
      }
    };
    this.deletionAdapterOfIxreTraWidgetLocationCrossRefTable = new EntityDeletionOrUpdateAdapter<IxreTraWidgetLocationCrossRefTable>(__db) {
      @Override
      public String createQuery() {
        // A row matches only when all three columns are equal. If the type is bound as NULL, no
        // row matches, because NULL = NULL is not true in SQL.
        return "DELETE FROM `stay_at_home_widget_location` WHERE `widget_id` = ? AND `location_key_index` = ? AND `location_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IxreTraWidgetLocationCrossRefTable entity) {
        statement.bindLong(1, entity.getWidgetIdColumn());
        statement.bindLong(2, entity.getLocationKeyColumn());
        if (entity.getLocationTypeColumn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocationTypeColumn());
        }
      }
    };
    this.preparedStmtOfDeleteMappingByWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link row of one widget, whatever location it points to.
        final String _query = "DELETE FROM stay_at_home_widget_location WHERE widget_id = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteMappingByKeyIndexAndLocationType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the links from every widget to one location; a NULL type matches nothing, as in
        // the deletion adapter.
        final String _query = "DELETE FROM stay_at_home_widget_location WHERE location_key_index = ? AND location_type = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll(final int[] widgetIds) {
    // Room check that this blocking call is not made inside a suspending coroutine transaction.
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM stay_at_home_widget WHERE widget_id IN (");
    final int _inputSize = widgetIds.length;
    // Adds one placeholder per id. For example, three ids give "... IN (?,?,?)", and the loop
    // below binds them to positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call because the SQL text depends on the array length, unlike the
    // shared statements that are built once.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : widgetIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Opened after binding; endTransaction commits only if setTransactionSuccessful was reached,
    // and otherwise rolls back.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMapping(final List<IxreTraWidgetLocationCrossRefTable> mappings) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the three-column delete once per list element inside this one transaction, so either
      // all the deletions commit or none do.
      deletionAdapterOfIxreTraWidgetLocationCrossRefTable.handleMultiple(mappings);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMappingByWidgetId(final int id) {
    db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and given back in the finally block, so
    // it returns to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteMappingByWidgetId.acquire();
    _stmt.bindLong(1, id);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction so the same statement is not handed out again while this
      // transaction is still open.
      preparedStmtOfDeleteMappingByWidgetId.release(_stmt);
    }
  }

  @Override
  public void deleteMappingByKeyIndexAndLocationType(final int keyIndex, final String type) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteMappingByKeyIndexAndLocationType.acquire();
    _stmt.bindLong(1, keyIndex);
    // A null type binds NULL, which matches no row here.
    if (type == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, type);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteMappingByKeyIndexAndLocationType.release(_stmt);
    }
  }

  @Override
  public void deleteMappingByKeyIndexesAndLocationTypes(final List<String> combinedEntries) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    // each entry has the form "<location_type>.<location_key_index>"
    _stringBuilder.append("DELETE FROM stay_at_home_widget_location WHERE location_type || '.' || location_key_index IN (");
    // A row with type "x" and key index 12 concatenates to "x.12", so passing "x.12" deletes it. A
    // null entry, or a row whose type is NULL, produces NULL and matches nothing.
    final int _inputSize = combinedEntries.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : combinedEntries) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMappingByWidgetIds(final int[] widgetIds) {
    // Same placeholder-building pattern as deleteAll, applied to the link table instead of the
    // widget table.
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM stay_at_home_widget_location WHERE widget_id IN (");
    final int _inputSize = widgetIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : widgetIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteWidgetData(final int[] widgetIds) {
    // Wraps the superclass steps in one outer transaction. Transactions the inner DAO calls open
    // are nested inside it, so if any step fails, all of the steps roll back together.
    db.beginTransaction();
    try {
      super.deleteWidgetData(widgetIds);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final IxreTraWidgetTable ixreTraWidgetTable) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Uses the OR REPLACE adapter, so saving a widget whose id already exists overwrites its
      // settings.
      insertionAdapterOfIxreTraWidgetTable.insert(ixreTraWidgetTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertMapping(final int widgetId, final List<IxreTraWidgetLocationCrossRefTable> locationCrossRefTables) {
    db.beginTransaction();
    try {
      // Delegates to the superclass with the widget id and list, holding one transaction around
      // all the steps it takes.
      super.insertMapping(widgetId, locationCrossRefTables);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertMapping(final List<IxreTraWidgetLocationCrossRefTable> mappings) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts each mapping in turn within one transaction; a row that conflicts with an existing
      // one replaces it.
      insertionAdapterOfIxreTraWidgetLocationCrossRefTable.insert(mappings);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertPinnedLocations(final List<LocationTable> locations) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Location rows go through the OR REPLACE adapter, so re-pinning a known location rewrites
      // its name, city, province, zone and bookmark flag.
      insertionAdapterOfLocationTable.insert(locations);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<IxreTraWidgetTable> select(final int id) {
    // Takes a pooled query object sized for one argument; it stays held for as long as the
    // LiveData can re-run it.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM stay_at_home_widget WHERE widget_id = ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, id);
    // Re-runs call() whenever stay_at_home_widget changes; false means this single-table read is
    // not run as a transaction.
    return db.getInvalidationTracker().createLiveData(new String[] {"stay_at_home_widget"}, false, new Callable<IxreTraWidgetTable>() {
      @Override
      public IxreTraWidgetTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _sql, false, null);
        try {
          final int _cursorIndexOfIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
          final int _cursorIndexOfTransparencyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
          final int _cursorIndexOfIsBackgroundWhiteColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_white");
          final int _cursorIndexOfIsDarkModeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dark_mode");
          final IxreTraWidgetTable _result;
          // Only the first row is read; when no widget has this id, the LiveData emits null.
          if (_cursor.moveToFirst()) {
            _result = new IxreTraWidgetTable();
            final int _tmpIdColumn;
            _tmpIdColumn = _cursor.getInt(_cursorIndexOfIdColumn);
            _result.setIdColumn(_tmpIdColumn);
            final int _tmpTransparencyColumn;
            _tmpTransparencyColumn = _cursor.getInt(_cursorIndexOfTransparencyColumn);
            _result.setTransparencyColumn(_tmpTransparencyColumn);
            final boolean _tmpIsBackgroundWhiteColumn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBackgroundWhiteColumn);
            // Any nonzero stored value reads as true and 0 reads as false.
            _tmpIsBackgroundWhiteColumn = _tmp != 0;
            _result.setBackgroundWhiteColumn(_tmpIsBackgroundWhiteColumn);
            final boolean _tmpIsDarkModeColumn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDarkModeColumn);
            _tmpIsDarkModeColumn = _tmp_1 != 0;
            _result.setDarkModeColumn(_tmpIsDarkModeColumn);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() can run again on every refresh and needs _sql each time, so _sql.release() is deferred to
      // finalization rather than run after one query.
      @Override
      public void finalize() {
        _sql.release();
      }
    });
  }

  @Override
  public LiveData<List<LocationTable>> selectPinnedLocations(final int widgetId) {
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT location.* FROM location INNER JOIN stay_at_home_widget_location ON location.location_key_index = stay_at_home_widget_location.location_key_index AND location.location_type = stay_at_home_widget_location.location_type WHERE stay_at_home_widget_location.widget_id = ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, widgetId);
    // Watches both joined tables, so a change to either a location or a link refreshes the list;
    // true marks the query as transactional, matching the transaction call() opens itself.
    return db.getInvalidationTracker().createLiveData(new String[] {"location",
        "stay_at_home_widget_location"}, true, new Callable<List<LocationTable>>() {
      @Override
      public List<LocationTable> call() throws Exception {
        // Runs the join inside a transaction so the rows come from one consistent state of both
        // tables.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _sql, false, null);
          try {
            final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCityColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfProvinceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
            final int _cursorIndexOfZoneColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
            final int _cursorIndexOfIsBookmarkedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
            final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key_index");
            final int _cursorIndexOfTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
            // The list is pre-sized to the row count; it stays empty, not null, when the widget
            // has no pinned locations.
            final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              // Rebuilds the embedded id from its two columns; it is attached to the location at
              // the end of the loop.
              final LocationTable.Id _tmpLocationId = new LocationTable.Id();
              final int _tmpKeyIndexColumn;
              _tmpKeyIndexColumn = _cursor.getInt(_cursorIndexOfKeyIndexColumn);
              _tmpLocationId.setKeyIndexColumn(_tmpKeyIndexColumn);
              final String _tmpTypeColumn;
              _tmpTypeColumn = _cursor.getString(_cursorIndexOfTypeColumn);
              _tmpLocationId.setTypeColumn(_tmpTypeColumn);
              final LocationTable _item;
              _item = new LocationTable();
              final String _tmpNameColumn;
              _tmpNameColumn = _cursor.getString(_cursorIndexOfNameColumn);
              _item.setNameColumn(_tmpNameColumn);
              final String _tmpCityColumn;
              _tmpCityColumn = _cursor.getString(_cursorIndexOfCityColumn);
              _item.setCityColumn(_tmpCityColumn);
              final String _tmpProvinceColumn;
              _tmpProvinceColumn = _cursor.getString(_cursorIndexOfProvinceColumn);
              _item.setProvinceColumn(_tmpProvinceColumn);
              final String _tmpZoneColumn;
              _tmpZoneColumn = _cursor.getString(_cursorIndexOfZoneColumn);
              _item.setZoneColumn(_tmpZoneColumn);
              final boolean _tmpIsBookmarkedColumn;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsBookmarkedColumn);
              _tmpIsBookmarkedColumn = _tmp != 0;
              _item.setBookmarkedColumn(_tmpIsBookmarkedColumn);
              _item.setIdColumn(_tmpLocationId);
              _result.add(_item);
            }
            // Reached only after every row is read; if an exception is thrown mid-loop, this is
            // skipped and endTransaction rolls the read transaction back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _sql.release();
      }
    });
  }

  @Override
  public List<LocationTable> selectPinnedLocationsSync(final int widgetId) {
    // Same join as the LiveData version, but it runs once on the calling thread and returns the
    // list directly.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT location.* FROM location INNER JOIN stay_at_home_widget_location ON location.location_key_index = stay_at_home_widget_location.location_key_index AND location.location_type = stay_at_home_widget_location.location_type WHERE stay_at_home_widget_location.widget_id = ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, widgetId);
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _sql, false, null);
      try {
        final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCityColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
        final int _cursorIndexOfProvinceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
        final int _cursorIndexOfZoneColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
        final int _cursorIndexOfIsBookmarkedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
        final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key_index");
        final int _cursorIndexOfTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
        final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final LocationTable.Id _tmpLocationId = new LocationTable.Id();
          final int _tmpKeyIndexColumn;
          _tmpKeyIndexColumn = _cursor.getInt(_cursorIndexOfKeyIndexColumn);
          _tmpLocationId.setKeyIndexColumn(_tmpKeyIndexColumn);
          final String _tmpTypeColumn;
          _tmpTypeColumn = _cursor.getString(_cursorIndexOfTypeColumn);
          _tmpLocationId.setTypeColumn(_tmpTypeColumn);
          final LocationTable _item;
          _item = new LocationTable();
          final String _tmpNameColumn;
          _tmpNameColumn = _cursor.getString(_cursorIndexOfNameColumn);
          _item.setNameColumn(_tmpNameColumn);
          final String _tmpCityColumn;
          _tmpCityColumn = _cursor.getString(_cursorIndexOfCityColumn);
          _item.setCityColumn(_tmpCityColumn);
          final String _tmpProvinceColumn;
          _tmpProvinceColumn = _cursor.getString(_cursorIndexOfProvinceColumn);
          _item.setProvinceColumn(_tmpProvinceColumn);
          final String _tmpZoneColumn;
          _tmpZoneColumn = _cursor.getString(_cursorIndexOfZoneColumn);
          _item.setZoneColumn(_tmpZoneColumn);
          final boolean _tmpIsBookmarkedColumn;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsBookmarkedColumn);
          _tmpIsBookmarkedColumn = _tmp != 0;
          _item.setBookmarkedColumn(_tmpIsBookmarkedColumn);
          _item.setIdColumn(_tmpLocationId);
          _result.add(_item);
        }
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Unlike the LiveData readers, this query runs once, so _sql.release() follows directly after
        // the cursor is closed.
        _sql.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<IxreTraWidgetLocationCrossRefTable> selectMapping(final int keyIndex,
      final String type) {
    // Two arguments: the key index at position 1 and the type at position 2.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM stay_at_home_widget_location WHERE location_key_index = ? AND location_type = ?", 2);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, keyIndex);
    _argIndex = 2;
    // A null type binds NULL, so the query returns an empty list.
    if (type == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, type);
    }
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _sql, false, null);
      try {
        final int _cursorIndexOfWidgetIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
        final int _cursorIndexOfLocationKeyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key_index");
        final int _cursorIndexOfLocationTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
        // Returns every widget linked to the given location, or an empty list when none is.
        final List<IxreTraWidgetLocationCrossRefTable> _result = new ArrayList<IxreTraWidgetLocationCrossRefTable>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final IxreTraWidgetLocationCrossRefTable _item;
          _item = new IxreTraWidgetLocationCrossRefTable();
          final int _tmpWidgetIdColumn;
          _tmpWidgetIdColumn = _cursor.getInt(_cursorIndexOfWidgetIdColumn);
          _item.setWidgetIdColumn(_tmpWidgetIdColumn);
          final int _tmpLocationKeyColumn;
          _tmpLocationKeyColumn = _cursor.getInt(_cursorIndexOfLocationKeyColumn);
          _item.setLocationKeyColumn(_tmpLocationKeyColumn);
          final String _tmpLocationTypeColumn;
          _tmpLocationTypeColumn = _cursor.getString(_cursorIndexOfLocationTypeColumn);
          _item.setLocationTypeColumn(_tmpLocationTypeColumn);
          _result.add(_item);
        }
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _sql.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public IxreTraWidgetTable selectSync(final int id) {
    // A single-table read by id, run once without a transaction; the pooled query is released
    // right after the cursor closes.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM stay_at_home_widget WHERE widget_id = ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _sql, false, null);
    try {
      final int _cursorIndexOfIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfTransparencyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
      final int _cursorIndexOfIsBackgroundWhiteColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_white");
      final int _cursorIndexOfIsDarkModeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dark_mode");
      final IxreTraWidgetTable _result;
      // Returns null when no widget has this id.
      if (_cursor.moveToFirst()) {
        _result = new IxreTraWidgetTable();
        final int _tmpIdColumn;
        _tmpIdColumn = _cursor.getInt(_cursorIndexOfIdColumn);
        _result.setIdColumn(_tmpIdColumn);
        final int _tmpTransparencyColumn;
        _tmpTransparencyColumn = _cursor.getInt(_cursorIndexOfTransparencyColumn);
        _result.setTransparencyColumn(_tmpTransparencyColumn);
        final boolean _tmpIsBackgroundWhiteColumn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBackgroundWhiteColumn);
        _tmpIsBackgroundWhiteColumn = _tmp != 0;
        _result.setBackgroundWhiteColumn(_tmpIsBackgroundWhiteColumn);
        final boolean _tmpIsDarkModeColumn;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDarkModeColumn);
        _tmpIsDarkModeColumn = _tmp_1 != 0;
        _result.setDarkModeColumn(_tmpIsDarkModeColumn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public IxreTraWidgetTable selectUpdatedWidgetData(final int widgetId, final List<LocationTable> locations) {
    // The superclass result is returned only after the transaction is marked successful;
    // endTransaction then commits it in the finally block.
    db.beginTransaction();
    try {
      final IxreTraWidgetTable _result = super.selectUpdatedWidgetData(widgetId, locations);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateMapping(final List<IxreTraWidgetLocationCrossRefTable> oldMapping,
      final List<IxreTraWidgetLocationCrossRefTable> newMapping) {
    // Old and new mappings are handled inside one transaction, so a failure partway through leaves
    // the original links unchanged.
    db.beginTransaction();
    try {
      super.updateMapping(oldMapping, newMapping);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
