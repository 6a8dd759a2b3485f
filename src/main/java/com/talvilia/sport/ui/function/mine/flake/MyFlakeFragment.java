/*
 * Displays a list of level entries one at a time, with up to six large item images, a horizontal
 * strip of small items, a count of completed exchanges and a day/hour/minute/second countdown.
 * initView binds the views and builds the strip adapter, and initData asks the presenter for data.
 * The shared index pos selects the shown entry in data, and the two arrow clicks move it before
 * calling setCouponData and then setCouponNum. Counts come from data2, matched by fuliid. The
 * timer and the sell dialog are each created once and then reused or cancelled.
 */
package com.talvilia.sport.ui.function.mine.flake;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogChatSell;
import com.talvilia.sport.ui.function.mine.flake.record.FlakeRecordMenuActivity;
import com.talvilia.sport.ui.function.mine.personal.AuthenticationActivity;
import com.talvilia.sport.ui.model.FlakeCouponBean;
import com.talvilia.sport.ui.model.FlakeMyBean;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields without an access modifier can be reached from the same package, which includes the
 * presenter class named in the annotation.
 */
@RequiresPresenter(MyFlakeFragmentPresenter.class)
public class MyFlakeFragment extends BeamFragment<MyFlakeFragmentPresenter> implements View.OnClickListener {
    RelativeLayout flake_my_big_rl;
    ImageView flake_my_big_rl_iv1;
    ImageView flake_my_big_rl_iv2;
    ImageView flake_my_big_rl_iv3;
    ImageView flake_my_big_rl_iv4;
    ImageView flake_my_big_rl_iv5;
    ImageView flake_my_big_rl_iv6;
    RecyclerView flake_my_rv;
    private ImageView flake_my_last;
    ImageView flake_my_next;
    private FlakeSmallAdapter adapter;

    private TextView flake_my_convert_num;
    private TextView flake_my_desc;
    private TextView flake_my_lv;
    private TextView flake_my_time_day;
    private TextView flake_my_time_hour;
    private TextView flake_my_time_minute;
    private TextView flake_my_time_secound;
    /**
     * data holds one entry per level and is indexed by pos; data2 holds exchange counts that are
     * looked up by fuliid.
     */
    List<FlakeMyBean>data=new ArrayList<>();
    List<FlakeCouponBean>data2=new ArrayList<>();
    View flake_my_no_data;
    View flake_my_rl;

    @Override
    protected int getLayout() {
        return R.layout.fragment_flake_my;
    }

