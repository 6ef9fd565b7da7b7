/*
 * Keeps the suggested amount and the title until build lays out the dialog, fills in both and
 * wires the two buttons. The confirm handler reads the field at click time, so the listener gets
 * what the user typed, not the suggested amount.
 */
package com.taldeza.remember.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldeza.remember.R;

/**
 * Dialog asking for an amount (prepayment or transfer), pre-filled with the suggested amount.
 * "确定" hands the entered text to the OnAmountConfirmListener; both buttons close it.
 */
public class PrepaymentDialog extends Dialog {
    private final String amount;
    private final String title;
    private OnAmountConfirmListener confirmListener;

    public PrepaymentDialog(Context context, String amount, String title) {
        super(context, R.style.widget_dialog);
        this.amount = amount;
        this.title = title;
    }

    /**
     * Must run before show, because the content view and its buttons only exist after this call.
     * It returns this so that construction and build can be chained.
     */
    public PrepaymentDialog build() {
        setContentView(R.layout.dialog_prepayment);
        ((TextView) findViewById(R.id.prepayment_title)).setText(title);
        final EditText amountText = (EditText) findViewById(R.id.prepayment_amount);
        amountText.setText(amount);
        findViewById(R.id.prepayment_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.prepayment_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then reports the trimmed text: " 100 " arrives as "100", and a
                // cleared field arrives as an empty string. With no listener set, the tap only
                // closes the dialog.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(amountText.getText().toString().trim());
                }
            }
        });
        return this;
    }

    public void setConfirmListener(OnAmountConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnAmountConfirmListener {
        void onConfirm(String amount);
    }
}
