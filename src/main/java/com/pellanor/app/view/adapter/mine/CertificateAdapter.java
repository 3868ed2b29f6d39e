/*
 * Shows certificate groups as rows, each with a title and its own two-column grid of certificate
 * details filled by a CertificateListAdapter. setList supplies the groups and redraws. The
 * OnCertificateClickListener set on this adapter is handed to each inner grid adapter when a row
 * binds, so taps inside a grid report the certificate string back to the caller. ItemMargin is a
 * separate decoration that gives items fixed side and bottom spacing.
 */
package com.pellanor.app.view.adapter.mine;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.mine.CertificateBean;
import com.pellanor.app.view.adapter.CertificateListAdapter;
import com.pellanor.app.view.widgets.GridSpaceItemDecoration;

import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setList runs, and getItemCount reads its size, so setList must be called
     * before the RecyclerView asks for items.
     */
    private List<CertificateBean.Cert> mList;
    private OnCertificateClickListener mOnCertificateClickListener;
    private static final String TAG = CertificateAdapter.class.getSimpleName();


    /**
     * Receives a certificate as a string from the inner grid adapters, which get this listener at
     * bind time.
     */
    public interface OnCertificateClickListener {
        void onCertificateClick(String certificate);
    }

    public CertificateAdapter() {

    }

    public void setOnCertificateClickListener(OnCertificateClickListener onCertificateClickListener) {
        this.mOnCertificateClickListener = onCertificateClickListener;
    }

    public void setList(List<CertificateBean.Cert> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is built as a ContentItemViewHolder, whatever the viewType.
        return new ContentItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_certificate_content, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder type, and each holder does its own binding.
        if (holder instanceof CountItemViewHolder) {
            ((CountItemViewHolder) holder).onBind();
        } else if (holder instanceof ContentItemViewHolder) {
            ((ContentItemViewHolder) holder).onBind(position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class CountItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mCountTv;

        public CountItemViewHolder(View view) {
            super(view);
            mCountTv = (TextView)view.findViewById(R.id.count);
        }

        public void onBind() {

        }
    }

    public class ContentItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mContentTitleTv;

        private ImageView mDeleteIcon;

        private View mDividingLineView;
        private RecyclerView certificate_recview;

        public ContentItemViewHolder(View view) {
            super(view);
            mContentTitleTv = (TextView) view.findViewById(R.id.title);
            mDividingLineView = view.findViewById(R.id.delete_dividing_line_view);
            mDeleteIcon = view.findViewById(R.id.delete_iv);

            certificate_recview = view.findViewById(R.id.certificate_recview);
            // The grid's layout manager and spacing decoration are set once here rather than in
            // onBind, so rebinding a recycled holder does not add another GridSpaceItemDecoration
            // to the inner list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 2);
            certificate_recview.setLayoutManager(gridLayoutManager);
            // The same dp_12 pixel size is used for both gaps given to GridSpaceItemDecoration,
            // with a span count of 2 to match the grid.
            int padding = certificate_recview.getResources().getDimensionPixelSize(R.dimen.dp_12);
            certificate_recview.addItemDecoration(new GridSpaceItemDecoration(2, padding, padding));

        }

        public void onBind(int position) {
            CertificateBean.Cert item = mList.get(position);
            mContentTitleTv.setText(item.getName());
            // Each bind creates a new CertificateListAdapter from this group's getCertDetail list,
            // replacing the adapter the recycled holder showed before. The listener passed is the
            // one current at bind time, so a listener set later only reaches rows that bind
            // afterwards.
            CertificateListAdapter adapter = new CertificateListAdapter(mList.get(position).getCertDetail(), mOnCertificateClickListener);
            certificate_recview.setAdapter(adapter);

        }

        /**
         * Hides the delete icon together with its dividing line. showDelete restores both, so the
         * two views change visibility as a pair.
         */
        public void hideDelete() {
            mDividingLineView.setVisibility(View.GONE);
            mDeleteIcon.setVisibility(View.GONE);
        }

        public void showDelete() {
            mDividingLineView.setVisibility(View.VISIBLE);
            mDeleteIcon.setVisibility(View.VISIBLE);
        }


    }

    public static class ItemMargin extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets dp_17 on the left and right, nothing on top and dp_25 below,
            // overwriting whatever the super call put in outRect.
            outRect.set(view.getResources().getDimensionPixelSize(R.dimen.dp_17), 0, view.getResources().getDimensionPixelSize(R.dimen.dp_17), view.getResources().getDimensionPixelSize(R.dimen.dp_25));
        }
    }
}