    /**
     * Cancelling here stops onTick from writing to text views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        colsoeTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        flake_my_no_data=get(R.id.flake_my_no_data);
        flake_my_rl=get(R.id.flake_my_rl);
        flake_my_time_day = this.get(R.id.flake_my_time_day);
        flake_my_time_hour =  this.get(R.id.flake_my_time_hour);
        flake_my_time_minute =  this.get(R.id.flake_my_time_minute);
        flake_my_time_secound =  this.get(R.id.flake_my_time_secound);
        flake_my_lv =  this.get(R.id.flake_my_lv);
        flake_my_desc =  this.get(R.id.flake_my_desc);
        flake_my_convert_num =  this.get(R.id.flake_my_convert_num);
        flake_my_big_rl =  this.get(R.id.flake_my_big_rl);
        flake_my_big_rl_iv1 =  this.get(R.id.flake_my_big_rl_iv1);
        flake_my_big_rl_iv2 =  this.get(R.id.flake_my_big_rl_iv2);
        flake_my_big_rl_iv3 =  this.get(R.id.flake_my_big_rl_iv3);
        flake_my_big_rl_iv4 =  this.get(R.id.flake_my_big_rl_iv4);
        flake_my_big_rl_iv5 =  this.get(R.id.flake_my_big_rl_iv5);
        flake_my_big_rl_iv6 =  this.get(R.id.flake_my_big_rl_iv6);
        flake_my_rv =  this.get(R.id.flake_my_rv);
        flake_my_last =  this.get(R.id.flake_my_last);
        flake_my_next =  this.get(R.id.flake_my_next);
        // The adapter must exist before any setCouponData call, because that method passes the
        // item list to it.
        initSmallFlakeRecycle();

    }
    /**
     * Scans all of data2 and keeps the count of the last entry whose fuliid matches the shown
     * entry, so duplicates resolve to the later one. With an empty data2 or pos at -1 the count
     * stays 0. For example, if data.get(pos) has fuliid 3 and data2 holds (2, count 5) and (3,
     * count 12), the text shows 12.
     */
    public void setCouponNum(){
        int num=0;
        if(data2.size()>0&&pos>=0) {
            for (int i = 0; i <data2.size(); i++) {
                if(data2.get(i).getFuliid()==data.get(pos).getFuliid()){
                    num=data2.get(i).getCount();
                }
            }
        }
        flake_my_convert_num.setText("已有"+num+"人成功兑换");
    }
    /**
     * Reads pos to pick the arrow images, so callers must update pos first. The left arrow is
     * bright only when pos is above 0, and the right only when another entry follows. With 3
     * entries, pos 0 gives dark left and bright right, and pos 2 gives bright left and dark right.
     */
    public void setCouponData(FlakeMyBean bean){
        flake_my_lv.setText("Lv."+bean.getFuliid());
        flake_my_desc.setText(bean.getQuota()+"元"+bean.getName());
        if(pos>0) {
            flake_my_last.setImageResource(R.mipmap.yqk_flake_left_bright);
        }else {
            flake_my_last.setImageResource(R.mipmap.yqk_flake_left_dark);
        }
        if(pos>=0&&pos<data.size()-1) {
            flake_my_next.setImageResource(R.mipmap.yqk_flake_right_bright);
        }else {
            flake_my_next.setImageResource(R.mipmap.yqk_flake_right_dark);
        }
        // The same item list feeds both the small strip and the six large image slots below.
        List<FlakeMyBean.ValueBean>list=bean.getValue();
        adapter.setData(list);
        // items with a count show their second url, the rest their first
        Glide.with(getContext())
                .asBitmap()
                .load(list.size() > 0 ? (list.get(0).getCount() > 0 ? (list.get(0).getUrl().size() > 1 ? list.get(0).getUrl().get(1) : "") : (list.get(0).getUrl().size() > 0 ? list.get(0).getUrl().get(0) : "")) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11))
                .into(flake_my_big_rl_iv1);
        // Each later slot repeats the first slot's rule for its own index. When the list is
        // shorter than the slot number, or the chosen url index is missing, an empty model is
        // loaded instead of indexing past the end. A list of 4 items leaves slots 5 and 6 with
        // that empty model.
        Glide.with(getContext())
                .asBitmap()
                .load(list.size() > 1 ? (list.get(1).getCount() > 0 ? (list.get(1).getUrl().size() > 1 ? list.get(1).getUrl().get(1) : "") : (list.get(1).getUrl().size() > 0 ? list.get(1).getUrl().get(0) : "")) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11))
                .into(flake_my_big_rl_iv2);
        Glide.with(getContext())
                .asBitmap()
                .load(list.size() > 2 ? (list.get(2).getCount() > 0 ? (list.get(2).getUrl().size() > 1 ? list.get(2).getUrl().get(1) : "") : (list.get(2).getUrl().size() > 0 ? list.get(2).getUrl().get(0) : "")) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11))
                .into(flake_my_big_rl_iv3);
        Glide.with(getContext())
                .asBitmap()
                .load(list.size() > 3 ? (list.get(3).getCount() > 0 ? (list.get(3).getUrl().size() > 1 ? list.get(3).getUrl().get(1) : "") : (list.get(3).getUrl().size() > 0 ? list.get(3).getUrl().get(0) : "")) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11))
                .into(flake_my_big_rl_iv4);
        Glide.with(getContext())
                .asBitmap()
                .load(list.size() > 4 ? (list.get(4).getCount() > 0 ? (list.get(4).getUrl().size() > 1 ? list.get(4).getUrl().get(1) : "") : (list.get(4).getUrl().size() > 0 ? list.get(4).getUrl().get(0) : "")) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11))
                .into(flake_my_big_rl_iv5);
        Glide.with(getContext())
                .asBitmap()
                .load(list.size() > 5 ? (list.get(5).getCount() > 0 ? (list.get(5).getUrl().size() > 1 ? list.get(5).getUrl().get(1) : "") : (list.get(5).getUrl().size() > 0 ? list.get(5).getUrl().get(0) : "")) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11))
                .into(flake_my_big_rl_iv6);
    }

    /**
     * The adapter starts with an empty list, and its choice callback does nothing. The selected
     * item is read later from the isFlag state in adapter.list when the sell button is clicked.
     */
    public void initSmallFlakeRecycle(){
        adapter=new FlakeSmallAdapter(getContext(), new ArrayList<FlakeMyBean.ValueBean>(), new FlakeSmallAdapter.Listener() {
            @Override
            public void choice(FlakeMyBean.ValueBean info) {
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flake_my_rv.setLayoutManager(manager);
        // Declares that the strip's own size does not change with the adapter's contents.
        flake_my_rv.setHasFixedSize(true);
        flake_my_rv.setAdapter(adapter);

    }
    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData();
    }
    /**
     * time is an absolute moment in epoch seconds, and the gap to now is turned into milliseconds.
     * For example, time = now + 90061 gives 90,061,000 ms, which the tick splits into 1 day, 1
     * hour, 1 minute and 1 second, shown as 01 01 01 01. A timer starts only when more than one
     * second remains and none exists yet. Later calls are ignored until colsoeTimer clears the
     * field.
     */
    public void initCountDownTime(int time) {
        long nowTime = System.currentTimeMillis() / 1000;
        long tmpTime = (time - nowTime) * 1000;
        JLog.e("===" + time + "===" + nowTime);
        if (tmpTime > 1000) {
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(tmpTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each unit is taken from what remains after removing the larger units.
                        // The int products such as 86,400,000 fit in int and are widened to long
                        // when multiplied by the long values.
                        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long hour = (millisUntilFinished - (day * (24 * 60 * 60 * 1000))) / (60 * 60 * 1000);
                        long min = ((millisUntilFinished - (day * (24 * 60 * 60 * 1000))) - (hour * (60 * 60 * 1000))) / (60 * 1000);
                        long second = (((millisUntilFinished - (day * (24 * 60 * 60 * 1000))) - (hour * (60 * 60 * 1000))) - (min * (60 * 1000))) / 1000;
                        // Values under 10 get a leading zero. Larger values print as they are, so
                        // more than 99 days shows three digits.
                        flake_my_time_day.setText((day < 10 ? "0" + day : day) + "");
                        flake_my_time_hour.setText((hour < 10 ? "0" + hour : hour) + "");
                        flake_my_time_minute.setText((min < 10 ? "0" + min : min) + "");
                        flake_my_time_secound.setText((second < 10 ? "0" + second : second) + "");
                    }

                    // Nothing is reset at the end, so the last displayed tick stays on screen.
                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
            }
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers this fragment as the click handler for the record, the two arrows, sell and
        // convert.
        this.setOnClickListener(this, R.id.flake_my_record,R.id.flake_my_last,R.id.flake_my_next,R.id.flake_my_sell,R.id.flake_my_convert);
    }

    CountDownTimer countDownTimer;
    /**
     * -1 means no entry is shown yet. The arrow handlers and setCouponNum both test for it.
     */
    int pos=-1;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.flake_my_convert:
                // TextUtils.isEmpty is true for both null and "". Without a real name the user is
                // sent to the authentication screen, and otherwise the presenter performs the
                // exchange.
                if(TextUtils.isEmpty(UserDataManager.newInstance().getUserInfo().getRealname())){
                    AuthenticationActivity.luanchActivity(getContext(),0);
                }else {
                    getPresenter().requestConvert();
                }
                break;
            case R.id.flake_my_record:
                FlakeRecordMenuActivity.luanchActivity(getContext(),0);
                break;
            case R.id.flake_my_last:
                // Returns without change at the first entry, or when pos is still -1, or when data
                // is empty.
                if(pos-1<0||data.size()<=0){
                    return;
                }
                pos--;
                setCouponData(data.get(pos));
                setCouponNum();
                break;
            case R.id.flake_my_next:
                // From pos -1 with 3 entries, this moves to pos 0. At the last entry it returns
                // without change.
                if(pos+1>=data.size()||data.size()<=0){
                    return;
                }
                pos++;
                setCouponData(data.get(pos));
                setCouponNum();
                break;
            case R.id.flake_my_sell:
                // The last flagged item wins if several are flagged. If none is flagged, a toast
                // is shown instead of the dialog.
                if(adapter.list.size()<=0){
                    return;
                }
                FlakeMyBean.ValueBean info=null;
                for (int i = 0; i <adapter.list.size() ; i++) {
                    if(adapter.list.get(i).isFlag()){
                        info=adapter.list.get(i);
                    }
                }
                if(info!=null) {
                    initDialogSell(info);
                }else {
                    JUtils.Toast("未选择");
                }
                break;
        }
    }
    /**
     * The dialog is built once and reused. Each call replaces its data before showing it.
     */
    public void initDialogSell( FlakeMyBean.ValueBean info) {
        if(dialogChatSell==null){
            dialogChatSell=new DialogChatSell(this,true);
        }
        dialogChatSell.setData(info);
        dialogChatSell.show();
    }
    private DialogChatSell dialogChatSell;

    /**
     * Dismisses only a dialog that exists and is currently showing, so it can be called at any
     * time.
     */
    public void closedialog(){
        if(dialogChatSell!=null&&dialogChatSell.isShowing()){
            dialogChatSell.dismiss();
        }
    }
    /**
     * Setting the field back to null lets initCountDownTime create and start a new timer.
     */
    public void colsoeTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
