/*
 * Implements the abstract ProvinceDao on a RoomDatabase. Writes go through prepared insert, delete
 * and update adapters, and each write runs in its own transaction. Reads map cursor rows onto
 * ProvinceTable, ProvinceDailyStatWidgetTable, or a ProvinceDataTable that pairs one province row
 * with its province_cases rows. The two ProvinceDataTable queries return LiveData that re-runs
 * whenever a named table changes. Each run reads the province row, collects its key_index values,
 * then fills the related case lists through a private helper that issues an IN query. The
 * delete-by-list methods build an IN clause with one placeholder per element on each call.
 */
package com.dorbetec.elelim.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO bound to one RoomDatabase, which is given once at construction and shared by every
 * adapter, query and transaction below.
 */
@SuppressWarnings("unchecked")
public final class ProvinceDao_Impl extends ProvinceDao {
  /**
   * Database that every statement runs on; it also owns the transactions opened by the write
   * methods and by the ProvinceDataTable loaders.
   */
  private final RoomDatabase db;

  /**
   * Writes ProvinceTable rows with INSERT OR REPLACE, so a row that hits a uniqueness conflict
   * replaces the existing one instead of failing.
   */
  private final EntityInsertionAdapter<ProvinceTable> insertionAdapterOfProvinceTable;

  /**
   * Writes ProvinceCasesTable rows with INSERT OR REPLACE, so re-inserting a conflicting case row
   * overwrites it.
   */
  private final EntityInsertionAdapter<ProvinceCasesTable> insertionAdapterOfProvinceCasesTable;

  /**
   * Writes widget settings rows with INSERT OR REPLACE, so saving a widget whose row conflicts
   * with an existing one overwrites that row.
   */
  private final EntityInsertionAdapter<ProvinceDailyStatWidgetTable> insertionAdapterOfProvinceDailyStatWidgetTable;

  /**
   * Deletes province rows matched only by key_index; every other field of the passed object is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ProvinceTable> deletionAdapterOfProvinceTable;

  /**
   * Rewrites only the name column of a province row, locating it by the key_index carried in a
   * ProvinceNameUpdateTable.
   */
  private final EntityDeletionOrUpdateAdapter<ProvinceNameUpdateTable> updateAdapterOfProvinceNameUpdateTableAsProvinceTable;

