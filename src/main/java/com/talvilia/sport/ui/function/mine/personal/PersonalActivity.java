/*
 * Runs the profile screen: the presenter fetches the user's details and hands them to setData, and
 * each row opens an editing screen. A new avatar is built through a chain of activity results. The
 * header dialog's camera or album choice, once permission is granted, starts a capture or a pick.
 * That result goes to a square crop that writes a fixed file, and the crop result hands that file
 * to the presenter for upload. The fields fromFile and photoFile carry the image between these
 * steps, and a bus subscription opened in onCreate and closed in onDestroy refetches details on
 * EVENT_CHANGE_USER_INFO.
 */
package com.talvilia.sport.ui.function.mine.personal;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogSelectHeader;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.MyPermissionUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.io.File;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PersonalActivityPresenter.class)
public class PersonalActivity extends BeamToolBarActivity<PersonalActivityPresenter> implements DialogSelectHeader.Listener {

    ImageView presonal_head;
    private TextView presonal_nick_name;
    private TextView presonal_phone;
    private TextView presonal_uid;
    private TextView presonal_yqm_tv;
    private TextView presonal_authentication;
    private TextView presonal_level;
    private TextView presonal_gold;

    Subscription subscribe;


    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("个人信息");
        titleBar.left_center.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));

        setContentView(R.layout.activity_personal);


        // Listens to every EventBusEntity on the shared bus, but only the EVENT_CHANGE_USER_INFO
        // message triggers a refetch, so any screen posting it makes this one reload through the
        // presenter.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity busEntity) {
                        if (busEntity.getMsg().equals("EVENT_CHANGE_USER_INFO")) {
                            getPresenter().getUserInfo();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here keeps later bus messages from calling getPresenter on a destroyed
        // activity.
        if (!subscribe.isUnsubscribed()) subscribe.unsubscribe();
    }


    private TextView presonal_yqm_tv2;


    @Override
    public void initView() {
        super.initView();
        presonal_yqm_tv2 = get(R.id.presonal_yqm_tv2);
        presonal_yqm_tv = get(R.id.presonal_yqm_tv);
        presonal_head = get(R.id.presonal_head);
        presonal_nick_name = get(R.id.presonal_nick_name);
        presonal_uid = get(R.id.presonal_uid);
        presonal_phone = get(R.id.presonal_phone);
        presonal_authentication = get(R.id.presonal_authentication);
        presonal_level = get(R.id.presonal_level);
        RelativeLayout presonal_pwd_rl = get(R.id.presonal_pwd_rl);
        presonal_gold = get(R.id.presonal_gold);


        // A long press copies the full cached user ID, not the shortened text that setData shows
        // in this view.
        presonal_uid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyInvitedCode();
                return true;
            }
        });

        // Reads the locally cached user, before any network refresh; a uchannel of 201 or 301
        // hides the password row, any other value shows it.
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        int uchannel = userInfo.getUchannel();
        presonal_pwd_rl.setVisibility(uchannel == 201 || uchannel == 301 ? View.GONE : View.VISIBLE);


        // The invite-code label is red while usedyqcode is empty and dark otherwise; setData
        // recolors it from the fetched bean.
        presonal_yqm_tv.setTextColor(
                ContextCompat.getColor(this,
                        TextUtils.isEmpty(userInfo.getUsedyqcode()) ? R.color.color_red_fa : R.color.color_black_33
                )

        );


    }

    //复制用户ID
    public void copyInvitedCode() {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip holds the cached userid exactly as stored, dashes included.
        ClipData myClip = ClipData.newPlainText("Label", UserDataManager.newInstance().getUserInfo().getUserid());
        myClipboard.setPrimaryClip(myClip);
        JUtils.Toast("复制成功");
    }


    @Override
    public void setListener() {
        super.setListener();
        // This activity handles clicks for all seven rows, and onClick dispatches on the view id.
        setOnClickListener(this,
                R.id.presonal_head_rl,
                R.id.presonal_nick_name_rl,
                R.id.presonal_yqm_rl,
                R.id.presonal_pwd_rl,
                R.id.presonal_authentication_rl,
                R.id.presonal_level_rl,
                R.id.presonal_gold_rl
        );
    }

    @Override
    public void initData() {
        super.initData();
        // First load of the details; the presenter blocks the screen with a progress dialog until
        // the reply arrives.
        getPresenter().getUserInfo();
    }


    DialogSelectHeader dialogSelectHeader;

    public void initHeadDialog() {

        // The dialog is created once and reused, and the presenter reads this field to dismiss it
        // after a successful upload.
        if (dialogSelectHeader == null) dialogSelectHeader = new DialogSelectHeader(this, true, this);
        dialogSelectHeader.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.presonal_head_rl: // 设置头像
                initHeadDialog();

                break;
            case R.id.presonal_nick_name_rl: // 昵称
                ChangeNickNameActivity.luanchActivity(this, 0);
                break;
            case R.id.presonal_yqm_rl: // 邀请码
                YqmActivity.luanchActivity(this, 0);
                break;
            case R.id.presonal_pwd_rl: // 登录密码
                ResetPwdActivity.luanchActivity(this, 0);
                break;
            case R.id.presonal_authentication_rl: // 认证
                AuthenticationActivity.luanchActivity(this, 0);
                break;
            case R.id.presonal_level_rl: // 等级

                break;
            case R.id.presonal_gold_rl: // 金币余额

                break;

        }
    }


    /**
     * Nickname, phone, verification, level, gold and avatar come from the fetched bean, while the
     * ID and invite code are read from the cached user in UserDataManager.
     */
    public void setData(UserDataBean dataBean) {
        presonal_nick_name.setText(dataBean.getNickname());

        String userId = UserDataManager.newInstance().getUserInfo().getUserid();

        String s;
        // The length test runs before dashes are removed, and the dash-free string needs at least
        // 24 characters for substring; e.g. "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee" (36 chars)
        // becomes 32 chars, and substring(8, 24) gives "bbbbccccddddeeee" plus the copy hint.
        if (userId.length() > 24) {
            s = userId.replaceAll("-", "").substring(8, 24) + "（长按复制）";
        } else {
            s = userId;
        }

        presonal_uid.setText(s);

        presonal_yqm_tv2.setText(UserDataManager.newInstance().getUserInfo().getYqcode());

        presonal_phone.setText(dataBean.getMobile());

        // Any non-empty realname counts as verified.
        presonal_authentication.setText(TextUtils.isEmpty(dataBean.getRealname()) ? "未验证" : "已认证");
        presonal_level.setText("Lv." + dataBean.getViplevel());

        presonal_gold.setText(dataBean.getGold() + "");


        setImage(dataBean.getIconurl());


        presonal_yqm_tv.setTextColor(
                ContextCompat.getColor(this,
                        TextUtils.isEmpty(dataBean.getUsedyqcode()) ? R.color.color_red_fa : R.color.color_black_33
                )
        );

    }


    /**
     * Both Glide caches are skipped, so every call loads the URL afresh; placeholder and error use
     * the same image, so a failed load looks like the empty state.
     */
    public void setImage(String url) {

        RequestOptions options = new RequestOptions()
                .circleCrop()//圆形
                .skipMemoryCache(true)// 跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) // 跳过硬盘缓存

                .placeholder(R.mipmap.choose)
                .error(R.mipmap.choose);


        Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(presonal_head);
    }


    /**
     * Request codes that onActivityResult uses to tell album, camera and crop results apart.
     */
    private final int FROM_ALBUM = 333;  // 相册
    private final int FROM_CAMERA = 444;//相机
    private final int FROM_CUT = 555;  // 剪切


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Album and camera results both go to cropPhoto, and a crop result goes to upload; any
        // result other than RESULT_OK does nothing.
        switch (requestCode) {

            case FROM_ALBUM:// 相册
                if (resultCode == RESULT_OK) {
                    // The picked image's Uri is passed to the crop unchanged.
                    Uri selectedImage = data.getData();
                    cropPhoto(selectedImage);
                }
                break;

            case FROM_CUT:

                if (resultCode == RESULT_OK) {

                    // Uploads the file that cropPhoto set as the crop output. If the activity was
                    // recreated meanwhile, photoFile is rebuilt from the same fixed path.
                    if (photoFile == null) photoFile = new File(LhjUtlis.SDPATH + "userphoto.jpg");
                    getPresenter().uploadPhoto(photoFile);
                }
                break;

            case FROM_CAMERA:// 相机数据

                if (resultCode == RESULT_OK) {
                    // fromFile is set only in onTakePhoto and is not saved with instance state, so
                    // after a recreation it is null and the camera flow ends here without
                    // cropping.
                    if (fromFile == null) {
                        return;
                    }
                    cropPhoto(fromFile);
                }


                break;
        }
        // Every request code reaches the superclass except the null-fromFile case, whose early
        // return skips this call.
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void SelectCamera() {

        //检查相机权限和写入文件权限
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean is, String msg) {
                if (is) onTakePhoto();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    private File tempFile2;
    private Uri fromFile;

    /**
     * 打开相机
     */
    public void onTakePhoto() {

        // The capture is written to head.jpg through a FileProvider content Uri with authority
        // package name plus ".fileprovider"; getUriForFile throws if that path is outside the
        // provider's configured roots.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempFile2 = new File(LhjUtlis.SDPATH + "head.jpg");
        fromFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile2);
        i.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
        startActivityForResult(i, FROM_CAMERA);
    }


    @Override
    public void SelectAlbum() {


        // Picking from the album asks only for storage write permission before opening the image
        // picker.
        MyPermissionUtils.getmInstance().checkPermission(this,
                new MyPermissionUtils.MyPermissionResultListener() {
                    @Override
                    public void MyPermissionResul(boolean is, String msg) {
                        if (is) {
                            Intent i = new Intent(Intent.ACTION_PICK, null);
                            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(i, FROM_ALBUM);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }


    /**
     * Shared by cropPhoto, which sets it, and the FROM_CUT branch, which uploads it.
     */
    private File photoFile;

    /**
     * 裁剪图片
     */
    public void cropPhoto(Uri mUri) {

        photoFile = new File(LhjUtlis.SDPATH + "userphoto.jpg");
        Uri outputUri = Uri.fromFile(photoFile);

        // Uses the extras that crop activities read: 1:1 aspect, a 200x200 output, and return-data
        // false so the image is written to EXTRA_OUTPUT and not returned in the intent; the grant
        // flags let the crop app read the input Uri.
        Intent i = new Intent("com.android.camera.action.CROP");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        i.setDataAndType(mUri, "image/*");
        i.putExtra("crop", "true");

        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);

        i.putExtra("outputX", 200);
        i.putExtra("outputY", 200);
        i.putExtra("return-data", false);

        i.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);


        i.putExtra("scale", true);
        i.putExtra("scaleUpIfNeeded", true);
        i.putExtra("noFaceDetection", true);
        startActivityForResult(i, FROM_CUT);
    }


}
