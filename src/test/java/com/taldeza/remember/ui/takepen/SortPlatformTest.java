/*
 * Tests SortPlatformActvity, which fills the shared AppConfig.platforms list from the stub server,
 * and the WaveSideBarView letter bar. The first test checks the sort order, then, when a search
 * finds nothing, sends a suggestion through SubmitNewPlatformActivity. It then searches by letters
 * and checks the result code 100 and the "plat" Bundle that the fixed-term form reads. The second
 * test adds a bar built in code to the activity and feeds it touches.
 */
package com.taldeza.remember.ui.takepen;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.takepen.activity.SortPlatformActvity;
import com.taldeza.remember.ui.takepen.activity.SubmitNewPlatformActivity;
import com.taldeza.remember.widget.WaveSideBarView;
import com.taldeza.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.freshServer;
import static com.taldeza.remember.StubServerSupport.idleUntil;
import static com.taldeza.remember.StubServerSupport.layout;
import static com.taldeza.remember.StubServerSupport.rows;
import static com.taldeza.remember.StubServerSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick a platform from the server's catalogue by search; suggest a missing one. */
@RunWith(RobolectricTestRunner.class)
public class SortPlatformTest {

    @Test
    public void searchesPicksAndSuggestsPlatforms() {
        StubServer s = freshServer();
        // AppConfig.platforms is static and outlives a test, so it is emptied first; otherwise the
        // wait below could pass on an earlier test's list.
        AppConfig.platforms.clear();
        SortPlatformActvity a = Robolectric.buildActivity(SortPlatformActvity.class).setup().get();
        idleUntil(() -> !AppConfig.platforms.isEmpty());
        // sorted by first pinyin letter, the digit-led name last
        assertEquals("安心贷", AppConfig.platforms.get(0).getName());
        assertEquals("#", AppConfig.platforms.get(AppConfig.platforms.size() - 1).getSortLetters());

        EditText search = a.findViewById(R.id.plan_search);
        // A name that is not in the catalogue, so plan_add opens the suggestion screen.
        search.setText("无此平台");
        layout(a);
        tap(a.findViewById(R.id.plan_add));
        // Built from the intent that the tap recorded.
        SubmitNewPlatformActivity suggest = Robolectric.buildActivity(SubmitNewPlatformActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) suggest.findViewById(R.id.et_paltorm_name)).setText("无此平台");
        ((EditText) suggest.findViewById(R.id.et_paltorm_link)).setText("http://new.example/");
        tap(suggest.findViewById(R.id.rl_newplatform));
        idleUntil(() -> rows(s, "suggested_platforms").size() == 1);
        assertEquals("http://new.example/", rows(s, "suggested_platforms").get(0).get("link"));
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the suggestion is stored, the name field is cleared.
        assertEquals("", ((EditText) suggest.findViewById(R.id.et_paltorm_name)).getText().toString());

        // The search letters "wjd" match exactly one platform, id 13.
        search.setText("wjd");
        layout(a);
        RecyclerView found = a.findViewById(R.id.plan_search_list);
        assertEquals(1, found.getAdapter().getItemCount());
        tap(found.getChildAt(0));
        // Tapping the match sets result 100 with the platform in a "plat" Bundle, the same shape
        // RegularRecordTest feeds to the fixed-term page.
        assertEquals(100, shadowOf(a).getResultCode());
        Bundle plat = shadowOf(a).getResultIntent().getBundleExtra("plat");
        assertEquals("13", plat.getString("id"));
        assertEquals("万家贷", plat.getString("name"));
    }

    @Test
    public void theLetterBarBuiltInCodeTakesTouchesAndNewLetters() {
        freshServer();
        SortPlatformActvity a = Robolectric.buildActivity(SortPlatformActvity.class).setup().get();
        // Built in code, so the view runs without any XML attributes.
        WaveSideBarView bar = new WaveSideBarView(a);
        List<String> heard = new ArrayList<>();
        bar.setOnTouchLetterChangeListener(heard::add);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(bar, new FrameLayout.LayoutParams(100, 1000));
        layout(a);
        // a shorter list re-spaces the rows, and a touch near the edge is taken without attributes
        bar.setLetters(Arrays.asList("A", "B"));
        layout(a);
        // With two letters spread over 1000 pixels, y 900 falls in the lower half and maps to B; x
        // 95 is near the right edge of the 100-wide bar.
        assertTrue(bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 95, 900)));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 95, 900));
        // The down and up pair reports only one letter.
        assertEquals(Arrays.asList("B"), heard);
        // each touch runs the same animator with one update listener, not one more per touch
        Object animator = ReflectionHelpers.getField(bar, "animator");
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(animator, "mUpdateListeners")).size());
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are equal, so each event stands alone, with meta state 0.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
