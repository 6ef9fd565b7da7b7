/*
 * Shared fixtures for the personal-centre tests: signing a user in, writing loans and repayment
 * rows into the StubServer store, reading a row's status back, and sending touch gestures to a
 * LockPatternView. The data helpers hold the store's monitor while they touch maps that live in
 * the store. draw has no server role; it turns cell indices into coordinates and dispatches one
 * gesture.
 */
package com.taldeza.remember.ui.personal;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.widget.LockPatternView;
import com.taldeza.stubserver.StubServer;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the personal-centre tests: stored data and pattern drawing. */
final class PersonalUi {

    private PersonalUi() {
    }

    /** A signed-in user "tester" (password old123). */
    static Map<String, Object> signIn(StubServer s) {
        // The password is set on the map returned by StubServerSupport.signIn while the store's
        // monitor is held, so the server reads it from the stored user.
        Map<String, Object> u = StubServerSupport.signIn(s, "tester", "13812345678", "tk1");
        synchronized (s.store) {
            u.put("password", "old123");
        }
        return u;
    }

    /** A fixed-term loan on platform 1 with one repayment row (principal 1000, interest 10) per due date. */
    static List<Map<String, Object>> seedRows(StubServer s, String status, LocalDate... dates) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (s.store) {
            Map<String, Object> loan = new LinkedHashMap<>();
            loan.put("pid", "1");
            loan.put("company_name", "安心贷");
            // The title carries the number of dates, so loans seeded with different date counts
            // get different titles, e.g. "T2" and "T1".
            loan.put("title", "T" + dates.length);
            loan.put("own_type", "0");
            s.store.insert("loans", loan);
            for (int i = 0; i < dates.length; i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                // The loan's id is read only after insert, so each row links to the id the store
                // assigned.
                row.put("loanId", loan.get("id"));
                // Phases run from 1/n to n/n in the order the dates are passed; for example, three
                // dates give 1/3, 2/3 and 3/3.
                row.put("phase", (i + 1) + "/" + dates.length);
                row.put("end_date", dates[i].toString());
                // end_time is midnight of the due date in the JVM's default zone, as epoch seconds
                // stored as a string. It sits beside the ISO date in end_date.
                row.put("end_time", String.valueOf(dates[i].atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
                row.put("amount_gain", "1000.00");
                row.put("gain", "10.00");
                row.put("rewards", "0.00");
                // Every row of the loan gets the same status. RemitWarnTest seeds "1" for rows
                // still due and "4" for overdue ones, and expects "2" once a row is marked
                // received.
                row.put("status", status);
                row.put("real_date", "");
                rows.add(s.store.insert("loan_rows", row));
            }
        }
        return rows;
    }

    static String status(StubServer s, Map<String, Object> row) {
        synchronized (s.store) {
            // String.valueOf turns a missing status into "null" instead of throwing.
            return String.valueOf(row.get("status"));
        }
    }

    /** Drags a finger over the given cells (0..8, row * 3 + column) of the pattern view. */
    static void draw(LockPatternView view, int... cells) {
        // One timestamp serves as both the down time and the event time of every event in the
        // gesture.
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cell c maps to the centre of column c % 3 and row c / 3. For example, cell 5 on a
            // 300 x 300 view lands at (250, 150).
            touch(view, t, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h);
        }
        // The gesture ends with ACTION_UP on the last cell, so cells must hold at least one entry;
        // an empty array throws here.
        int last = cells[cells.length - 1];
        touch(view, t, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * w, (last / 3 + 0.5f) * h);
        // Runs the main-looper work queued by the gesture before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // MotionEvent.obtain takes an event from the pool, and recycle returns it once the view
        // has handled it.
        e.recycle();
    }
}
