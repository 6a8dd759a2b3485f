/*
 * Binds one message to the item_msg row and lets the user delete it after a confirmation dialog.
 * Titles and text are decoded from Base64 when the message carries flag_version "1". A delete
 * removes the row from the fragment's table and from the adapter together.
 */
package com.talvilia.sport.ui.function.mine.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.db.DB;
import com.talvilia.sport.ui.model.MsgBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class MsgViewHolder extends BaseViewHolder<MsgBean> implements View.OnClickListener {
    private TextView item_msg_time = $(R.id.item_msg_time);
    private TextView item_msg_title = $(R.id.item_msg_title);
    private TextView item_msg_connect= $(R.id.item_msg_connect);
    private TextView item_msg_del= $(R.id.item_msg_del);
    /**
     * The owning fragment. It gives the table type and the presenter's adapter for deletes.
     */
    MsgFragment fragment;

    public MsgViewHolder(MsgFragment fragment ,ViewGroup parent) {
        super(parent, R.layout.item_msg);
        this.fragment=fragment;
    }

    @Override
    public void setData(MsgBean data) {
        super.setData(data);
        // The time comes from the t field and is formatted by SdfUtils.tenStamp2str8.
        item_msg_time.setText(SdfUtils.tenStamp2str8(data.getT()));
        // Messages stored with flag_version "1" have Base64 title and text. Other values are shown
        // as they are.
        item_msg_title.setText((!data.getFlag_version().equals("1")) ? data.getTitle() : new String(Base64.decode(data.getTitle(), Base64.DEFAULT)) + "");
        item_msg_connect.setText((!data.getFlag_version().equals("1")) ? data.getTxt() : new String(Base64.decode(data.getTxt(), Base64.DEFAULT)) + "");

        item_msg_del.setOnClickListener(this);
        // The bean rides on the delete view's tag, so onClick knows which message to delete.
        item_msg_del.setTag(data);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_msg_del:
                MsgBean item = (MsgBean) view.getTag();

                TuikuanBaozJin(item);
                break;
        }
    }

    /**
     * Builds the confirm and cancel dialog. Only confirm deletes.
     */
    public void TuikuanBaozJin(final MsgBean item) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(getContext());
        customBuilder.setMessage("确认删除");
        customBuilder.setTitle("提示");

        customBuilder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by _id from this tab's table, then removes the item from the
                        // adapter. Keeping both counts equal matters because load-more offsets its
                        // table read by the adapter's size.
                        DB.getTable("msg" + fragment.getType()).where("_id=" + item.get_id()).delete();
                        fragment.getPresenter().getAdapter().remove(item);
                        dialog.dismiss();
                    }
                });
        customBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customBuilder.create().show();
    }


}
