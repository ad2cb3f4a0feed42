package com.dorbetec.elelim.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import b.f.e_2;
import b.w.b_2;
import b.w.c_2;
import b.w.i;
import b.w.k;
import b.y.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ProvinceDao over the `province`, `province_cases` and `province_daily_stat_widget`
 * tables. Every write here runs in its own transaction: it commits only if the statement finishes,
 * and rolls back if it throws.
 */
@SuppressWarnings("unchecked")
public final class ProvinceDao_Impl extends ProvinceDao {
  private final i db;

  private final c_2<ProvinceTable> insertionAdapterOfProvinceTable;

  private final c_2<ProvinceCasesTable> insertionAdapterOfProvinceCasesTable;

  private final c_2<ProvinceDailyStatWidgetTable> insertionAdapterOfProvinceDailyStatWidgetTable;

  private final b_2<ProvinceTable> deletionAdapterOfProvinceTable;

  private final b_2<ProvinceNameUpdateTable> updateAdapterOfProvinceNameUpdateTableAsProvinceTable;

  public ProvinceDao_Impl(i __db) {
    this.db = __db;
    this.insertionAdapterOfProvinceTable = new c_2<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that hits a unique constraint replace the stored row
        // instead of failing. Saving a province again therefore overwrites it rather than raising
        // an error.
        return "INSERT OR REPLACE INTO `province` (`key_index`,`high_risk_cities`,`medium_risk_cities`,`low_risk_cities`,`no_risk_cities`,`name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 statement, ProvinceTable value) {
        // The bind positions 1 to 6 follow the column order in the INSERT text. Reordering either
        // one without the other writes values into the wrong columns.
        final long _tmp;
        _tmp = value.getKeyIndexColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(1, _tmp);
        final long _tmp_1;
        _tmp_1 = value.getHighRiskCitiesColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(2, _tmp_1);
        final long _tmp_2;
        _tmp_2 = value.getMediumRiskCitiesColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(3, _tmp_2);
        final long _tmp_3;
        _tmp_3 = value.getLowRiskCitiesColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(4, _tmp_3);
        final long _tmp_4;
        _tmp_4 = value.getNoRiskCitiesColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(5, _tmp_4);
        // A null name is stored as SQL NULL, and selectAll reads it back as a null name.
        if (value.getNameColumn() == null) {
          ((b.y.a.g.e_2)statement).c.bindNull(6);
        } else {
          final String _tmp_5;
          _tmp_5 = value.getNameColumn();
          ((b.y.a.g.e_2)statement).c.bindString(6, _tmp_5);
        }
      }
    };
    this.insertionAdapterOfProvinceCasesTable = new c_2<ProvinceCasesTable>(__db) {
      @Override
      public String createQuery() {
        // Rows are replaced on conflict here too, so re-inserting cases for the same unique key
        // overwrites the stored month and counts.
        return "INSERT OR REPLACE INTO `province_cases` (`province_key`,`month`,`total_cases`,`cases`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(f_2 statement, ProvinceCasesTable value) {
        final long _tmp;
        _tmp = value.getProvinceKeyColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(1, _tmp);
        // A null month is stored as SQL NULL rather than as an empty string.
        if (value.getMonthColumn() == null) {
          ((b.y.a.g.e_2)statement).c.bindNull(2);
        } else {
          final String _tmp_1;
          _tmp_1 = value.getMonthColumn();
          ((b.y.a.g.e_2)statement).c.bindString(2, _tmp_1);
        }
        final long _tmp_2;
        _tmp_2 = value.getTotalCasesColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(3, _tmp_2);
        final long _tmp_3;
        _tmp_3 = value.getNewCasesColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(4, _tmp_3);
      }
    };
    this.insertionAdapterOfProvinceDailyStatWidgetTable = new c_2<ProvinceDailyStatWidgetTable>(__db) {
      @Override
      public String createQuery() {
        // Saving a widget again with an existing unique key replaces its whole row, including all
        // three flags.
        return "INSERT OR REPLACE INTO `province_daily_stat_widget` (`widget_id`,`province_key`,`transparency`,`use_current_location`,`is_background_white`,`is_dark_mode`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 statement,
          ProvinceDailyStatWidgetTable value) {
        final long _tmp;
        _tmp = value.getIdColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(1, _tmp);
        final long _tmp_1;
        _tmp_1 = value.getProvinceKeyColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(2, _tmp_1);
        final long _tmp_2;
        _tmp_2 = value.getTransparencyColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(3, _tmp_2);
        // The flags are stored as 1 or 0. The readers treat any non-zero value as true, so a
        // stored 2 also reads back as true.
        final int _tmp_3;
        _tmp_3 = value.isUseCurrentLocationColumn() ? 1 : 0;
        ((b.y.a.g.e_2)statement).c.bindLong(4, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBackgroundWhiteColumn() ? 1 : 0;
        ((b.y.a.g.e_2)statement).c.bindLong(5, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDarkModeColumn() ? 1 : 0;
        ((b.y.a.g.e_2)statement).c.bindLong(6, _tmp_5);
      }
    };
    this.deletionAdapterOfProvinceTable = new b_2<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so a delete removes the row with that key_index whatever the
        // other fields of the passed object hold.
        return "DELETE FROM `province` WHERE `key_index` = ?";
      }

      @Override
      public void bind(f_2 statement, ProvinceTable value) {
        final long _tmp;
        _tmp = value.getKeyIndexColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(1, _tmp);
      }
    };
    this.updateAdapterOfProvinceNameUpdateTableAsProvinceTable = new b_2<ProvinceNameUpdateTable>(__db) {
      @Override
      public String createQuery() {
        // key_index is both set and matched, and the same key is bound at positions 1 and 3. In
        // effect the key stays as it is and only the name changes. An object whose key matches no
        // row updates nothing. A constraint violation aborts the statement, which rolls back the
        // enclosing transaction.
        return "UPDATE OR ABORT `province` SET `key_index` = ?,`name` = ? WHERE `key_index` = ?";
      }

      @Override
      public void bind(f_2 statement, ProvinceNameUpdateTable value) {
        final long _tmp;
        _tmp = value.getKeyIndexColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(1, _tmp);
        if (value.getNameColumn() == null) {
          ((b.y.a.g.e_2)statement).c.bindNull(2);
        } else {
          final String _tmp_1;
          _tmp_1 = value.getNameColumn();
          ((b.y.a.g.e_2)statement).c.bindString(2, _tmp_1);
        }
        final long _tmp_2;
        _tmp_2 = value.getKeyIndexColumn();
        ((b.y.a.g.e_2)statement).c.bindLong(3, _tmp_2);
      }
    };
  }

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

  @Override
  public void insertAll(final List<ProvinceTable> provinceTableList,
      final List<ProvinceNameUpdateTable> provinceNameUpdateTableList) {
    // The inherited method may run several writes; the transaction makes all of them commit or
    // roll back together.
    db.beginTransaction();
    try {
      super.insertAll(provinceTableList, provinceNameUpdateTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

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

  @Override
  public void insertProvinceData(final ProvinceDataTable provinceDataTable) {
    // The inherited method's writes are wrapped in one transaction, so they commit or roll back as
    // a unit.
    db.beginTransaction();
    try {
      super.insertProvinceData(provinceDataTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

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

  @Override
  public void deleteAll(final List<ProvinceTable> provinceTableList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All listed rows are deleted inside one transaction, so a failure part way leaves every row
      // in place.
      deletionAdapterOfProvinceTable.handleMultiple(provinceTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ProvinceNameUpdateTable> provinceNameUpdateTableList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All names are updated in one transaction; an abort on any element undoes the earlier ones.
      updateAdapterOfProvinceNameUpdateTableAsProvinceTable.handleMultiple(provinceNameUpdateTableList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<ProvinceDataTable> selectProvinceDataByProvinceKey(final int key) {
    // Returns the province with its case rows. Changes to either `province` or `province_cases`
    // rerun the query.
    final String _sql = "SELECT * FROM province WHERE key_index = ?";
    final k _statement = k.r(_sql, 1);
    int _argIndex = 1;
    _statement.s(_argIndex, key);
    return db.getInvalidationTracker().b(new String[]{"province_cases","province"}, true, new Callable<ProvinceDataTable>() {
      @Override
      public ProvinceDataTable call() throws Exception {
        // The province row and its cases are read inside one transaction, so both come from the
        // same state of the database.
        db.beginTransaction();
        try {
          final Cursor _cursor = b.w.q.b_2.b(db, _statement, true, null);
          try {
            final int _cursorIndexOfKeyIndexColumn = b.u.b_2.m(_cursor, "key_index");
            final int _cursorIndexOfHighRiskCitiesColumn = b.u.b_2.m(_cursor, "high_risk_cities");
            final int _cursorIndexOfMediumRiskCitiesColumn = b.u.b_2.m(_cursor, "medium_risk_cities");
            final int _cursorIndexOfLowRiskCitiesColumn = b.u.b_2.m(_cursor, "low_risk_cities");
            final int _cursorIndexOfNoRiskCitiesColumn = b.u.b_2.m(_cursor, "no_risk_cities");
            final int _cursorIndexOfNameColumn = b.u.b_2.m(_cursor, "name");
            final e_2<ArrayList<ProvinceCasesTable>> _collectionProvinceCases = new e_2<ArrayList<ProvinceCasesTable>>(10);
            // First pass: each non-null key gets an empty list, so the fetch below only adds rows
            // for those keys.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                ArrayList<ProvinceCasesTable> _tmpProvinceCasesCollection = _collectionProvinceCases.d(_tmpKey);
                if (_tmpProvinceCasesCollection == null) {
                  _tmpProvinceCasesCollection = new ArrayList<ProvinceCasesTable>();
                  _collectionProvinceCases.g(_tmpKey, _tmpProvinceCasesCollection);
                }
              }
            }
            // The cursor is rewound because the first pass left it after the last row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipprovinceCasesAscomSrinElelimDatabaseProvinceCasesTable(_collectionProvinceCases);
            final ProvinceDataTable _result;
            // Only the first row is used. When no province has the key, the LiveData value is
            // null.
            if(_cursor.moveToFirst()) {
              final ProvinceTable _tmpProvinceTable;
              // The province object is null only when all six columns are NULL; the result itself
              // is still built.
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
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                _tmpProvinceCasesCollection_1 = _collectionProvinceCases.d(_tmpKey_1);
              }
              // A null key or a key without case rows gives an empty list, never a null one, so
              // readers need not null-check it.
              if (_tmpProvinceCasesCollection_1 == null) {
                _tmpProvinceCasesCollection_1 = new ArrayList<ProvinceCasesTable>();
              }
              _result = new ProvinceDataTable();
              _result.setProvinceTable(_tmpProvinceTable);
              _result.setDataTableList(_tmpProvinceCasesCollection_1);
            } else {
              _result = null;
            }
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
        _statement.v();
      }
    });
  }

  @Override
  public LiveData<ProvinceDataTable> selectProvinceDataByWidgetId(final int widgetId) {
    // The join maps a widget to its province, so the result is the same shape as in
    // selectProvinceDataByProvinceKey. A widget id with no row, or whose province_key has no
    // matching province, yields null.
    final String _sql = "SELECT province.* FROM province INNER JOIN province_daily_stat_widget ON province.key_index = province_daily_stat_widget.province_key WHERE province_daily_stat_widget.widget_id = ?";
    final k _statement = k.r(_sql, 1);
    int _argIndex = 1;
    _statement.s(_argIndex, widgetId);
    // `province_daily_stat_widget` is watched as well, so rebinding a widget to another province
    // refreshes the value.
    return db.getInvalidationTracker().b(new String[]{"province_cases","province","province_daily_stat_widget"}, true, new Callable<ProvinceDataTable>() {
      @Override
      public ProvinceDataTable call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = b.w.q.b_2.b(db, _statement, true, null);
          try {
            final int _cursorIndexOfKeyIndexColumn = b.u.b_2.m(_cursor, "key_index");
            final int _cursorIndexOfHighRiskCitiesColumn = b.u.b_2.m(_cursor, "high_risk_cities");
            final int _cursorIndexOfMediumRiskCitiesColumn = b.u.b_2.m(_cursor, "medium_risk_cities");
            final int _cursorIndexOfLowRiskCitiesColumn = b.u.b_2.m(_cursor, "low_risk_cities");
            final int _cursorIndexOfNoRiskCitiesColumn = b.u.b_2.m(_cursor, "no_risk_cities");
            final int _cursorIndexOfNameColumn = b.u.b_2.m(_cursor, "name");
            final e_2<ArrayList<ProvinceCasesTable>> _collectionProvinceCases = new e_2<ArrayList<ProvinceCasesTable>>(10);
            // Keys are collected first so that the case rows can be fetched for them in a single
            // query.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                ArrayList<ProvinceCasesTable> _tmpProvinceCasesCollection = _collectionProvinceCases.d(_tmpKey);
                if (_tmpProvinceCasesCollection == null) {
                  _tmpProvinceCasesCollection = new ArrayList<ProvinceCasesTable>();
                  _collectionProvinceCases.g(_tmpKey, _tmpProvinceCasesCollection);
                }
              }
            }
            // Rewound because the collecting loop left the cursor after the last row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipprovinceCasesAscomSrinElelimDatabaseProvinceCasesTable(_collectionProvinceCases);
            final ProvinceDataTable _result;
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
              if (!_cursor.isNull(_cursorIndexOfKeyIndexColumn)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfKeyIndexColumn);
                _tmpProvinceCasesCollection_1 = _collectionProvinceCases.d(_tmpKey_1);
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
        _statement.v();
      }
    });
  }

  @Override
  public LiveData<ProvinceDailyStatWidgetTable> selectWidgetData(final int widgetId) {
    final String _sql = "SELECT * FROM province_daily_stat_widget WHERE widget_id = ?";
    final k _statement = k.r(_sql, 1);
    int _argIndex = 1;
    _statement.s(_argIndex, widgetId);
    // Only the widget table is watched, and no transaction is opened because a single table is
    // read.
    return db.getInvalidationTracker().b(new String[]{"province_daily_stat_widget"}, false, new Callable<ProvinceDailyStatWidgetTable>() {
      @Override
      public ProvinceDailyStatWidgetTable call() throws Exception {
        final Cursor _cursor = b.w.q.b_2.b(db, _statement, false, null);
        try {
          final int _cursorIndexOfIdColumn = b.u.b_2.m(_cursor, "widget_id");
          final int _cursorIndexOfProvinceKeyColumn = b.u.b_2.m(_cursor, "province_key");
          final int _cursorIndexOfTransparencyColumn = b.u.b_2.m(_cursor, "transparency");
          final int _cursorIndexOfIsUseCurrentLocationColumn = b.u.b_2.m(_cursor, "use_current_location");
          final int _cursorIndexOfIsBackgroundWhiteColumn = b.u.b_2.m(_cursor, "is_background_white");
          final int _cursorIndexOfIsDarkModeColumn = b.u.b_2.m(_cursor, "is_dark_mode");
          final ProvinceDailyStatWidgetTable _result;
          // An unknown widget id gives null, not a default widget.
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
        }
      }

      @Override
      public void finalize() {
        _statement.v();
      }
    });
  }

  @Override
  public ProvinceDailyStatWidgetTable selectWidgetDataSync(final int widgetId) {
    final String _sql = "SELECT * FROM province_daily_stat_widget WHERE widget_id = ?";
    final k _statement = k.r(_sql, 1);
    int _argIndex = 1;
    _statement.s(_argIndex, widgetId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = b.w.q.b_2.b(db, _statement, false, null);
    try {
      final int _cursorIndexOfIdColumn = b.u.b_2.m(_cursor, "widget_id");
      final int _cursorIndexOfProvinceKeyColumn = b.u.b_2.m(_cursor, "province_key");
      final int _cursorIndexOfTransparencyColumn = b.u.b_2.m(_cursor, "transparency");
      final int _cursorIndexOfIsUseCurrentLocationColumn = b.u.b_2.m(_cursor, "use_current_location");
      final int _cursorIndexOfIsBackgroundWhiteColumn = b.u.b_2.m(_cursor, "is_background_white");
      final int _cursorIndexOfIsDarkModeColumn = b.u.b_2.m(_cursor, "is_dark_mode");
      final ProvinceDailyStatWidgetTable _result;
      // Only the first matching row is read; a missing widget returns null.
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
      _statement.v();
    }
  }

  @Override
  public List<ProvinceTable> selectAll() {
    final String _sql = "SELECT * FROM province";
    final k _statement = k.r(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = b.w.q.b_2.b(db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyIndexColumn = b.u.b_2.m(_cursor, "key_index");
      final int _cursorIndexOfHighRiskCitiesColumn = b.u.b_2.m(_cursor, "high_risk_cities");
      final int _cursorIndexOfMediumRiskCitiesColumn = b.u.b_2.m(_cursor, "medium_risk_cities");
      final int _cursorIndexOfLowRiskCitiesColumn = b.u.b_2.m(_cursor, "low_risk_cities");
      final int _cursorIndexOfNoRiskCitiesColumn = b.u.b_2.m(_cursor, "no_risk_cities");
      final int _cursorIndexOfNameColumn = b.u.b_2.m(_cursor, "name");
      // The list is presized to the row count, so filling it does not grow it.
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
      _statement.v();
    }
  }

  @Override
  public void deleteWidgetsDataByProvinceKey(final List<Integer> keyList) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM province_daily_stat_widget WHERE province_key IN (");
    final int _inputSize = keyList.size();
    b.w.q.c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : keyList) {
      // A null element is bound as NULL. In SQL, `province_key IN (NULL)` is never true, so a null
      // matches no row.
      if (_item == null) {
        ((b.y.a.g.e_2)_stmt).c.bindNull(_argIndex);
      } else {
        ((b.y.a.g.e_2)_stmt).c.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction opens; only the execution runs
    // inside it.
    db.beginTransaction();
    try {
      ((b.y.a.g.f_2)_stmt).n();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteWidgetsDataByWidgetId(final int[] widgetIdIntArray) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM province_daily_stat_widget WHERE widget_id IN (");
    final int _inputSize = widgetIdIntArray.length;
    b.w.q.c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : widgetIdIntArray) {
      ((b.y.a.g.e_2)_stmt).c.bindLong(_argIndex, _item);
      _argIndex++;
    }
    db.beginTransaction();
    try {
      ((b.y.a.g.f_2)_stmt).n();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes all case rows for the listed provinces; the `province` rows themselves stay.
   */
  @Override
  public void deleteProvinceCases(final List<Integer> keyList) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM province_cases WHERE province_key IN (");
    final int _inputSize = keyList.size();
    b.w.q.c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : keyList) {
      // A null key is bound as NULL and so deletes nothing.
      if (_item == null) {
        ((b.y.a.g.e_2)_stmt).c.bindNull(_argIndex);
      } else {
        ((b.y.a.g.e_2)_stmt).c.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      ((b.y.a.g.f_2)_stmt).n();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Fills the lists already stored in _map with the `province_cases` rows for their keys. Keys
   * absent from _map are never added.
   */
  private void __fetchRelationshipprovinceCasesAscomSrinElelimDatabaseProvinceCasesTable(
      final e_2<ArrayList<ProvinceCasesTable>> _map) {
    // An empty key set runs no query.
    if (_map.h() == 0) {
      return;
    }
    // Large key sets are queried in chunks of at most 999 keys.
    if (_map.h() > 999) {
      e_2<ArrayList<ProvinceCasesTable>> _tmpInnerMap = new e_2<ArrayList<ProvinceCasesTable>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.h();
      while (_mapIndex < _limit) {
        final long _tmpKey = _map.f(_mapIndex);
        // Each chunk is handed the lists taken from _map. The chunk maps are dropped after each
        // call, so results are kept only through those lists.
        _tmpInnerMap.g(_tmpKey, _map.i(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // A chunk never holds more than 999 keys, so this call takes the single-query path below
          // and does not split again.
          __fetchRelationshipprovinceCasesAscomSrinElelimDatabaseProvinceCasesTable(_tmpInnerMap);
          _tmpInnerMap = new e_2<ArrayList<ProvinceCasesTable>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipprovinceCasesAscomSrinElelimDatabaseProvinceCasesTable(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // The query binds one parameter per key. The chunking above keeps that count at or under 999,
    // the limit SQLite applies by default to parameters in a statement.
    _stringBuilder.append("SELECT `province_key`,`month`,`total_cases`,`cases` FROM `province_cases` WHERE `province_key` IN (");
    final int _inputSize = _map.h();
    b.w.q.c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final k _stmt = k.r(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.h(); i++) {
      long _item = _map.f(i);
      _stmt.s(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = b.w.q.b_2.b(db, _stmt, false, null);
    try {
      // If the key column lookup gives -1, the method returns with every list left as it was,
      // empty for a fresh map.
      final int _itemKeyIndex = b.u.b_2.l(_cursor, "province_key");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfProvinceKeyColumn = b.u.b_2.l(_cursor, "province_key");
      final int _cursorIndexOfMonthColumn = b.u.b_2.l(_cursor, "month");
      final int _cursorIndexOfTotalCasesColumn = b.u.b_2.l(_cursor, "total_cases");
      final int _cursorIndexOfNewCasesColumn = b.u.b_2.l(_cursor, "cases");
      while (_cursor.moveToNext()) {
        // Rows with a NULL key, or with a key that has no list in _map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ProvinceCasesTable> _tmpRelation = _map.d(_tmpKey_1);
          if (_tmpRelation != null) {
            final ProvinceCasesTable _item_1;
            _item_1 = new ProvinceCasesTable();
            // Each field is set only when its column was found, so an unfound column leaves the
            // object's default for that field.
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
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
