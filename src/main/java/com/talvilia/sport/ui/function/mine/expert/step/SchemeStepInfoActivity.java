/*
 * Edits the expert profile fields: avatar, nickname, specialist text and the two goodat values,
 * all first filled from UserDataManager's stored user info. One shared text watcher and focus
 * listener keep the clear buttons, underline colours and the Next button's look in step with the
 * fields. Three lazily built dialogs report back through listener methods: the pan dialog calls
 * panSelect, the avatar dialog calls SelectCamera or SelectAlbum, and the tip dialog calls
 * SetStep. Picked images return through onActivityResult into url, and Next checks avatar,
 * nickname and pan in turn before calling the presenter's submit.
 */
package com.talvilia.sport.ui.function.mine.expert.step;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogSchemePan;
import com.talvilia.sport.ui.dialog.DialogSelectHeader;
import com.talvilia.sport.ui.dialog.DialogTipSetStep;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyPermissionUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for text, focus and all three dialogs, so dialog callbacks
 * arrive as the methods below.
 */
@RequiresPresenter(SchemeStepInfoActivityPresenter.class)
public class SchemeStepInfoActivity extends BeamToolBarActivity<SchemeStepInfoActivityPresenter> implements TextWatcher, View.OnFocusChangeListener, DialogTipSetStep.Listener, DialogSchemePan.SchemePanListener, DialogSelectHeader.Listener {
    /**
     * Each dialog is built on first use by its init method and reused afterwards; the close
     * methods dismiss it only while it is showing.
     */
    DialogSchemePan dialogSchemePan;
    DialogTipSetStep dialogTipSetStep;
    DialogSelectHeader dialogSelectHeader;
    /**
     * Read from the launch intent in getExtra; 0 when the extra is missing.
     */
    private int todo;
    TextView scheme_info_btn_tv;
    RelativeLayout scheme_info_btn;
    ImageButton scheme_info_event_clear, scheme_info_un_clear;
    EditText scheme_info_un, scheme_info_event, scheme_info_desc;
    ImageView scheme_info_head;
    View scheme_info_event_line, scheme_info_un_line;
    TextView scheme_info_pan;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, SchemeStepInfoActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Constant.imageList is a static list of the image picker library, so it outlives this
        // activity and is emptied here; the dialogs are dismissed so none stays showing after the
        // activity ends.
        Constant.imageList.clear();
        closeSchemePan();
        closeHeadDialog();
        closeSetStep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_scheme_set_info);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("");
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        scheme_info_desc = (EditText) get(R.id.scheme_info_desc);
        scheme_info_head = (ImageView) get(R.id.scheme_info_head);
        scheme_info_un_line = (View) get(R.id.scheme_info_un_line);
        scheme_info_un_clear = (ImageButton) get(R.id.scheme_info_un_clear);
        scheme_info_un = (EditText) get(R.id.scheme_info_un);
        scheme_info_event_line = (View) get(R.id.scheme_info_event_line);
        scheme_info_event_clear = (ImageButton) get(R.id.scheme_info_event_clear);
        scheme_info_event = (EditText) get(R.id.scheme_info_event);
        scheme_info_pan = (TextView) get(R.id.scheme_info_pan);
        scheme_info_btn = (RelativeLayout) get(R.id.scheme_info_btn);
        scheme_info_btn_tv = (TextView) get(R.id.scheme_info_btn_tv);
        // The same watcher and focus listener serve both text fields; afterTextChanged
        // re-evaluates both fields whichever one changed.
        scheme_info_event.addTextChangedListener(this);
        scheme_info_un.addTextChangedListener(this);
        scheme_info_un.setOnFocusChangeListener(this);
        scheme_info_event.addTextChangedListener(this);
        scheme_info_event.setOnFocusChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing Glide's memory cache here, together with the cache options in changeHead, makes
        // the avatar load from its source rather than from an older cached bitmap.
        Glide.get(this).clearMemory();
        changeHead(UserDataManager.newInstance().getUserInfo().getIconurl());
        scheme_info_un.setText(UserDataManager.newInstance().getUserInfo().getNickname());
        scheme_info_desc.setText(UserDataManager.newInstance().getUserInfo().getSpecialisttxt());
        // Index 0 of the goodat list fills the pan field and index 1 the event field; an empty
        // list leaves both blank and a one-item list leaves the event blank.
        List<String> list = UserDataManager.newInstance().getUserInfo().getGoodat();
        scheme_info_pan.setText(list.size() > 0 ? list.get(0) : "");
        scheme_info_event.setText(list.size() > 1 ? list.get(1) : "");
    }

    @Override
    public void setListener() {
        super.setListener();
        // All five ids are routed to onClick below.
        setOnClickListener(this, R.id.scheme_info_head, R.id.scheme_info_event_clear, R.id.scheme_info_un_clear, R.id.scheme_info_pan, R.id.scheme_info_btn);
    }

    public void initSetStep() {
        if (dialogTipSetStep == null) {
            dialogTipSetStep = new DialogTipSetStep(this, true, this);
        }
        dialogTipSetStep.show();
    }

    public void closeSetStep() {
        if (dialogTipSetStep != null && dialogTipSetStep.isShowing()) {
            dialogTipSetStep.dismiss();
        }
    }

    public void initSchemePan() {
        if (dialogSchemePan == null) {
            dialogSchemePan = new DialogSchemePan(this, true, this);
        }
        dialogSchemePan.show();
    }

    public void closeSchemePan() {
        if (dialogSchemePan != null && dialogSchemePan.isShowing()) {
            dialogSchemePan.dismiss();
        }
    }

    public void closeHeadDialog() {
        if (dialogSelectHeader != null && dialogSelectHeader.isShowing()) {
            dialogSelectHeader.dismiss();
        }
    }

    public void initHeadDialog() {
        if (dialogSelectHeader == null) {
            dialogSelectHeader = new DialogSelectHeader(this, true, this);
        }
        dialogSelectHeader.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheme_info_head:
                //头像
                initHeadDialog();
                break;
            case R.id.scheme_info_un_clear:
                //用户名清除
                scheme_info_un.setText("");
                break;
            case R.id.scheme_info_event_clear:
                //赛事清除
                scheme_info_event.setText("");
                break;
            case R.id.scheme_info_pan:
                //方案盘口
                initSchemePan();
                break;
            // The avatar check passes when either the stored iconurl or a newly picked path in url
            // is non-empty; otherwise the tip dialog opens and nothing else is checked. Nickname
            // and pan follow, each stopping at its own toast; the event and description fields are
            // not required here.
            case R.id.scheme_info_btn:
                //下一步
                if (TextUtils.isEmpty(UserDataManager.newInstance().getUserInfo().getIconurl()) && TextUtils.isEmpty(url)) {
                    initSetStep();
                    break;
                }
                if (TextUtils.isEmpty(scheme_info_un.getText().toString())) {
                    JUtils.Toast("请填写昵称");
                    break;
                }
                if (TextUtils.isEmpty(scheme_info_pan.getText().toString())) {
                    JUtils.Toast("请选择擅长类型");
                    break;
                }
                // Reached only when all three checks pass.
                getPresenter().submit();
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The Editable argument is never read, which lets panSelect call this method with null.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // A clear button shows only for a non-empty field that has focus, so typing in one field
        // never reveals the other field's button.
        scheme_info_un_clear.setVisibility(scheme_info_un.getText().toString().length() > 0 && scheme_info_un.isFocused() ? View.VISIBLE : View.INVISIBLE);
        scheme_info_event_clear.setVisibility(scheme_info_event.getText().toString().length() > 0 && scheme_info_event.isFocused() ? View.VISIBLE : View.INVISIBLE);
        // Next looks active once nickname and pan are filled; the avatar is not part of this test,
        // so the button can look active while onClick still opens the tip dialog.
        boolean isall = !TextUtils.isEmpty(scheme_info_un.getText().toString()) && !TextUtils.isEmpty(scheme_info_pan.getText().toString());
        scheme_info_btn.setBackground(ContextCompat.getDrawable(this, isall ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        scheme_info_btn_tv.setAlpha(isall ? 1 : 0.5F);
        scheme_info_btn_tv.setTextColor(ContextCompat.getColor(this, isall ? R.color.color_white_ff : R.color.color_black_33));

    }


    /**
     * Puts both fields back to their unfocused look; onFocusChange calls it first so only the
     * field gaining focus ends up highlighted.
     */
    public void clear() {

        scheme_info_un_clear.setVisibility(View.INVISIBLE);
        scheme_info_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));


        scheme_info_event_clear.setVisibility(View.INVISIBLE);
        scheme_info_event_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));


    }

    @Override
    public void onFocusChange(View view, boolean b) {
        clear();
        // On focus loss only the reset applies.
        if (!b) {
            return;
        }
        switch (view.getId()) {
            case R.id.scheme_info_un:
                scheme_info_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                scheme_info_un_clear.setVisibility(scheme_info_un.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.scheme_info_event:
                scheme_info_event_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                scheme_info_event_clear.setVisibility(scheme_info_event.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    /**
     * The pan field has no text watcher, so afterTextChanged is called by hand to refresh the Next
     * button once the choice is shown.
     */
    @Override
    public void panSelect(String str) {
        scheme_info_pan.setText(str);
        afterTextChanged(null);
        closeSchemePan();
    }

    /**
     * Asks for camera and external storage permission and opens the camera only when granted; a
     * denial does nothing.
     */
    @Override
    public void SelectCamera() {
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean permissionResul, String per) {
                if (permissionResul) {
                    onTakePhoto();
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The camera crops square images at 200 by 200; request code 444 ties its result to the camera
     * branch of onActivityResult, and the avatar dialog closes once the camera is launched.
     */
    public void onTakePhoto() {
        // 自由配置相机参数
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .build();
        ISNav.getInstance().toCameraActivity(this, config, 444);
        closeHeadDialog();
    }

    @Override
    public void SelectAlbum() {
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean permissionResul, String per) {
                // The album needs only the storage permission. The picker allows one image,
                // cropped square at 200 by 200, and gets a Glide image loader each time before it
                // opens; request code 333 marks its result.
                if (permissionResul) {
                    // 自由配置选项
                    ISListConfig config = new ISListConfig.Builder()
                            // 是否多选
                            .multiSelect(false)
                            // 是否记住上次选中记录
                            .rememberSelected(true)

                            // “确定”按钮背景色
                            .btnBgColor(R.color.color_white_ff)

                            // “确定”按钮文字颜色
                            .btnTextColor(R.color.color_black_33)

                            // 返回图标ResId
                            .backResId(R.mipmap.ic_return)

                            // 标题
                            .title("选择图片")

                            // 标题文字颜色
                            .titleColor(R.color.color_black_33)

                            // TitleBar背景色
                            .titleBgColor(R.color.color_white_ff)

                            // 裁剪大小
                            .cropSize(1, 1, 200, 200)

                            .needCrop(true)

                            // 第一个是否显示相机
                            .needCamera(true)

                            // 最大选择图片数量
                            .maxNum(1)

                            .build();

                    // 使用Glide加载图片
                    ISNav.getInstance().init(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, String path, ImageView imageView) {
                            Glide.with(context).asBitmap().load(path).into(imageView);
                        }
                    });

                    // 跳转到图片选择器
                    ISNav.getInstance().toListActivity(SchemeStepInfoActivity.this, config, 333);
                    closeHeadDialog();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Path of the image picked on this screen; null until a pick succeeds, and checked by Next
     * alongside the stored iconurl.
     */
    String url;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album returns a list under "result" and only its first path is used; the camera
        // returns a single path under the same key. Cancelled picks or null data leave the avatar
        // and url as they were.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("result");
                String url = pathList.get(0);
                changeHead(url);
                this.url = url;
            }
        }
        if (requestCode == 444 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String url = data.getStringExtra("result");
                changeHead(url);
                this.url = url;
            }
        }
    }

    public void changeHead(String str) {
        JLog.e("===" + str);
        // Circle crop with both Glide caches off, so the same path is loaded again each time; the
        // default head image shows while loading and when loading fails.
        Glide.with(this).asBitmap()
                .load(str)
                .apply(new RequestOptions()
                        .circleCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.scheme_head)
                        .error(R.mipmap.scheme_head)
                )
                .into(scheme_info_head);
    }

    /**
     * Callback from the tip dialog: opens the avatar chooser, then dismisses the tip.
     */
    @Override
    public void SetStep() {
        initHeadDialog();
        closeSetStep();
    }


}
