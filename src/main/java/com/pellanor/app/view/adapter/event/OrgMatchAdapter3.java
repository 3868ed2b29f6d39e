/*
 * Binds a user's saved items to cards, one per RecordsBean, reading every field from its
 * activityInfo. All rows share one layout chosen by choseType: getItemViewType returns it for
 * every position, onCreateViewHolder inflates the matching layout, and onBindViewHolder picks view
 * ids by the same test. Activity cards add counts, an address and a date range, while match cards
 * show a formatted start time. A click reports the item id with the current choseType.
 */
package com.pellanor.app.view.adapter.event;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.TimeUtils;

import java.util.List;

/**
 * 我收藏的赛事/活动：与 OrgMatchAdapter2 相同的卡片，数据为 MyEvents2Bean.RecordsBean。
 * choseType 为 MATCH（默认）时显示赛事卡片，为 ACTIVITY 时显示活动卡片。
 */
public class OrgMatchAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values double as RecyclerView view types, and any value other than ACTIVITY falls
     * through to the match layout and ids.
     */
    public static final int ACTIVITY = 1;
    public static final int MATCH = 2;

    private List<MyEvents2Bean.RecordsBean> mData;
    /**
     * Read on every getItemViewType call and again at click time, so changing it changes both the
     * layout and the type passed to the listener.
     */
    private int choseType = MATCH;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int id, int type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setData(List<MyEvents2Bean.RecordsBean> data) {
        // A null list is ignored, and the previous rows stay in place.
        if (data == null) {
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Triggers no rebind, so call it before setData; the notifyDataSetChanged in setData then
     * rebinds every row under the new view type.
     */
    public void setChoseType(int choseType) {
        this.choseType = choseType;
    }

    @Override
    public int getItemViewType(int position) {
        return choseType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ACTIVITY ? R.layout.item_activity_for_activitylist : R.layout.item_match_for_matchlist;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        MyEvents2Bean.RecordsBean data = mData.get(position);
        // All six shared views are looked up by this flag, so both layouts must provide each id.
        boolean isActivity = getItemViewType(position) == ACTIVITY;
        ImageView image = itemView.findViewById(isActivity ? R.id.activity_image : R.id.match_image);
        TextView title = itemView.findViewById(isActivity ? R.id.activity_title : R.id.match_title_tv);
        TextView type = itemView.findViewById(isActivity ? R.id.activity_type : R.id.match_type_tv);
        TextView date = itemView.findViewById(isActivity ? R.id.activity_date : R.id.match_date_tv);
        TextView price = itemView.findViewById(isActivity ? R.id.activity_price : R.id.match_price_tv);
        TextView state = itemView.findViewById(isActivity ? R.id.sign_up_text_hot : R.id.match_status_tv);

        title.setText(data.getActivityInfo().getTitle());
        // A price is shown only when isCharge passes isNeedIntegerValue and the price is non-zero,
        // so a charged item priced 0 still reads 免费.
        if (EventConfigConstant.isNeedIntegerValue(data.getActivityInfo().getIsCharge())
                && data.getActivityInfo().getPrice() != 0) {
            price.setText("\uffe5" + data.getActivityInfo().getPrice());
        } else {
            price.setText("免费");
        }
        // A lineType that passes isNeedIntegerValue marks an online event; any other value is
        // shown as offline.
        type.setText(EventConfigConstant.isNeedIntegerValue(data.getActivityInfo().getLineType()) ? "线上活动" : "线下活动");
        setState(state, data.getActivityInfo().getActivityState());
        // A null or empty head URL shows the default icon instead of calling GlideUtils.
        if (!TextUtils.isEmpty(data.getActivityInfo().getHeadUrl())) {
            GlideUtils.load(itemView.getContext(), data.getActivityInfo().getHeadUrl(), image);
        } else {
            image.setImageResource(R.drawable.icon_default);
        }

        // The address joins pname, cname, dname and activityAddress with no separator. Both time
        // strings need at least ten characters for the substring.
        if (isActivity) {
            itemView.findViewById(R.id.activity_isgood).setVisibility(
                    EventConfigConstant.isNeedIntegerValue(data.getActivityInfo().getIsGood()) ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.activity_readed_num)).setText(String.valueOf(data.getActivityInfo().getReadNum()));
            ((TextView) itemView.findViewById(R.id.activity_sign_num)).setText(String.valueOf(data.getActivityInfo().getSignNum()));
            ((TextView) itemView.findViewById(R.id.activity_star_num)).setText(String.valueOf(data.getActivityInfo().getCollectNum()));
            ((TextView) itemView.findViewById(R.id.activity_comment_num)).setText(String.valueOf(data.getActivityInfo().getCommentNum()));
            ((TextView) itemView.findViewById(R.id.tv_address)).setText(data.getActivityInfo().getPname() + data.getActivityInfo().getCname()
                    + data.getActivityInfo().getDname() + data.getActivityInfo().getActivityAddress());
            // "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd"
            date.setText(data.getActivityInfo().getActivityStartTime().substring(0, 10) + " - "
                    + data.getActivityInfo().getActivityEndTime().substring(0, 10));
        } else {
            date.setText(TimeUtils.getFormatTime(data.getActivityInfo().getActivityStartTime(), true));
        }

        // data is captured when the row is bound, but choseType is read when the click happens.
        itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(data.getActivityInfo().getId(), choseType);
            }
        });
    }

    /**
     * activityState 1-未开始  2-报名将截止  3-报名中  4-进行中  5-已结束
     */
    private void setState(TextView state, int activityState) {
        // States 3 and 4 count as running and get orange text on shape_activity_state1; all other
        // states get grey text.
        boolean running = activityState == 3 || activityState == 4;
        String[] texts = {"未开始", "报名将截止", "报名中", "进行中", "已结束"};
        // An out-of-range state returns before touching the view, so its text, colour and
        // background stay as they were.
        if (activityState < 1 || activityState > 5) {
            return;
        }
        // States are 1-based: activityState 2 reads texts[1], which is 报名将截止.
        state.setText(texts[activityState - 1]);
        state.setTextColor(Color.parseColor(running ? "#FFA940" : "#555555"));
        state.setBackgroundResource(running ? R.drawable.shape_activity_state1 : R.drawable.shape_activity_state);
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setData receives a non-null list.
        return mData == null ? 0 : mData.size();
    }
}
