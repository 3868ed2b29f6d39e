/*
 * Lists certificate entries as rows, each showing an image loaded through GlideUtils and the
 * certificate time as text. Tapping a row passes that entry's image URL, not its position, to a
 * listener that uses CertificateAdapter's click interface. The list is held by reference, and a
 * null list is shown as zero rows.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.mine.CertificateBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.adapter.mine.CertificateAdapter;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class CertificateListAdapter extends RecyclerView.Adapter<CertificateListAdapter.ImageListViewHoder> {
    private CertificateAdapter.OnCertificateClickListener mOnCertificateClickListener;
    private List<CertificateBean.Cert.CertDetail> mList;
    private Context mContext;


    /**
     * Both arguments are stored as given. The list is kept by reference, so a caller that changes
     * it must notify the adapter itself.
     */
    public CertificateListAdapter(List<CertificateBean.Cert.CertDetail> list, CertificateAdapter.OnCertificateClickListener onCertificateClickListener) {
        mOnCertificateClickListener = onCertificateClickListener;
        mList = list;
    }

    @NonNull
    @Override
    public ImageListViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate_list, parent, false);
        return new ImageListViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListViewHoder hoder, int position) {

        CertificateBean.Cert.CertDetail certDetail = mList.get(position);
        // The image is loaded with the row view's own context.
        GlideUtils.load(hoder.mCertificateItem.getContext(), certDetail.getImgUrl(), hoder.mCertificateItemImgIv);
        hoder.mCertificateItemDateTv.setText(certDetail.getCertTime());
        // The listener is checked for null when the row is tapped, so a null listener makes taps
        // do nothing.
        hoder.mCertificateItem.setOnClickListener(v -> {
            if (mOnCertificateClickListener != null) {
                mOnCertificateClickListener.onCertificateClick(certDetail.getImgUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never reads from it.
        return mList == null ? 0 : mList.size();
    }

    class ImageListViewHoder extends RecyclerView.ViewHolder {
        private RelativeLayout mCertificateItem;
        private RoundRectImageView mCertificateItemImgIv;
        private TextView mCertificateItemDateTv;


        public ImageListViewHoder(View itemView) {
            super(itemView);
            // These ids and widget types must match item_certificate_list.
            mCertificateItem = (RelativeLayout) itemView.findViewById(R.id.certificate_rl);
            mCertificateItemImgIv = (RoundRectImageView) itemView.findViewById(R.id.certificate_img);
            mCertificateItemDateTv = (TextView) itemView.findViewById(R.id.certificate_date);
        }
    }
}
