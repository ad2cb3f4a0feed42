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
     * @param tableWidget The object that you want to map.
     * @return Mapped object.
     */
    public static TravelerWidgetTable mapModelToTable(TravelerWidgetModel tableWidget) {
        // A null model gives a null table, which insertWidgetData then hands to the DAO.
        if (tableWidget == null) return null;

        TravelerWidgetTable modelWidget = new TravelerWidgetTable();
        modelWidget.setIdColumn(tableWidget.getWidgetIdField());
        modelWidget.setTransparencyColumn(tableWidget.getTransparencyField());
        modelWidget.setDarkModeColumn(tableWidget.isDarkModeField());
        modelWidget.setBackgroundWhiteColumn(tableWidget.isBackgroundWhiteField());

        return modelWidget;
    }

    /**
     * Maps a {@link TravelerWidgetTable} to a {@link TravelerWidgetModel}.
     *
     * @param modelWidget The object that you want to map.
     * @return Mapped object.
     */
    public static TravelerWidgetModel mapTableToModel(TravelerWidgetTable modelWidget) {
        // When no row exists for an id, observers of widgetData receive a null model.
        if (modelWidget == null) return null;

        TravelerWidgetModel tableWidget = new TravelerWidgetModel();
        tableWidget.setWidgetIdField(modelWidget.getIdColumn());
        tableWidget.setTransparencyField(modelWidget.getTransparencyColumn());
        tableWidget.setDarkModeField(modelWidget.isDarkModeColumn());
        tableWidget.setBackgroundWhiteField(modelWidget.isBackgroundWhiteColumn());

        return tableWidget;
    }
}
