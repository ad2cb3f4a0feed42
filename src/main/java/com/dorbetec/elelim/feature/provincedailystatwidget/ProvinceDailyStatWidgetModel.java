/*
 * Plain settings record for one widget: the config activity's saveToDatabase writes it,
 * loadWidgetData reads it back, and ProvinceObjectMapper copies it field by field to and from
 * ProvinceDailyStatWidgetTable.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

public class ProvinceDailyStatWidgetModel {

    private int widgetIdField;
    /**
     * Key of the shown province; it stays 0 when settings are saved before any province data has
     * loaded.
     */
    private int provinceKeyField;
    /**
     * When no record exists, the config activity uses 100 in place of this value.
     */
    private int transparencyField;
    private boolean isUseCurrentLocationField;
    private boolean isBackgroundWhiteField;
    private boolean isDarkModeField;

    public int getProvinceKeyField() {
        return provinceKeyField;
    }

    public int getTransparencyField() {
        return transparencyField;
    }

    public int getWidgetIdField() {
        return widgetIdField;
    }

    public boolean isBackgroundWhiteField() {
        return isBackgroundWhiteField;
    }

    public boolean isDarkModeField() {
        return isDarkModeField;
    }

    public boolean isUseCurrentLocationField() {
        return isUseCurrentLocationField;
    }

    public void setBackgroundWhiteField(boolean isBackgroundWhiteField) {
        this.isBackgroundWhiteField = isBackgroundWhiteField;
    }

    public void setDarkModeField(boolean isDarkModeField) {
        this.isDarkModeField = isDarkModeField;
    }

    public void setProvinceKeyField(int provinceKeyField) {
        this.provinceKeyField = provinceKeyField;
    }

    public void setTransparencyField(int transparencyField) {
        this.transparencyField = transparencyField;
    }

    public void setUseCurrentLocationField(boolean useCurrentLocationField) {
        this.isUseCurrentLocationField = useCurrentLocationField;
    }

    public void setWidgetIdField(int widgetIdField) {
        this.widgetIdField = widgetIdField;
    }
}
