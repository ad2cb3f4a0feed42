/*
 * Holds one province: a key index, a name, and city counts at four risk levels. ProvinceDao syncs
 * lists of these against the stored rows and drops removed provinces, together with their case and
 * widget rows, by key.
 */
package com.dorbetec.elelim.database;

public class ProvinceTable {
    private int keyIndexColumn;

    private String nameColumn;

    private int noRiskCitiesColumn;

    private int lowRiskCitiesColumn;

    private int mediumRiskCitiesColumn;

    private int highRiskCitiesColumn;

    /**
     * Equal when the key indexes match and the names match ignoring case, while the risk counts
     * are not compared. ProvinceDao's removeAll depends on this: key 3 named Ankara equals key 3
     * named ANKARA with other counts, but a renamed key 3 counts as a different province. This
     * object's name must be non-null; a null name on the other object just gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProvinceTable)) {
            return false;
        }
        ProvinceTable other = ((ProvinceTable) obj);
        return this.getKeyIndexColumn() == other.getKeyIndexColumn() && this.getNameColumn().equalsIgnoreCase(other.getNameColumn());
    }

    public int getHighRiskCitiesColumn() {
        return highRiskCitiesColumn;
    }

    public int getKeyIndexColumn() {
        return keyIndexColumn;
    }

    public int getLowRiskCitiesColumn() {
        return lowRiskCitiesColumn;
    }

    public int getMediumRiskCitiesColumn() {
        return mediumRiskCitiesColumn;
    }

    public String getNameColumn() {
        return nameColumn;
    }

    public int getNoRiskCitiesColumn() {
        return noRiskCitiesColumn;
    }

    public void setHighRiskCitiesColumn(int highRiskCitiesColumn) {
        this.highRiskCitiesColumn = highRiskCitiesColumn;
    }

    public void setKeyIndexColumn(int keyIndexColumn) {
        this.keyIndexColumn = keyIndexColumn;
    }

    public void setLowRiskCitiesColumn(int lowRiskCitiesColumn) {
        this.lowRiskCitiesColumn = lowRiskCitiesColumn;
    }

    public void setMediumRiskCitiesColumn(int mediumRiskCitiesColumn) {
        this.mediumRiskCitiesColumn = mediumRiskCitiesColumn;
    }

    public void setNameColumn(String nameColumn) {
        this.nameColumn = nameColumn;
    }

    public void setNoRiskCitiesColumn(int noRiskCitiesColumn) {
        this.noRiskCitiesColumn = noRiskCitiesColumn;
    }
}
