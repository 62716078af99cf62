package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.annotation.ColumnType;
import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.style.FontStyle;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for SmartTable's table view (not served by any registry): draws the beans of setData
 * as a grid. The columns are the bean class's fields marked @SmartColumn, titled by name and
 * ordered by id; a field of type ArrayChild is a list of beans whose own marked fields add
 * columns, each child taking rows of its own while the parent's cells span them all. One row per
 * bean without children. The grid scrolls when dragged if it is larger than the view.
 */
public class SmartTable<T> extends View {
    private final TableConfig mConfig = new TableConfig();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final List<Column> mColumns = new ArrayList<>();
    private final List<Cell> mCells = new ArrayList<>();
    private String mTableName = "";
    private int mRowCount;
    private int[] mColumnWidths = new int[0];
    private int mSequenceWidth;
    private int mRowHeight;
    private int mContentWidth;
    private int mContentHeight;
    private float mLastX;
    private float mLastY;

    private static class Column {
        final Field field;
        final String name;
        final int id;

        Column(Field field, SmartColumn annotation) {
            this.field = field;
            this.name = annotation.name();
            this.id = annotation.id();
        }
    }

    private static class Cell {
        final int column;
        final int row;
        final int rowSpan;
        final String text;

        Cell(int column, int row, int rowSpan, String text) {
            this.column = column;
            this.row = row;
            this.rowSpan = rowSpan;
            this.text = text;
        }
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public TableConfig getConfig() {
        return mConfig;
    }

