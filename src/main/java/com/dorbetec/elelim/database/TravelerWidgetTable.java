/*
 * Mutable holder for one row of widget settings, filled and read by the DAO through its getters
 * and setters. Each field maps to one traveler_widget column, with idColumn mapping to widget_id.
 */
package com.dorbetec.elelim.database;

public class TravelerWidgetTable {
    public TravelerWidgetTable() {
    }

    private int idColumn;

    private int transparencyColumn;

    /**
     * Both flags default to false, and the DAO stores them as 1 or 0.
     */
    private boolean isBackgroundWhiteColumn;

    private boolean isDarkModeColumn;

    public int getIdColumn() {
        return idColumn;
    }

    public int getTransparencyColumn() {
        return transparencyColumn;
    }

    public boolean isBackgroundWhiteColumn() {
        return isBackgroundWhiteColumn;
    }

    public boolean isDarkModeColumn() {
        return isDarkModeColumn;
    }

    public void setBackgroundWhiteColumn(boolean backgroundWhiteColumn) {
        isBackgroundWhiteColumn = backgroundWhiteColumn;
    }

    public void setDarkModeColumn(boolean darkModeColumn) {
        isDarkModeColumn = darkModeColumn;
    }

    public void setIdColumn(int idColumn) {
        this.idColumn = idColumn;
    }

    public void setTransparencyColumn(int transparencyColumn) {
        this.transparencyColumn = transparencyColumn;
    }
}
