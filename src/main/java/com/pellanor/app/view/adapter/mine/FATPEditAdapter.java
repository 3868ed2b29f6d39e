/*
 * Edits a list of answer choices in place: each row is an input field, and typing writes the text
 * back into the shared list, so a caller reads the edited values through getmList. setmList swaps
 * the list but does not request a redraw, so the caller must notify the adapter afterward. Each
 * field keeps its current text watcher in its view tag, which lets a recycled row drop the watcher
 * from its previous position before new text is set.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;

import java.util.ArrayList;
import java.util.List;

public class FATPEditAdapter extends RecyclerView.Adapter<FATPEditAdapter.FAQZTypeViewHoder> {
    private Context mContext;
    /**
     * Backs both the row count and the field contents. Typing replaces entries at their positions,
     * so edits never change the size.
     */
    private List<String> mList = new ArrayList<>();

    public FATPEditAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public FAQZTypeViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fbtp_edit, parent, false);
        return new FAQZTypeViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FAQZTypeViewHoder hoder, int position) {
        // Remove the watcher from the earlier bind first. Otherwise the setText below would fire
        // it and overwrite the earlier position's entry with this row's text.
        if (hoder.et_item.getTag() != null && hoder.et_item.getTag() instanceof TextWatcher) {
            hoder.et_item.removeTextChangedListener((TextWatcher) hoder.et_item.getTag());
            hoder.et_item.clearFocus();
        }
        // Labels rows by position: 0 gives 'A' and 2 gives 'C'. Position 26 and beyond continue
        // past 'Z' in character order.
        char letter = (char) ('A' + position);
        hoder.et_item.setHint("选项" + letter + ": 请输入选项内容...");
        hoder.et_item.setText(mList.get(position));
        // This watcher is added only after setText, so filling the field does not itself write
        // back to the list.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed text, so "  red " is saved as "red" while the field still
                // shows the spaces.
                String content = s.toString().trim();
                mList.set(position, content);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        hoder.et_item.addTextChangedListener(textWatcher);
        // The next bind of this holder reads the tag to find and detach this watcher.
        hoder.et_item.setTag(textWatcher);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<String> getmList() {
        return mList;
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    class FAQZTypeViewHoder extends RecyclerView.ViewHolder {

        private final EditText et_item;

        public FAQZTypeViewHoder(@NonNull View view) {
            super(view);
            et_item = view.findViewById(R.id.et_item);
        }
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
