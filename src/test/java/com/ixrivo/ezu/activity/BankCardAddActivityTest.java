/*
 * Tests the bank card form, which opens with the holder's name and ID number and binds a card
 * after an SMS code. Sending the code and confirming both validate the form. Afterwards the server
 * is asked whether a card got bound.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dialog.BankListDialog;
import com.ixrivo.ezu.intent.IntentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BankCardAddActivityTest extends AppTestCase {

    /**
     * Eighteen characters. The form shows only the first three and the last four, with 11
     * asterisks between them: 110***********1234.
     */
    private static final String ID_NO = "110101199001011234";

    @Test
    public void smsCodeBindsTheCard() throws Exception {
        login();
        BankCardAddActivity bank = Robolectric.buildActivity(BankCardAddActivity.class,
                IntentFactory.bankCardAddIntent("张三", ID_NO)).setup().get();
        assertEquals("张三", text(bank, R.id.et_card_name));
        assertEquals("110***********1234", text(bank, R.id.et_card_id));

        // The bank picker is a BankListDialog, and closing it with iv_close dismisses it without
        // choosing a bank.
        click(bank.findViewById(R.id.tv_bank));
        Dialog banks = ShadowDialog.getLatestDialog();
        assertTrue(banks instanceof BankListDialog);
        assertTrue(banks.isShowing());
        banks.findViewById(R.id.iv_close).performClick();
        assertFalse(banks.isShowing());

        String mobile = "13600000001";
        ((EditText) bank.findViewById(R.id.et_card_no)).setText("6222020200112233445");
        ((EditText) bank.findViewById(R.id.et_mobile)).setText(mobile);
        click(bank.findViewById(R.id.tv_sendMessage));
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        // The send button stays disabled after a successful send.
        assertFalse(bank.findViewById(R.id.tv_sendMessage).isEnabled());

        ((EditText) bank.findViewById(R.id.et_smscode)).setText(server.lastSmsCode(mobile));
        click(bank.findViewById(R.id.btn_ok));
        waitFor(bank::isFinishing);
        assertEquals("绑定成功", latestToast());
        // RESULT_OK reports the bind to the caller, and the server then confirms the card is
        // bound.
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        assertTrue(call("user/userBase/checkBankBind", "{}").getAsBoolean());
    }

    @Test
    public void eachMissingFieldIsNamedInOrder() throws Exception {
        login();
        // With a null ID number, sending the code stops on the ID number before any other field is
        // checked.
        BankCardAddActivity noId = Robolectric.buildActivity(BankCardAddActivity.class,
                IntentFactory.bankCardAddIntent("张三", null)).setup().get();
        click(noId.findViewById(R.id.tv_sendMessage));
        assertEquals("持卡人身份证号不能为空", latestToast());

        BankCardAddActivity bank = Robolectric.buildActivity(BankCardAddActivity.class,
                IntentFactory.bankCardAddIntent("张三", ID_NO)).setup().get();
        EditText name = bank.findViewById(R.id.et_card_name);
        // A single space counts as an empty name.
        name.setText(" ");
        click(bank.findViewById(R.id.btn_ok));
        assertEquals("持卡人姓名不能为空", latestToast());
        // From here each tap fills the field named just before, so the toasts follow the check
        // order: card number, reserved mobile, and then, on confirming, the code.
        name.setText("张三");
        click(bank.findViewById(R.id.tv_sendMessage));
        assertEquals("银行卡号不能为空", latestToast());
        ((EditText) bank.findViewById(R.id.et_card_no)).setText("6222020200112233445");
        click(bank.findViewById(R.id.tv_sendMessage));
        assertEquals("预留手机号不能为空", latestToast());
        ((EditText) bank.findViewById(R.id.et_mobile)).setText("13600000002");
        click(bank.findViewById(R.id.btn_ok));
        assertEquals("验证码不能为空", latestToast());
        // None of the failed taps bound a card.
        assertFalse(call("user/userBase/checkBankBind", "{}").getAsBoolean());
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }
}
