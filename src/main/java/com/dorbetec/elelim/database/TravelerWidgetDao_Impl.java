/*
 * Stores per-widget display settings (id, transparency, white-background and dark-mode flags) in
 * the traveler_widget SQLite table through Room. Writes go through one reusable insertion adapter
 * built in the constructor. Reads either return a LiveData that re-queries when the table changes
 * or return a single result while blocking, and deletes target a list of ids. Booleans are written
 * as 1 or 0, and on read any non-zero value means true. Each write runs inside its own
 * transaction, which commits only if no exception escapes.
 */
package com.dorbetec.elelim.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class TravelerWidgetDao_Impl implements TravelerWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TravelerWidgetTable> __insertionAdapterOfTravelerWidgetTable;

  public TravelerWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused by every insert. The REPLACE conflict rule makes a write with
    // a clashing key overwrite the existing row rather than throw.
    this.__insertionAdapterOfTravelerWidgetTable = new EntityInsertionAdapter<TravelerWidgetTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `traveler_widget` (`widget_id`,`transparency`,`is_background_white`,`is_dark_mode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TravelerWidgetTable value) {
        // Placeholder positions follow the column list in the query: 1 is the id, 2 transparency,
        // 3 the background flag and 4 the dark-mode flag. Reordering either side breaks the
        // mapping.
        stmt.bindLong(1, value.getIdColumn());
        stmt.bindLong(2, value.getTransparencyColumn());
        final int _tmp;
        _tmp = value.isBackgroundWhiteColumn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDarkModeColumn() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
  }

  @Override
  public void insert(final TravelerWidgetTable traveler) {
    // Rejects calls made while a coroutine transaction is suspended. Calling
    // setTransactionSuccessful before endTransaction is what commits, so an exception from the
    // insert rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTravelerWidgetTable.insert(traveler);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<TravelerWidgetTable> select(final int widgetId) {
    final String _sql = "SELECT * FROM traveler_widget WHERE widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // The query runs again on each invalidation of traveler_widget. The LiveData therefore emits
    // fresh settings after any write to that table, and null when no row has the given id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"traveler_widget"}, false, new Callable<TravelerWidgetTable>() {
      @Override
      public TravelerWidgetTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
          final int _cursorIndexOfTransparencyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
          final int _cursorIndexOfIsBackgroundWhiteColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_white");
          final int _cursorIndexOfIsDarkModeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dark_mode");
          final TravelerWidgetTable _result;
          // Only the first matching row is read; any later rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new TravelerWidgetTable();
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
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public TravelerWidgetTable selectSync(final int widgetId) {
    final String _sql = "SELECT * FROM traveler_widget WHERE widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfTransparencyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
      final int _cursorIndexOfIsBackgroundWhiteColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_white");
      final int _cursorIndexOfIsDarkModeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dark_mode");
      final TravelerWidgetTable _result;
      if(_cursor.moveToFirst()) {
        _result = new TravelerWidgetTable();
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
      _statement.release();
    }
  }

  @Override
  public void deleteAll(final int[] widgetIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM traveler_widget WHERE widget_id IN (");
    final int _inputSize = widgetIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : widgetIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The statement is compiled before the transaction starts, and only its execution is wrapped,
    // so a failure leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
