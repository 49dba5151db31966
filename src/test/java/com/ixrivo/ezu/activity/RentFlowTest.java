/*
 * Follows renting from the goods detail to the confirm-order screen. In the spec sheet, picking a
 * colour, storage size and term sets the price, and confirming passes a CreateOrder to
 * PreConfirmOrderActivity. That screen asks for identity first, then a bank card, and then opens
 * ConfirmOrderActivity and finishes. Each step's result is delivered by hand with receiveResult,
 * after the matching server-side step has been done through verifyIdentity or bindBankCard.
 * Cancelling the identity step ends the check.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.CreateOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RentFlowTest extends AppTestCase {

    @Test
    public void rentAsksForIdentityThenBankCardThenOpensConfirmOrder() throws Exception {
        String phone = login();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, GoodsDetailActivity.newIntent(1)).setup().get();
        // The pager adapter is set once the goods detail has loaded, and the rent sheet needs that
        // data.
        waitFor(() -> ((ViewPager) goods.findViewById(R.id.viewPager)).getAdapter() != null);
        goods.findViewById(R.id.btn_rent).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        findText(root, "雅丹黑").performClick();
        findText(root, "256G").performClick();
        findText(root, "12个月").performClick();
        // The price follows the chosen spec and term. The ids asserted below are the product, term
        // and fee option those taps selected.
        assertEquals("￥319.00", text(root, R.id.tv_price));
        root.findViewById(R.id.ll_feeType1).performClick();
        root.findViewById(R.id.btn_ok).performClick();
        assertFalse(sheet.isShowing());

        Intent pre = started(PreConfirmOrderActivity.class);
        CreateOrder order = (CreateOrder) pre.getSerializableExtra("CreateOrder");
        assertEquals(103, order.getProductListBean().getId());
        assertEquals(12, order.getFinanceRespDTOListBean().getPeriods());
        assertEquals(11, order.getFinaceListBean().getId());

        PreConfirmOrderActivity check = Robolectric.buildActivity(PreConfirmOrderActivity.class, pre).setup().get();
        Intent identity = started(IdentityActivity.class);
        // The server is updated before the identity result arrives, so the check sees a verified
        // user and moves on to the bank card, passing that identity's name and number.
        verifyIdentity();
        shadowOf(check).receiveResult(identity, Activity.RESULT_OK, null);
        Intent bank = started(BankCardAddActivity.class);
        assertEquals("张三", bank.getStringExtra("name"));
        assertEquals("110101199001011234", bank.getStringExtra("idNumber"));
        // The card is bound on the server before the bank result is delivered, so the check then
        // opens the confirm screen with the same CreateOrder.
        bindBankCard(phone);
        shadowOf(check).receiveResult(bank, Activity.RESULT_OK, null);
        Intent confirm = started(ConfirmOrderActivity.class);
        assertEquals(103, ((CreateOrder) confirm.getSerializableExtra("CreateOrder")).getProductListBean().getId());
        assertTrue(check.isFinishing());
    }

    @Test
    public void cancelledIdentityEndsTheCheck() throws Exception {
        login();
        PreConfirmOrderActivity check = Robolectric.buildActivity(PreConfirmOrderActivity.class,
                PreConfirmOrderActivity.newIntent(null, new CreateOrder())).setup().get();
        // A canceled identity result finishes the check without starting anything further.
        shadowOf(check).receiveResult(started(IdentityActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(check.isFinishing());
    }

    /** Waits for the next started screen of this class, skipping others. */
    private static Intent started(Class<?> screen) {
        // A one-element array lets the lambda keep the intent it drew, because a lambda cannot
        // assign a local variable. Each attempt consumes one started intent, so intents for other
        // classes are dropped and later calls cannot see them.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }
}
