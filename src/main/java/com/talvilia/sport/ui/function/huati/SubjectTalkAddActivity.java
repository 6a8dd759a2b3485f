/*
 * Lets the user compose a topic post with a title, body text, a toggle flag and a grid of up to
 * nine images, then hands it to the presenter for upload. The list objects is both the grid's
 * model and the upload source that the presenter reads directly. It holds the picked images plus a
 * trailing "add" entry whenever there are fewer than nine. Tapping the add entry opens a
 * camera/album chooser. After a permission check the image-selector library is launched with
 * request code 333 (album) or 444 (camera), and onActivityResult rebuilds objects from the result.
 * Leaving with any input entered asks for confirmation first, and users whose VIP level is not
 * above zero see a tip dialog before the upload starts.
 */
package com.talvilia.sport.ui.function.huati;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogSelectHeader;
import com.talvilia.sport.ui.dialog.DialogTipHuaTiSub;
import com.talvilia.sport.ui.model.ImgAddEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyPermissionUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(SubjectTalkAddActivityPresenter.class)
public class SubjectTalkAddActivity extends BeamToolBarActivity<SubjectTalkAddActivityPresenter> implements DialogSelectHeader.Listener, SubjectTalkAddImgAdapter.ImageSelListener {
    /**
     * Taken from the launch extra in getExtra; it is -1 when the extra is absent.
     */
    private int todo;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, SubjectTalkAddActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Constant.imageList is a static list in the selector library and outlives this screen, so
        // it is emptied here; camera results are added to it in onActivityResult.
        Constant.imageList.clear();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_subject_of_talk_add);
    }


    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", -1);
    }

    private ImageView subject_of_talk_add_clock_iv;
    private RecyclerView subject_of_talk_add_rv;
    private EditText subject_of_talk_add_ed_title;
    private EditText subject_of_talk_add_ed;

    @Override
    public void initView() {
        super.initView();
        subject_of_talk_add_clock_iv = (ImageView) get(R.id.subject_of_talk_add_clock_iv);
        subject_of_talk_add_rv = (RecyclerView) get(R.id.subject_of_talk_add_rv);
        subject_of_talk_add_ed_title = (EditText) get(R.id.subject_of_talk_add_ed_title);
        subject_of_talk_add_ed = (EditText) get(R.id.subject_of_talk_add_ed_connect);

        initRecycle();
    }

    /**
     * Entries with isJia() true are the add tile. Because that tile is present whenever there are
     * fewer than nine images, size() > 1 means at least one image was picked: no images gives size
     * 1, and nine images gives size 9 with no tile.
     */
    List<ImgAddEntity> objects = new ArrayList<>();
    private SubjectTalkAddImgAdapter adapter;

    public void initRecycle() {
        subject_of_talk_add_rv.setVisibility(View.VISIBLE);
        adapter = new SubjectTalkAddImgAdapter(this);
        // The grid starts out with only the add tile.
        objects.add(new ImgAddEntity().setJia(true));
        adapter.setHorizontalDataList(objects);
        subject_of_talk_add_rv.setLayoutManager(new GridLayoutManager(this, 3));
        subject_of_talk_add_rv.setHasFixedSize(true);
        subject_of_talk_add_rv.setNestedScrollingEnabled(false);
        subject_of_talk_add_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8.0F)).setPaddingEdgeSide(false).setPaddingStart(false));
        subject_of_talk_add_rv.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * The current toggle state; it is sent to the presenter as 1 or 0.
     */
    boolean clockFlag;


    public void changeAgreeIv(boolean clockFlag) {
        // The icon and the field change together, so the displayed state always matches what will
        // be uploaded.
        subject_of_talk_add_clock_iv.setImageResource(clockFlag ? R.mipmap.chooseagree_selected : R.mipmap.choose_disagree2);
        this.clockFlag = clockFlag;
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.subject_of_talk_add_clock_iv,
                R.id.subject_of_talk_add_back,
                R.id.subject_of_talk_add_btn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = subject_of_talk_add_ed_title.getText().toString();
            String con = subject_of_talk_add_ed.getText().toString();
            // Any title, body or picked image counts as unsaved input. In that case the confirm
            // dialog opens and the key is not passed to super, so Back does not finish the screen
            // directly.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(con) ||  objects.size()>1) {
                TuikuanBaozJin();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    DialogSelectHeader dialogSelectHeader;
    private DialogTipHuaTiSub dialogTipHuaTiSub;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_of_talk_add_back:
                String title = subject_of_talk_add_ed_title.getText().toString();
                String con = subject_of_talk_add_ed.getText().toString();
                // The test is the inverse of the one in onKeyDown: the screen finishes without a
                // prompt only when there is no title, no body and no image.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(con) && objects.size() <= 1) {
                    finish();
                } else {
                    TuikuanBaozJin();
                }

                break;
            case R.id.subject_of_talk_add_btn:
                String title2 = subject_of_talk_add_ed_title.getText().toString();
                String con2 = subject_of_talk_add_ed.getText().toString();
                // A title is required, and so is either body text or at least one image.
                if (TextUtils.isEmpty(title2)) {
                    JUtils.Toast("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(con2) && objects.size() <= 1) {
                    JUtils.Toast("请填写内容或添加图片");
                    return;
                }
                // A VIP level above zero uploads at once. Otherwise the tip dialog is built once
                // and shown again on later taps, and its Submit callback re-reads both fields at
                // confirmation time.
                if (UserDataManager.newInstance().getUserInfo().getVip() > 0) {
                    getPresenter().uploadPhoto(title2, con2, clockFlag?1:0);
                } else {
                    if (dialogTipHuaTiSub == null) {
                        dialogTipHuaTiSub = new DialogTipHuaTiSub(this, new DialogTipHuaTiSub.Listener() {
                            @Override
                            public void Submit() {
                                getPresenter().uploadPhoto(subject_of_talk_add_ed_title.getText().toString(), subject_of_talk_add_ed.getText().toString(), clockFlag?1:0);
                            }

                        },false);
                    }
                    dialogTipHuaTiSub.show();
                }
                break;
            case R.id.subject_of_talk_add_clock_iv:
                changeAgreeIv(!clockFlag);
                break;

        }
    }

    /**
     * The chooser dialog is created lazily on the first add tap and reused afterwards.
     */
    public void initHeadDialog() {
        if (dialogSelectHeader == null) {
            dialogSelectHeader = new DialogSelectHeader(this, true, this);
        }
        dialogSelectHeader.show();
    }

    @Override
    public void SelectCamera() {
        // The camera needs both the camera and the storage permission; nothing happens unless both
        // are granted.
        String[] necessaryPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean is_ok, String permsg) {
                if (is_ok) {
                    onTakePhoto();
                }
            }
        }, necessaryPermissions);
    }

    public void onTakePhoto() {
        // Cropping is off, so the crop size has no effect; the photo comes back under request code
        // 444.
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(false) // 不裁剪
                .cropSize(1, 1, 200, 200)
                .build();
        ISNav.getInstance().toCameraActivity(this, config, 444);
        closeDialog();
    }

    @Override
    public void SelectAlbum() {
        String[] necessaryPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean is_ok, String permsg) {
                if (is_ok) {
                    // Multi-select allows up to nine images, which matches the nine-entry cap kept
                    // on objects.
                    ISListConfig config = new ISListConfig.Builder()
                            // 是否多选
                            .multiSelect(true)
                            // 是否记住上次选中记录, 仅当multiSelect为true的时候配置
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
                            // 标题栏背景色
                            .titleBgColor(R.color.color_white_ff)
                            // 裁剪大小。needCrop为true的时候配置
                            .cropSize(1, 1, 200, 200)
                            .needCrop(false)
                            // 第一个是否显示相机
                            .needCamera(false)
                            // 最大选择图片数量
                            .maxNum(9)
                            .build();
                    // 自定义图片加载实现
                    ISNav.getInstance().init(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, String path, ImageView imageView) {
                            Glide.with(context).asBitmap().load(path).into(imageView);
                        }
                    });
                    // The loader registered just before this call draws the picker's thumbnails;
                    // the selection comes back under request code 333.
                    ISNav.getInstance().toListActivity(SubjectTalkAddActivity.this, config, 333);
                    closeDialog();
                }
            }
        }, necessaryPermissions);
    }

    public void closeDialog() {
        if (dialogSelectHeader != null || dialogSelectHeader.isShowing()) {
            dialogSelectHeader.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is the whole selection, so it replaces objects rather than adding to
        // it, and the add tile is appended only when fewer than nine images came back. For
        // example, 4 paths give 5 entries and 9 paths give 9.
        if (requestCode == 333 && resultCode == RESULT_OK && data != null) {
            StringBuilder sb = new StringBuilder();

            List<String> pathList = data.getStringArrayListExtra("result");
            objects.clear();
            for (String path : pathList) {
                sb.append(path + "\n");
                objects.add(new ImgAddEntity().setAddr(path));
            }
            if (objects.size() < 9) {
                objects.add(new ImgAddEntity().setJia(true));
            }
            JLog.e(sb.toString());
            JLog.e("" + objects.size());
            adapter.setHorizontalDataList(objects);
        }
        if (requestCode == 444 && resultCode == RESULT_OK && data != null) {
            // A camera photo is inserted before the last entry, the add tile, and the tile is
            // dropped once the list goes past nine. For example, 8 images plus the tile make 9
            // entries; the insert makes 10, and removing the last entry leaves 9 images.
            String path = data.getStringExtra("result");

            StringBuilder sb = new StringBuilder();
            sb.append(path + "\n");
            JLog.e("" + sb.toString());

            Constant.imageList.add(path);
            objects.add(objects.size()-1,new ImgAddEntity().setAddr(path));
            if (objects.size() > 9) {
                objects.remove(objects.size() - 1);
            }
            JLog.e("" + objects.size());
            adapter.setHorizontalDataList(objects);
        }

    }

    @Override
    public void del(int position) {
        objects.remove(position);
        Constant.imageList.remove(position);
        // The add tile is put back only when the list is under nine entries and does not already
        // end with it. For example, removing one of nine images leaves 8 images, and the tile is
        // appended to make 9 entries.
        if (objects.size() < 9 && !objects.get(objects.size() - 1).isJia()) {
            objects.add(new ImgAddEntity().setJia(true));
        }
        adapter.setHorizontalDataList(objects);
    }

    @Override
    public void add() {
        // The adapter calls this when the add tile is tapped.
        initHeadDialog();
    }
    /**
     * Confirming closes the screen and loses the draft; cancelling only closes the dialog.
     */
    public void TuikuanBaozJin() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(SubjectTalkAddActivity.this);
        normalDialog.setMessage("确认退出");
        normalDialog.setTitle("提示");
        normalDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        normalDialog.create().show();
    }
}
