/*
 * Pairs one province row with its case rows, so ProvinceDao.insertProvinceData can store both in
 * one call, the province first and then its cases.
 */
package com.dorbetec.elelim.database;

import java.util.List;

public class ProvinceDataTable {
    private ProvinceTable provinceTable;

    private List<ProvinceCasesTable> dataTableList;

    public List<ProvinceCasesTable> getDataTableList() {
        return dataTableList;
    }

    public ProvinceTable getProvinceTable() {
        return provinceTable;
    }

    public void setDataTableList(List<ProvinceCasesTable> dataTableList) {
        this.dataTableList = dataTableList;
    }

    public void setProvinceTable(ProvinceTable provinceTable) {
        this.provinceTable = provinceTable;
    }
}
