/*
 * Shows certificates in a vertical list, each row an inflated item layout with its image loaded by
 * Glide and its issue time as text. The adapter reads the given list by position on every bind,
 * and each holder finds its two views once. The close button dismisses the dialog itself, unlike
 * the button dialogs that leave closing to their callers.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.mine.CertificateNewBean;

import java.util.List;

/**
 * 证书列表：每张证书的图片和发放时间
 */
public class ZhengShuListDialog extends Dialog {

    public ZhengShuListDialog(Context context, List<CertificateNewBean> certs) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_zheng_shu_list);
        RecyclerView certList = findViewById(R.id.dlg_cert_list);
        certList.setLayoutManager(new LinearLayoutManager(context));
        certList.setAdapter(new CertAdapter(certs));
        findViewById(R.id.dlg_close).setOnClickListener(v -> dismiss());
    }

    private static class CertAdapter extends RecyclerView.Adapter<CertHolder> {
        /**
         * Held as given, not copied, so the rows always reflect this list's current contents when
         * bound.
         */
        private final List<CertificateNewBean> mCerts;

        CertAdapter(List<CertificateNewBean> certs) {
            mCerts = certs;
        }

        @NonNull
        @Override
        public CertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it; RecyclerView adds the row itself.
            return new CertHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_zheng_shu_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CertHolder holder, int position) {
            CertificateNewBean cert = mCerts.get(position);
            // Glide.with(itemView) ties the load to the row view, and loading into the same
            // ImageView again on rebind replaces the earlier request of a recycled row.
            Glide.with(holder.itemView).load(cert.getImgUrl()).into(holder.image);
            holder.time.setText(cert.getCertTime());
        }

        @Override
        public int getItemCount() {
            return mCerts.size();
        }
    }

    private static class CertHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView time;

        CertHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so each bind only sets content.
            image = itemView.findViewById(R.id.dlg_cert_image);
            time = itemView.findViewById(R.id.dlg_cert_time);
        }
    }
}
