/*
 * Holds one widget's saved settings: its id, an integer transparency and two flags. The DAO writes
 * the flags as 1 or 0 and reads any nonzero value back as true.
 */
package com.dorbetec.elelim.database;

public class IxreTraWidgetTable {
    private int idColumn;
    /**
     * Stored and read back as a plain int; no range is enforced here.
     */
    private int transparencyColumn;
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
