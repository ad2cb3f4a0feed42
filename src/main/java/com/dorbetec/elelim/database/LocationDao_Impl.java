/*
 * Implements LocationDao on Room's runtime. Inserts and deletes go through two statement adapters
 * built once in the constructor; each query method binds its arguments into a pooled
 * RoomSQLiteQuery and maps cursor rows back to LocationTable objects; each transaction method of
 * LocationDao is wrapped in begin, mark successful and end around the superclass logic. The plain
 * insert and delete methods open their own transactions too; called from inside a wrapped method
 * they nest, so nothing commits until the outermost endTransaction runs after
 * setTransactionSuccessful. The LiveData queries rerun whenever the location table is invalidated.
 */
package com.dorbetec.elelim.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocationDao_Impl extends LocationDao {
    /**
     * Database passed to the superclass and kept for the transactions, queries and invalidation
     * tracker used below.
     */
    private final RoomDatabase __db;

    /**
     * Turns each LocationTable into one execution of the INSERT OR REPLACE statement returned by
     * createQuery.
     */
    private final EntityInsertionAdapter<LocationTable> __insertionAdapterOfLocationTable;

    /**
     * Deletes by composite primary key only; the other fields of the passed objects are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<LocationTable> __deletionAdapterOfLocationTable;

    public LocationDao_Impl(AppDatabase __db) {
        super(__db);
        this.__db = __db;
        this.__insertionAdapterOfLocationTable = new EntityInsertionAdapter<LocationTable>(__db) {
            @Override
            public String createQuery() {
                // The placeholder order fixes the bind indexes in bind: 1 to 4 are the text
                // fields, 5 the flag, 6 and 7 the key.
                return "INSERT OR REPLACE INTO `location` (`name`,`city`,`province`,`zone`,`bookmarked`,`location_key_index`,`location_type`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationTable value) {
                // Null strings go through bindNull, since bindString does not accept null.
                if (value.getNameColumn() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getNameColumn());
                }
                if (value.getCityColumn() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCityColumn());
                }
                if (value.getProvinceColumn() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProvinceColumn());
                }
                if (value.getZoneColumn() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getZoneColumn());
                }
                final int _tmp;
                // The boolean is stored as an integer, 1 for true and 0 for false, and read back
                // as nonzero in the queries below.
                _tmp = value.isBookmarkedColumn() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final LocationTable.Id _tmpIdColumn = value.getIdColumn();
                // With no Id object both key columns are bound as NULL; otherwise the key index is
                // a primitive and always has a value.
                if (_tmpIdColumn != null) {
                    stmt.bindLong(6, _tmpIdColumn.getKeyIndexColumn());
                    if (_tmpIdColumn.getTypeColumn() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpIdColumn.getTypeColumn());
                    }
                } else {
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                }
            }
        };
        this.__deletionAdapterOfLocationTable = new EntityDeletionOrUpdateAdapter<LocationTable>(__db) {
            @Override
            public String createQuery() {
                // Matches the entity's two-column primary key, so at most one row is removed per
                // object.
                return "DELETE FROM `location` WHERE `location_key_index` = ? AND `location_type` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationTable value) {
                // Same null handling as insertion; a NULL key never equals anything in SQL, so
                // such an object deletes nothing.
                final LocationTable.Id _tmpIdColumn = value.getIdColumn();
                if (_tmpIdColumn != null) {
                    stmt.bindLong(1, _tmpIdColumn.getKeyIndexColumn());
                    if (_tmpIdColumn.getTypeColumn() == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, _tmpIdColumn.getTypeColumn());
                    }
                } else {
                    stmt.bindNull(1);
                    stmt.bindNull(2);
                }
            }
        };
    }

    @Override
    public void insert(final LocationTable table) {
        // Room's guard against mixing with a suspending transaction; the insert then commits only
        // if it returns without throwing, because endTransaction without setTransactionSuccessful
        // rolls back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocationTable.insert(table);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<LocationTable> tables) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows are inserted in one transaction, so a failure on any row rolls back the
            // whole list.
            __insertionAdapterOfLocationTable.insert(tables);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<LocationTable> tables) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per object; the count it returns is not used,
            // and an empty list deletes nothing.
            __deletionAdapterOfLocationTable.handleMultiple(tables);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBookmarked(final LocationTable bookmarkedLocation) {
        // The superclass body runs inside this transaction, so its insert and mapping calls join
        // it and are undone together if any of them throws.
        __db.beginTransaction();
        try {
            super.deleteBookmarked(bookmarkedLocation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateBookmarked(final LocationTable oldBookmarkedLocation,
            final LocationTable newBookmarkedLocation) {
        __db.beginTransaction();
        try {
            // Both inserts and the mapping move commit together or not at all.
            super.updateBookmarked(oldBookmarkedLocation, newBookmarkedLocation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertCurrentLocation(final List<LocationTable> locationList, final int keyIndex,
            final String type) {
        __db.beginTransaction();
        try {
            // The superclass loop commits only as a whole; one failing insert undoes the mapping
            // moves already made for earlier locations.
            super.insertCurrentLocation(locationList, keyIndex, type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<LocationTable> tables, final List<LocationTable> newTables) {
        __db.beginTransaction();
        try {
            // Deletes and inserts commit together, so the deletes are undone if the inserts fail.
            super.updateAll(tables, newTables);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertLocations(final List<LocationTable> locationList) {
        __db.beginTransaction();
        try {
            // The read, the mapping deletion and updateAll share this one transaction, so a
            // failure in any step rolls back all of them.
            super.insertLocations(locationList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LocationTable selectSync(int keyIndex, String type) {
        final String _sql = "SELECT * FROM location WHERE location_key_index = ? AND location_type = ?";
        // Taken from Room's pool with room for two arguments; the finally block releases it after
        // closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, keyIndex);
        _argIndex = 2;
        // A null type binds NULL, and since NULL never equals a stored value the query finds no
        // row and the method returns null.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        // Blocking query on the calling thread; false means the cursor is not copied into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading, and a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCityColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfProvinceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
            final int _cursorIndexOfZoneColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
            final int _cursorIndexOfBookmarkedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
            final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key_index");
            final int _cursorIndexOfTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
            final LocationTable _result;
            // Only the first row is read; the composite primary key allows at most one match, and
            // no match yields null.
            if (_cursor.moveToFirst()) {
                final LocationTable.Id _tmpIdColumn = new LocationTable.Id();
                // The key is rebuilt into a fresh Id object first, since it is embedded and not a
                // column of its own.
                _tmpIdColumn.setKeyIndexColumn(_cursor.getInt(_cursorIndexOfKeyIndexColumn));
                _tmpIdColumn.setTypeColumn(_cursor.getString(_cursorIndexOfTypeColumn));
                _result = new LocationTable();
                _result.setNameColumn(_cursor.getString(_cursorIndexOfNameColumn));
                _result.setCityColumn(_cursor.getString(_cursorIndexOfCityColumn));
                _result.setProvinceColumn(_cursor.getString(_cursorIndexOfProvinceColumn));
                _result.setZoneColumn(_cursor.getString(_cursorIndexOfZoneColumn));
                final boolean _tmpBookmarkedColumn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBookmarkedColumn);
                _tmpBookmarkedColumn = _tmp != 0;
                _result.setBookmarkedColumn(_tmpBookmarkedColumn);
                _result.setIdColumn(_tmpIdColumn);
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
    public LiveData<LocationTable> select(int keyIndex, String type) {
        final String _sql = "SELECT * FROM location WHERE location_key_index = ? AND location_type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, keyIndex);
        _argIndex = 2;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // The LiveData reruns the callable each time the location table is invalidated while it is
        // observed; false means the query is not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"location"}, false, new Callable<LocationTable>() {
            @Override
            public LocationTable call() throws Exception {
                // The same bound statement is reused on every rerun, so only the cursor is closed
                // here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCityColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfProvinceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
                    final int _cursorIndexOfZoneColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
                    final int _cursorIndexOfBookmarkedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
                    final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key_index");
                    final int _cursorIndexOfTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
                    final LocationTable _result;
                    if (_cursor.moveToFirst()) {
                        final LocationTable.Id _tmpIdColumn = new LocationTable.Id();
                        _tmpIdColumn.setKeyIndexColumn(_cursor.getInt(_cursorIndexOfKeyIndexColumn));
                        _tmpIdColumn.setTypeColumn(_cursor.getString(_cursorIndexOfTypeColumn));
                        _result = new LocationTable();
                        _result.setNameColumn(_cursor.getString(_cursorIndexOfNameColumn));
                        _result.setCityColumn(_cursor.getString(_cursorIndexOfCityColumn));
                        _result.setProvinceColumn(_cursor.getString(_cursorIndexOfProvinceColumn));
                        _result.setZoneColumn(_cursor.getString(_cursorIndexOfZoneColumn));
                        final boolean _tmpBookmarkedColumn;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBookmarkedColumn);
                        _tmpBookmarkedColumn = _tmp != 0;
                        _result.setBookmarkedColumn(_tmpBookmarkedColumn);
                        _result.setIdColumn(_tmpIdColumn);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement lives as long as the LiveData and is released only when this
                // callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<LocationTable>> selectBookmarked() {
        // Rows with any nonzero flag pass, in ascending key index order; an empty table yields an
        // empty list.
        final String _sql = "SELECT * FROM location WHERE bookmarked ORDER BY location_key_index";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"location"}, false, new Callable<List<LocationTable>>() {
            @Override
            public List<LocationTable> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCityColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfProvinceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
                    final int _cursorIndexOfZoneColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
                    final int _cursorIndexOfBookmarkedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
                    final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key_index");
                    final int _cursorIndexOfTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
                    // Sized from the cursor count so the list need not grow while rows are added.
                    final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocationTable _item;
                        final LocationTable.Id _tmpIdColumn;
                        _tmpIdColumn = new LocationTable.Id();
                        _tmpIdColumn.setKeyIndexColumn(_cursor.getInt(_cursorIndexOfKeyIndexColumn));
                        _tmpIdColumn.setTypeColumn(_cursor.getString(_cursorIndexOfTypeColumn));
                        _item = new LocationTable();
                        _item.setNameColumn(_cursor.getString(_cursorIndexOfNameColumn));
                        _item.setCityColumn(_cursor.getString(_cursorIndexOfCityColumn));
                        _item.setProvinceColumn(_cursor.getString(_cursorIndexOfProvinceColumn));
                        _item.setZoneColumn(_cursor.getString(_cursorIndexOfZoneColumn));
                        final boolean _tmpBookmarkedColumn;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBookmarkedColumn);
                        _tmpBookmarkedColumn = _tmp != 0;
                        _item.setBookmarkedColumn(_tmpBookmarkedColumn);
                        _item.setIdColumn(_tmpIdColumn);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<LocationTable> selectAll() {
        final String _sql = "SELECT * FROM location";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reads every row unfiltered; insertLocations uses this as the stored set it compares
        // against.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCityColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfProvinceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
            final int _cursorIndexOfZoneColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
            final int _cursorIndexOfBookmarkedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
            final int _cursorIndexOfKeyIndexColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key_index");
            final int _cursorIndexOfTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
            final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocationTable _item;
                final LocationTable.Id _tmpIdColumn;
                _tmpIdColumn = new LocationTable.Id();
                _tmpIdColumn.setKeyIndexColumn(_cursor.getInt(_cursorIndexOfKeyIndexColumn));
                _tmpIdColumn.setTypeColumn(_cursor.getString(_cursorIndexOfTypeColumn));
                _item = new LocationTable();
                _item.setNameColumn(_cursor.getString(_cursorIndexOfNameColumn));
                _item.setCityColumn(_cursor.getString(_cursorIndexOfCityColumn));
                _item.setProvinceColumn(_cursor.getString(_cursorIndexOfProvinceColumn));
                _item.setZoneColumn(_cursor.getString(_cursorIndexOfZoneColumn));
                final boolean _tmpBookmarkedColumn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBookmarkedColumn);
                _tmpBookmarkedColumn = _tmp != 0;
                _item.setBookmarkedColumn(_tmpBookmarkedColumn);
                _item.setIdColumn(_tmpIdColumn);
                _result.add(_item);
            }
            // The list is always created before the loop, so an empty table returns an empty list,
            // not null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
