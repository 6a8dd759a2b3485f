/*
 * Shows the feedback hub screen with a hidden toolbar and a white status bar, and routes each tap:
 * three help buttons open WebViewCommonActivity with different page codes, the other button opens
 * FeedBackAddActivity, and the record button opens FeedBackRecordActivity. Long-pressing the
 * official-account image saves a bundled picture to storage, asks the media scanner to index it
 * and then opens WeChat, but only after WeChatPayForUtil reports the WeChat app installed.
 */
package com.talvilia.sport.ui.function.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.wxpay.WeChatPayForUtil;

import java.io.File;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BeamToolBarActivity<Presenter> {


    @Override
    public void initTitleBar(BeamToolBarActivity<Presenter>.BaseTitleBar bar) {
        bar.toolView.setVisibility(View.GONE);
    }

    public static void luanchActivity(Context context,int todo) {
        Intent it = new Intent(context, FeedBackActivity.class);
        it.putExtra("todo",todo);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.feed_back_btn1, R.id.feed_back_btn2, R.id.feed_back_btn3
                , R.id.feed_back_add_back, R.id.feed_back_add_record
                ,R.id.feed_back_btn_other);
        get(R.id.feed_back_gzh).setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so no click is also delivered for the same
            // touch.
            @Override
            public boolean onLongClick(View view) {
                saoyisao();
                return true;
            }
        });
    }

    WeChatPayForUtil weChatPayForUtil;
    /**
     * The helper is created lazily and rebuilt if its api field is null, so a helper left without
     * an api gets another chance before the install check.
     */
    private void saoyisao(){
        //判断是否安装微信app
        if(weChatPayForUtil==null||weChatPayForUtil.api==null){
            weChatPayForUtil = new WeChatPayForUtil(this);
        }
        if(!weChatPayForUtil.api.isWXAppInstalled()){
            JUtils.Toast("您还未安装微信客户端");
        }else{
            //图片转file----
            Drawable drawable=getResources().getDrawable(R.drawable.gongzhonghao);
            // The cast assumes the gongzhonghao resource is a bitmap drawable; gzh.jpg is written
            // at quality 100, and the scan broadcast lets the gallery list it before WeChat opens.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            File   file = LhjUtlis.saveBitmap2(bd.getBitmap(),"gzh.jpg",100);
            //保存图片到媒体库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            //打开微信
            LhjUtlis.openWeixinQRCode(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_add_back:
                finish();
                break;
            case R.id.feed_back_btn1:
                WebViewCommonActivity.luanchActivity(this,3);
                break;
            case R.id.feed_back_btn2:
                WebViewCommonActivity.luanchActivity(this,4);
                break;
            case R.id.feed_back_btn3:
                WebViewCommonActivity.luanchActivity(this,5);
                break;
            case R.id.feed_back_btn_other:
                // Opens the form with type 4 already selected, which highlights the fifth option
                // there.
                FeedBackAddActivity.luanchActivity(this,4);
                break;
            case R.id.feed_back_add_record:
                // 反馈记录
                FeedBackRecordActivity.luanchActivity(this,0);
                break;
        }
    }
}
