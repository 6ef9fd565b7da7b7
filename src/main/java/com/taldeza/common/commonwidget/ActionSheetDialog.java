/*
 * Builds a bottom-anchored dialog of tappable text rows in code, with no layout file. Calls must
 * follow an order. build creates the dialog and its container, so setCancelable,
 * setCanceledOnTouchOutside and show need it first, while addSheetItem only fills a list and may
 * come before or after it. show turns the list into rows, appends a cancel row and reports each
 * tap to that item's listener.
 */
package com.taldeza.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.remember.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of text items plus a cancel item. Items are numbered from 1 in the order they
 * were added.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * The hex string is parsed with Color.parseColor only when show builds the rows.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private final List<SheetItem> items = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog build() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call
        // must come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity and full width make the dialog sit as a sheet; its height wraps the
            // rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, ItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt on each show, so clearing the old ones first keeps a second show from
        // listing every item twice.
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // The third item added reports 3.
            final int which = i + 1;
            final SheetItem item = items.get(i);
            TextView tv = createItemView(item.name, Color.parseColor(item.color.color));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, and an item with a null listener
                    // only closes it.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onItemClick(which);
                    }
                }
            });
            content.addView(tv);
        }
        // The cancel row is always last, dark grey, and only dismisses.
        TextView cancel = createItemView(context.getString(R.string.action_sheet_cancel), Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }

    private TextView createItemView(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        // The plain setTextSize call takes scaled pixels, so the text follows the user's font
        // size.
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        // 48 dp converted to pixels: at density 2.0 the row is 96 px high, and the cast drops any
        // fraction.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return tv;
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final ItemClickListener listener;

        SheetItem(String name, SheetItemColor color, ItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
