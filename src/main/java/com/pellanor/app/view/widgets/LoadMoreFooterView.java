/*
 * Supplies the load-more footer for a SmartRefresh refresh layout. It inflates load_footer into
 * itself and rewrites a single text label as the layout reports state changes.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class LoadMoreFooterView extends SimpleComponent implements RefreshFooter {

    private final static String TAG = LoadMoreFooterView.class.getSimpleName();

    private TextView mLoadingTextTV;

    /**
     * Passes a null attribute set and zero style to SimpleComponent, then inflates load_footer
     * with this view as parent, so the label is found among its own children.
     */
    public LoadMoreFooterView(Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.load_footer, this);
        mLoadingTextTV = findViewById(R.id.loading_text_tv);
    }

    /**
     * 得到updata 结束回弹的时间
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        super.onFinish(layout, success);
        // The value from super.onFinish is discarded. Returning 0 asks the layout to close the
        // footer with no extra delay.
        return 0;
    }

    /**
     * 处理状态变化
     */
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // ReleaseToLoad and Loading show the loading text, and PullUpToLoad shows the load-more
        // prompt. LoadFinish clears the label, while None or any state not listed leaves the
        // previous text as it was.
        switch (newState) {
            case ReleaseToLoad:
            case Loading:
                mLoadingTextTV.setText("正在加载");
                break;
            case PullUpToLoad:
                mLoadingTextTV.setText("加载更多");
                break;
            case LoadFinish:
                mLoadingTextTV.setText("");
                break;
            case None:
                break;
        }
    }


}
