/*
 * Drives the messages screen against canned backend answers and checks the local store behind it.
 * Twelve system messages arrive in one answer; the list first shows ten, a load-more reads the
 * last two from table msg0, and a confirmed delete takes the newest message from both the list and
 * the table. A second test works the DB.Table API directly on table msg2: the duplicate rule,
 * newest-first pages and delete by id. The static helpers row, settledRow and find reach laid-out
 * list rows, and TopicsTest reuses them.
 */
package com.talvilia.sport.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.db.DB;
import com.talvilia.sport.db.DBData;
import com.talvilia.sport.ui.function.mine.msg.MsgFragment;
import com.talvilia.sport.ui.function.mine.msg.MsgMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages: fetched, kept in the local store, paged from it and deleted. */
public class MsgTest extends AppTestBase {

    /**
     * Builds a JSON array of messages numbered from through to, inclusive: _id "s"+i, id i, title
     * and text ending in i, and one fixed time t. msgs(1, 3) gives three objects with _id s1, s2
     * and s3; from greater than to gives "[]".
     */
    static String msgs(int from, int to) {
        StringBuilder b = new StringBuilder("[");
        for (int i = from; i <= to; i++) {
            // A comma goes only before the second and later objects, which keeps the array valid
            // JSON.
            if (i > from) b.append(',');
            b.append("{\"_id\":\"s").append(i).append("\",\"id\":\"").append(i).append("\",\"title\":\"标题").append(i)
                    .append("\",\"txt\":\"内容").append(i).append("\",\"t\":1700000000}");
        }
        return b.append(']').toString();
    }

    /** The list's row at this position, laid out on a screen-sized list. */
    static RecyclerView.ViewHolder row(android.view.View root, int position) {
        // find returns null when the tree holds no RecyclerView, so the root passed in must
        // contain one.
        RecyclerView rv = find(root);
        // Exact specs of 480 by 4000 pixels give the list a tall viewport, so rows near the top
        // get bound. findViewHolderForAdapterPosition returns null for a position that has not
        // been laid out.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** As row, once the loads that showing the list's "more" footer starts have ended. */
    static RecyclerView.ViewHolder settledRow(android.view.View root, int position) throws InterruptedException {
        // Three rounds of layout, a 300 ms sleep and a main-looper idle give the loads that the
        // footer starts time to end and post their results. The holder returned afterwards belongs
        // to the settled list.
        for (int i = 0; i < 3; i++) {
            row(root, position);
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return row(root, position);
    }

    /**
     * Depth-first search: returns the root if it is a RecyclerView, otherwise the first one found
     * among its descendants in child order, or null.
     */
    static RecyclerView find(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void systemMessagesAreStoredPagedAndDeleted() throws Exception {
        login("m1");
        answer("/app/apis/getmsgstate", ok("[0,0,0]"));
        answer("/app/apis/getsysmsg", "{\"err\":0,\"end\":true,\"ok\":" + msgs(1, 12) + "}");
        answer("/app/apis/getmsg", "{\"err\":0,\"end\":true,\"ok\":[]}");
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // the fragment manager is scanned.
        MsgMenuActivity a = Robolectric.buildActivity(MsgMenuActivity.class).setup().get();
        MsgFragment f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            // The system-message list is the MsgFragment whose type is 0. The store table checked
            // later is msg0.
            if (x instanceof MsgFragment && ((MsgFragment) x).getType() == 0) f = (MsgFragment) x;
        }
        final MsgFragment sys = f;
        RecyclerArrayAdapter adapter = sys.getPresenter().getAdapter();
        // The answer carries twelve messages but the first page holds ten, which the load-more
        // step below relies on.
        waitUntil(() -> adapter.getCount() == 10);

        // the newest first, its texts decoded as the row shows them
        RecyclerView.ViewHolder row = row(sys.getView(), adapter.getHeaderCount());
        // getHeaderCount() is the adapter position of the first item, because header rows come
        // before the items. Message 12 must show there.
        assertEquals("标题12", ((TextView) row.itemView.findViewById(R.id.item_msg_title)).getText().toString());
        assertEquals("内容12", ((TextView) row.itemView.findViewById(R.id.item_msg_connect)).getText().toString());

        // load more reads the rest from the store
        sys.getPresenter().onLoadMore();
        // Two more rows, 10 + 2 = 12, come from the store and not from a second getsysmsg answer.
        waitUntil(() -> adapter.getCount() == 12);
        // cleanLimit() drops any paging limit, so find counts every stored row: all twelve, not
        // only the ten shown first.
        assertEquals(12, DB.getTable("msg0").cleanLimit().find().size());

        // delete, after confirming, takes the row from the list and the store
        row = settledRow(sys.getView(), adapter.getHeaderCount());
        // Tapping delete only opens a confirmation. The latest AlertDialog is that confirmation,
        // and its positive button confirms it.
        row.itemView.findViewById(R.id.item_msg_del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirmation before the store is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<DBData> left = DB.getTable("msg0").cleanLimit().find();
        assertEquals(11, left.size());
        // The JSON text of each remaining row is searched for the quoted id s12, the newest
        // message, which the first row held.
        for (DBData d : left) {
            if (d.toString().contains("\"s12\"")) throw new AssertionError("s12 still stored");
        }
    }

    @Test
    public void storePagesNewestFirstAndDeletesById() {
        // The store is initialised here directly, with no activity, before any table is fetched.
        DB.init(RuntimeEnvironment.getApplication(), "rules", 1, true);
        // With duplicates disallowed, adding an _id that is already stored makes no new row, so
        // the repeated x5 below still leaves five rows.
        DB.Table t = DB.getTable("msg2").setAllowDuplicate(false);
        for (int i = 1; i <= 5; i++) t.add(new DBData("{\"_id\":\"x" + i + "\",\"n\":" + i + "}"));
        t.add(new DBData("{\"_id\":\"x5\",\"n\":5}"));
        assertEquals(5, t.cleanLimit().find().size());
        // Newest first, the rows run n=5, 4, 3, 2, 1. With both limit arguments 2, skipping two
        // rows and taking two gives n=3, then n=2.
        List<DBData> page2 = t.setSort(DB.SORT.DESC).limit(2, 2).find();
        assertEquals(2, page2.size());
        assertEquals(true, page2.get(0).toString().contains("\"n\":3"));
        assertEquals(true, page2.get(1).toString().contains("\"n\":2"));
        // delete uses the where filter and returns the number of rows removed: one, for x3.
        assertEquals(1, t.where("_id=x3").delete());
        assertEquals(0, t.where("_id=x3").find().size());
        // The count is 4 here and not 0, so the earlier where filter no longer applies after
        // cleanLimit.
        assertEquals(4, t.cleanLimit().find().size());
        // Turning duplicates back on lets a second x1 go in, so the plain find counts five rows.
        DB.getTable("msg2").setAllowDuplicate(true).add(new DBData("{\"_id\":\"x1\",\"n\":1}"));
        assertEquals(5, DB.getTable("msg2").find().size());
    }
}
