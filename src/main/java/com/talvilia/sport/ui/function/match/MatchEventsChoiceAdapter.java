/*
 * Shows MatchEvents as rows that are either a letter header (id 0) or a selectable event name with
 * a circle icon showing its choice flag. The constructor sets every item's flag from the saved
 * selection for the given type. Binding then picks the header or name layout and the icon. Taps on
 * a name row only reach the listener set through setItemChoiceListener, so toggling the flag and
 * saving the selection are left to that listener.
 */
package com.talvilia.sport.ui.function.match;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.utils.SPHelp;

import java.util.List;

public class MatchEventsChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MatchEvents> mMenulist;
    Context context;
    itemChoiceListener listener;

    /**
     * Each item's choice flag is set by whole-name match against the stored selection for this
     * type. A name that is one of the comma-ended names of the stored string counts as chosen. The
     * loop means data must not be null here, even though getItemCount tolerates null.
     */
    public MatchEventsChoiceAdapter(Context content, List<MatchEvents> data, int type) {
        this.mMenulist = data;
        this.context = content;
        String choice = (String) SPHelp.getUserParam("MATCH_MAP_CHOICE" + type, "");
        for (MatchEvents m : data) {
            // For example, a stored string "A,B," becomes ",A,B,", so the name "B" matches ",B,"
            // while the name "AB" finds no ",AB," and stays unchosen.
            m.setChoice(("," + choice).contains("," + m.getShort_name_zh() + ","));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_match_choice, viewGroup, false);
        return new menuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        final menuHolder menuHolder = (menuHolder) holder;
        final MatchEvents event = mMenulist.get(pos);
        // Id 0 marks a header row that shows only the first-letter text. The clickable row is
        // hidden and the name is cleared so a recycled holder does not keep a previous event's
        // name.
        if (event.getId() == 0) {
            menuHolder.pyTv.setVisibility(View.VISIBLE);
            menuHolder.pyTv.setText(event.getPy_first());
            menuHolder.item_match_choice_rl.setVisibility(View.GONE);
            menuHolder.nameTv.setText("");
        } else {
            menuHolder.nameTv.setText(event.getShort_name_zh());
            menuHolder.pyTv.setVisibility(View.GONE);
            menuHolder.item_match_choice_rl.setVisibility(View.VISIBLE);
        }
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing for a drawable without bounds.
        Drawable drawablePross = ContextCompat.getDrawable(context, R.mipmap.choose_circle);
        Drawable drawableSelect = ContextCompat.getDrawable(context, R.mipmap.choose_circle_selected);
        drawablePross.setBounds(0, 0, drawablePross.getMinimumWidth(), drawablePross.getMinimumHeight());
        drawableSelect.setBounds(0, 0, drawableSelect.getMinimumWidth(), drawableSelect.getMinimumHeight());
        menuHolder.nameTv.setCompoundDrawables(event.isChoice() ? drawableSelect : drawablePross, null, null, null);
        // The listener is read when the click happens, so one set after binding still receives it.
        // The position passed on is the one captured at bind time.
        menuHolder.item_match_choice_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.choice(event, pos);
            }
        });
    }

    public void setItemChoiceListener(itemChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mMenulist == null ? 0 : mMenulist.size();
    }

    /**
     * Caches the three views of item_match_choice so binding does no lookups.
     */
    static class menuHolder extends RecyclerView.ViewHolder {
        TextView pyTv;
        TextView nameTv;
        RelativeLayout item_match_choice_rl;

        menuHolder(@NonNull View itemView) {
            super(itemView);
            item_match_choice_rl = itemView.findViewById(R.id.item_match_choice_rl);
            pyTv = itemView.findViewById(R.id.c_item_py_tv);
            nameTv = itemView.findViewById(R.id.c_item_name_tv);
        }
    }

    /**
     * Receives the tapped event and its adapter position.
     */
    public interface itemChoiceListener {
        void choice(MatchEvents events, int pos);
    }
}
