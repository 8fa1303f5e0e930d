/*
 * Shows one row per string in the list, each with a label and an EditText that shares the single
 * TextWatcher passed in. As rows bind, the adapter records each row's label and field in the
 * static list JantariFragment.jantariViewmodels, which the constructor empties first. That list
 * therefore mirrors the rows currently bound and can be read for what was typed.
 */
package com.teltevik.AdapterClasses;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Models.JantariViewmodel;
import com.teltevik.R;
import com.teltevik.TabFragments.JantariFragment;

import java.util.List;

public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder> {

    List<String> list;
    Context context;
    TextWatcher textWatcher;
    View.OnClickListener onClickListener;


    public JantariAdapter(Context context, List<String> list,TextWatcher textWatcher) {
        this.context = context;
        this.list = list;
        this.textWatcher = textWatcher;
        // Clearing here means the shared static list starts empty for each new adapter; entries
        // from an earlier adapter's rows would otherwise stay and be read alongside the new ones.
        JantariFragment.jantariViewmodels.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // String.valueOf turns a null entry into the text "null" instead of failing.
        holder.listCounting.setText(String.valueOf(list.get(position)));
        // The same watcher instance is attached to every row's field, once, so its callbacks alone
        // do not say which row changed.
        holder.jan_enumber.removeTextChangedListener(textWatcher);
        holder.jan_enumber.addTextChangedListener(textWatcher);
        // One entry per holder: a rebound holder's earlier entry is dropped first. It holds the
        // views themselves, so reading them gives their current text.
        for (int i = JantariFragment.jantariViewmodels.size() - 1; i >= 0; i--) {
            if (JantariFragment.jantariViewmodels.get(i).getJan_enumber() == holder.jan_enumber) JantariFragment.jantariViewmodels.remove(i);
        }
        // Entries match on the EditText instance, not on position, so the list holds at most one
        // entry per holder, in the order holders were last bound, which can differ from row order
        // after scrolling.
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting,holder.jan_enumber));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView listCounting;
        EditText jan_enumber;

        public Holder(@NonNull View itemView) {
            super(itemView);
            listCounting = itemView.findViewById(R.id.listCounting);
            jan_enumber = itemView.findViewById(R.id.jan_enumber);
        }
    }
}
