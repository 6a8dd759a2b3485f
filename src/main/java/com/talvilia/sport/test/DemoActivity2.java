/*
 * Test activity built on the aaa_demo layout. onCreate binds three image buttons, registers this
 * activity as click listener on the first one, and calls two setup hooks. The other methods are
 * standalone helpers for manual trials: listTest logs the result of inserting into a list,
 * jsonTest parses sample chat payloads into ChatBean, and jiekouTest posts a JSON body through the
 * application's shared HTTP client and toasts any non-zero error code. The remaining fields
 * declare further views, three adapters and their StandUserBean lists.
 */
package com.talvilia.sport.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.yqk.StandKanTaiAdapter;
import com.talvilia.sport.ui.function.room.yqk.StandNeiChangAdapter;
import com.talvilia.sport.ui.function.room.yqk.StandVipAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.StandUserBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DemoActivity2 extends BaseResActivity implements View.OnClickListener {
    private ImageView aaa_demo_btn1;
    private ImageView aaa_demo_btn2;
    private ImageView aaa_demo_btn3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.aaa_demo);



        initJieKou();

        aaa_demo_btn1 = findViewById(R.id.aaa_demo_btn1);
        aaa_demo_btn2 = findViewById(R.id.aaa_demo_btn2);
        aaa_demo_btn3 = findViewById(R.id.aaa_demo_btn3);
        // Only the first button gets this activity as its click listener, so clicks on the other
        // two reach no handler here.
        aaa_demo_btn1.setOnClickListener(this);
        yindaoceng();

    }

    @Override
    public void onClick(View view) {
        // With no cases, clicks routed here do nothing.
        switch (view.getId()) {
        }
    }

    private TextView aa_demo_btn2;
    private TextView aa_demo_btn3;

    private void initJieKou() {

    }


    private void yindaoceng() {

    }

    public void listTest() {
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        // Index 3 equals the current size, so this call appends rather than inserting in the
        // middle, and the loop then logs 1, 2, 3 and 55 in order. Any index above 3 would throw
        // IndexOutOfBoundsException.
        list.add(3, "55");
        for (int i = 0; i < list.size(); i++) {
            JLog.e(list.get(i));
        }

    }


    /**
     * 测试
     * jsonTest
     */
    public void jsonTest() {
        // Each sample is parsed in its own try block, so a failure on one payload is printed and
        // the next one is still tried.
        try {
            ChatBean bean = JsonManager.jsonToBean("{\"Heat\":28,\"UsePack\":false,\"Who\":\"zhu\",\"c\":2,\"err\":0,\"game\":\"印度班加罗尔超级联赛\",\"giftId\":303,\"giftnum\":1,\"gold\":87688676,\"name\":\"干杯\",\"nickname\":\"demo_user\",\"price\":28,\"selected\":false,\"token\":\"YOUR_TOKEN\",\"uid\":\"00000000-0000-0000-0000-000000000001\",\"vip\":99,\"viplevel\":10}", ChatBean.class);
            JLog.e(bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ChatBean bean = JsonManager.jsonToBean("{\"Heat\":1,\"Who\":\"zhu\",\"c\":2,\"err\":0,\"game\":\"越青锦\",\"giftId\":9,\"giftnum\":1,\"gold\":87688678,\"heat\":0,\"name\":\"爱心\",\"nickname\":\"demo_user\",\"price\":1,\"selected\":false,\"token\":\"YOUR_TOKEN\",\"uid\":\"00000000-0000-0000-0000-000000000001\",\"vip\":99,\"viplevel\":10}", ChatBean.class);
            JLog.e(bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // This payload mixes capitalised keys such as Id, Name and Gold with lower-case ones
            // and gives UsePack as a number rather than a boolean, so the log shows what ChatBean
            // mapping does with such input.
            ChatBean bean = JsonManager.jsonToBean("{\"Heat\":28,\"Id\":303,\"Name\":\"干杯\",\"Gold\":28,\"selected\":true,\"giftnum\":1,\"UsePack\":0,\"Who\":\"zhu\",\"c\":2,\"viplevel\":6,\"nickname\":\"demo_user2\",\"uid\":\"00000000-0000-0000-0000-000000000002\",\"vip\":0,\"game\":\"印度班加罗尔超级联赛\",\"anchorName\":\"平台\",\"giftId\":303,\"name\":\"干杯\"}", ChatBean.class);
            JLog.e(bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 测试接口
     */
    public void jiekouTest(final String url, String json) {
        JLog.e(json);
        // The request is tagged with this activity, which lets the HTTP client group or cancel
        // requests by that tag.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url(url)
                .jsonParams(json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e(url + ":" + response);
                        try {
                            // optInt returns 0 when err is missing or not numeric, so a response
                            // without err counts as success and raises no toast.
                            int err = response.optInt("err");
                            response.optString("ok");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If reading the response fails, the toast falls back to the fixed
                            // error code 9027.
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Network and HTTP failures are only logged, and no toast is shown for
                        // them.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }


    private LinearLayout yqk_chat_join_ll;


    //站起父容器
    private RelativeLayout yqk_stand_kantai_point_rl;
    private LinearLayout yqk_stand_ll;
    private ImageView yqk_shou_iv;
    private ImageView yqk_fang_iv;
    private RecyclerView yqk_stand_ll_vip_rv;
    private RecyclerView yqk_stand_ll_neichang_rv;
    private RecyclerView yqk_stand_ll_kantai_rv;
    private FrameLayout yqk_stand_ll_kantai_fl;
    private EditText register_yqm;

    /**
     * Each adapter pairs with the list of the same prefix declared below: vipAdapter with
     * vipBeanList, neichangAdapter with neichangList, and kantaiAdapter with kantaiList.
     */
    private StandVipAdapter vipAdapter;
    private StandNeiChangAdapter neichangAdapter;
    private StandKanTaiAdapter kantaiAdapter;
    private List<StandUserBean> vipBeanList;
    private List<StandUserBean> neichangList;
    private List<StandUserBean> kantaiList;


    private int[] ints;

}
