/*
 * Fills a payment dialog with the amount and note of a PayAtOnceEntity and lets the user pick one
 * of two payment types. The icon views double as the selection state: onClick, shared by both
 * option rows, shows the tapped row's icon and hides the other, and the OK button reads which icon
 * is visible. show must run before any row is tapped, since it assigns the view fields that
 * onClick uses.
 */
package com.ixrivo.ezu.helper;

import android.view.View;
import android.widget.TextView;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.http.dataobject.response.PayAtOnceEntity;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.util.ToastUtil;

public class PaymentPopup implements View.OnClickListener {

    public interface PaymentListener {
        void onClose();
        void onPayTypeSelected(int payType);
    }

    private PaymentListener listener;
    private PayAtOnceEntity payment;

    public PaymentPopup(PayAtOnceEntity payment, PaymentListener listener) {
        this.payment = payment;
        this.listener = listener;
    }

    /**
     * Set by show; the visibility of the two icons is the only record of which type is chosen.
     */
    private View wechatIcon;
    private View alipayIcon;
    private View wechatLayout;
    private View alipayLayout;

    public void show(DialogHandle dialogHandle, View root) {
        TextView tv_name = root.findViewById(R.id.tv_name);
        TextView tv_desc = root.findViewById(R.id.tv_desc);
        // NumberFormatter shows the amount with two decimals.
        tv_name.setText(NumberFormatter.formatTwoDecimals(payment.getAmount()));
        tv_desc.setText(payment.getNote());
        View closeBtn = root.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        wechatIcon = root.findViewById(R.id.iv_wechat);
        alipayIcon = root.findViewById(R.id.iv_alipay);
        wechatLayout = root.findViewById(R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);
        alipayLayout = root.findViewById(R.id.ll_alipay);
        alipayLayout.setOnClickListener(this);

        View okBtn = root.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A visible wechat icon wins with 0, otherwise a visible alipay icon gives 1;
                    // the value stays -1 when neither is visible.
                    int selectedPayType = -1;
                    if (wechatIcon.getVisibility() == View.VISIBLE) {
                        selectedPayType = 0;
                    } else if (alipayIcon.getVisibility() == View.VISIBLE) {
                        selectedPayType = 1;
                    }
                    if (selectedPayType < 0) {
                        // With no choice the dialog stays open and a toast asks the user to pick a
                        // payment method.
                        ToastUtil.showToast(root.getContext(), "请选择支付方式");
                        return;
                    }
                    dialogHandle.dismiss();
                    listener.onPayTypeSelected(selectedPayType);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Example: tapping alipayLayout hides wechatIcon and shows alipayIcon, so at most one icon
        // is visible after any tap.
        if (wechatLayout == v) {
            wechatIcon.setVisibility(View.VISIBLE);
        } else {
            wechatIcon.setVisibility(View.GONE);
        }
        if (alipayLayout == v) {
            alipayIcon.setVisibility(View.VISIBLE);
        } else {
            alipayIcon.setVisibility(View.GONE);
        }
    }
}
