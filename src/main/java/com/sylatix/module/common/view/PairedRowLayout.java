/*
 * Vertical layout that puts the children added through addView(View) into horizontal rows of two.
 * Rows are created on demand, stored by their 1-based number, and get a 10 dp top margin from the
 * second row on. The other addView overloads are not overridden, so children added through them go
 * straight into this layout and are not counted.
 */
package com.sylatix.module.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 两个元素放在一行里，该布局中 addView 两个，View显示为一行。 行上下间距为10dp。
 */
public class PairedRowLayout extends LinearLayout {

    private int childCount;

    private Map<Integer, LinearLayout> rows = new HashMap<>();

    public PairedRowLayout(Context context) {
        this(context, null);
    }

    public PairedRowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PairedRowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    @Override
    public void addView(View child) {
        childCount++;

        // A childCount of 1 or 2 gives row 1, and 3 or 4 gives row 2, so every odd child starts a
        // new row.
        int rowIndex = (int) Math.ceil(childCount / 2.0f);
        LinearLayout row = rows.get(rowIndex);
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            if (rowIndex > 1) {
                params.topMargin = dpToPx(10);
            }
            row.setLayoutParams(params);

            super.addView(row);
            invalidate();

            rows.put(rowIndex, row);
        }
        row.addView(child);
    }
}
