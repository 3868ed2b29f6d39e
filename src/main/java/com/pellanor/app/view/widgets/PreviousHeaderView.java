/*
 * Pull-down header for SmartRefreshLayout that uses the refresh gesture to return to the previous
 * work, showing only a text tip whose wording follows the gesture state.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.widget.TextView;

import com.pellanor.app.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class PreviousHeaderView extends SimpleComponent implements RefreshHeader  {

    private static final String TAG = PreviousHeaderView.class.getSimpleName();
    private TextView mTipTv;

    public PreviousHeaderView(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.previous_header,this);
        mTipTv = findViewById(R.id.tip_tv);
    }


    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // After each finish the tip is reset: success brings back the pull prompt and failure says
        // there is no previous work.
        if(success){
            mTipTv.setText("下拉返回上一个作品");
        }else{
            mTipTv.setText("没有上一个作品了");
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState){
            // Only the pull-down state changes the tip, to the release prompt; in every other
            // state the current text stays.
            case PullDownToRefresh:
                mTipTv.setText("释放返回上一个作品");
                break;
        }
    }
}