  /**
   * Builds all five adapters up front. Each adapter pairs a fixed SQL string with a bind method,
   * and the bind method's parameter indices must follow the column order in that SQL string.
   */
  public ProvinceDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfProvinceTable = new EntityInsertionAdapter<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        // The column list here fixes bind indices 1 to 6 in bind below. Adding, removing or
        // reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `province` (`key_index`,`high_risk_cities`,`medium_risk_cities`,`low_risk_cities`,`no_risk_cities`,`name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProvinceTable value) {
        // Numeric getters are widened to long for bindLong. Name, at index 6, is the only value in
        // this row checked for null.
        final long _tmp;
        _tmp = value.getKeyIndexColumn();
        statement.bindLong(1, _tmp);
        final long _tmp_1;
        _tmp_1 = value.getHighRiskCitiesColumn();
        statement.bindLong(2, _tmp_1);
        final long _tmp_2;
        _tmp_2 = value.getMediumRiskCitiesColumn();
        statement.bindLong(3, _tmp_2);
        final long _tmp_3;
        _tmp_3 = value.getLowRiskCitiesColumn();
        statement.bindLong(4, _tmp_3);
        final long _tmp_4;
        _tmp_4 = value.getNoRiskCitiesColumn();
        statement.bindLong(5, _tmp_4);
        // A missing name is bound as SQL NULL, because the framework's bindString does not accept
        // a null value.
        if (value.getNameColumn() == null) {
          statement.bindNull(6);
        } else {
          final String _tmp_5;
          _tmp_5 = value.getNameColumn();
          statement.bindString(6, _tmp_5);
        }
      }
    };
    this.insertionAdapterOfProvinceCasesTable = new EntityInsertionAdapter<ProvinceCasesTable>(__db) {
      @Override
      public String createQuery() {
        // The Java accessor for the `cases` column is getNewCasesColumn, so the column name and
        // the accessor name differ. Index 4 comes from that getter.
        return "INSERT OR REPLACE INTO `province_cases` (`province_key`,`month`,`total_cases`,`cases`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProvinceCasesTable value) {
        final long _tmp;
        _tmp = value.getProvinceKeyColumn();
        statement.bindLong(1, _tmp);
        // Month is the only nullable value in a case row. A null month is stored as SQL NULL.
        if (value.getMonthColumn() == null) {
          statement.bindNull(2);
        } else {
          final String _tmp_1;
          _tmp_1 = value.getMonthColumn();
          statement.bindString(2, _tmp_1);
        }
        final long _tmp_2;
        _tmp_2 = value.getTotalCasesColumn();
        statement.bindLong(3, _tmp_2);
        final long _tmp_3;
        _tmp_3 = value.getNewCasesColumn();
        statement.bindLong(4, _tmp_3);
      }
    };
    this.insertionAdapterOfProvinceDailyStatWidgetTable = new EntityInsertionAdapter<ProvinceDailyStatWidgetTable>(__db) {
      @Override
      public String createQuery() {
        // The three boolean settings are stored as integers in the last three columns.
        return "INSERT OR REPLACE INTO `province_daily_stat_widget` (`widget_id`,`province_key`,`transparency`,`use_current_location`,`is_background_white`,`is_dark_mode`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          ProvinceDailyStatWidgetTable value) {
        final long _tmp;
        _tmp = value.getIdColumn();
        statement.bindLong(1, _tmp);
        final long _tmp_1;
        _tmp_1 = value.getProvinceKeyColumn();
        statement.bindLong(2, _tmp_1);
        final long _tmp_2;
        _tmp_2 = value.getTransparencyColumn();
        statement.bindLong(3, _tmp_2);
        final int _tmp_3;
        // Each boolean is stored as 1 for true and 0 for false. The read methods treat any nonzero
        // value as true, so a stored 2 would also read back as true.
        _tmp_3 = value.isUseCurrentLocationColumn() ? 1 : 0;
        statement.bindLong(4, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBackgroundWhiteColumn() ? 1 : 0;
        statement.bindLong(5, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDarkModeColumn() ? 1 : 0;
        statement.bindLong(6, _tmp_5);
      }
    };
    this.deletionAdapterOfProvinceTable = new EntityDeletionOrUpdateAdapter<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        // Only the key_index of each passed object is bound. An object whose key matches no row
        // deletes nothing and raises no error.
        return "DELETE FROM `province` WHERE `key_index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProvinceTable value) {
        final long _tmp;
        _tmp = value.getKeyIndexColumn();
        statement.bindLong(1, _tmp);
      }
    };
    this.updateAdapterOfProvinceNameUpdateTableAsProvinceTable = new EntityDeletionOrUpdateAdapter<ProvinceNameUpdateTable>(__db) {
      @Override
      public String createQuery() {
        // key_index is set to the same value the WHERE clause matches, so the row keeps its
        // identity and only its name changes. If no row has that key, nothing is updated. UPDATE
        // OR ABORT makes a constraint violation fail this statement.
        return "UPDATE OR ABORT `province` SET `key_index` = ?,`name` = ? WHERE `key_index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProvinceNameUpdateTable value) {
        // Indices 1 and 3 both bind the same key. For example, key 7 with name "North" runs SET
        // key_index=7,name='North' WHERE key_index=7.
        final long _tmp;
        _tmp = value.getKeyIndexColumn();
        statement.bindLong(1, _tmp);
        // A null name clears the stored name to SQL NULL rather than leaving the old value in
        // place.
        if (value.getNameColumn() == null) {
          statement.bindNull(2);
        } else {
          final String _tmp_1;
          _tmp_1 = value.getNameColumn();
          statement.bindString(2, _tmp_1);
        }
        final long _tmp_2;
        _tmp_2 = value.getKeyIndexColumn();
        statement.bindLong(3, _tmp_2);
      }
    };
  }

  /**
   * First checks that no suspending transaction is active. The single insert then runs in a
   * transaction that commits only if setTransactionSuccessful is reached; an exception skips that
   * call, so endTransaction rolls back.
   */
  @Override
  public void insert(final ProvinceTable provinceTable) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfProvinceTable.insert(provinceTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The whole list is inserted in one transaction. If any row throws, the rows already written in
   * this call roll back with it.
   */
  @Override
  public void insertAll(final List<ProvinceTable> provinceTableList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfProvinceTable.insert(provinceTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs the superclass's version of this method inside a single transaction. Everything it writes
   * through this DAO therefore commits together, or rolls back together if it throws.
   */
  @Override
  public void insertAll(final List<ProvinceTable> provinceTableList,
      final List<ProvinceNameUpdateTable> provinceNameUpdateTableList) {
    db.beginTransaction();
    try {
      super.insertAll(provinceTableList, provinceNameUpdateTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * All case rows in the list are written in one transaction, and replace semantics apply to each
   * row.
   */
  @Override
  public void insertProvinceCases(final List<ProvinceCasesTable> provinceCasesTableList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfProvinceCasesTable.insert(provinceCasesTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Wraps the superclass's insertProvinceData in one transaction, so its combined writes commit or
   * roll back as a unit.
   */
  @Override
  public void insertProvinceData(final ProvinceDataTable provinceDataTable) {
    db.beginTransaction();
    try {
      super.insertProvinceData(provinceDataTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Saves a widget's settings row in its own transaction. Any LiveData observing
   * province_daily_stat_widget is invalidated once the transaction commits.
   */
  @Override
  public void insertWidgetData(final ProvinceDailyStatWidgetTable provinceDailyStatWidgetTable) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfProvinceDailyStatWidgetTable.insert(provinceDailyStatWidgetTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the keyed DELETE once per element, all inside this one transaction.
   * Elements whose key matches no row are no-ops.
   */
  @Override
  public void deleteAll(final List<ProvinceTable> provinceTableList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapterOfProvinceTable.handleMultiple(provinceTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Applies the name-only UPDATE once per element within a single transaction. A failure on any
   * element rolls back the earlier updates from this call.
   */
  @Override
  public void updateAll(final List<ProvinceNameUpdateTable> provinceNameUpdateTableList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfProvinceNameUpdateTableAsProvinceTable.handleMultiple(provinceNameUpdateTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The query is acquired and bound once here and reused on every re-run of call(). Observing
   * province_cases as well as province means a change to case rows also refreshes the result. The
   * true argument makes the tracker run the callable inside a transaction.
   */
  @Override
  public LiveData<ProvinceDataTable> selectProvinceDataByProvinceKey(final int key) {
    final String _sql = "SELECT * FROM province WHERE key_index = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key);
    return db.getInvalidationTracker().createLiveData(new String[]{"province_cases","province"}, true, new Callable<ProvinceDataTable>() {
      @Override
      public ProvinceDataTable call() throws Exception {
        // Reading the province row and then its case rows inside one transaction keeps both reads
        // on the same database state.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "key_index");
            final int _cursorIndexOfHighRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "high_risk_cities");
            final int _cursorIndexOfMediumRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_risk_cities");
            final int _cursorIndexOfLowRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "low_risk_cities");
            final int _cursorIndexOfNoRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "no_risk_cities");
            final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // First pass over the cursor creates one empty list per distinct non-null key_index,
            // stored under that key. The capacity of 10 is only an initial size.
            final LongSparseArray<ArrayList<ProvinceCasesTable>> _collectionProvinceCases = new LongSparseArray<ArrayList<ProvinceCasesTable>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                // A repeated key reuses the list already stored, so each key gets exactly one list
                // however many rows carry it.
                ArrayList<ProvinceCasesTable> _tmpProvinceCasesCollection = _collectionProvinceCases.get(_tmpKey);
                if (_tmpProvinceCasesCollection == null) {
                  _tmpProvinceCasesCollection = new ArrayList<ProvinceCasesTable>();
                  _collectionProvinceCases.put(_tmpKey, _tmpProvinceCasesCollection);
                }
              }
            }
            // Rewinds the cursor to before its first row. The relation fetch and moveToFirst below
            // can then start from the beginning.
            _cursor.moveToPosition(-1);
            // Fills each list prepared above, in place, with the province_cases rows whose
            // province_key equals that list's key.
            __fetchRelationshipprovinceCasesAscomDorbetecElelimDatabaseProvinceCasesTable(_collectionProvinceCases);
            final ProvinceDataTable _result;
            // Only the first row becomes the result. When no province has the key, the LiveData
            // receives null.
            if(_cursor.moveToFirst()) {
              final ProvinceTable _tmpProvinceTable;
              // The ProvinceTable is set to null only when every one of its six columns is NULL.
              // Otherwise each column is copied into a new object.
              if (!(_cursor.isNull(_cursorIndexOfKeyIndexColumn) && _cursor.isNull(_cursorIndexOfHighRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfMediumRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfLowRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfNoRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfNameColumn))) {
                _tmpProvinceTable = new ProvinceTable();
                final int _tmpKeyIndexColumn;
                _tmpKeyIndexColumn = _cursor.getInt(_cursorIndexOfKeyIndexColumn);
                _tmpProvinceTable.setKeyIndexColumn(_tmpKeyIndexColumn);
                final int _tmpHighRiskCitiesColumn;
                _tmpHighRiskCitiesColumn = _cursor.getInt(_cursorIndexOfHighRiskCitiesColumn);
                _tmpProvinceTable.setHighRiskCitiesColumn(_tmpHighRiskCitiesColumn);
                final int _tmpMediumRiskCitiesColumn;
                _tmpMediumRiskCitiesColumn = _cursor.getInt(_cursorIndexOfMediumRiskCitiesColumn);
                _tmpProvinceTable.setMediumRiskCitiesColumn(_tmpMediumRiskCitiesColumn);
                final int _tmpLowRiskCitiesColumn;
                _tmpLowRiskCitiesColumn = _cursor.getInt(_cursorIndexOfLowRiskCitiesColumn);
                _tmpProvinceTable.setLowRiskCitiesColumn(_tmpLowRiskCitiesColumn);
                final int _tmpNoRiskCitiesColumn;
                _tmpNoRiskCitiesColumn = _cursor.getInt(_cursorIndexOfNoRiskCitiesColumn);
                _tmpProvinceTable.setNoRiskCitiesColumn(_tmpNoRiskCitiesColumn);
                final String _tmpNameColumn;
                _tmpNameColumn = _cursor.getString(_cursorIndexOfNameColumn);
                _tmpProvinceTable.setNameColumn(_tmpNameColumn);
              }  else  {
                _tmpProvinceTable = null;
              }
              // Looks up the list prepared for this row's key. A NULL key, or a missing list,
              // falls back to a new empty list, so setDataTableList never receives null. A
              // province with no case rows gets the empty list built in the first pass.
              ArrayList<ProvinceCasesTable> _tmpProvinceCasesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                _tmpProvinceCasesCollection_1 = _collectionProvinceCases.get(_tmpKey_1);
              }
              if (_tmpProvinceCasesCollection_1 == null) {
                _tmpProvinceCasesCollection_1 = new ArrayList<ProvinceCasesTable>();
              }
              _result = new ProvinceDataTable();
              _result.setProvinceTable(_tmpProvinceTable);
              _result.setDataTableList(_tmpProvinceCasesCollection_1);
            } else {
              _result = null;
            }
            // Marks the read-only transaction successful so that endTransaction below commits
            // instead of rolling back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      // Returns the pooled query once the callable is finalized. Until then the bound statement
      // stays held for as long as the LiveData exists.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up the province attached to a widget through an inner join on province_key. A widget
   * with no row, or whose province_key matches no province, produces no rows and therefore null.
   * The three observed tables cover the province row, its cases and the widget's own row.
   */
  @Override
  public LiveData<ProvinceDataTable> selectProvinceDataByWidgetId(final int widgetId) {
    // Selecting only province.* keeps the widget table's columns out of the cursor, so the lookups
    // below find only province columns.
    final String _sql = "SELECT province.* FROM province INNER JOIN province_daily_stat_widget ON province.key_index = province_daily_stat_widget.province_key WHERE province_daily_stat_widget.widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    return db.getInvalidationTracker().createLiveData(new String[]{"province_cases","province","province_daily_stat_widget"}, true, new Callable<ProvinceDataTable>() {
      @Override
      public ProvinceDataTable call() throws Exception {
        // The province row and its cases are read in one transaction, as in the lookup by key.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "key_index");
            final int _cursorIndexOfHighRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "high_risk_cities");
            final int _cursorIndexOfMediumRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_risk_cities");
            final int _cursorIndexOfLowRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "low_risk_cities");
            final int _cursorIndexOfNoRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "no_risk_cities");
            final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // First pass records every joined province key that is not NULL, giving each an empty
            // list to fill.
            final LongSparseArray<ArrayList<ProvinceCasesTable>> _collectionProvinceCases = new LongSparseArray<ArrayList<ProvinceCasesTable>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                ArrayList<ProvinceCasesTable> _tmpProvinceCasesCollection = _collectionProvinceCases.get(_tmpKey);
                if (_tmpProvinceCasesCollection == null) {
                  _tmpProvinceCasesCollection = new ArrayList<ProvinceCasesTable>();
                  _collectionProvinceCases.put(_tmpKey, _tmpProvinceCasesCollection);
                }
              }
            }
            // Rewinds the cursor so the relation fetch and the first-row read below both start
            // from the beginning.
            _cursor.moveToPosition(-1);
            __fetchRelationshipprovinceCasesAscomDorbetecElelimDatabaseProvinceCasesTable(_collectionProvinceCases);
            final ProvinceDataTable _result;
            // Only the first joined row is mapped. If several widgets rows matched, the rest are
            // ignored.
            if(_cursor.moveToFirst()) {
              final ProvinceTable _tmpProvinceTable;
              if (!(_cursor.isNull(_cursorIndexOfKeyIndexColumn) && _cursor.isNull(_cursorIndexOfHighRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfMediumRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfLowRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfNoRiskCitiesColumn) && _cursor.isNull(_cursorIndexOfNameColumn))) {
                _tmpProvinceTable = new ProvinceTable();
                final int _tmpKeyIndexColumn;
                _tmpKeyIndexColumn = _cursor.getInt(_cursorIndexOfKeyIndexColumn);
                _tmpProvinceTable.setKeyIndexColumn(_tmpKeyIndexColumn);
                final int _tmpHighRiskCitiesColumn;
                _tmpHighRiskCitiesColumn = _cursor.getInt(_cursorIndexOfHighRiskCitiesColumn);
                _tmpProvinceTable.setHighRiskCitiesColumn(_tmpHighRiskCitiesColumn);
                final int _tmpMediumRiskCitiesColumn;
                _tmpMediumRiskCitiesColumn = _cursor.getInt(_cursorIndexOfMediumRiskCitiesColumn);
                _tmpProvinceTable.setMediumRiskCitiesColumn(_tmpMediumRiskCitiesColumn);
                final int _tmpLowRiskCitiesColumn;
                _tmpLowRiskCitiesColumn = _cursor.getInt(_cursorIndexOfLowRiskCitiesColumn);
                _tmpProvinceTable.setLowRiskCitiesColumn(_tmpLowRiskCitiesColumn);
                final int _tmpNoRiskCitiesColumn;
                _tmpNoRiskCitiesColumn = _cursor.getInt(_cursorIndexOfNoRiskCitiesColumn);
                _tmpProvinceTable.setNoRiskCitiesColumn(_tmpNoRiskCitiesColumn);
                final String _tmpNameColumn;
                _tmpNameColumn = _cursor.getString(_cursorIndexOfNameColumn);
                _tmpProvinceTable.setNameColumn(_tmpNameColumn);
              }  else  {
                _tmpProvinceTable = null;
              }
              ArrayList<ProvinceCasesTable> _tmpProvinceCasesCollection_1 = null;
              // A NULL key or a missing list falls back to a new empty list, so the result always
              // carries a non-null case list.
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                _tmpProvinceCasesCollection_1 = _collectionProvinceCases.get(_tmpKey_1);
              }
              if (_tmpProvinceCasesCollection_1 == null) {
                _tmpProvinceCasesCollection_1 = new ArrayList<ProvinceCasesTable>();
              }
              _result = new ProvinceDataTable();
              _result.setProvinceTable(_tmpProvinceTable);
              _result.setDataTableList(_tmpProvinceCasesCollection_1);
            } else {
              _result = null;
            }
            // Commits the read transaction before the cursor is closed and the transaction ends.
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
        _statement.release();
      }
    });
  }

  /**
   * Emits a widget's settings row, or null when none exists. It observes only the widget table and
   * reads outside a transaction, because the read touches a single row with no relations.
   */
  @Override
  public LiveData<ProvinceDailyStatWidgetTable> selectWidgetData(final int widgetId) {
    final String _sql = "SELECT * FROM province_daily_stat_widget WHERE widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    return db.getInvalidationTracker().createLiveData(new String[]{"province_daily_stat_widget"}, false, new Callable<ProvinceDailyStatWidgetTable>() {
      @Override
      public ProvinceDailyStatWidgetTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
          final int _cursorIndexOfProvinceKeyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province_key");
          final int _cursorIndexOfTransparencyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
          final int _cursorIndexOfIsUseCurrentLocationColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_current_location");
          final int _cursorIndexOfIsBackgroundWhiteColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_white");
          final int _cursorIndexOfIsDarkModeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dark_mode");
          final ProvinceDailyStatWidgetTable _result;
          // Only the first row is mapped. An absent widget id yields null rather than an object
          // with default values.
          if(_cursor.moveToFirst()) {
            _result = new ProvinceDailyStatWidgetTable();
            final int _tmpIdColumn;
            _tmpIdColumn = _cursor.getInt(_cursorIndexOfIdColumn);
            _result.setIdColumn(_tmpIdColumn);
            final int _tmpProvinceKeyColumn;
            _tmpProvinceKeyColumn = _cursor.getInt(_cursorIndexOfProvinceKeyColumn);
            _result.setProvinceKeyColumn(_tmpProvinceKeyColumn);
            final int _tmpTransparencyColumn;
            _tmpTransparencyColumn = _cursor.getInt(_cursorIndexOfTransparencyColumn);
            _result.setTransparencyColumn(_tmpTransparencyColumn);
            final boolean _tmpIsUseCurrentLocationColumn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUseCurrentLocationColumn);
            // Integer storage is turned back into a boolean: 0 reads as false, and any other value
            // reads as true.
            _tmpIsUseCurrentLocationColumn = _tmp != 0;
            _result.setUseCurrentLocationColumn(_tmpIsUseCurrentLocationColumn);
            final boolean _tmpIsBackgroundWhiteColumn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackgroundWhiteColumn);
            _tmpIsBackgroundWhiteColumn = _tmp_1 != 0;
            _result.setBackgroundWhiteColumn(_tmpIsBackgroundWhiteColumn);
            final boolean _tmpIsDarkModeColumn;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDarkModeColumn);
            _tmpIsDarkModeColumn = _tmp_2 != 0;
            _result.setDarkModeColumn(_tmpIsDarkModeColumn);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same read as selectWidgetData, but it runs immediately and blocks the calling thread until the
   * row is mapped.
   */
  @Override
  public ProvinceDailyStatWidgetTable selectWidgetDataSync(final int widgetId) {
    final String _sql = "SELECT * FROM province_daily_stat_widget WHERE widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // Checks for an active suspending transaction before the blocking query starts.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfProvinceKeyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province_key");
      final int _cursorIndexOfTransparencyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
      final int _cursorIndexOfIsUseCurrentLocationColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_current_location");
      final int _cursorIndexOfIsBackgroundWhiteColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_white");
      final int _cursorIndexOfIsDarkModeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dark_mode");
      final ProvinceDailyStatWidgetTable _result;
      // A missing widget id returns null, so callers must check the result before use.
      if(_cursor.moveToFirst()) {
        _result = new ProvinceDailyStatWidgetTable();
        final int _tmpIdColumn;
        _tmpIdColumn = _cursor.getInt(_cursorIndexOfIdColumn);
        _result.setIdColumn(_tmpIdColumn);
        final int _tmpProvinceKeyColumn;
        _tmpProvinceKeyColumn = _cursor.getInt(_cursorIndexOfProvinceKeyColumn);
        _result.setProvinceKeyColumn(_tmpProvinceKeyColumn);
        final int _tmpTransparencyColumn;
        _tmpTransparencyColumn = _cursor.getInt(_cursorIndexOfTransparencyColumn);
        _result.setTransparencyColumn(_tmpTransparencyColumn);
        final boolean _tmpIsUseCurrentLocationColumn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUseCurrentLocationColumn);
        _tmpIsUseCurrentLocationColumn = _tmp != 0;
        _result.setUseCurrentLocationColumn(_tmpIsUseCurrentLocationColumn);
        final boolean _tmpIsBackgroundWhiteColumn;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackgroundWhiteColumn);
        _tmpIsBackgroundWhiteColumn = _tmp_1 != 0;
        _result.setBackgroundWhiteColumn(_tmpIsBackgroundWhiteColumn);
        final boolean _tmpIsDarkModeColumn;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDarkModeColumn);
        _tmpIsDarkModeColumn = _tmp_2 != 0;
        _result.setDarkModeColumn(_tmpIsDarkModeColumn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Because the query runs only once, it is released right after the cursor closes. This
      // differs from the LiveData reads, which release in finalize.
      _statement.release();
    }
  }

  /**
   * Returns every province row. The SQL has no ORDER BY, so row order is whatever SQLite yields.
   * An empty table gives an empty list, never null.
   */
  @Override
  public List<ProvinceTable> selectAll() {
    final String _sql = "SELECT * FROM province";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "key_index");
      final int _cursorIndexOfHighRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "high_risk_cities");
      final int _cursorIndexOfMediumRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_risk_cities");
      final int _cursorIndexOfLowRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "low_risk_cities");
      final int _cursorIndexOfNoRiskCitiesColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "no_risk_cities");
      final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The list is presized from the cursor's row count, so adding every row never needs a
      // resize.
      final List<ProvinceTable> _result = new ArrayList<ProvinceTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProvinceTable _item;
        _item = new ProvinceTable();
        final int _tmpKeyIndexColumn;
        _tmpKeyIndexColumn = _cursor.getInt(_cursorIndexOfKeyIndexColumn);
        _item.setKeyIndexColumn(_tmpKeyIndexColumn);
        final int _tmpHighRiskCitiesColumn;
        _tmpHighRiskCitiesColumn = _cursor.getInt(_cursorIndexOfHighRiskCitiesColumn);
        _item.setHighRiskCitiesColumn(_tmpHighRiskCitiesColumn);
        final int _tmpMediumRiskCitiesColumn;
        _tmpMediumRiskCitiesColumn = _cursor.getInt(_cursorIndexOfMediumRiskCitiesColumn);
        _item.setMediumRiskCitiesColumn(_tmpMediumRiskCitiesColumn);
        final int _tmpLowRiskCitiesColumn;
        _tmpLowRiskCitiesColumn = _cursor.getInt(_cursorIndexOfLowRiskCitiesColumn);
        _item.setLowRiskCitiesColumn(_tmpLowRiskCitiesColumn);
        final int _tmpNoRiskCitiesColumn;
        _tmpNoRiskCitiesColumn = _cursor.getInt(_cursorIndexOfNoRiskCitiesColumn);
        _item.setNoRiskCitiesColumn(_tmpNoRiskCitiesColumn);
        final String _tmpNameColumn;
        _tmpNameColumn = _cursor.getString(_cursorIndexOfNameColumn);
        _item.setNameColumn(_tmpNameColumn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes widget rows for the given province keys. The SQL is rebuilt and compiled on every call
   * because the number of placeholders follows the list size; for example, [4, 9] becomes IN
   * (?,?).
   */
  @Override
  public void deleteWidgetsDataByProvinceKey(final List<Integer> keyList) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM province_daily_stat_widget WHERE province_key IN (");
    final int _inputSize = keyList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : keyList) {
      // A null element is bound as NULL. Under IN, NULL matches no row, so that element deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens, and only the execution runs inside it. The
    // whole IN delete is therefore a single statement.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes widget rows by id. The int array cannot hold nulls, so each id is bound directly; for
   * example, {12, 30} becomes IN (?,?).
   */
  @Override
  public void deleteWidgetsDataByWidgetId(final int[] widgetIds) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM province_daily_stat_widget WHERE widget_id IN (");
    final int _inputSize = widgetIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : widgetIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes every case row belonging to the given province keys, with one placeholder per key.
   * Null keys bind NULL and match nothing.
   */
  @Override
  public void deleteProvinceCases(final List<Integer> keyList) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM province_cases WHERE province_key IN (");
    final int _inputSize = keyList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : keyList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Appends to each list in _map the province_cases rows whose province_key equals that list's
   * key. It changes the lists in place and returns nothing. An empty map returns at once without
   * querying.
   */
  private void __fetchRelationshipprovinceCasesAscomDorbetecElelimDatabaseProvinceCasesTable(
      final LongSparseArray<ArrayList<ProvinceCasesTable>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are queried in chunks of at most 999 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into sub-maps and recurses on each. For example, with the limit at 999,
      // 2000 keys become calls of 999, 999 and 2. The sub-maps hold the caller's own list objects,
      // so the recursive calls fill the original lists.
      LongSparseArray<ArrayList<ProvinceCasesTable>> _tmpInnerMap = new LongSparseArray<ArrayList<ProvinceCasesTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        final long _tmpKey = _map.keyAt(_mapIndex);
        _tmpInnerMap.put(_tmpKey, _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipprovinceCasesAscomDorbetecElelimDatabaseProvinceCasesTable(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ProvinceCasesTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk, which the loop leaves behind whenever the key count is not
      // a multiple of the limit.
      if(_tmpIndex > 0) {
        __fetchRelationshipprovinceCasesAscomDorbetecElelimDatabaseProvinceCasesTable(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `province_key`,`month`,`total_cases`,`cases` FROM `province_cases` WHERE `province_key` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, because the keys are the only parameters in this
    // query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, one per placeholder, starting at index 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs without opening a transaction of its own. Both callers invoke it from inside the
    // transaction they already hold.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "province_key");
      // If the result has no province_key column, the method returns and every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each field index is checked for -1 below, so a column absent from the cursor leaves that
      // field at its default instead of throwing.
      final int _cursorIndexOfProvinceKeyColumn = CursorUtil.getColumnIndex(_cursor, "province_key");
      final int _cursorIndexOfMonthColumn = CursorUtil.getColumnIndex(_cursor, "month");
      final int _cursorIndexOfTotalCasesColumn = CursorUtil.getColumnIndex(_cursor, "total_cases");
      final int _cursorIndexOfNewCasesColumn = CursorUtil.getColumnIndex(_cursor, "cases");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          // Rows whose key has no list in _map are skipped. Each matched row is appended to the
          // list of the province it belongs to.
          final ArrayList<ProvinceCasesTable> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final ProvinceCasesTable _item_1;
            _item_1 = new ProvinceCasesTable();
            if (_cursorIndexOfProvinceKeyColumn != -1) {
              final int _tmpProvinceKeyColumn;
              _tmpProvinceKeyColumn = _cursor.getInt(_cursorIndexOfProvinceKeyColumn);
              _item_1.setProvinceKeyColumn(_tmpProvinceKeyColumn);
            }
            if (_cursorIndexOfMonthColumn != -1) {
              final String _tmpMonthColumn;
              _tmpMonthColumn = _cursor.getString(_cursorIndexOfMonthColumn);
              _item_1.setMonthColumn(_tmpMonthColumn);
            }
            if (_cursorIndexOfTotalCasesColumn != -1) {
              final int _tmpTotalCasesColumn;
              _tmpTotalCasesColumn = _cursor.getInt(_cursorIndexOfTotalCasesColumn);
              _item_1.setTotalCasesColumn(_tmpTotalCasesColumn);
            }
            if (_cursorIndexOfNewCasesColumn != -1) {
              final int _tmpNewCasesColumn;
              _tmpNewCasesColumn = _cursor.getInt(_cursorIndexOfNewCasesColumn);
              _item_1.setNewCasesColumn(_tmpNewCasesColumn);
            }
            // Rows are appended in cursor order. The query has no ORDER BY, so the order of cases
            // within a list is not guaranteed.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed in finally, so an early return or an exception while mapping rows
      // does not leave it open.
      _cursor.close();
    }
  }
}
