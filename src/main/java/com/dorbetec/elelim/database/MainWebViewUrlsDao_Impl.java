/*
 * Implements MainWebViewUrlsDao with Room over the web_view_urls table, which holds four URLs
 * keyed by id. insert writes a whole row with INSERT OR REPLACE inside a transaction, so saving an
 * object with an existing id overwrites all five columns, and a null field becomes NULL. Each of
 * the four select methods reads one column of row 1 and returns LiveData from the invalidation
 * tracker, which reruns that query whenever web_view_urls changes while the LiveData is observed.
 */
package com.dorbetec.elelim.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class MainWebViewUrlsDao_Impl implements MainWebViewUrlsDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and its binding logic; created once in the constructor and reused by each
   * insert call.
   */
  private final EntityInsertionAdapter<MainWebViewUrlsTable> __insertionAdapterOfMainWebViewUrlsTable;

  public MainWebViewUrlsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMainWebViewUrlsTable = new EntityInsertionAdapter<MainWebViewUrlsTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a second insert with the same id replace the stored row instead of
        // failing on the key.
        return "INSERT OR REPLACE INTO `web_view_urls` (`id`,`dashboard_url`,`health_service_url`,`well_being_url`,`vaccine_news_url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MainWebViewUrlsTable value) {
        // Placeholders are 1-based and follow the column order in createQuery; id is a primitive
        // int and is always bound, while each URL is bound as NULL when the field is null.
        stmt.bindLong(1, value.getIdColumn());
        if (value.getDashboardUrlColumn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDashboardUrlColumn());
        }
        if (value.getHealthServiceUrlColumn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHealthServiceUrlColumn());
        }
        if (value.getWellBeingUrlColumn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWellBeingUrlColumn());
        }
        if (value.getVaccineNewsUrlColumn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVaccineNewsUrlColumn());
        }
      }
    };
  }

  @Override
  public void insert(MainWebViewUrlsTable urls) {
    // endTransaction in finally runs even if the insert throws, and without
    // setTransactionSuccessful having been reached the transaction is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMainWebViewUrlsTable.insert(urls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<String> selectDashboardUrl() {
    // Fixed to id 1, the default id in MainWebViewUrlsTable; a row stored under any other id is
    // never read here.
    final String _sql = "SELECT dashboard_url FROM web_view_urls WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query does not run inside a transaction; each invalidation of
    // web_view_urls reruns call() on Room's background executor.
    return __db.getInvalidationTracker().createLiveData(new String[]{"web_view_urls"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          String _result = null;
          // An empty table has no first row, so observers get null rather than an exception; a
          // stored NULL column also comes back as null.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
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
  public LiveData<String> selectHealthServiceUrl() {
    // Same pattern as selectDashboardUrl, reading health_service_url of row 1.
    final String _sql = "SELECT health_service_url FROM web_view_urls WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"web_view_urls"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          String _result = null;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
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
  public LiveData<String> selectVaccineNewsUrl() {
    // Same pattern as selectDashboardUrl, reading vaccine_news_url of row 1.
    final String _sql = "SELECT vaccine_news_url FROM web_view_urls WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"web_view_urls"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          String _result = null;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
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
  public LiveData<String> selectWellBeingUrl() {
    // Same pattern as selectDashboardUrl, reading well_being_url of row 1.
    final String _sql = "SELECT well_being_url FROM web_view_urls WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"web_view_urls"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          String _result = null;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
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
}
