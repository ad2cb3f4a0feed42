/*
 * Plain holder for one widget's settings and pinned locations, which IxreTraWidgetObjectMapper
 * converts to and from database rows. After the no-argument constructor, numbers are 0, flags are
 * false and the pin list is null until set.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import app.location.LocationBookmark;

import java.util.List;

public class IxreTraWidgetModel {

    private int widgetIdField;
    private boolean isBackgroundWhiteField;
    private boolean isDarkModeField;
    /**
     * Stored as given; no range is enforced here.
     */
    private int transparencyField;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * this model.
     */
    private List<LocationBookmark> pinnedLocationsField;

    public IxreTraWidgetModel() {
    }

    public List<LocationBookmark> getPinnedLocationsField() {
        return pinnedLocationsField;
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

    public void setBackgroundWhiteField(boolean backgroundWhiteField) {
        isBackgroundWhiteField = backgroundWhiteField;
    }

    public void setDarkModeField(boolean darkModeField) {
        isDarkModeField = darkModeField;
    }

    public void setPinnedLocationsField(List<LocationBookmark> pinnedLocationsField) {
        this.pinnedLocationsField = pinnedLocationsField;
    }

    public void setTransparencyField(int transparencyField) {
        this.transparencyField = transparencyField;
    }

    public void setWidgetIdField(int widgetIdField) {
        this.widgetIdField = widgetIdField;
    }
}
