/*
 * Checks the bought-schemes screen against canned server answers. After login it builds the menu
 * activity and takes the list fragment of type 1. It waits for that list to fill and for both flag
 * variants of the giftorbuy request to be sent, then clicks the first data row. The click must
 * request the scheme detail for the row's Id and then start the detail-buy screen.
 */
package com.talvilia.sport.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.ui.function.mine.buy.AlreadyBuySchemeListFragment;
import com.talvilia.sport.ui.function.mine.buy.AlreadyBuySchemeMenuActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailsBuyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Bought items: the schemes of a tab, a row opens the scheme detail. */
public class BoughtTest extends AppTestBase {

    /**
     * One scheme row; its Id 5 is what the detail request must send back as SchemeId.
     */
    static final String SCHEME = "{\"Id\":5,\"Price\":10,\"Name\":\"专家\",\"Matchname\":[\"英超\"],\"Zhuname\":[\"甲\"],\"Kename\":[\"乙\"]}";

    @Test
    public void boughtSchemesByTabAndDetail() throws Exception {
        login("b1");
        answer("/app/apis/giftorbuy", ok("[" + SCHEME + "]"));
        // JSONObject.quote makes the scheme a JSON string, so the scheme field holds the scheme as
        // quoted text, not as an object.
        answer("/app/apis/getschemedetail", "{\"err\":0,\"scheme\":" + JSONObject.quote(SCHEME) + "}");
        AlreadyBuySchemeMenuActivity a = Robolectric.buildActivity(AlreadyBuySchemeMenuActivity.class).setup().get();
        AlreadyBuySchemeListFragment tab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlreadyBuySchemeListFragment && ((AlreadyBuySchemeListFragment) f).getType() == 1) {
                tab = (AlreadyBuySchemeListFragment) f;
            }
        }
        RecyclerArrayAdapter adapter = tab.getPresenter().getAdapter();
        waitUntil(() -> adapter.getCount() >= 1);
        request("/giftorbuy");
        // Passes once the giftorbuy bodies show exactly two distinct flag values, a body with
        // neither Flag 1 nor Flag 2 counting as 0; with no flagless request, that means Flag 1 and
        // Flag 2 were each sent.
        waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/giftorbuy"))
                .map(r -> r.body.contains("\"Flag\":1") ? 1 : r.body.contains("\"Flag\":2") ? 2 : 0).distinct().count() == 2);
        // The index skips the adapter's headers, so the click lands on the first scheme.
        MsgTest.row(tab.getView(), adapter.getHeaderCount()).itemView.performClick();
        assertEquals(5, new JSONObject(request("/getschemedetail").body).getInt("SchemeId"));
        waitUntil(() -> {
            // peek leaves the intent queued, so each poll sees the same started activity instead
            // of consuming it.
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && SchemeDetailsBuyActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
