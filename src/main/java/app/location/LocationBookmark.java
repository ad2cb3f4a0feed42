package app.location;

import androidx.annotation.Nullable;

public class LocationBookmark {
    public int locationId, keyIndex;
    public String name, address, code, city, district;
    public boolean bookmarked;

    public LocationBookmark(int keyIndex, String name, String address) {
        this.keyIndex = keyIndex;
        this.name = name;
        this.address = address;
    }

    public LocationBookmark () {}

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof LocationBookmark)) return false;
        LocationBookmark other = (LocationBookmark) obj;
        return locationId == other.locationId && (code == null ? other.code == null : code.equalsIgnoreCase(other.code));
    }
}
