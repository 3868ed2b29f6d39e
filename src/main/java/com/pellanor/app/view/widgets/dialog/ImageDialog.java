/*
 * A dialog holding one square ImageView 260dp on a side, filled either from a bundled drawable or
 * from a URL through Glide. Tapping the image or outside it closes the dialog.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellanor.app.R;

/**
 * 弹出一张图片（默认是公众号二维码），点图片或外部关闭
 */
public class ImageDialog extends Dialog {

    public ImageDialog(Context context) {
        this(context, null);
    }

    /**
     * @param url 要显示的图片地址，为 null 时显示公众号二维码
     */
    public ImageDialog(Context context, String url) {
        super(context, R.style.CustomDialog);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (url == null) {
            imageView.setImageResource(R.drawable.dialog_official_account_qr);
        } else {
            // Glide loads asynchronously, so the view stays empty until the image arrives.
            Glide.with(context).load(url).into(imageView);
        }
        imageView.setOnClickListener(v -> dismiss());
        // This converts 260dp to pixels; at density 3 the view is 780×780.
        int size = (int) (260 * context.getResources().getDisplayMetrics().density);
        setContentView(imageView, new ViewGroup.LayoutParams(size, size));
        setCanceledOnTouchOutside(true);
    }
}
