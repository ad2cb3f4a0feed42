/*
 * Holds one widget-to-location link row: the widget id plus the location's key index and type, the
 * three values the DAO binds when it inserts or deletes a link.
 */
package com.dorbetec.elelim.database;

public class IxreTraWidgetLocationCrossRefTable {
    private int widgetIdColumn;
    private int locationKeyColumn;
    /**
     * Starts as an empty string rather than null, so a new object binds '' unless the setter
     * stores null.
     */
    private String locationTypeColumn = "";

    public int getLocationKeyColumn() {
        return locationKeyColumn;
    }

    public String getLocationTypeColumn() {
        return locationTypeColumn;
    }

    public int getWidgetIdColumn() {
        return widgetIdColumn;
    }

    public void setLocationKeyColumn(int locationKeyColumn) {
        this.locationKeyColumn = locationKeyColumn;
    }

    public void setLocationTypeColumn(String locationTypeColumn) {
        this.locationTypeColumn = locationTypeColumn;
    }

    public void setWidgetIdColumn(int widgetIdColumn) {
        this.widgetIdColumn = widgetIdColumn;
    }
}