    public void setData(List<T> data) {
        mColumns.clear();
        mCells.clear();
        mRowCount = 0;
        mTableName = "";
        if (data != null && !data.isEmpty()) {
            Class<?> beanClass = data.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table =
                    beanClass.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            if (table != null) {
                mTableName = table.name();
            }
            addColumns(beanClass);
            Collections.sort(mColumns, new Comparator<Column>() {
                @Override
                public int compare(Column a, Column b) {
                    return Integer.compare(a.id, b.id);
                }
            });
            for (T bean : data) {
                mRowCount += addCells(bean, mRowCount);
            }
        }
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    private void addColumns(Class<?> beanClass) {
        for (Field field : beanClass.getDeclaredFields()) {
            SmartColumn annotation = field.getAnnotation(SmartColumn.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            if (annotation.type() == ColumnType.ArrayChild) {
                Type type = field.getGenericType();
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
                    addColumns((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0]);
                }
            } else {
                mColumns.add(new Column(field, annotation));
            }
        }
    }

    /** Adds the cells of a bean and its children from the given row; returns the rows taken. */
    private int addCells(Object bean, int row) {
        Field[] fields = bean.getClass().getDeclaredFields();
        int childRows = 0;
        for (Field field : fields) {
            SmartColumn annotation = field.getAnnotation(SmartColumn.class);
            if (annotation != null && annotation.type() == ColumnType.ArrayChild) {
                List<?> children = (List<?>) read(field, bean);
                int rows = 0;
                if (children != null) {
                    for (Object child : children) {
                        rows += addCells(child, row + rows);
                    }
                }
                childRows = Math.max(childRows, rows);
            }
        }
        int span = Math.max(1, childRows);
        for (Field field : fields) {
            SmartColumn annotation = field.getAnnotation(SmartColumn.class);
            if (annotation == null || annotation.type() == ColumnType.ArrayChild) {
                continue;
            }
            for (int i = 0; i < mColumns.size(); i++) {
                if (mColumns.get(i).field.equals(field)) {
                    Object value = read(field, bean);
                    mCells.add(new Cell(i, row, span, value == null ? "" : String.valueOf(value)));
                }
            }
        }
        return span;
    }

    private static Object read(Field field, Object bean) {
        try {
            field.setAccessible(true);
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textSize = FontStyle.getDefaultTextSize();
        mTextPaint.setTextSize(textSize > 0 ? textSize
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int padH = dp(8);
        int padV = dp(6);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        mRowHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padV;
        mColumnWidths = new int[mColumns.size()];
        for (int i = 0; i < mColumns.size(); i++) {
            float width = Math.max(mTextPaint.measureText(mColumns.get(i).name), mTextPaint.measureText(letters(i)));
            mColumnWidths[i] = (int) Math.ceil(width);
        }
        for (Cell cell : mCells) {
            mColumnWidths[cell.column] = Math.max(mColumnWidths[cell.column], (int) Math.ceil(mTextPaint.measureText(cell.text)));
        }
        mContentWidth = 0;
        for (int i = 0; i < mColumnWidths.length; i++) {
            mColumnWidths[i] += 2 * padH;
            mContentWidth += mColumnWidths[i];
        }
        mSequenceWidth = mConfig.isShowYSequence()
                ? (int) Math.ceil(mTextPaint.measureText(String.valueOf(Math.max(mRowCount, 1)))) + 2 * padH : 0;
        mContentWidth += mSequenceWidth;
        mContentHeight = (headerRows() + mRowCount) * mRowHeight;
        setMeasuredDimension(resolveSize(mContentWidth, widthMeasureSpec), resolveSize(mContentHeight, heightMeasureSpec));
    }

    private int headerRows() {
        return (mConfig.isShowTableTitle() ? 1 : 0) + (mConfig.isShowXSequence() ? 1 : 0) + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColumns.isEmpty()) {
            return;
        }
        int y = 0;
        if (mConfig.isShowTableTitle()) {
            drawCell(canvas, mTableName, 0, y, mContentWidth, mRowHeight);
            y += mRowHeight;
        }
        if (mConfig.isShowXSequence()) {
            drawRow(canvas, y, true);
            y += mRowHeight;
        }
        drawRow(canvas, y, false);
        y += mRowHeight;
        if (mConfig.isShowYSequence()) {
            for (int row = 0; row < mRowCount; row++) {
                drawCell(canvas, String.valueOf(row + 1), 0, y + row * mRowHeight, mSequenceWidth, mRowHeight);
            }
        }
        for (Cell cell : mCells) {
            int x = mSequenceWidth;
            for (int i = 0; i < cell.column; i++) {
                x += mColumnWidths[i];
            }
            drawCell(canvas, cell.text, x, y + cell.row * mRowHeight, mColumnWidths[cell.column], cell.rowSpan * mRowHeight);
        }
    }

    /** A row of column letters or of column titles. */
    private void drawRow(Canvas canvas, int y, boolean letters) {
        if (mSequenceWidth > 0) {
            drawCell(canvas, "", 0, y, mSequenceWidth, mRowHeight);
        }
        int x = mSequenceWidth;
        for (int i = 0; i < mColumns.size(); i++) {
            drawCell(canvas, letters ? letters(i) : mColumns.get(i).name, x, y, mColumnWidths[i], mRowHeight);
            x += mColumnWidths[i];
        }
    }

    private void drawCell(Canvas canvas, String text, int x, int y, int width, int height) {
        canvas.drawRect(x, y, x + width, y + height, mLinePaint);
        float textX = x + (width - mTextPaint.measureText(text)) / 2;
        float textY = y + height / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        canvas.drawText(text, textX, textY, mTextPaint);
    }

    /** A, B, ... Z, AA, AB, ... for column index 0, 1, ... */
    private static String letters(int index) {
        StringBuilder sb = new StringBuilder();
        for (int n = index + 1; n > 0; n = (n - 1) / 26) {
            sb.insert(0, (char) ('A' + (n - 1) % 26));
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                if (mContentWidth > getWidth() || mContentHeight > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (getScrollX() + mLastX - event.getX());
                int y = (int) (getScrollY() + mLastY - event.getY());
                scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())),
                        Math.max(0, Math.min(y, mContentHeight - getHeight())));
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
