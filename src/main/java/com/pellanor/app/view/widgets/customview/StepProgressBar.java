/*
 * A step bar built on NodeProgressBarView. setDatas turns each bean's content into a node and
 * remembers the count. A finished touch is mapped to a step index by splitting the padded width
 * into equal cells and is passed to the listener.
 */
package com.pellanor.app.view.widgets.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pellanor.app.model.bean.event.StepProgressBarBean;
import com.pellanor.app.view.widgets.NodeProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮次进度条：每一步一个节点，文字在节点下方；点按某一步回调它的下标
 */
public class StepProgressBar extends NodeProgressBarView {
    private int mStepCount;
    private OnItemSelectListener mOnItemSelectListener;

    public StepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(ArrayList<StepProgressBarBean> datas) {
        List<Node> nodes = new ArrayList<>();
        for (StepProgressBarBean bean : datas) {
            nodes.add(new Node(null, bean.getContent()));
        }
        // The hit test in onTouchEvent relies on this count, so it must match the nodes handed to
        // setNodes.
        mStepCount = nodes.size();
        setNodes(nodes);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no steps or no listener, touches are handled as in the parent view.
        if (mStepCount == 0 || mOnItemSelectListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Example: a width of 640 with 20 px of padding on each side and 4 steps gives cells
            // of 150 px, and a tap at x=330 gives (330-20)/150 = 2.
            float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mStepCount;
            int index = (int) ((event.getX() - getPaddingLeft()) / cellWidth);
            // Clamping maps taps in the padding to the end steps: x=630 gives index 4, which is
            // clamped to 3.
            mOnItemSelectListener.onItemSelect(Math.max(0, Math.min(mStepCount - 1, index)));
        }
        // Returning true for every action keeps this view receiving the gesture through to
        // ACTION_UP.
        return true;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
