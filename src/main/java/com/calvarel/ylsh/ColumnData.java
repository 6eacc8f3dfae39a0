package com.calvarel.ylsh;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of {@link com.calvarel.ylsh.view.ColumnChartView}: its label under the bar and its
 * values. One value draws a plain bar; two values draw a stacked bar, the first value at the
 * bottom.
 */
public class ColumnData {
    private String label;
    private List<Float> dataList = new ArrayList<>();

    public ColumnData() {
    }

    public ColumnData(String label, List<Float> dataList) {
        this.label = label;
        setDataList(dataList);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Float> getDataList() {
        return dataList;
    }

    public void setDataList(List<Float> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }
}
