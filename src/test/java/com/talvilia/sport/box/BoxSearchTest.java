/*
 * Drives the box search and section-list screens under Robolectric and checks both what each
 * screen sends and what it shows. Each test logs in and sets the JSON each endpoint returns. It
 * then builds the activity from the Intent its launcher method starts and polls until the
 * asynchronously filled rows appear. find and recycler are depth-first searches of the view tree,
 * and the other box tests reuse them.
 */
package com.talvilia.sport.box;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.function.room.box.search.BoxSearchListActivity;
import com.talvilia.sport.ui.function.room.box.search.BoxTypeListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by name (keyword marked) and a section's full list (tap enters the box). */
public class BoxSearchTest extends AppTestBase {

    /**
     * Pre-order search: the view is tested before its children, and the children in index order.
     * The first TextView whose text contains the substring wins, and null comes back if none does.
     * Containment rather than equality means "球迷" would also match a "球迷包厢" row.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void searchSendsTheNameAndMarksTheKeyword() throws Exception {
        login("9");
        // The reply holds a single box in r1, and r2 to r5 are empty arrays, so exactly one named
        // row can appear.
        answer("/app/apis/getvipboxinfo", "{\"err\":0,\"r1\":[" + BoxListTest.box("b1", "球迷包厢") + "],\"r2\":[],\"r3\":[],\"r4\":[],\"r5\":[]}");
        // The Intent comes from the app's own launcher, so the activity gets exactly the extras
        // the app passes for 0 and 77.
        final Activity a = Robolectric.buildActivity(BoxSearchListActivity.class,
                RedBagTest.started(from -> BoxSearchListActivity.luanchActivity(from, 0, 77))).setup().get();
        ((EditText) a.findViewById(R.id.box_name_et)).setText("球迷");
        a.findViewById(R.id.box_search_btn).performClick();
        // The typed keyword goes out unchanged as the Boxname field of the getvipboxinfo body.
        assertEquals("球迷", new JSONObject(request("/getvipboxinfo").body).getString("Boxname"));
        waitUntil(() -> {
            // Layout is forced on every poll because a RecyclerView only creates and binds its
            // rows during layout.
            BoxChatTest.layout(a.getWindow().getDecorView());
            return find(a.getWindow().getDecorView(), "球迷包厢") != null;
        });
        CharSequence shown = find(a.getWindow().getDecorView(), "球迷包厢").getText();
        // The keyword fills characters 0 and 1 of "球迷包厢", so one color span is expected, with
        // start 0 and exclusive end 2.
        ForegroundColorSpan[] marks = ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0, ((Spanned) shown).getSpanStart(marks[0]));
        assertEquals(2, ((Spanned) shown).getSpanEnd(marks[0]));
    }

    @Test
    public void sectionListLoadsItsFlagAndATapEntersTheBox() throws Exception {
        login("9");
        // This reply has no r2 to r5, unlike the search reply.
        answer("/app/apis/getvipboxinfodetail", "{\"err\":0,\"r1\":[" + BoxListTest.box("b2", "其他包厢") + "]}");
        answer("/app/apis/isinbox", "{\"err\":0}");
        final Activity a = Robolectric.buildActivity(BoxTypeListActivity.class,
                RedBagTest.started(from -> BoxTypeListActivity.luanchActivity(from, 2, 77))).setup().get();
        // Flag carries the section number given to luanchActivity, here 2.
        assertEquals(2, new JSONObject(request("/getvipboxinfodetail").body).getInt("Flag"));
        waitUntil(() -> {
            BoxChatTest.layout(a.getWindow().getDecorView());
            return find(a.getWindow().getDecorView(), "其他包厢") != null;
        });
        View row = find(a.getWindow().getDecorView(), "其他包厢");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The tap first sends isinbox with the row's Boxid.
        assertEquals("b2", new JSONObject(request("/isinbox").body).getString("Boxid"));
        // Polled because BoxChatActivity is started only after the isinbox call, not directly by
        // the click.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(BoxChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyGroupsBoxesByDate() throws Exception {
        login("9");
        long day = 86400;
        // Createt values are seconds: h2 is 100 s after h1, and h3 is 3 × 86400 s after h1, three
        // days later.
        answer("/app/apis/getvipboxinfodetail", "{\"err\":0,\"r1\":[{\"Boxid\":\"h1\",\"Name\":\"甲\",\"Createt\":1700000000},"
                + "{\"Boxid\":\"h2\",\"Name\":\"乙\",\"Createt\":1700000100},{\"Boxid\":\"h3\",\"Name\":\"丙\",\"Createt\":" + (1700000000 + 3 * day) + "}]}");
        final Activity a = Robolectric.buildActivity(com.talvilia.sport.ui.function.room.box.search.BoxTypeHistoryListActivity.class,
                RedBagTest.started(from -> com.talvilia.sport.ui.function.room.box.search.BoxTypeHistoryListActivity.luanchActivity(from, 4, 77))).setup().get();
        assertEquals(4, new JSONObject(request("/getvipboxinfodetail").body).getInt("Flag"));
        final RecyclerView rv = recycler(a.getWindow().getDecorView());
        // At least three items is enough, since only the first three are read.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);
        com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?> ad = (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) rv.getAdapter();
        boolean[] firstOfDay = new boolean[3];
        // isDisDate is read in adapter order, and [true, false, true] means the first box of each
        // date is flagged: h1 and h3, but not h2.
        for (int i = 0; i < 3; i++) firstOfDay[i] = ((com.talvilia.sport.ui.model.BoxBean) ad.getItem(i)).isDisDate();
        assertEquals("[true, false, true]", java.util.Arrays.toString(firstOfDay));
    }

    /**
     * Same walk as find, but for the first RecyclerView; a RecyclerView is returned without
     * searching inside it.
     */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
