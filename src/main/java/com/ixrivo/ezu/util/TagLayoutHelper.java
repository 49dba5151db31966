/*
 * Rebuilds a LinearLayout's children as one styled TextView per label string. Sizes in dp are
 * converted through DensityUtils, which must be initialised first.
 */
package com.ixrivo.ezu.util;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivo.ezu.R;

import java.util.List;

public class TagLayoutHelper {
    public static void fillLabels(LinearLayout parent, List<String> labels) {
        if (parent == null) {
            return;
        }

        // Clearing happens before the null check, so a null label list still leaves an empty
        // layout.
        parent.removeAllViews();

        if (labels == null) {
            return;
        }

        for (int i = 0; i < labels.size(); ++i) {
            String label = labels.get(i);
            TextView labelView = new TextView(parent.getContext());
            labelView.setText(label);
            labelView.setTextColor(Color.parseColor("#C2C2C2"));
            // setTextSize(float) takes sp units.
            labelView.setTextSize(11);
            labelView.setBackgroundResource(R.drawable.bg_label_gray_light);
            labelView.setPadding(DensityUtils.dpToPx(7), DensityUtils.dpToPx(3), DensityUtils.dpToPx(7), DensityUtils.dpToPx(3));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Only tags after the first get a 5 dp left margin, so space appears between tags but
            // not before the first one.
            if (i > 0) {
                lp.leftMargin = DensityUtils.dpToPx(5);
            }

            labelView.setLayoutParams(lp);

            parent.addView(labelView);
        }
    }
}
