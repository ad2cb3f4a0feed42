/*
 * Keeps the location table in step with the table that maps widgets to locations. Plain reads and
 * writes are declared as queries. The transaction methods combine them with calls on the widget
 * DAO, fetched once in the constructor, so that moving, replacing or dropping a location also
 * moves or deletes its widget mappings and keeps the bookmark flag of rows already saved. Each
 * such method runs as a single transaction, so a failure partway undoes both tables' changes.
 */
package com.dorbetec.elelim.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class LocationDao {

    /**
     * Widget DAO from the same database, so its mapping writes join the transactions opened by
     * this class.
     */
    private final IxreTraWidgetDao widgetDao;

    public LocationDao(AppDatabase database) {
        this.widgetDao = database.getIxreTraWidgetDataDao();
    }

    @Query("SELECT * FROM location WHERE location_key_index = :keyIndex AND location_type = :type")
    public abstract LocationTable selectSync(int keyIndex, String type);

    @Query("SELECT * FROM location WHERE location_key_index = :keyIndex AND location_type = :type")
    public abstract LiveData<LocationTable> select(int keyIndex, String type);

    /**
     * SQLite treats the integer flag as a condition, so only rows with a nonzero bookmark flag are
     * returned, ordered by key index.
     */
    @Query("SELECT * FROM location WHERE bookmarked ORDER BY location_key_index")
    public abstract LiveData<List<LocationTable>> selectBookmarked();

    @Query("SELECT * FROM location")
    public abstract List<LocationTable> selectAll();

    /**
     * Replace on conflict means inserting a location whose key index and type already exist
     * overwrites the whole row, bookmark flag included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(LocationTable table);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<LocationTable> tables);

    @Delete
    public abstract void deleteAll(List<LocationTable> tables);

    /**
     * Deletes before inserting, so a row present in both lists ends up holding the values from the
     * new list.
     */
    @Transaction
    public void updateAll(List<LocationTable> tables, List<LocationTable> newTables) {
        deleteAll(tables);
        insertAll(newTables);
    }

    @Transaction
    public void insertCurrentLocation(List<LocationTable> locationList, int keyIndex, String type) {
        // Move the widget mappings of the given location to each new location, then save it
        for (LocationTable location : locationList) {
            // Each copied mapping keeps its widget id and takes the key index and type of the
            // current location; updateMapping swaps the old rows for these copies.
            List<IxreTraWidgetLocationCrossRefTable> mappingList = widgetDao.selectMapping(keyIndex, type);
            if (mappingList != null && mappingList.size() > 0) {
                ArrayList<IxreTraWidgetLocationCrossRefTable> newMappingList = new ArrayList<>();
                for (IxreTraWidgetLocationCrossRefTable mapping : mappingList) {
                    IxreTraWidgetLocationCrossRefTable newMapping = new IxreTraWidgetLocationCrossRefTable();
                    newMapping.setWidgetIdColumn(mapping.getWidgetIdColumn());
                    newMapping.setLocationKeyColumn(location.getIdColumn().getKeyIndexColumn());
                    newMapping.setLocationTypeColumn(location.getIdColumn().getTypeColumn());
                    newMappingList.add(newMapping);
                }
                widgetDao.updateMapping(mappingList, newMappingList);
            }
            // A location that is already saved stays bookmarked.
            LocationTable stored = selectSync(location.getIdColumn().getKeyIndexColumn(), location.getIdColumn().getTypeColumn());
            // Only sets the flag, never clears it, so a location whose stored row is bookmarked is
            // rewritten still bookmarked even if the incoming object was not.
            if (stored != null && stored.isBookmarkedColumn()) location.setBookmarkedColumn(true);
            insert(location);
        }
    }

    @Transaction
    public void deleteBookmarked(LocationTable bookmarkedLocation) {
        // Save the updated location and delete its widget mappings
        insert(bookmarkedLocation);
        // The incoming object is written as is, so its bookmark flag is what gets stored; then
        // every mapping with its key index and type is removed.
        widgetDao.deleteMappingByKeyIndexAndLocationType(bookmarkedLocation.getIdColumn().getKeyIndexColumn(), bookmarkedLocation.getIdColumn().getTypeColumn());
    }

    @Transaction
    public void updateBookmarked(LocationTable oldBookmarkedLocation, LocationTable newBookmarkedLocation) {
        // Save both locations, then move the widget mappings from the old location to the new one
        insert(oldBookmarkedLocation);
        insert(newBookmarkedLocation);
        // Mappings are read after both rows are written, and only those of the old key are moved;
        // each copy keeps its widget id.
        List<IxreTraWidgetLocationCrossRefTable> mappingList = widgetDao.selectMapping(oldBookmarkedLocation.getIdColumn().getKeyIndexColumn(), oldBookmarkedLocation.getIdColumn().getTypeColumn());
        if (mappingList != null && mappingList.size() > 0) {
            ArrayList<IxreTraWidgetLocationCrossRefTable> newMappingList = new ArrayList<>();
            for (IxreTraWidgetLocationCrossRefTable mapping : mappingList) {
                IxreTraWidgetLocationCrossRefTable newMapping = new IxreTraWidgetLocationCrossRefTable();
                newMapping.setWidgetIdColumn(mapping.getWidgetIdColumn());
                newMapping.setLocationKeyColumn(newBookmarkedLocation.getIdColumn().getKeyIndexColumn());
                newMapping.setLocationTypeColumn(newBookmarkedLocation.getIdColumn().getTypeColumn());
                newMappingList.add(newMapping);
            }
            widgetDao.updateMapping(mappingList, newMappingList);
        }
    }

    @Transaction
    public void insertLocations(List<LocationTable> locationList) {
        // Worked example: stored A (bookmarked), B and C, incoming A, C and D. Deleted is B, so
        // B's mappings go; the bookmarked set is the incoming A, flagged true; the insert set is D
        // plus A. updateAll then deletes B and writes D and A, while C keeps its stored fields.
        // Every list comparison uses LocationTable.equals, which matches on key index and type
        // only.
        List<LocationTable> oldLocationList = selectAll();

        if (oldLocationList != null) {
            ArrayList<LocationTable> oldBookmarkedLocationList = new ArrayList<>();
            for (LocationTable location : oldLocationList) {
                if (location.isBookmarkedColumn()) {
                    oldBookmarkedLocationList.add(location);
                }
            }

            ArrayList<LocationTable> deletedLocationList = new ArrayList<>(oldLocationList);

            // Save locations that's no longer in the new location list (deleteAll)
            deletedLocationList.removeAll(locationList);
            ArrayList<String> deletedLocationStringList = new ArrayList<>();
            for (LocationTable deletedLocation : deletedLocationList) {
                // Keys are handed to the widget DAO as type, a dot, then key index; for example
                // type "x" with key index 12 gives "x.12".
                String deletedLocationString = deletedLocation.getIdColumn().getTypeColumn() + "." + deletedLocation.getIdColumn().getKeyIndexColumn();
                deletedLocationStringList.add(deletedLocationString);
            }
            widgetDao.deleteMappingByKeyIndexesAndLocationTypes(deletedLocationStringList);

            // Retain bookmarked locations from list (insertAll)
            ArrayList<LocationTable> bookmarkedLocationList = new ArrayList<>(locationList);
            bookmarkedLocationList.retainAll(oldBookmarkedLocationList);
            for (LocationTable bookmarkedLocation : bookmarkedLocationList) {
                // This changes the objects in the caller's list, not copies of them.
                bookmarkedLocation.setBookmarkedColumn(true);
            }

            // Filter locations, remove existing locations in db (deleteAll), but take over bookmarked locations (insertAll)
            ArrayList<LocationTable> oldAndNewLocationList = new ArrayList<>(locationList);
            // Get locations that's not already in database
            oldAndNewLocationList.removeAll(oldLocationList);
            // Update all location fields to new value
            oldAndNewLocationList.addAll(bookmarkedLocationList);
            updateAll(deletedLocationList, oldAndNewLocationList);
        } else {
            // With no stored list there is nothing to compare against, so every incoming location
            // is inserted.
            insertAll(locationList);
        }
    }
}
