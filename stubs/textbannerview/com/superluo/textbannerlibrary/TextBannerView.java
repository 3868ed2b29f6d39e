// Stand-in for TextBannerView (not served by any registry): one line of text at a time, turning to the next
// every 3 s, passing clicks to its listener.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class TextBannerView extends ViewFlipper {

    private ITextBannerItemClickListener mListener;

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed in this stub, unlike TextBannerView, which reads its interval, animation and text
        // style from layout attributes.
        setFlipInterval(3000);
    }

    public void setDatas(List<String> datas) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(datas.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            String data = datas.get(i);
            int position = i;
            textView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(data, position);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }
}
