package com.bin.david.form.annotation;

/**
 * Stand-in for SmartTable's ColumnType (not served by any registry): Own, a field whose value is
 * a cell; ArrayChild, a list of beans, each taking rows of its own beside its parent's cell.
 */
public enum ColumnType {
    Own,
    ArrayChild
}
