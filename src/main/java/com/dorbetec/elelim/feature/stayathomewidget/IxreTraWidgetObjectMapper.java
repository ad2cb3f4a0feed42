/*
 * Converts between IxreTraWidgetModel and database rows. Scalar settings map to one widget row.
 * Pins map to cross-reference rows that pair the widget id with each location's id and code. Pins
 * come back into a model only through the two-argument mapTableToModel. Every method returns null
 * for a null first argument.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import app.mapper.LocationTableMapper;
import app.location.LocationBookmark;

import com.dorbetec.elelim.database.LocationTable;
import com.dorbetec.elelim.database.IxreTraWidgetLocationCrossRefTable;
import com.dorbetec.elelim.database.IxreTraWidgetTable;

import java.util.ArrayList;
import java.util.List;

public final class IxreTraWidgetObjectMapper {

    /**
     * Builds one cross-reference row per pinned location. For example, widget 7 with two pins
     * yields two rows, both with widget id 7. A null pin list gives an empty list, not null.
     */
    public static List<IxreTraWidgetLocationCrossRefTable> mapModelToJoinTable(IxreTraWidgetModel model) {

        if (model == null) return null;

        List<IxreTraWidgetLocationCrossRefTable> crossRefs = new ArrayList<>();

        if (model.getPinnedLocationsField() != null) {
            for (LocationBookmark location: model.getPinnedLocationsField()) {
                IxreTraWidgetLocationCrossRefTable join = new IxreTraWidgetLocationCrossRefTable();
                join.setWidgetIdColumn(model.getWidgetIdField());
                join.setLocationKeyColumn(location.locationId);
                join.setLocationTypeColumn(location.code);
                crossRefs.add(join);
            }
        }

        return crossRefs;
    }

    /**
     * Pins are left out here; they are stored separately through mapModelToJoinTable.
     */
    public static IxreTraWidgetTable mapModelToTable(IxreTraWidgetModel model) {
        if (model == null) return null;

        IxreTraWidgetTable table = new IxreTraWidgetTable();
        table.setIdColumn(model.getWidgetIdField());
        table.setTransparencyColumn(model.getTransparencyField());
        table.setDarkModeColumn(model.isDarkModeField());
        table.setBackgroundWhiteColumn(model.isBackgroundWhiteField());

        return table;
    }

    /**
     * The resulting model's pin list stays null.
     */
    public static IxreTraWidgetModel mapTableToModel(IxreTraWidgetTable table) {
        if (table == null) return null;

        IxreTraWidgetModel model = new IxreTraWidgetModel();
        model.setWidgetIdField(table.getIdColumn());
        model.setTransparencyField(table.getTransparencyColumn());
        model.setDarkModeField(table.isDarkModeColumn());
        model.setBackgroundWhiteField(table.isBackgroundWhiteColumn());

        return model;
    }

    /**
     * The pins are rebuilt from the given location rows by LocationTableMapper.toBookmarks, in the
     * order those rows arrive.
     */
    public static IxreTraWidgetModel mapTableToModel(IxreTraWidgetTable table, List<LocationTable> locations) {
        if (table == null) return null;

        IxreTraWidgetModel model = new IxreTraWidgetModel();
        model.setWidgetIdField(table.getIdColumn());
        model.setTransparencyField(table.getTransparencyColumn());
        model.setDarkModeField(table.isDarkModeColumn());
        model.setBackgroundWhiteField(table.isBackgroundWhiteColumn());
        model.setPinnedLocationsField(LocationTableMapper.toBookmarks(locations));

        return model;
    }

}
