/*
 * Holds one month of case counts for a province: the province key, a month label, and new and
 * total case counts. ProvinceDao inserts lists of these and deletes them by province key.
 */
package com.dorbetec.elelim.database;

public class ProvinceCasesTable {

    private int provinceKeyColumn;

    /**
     * Non-null by default; only setMonthColumn can make it null.
     */
    private String monthColumn = "";

    private int newCasesColumn;

    private int totalCasesColumn;

    public String getMonthColumn() {
        return monthColumn;
    }

    public int getNewCasesColumn() {
        return newCasesColumn;
    }

    public int getProvinceKeyColumn() {
        return provinceKeyColumn;
    }

    public int getTotalCasesColumn() {
        return totalCasesColumn;
    }

    public void setMonthColumn(String monthColumn) {
        this.monthColumn = monthColumn;
    }

    public void setNewCasesColumn(int newCasesColumn) {
        this.newCasesColumn = newCasesColumn;
    }

    public void setProvinceKeyColumn(int provinceKeyColumn) {
        this.provinceKeyColumn = provinceKeyColumn;
    }

    public void setTotalCasesColumn(int totalCasesColumn) {
        this.totalCasesColumn = totalCasesColumn;
    }
}
