/*
 * Replacement for the ImageSelector library (not served): a grid of the device's images from
 * MediaStore (newest first, optional camera tile first). Single select returns on tap; multi
 * select toggles up to maxNum and returns on the confirm button. Answers with the String list
 * extra "result"; with rememberSelected the choice is kept in Constant.imageList.
 * Must be declared in the manifest.
 */
package com.yuyh.library.imgsel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ISListActivity extends Activity {

    private static final int CAMERA = 1;
    private static final int PERMISSION = 2;

    private ISListConfig config;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView confirm;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra("config");
        if (config == null) {
            config = new ISListConfig();
        }
        if (config.multiSelect && config.rememberSelected) {
            for (String path : Constant.imageList) {
                if (path != null && !selected.contains(path) && selected.size() < config.maxNum) {
                    selected.add(path);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(color(config.titleBgColor));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        ImageView back = new ImageView(this);
        back.setPadding(dp(12), dp(12), dp(12), dp(12));
        if (config.backResId != 0) {
            back.setImageResource(config.backResId);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));

        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(color(config.titleColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        confirm = new TextView(this);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(dp(12), 0, dp(12), 0);
        confirm.setTextColor(color(config.btnTextColor));
        if (config.btnBgColor != 0) {
            confirm.setBackgroundColor(color(config.btnBgColor));
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(new ArrayList<>(selected));
            }
        });
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(32));
        clp.rightMargin = dp(8);
        bar.addView(confirm, clp);
        confirm.setVisibility(config.multiSelect ? View.VISIBLE : View.INVISIBLE);
        updateConfirm();

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        adapter = new Adapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItem(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String read = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, read) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{read}, PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION) {
            load();
        }
    }

    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0",
                        null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (c != null && c.moveToNext()) {
                        String path = c.getString(0);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            found.add(path);
                        }
                    }
                } catch (Exception ignored) {
                    // No access to the media store: the list stays empty.
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onItem(int position) {
        if (config.needCamera && position == 0) {
            ISCameraConfig camera = new ISCameraConfig.Builder().needCrop(config.needCrop)
                    .cropSize(config.aspectX, config.aspectY, config.outputX, config.outputY).build();
            startActivityForResult(new Intent(this, ISCameraActivity.class).putExtra("config", camera), CAMERA);
            return;
        }
        String path = images.get(position - (config.needCamera ? 1 : 0));
        if (!config.multiSelect) {
            if (config.needCrop) {
                path = ISCameraActivity.crop(this, path, config.aspectX, config.aspectY, config.outputX, config.outputY);
            }
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(Constant.RESULT);
            ArrayList<String> list = new ArrayList<>();
            if (config.multiSelect) {
                list.addAll(selected);
                if (list.size() >= config.maxNum) {
                    list.remove(list.size() - 1);
                }
            }
            list.add(path);
            finishWith(list);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        if (config.rememberSelected) {
            Constant.imageList.clear();
            Constant.imageList.addAll(paths);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT, paths));
        finish();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
    }

    /** Colours may arrive as R.color ids; those are resolved. */
    private int color(int value) {
        if (value != 0 && (value >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(this, value);
            } catch (Exception ignored) {
                // Not a resource after all: used as a colour.
            }
        }
        return value;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (config.needCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new SquareFrame(ISListActivity.this);
                ImageView image = new ImageView(ISListActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView label = new TextView(ISListActivity.this);
                label.setGravity(Gravity.CENTER);
                cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(ISListActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.RIGHT);
                lp.topMargin = lp.rightMargin = dp(6);
                cell.addView(check, lp);
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            TextView check = (TextView) cell.getChildAt(2);
            if (config.needCamera && position == 0) {
                image.setImageDrawable(null);
                image.setBackgroundColor(0xff444444);
                label.setText("拍照");
                label.setTextColor(Color.WHITE);
                label.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
                return cell;
            }
            String path = images.get(position - (config.needCamera ? 1 : 0));
            image.setBackgroundColor(0xffeeeeee);
            label.setVisibility(View.GONE);
            ISNav.getInstance().displayImage(ISListActivity.this, path, image);
            if (config.multiSelect) {
                boolean on = selected.contains(path);
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(on ? 0xff2e9bff : 0x66000000);
                dot.setStroke(dp(1), Color.WHITE);
                check.setBackground(dot);
                check.setText(on ? "✓" : "");
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            return cell;
        }
    }

    /** A grid cell as tall as it is wide. */
    private static class SquareFrame extends FrameLayout {
        SquareFrame(android.content.Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
