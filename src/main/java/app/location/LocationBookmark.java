package app.location;

import androidx.annotation.Nullable;

public class LocationBookmark {
    public int id, key;
    public String name, address, detailCode, city, ward;
    public boolean checked;

    public LocationBookmark(int key, String name, String address) {
        this.key = key;
        this.name = name;
        this.address = address;
    }

    public LocationBookmark () {}

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof LocationBookmark)) return false;
        LocationBookmark other = (LocationBookmark) obj;
        return id == other.id && detailCode.equalsIgnoreCase(other.detailCode);
    }
}
