package com.talvilia.sport.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.function.mine.ht.MyHtListFragment;
import com.talvilia.sport.ui.function.mine.ht.MyHtMenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My topics: listed, a row opens its details, delete after confirming (issue 14). */
public class TopicsTest extends AppTestBase {

    @Test
    public void myTopicsOpenAndDelete() throws Exception {
        login("t1");
        answer("/app/apis/getwodehuati.2", ok("[]"));
        answer("/app/apis/getwodehuati.1", ok("[{\"Id\":71,\"Title\":\"A\",\"Txt\":\"a\",\"Img\":\"\"},{\"Id\":72,\"Title\":\"B\",\"Txt\":\"b\",\"Img\":\"\"}]"));
        answer("/app/apis/delhuati", "{\"err\":0,\"ok\":1}");
        MyHtMenuActivity a = Robolectric.buildActivity(MyHtMenuActivity.class).setup().get();
        MyHtListFragment list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHtListFragment) list = (MyHtListFragment) f;
        }
        final MyHtListFragment topics = list;
        RecyclerArrayAdapter adapter = topics.getPresenter().getAdapter();
        waitUntil(() -> adapter.getCount() == 2);
        int first = adapter.getHeaderCount();

        MsgTest.row(topics.getView(), first).itemView.performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(SubjectTalkDetailsActivity.class.getName(), details.getComponent().getClassName());

        MsgTest.settledRow(topics.getView(), first).itemView.findViewById(R.id.item_subject_talk_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(71, new JSONObject(request("/delhuati").body).getInt("id"));
        waitUntil(() -> adapter.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
