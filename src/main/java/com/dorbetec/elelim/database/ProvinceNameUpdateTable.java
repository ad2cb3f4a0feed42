/*
 * Carries only a key index and a new name for ProvinceDao.updateAll, without the risk counts that
 * ProvinceTable holds.
 */
package com.dorbetec.elelim.database;

public class ProvinceNameUpdateTable {
    private int keyIndexColumn;

    private String nameColumn;

    public int getKeyIndexColumn() {
        return keyIndexColumn;
    }

    public String getNameColumn() {
        return nameColumn;
    }

    public void setKeyIndexColumn(int keyIndexColumn) {
        this.keyIndexColumn = keyIndexColumn;
    }

    public void setNameColumn(String nameColumn) {
        this.nameColumn = nameColumn;
    }
}
