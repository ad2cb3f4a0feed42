/*
 * Holds the web_view_urls row: an id and four URL strings that MainWebViewUrlsDao_Impl binds into
 * its insert in column order, any of which may be null.
 */
package com.dorbetec.elelim.database;

public class MainWebViewUrlsTable {
    /**
     * Defaults to 1, the only id the DAO's selects read, so a new object saved without calling
     * setIdColumn replaces that row.
     */
    private int idColumn = 1;

    private String dashboardUrlColumn;

    private String healthServiceUrlColumn;

    private String wellBeingUrlColumn;

    private String vaccineNewsUrlColumn;

    public String getDashboardUrlColumn() {
        return dashboardUrlColumn;
    }

    public String getHealthServiceUrlColumn() {
        return healthServiceUrlColumn;
    }

    public int getIdColumn() {
        return idColumn;
    }

    public String getVaccineNewsUrlColumn() {
        return vaccineNewsUrlColumn;
    }

    public String getWellBeingUrlColumn() {
        return wellBeingUrlColumn;
    }

    public void setDashboardUrlColumn(String dashboardUrlColumn) {
        this.dashboardUrlColumn = dashboardUrlColumn;
    }

    public void setHealthServiceUrlColumn(String healthServiceUrlColumn) {
        this.healthServiceUrlColumn = healthServiceUrlColumn;
    }

    public void setIdColumn(int idColumn) {
        this.idColumn = idColumn;
    }

    public void setVaccineNewsUrlColumn(String vaccineNewsUrlColumn) {
        this.vaccineNewsUrlColumn = vaccineNewsUrlColumn;
    }

    public void setWellBeingUrlColumn(String wellBeingUrlColumn) {
        this.wellBeingUrlColumn = wellBeingUrlColumn;
    }
}
