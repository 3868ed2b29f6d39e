/*
 * Feeds a RecyclerView with circle posts from a list of RecordsBean, picking one of two row
 * layouts for each item from its growType: a plain post with up to three images, or a vote with a
 * countdown and an option list. onCreateViewHolder inflates the layout for the type, and
 * onBindViewHolder hands the holder to the matching bind method, which fills the views from the
 * bean and attaches click handlers. Every click goes to one OnItemClickListener. Vote rows also
 * run a nested ProgressListAdapter, whose option taps change the shared chooseIndex/chooseRow pair
 * or the options' voteFF flags and then ask for a redraw. The list must be set through setmList
 * before rows are bound, and getChooseIndex gives the single-choice pick of the row whose submit
 * button was tapped last.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.adapter.ProgressListAdapter;
import com.pellanor.app.view.widgets.DateUtil;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MineQuanZiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for inflating rows, for image loading and for building the nested option adapters.
     */
    private Context mContext;
    /**
     * Holds the rows. It starts empty, so getItemCount is 0 until setmList replaces it, and every
     * bind indexes into it by adapter position.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();

    /**
     * View type numbers returned by getItemViewType. The RecyclerView default view type is 0,
     * which equals TYPE_NORMAL, so growType values other than 1 and 2 also get the plain post
     * layout.
     */
    private static final int TYPE_NORMAL = 0x0;
    private static final int TYPE_TP = 0x1;
    private Boolean isMeng = false;

    public MineQuanZiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds the holder for the type that getItemViewType gave. Inflating with attachToRoot
        // false lets RecyclerView attach the row itself, while the parent's layout params still
        // apply.
        switch (viewType) {
            case TYPE_NORMAL:
                return new MyQuanZiNormalViewHoder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_quanzi, parent, false));
            case TYPE_TP:
                return new MyQuanZiTPViewHoder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_quanzi_tp, parent, false));
        }
        // Reached only for view types other than 0 and 1, which getItemViewType does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the view type. This comes to the same
        // thing, since each view type has its own holder class.
        if (holder instanceof MyQuanZiNormalViewHoder) {
            bindNormalViewHolder((MyQuanZiNormalViewHoder) holder, position);
        } else if (holder instanceof MyQuanZiTPViewHoder) {
            bindTPViewHolder((MyQuanZiTPViewHoder) holder, position);
        }

    }

    /**
     * Fills a plain post row. The branches below each set the same views, so a recycled holder
     * keeps nothing visible from the row it showed before.
     */
    private void bindNormalViewHolder(MyQuanZiNormalViewHoder hoder, int position) {
        EventQuanZiListBean.RecordsBean recordsBean = mList.get(position);
        GlideUtils.loadHead(mContext, recordsBean.getHeadImg(), hoder.civ_head);
        hoder.tv_user_name.setText(recordsBean.getUserName());
        hoder.tv_time.setText(recordsBean.getCreateTime());
        hoder.tv_lable.setText(recordsBean.getReleaseTypeDesc());
        // Styles the follow button: the followed state gets a grey label on the grey background,
        // otherwise a red "+ 关注" label. Whether the button shows at all is decided further down by
        // ownership.
        if (recordsBean.isFocusUser()) {
            hoder.tv_gz.setText("已关注");
            hoder.tv_gz.setBackgroundResource(R.drawable.button_guanzhu_bg3_4dp);
            hoder.tv_gz.setTextColor(Color.parseColor("#9a9a9a"));
        } else {
            hoder.tv_gz.setText("+ 关注");
            hoder.tv_gz.setBackgroundResource(R.drawable.rounded_red_quanzi_gz_4dp);
            hoder.tv_gz.setTextColor(Color.parseColor("#D62E34"));
        }

        // The leading spaces are part of the shown text, so changing how many there are moves
        // where the title starts on its first line.
        hoder.tv_title.setText("                    " + recordsBean.getTitle());
        hoder.tv_content.setText(recordsBean.getContent());
        // fileType 1 shows the image strip and hides widget_empty. Any other value does the
        // reverse.
        if (recordsBean.getFileType() == 1) {
            //显示图片
            hoder.ll_img_box.setVisibility(View.VISIBLE);
            hoder.widget_empty.setVisibility(View.GONE);
            String imgUrl = recordsBean.getImgUrl();
            // imgUrl is a comma-separated list. For example, "a,b,c,d" gives 4 parts and only the
            // first three load, "a,b" gives 2, and "" gives one empty part. "," gives 0 parts,
            // because String.split drops trailing empty strings.
            String[] ss = imgUrl.split(",");
            if (ss.length >= 3) {
                hoder.iv_1.setVisibility(View.VISIBLE);
                hoder.iv_2.setVisibility(View.VISIBLE);
                hoder.iv_3.setVisibility(View.VISIBLE);
                GlideUtils.load(mContext, ss[0], hoder.iv_1);
                GlideUtils.load(mContext, ss[1], hoder.iv_2);
                GlideUtils.load(mContext, ss[2], hoder.iv_3);
            } else if (ss.length == 2) {
                hoder.iv_1.setVisibility(View.VISIBLE);
                hoder.iv_2.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty slots taking their space, so the row
                // keeps the same three-slot layout as with three images.
                hoder.iv_3.setVisibility(View.INVISIBLE);
                GlideUtils.load(mContext, ss[0], hoder.iv_1);
                GlideUtils.load(mContext, ss[1], hoder.iv_2);
            } else if (ss.length == 1) {
                // An empty imgUrl arrives here as a single empty part and is treated like no
                // images.
                if (ss[0].equals("")) {
                    hoder.iv_1.setVisibility(View.GONE);
                    hoder.iv_2.setVisibility(View.GONE);
                    hoder.iv_3.setVisibility(View.GONE);
                } else {
                    hoder.iv_1.setVisibility(View.VISIBLE);
                    hoder.iv_2.setVisibility(View.INVISIBLE);
                    hoder.iv_3.setVisibility(View.INVISIBLE);
                    GlideUtils.load(mContext, ss[0], hoder.iv_1);
                }

            } else {
                // Reached when split returns no parts at all.
                hoder.iv_1.setVisibility(View.GONE);
                hoder.iv_2.setVisibility(View.GONE);
                hoder.iv_3.setVisibility(View.GONE);
            }

        } else {
            hoder.ll_img_box.setVisibility(View.GONE);
            hoder.widget_empty.setVisibility(View.VISIBLE);
        }
        hoder.tv_quanzi_name.setText(recordsBean.getGrowUpName());
        hoder.tv_pl_num.setText(String.valueOf(recordsBean.getCommentNum()));
        hoder.tv_dz_num.setText(String.valueOf(recordsBean.getLikeNum()));
        hoder.tv_fx_num.setText(String.valueOf(recordsBean.getShareNum()));
        // The like icon follows isIslike only. The like count above is shown as given and is not
        // changed here.
        boolean islike = recordsBean.isIslike();
        if (islike) {
            hoder.iv_zan.setImageResource(R.drawable.quanzi_zan_s2);
        } else {
            hoder.iv_zan.setImageResource(R.drawable.quanzi_zan_u);
        }

        // Checks ownership against the current user. The user's own post shows the delete icon in
        // place of the follow button, and other users' posts show the reverse.
        if (recordsBean.getUserId() == UserController.getCurrentUserInfo().getUserId()) {
            hoder.iv_delete.setVisibility(View.VISIBLE);
            hoder.tv_gz.setVisibility(View.GONE);
        } else {
            hoder.iv_delete.setVisibility(View.GONE);
            hoder.tv_gz.setVisibility(View.VISIBLE);
        }

        // Each handler forwards the clicked view and the position this bind received, passed
        // twice. The view is the only argument that tells these clicks apart, so the listener has
        // to branch on it.
        hoder.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        hoder.ll_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });

        hoder.ll_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        hoder.tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        hoder.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        hoder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        hoder.iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        hoder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        // A tap anywhere else on the row reports the row view itself.
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });


    }

    /**
     * Fills a vote row: the header, the title with its choice rule, the countdown or ended state,
     * the option list and the submit button colour, then the footer and the click handlers.
     */
    private void bindTPViewHolder(MyQuanZiTPViewHoder hoder, int position) {
        EventQuanZiListBean.RecordsBean recordsBean = mList.get(position);
        GlideUtils.loadHead(mContext, recordsBean.getHeadImg(), hoder.civ_head);
        hoder.tv_user_name.setText(recordsBean.getUserName());
        hoder.tv_time.setText(recordsBean.getCreateTime());
        if (recordsBean.isFocusUser()) {
            hoder.tv_gz.setText("已关注");
            hoder.tv_gz.setBackgroundResource(R.drawable.button_guanzhu_bg3_4dp);
            hoder.tv_gz.setTextColor(Color.parseColor("#9a9a9a"));
        } else {
            hoder.tv_gz.setText("+ 关注");
            hoder.tv_gz.setBackgroundResource(R.drawable.rounded_red_quanzi_gz_4dp);
            hoder.tv_gz.setTextColor(Color.parseColor("#D62E34"));
        }

        // isSingle 1 is single choice. Any other value adds the max-select suffix; for example,
        // maxSelect 3 appends "(最多选择3项)" to the title.
        if (mList.get(position).getIsSingle() == 1) {
            hoder.tv_title.setText("             " + recordsBean.getTitle());
        } else {
            hoder.tv_title.setText("             " + recordsBean.getTitle() + "(最多选择" + recordsBean.getMaxSelect() + "项)");
        }
        hoder.tv_content.setText(recordsBean.getContent());


        String endTime = null;
        long pastEndMillis = 0;
        try {
            // Parses endTime in the device's default time zone. An endTime not in this pattern
            // makes parse throw ParseException, which is handled below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endTime = recordsBean.getEndTime();
            //获取当前时间（时、分、秒）进而通过毫秒数表达
            long now = System.currentTimeMillis();
            //将上述时间转化为毫秒
            long serverTime = sdf.parse(endTime).getTime();
            // pastEndMillis is positive once the end time has passed. For example, 5000 ms after
            // endTime the vote counts as ended, while at exactly 0 it still counts as running.
            pastEndMillis = now - serverTime;
            if ((now - serverTime) > 0) {
                hoder.tv_jTime_rNum.setText("投票已结束" + "       " + recordsBean.getPartNum() + "人参与");
                hoder.tv_tishi.setVisibility(View.GONE);
                hoder.ll_tp.setVisibility(View.GONE);
                // Marking the bean as voted here makes the option tap handler below ignore taps on
                // an ended vote.
                recordsBean.setVote(true);
            } else {
                String date = sdf.format(pastEndMillis);
                // The remaining-time text comes from DateUtil.getDatePoor, which is given the end
                // time first and the current time second.
                String datePoor = DateUtil.getDatePoor(serverTime, now);
                hoder.tv_jTime_rNum.setText("还有" + datePoor + "结束" + "       " + recordsBean.getPartNum() + "人参与");
                // A running vote the user has already voted in hides the prompt and the voting
                // controls, the same as an ended one.
                if (recordsBean.isVote()) {
                    hoder.tv_tishi.setVisibility(View.GONE);
                    hoder.ll_tp.setVisibility(View.GONE);
                } else {
                    hoder.tv_tishi.setVisibility(View.VISIBLE);
                    hoder.ll_tp.setVisibility(View.VISIBLE);
                }

            }
        } catch (ParseException e) {
            // On a parse failure, the countdown text and the visibility of the prompt and controls
            // are not set during this bind.
            e.printStackTrace();
        }


        List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> growUpTypes = recordsBean.getGrowUpTypes();

        // Single choice uses the adapter-wide chooseIndex, where -1 means nothing is picked. It
        // only applies to the row recorded in chooseRow.
        int rowChooseIndex = chooseRow == position ? chooseIndex : -1;
        // Sets the submit button colour: red when a pick exists, grey otherwise. Single choice
        // looks at this row's pick, and multiple choice looks at the options' voteFF flags.
        if (mList.get(position).getIsSingle() == 1) {
            if (rowChooseIndex != -1) {
                hoder.tv_toupiao.setBackgroundResource(R.drawable.shape_round_hong_50dp);
            } else {
                hoder.tv_toupiao.setBackgroundResource(R.drawable.shape_round_gray_50dp);

            }
        } else {
            // Turns red as soon as one option is flagged; for example, flags [false, true] set
            // grey, then red, then stop. An empty option list leaves the background as it was.
            for (int i = 0; i < growUpTypes.size(); i++) {
                if (growUpTypes.get(i).isVoteFF()) {
                    hoder.tv_toupiao.setBackgroundResource(R.drawable.shape_round_hong_50dp);
                    break;
                } else {
                    hoder.tv_toupiao.setBackgroundResource(R.drawable.shape_round_gray_50dp);
                }
            }
        }


        // A new nested adapter and layout manager are made on every bind, so nothing from a
        // previous bind's nested adapter carries over. It gets the options, the bean and this
        // row's pick before the refresh.
        ProgressListAdapter progressListAdapter = new ProgressListAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        hoder.lv_progress.setLayoutManager(manager);
        hoder.lv_progress.setAdapter(progressListAdapter);
        progressListAdapter.setmList(growUpTypes);
        progressListAdapter.setUserVote(recordsBean);
        progressListAdapter.setChooseIndex(rowChooseIndex);
        progressListAdapter.notifyDataSetChanged();
        progressListAdapter.setOnItemClickListener(new ProgressListAdapter.OnProgressItemClickListener() {
            @Override
            public void onProgressItemClick(View v, int positionc) {

                // Reads the bean from mList at the bound position. Taps are dropped once the bean
                // is marked as voted, and ended votes count as voted.
                int isSingle = mList.get(position).getIsSingle();
                if (!mList.get(position).isVote()) {
                    if (isSingle == 1) {
                        // In single choice, the new option replaces the previous pick, and the
                        // row that held the previous pick is redrawn without it.
                        int oldRow = chooseRow;
                        chooseIndex = positionc;
                        chooseRow = position;
                        // For example, with a pick in row 2 and then a tap in row 5, chooseRow
                        // goes from 2 to 5, both rows are redrawn and row 2 binds with -1. Both
                        // calls use position + 1, so any change must keep the two offsets equal.
                        if (oldRow != -1 && oldRow != position) {
                            notifyItemChanged(oldRow + 1);
                        }
                        notifyItemChanged(position + 1);
                    } else {
                        // Multiple choice toggles the tapped option's flag. Writing the list and
                        // the bean back stores the same objects, and the redraw rebuilds the
                        // nested list and the submit colour from the flags.
                        growUpTypes.get(positionc).setVoteFF(!growUpTypes.get(positionc).isVoteFF());
                        recordsBean.setGrowUpTypes(growUpTypes);
                        mList.set(position, recordsBean);
                        notifyItemChanged(position + 1);
                    }

                }

            }
        });


        // Footer counts, the like icon and the owner check work as in the plain row.
        hoder.tv_quanzi_name.setText(recordsBean.getGrowUpName());
        hoder.tv_pl_num.setText(String.valueOf(recordsBean.getCommentNum()));
        hoder.tv_dz_num.setText(String.valueOf(recordsBean.getLikeNum()));
        hoder.tv_fx_num.setText(String.valueOf(recordsBean.getShareNum()));
        boolean islike = recordsBean.isIslike();
        if (islike) {
            hoder.iv_zan.setImageResource(R.drawable.quanzi_zan_s2);
        } else {
            hoder.iv_zan.setImageResource(R.drawable.quanzi_zan_u);
        }

        if (recordsBean.getUserId() == UserController.getCurrentUserInfo().getUserId()) {
            hoder.iv_delete.setVisibility(View.VISIBLE);
            hoder.tv_gz.setVisibility(View.GONE);
        } else {
            hoder.iv_delete.setVisibility(View.GONE);
            hoder.tv_gz.setVisibility(View.VISIBLE);
        }


        // The submit button only reports the click. Reading chooseIndex or the voteFF flags is
        // left to the listener; getChooseIndex answers for this row.
        hoder.tv_toupiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Recorded before the callback, so a getChooseIndex call made inside it
                    // already refers to this row.
                    submitRow = position;
                    onItemClickListener.onItemClick(v, position, position);
                }

            }
        });
        hoder.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, position);
                }

            }
        });
        hoder.ll_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, position);
                }

            }
        });
        hoder.ll_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, position);
                }

            }
        });

        hoder.tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });

        hoder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(v, position, position);
                }
            }
        });
    }

    /**
     * 0 动态
     * 1 投票
     */
    @Override
    public int getItemViewType(int position) {
        // growType 1 is a plain post and 2 is a vote. Other values fall through to the default
        // view type 0, which gives the plain layout.
        int growType = mList.get(position).getGrowType();
        if (growType == 1) {
            return TYPE_NORMAL;
        } else if (growType == 2) {
            return TYPE_TP;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public void setmList(ArrayList<EventQuanZiListBean.RecordsBean> mList) {
        // Stores the given list itself, not a copy, and does not notify. A refresh must follow,
        // and later changes to the caller's list show up in this adapter.
        this.mList = mList;

    }

    public ArrayList<EventQuanZiListBean.RecordsBean> getmList() {
        // Returns the live list, so edits made through it change what the rows bind.
        return mList;
    }

    /**
     * Caches the plain post row's views once per inflated row, so binds skip findViewById.
     */
    class MyQuanZiNormalViewHoder extends RecyclerView.ViewHolder {


        private final CircleImageView civ_head;
        private final TextView tv_user_name;
        private final TextView tv_time;
        private final TextView tv_gz;
        private final TextView tv_title;
        private final TextView tv_lable;
        private final TextView tv_content;

        private final TextView tv_quanzi_name;
        private final TextView tv_pl_num;
        private final TextView tv_dz_num;
        private final TextView tv_fx_num;

        private final ImageView iv_1;
        private final ImageView iv_2;
        private final ImageView iv_3;

        private final ImageView iv_zan;
        private final LinearLayout ll_pl;
        private final LinearLayout ll_dz;
        private final LinearLayout ll_fx;
        private final ImageView iv_delete;
        private final LinearLayout ll_img_box;
        private final RelativeLayout widget_empty;


        public MyQuanZiNormalViewHoder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_gz = itemView.findViewById(R.id.tv_gz);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_lable = itemView.findViewById(R.id.tv_lable);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_quanzi_name = itemView.findViewById(R.id.tv_quanzi_name);
            tv_pl_num = itemView.findViewById(R.id.tv_pl_num);
            tv_dz_num = itemView.findViewById(R.id.tv_dz_num);
            tv_fx_num = itemView.findViewById(R.id.tv_fx_num);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_2 = itemView.findViewById(R.id.iv_2);
            iv_3 = itemView.findViewById(R.id.iv_3);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            ll_pl = itemView.findViewById(R.id.ll_pl);
            ll_dz = itemView.findViewById(R.id.ll_dz);
            ll_fx = itemView.findViewById(R.id.ll_fx);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            ll_img_box = itemView.findViewById(R.id.ll_img_box);
            widget_empty = itemView.findViewById(R.id.widget_empty);
        }
    }

    /**
     * Caches the vote row's views the same way. lv_progress holds the nested option list.
     */
    class MyQuanZiTPViewHoder extends RecyclerView.ViewHolder {

        private final CircleImageView civ_head;
        private final TextView tv_user_name;
        private final TextView tv_time;
        private final TextView tv_gz;
        private final TextView tv_title;
        private final TextView tv_content;
        private final TextView tv_jTime_rNum;
        private final RecyclerView lv_progress;
        private final TextView tv_quanzi_name;
        private final TextView tv_pl_num;
        private final TextView tv_dz_num;
        private final TextView tv_fx_num;

        private final ImageView iv_zan;
        private final LinearLayout ll_pl;
        private final LinearLayout ll_dz;
        private final LinearLayout ll_fx;
        private final LinearLayout ll_tp;
        private final TextView tv_tishi;
        private final TextView tv_toupiao;
        private final ImageView iv_delete;


        public MyQuanZiTPViewHoder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_gz = itemView.findViewById(R.id.tv_gz);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_jTime_rNum = itemView.findViewById(R.id.tv_jTime_rNum);
            lv_progress = itemView.findViewById(R.id.lv_progress);
            tv_quanzi_name = itemView.findViewById(R.id.tv_quanzi_name);
            tv_pl_num = itemView.findViewById(R.id.tv_pl_num);
            tv_dz_num = itemView.findViewById(R.id.tv_dz_num);
            tv_fx_num = itemView.findViewById(R.id.tv_fx_num);

            iv_zan = itemView.findViewById(R.id.iv_zan);
            ll_pl = itemView.findViewById(R.id.ll_pl);
            ll_dz = itemView.findViewById(R.id.ll_dz);
            ll_fx = itemView.findViewById(R.id.ll_fx);
            ll_tp = itemView.findViewById(R.id.ll_tp);
            tv_tishi = itemView.findViewById(R.id.tv_tishi);
            tv_toupiao = itemView.findViewById(R.id.tv_toupiao);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Index of the picked option for single-choice votes. -1 means no pick. This value applies
     * only to the row at chooseRow.
     */
    private int chooseIndex = -1;
    /**
     * The row of the current single-choice pick, -1 for none. Only one row in the adapter can hold
     * a pick at a time.
     */
    private int chooseRow = -1;
    /**
     * The row whose submit button was tapped last, -1 before any tap.
     */
    private int submitRow = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * t receives the same value as position in every call this adapter makes.
         */
        void onItemClick(View view, int position, int t);
    }

    /**
     * The pick of the row whose submit button was tapped last; -1 when that row has none.
     */
    public int getChooseIndex() {
        // For example, with chooseRow 3 and chooseIndex 1, this returns 1 after a submit in row 3
        // and -1 after a submit in row 5.
        return chooseRow == submitRow ? chooseIndex : -1;
    }

    public void setChooseIndex(int chooseIndex) {
        // Leaves chooseRow unchanged, so the value counts for the row already recorded there.
        // Passing -1 clears the pick, and rows show the change when they are next bound.
        this.chooseIndex = chooseIndex;
    }

    public void setMeng(Boolean meng) {
        isMeng = meng;
    }

    public interface OnChildClickListener {
        void success(int position);
    }

}
