package com.taldeza.remember.ui.capital;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.all;
import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.tap;

/** Helpers for the report screen tests: texts of list rows, and taps on them. */
public final class ReportUi {

    private ReportUi() {
    }

    /** Texts of the shown views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) {
            if (v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The list row (child of a RecyclerView) holding a view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row showing this text. */
    public static void tapRow(View root, String text) {
        tap(row(find(root, text)));
    }
}
