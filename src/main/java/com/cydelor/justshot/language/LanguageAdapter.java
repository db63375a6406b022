/*
 * Shows language names with a check mark beside the selected one and reports taps to one optional
 * listener. The selected index lives here. A tap updates it, rebinds every row so the mark moves,
 * then passes the tapped position to the listener. Rows are inflated from item_language and held
 * in LanguageViewHolder.
 */
package com.cydelor.justshot.language;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.justshot.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> languages;
    private int selectedIndex = 0;

    public LanguageAdapter(Context context, List<String> languages, int currentIndex) {
        this.context = context;
        this.languages = languages;
        this.selectedIndex = currentIndex;
    }

    /**
     * RecyclerView passes the view type as the second argument; one layout serves every row, so it
     * has no effect on the result.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createItemViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LanguageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public LanguageViewHolder createItemViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * The click listener captures the position at bind time; notifyDataSetChanged inside it
     * rebinds all rows, which refreshes both the captured positions and the check marks.
     */
    public void bindItem(LanguageViewHolder holder, final int position) {
        holder.nameView.setText(languages.get(position));
        if (selectedIndex == position) {
            holder.checkView.setImageResource(R.drawable.icon_ok);
        } else {
            // Needed because holders are recycled and could still show the mark left from a
            // previously selected row.
            holder.checkView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onLanguageSelected(position);
                }
            }
        });
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_language);
            checkView = (ImageView) itemView.findViewById(R.id.cb_language);
        }
    }

    /**
     * Null until setOnLanguageSelectedListener is called; until then taps only move the check
     * mark.
     */
    private OnLanguageSelectedListener listener;

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int index);
    }
}
