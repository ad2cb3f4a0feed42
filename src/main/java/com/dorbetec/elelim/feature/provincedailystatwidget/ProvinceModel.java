/*
 * Holds one province as the widget uses it: a key, a name, city counts per risk level and a list
 * of case entries by month. ProvinceObjectMapper builds it from API responses and database rows,
 * and the config activity reads its last case entry for the totals and passes the whole model to
 * the chart.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import java.util.List;

public class ProvinceModel {

    /**
     * Numeric key. One response type gives it as a string that is parsed, the other gives it
     * directly as a number.
     */
    private int keyField;

    private String nameField;

    /**
     * The four risk counts come from the zone's red, orange, yellow and green values and stay 0
     * when a response has no zone.
     */
    private int highRiskCitiesField;

    private int mediumRiskCitiesField;

    private int lowRiskCitiesField;

    private int noRiskCitiesField;

    /**
     * Entries keep the order of their source; the config activity takes the last one as the
     * current figures.
     */
    private List<Cases> casesField;

    /**
     * Each mapper path that builds a model sets this to a new empty list.
     */
    private List<ProvinceDailyStatWidgetModel> widgetsField;

    public List<Cases> getCasesField() {
        return casesField;
    }

    public int getHighRiskCitiesField() {
        return highRiskCitiesField;
    }

    public int getKeyField() {
        return keyField;
    }

    public int getLowRiskCitiesField() {
        return lowRiskCitiesField;
    }

    public int getMediumRiskCitiesField() {
        return mediumRiskCitiesField;
    }

    public String getNameField() {
        return nameField;
    }

    public int getNoRiskCitiesField() {
        return noRiskCitiesField;
    }

    public List<ProvinceDailyStatWidgetModel> getWidgetsField() {
        return widgetsField;
    }

    public void setCasesField(List<Cases> casesField) {
        this.casesField = casesField;
    }

    public void setHighRiskCitiesField(int highRiskCitiesField) {
        this.highRiskCitiesField = highRiskCitiesField;
    }

    public void setKeyField(int keyField) {
        this.keyField = keyField;
    }

    public void setLowRiskCitiesField(int lowRiskCitiesField) {
        this.lowRiskCitiesField = lowRiskCitiesField;
    }

    public void setMediumRiskCitiesField(int mediumRiskCitiesField) {
        this.mediumRiskCitiesField = mediumRiskCitiesField;
    }

    public void setNameField(String nameField) {
        this.nameField = nameField;
    }

    public void setNoRiskCitiesField(int noRiskCitiesField) {
        this.noRiskCitiesField = noRiskCitiesField;
    }

    public void setWidgetsField(List<ProvinceDailyStatWidgetModel> widgetsField) {
        this.widgetsField = widgetsField;
    }



    /**
     * One entry of the case history: a month label with its running total and that month's new
     * cases.
     */
    public static class Cases {

        private String monthField;

        private int totalCasesField;

        private int newCasesField;

        public String getMonthField() {
            return monthField;
        }

        public int getNewCasesField() {
            return newCasesField;
        }

        public int getTotalCasesField() {
            return totalCasesField;
        }

        public void setMonthField(String monthField) {
            this.monthField = monthField;
        }

        public void setNewCasesField(int newCasesField) {
            this.newCasesField = newCasesField;
        }

        public void setTotalCasesField(int totalCasesField) {
            this.totalCasesField = totalCasesField;
        }
    }
}
