/*
 * Keeps each widget's own row and the cross-reference rows that link it to locations by key index
 * and location type, and reads the locations pinned to a widget. The concrete methods chain the
 * abstract queries in a fixed order: mappings are dropped before widget rows, pinned locations are
 * written before the widget is read back, and old mapping rows are deleted before new ones are
 * inserted.
 */
package com.dorbetec.elelim.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class IxreTraWidgetDao {

    public abstract LiveData<IxreTraWidgetTable> select(int widgetId);

    public abstract IxreTraWidgetTable selectSync(int widgetId);

    public abstract LiveData<List<LocationTable>> selectPinnedLocations(int widgetId);

    public abstract List<LocationTable> selectPinnedLocationsSync(int widgetId);

    public abstract List<IxreTraWidgetLocationCrossRefTable> selectMapping(int keyIndex, String locationType);

    public abstract void insertPinnedLocations(List<LocationTable> locations);

    public abstract void insert(IxreTraWidgetTable table);

    public abstract void insertMapping(List<IxreTraWidgetLocationCrossRefTable> mappings);

    public abstract void deleteMappingByKeyIndexAndLocationType(int keyIndex, String locationType);

    public abstract void deleteMappingByWidgetId(int widgetId);

    public abstract void deleteMappingByWidgetIds(int[] widgetIds);

    public abstract void deleteMappingByKeyIndexesAndLocationTypes(List<String> ids);

    public abstract void deleteMapping(List<IxreTraWidgetLocationCrossRefTable> mappings);

    public abstract void deleteAll(int[] widgetIds);

    /**
     * Mapping rows go first, so no cross-reference row is left pointing at a widget row that
     * deleteAll removes.
     */
    public void deleteWidgetData(int[] widgetIds) {
        deleteMappingByWidgetIds(widgetIds);
        deleteAll(widgetIds);
    }

    /**
     * Writes the pinned locations, then reads the widget row synchronously after that write;
     * returns null when no widget row has that id.
     */
    public IxreTraWidgetTable selectUpdatedWidgetData(int widgetId, List<LocationTable> pinnedLocationList) {
        insertPinnedLocations(pinnedLocationList);
        return selectSync(widgetId);
    }

    /**
     * Deleting before inserting lets an entry present in both lists survive; in the reverse order
     * the delete would remove the copy just inserted.
     */
    public void updateMapping(List<IxreTraWidgetLocationCrossRefTable> oldList, List<IxreTraWidgetLocationCrossRefTable> newList) {
        deleteMapping(oldList);
        insertMapping(newList);
    }

    /**
     * Replaces a widget's whole mapping set, and the widget row always exists before its mappings
     * are added.
     */
    public void insertMapping(int widgetId, List<IxreTraWidgetLocationCrossRefTable> locationCrossRefTables) {
        // Create the widget row on first use, otherwise clear its old mappings
        if (selectSync(widgetId) == null) {
            IxreTraWidgetTable ixreTraWidgetTable = new IxreTraWidgetTable();
            ixreTraWidgetTable.setIdColumn(widgetId);
            insert(ixreTraWidgetTable);
        } else {
            deleteMappingByWidgetId(widgetId);
        }
        insertMapping(locationCrossRefTables);
    }
}
