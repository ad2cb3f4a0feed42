/*
 * Describes one saved location, both as a Room row and as a Gson-mapped JSON object. Its identity
 * lives in the embedded Id, whose key index and type form the table's composite primary key.
 * equals and hashCode look only at that key, so collection operations in the DAO match rows by key
 * and ignore name, city, province, zone and the bookmark flag.
 */
package com.dorbetec.elelim.database;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * The primary key names refer to the columns of the embedded Id, which Room flattens into this
 * table.
 */
@Entity(tableName = "location", primaryKeys = {"location_key_index", "location_type"})
public class LocationTable {

    // JSON reads name_th while the column is name; column and JSON names are set separately, so
    // changing one leaves the other as it is.
    @ColumnInfo(name = "name")
    @SerializedName("name_th")
    @Expose
    private String nameColumn;
    @ColumnInfo(name = "city")
    @SerializedName("city")
    @Expose
    private String cityColumn;
    @ColumnInfo(name = "province")
    @SerializedName("province_th")
    @Expose
    private String provinceColumn;
    @ColumnInfo(name = "zone")
    @SerializedName("zone")
    @Expose
    private String zoneColumn;
    @ColumnInfo(name = "bookmarked")
    @SerializedName("bookmarked")
    @Expose
    private boolean bookmarkedColumn;

    // Embedded, so key index and type are two columns of this row, while in JSON they arrive as a
    // nested id object; it starts non-null so a fresh object has a key to compare.
    @Embedded
    @SerializedName("id")
    @Expose
    private Id idColumn = new Id();

    public LocationTable() {
    }

    public String getCityColumn() {
        return cityColumn;
    }

    public void setCityColumn(String cityColumn) {
        this.cityColumn = cityColumn;
    }

    public Id getIdColumn() {
        return idColumn;
    }

    public void setIdColumn(Id idColumn) {
        this.idColumn = idColumn;
    }

    // Two locations with the same key index and type are equal even if every other field differs.
    public boolean equals(Object obj) {
        if (!(obj instanceof LocationTable)) {
            return false;
        }
        LocationTable objTable = (LocationTable) obj;
        return getIdColumn().equals(objTable.getIdColumn());
    }

    public int hashCode() {
        return getIdColumn().hashCode();
    }

    public boolean isBookmarkedColumn() {
        return bookmarkedColumn;
    }

    public void setBookmarkedColumn(boolean bookmarkedColumn) {
        this.bookmarkedColumn = bookmarkedColumn;
    }

    public String getNameColumn() {
        return nameColumn;
    }

    public void setNameColumn(String nameColumn) {
        this.nameColumn = nameColumn;
    }

    public String getProvinceColumn() {
        return provinceColumn;
    }

    public void setProvinceColumn(String provinceColumn) {
        this.provinceColumn = provinceColumn;
    }

    public String getZoneColumn() {
        return zoneColumn;
    }

    public void setZoneColumn(String zoneColumn) {
        this.zoneColumn = zoneColumn;
    }

    public static class Id {

        @ColumnInfo(name = "location_key_index")
        @SerializedName("key_index")
        @Expose
        private int keyIndexColumn;
        @ColumnInfo(name = "location_type")
        @SerializedName("type")
        @Expose
        private String typeColumn = "";

        public Id() {

        }

        public int getKeyIndexColumn() {
            return keyIndexColumn;
        }

        public void setKeyIndexColumn(int keyIndexColumn) {
            this.keyIndexColumn = keyIndexColumn;
        }

        public String getTypeColumn() {
            return typeColumn;
        }

        public void setTypeColumn(String typeColumn) {
            this.typeColumn = typeColumn;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof Id)) {
                return false;
            }
            Id objId = (Id) obj;
            // The type is compared ignoring case, so types "A" and "a" with the same key index are
            // one location.
            return getKeyIndexColumn() == objId.getKeyIndexColumn() && getTypeColumn().equalsIgnoreCase(objId.getTypeColumn());
        }

        // The type counts ignoring case, as in equals.
        public int hashCode() {
            // For key index 3 and type "A": 31 * 3 + "a".hashCode() = 93 + 97 = 190, the same as
            // for type "a"; Locale.ROOT keeps the lowercasing independent of the device locale.
            return 31 * getKeyIndexColumn() + getTypeColumn().toLowerCase(Locale.ROOT).hashCode();
        }

    }

}
