package com.bin.david.form.core;

/**
 * Stand-in for SmartTable's TableConfig (not served by any registry): which extra parts a table
 * draws: the table's name on top, a row of column letters (A, B, ...) and a column of row
 * numbers (1, 2, ...). All are shown until turned off.
 */
public class TableConfig {
    private boolean showTableTitle = true;
    private boolean showXSequence = true;
    private boolean showYSequence = true;

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }
}
