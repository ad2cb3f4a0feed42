/*
 * Holds one traveler widget's stored settings, keyed by widget id, in plain fields with no checks.
 * TravelerWidgetObjectMapper copies it to and from the database row, and the config activity fills
 * it before saving.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

/**
 *
 * Class that represents a {@link com.dorbetec.elelim.database.TravelerWidgetTable}.
 *
 * **/
public class TravelerWidgetModel {
    private boolean isBackgroundWhiteField;
    private boolean isDarkModeField;
    /**
     * Set from the config screen's backgroundTransparency, and no range is enforced here.
     */
    private int transparencyField;
    private int widgetIdField;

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

    public void setBackgroundWhiteField(boolean backgroundWhiteField) {
        isBackgroundWhiteField = backgroundWhiteField;
    }

    public void setDarkModeField(boolean darkModeField) {
        isDarkModeField = darkModeField;
    }

    public void setTransparencyField(int transparencyField) {
        this.transparencyField = transparencyField;
    }

    public void setWidgetIdField(int widgetIdField) {
        this.widgetIdField = widgetIdField;
    }
}
