/*
 * Data holder for one location row. Equality uses only locationId and a case-insensitive code.
 */
package app.location;

import androidx.annotation.Nullable;

public class LocationBookmark {
    public int locationId, riskLevel;
    public String name, zone, code, city, province;
    public boolean bookmarked;

    public LocationBookmark(int riskLevel, String name, String zone) {
        this.riskLevel = riskLevel;
        this.name = name;
        this.zone = zone;
    }

    public LocationBookmark () {}

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof LocationBookmark)) return false;
        LocationBookmark other = (LocationBookmark) obj;
        // A null code equals only another null code. Two bookmarks with id 5 and codes "ab" and
        // "AB" are equal.
        return locationId == other.locationId && (code == null ? other.code == null : code.equalsIgnoreCase(other.code));
    }
}
