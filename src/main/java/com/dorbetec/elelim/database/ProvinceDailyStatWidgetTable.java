/*
 * Holds the settings of one province daily-stat widget: its id, the province it shows or a flag to
 * follow the current location, and the dark mode, transparency and white-background options.
 * ProvinceDao reads and stores one per widget id, and deletes them by widget ids or by province
 * keys.
 */
package com.dorbetec.elelim.database;

public class ProvinceDailyStatWidgetTable {
    private int idColumn;

    /**
     * Matched against ProvinceTable key indexes when ProvinceDao drops provinces, so a widget on a
     * removed province loses its row.
     */
    private int provinceKeyColumn;

    private boolean useCurrentLocationColumn;

    private boolean isDarkModeColumn;

    /**
     * A plain int; nothing in this class limits its range.
     */
    private int transparencyColumn;

    private boolean isBackgroundWhiteColumn;

    public int getIdColumn() {
        return idColumn;
    }

    public int getProvinceKeyColumn() {
        return provinceKeyColumn;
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

    public boolean isUseCurrentLocationColumn() {
        return useCurrentLocationColumn;
    }

    public void setBackgroundWhiteColumn(boolean isBackgroundWhiteColumn) {
        this.isBackgroundWhiteColumn = isBackgroundWhiteColumn;
    }

    public void setDarkModeColumn(boolean isDarkModeColumn) {
        this.isDarkModeColumn = isDarkModeColumn;
    }

    public void setIdColumn(int idColumn) {
        this.idColumn = idColumn;
    }

    public void setProvinceKeyColumn(int provinceKeyColumn) {
        this.provinceKeyColumn = provinceKeyColumn;
    }

    public void setTransparencyColumn(int transparencyColumn) {
        this.transparencyColumn = transparencyColumn;
    }

    public void setUseCurrentLocationColumn(boolean useCurrentLocationColumn) {
        this.useCurrentLocationColumn = useCurrentLocationColumn;
    }
}
