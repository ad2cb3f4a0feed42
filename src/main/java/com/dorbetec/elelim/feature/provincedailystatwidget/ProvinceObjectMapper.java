/*
 * Converts province data and widget settings between API responses, domain models and database row
 * objects. Every method returns null for null input. The list methods send each element through
 * the matching single-item method, so a null element becomes a null entry instead of being
 * skipped. Case history is carried only on the data-response and data-table paths; the other paths
 * set empty lists. Overloads share names and differ only in parameter type, so the static type at
 * the call site picks the conversion.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import com.dorbetec.elelim.api.ProvinceDataResponse;
import com.dorbetec.elelim.api.ProvinceResponse;
import com.dorbetec.elelim.database.ProvinceCasesTable;
import com.dorbetec.elelim.database.ProvinceDailyStatWidgetTable;
import com.dorbetec.elelim.database.ProvinceDataTable;
import com.dorbetec.elelim.database.ProvinceNameUpdateTable;
import com.dorbetec.elelim.database.ProvinceTable;

import java.util.ArrayList;
import java.util.List;

public class ProvinceObjectMapper {

    /**
     * Builds a new list with one province row per model, in the same order.
     */
    public static List<ProvinceTable> mapModelListToTableList(List<ProvinceModel> modelList) {
        if (modelList == null) {
            return null;
        }
        List<ProvinceTable> tableList = new ArrayList<>();
        for (ProvinceModel model : modelList) {
            tableList.add(mapModelToTable(model));
        }
        return tableList;
    }

    /**
     * Same pattern, but each row holds only the key and the name.
     */
    public static List<ProvinceNameUpdateTable> mapModelListToUpdateTableList(List<ProvinceModel> modelList) {
        if (modelList == null) {
            return null;
        }
        List<ProvinceNameUpdateTable> tableList = new ArrayList<>();
        for (ProvinceModel model : modelList) {
            tableList.add(mapModelToUpdateTable(model));
        }
        return tableList;
    }

    /**
     * Field-for-field copy in which the widget id becomes the row's id column.
     */
    public static ProvinceDailyStatWidgetTable mapModelToTable(ProvinceDailyStatWidgetModel model) {
        if (model == null) {
            return null;
        }
        ProvinceDailyStatWidgetTable table = new ProvinceDailyStatWidgetTable();
        table.setIdColumn(model.getWidgetIdField());
        table.setProvinceKeyColumn(model.getProvinceKeyField());
        table.setTransparencyColumn(model.getTransparencyField());
        table.setUseCurrentLocationColumn(model.isUseCurrentLocationField());
        table.setBackgroundWhiteColumn(model.isBackgroundWhiteField());
        table.setDarkModeColumn(model.isDarkModeField());
        return table;
    }

    /**
     * Copies the key, the name and the four risk counts. The cases and widgets lists are not part
     * of this row; case rows come from mapResponseToTable(int, List).
     */
    public static ProvinceTable mapModelToTable(ProvinceModel model) {
        if (model == null) {
            return null;
        }
        ProvinceTable table = new ProvinceTable();
        table.setKeyIndexColumn(model.getKeyField());
        table.setNameColumn(model.getNameField());
        table.setHighRiskCitiesColumn(model.getHighRiskCitiesField());
        table.setMediumRiskCitiesColumn(model.getMediumRiskCitiesField());
        table.setLowRiskCitiesColumn(model.getLowRiskCitiesField());
        table.setNoRiskCitiesColumn(model.getNoRiskCitiesField());
        return table;
    }

    /**
     * Keeps only the key and the name; the risk counts and cases are left out.
     */
    public static ProvinceNameUpdateTable mapModelToUpdateTable(ProvinceModel model) {
        if (model == null) {
            return null;
        }
        ProvinceNameUpdateTable table = new ProvinceNameUpdateTable();
        table.setKeyIndexColumn(model.getKeyField());
        table.setNameColumn(model.getNameField());
        return table;
    }

    /**
     * The string key is parsed with Integer.parseInt, so "12" gives 12 and a non-numeric key
     * throws NumberFormatException. A missing zone leaves all four risk counts at 0. Each data
     * entry becomes one Cases object, in response order.
     */
    public static ProvinceModel mapResponseToModel(ProvinceDataResponse.Province response) {
        if (response == null) {
            return null;
        }
        ProvinceModel model = new ProvinceModel();
        model.setKeyField(Integer.parseInt(response.getKey()));
        model.setNameField(response.getName());
        ProvinceDataResponse.Zone provinceZone = response.getZone();
        if (provinceZone != null) {
            model.setHighRiskCitiesField(provinceZone.getRed());
            model.setMediumRiskCitiesField(provinceZone.getOrange());
            model.setLowRiskCitiesField(provinceZone.getYellow());
            model.setNoRiskCitiesField(provinceZone.getGreen());
        }
        List<ProvinceModel.Cases> cases = new ArrayList<>();
        for (ProvinceDataResponse.Data responseData : response.getData()) {
            ProvinceModel.Cases caseData = new ProvinceModel.Cases();
            caseData.setMonthField(responseData.getMonth());
            caseData.setTotalCasesField(responseData.getTotalCases());
            caseData.setNewCasesField(responseData.getNewCase());
            cases.add(caseData);
        }
        model.setCasesField(cases);
        model.setWidgetsField(new ArrayList<>());
        return model;
    }

    /**
     * This response type supplies only a numeric key and a name, so the risk counts stay 0 and
     * both lists start empty.
     */
    public static ProvinceModel mapResponseToModel(ProvinceResponse.Province response) {
        if (response == null) {
            return null;
        }
        ProvinceModel model = new ProvinceModel();
        model.setKeyField(response.getKey());
        model.setNameField(response.getName());
        model.setCasesField(new ArrayList<>());
        model.setWidgetsField(new ArrayList<>());
        return model;
    }

    /**
     * Returns null when either the response or its province is missing. Otherwise it builds the
     * province row and the case rows, passing the same parsed key to every case row so they share
     * that province's key.
     */
    public static ProvinceDataTable mapResponseToTable(ProvinceDataResponse response) {
        if (response == null) {
            return null;
        }
        ProvinceDataResponse.Province province = response.getProvince();
        if (province == null) {
            return null;
        }
        ProvinceDataTable table = new ProvinceDataTable();
        table.setProvinceTable(mapResponseToTable(province));
        table.setDataTableList(mapResponseToTable(Integer.parseInt(province.getKey()), province.getData()));
        return table;
    }

    /**
     * Makes the same field choices as the matching model mapper but produces a row. Without a
     * zone, the risk setters are never called.
     */
    public static ProvinceTable mapResponseToTable(ProvinceDataResponse.Province response) {
        if (response == null) {
            return null;
        }
        ProvinceTable table = new ProvinceTable();
        table.setKeyIndexColumn(Integer.parseInt(response.getKey()));
        table.setNameColumn(response.getName());
        ProvinceDataResponse.Zone provinceZone = response.getZone();
        if (provinceZone != null) {
            table.setHighRiskCitiesColumn(provinceZone.getRed());
            table.setMediumRiskCitiesColumn(provinceZone.getOrange());
            table.setLowRiskCitiesColumn(provinceZone.getYellow());
            table.setNoRiskCitiesColumn(provinceZone.getGreen());
        }
        return table;
    }

    /**
     * Gives every case row the passed key; with key 5 and three monthly entries, this yields three
     * rows all keyed 5.
     */
    public static List<ProvinceCasesTable> mapResponseToTable(int key, List<ProvinceDataResponse.Data> response) {
        if (response == null) {
            return null;
        }
        List<ProvinceCasesTable> tableList = new ArrayList<>();
        for (ProvinceDataResponse.Data responseData : response) {
            ProvinceCasesTable caseData = new ProvinceCasesTable();
            caseData.setProvinceKeyColumn(key);
            caseData.setMonthColumn(responseData.getMonth());
            caseData.setTotalCasesColumn(responseData.getTotalCases());
            caseData.setNewCasesColumn(responseData.getNewCase());
            tableList.add(caseData);
        }
        return tableList;
    }

    /**
     * Turns each name-only response into a model, in order.
     */
    public static List<ProvinceModel> mapResponsesToModelList(List<ProvinceResponse.Province> responses) {
        if (responses == null) {
            return null;
        }
        List<ProvinceModel> models = new ArrayList<>();
        for (ProvinceResponse.Province response : responses) {
            models.add(mapResponseToModel(response));
        }
        return models;
    }

    /**
     * Rebuilds models from province rows in order; each one comes back with an empty cases list.
     */
    public static List<ProvinceModel> mapTableListToModelList(List<ProvinceTable> tableList) {
        if (tableList == null) {
            return null;
        }
        List<ProvinceModel> modelList = new ArrayList<>();
        for (ProvinceTable table : tableList) {
            modelList.add(mapTableToModel(table));
        }
        return modelList;
    }

    /**
     * Reverse of the settings mapping: the row id becomes the widget id and the other columns copy
     * across unchanged.
     */
    public static ProvinceDailyStatWidgetModel mapTableToModel(ProvinceDailyStatWidgetTable table) {
        if (table == null) {
            return null;
        }
        ProvinceDailyStatWidgetModel model = new ProvinceDailyStatWidgetModel();
        model.setWidgetIdField(table.getIdColumn());
        model.setProvinceKeyField(table.getProvinceKeyColumn());
        model.setTransparencyField(table.getTransparencyColumn());
        model.setUseCurrentLocationField(table.isUseCurrentLocationColumn());
        model.setBackgroundWhiteField(table.isBackgroundWhiteColumn());
        model.setDarkModeField(table.isDarkModeColumn());
        return model;
    }

    /**
     * Requires a province row; without one the result is null even when case rows exist. Case rows
     * are copied in stored order, and a null case list gives an empty one, so this path never
     * yields a null cases list.
     */
    public static ProvinceModel mapTableToModel(ProvinceDataTable table) {
        if (table == null) {
            return null;
        }
        if (table.getProvinceTable() == null) {
            return null;
        }
        ProvinceModel model = mapTableToModel(table.getProvinceTable());
        List<ProvinceModel.Cases> cases = new ArrayList<>();
        if (table.getDataTableList() != null) {
            for (ProvinceCasesTable caseTable : table.getDataTableList()) {
                ProvinceModel.Cases caseModel = new ProvinceModel.Cases();
                caseModel.setMonthField(caseTable.getMonthColumn());
                caseModel.setTotalCasesField(caseTable.getTotalCasesColumn());
                caseModel.setNewCasesField(caseTable.getNewCasesColumn());
                cases.add(caseModel);
            }
        }
        model.setCasesField(cases);
        model.setWidgetsField(new ArrayList<>());
        return model;
    }

    /**
     * Restores the key, the name and the risk counts, with empty cases and widgets lists; the
     * ProvinceDataTable overload then replaces the cases list.
     */
    public static ProvinceModel mapTableToModel(ProvinceTable table) {
        if (table == null) {
            return null;
        }
        ProvinceModel model = new ProvinceModel();
        model.setKeyField(table.getKeyIndexColumn());
        model.setNameField(table.getNameColumn());
        model.setHighRiskCitiesField(table.getHighRiskCitiesColumn());
        model.setMediumRiskCitiesField(table.getMediumRiskCitiesColumn());
        model.setLowRiskCitiesField(table.getLowRiskCitiesColumn());
        model.setNoRiskCitiesField(table.getNoRiskCitiesColumn());
        model.setCasesField(new ArrayList<>());
        model.setWidgetsField(new ArrayList<>());
        return model;
    }
}
