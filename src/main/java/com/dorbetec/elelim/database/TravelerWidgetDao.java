/*
 * Declares single-id reads (LiveData and blocking), insert, and bulk delete by id for traveler
 * widget rows.
 */
package com.dorbetec.elelim.database;

import androidx.lifecycle.LiveData;

public interface TravelerWidgetDao {
    void deleteAll(int[] ids);

    void insert(TravelerWidgetTable travelerWidgetTable);

    LiveData<TravelerWidgetTable> select(int id);

    TravelerWidgetTable selectSync(int id);
}
