package com.talvilia.sport.ui.function.mine.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.dialog.DialogSelectHeader;
import com.talvilia.sport.ui.function.huati.PhotoProViewActivity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.MyPermissionUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 意见反馈
 */
@RequiresPresenter(FeedBackAddActivityPresenter.class)
public class FeedBackAddActivity extends BeamToolBarActivity<FeedBackAddActivityPresenter> implements TextWatcher, DialogSelectHeader.Listener {


    @Override
    public void initTitleBar(BeamToolBarActivity<FeedBackAddActivityPresenter>.BaseTitleBar bar) {
        bar.toolView.setVisibility(View.GONE);
    }

    /**
     * 当前选中的反馈类型，-1 表示未选中
     */
    private int todo;


    public static void luanchActivity(Context context, int todo) {
        Intent it = new Intent(context, FeedBackAddActivity.class);
        it.putExtra("todo", todo);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_feed_back_add);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // -1 when the extra is absent, which highlights no option; initView calls changeUI with
        // boo true, so this value is highlighted rather than toggled off.
        todo = getIntent().getIntExtra("todo", -1);
    }

    private EditText feed_back_add_ed, feed_back_add_ed_phone, feed_back_add_ed_title;
    private RelativeLayout feed_back_add_btn;
    private TextView feed_back_add_btn_tv;

    public RelativeLayout feed_back_btn_rl11;
    public TextView feed_back_btn_rl11_tv1;
    public RelativeLayout feed_back_btn_rl12;
    public TextView feed_back_btn_rl12_tv1;
    public RelativeLayout feed_back_btn_rl13;
    public TextView feed_back_btn_rl13_tv1;
    public RelativeLayout feed_back_btn_rl14;
    public TextView feed_back_btn_rl14_tv1;
    public RelativeLayout feed_back_btn_rl15;
    public TextView feed_back_btn_rl15_tv1;

    private ImageView feed_back_add_iv;
    private ImageView feed_back_add_iv_x;


    /**
     * Reused single-entry list handed to the photo viewer; it is cleared before each preview.
     */
    ArrayList<String> strings = new ArrayList<>();

    /**
     * True only while a photo is attached; the presenter checks it to decide whether to add a
     * file.
     */
    public boolean imgFlag;

    @Override
    public void initView() {
        super.initView();
        feed_back_btn_rl11 = (RelativeLayout) get(R.id.feed_back_btn_rl11);
        feed_back_btn_rl11_tv1 = (TextView) get(R.id.feed_back_btn_rl11_tv1);
        feed_back_btn_rl12 = (RelativeLayout) get(R.id.feed_back_btn_rl12);
        feed_back_btn_rl12_tv1 = (TextView) get(R.id.feed_back_btn_rl12_tv1);
        feed_back_btn_rl13 = (RelativeLayout) get(R.id.feed_back_btn_rl13);
        feed_back_btn_rl13_tv1 = (TextView) get(R.id.feed_back_btn_rl13_tv1);
        feed_back_btn_rl14 = (RelativeLayout) get(R.id.feed_back_btn_rl14);
        feed_back_btn_rl14_tv1 = (TextView) get(R.id.feed_back_btn_rl14_tv1);
        feed_back_btn_rl15 = (RelativeLayout) get(R.id.feed_back_btn_rl15);
        feed_back_btn_rl15_tv1 = (TextView) get(R.id.feed_back_btn_rl15_tv1);

        feed_back_add_iv = (ImageView) get(R.id.feed_back_add_iv);
        feed_back_add_iv_x = (ImageView) get(R.id.feed_back_add_iv_x);
        feed_back_add_ed_title = (EditText) get(R.id.feed_back_add_ed_title);
        feed_back_add_ed = (EditText) get(R.id.feed_back_add_ed_connect);
        feed_back_add_ed_phone = (EditText) get(R.id.feed_back_add_ed_phone);
        feed_back_add_btn = (RelativeLayout) get(R.id.feed_back_add_btn);
        feed_back_add_btn_tv = (TextView) get(R.id.feed_back_add_btn_tv);
        // 选中传入的反馈类型
        changeUI(todo, true);
        feed_back_add_ed.addTextChangedListener(this);
        feed_back_add_ed_title.addTextChangedListener(this);
    }

    /**
     * 更改UI
     */
    public void changeUI(int todo, boolean boo) {
        switch (this.todo) {
            case 0:
                changeUI(false, feed_back_btn_rl11, feed_back_btn_rl11_tv1);
                break;
            case 1:
                changeUI(false, feed_back_btn_rl12, feed_back_btn_rl12_tv1);
                break;
            case 2:
                changeUI(false, feed_back_btn_rl13, feed_back_btn_rl13_tv1);
                break;
            case 3:
                changeUI(false, feed_back_btn_rl14, feed_back_btn_rl14_tv1);
                break;
            case 4:
                changeUI(false, feed_back_btn_rl15, feed_back_btn_rl15_tv1);
                break;
        }
        if(this.todo == todo&&!boo){
            this.todo = -1;
            return ;
        }
        switch (todo) {
            case 0:
                changeUI(true, feed_back_btn_rl11, feed_back_btn_rl11_tv1);
                break;
            case 1:
                changeUI(true, feed_back_btn_rl12, feed_back_btn_rl12_tv1);
                break;
            case 2:
                changeUI(true, feed_back_btn_rl13, feed_back_btn_rl13_tv1);
                break;
            case 3:
                changeUI(true, feed_back_btn_rl14, feed_back_btn_rl14_tv1);
                break;
            case 4:
                changeUI(true, feed_back_btn_rl15, feed_back_btn_rl15_tv1);
                break;
        }
        this.todo = todo;
    }


    /**
     * Styles one option: the selected mipmap background, color_yew_ff text and fake bold when yes,
     * otherwise the plain background, color_black_33 and normal weight; postInvalidate redraws the
     * text after the paint change.
     */
    public void changeUI(boolean yes, RelativeLayout rl, TextView tv) {
        rl.setBackground(ContextCompat.getDrawable(this, yes ? R.mipmap.game_selected : R.mipmap.game_bg3));
        tv.setTextColor(ContextCompat.getColor(this, yes ? R.color.color_yew_ff : R.color.color_black_33));
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(yes);
        tv.postInvalidate();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.feed_back_add_record
                , R.id.feed_back_add_iv
                , R.id.feed_back_add_iv_x
                , R.id.feed_back_btn_rl11, R.id.feed_back_btn_rl12, R.id.feed_back_btn_rl13, R.id.feed_back_btn_rl14, R.id.feed_back_btn_rl15
                , R.id.feed_back_add_back
                , R.id.feed_back_add_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_add_btn:
                // 上传数据
                String title = feed_back_add_ed_title.getText().toString();
                String tips = feed_back_add_ed.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    JUtils.Toast("请填写标题");
                    return;
                }
                if (!TextUtils.isEmpty(title)) {
                    if (title.length() > 20) {
                        JUtils.Toast("标题不超过20个字");
                        return;
                    }
                }
                if (TextUtils.isEmpty(tips)) {
                    JUtils.Toast("请填写反馈内容");
                    return;
                }
                String phone = feed_back_add_ed_phone.getText().toString();
                getPresenter().uploadPhoto(title, tips, phone, todo);
                break;
            // With no photo attached the tap opens the source picker; with one, it previews the
            // single stored path in PhotoProViewActivity.
            case R.id.feed_back_add_iv:
                // 上传图片
                if (!imgFlag || TextUtils.isEmpty(path)) {
                    // 没有图片
                    initHeadDialog();
                    return;
                }
                strings.clear();
                strings.add(path);
                PhotoProViewActivity.luanchActivity(this, 0, 0, strings);
                break;
            case R.id.feed_back_add_iv_x:
                // 取消图片
                cancel();
                break;
            case R.id.feed_back_add_record:
                // 反馈记录
                FeedBackRecordActivity.luanchActivity(this, 0);
                break;
            case R.id.feed_back_btn_rl11:
                changeUI(0, false);
                break;
            case R.id.feed_back_btn_rl12:
                changeUI(1, false);
                break;
            case R.id.feed_back_btn_rl13:
                changeUI(2, false);
                break;
            case R.id.feed_back_btn_rl14:
                changeUI(3, false);
                break;
            case R.id.feed_back_btn_rl15:
                changeUI(4, false);
                break;
            case R.id.feed_back_add_back:
                finish();
                break;

        }
    }


    /**
     * 取消选中
     */
    public void cancel() {
        // Restores the placeholder and clears all photo state, so later taps open the picker again
        // and the presenter attaches no image.
        feed_back_add_iv.setImageResource(R.mipmap.add_pic);
        imgFlag = false;
        bm = null;
        path = "";
        feed_back_add_iv_x.setVisibility(View.GONE);
    }

    DialogSelectHeader dialogSelectHeader;

    public void initHeadDialog() {
        // The dialog is created once and reused; this activity is its Listener, so the choice
        // arrives in SelectCamera or SelectAlbum.
        if (dialogSelectHeader == null) {
            dialogSelectHeader = new DialogSelectHeader(this, true, this);
        }
        dialogSelectHeader.show();
    }

    @Override
    public void SelectCamera() {
        // The camera opens only when the callback reports permission true for the CAMERA and
        // WRITE_EXTERNAL_STORAGE request; otherwise nothing happens.
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            public void MyPermissionResul(boolean permission, String permissionName) {
                if (permission) {
                    onTakePhoto();
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File tempFile2;
    private Uri fromFile;

    public void onTakePhoto() {
        //打开摄像头拍照
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建一个文件，用于存储拍照后的照片
        tempFile2 = new File(LhjUtlis.SDPATH + "feed_back.jpg");
        // android 7.0 需要使用此方法获取URI 需要配置AndroidManifest.xml
        fromFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile2);

        it.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);

        // Request code 444 must match the camera branch in onActivityResult; each shot overwrites
        // the same feed_back.jpg under LhjUtlis.SDPATH, and the authority string must match the
        // FileProvider declared for the package.
        startActivityForResult(it, 444);
    }

    @Override
    public void SelectAlbum() {
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            public void MyPermissionResul(boolean permission, String permissionName) {
                if (permission) {
                    // Request code 333 routes the picked image URI to the album branch of
                    // onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 333);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Filesystem path of the attached photo, empty or null when none; the presenter compresses the
     * upload from it.
     */
    String path;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or picker, leave the current
        // photo untouched.
        switch (requestCode) {
            case 333:
                // 选择相册
                if (resultCode == RESULT_OK) {
                    if (data == null || data.getData() == null) {
                        JUtils.Toast("选择相册图片异常");
                        return;
                    }
                    disImage(data.getData(), "openAlbum");
                }
                break;
            case 444:
                // 拍照
                if (resultCode == RESULT_OK) {
                    // The camera writes to the EXTRA_OUTPUT URI rather than returning it in data,
                    // so the stored fromFile and tempFile2 are used instead.
                    if (fromFile == null || tempFile2 == null) {
                        JUtils.Toast("拍照图片异常");
                        return;
                    }
                    disImage(fromFile, "openCamera");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bitmap currently displayed; the presenter saves it as a fallback when compression fails, and
     * onDestroy recycles it.
     */
    Bitmap bm;

    /**
     * 显示图片
     */
    public void disImage(Uri uri, String type) {
        // The bitmap decoded from the URI is replaced below by one reloaded from path, so path
        // must point to a readable file; a camera shot uses tempFile2 directly, while a gallery
        // URI is resolved to a real path by LhjUtlis.
        bm = LhjUtlis.getBitmapFromBigImagByUri(uri, this);
        //显示图片
        if (type.equals("openCamera")) {
            path = tempFile2.getAbsolutePath();
        } else {
            path = LhjUtlis.getRealPathFromUriAboveApi19(this, uri);
        }
        // A positive degree from readPictureDegree rotates the resized bitmap by that angle; 0 or
        // less keeps it as loaded.
        int gree = LhjUtlis.readPictureDegree(path);
        try {
            if (gree > 0) {
                bm = LhjUtlis.rotaingImageView(gree, LhjUtlis.revitionImageSize(path));
            } else {
                bm = LhjUtlis.revitionImageSize(path);
            }
            feed_back_add_iv.setImageBitmap(bm);
            feed_back_add_iv_x.setVisibility(View.VISIBLE);
            imgFlag = true;
            // The picker dialog closes only after a successful load; on IOException the toast
            // shows and cancel resets all photo state.
            if (dialogSelectHeader != null && dialogSelectHeader.isShowing()) {
                dialogSelectHeader.dismiss();
            }
        } catch (IOException e) {
            JUtils.Toast("图片压缩异常");
            cancel();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the displayed bitmap's memory; the isRecycled check prevents recycling it twice.
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // The submit button looks active only when both content and title are non-empty; the phone
        // field is not watched. Example: title "a" with empty content keeps btn_keep_no, alpha 0.5
        // and black text.
        boolean flag = !TextUtils.isEmpty(feed_back_add_ed.getText().toString()) && !TextUtils.isEmpty(feed_back_add_ed_title.getText().toString());
        feed_back_add_btn.setBackground(ContextCompat.getDrawable(FeedBackAddActivity.this, flag ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        feed_back_add_btn_tv.setAlpha(flag ? 1.0f : 0.5f);
        feed_back_add_btn_tv.setTextColor(ContextCompat.getColor(FeedBackAddActivity.this, flag ? R.color.color_white_ff : R.color.color_black_33));
    }


}
