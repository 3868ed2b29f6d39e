/*
 * Shows an event ranking in a RecyclerView. setList puts the first three records of a list into
 * one header row at adapter position 0, and the rest become one row each from position 1 on.
 * getItemCount and getItemViewType map positions onto the two lists, and each plain row maps its
 * adapter position back to mData with an offset of one. refreshVoteNum updates a matching record
 * in place and redraws only the row that holds it. Taps on a head image in the header, or on a
 * whole plain row, are passed as the record's id to the listener set through
 * setOnClickHeaderImageListener.
 */
package com.pellanor.app.view.adapter.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EventRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = EventRankAdapter.class.getSimpleName();

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder; only
     * position 0 gets HEADER.
     */
    public static final int ITEM = 0;
    public static final int HEADER = 1;

    /**
     * Records ranked fourth and below, where index 0 is adapter position 1. This is the same list
     * object that was passed to setList.
     */
    private List<RankListBean.RecordsBean> mData;
    /**
     * Up to three top records shown together in the header row, in rank order.
     */
    private List<RankListBean.RecordsBean> mTitleData;

    private OnClickHeaderImageListener mOnClickHeaderImageListener;

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Header and plain rows inflate different layouts and get different holder types, which
        // onBindViewHolder tells apart with instanceof.
        if (viewType == HEADER) {
            View vTitle = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_event_rank_header, parent, false);
            return new HeaderViewHolder(vTitle);
        } else {
            View vContent = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_event_rank, parent, false);
            return new ItemViewHolder(vContent);
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // A plain row at adapter position p shows mData entry p - 1 because the header takes
        // position 0; for example, position 1 binds mData entry 0.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).onBind(mTitleData);
        } else {
            ((ItemViewHolder) holder).onBind(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of plain rows plus one for the header, and the header is counted
        // only when it holds at least one record. For example, 10 records give 3 in the header and
        // 7 rows, so 8 items.
        int count = 0;
        if (null != mData) {
            count += mData.size();
        }
        if (null != mTitleData && !mTitleData.isEmpty()) {
            count++;
        }
        return count;
    }

    /**
     * Splits a full ranking into the header and the rows. The given list is changed and then kept
     * as mData, so the caller's own list loses its top entries.
     */
    public void setList(List<RankListBean.RecordsBean> list) {
        if (null == list) {
            return;
        }
        // With more than three records, the first three are copied to the header and then removed
        // from the front one at a time, each remove(0) shifting the rest down; for example, 5
        // records leave the 4th and 5th in mData. With three or fewer, all go to the header and
        // mData ends up empty.
        if (list.size() > 3) {
            mTitleData = new ArrayList<>();
            mTitleData.add(list.get(0));
            mTitleData.add(list.get(1));
            mTitleData.add(list.get(2));

            list.remove(0);
            list.remove(0);
            list.remove(0);
        } else {
            mTitleData = new ArrayList<>();
            mTitleData.addAll(list);
            list.clear();
        }
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of rows. Before any data is set, the first page goes through setList
     * so its top three still fill the header. Later pages are added only to mData, never to the
     * header.
     */
    public void add(List<RankListBean.RecordsBean> list) {
        if (null == list) {
            return;
        }
        if (null == mData) {
            setList(list);
        } else {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<RankListBean.RecordsBean> getTitleList() {
        return mTitleData;
    }

    public List<RankListBean.RecordsBean> getList() {
        return mData;
    }

    /**
     * Marks the record with the matching user id as voted, adds one to its vote count and redraws
     * its row. The header is searched first, and the method stops at the first match there after
     * redrawing position 0. In mData every match is updated and redrawn at i + 1, which skips past
     * the header.
     */
    public void refreshVoteNum(int id) {
        if (null != getTitleList()) {
            for (int i = 0; i < getTitleList().size(); i++) {
                if (getTitleList().get(i).getUserId() == id) {
                    RankListBean.RecordsBean bean = getTitleList().get(i);
                    bean.setIsVote("true");
                    bean.setVotes(bean.getVotes() + 1);
                    getTitleList().set(i, bean);
                    notifyItemChanged(0);
                    return;
                }
            }
        }
        if (null != getList()) {
            for (int i = 0; i < getList().size(); i++) {
                if (getList().get(i).getUserId() == id) {
                    RankListBean.RecordsBean bean = getList().get(i);
                    bean.setIsVote("true");
                    bean.setVotes(bean.getVotes() + 1);
                    getList().set(i, bean);
                    notifyItemChanged(i + 1);
                }
            }
        }
    }

    /**
     * Empties both lists in place; no change notification is sent here.
     */
    public void clear() {
        if (null != mTitleData) {
            mTitleData.clear();
        }
        if (null != mData) {
            mData.clear();
        }
    }

    public void setOnClickHeaderImageListener(OnClickHeaderImageListener onClickHeaderImageListener) {
        mOnClickHeaderImageListener = onClickHeaderImageListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, even when the header list is empty.
        if (position == 0) {
            return HEADER;
        }
        return ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            mRankNo = itemView.findViewById(R.id.rank_no);
            mHeaderImg = itemView.findViewById(R.id.header_img);
            mName = itemView.findViewById(R.id.name);
            mVoteNum = itemView.findViewById(R.id.vote_num);
        }

        TextView mRankNo;
        CircleImageView mHeaderImg;
        TextView mName;
        TextView mVoteNum;

        /**
         * pos is an index into mData. The rank shown adds one for the zero-based index and three
         * for the header entries, so pos 0 shows No.4.
         */
        public void onBind(int pos) {
            RankListBean.RecordsBean bean = mData.get(pos);

            int rank = pos + 1;

            mRankNo.setText("No.".concat(String.valueOf(rank + 3)));
            mName.setText(bean.getUserName());
            // Vote count followed by the vote unit character.
            mVoteNum.setText(String.valueOf(bean.getVotes()).concat("票"));
            GlideUtils.loadHead(itemView.getContext(),
                    bean.getUserHeadPic(),
                    mHeaderImg
            );
            // A tap anywhere on the row reports the record's id, not its user id. The listener is
            // read at tap time, so one set after binding is still used.
            itemView.setOnClickListener(view -> {
                if (null != mOnClickHeaderImageListener) {
                    mOnClickHeaderImageListener.onClickHeaderImage(bean.getId());
                }
            });
        }
    }

    /**
     * Holder for the single header row, with three fixed slots for ranks one to three.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        //前三内容布局
        LinearLayout mNo1Container;
        CircleImageView mNo1Image;
        TextView mNo1Name;
        TextView mNo1VoteNum;

        LinearLayout mNo2Container;
        CircleImageView mNo2Image;
        TextView mNo2Name;
        TextView mNo2VoteNum;

        LinearLayout mNo3Container;
        CircleImageView mNo3Image;
        TextView mNo3Name;
        TextView mNo3VoteNum;

        public HeaderViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            mNo1Container = itemView.findViewById(R.id.no1_container);
            mNo1Image = itemView.findViewById(R.id.no1_image);
            mNo1Name = itemView.findViewById(R.id.no1_name);
            mNo1VoteNum = itemView.findViewById(R.id.no1_vote_num);

            mNo2Container = itemView.findViewById(R.id.no2_container);
            mNo2Image = itemView.findViewById(R.id.no2_image);
            mNo2Name = itemView.findViewById(R.id.no2_name);
            mNo2VoteNum = itemView.findViewById(R.id.no2_vote_num);

            mNo3Container = itemView.findViewById(R.id.no3_container);
            mNo3Image = itemView.findViewById(R.id.no3_image);
            mNo3Name = itemView.findViewById(R.id.no3_name);
            mNo3VoteNum = itemView.findViewById(R.id.no3_vote_num);
        }

        /**
         * All three slots are hidden first and then shown one by one for each record present, so a
         * recycled header bound with fewer than three records shows no leftover slot. INVISIBLE
         * keeps each slot's space in the layout. A null list returns before this step and leaves
         * the previous content as it was.
         */
        public void onBind(List<RankListBean.RecordsBean> list) {
            if (null == list) {
                return;
            }
            mNo1Container.setVisibility(View.INVISIBLE);
            mNo2Container.setVisibility(View.INVISIBLE);
            mNo3Container.setVisibility(View.INVISIBLE);

            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    mNo1Container.setVisibility(View.VISIBLE);
                    mNo1Name.setText(list.get(i).getUserName());
                    mNo1VoteNum.setText(String.valueOf(list.get(i).getVotes()).concat("票"));
                    // Slots one and two load the image with a fallback drawable, while slot three
                    // uses loadHead instead.
                    GlideUtils.load(itemView.getContext(),
                            list.get(i).getUserHeadPic(),
                            mNo1Image,
                            R.drawable.default_header_img_2
                    );
                    // The id is copied into a local so the click lambda keeps this record's id
                    // after the loop moves on.
                    int id = list.get(i).getId();
                    mNo1Image.setOnClickListener(view -> {
                        if (null != mOnClickHeaderImageListener) {
                            mOnClickHeaderImageListener.onClickHeaderImage(id);
                        }
                    });
                } else if (i == 1) {
                    mNo2Container.setVisibility(View.VISIBLE);
                    mNo2Name.setText(list.get(i).getUserName());
                    mNo2VoteNum.setText(String.valueOf(list.get(i).getVotes()).concat("票"));
                    GlideUtils.load(itemView.getContext(),
                            list.get(i).getUserHeadPic(),
                            mNo2Image,
                            R.drawable.default_header_img_2
                    );
                    int id = list.get(i).getId();
                    mNo2Image.setOnClickListener(view -> {
                        if (null != mOnClickHeaderImageListener) {
                            mOnClickHeaderImageListener.onClickHeaderImage(id);
                        }
                    });
                } else if (i == 2) {
                    mNo3Container.setVisibility(View.VISIBLE);
                    mNo3Name.setText(list.get(i).getUserName());
                    mNo3VoteNum.setText(String.valueOf(list.get(i).getVotes()).concat("票"));
                    GlideUtils.loadHead(itemView.getContext(),
                            list.get(i).getUserHeadPic(),
                            mNo3Image);
                    int id = list.get(i).getId();
                    mNo3Image.setOnClickListener(view -> {
                        if (null != mOnClickHeaderImageListener) {
                            mOnClickHeaderImageListener.onClickHeaderImage(id);
                        }
                    });
                }
            }
        }
    }

    /**
     * Callback for taps on a ranked user; it receives the value of the record's getId().
     */
    public interface OnClickHeaderImageListener {

        void onClickHeaderImage(int id);
    }
}
