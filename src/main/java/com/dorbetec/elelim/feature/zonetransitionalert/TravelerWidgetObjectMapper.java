package com.dorbetec.elelim.feature.zonetransitionalert;

import com.dorbetec.elelim.database.TravelerWidgetTable;

/**
 * Static conversions in both directions; each copies all four fields and returns null for null
 * input.
 */
public class TravelerWidgetObjectMapper {
    /**
     * Maps a {@link TravelerWidgetModel} to a {@link TravelerWidgetTable}.
     *
     * @param model The object that you want to map.
     * @return Mapped object.
     */
    public static TravelerWidgetTable mapModelToTable(TravelerWidgetModel model) {
        // A null model gives a null table, which insertWidgetData then hands to the DAO.
        if (model == null) return null;

        TravelerWidgetTable table = new TravelerWidgetTable();
        table.setIdColumn(model.getWidgetIdField());
        table.setTransparencyColumn(model.getTransparencyField());
        table.setDarkModeColumn(model.isDarkModeField());
        table.setBackgroundWhiteColumn(model.isBackgroundWhiteField());

        return table;
    }

    /**
     * Maps a {@link TravelerWidgetTable} to a {@link TravelerWidgetModel}.
     *
     * @param table The object that you want to map.
     * @return Mapped object.
     */
    public static TravelerWidgetModel mapTableToModel(TravelerWidgetTable table) {
        // When no row exists for an id, observers of widgetData receive a null model.
        if (table == null) return null;

        TravelerWidgetModel model = new TravelerWidgetModel();
        model.setWidgetIdField(table.getIdColumn());
        model.setTransparencyField(table.getTransparencyColumn());
        model.setDarkModeField(table.isDarkModeColumn());
        model.setBackgroundWhiteField(table.isBackgroundWhiteColumn());

        return model;
    }
}
