/*
 * Robolectric tests for PickSpecHelper, bound to the bottomsheet_pick_spec layout in a bottom
 * sheet over a bare Activity, with goods from goodsDetail. root keeps the sheet's view for clicks
 * and lookups. confirmed keeps the order passed to the helper's callback and stays null until a
 * confirm passes every check. The tests cover disabling values by stock, the order in which
 * confirm names the missing choice, and falling back to the goods price.
 */
package com.ixrivo.ezu.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.CreateOrder;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.util.NumberFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PickSpecHelperTest extends AppTestCase {
    private View root;
    private CreateOrder confirmed;

    @Test
    public void soldOutValueIsDisabledAndDroppedFromTheSelection() throws Exception {
        openSheet(1);
        findText(root, "雅川青").performClick();
        // In goods 1, 雅川青 512G has no stock, so with 雅川青 picked the 512G value is disabled.
        TextView big = findText(root, "512G");
        assertFalse(big.isEnabled());
        findText(root, "雅丹黑").performClick();
        assertTrue(big.isEnabled());
        big.performClick();
        assertTrue(big.isSelected());
        // Going back to 雅川青 disables 512G and drops it from the selection, so confirm still asks
        // for a spec although a period and fee type are chosen.
        findText(root, "雅川青").performClick();
        assertFalse(big.isEnabled());
        assertFalse(big.isSelected());
        findText(root, "3个月").performClick();
        root.findViewById(R.id.ll_feeType1).performClick();
        root.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择规格", latestToast());
        assertNull(confirmed);
    }

    @Test
    public void confirmNamesTheMissingStepThenHandsOverTheChoice() throws Exception {
        openSheet(1);
        View ok = root.findViewById(R.id.btn_ok);
        // The checks run in order: spec first, then period, then the 意外保障 option.
        ok.performClick();
        assertEquals("请选择规格", latestToast());
        findText(root, "雅丹黑").performClick();
        findText(root, "256G").performClick();
        ok.performClick();
        assertEquals("请选择租期", latestToast());
        findText(root, "12个月").performClick();
        assertEquals("￥319.00", text(root, R.id.tv_price));
        assertEquals("分12期", text(root, R.id.tv_feeType2));
        root.findViewById(R.id.ll_feeType2).performClick();
        // Dropping a spec hides the per-period fee and forgets it as the choice.
        findText(root, "256G").performClick();
        assertEquals(View.GONE, root.findViewById(R.id.ll_feeType2).getVisibility());
        // Picking 256G again shows the row, but the earlier ll_feeType2 choice is gone, so confirm
        // stops at 意外保障.
        findText(root, "256G").performClick();
        ok.performClick();
        assertEquals("请选择意外保障", latestToast());
        assertNull(confirmed);
        root.findViewById(R.id.ll_feeType2).performClick();
        ok.performClick();
        // Product 103 is 雅丹黑 256G, and both the plan's periods and the finance list id are 12.
        assertEquals(103, confirmed.getProductListBean().getId());
        assertEquals(12, confirmed.getFinanceRespDTOListBean().getPeriods());
        assertEquals(12, confirmed.getFinaceListBean().getId());
    }

    @Test
    public void periodWithoutAMatchingPlanOrAnySpecsShowsTheGoodsPrices() throws Exception {
        GoodsDetail detail = goodsDetail(1);
        String goodsPrice = "￥" + NumberFormatter.formatTwoDecimals(detail.getRentPrice());
        // Product 104 (雅丹黑, 512G) has no 12-month plan.
        detail.getProductList().get(3).getFinanceRespDTOList().removeIf(plan -> "12个月".equals(plan.getSpecification()));
        openSheet(detail);
        findText(root, "雅丹黑").performClick();
        findText(root, "256G").performClick();
        findText(root, "12个月").performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_feeType2).getVisibility());
        // Switching to 512G leaves 12个月 with no plan, so the price falls back to the goods' rent
        // price and the fee row hides.
        findText(root, "512G").performClick();
        assertEquals(goodsPrice, text(root, R.id.tv_price));
        assertEquals("商品价值：¥6999.00", text(root, R.id.tv_worth_price));
        assertEquals(View.GONE, root.findViewById(R.id.ll_feeType2).getVisibility());

        GoodsDetail noSpecs = goodsDetail(1);
        // With no spec list at all, picking a period still shows the goods price.
        noSpecs.setSpecificationList(null);
        openSheet(noSpecs);
        findText(root, "12个月").performClick();
        assertEquals(goodsPrice, text(root, R.id.tv_price));
    }

    /** Opens the spec sheet the way GoodsDetailActivity does. */
    private void openSheet(int goodsId) throws Exception {
        openSheet(goodsDetail(goodsId));
    }

    private void openSheet(GoodsDetail detail) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHandle.showBottomSheet(host, null, R.layout.bottomsheet_pick_spec, (dialog, view) -> {
            root = view;
            // root is stored from the sheet's callback before the helper binds; the confirm
            // listener ignores the handle and only stores the order.
            new PickSpecHelper(detail, (handle, order) -> confirmed = order).bindView(dialog, view);
        });
    }
}
