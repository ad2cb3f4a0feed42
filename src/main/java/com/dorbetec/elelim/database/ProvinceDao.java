package com.dorbetec.elelim.database;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class ProvinceDao {

    public abstract LiveData<ProvinceDataTable> selectProvinceDataByWidgetId(int widgetId);

    public abstract LiveData<ProvinceDataTable> selectProvinceDataByProvinceKey(int provinceKey);

    public abstract LiveData<ProvinceDailyStatWidgetTable> selectWidgetData(int widgetId);

    public abstract ProvinceDailyStatWidgetTable selectWidgetDataSync(int widgetId);

    public abstract List<ProvinceTable> selectAll();

    public abstract void deleteWidgetsDataByWidgetId(int[] widgetIds);

    public abstract void deleteWidgetsDataByProvinceKey(List<Integer> provinceKeys);

    public abstract void deleteProvinceCases(List<Integer> provinceKeys);

    public abstract void deleteAll(List<ProvinceTable> tables);

    public abstract void insert(ProvinceTable table);

    public abstract void insertProvinceCases(List<ProvinceCasesTable> tables);

    public abstract void insertWidgetData(ProvinceDailyStatWidgetTable provinceDailyStatTable);

    public abstract void insertAll(List<ProvinceTable> tables);

    public abstract void updateAll(List<ProvinceNameUpdateTable> tables);

    /**
     * Writes the province row first, then its case rows. They are two separate calls, with no
     * transaction opened in this method.
     */
    public void insertProvinceData(ProvinceDataTable provinceDataTable) {
        insert(provinceDataTable.getProvinceTable());
        insertProvinceCases(provinceDataTable.getDataTableList());
    }

    /**
     * Syncs stored provinces with a new list and applies the name updates. Provinces of the new
     * list that are not stored yet are inserted; stored ones keep their counts.
     */
    public void insertAll(List<ProvinceTable> provinceTableList, List<ProvinceNameUpdateTable> provinceNameList) {
        List<ProvinceTable> oldProvinceTableFromDb = selectAll();
        if (oldProvinceTableFromDb != null) {
            // Drop stored provinces missing from the new list, together with their cases and widgets
            List<ProvinceTable> oldProvinceTableList = new ArrayList<>(oldProvinceTableFromDb);
            // removeAll uses ProvinceTable.equals, so a stored row counts as kept only if key and
            // name (ignoring case) both match. Stored (3, "Bali") survives new (3, "BALI"), but
            // not (3, "Jawa").
            oldProvinceTableList.removeAll(provinceTableList);

            List<Integer> provinceKeysList = oldProvinceTableList.stream()
                    .map(ProvinceTable::getKeyIndexColumn)
                    .collect(Collectors.toList());
            // The new list less the kept rows: provinces new to the table and renamed ones
            List<ProvinceTable> addedProvinceTableList = new ArrayList<>(provinceTableList);
            addedProvinceTableList.removeAll(oldProvinceTableFromDb);

            // Removed provinces go first, then case rows and widget rows with the same keys, then
            // the added provinces, and name updates come last.
            deleteAll(oldProvinceTableList);
            deleteProvinceCases(provinceKeysList);
            deleteWidgetsDataByProvinceKey(provinceKeysList);
            insertAll(addedProvinceTableList);
            updateAll(provinceNameList);
        } else {
            insertAll(provinceTableList);
        }
    }
}
