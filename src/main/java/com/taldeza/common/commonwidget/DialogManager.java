/*
 * Shows loading and alert dialogs on a caller's Activity and keeps the last one of each kind so
 * that dismiss() can close them. One instance is built when the class loads, so every caller
 * shares the same two dialog slots. showLoading fills the loading slot and reuses it for the same
 * Activity. Each of the three alert methods builds a new AlertDialog and overwrites the alert
 * slot.
 */
package com.taldeza.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.remember.R;

public class DialogManager {

    /**
     * Holds only the most recent alert. A new alert replaces this reference without closing the
     * dialog it pointed to.
     */
    private AlertDialog alertDialog;
    private Dialog loadingDialog;
    private AnimationDrawable loadingAnimation;

    /**
     * Created in the static block below. Its state is shared by every caller in the process.
     */
    private static final DialogManager instance;

    static {
        instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return instance;
    }

    public Dialog showLoading(Activity activity, String text, boolean cancelable) {
        // A fresh view is inflated on every call and set as the content further down, so a reused
        // dialog still shows the new text.
        View loadingView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView tvText = (TextView) loadingView.findViewById(R.id.id_tv_loading_dialog_text);
        tvText.setText(text);

        // The loading dialog is reused while it exists for the same Activity; a call from another
        // Activity builds a new one.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
            loadingDialog = new Dialog(activity, R.style.CustomProgressDialog);
            loadingDialog.setOwnerActivity(activity);
        }

        // Set on each call because a reused dialog would otherwise keep the flag from its previous
        // caller.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        return loadingDialog;
    }

    public Dialog showDefaultLoading(Activity activity) {
        return showLoading(activity, "加载中...", true);
    }

    /**
     * Uses cancel, so any cancel listener runs as well as the dismiss. Both slots are nulled, so
     * the next showLoading builds a new Dialog.
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * The positive button runs resultListener and the negative button runs discardListener.
     * AlertDialog closes itself after either button's listener returns.
     */
    public Dialog showConfirmDialog(Activity activity, String msg, boolean cancelable, DialogInterface.OnClickListener resultListener, DialogInterface.OnClickListener discardListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示").setMessage(msg);
        builder.setPositiveButton("确定", resultListener);
        builder.setNegativeButton("取消", discardListener);
        alertDialog = builder.create();
        alertDialog.setCancelable(cancelable);
        // Outside taps never close the dialog. The back key closes it only when cancelable is
        // true.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Has no title and a single confirm button whose handler only dismisses the dialog.
     */
    public Dialog showMessageDialog(Activity activity, String msg, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Like showMessageDialog, but the caller's listener is on the positive button and the negative
     * button only dismisses.
     */
    public Dialog showPositiveDialog(Activity activity, String msg, boolean cancelable, DialogInterface.OnClickListener screenResultListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", screenResultListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        return alertDialog;
    }
}
