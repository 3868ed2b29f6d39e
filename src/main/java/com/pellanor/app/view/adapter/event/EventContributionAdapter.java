/*
 * Shows a list of contest entries in a RecyclerView and reports taps back to the host through
 * OnItemClickListeners. The host supplies records with setList or addList and can give per-round
 * voting flags with putRoundCanVote or setRoundCanVoteSa. ViewHolder.onBind picks a layout branch
 * from the record's contribute type, loads a picture for it, and sets the vote button and
 * promotion label. For type 2 it takes a frame from the media URL on a background thread and
 * caches it in a shared map of weak references keyed by URL. The item view's tag holds the URL
 * that a holder is waiting for, so late results for a recycled holder are dropped.
 */
package com.pellanor.app.view.adapter.event;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.cytetec.library.blur.AlphaBitmapTransform;
import com.pellanor.app.MatchServerConfig;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.utils.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventContributionAdapter extends RecyclerView.Adapter<EventContributionAdapter.ViewHolder> {
    private static final String TAG = EventContributionAdapter.class.getSimpleName();
    /**
     * Holds the list passed to setList itself, so addList and clear change the caller's list as
     * well.
     */
    private List<EventListEntriesBean2.IPageBean.RecordsBean> mData;
    private OnItemClickListeners mOnItemClickListeners;
    /**
     * Frame cache keyed by file URL, filled only when a load finishes for a holder still bound to
     * that URL. Entries are weak, so a bitmap can be reclaimed and onBind then loads it again.
     */
    private Map<String, WeakReference<Bitmap>> mContributionHashMap;

    /**
     * Creates the array on first use, so voting flags can be added one round at a time before or
     * after any setRoundCanVoteSa call.
     */
    public void putRoundCanVote(int roundId, boolean roundCanVote) {
        if (mRoundCanVote == null) mRoundCanVote =  new SparseArray<>();
        mRoundCanVote.put(roundId, roundCanVote);
    }

    /**
     * Replaces every stored flag at once; passing null makes roundCanVote report every round as
     * votable.
     */
    public void setRoundCanVoteSa(SparseArray<Boolean> roundCanVote) {
        mRoundCanVote = roundCanVote;
    }
    /**
     * Voting flags keyed by round id; a round with no entry counts as votable in roundCanVote.
     */
    private SparseArray<Boolean> mRoundCanVote;

    public EventContributionAdapter() {
        mContributionHashMap = new HashMap<>();
    }

    /**
     * 是否是全部活动展示
     */
    public boolean showInAll = false;
    public boolean showNice = true;

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // showInAll is read only when a holder is created, so changing it later affects only
        // holders created afterwards.
        if (showInAll) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_contribution_in_all, null));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_contribution, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // A null list, which clear leaves behind, reports zero rows.
        return mData != null ? mData.size() : 0;
    }

    public List<EventListEntriesBean2.IPageBean.RecordsBean> getList() {
        return mData;
    }

    public void setList(List<EventListEntriesBean2.IPageBean.RecordsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends and notifies just the new range: with 10 rows held and 5 added, rows 10 to 14 are
     * reported as inserted. With no list yet, the given list is adopted as a whole through
     * setList.
     */
    public void addList(List<EventListEntriesBean2.IPageBean.RecordsBean> data) {
        if (mData == null) {
            setList(data);
            return;
        }
        int pos = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(pos, data.size());
    }

    /**
     * Empties the held list, which is the same object given to setList, then drops the reference
     * so getItemCount returns 0.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            mData = null;
        }
    }

    public void setOnItemClickListeners(OnItemClickListeners listeners) {
        mOnItemClickListeners = listeners;
    }

    /**
     * The type argument is 2 for a press on the vote button and 1 for a press on the row itself.
     * canVote is worked out again at click time by roundCanVote.
     */
    public interface OnItemClickListeners {
        /**
         * @param canVote  投票开始时间去验证后，是否可以投票
         */
        void onItemClick(EventListEntriesBean2.IPageBean.RecordsBean bean, int position, boolean canVote, int type);
    }

    /**
     * Inner class, so it reads the adapter's data, bitmap cache, round flags and listener
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        TextView mTitle;
        TextView mUploader;
        TextView mUploadRound;
        TextView mVoteNum;
        Button mPoll;
        ImageView mIvBadge;
        private LinearLayout mImageContributionView;

        TextView mSerialNumber;
        private LinearLayout mTextContributionView;
        TextView mIsPromotionTv;


        /**
         * Looks each child view up once. When the inflated layout has no badge view, mIvBadge is
         * null and onBind skips the badge.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mImage = itemView.findViewById(R.id.image);
            mImageContributionView = itemView.findViewById(R.id.has_image_contribution_view);
            mTextContributionView = itemView.findViewById(R.id.text_contribution_view);
            mTitle = itemView.findViewById(R.id.title);
            mUploader = itemView.findViewById(R.id.uploader);
            mUploadRound = itemView.findViewById(R.id.upload_round);
            mVoteNum = itemView.findViewById(R.id.vote_num);
            mPoll = itemView.findViewById(R.id.poll);
            mSerialNumber = itemView.findViewById(R.id.serial_number);
            mIsPromotionTv = itemView.findViewById(R.id.is_promotion_tv);
            try {
                mIvBadge = itemView.findViewById(R.id.iv_badge);
            } catch (Exception ignored) {
            }

        }

        @SuppressLint("SetTextI18n")
        public void onBind(final int position) {
            // Both content containers are hidden first, so a recycled holder shows only the one
            // that the branch below makes visible again.
            mImageContributionView.setVisibility(View.GONE);
            mTextContributionView.setVisibility(View.GONE);
            EventListEntriesBean2.IPageBean.RecordsBean bean = mData.get(position);
            Log.d(TAG, "onBind: " + mIvBadge + " picUrlContributionIcon = " + MatchServerConfig.getInstance().getMatchBean().getPicUrlContributionIcon());
            // The badge comes from the shared match config rather than the record, so every row
            // shows the same icon. It is hidden when that URL is empty.
            if (mIvBadge != null) {
                String picUrlContributionIcon = MatchServerConfig.getInstance().getMatchBean().getPicUrlContributionIcon();
                Log.d(TAG, "onBind: picUrlContributionIcon = " + picUrlContributionIcon);
                if (TextUtils.isEmpty(picUrlContributionIcon)) {
                    mIvBadge.setVisibility(View.GONE);
                } else {
                    mIvBadge.setVisibility(View.VISIBLE);
                    GlideUtils.loadNotBack(itemView.getContext(), picUrlContributionIcon, mIvBadge);
                }
            }
            // Clearing the tag first makes any frame load still running for this holder's previous
            // row fail the tag check in loadBitmap. This covers rows that don't start a new load,
            // such as other types or cache hits.
            itemView.setTag(null);
            // Type 2 draws a frame taken from the file URL, types 3 and 4 load an image through
            // Glide, and every other type shows the text container instead.
            if (bean.getContributeType() == 2) {
                mImageContributionView.setVisibility(View.VISIBLE);
                mImage = itemView.findViewById(R.id.image);
                // The previous row's pending image load is cleared and the placeholder set first,
                // so a recycled holder does not show the previous row's picture.
                Glide.with(itemView.getContext()).clear(mImage);
                mImage.setImageResource(R.drawable.contribute_default_img);
                // There are three cases: no cache entry, an entry whose bitmap has been reclaimed
                // (both start a load and set the tag to this URL), or a live bitmap that is shown
                // at once.
                WeakReference<Bitmap> bitmapWeakReference = mContributionHashMap.get(bean.getFileUrl());
                if (bitmapWeakReference != null) {
                    Bitmap bitmap = bitmapWeakReference.get();
                    if (bitmap == null) {
                        itemView.setTag(bean.getFileUrl());
                        loadBitmap(bean.getFileUrl(), mImage, itemView);
                    } else {
                        mImage.setImageBitmap(bitmap);
                    }
                } else {
                    itemView.setTag(bean.getFileUrl());
                    loadBitmap(bean.getFileUrl(), mImage, itemView);
                }
                mTitle.clearComposingText();
                mTitle.setText(bean.getTitle());
            } else if (bean.getContributeType() == 3) {
                mImageContributionView.setVisibility(View.VISIBLE);
                // Glide replaces any earlier request on mImage, and the error drawable covers a
                // failed or unreachable file URL.
                Glide.with(itemView.getContext()).load(bean.getFileUrl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .error(R.drawable.contribute_default_img)
                                .transform(new AlphaBitmapTransform(40)))
                        .into(mImage);
                mTitle.clearComposingText();
                mTitle.setText(bean.getTitle());
            } else if (bean.getContributeType() == 4) {
                mImageContributionView.setVisibility(View.VISIBLE);
                mImage = itemView.findViewById(R.id.image);
                // A null or empty cover URL falls back to a fixed remote cover image, which has
                // the same error drawable and transform.
                if (bean.getImgUrl() != null && !bean.getImgUrl().isEmpty()) {
                    Glide.with(itemView.getContext()).load(bean.getImgUrl())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions()
                                    .error(R.drawable.img_default_audio_contribution)
                                    .transform(new AlphaBitmapTransform(40)))
                            .into(mImage);
                } else {
                    String fallbackUrl = "https://media.example/matchList/audioCover.png";
                    Glide.with(itemView.getContext()).load(fallbackUrl)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions()
                                    .error(R.drawable.img_default_audio_contribution)
                                    .transform(new AlphaBitmapTransform(40)))
                            .into(mImage);
                }
                mTitle.clearComposingText();
                mTitle.setText(bean.getTitle());
            } else {
                // Both the body text and the title are looked up inside the text container,
                // because the mTitle field is used only by the image branches.
                mTextContributionView.setVisibility(View.VISIBLE);
                TextView contentText = mTextContributionView.findViewById(R.id.content_text);
                contentText.setText(bean.getContent());
                TextView mVideoTitle = mTextContributionView.findViewById(R.id.title_text);
                mVideoTitle.clearComposingText();
                mVideoTitle.setText(bean.getTitle());
            }

            // Builds the row number, a fixed suffix, two spaces and the user name, so row 12 for
            // user A gives "12号  A". The round label puts the round number between fixed words, as
            // in "第 3 轮".
            mUploader.setText(String.valueOf(bean.getRowno()).concat("号  ").concat(bean.getUserName()));
            mUploadRound.setText("第 ".concat(String.valueOf(bean.getRoundNum())).concat(" 轮"));
            // The id number is written but the view is always hidden.
            mSerialNumber.setText(String.valueOf(bean.getIdCard()));
            mSerialNumber.setVisibility(View.GONE);
            mVoteNum.setText(String.valueOf(bean.getVotes()).concat("票"));
            bean.getRankStatus();
            int promotionStatus = bean.getPromotionStatus();
            // Statuses 1, 2 and 0 set the vote button the same way and differ only in the
            // promotion label: visible with text and colour for 1 and 2, and invisible but still
            // taking space for 0.
            if (promotionStatus == 1) {
                initVoteButton(bean.getIsVoteTimeEnd(), roundCanVote(bean), bean.isIsVote());
                mIsPromotionTv.setVisibility(View.VISIBLE);
                mIsPromotionTv.setText("已晋级");
                mIsPromotionTv.setTextColor(Color.parseColor("#FFA940"));
            } else if (promotionStatus == 2) {
                initVoteButton(bean.getIsVoteTimeEnd(), roundCanVote(bean), bean.isIsVote());
                mIsPromotionTv.setVisibility(View.VISIBLE);
                mIsPromotionTv.setText("未晋级");
                mIsPromotionTv.setTextColor(Color.parseColor("#999999"));
            } else if (promotionStatus == 0) {
                initVoteButton(bean.getIsVoteTimeEnd(), roundCanVote(bean), bean.isIsVote());
                mIsPromotionTv.setVisibility(View.INVISIBLE);
            }

            // Debouncing stops repeated taps within the window from firing again.
            // getAdapterPosition and roundCanVote are read when the tap happens, so they reflect
            // moves and flag changes made after this bind.
            ClickUtils.applyGlobalDebouncing(mPoll, 300, view -> {
                if (mOnItemClickListeners != null) {
                    mOnItemClickListeners.onItemClick(bean, getAdapterPosition(), roundCanVote(bean), 2);
                }
            });
            ClickUtils.applyGlobalDebouncing(itemView, 500, view -> {
                if (mOnItemClickListeners != null) {
                    mOnItemClickListeners.onItemClick(bean, getAdapterPosition(), roundCanVote(bean), 1);
                }
            });
        }

        // Extracts a video frame at 2s as the thumbnail; the view tag guards against recycled views
        private void loadBitmap(String url, ImageView mImage, View itemView) {
            ThreadUtils.executeByCached(new ThreadUtils.Task<Bitmap>() {
                @Override
                public Bitmap doInBackground() throws Exception {
                    // The empty map passes no request headers. The time argument is in
                    // microseconds, and the closest-sync option returns the nearest sync frame
                    // rather than an exact frame.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(url,  new HashMap());
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(2000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    mediaMetadataRetriever.release();
                    return bitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    // The result is applied and cached only if the holder still waits for this
                    // URL. A holder rebound in the meantime has a different or null tag, so the
                    // frame is dropped without being cached.
                    if (TextUtils.equals(((String) itemView.getTag()), url)) {
                        mContributionHashMap.put(((String) itemView.getTag()), new WeakReference<Bitmap>(result));
                        mImage.setImageBitmap(result);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFail(Throwable t) {
                    // Like onSuccess, a late failure for a holder rebound to another row is dropped.
                    if (TextUtils.equals(((String) itemView.getTag()), url)) {
                        mImage.setImageResource(R.drawable.contribute_default_img);
                    }
                }
            });
        }

        /**
         * A round that is not votable overrides the time state. Otherwise 1 enables voting, 2 and
         * 0 disable the button with ended or not-started text, and any other value leaves the
         * button as the last bind set it.
         */
        private void initVoteButton(int isVoteTimeEnd, boolean canVote, boolean isVote) {
            if (canVote) {
                // 当前轮次可以投票
                if (isVoteTimeEnd == 1) {
                    // 在时间内
                    mPoll.setText("投\t票");
                    setButtonBg(mPoll, true);
                } else if (isVoteTimeEnd == 2) {
                    setButtonBg(mPoll, false);
                    mPoll.setText("投票时间已过");
                    mPoll.setEnabled(false);
                } else if (isVoteTimeEnd == 0) {
                    setButtonBg(mPoll, false);
                    mPoll.setText("投票未开始");
                    mPoll.setEnabled(false);
                }
            } else {
                setButtonBg(mPoll, false);
                mPoll.setText("作品轮次不可投票");
                mPoll.setEnabled(false);
            }
        }

        /**
         * A missing map or bean, or a round with no entry, counts as votable. With flags {5:
         * false}, round 5 gives false and round 7 gives true.
         */
        private boolean roundCanVote(EventListEntriesBean2.IPageBean.RecordsBean bean) {
            if (mRoundCanVote == null || bean == null) return true;
            int roundId = bean.getRoundId();
            int index = mRoundCanVote.indexOfKey(roundId);
            return index < 0 || mRoundCanVote.get(roundId);
        }
    }

    /**
     * Sets the enabled state along with the tint and text colour, so the enabled look and
     * clickability change together.
     */
    private void setButtonBg(Button button, boolean isSelect) {
        if (isSelect) {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
            button.setTextColor(Color.WHITE);
            button.setEnabled(true);
        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
            button.setTextColor(Color.parseColor("#999999"));
            button.setEnabled(false);
        }
    }

    /**
     * The first adapter position gets an extra left offset; every item gets the same right offset
     * and equal small top and bottom offsets. Dimensions are read from resources on each call.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int dimLeft = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int dontBottom = parent.getResources().getDimensionPixelSize(R.dimen.dp_2);
            int dp_17 = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = dp_17;
            }
            outRect.right = dimLeft;
            outRect.bottom = dontBottom;
            outRect.top = dontBottom;
        }
    }

    /**
     * Items alternate by position parity: even positions get the wide space on the left and the
     * narrow space on the right, and odd positions the reverse. So position 0 gets left 17dp and
     * right 5.5dp, while position 3 gets left 5.5dp and right 17dp. Top is 0 and bottom is a fixed
     * gap.
     */
    public static class ItemDecorationForInAllActivity extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int space_17 = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int space_5_5 = parent.getResources().getDimensionPixelSize(R.dimen.dp_5_5);
            int dontBottom = parent.getResources().getDimensionPixelSize(R.dimen.dp_15);
            outRect.top=0;
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = space_17;
                outRect.right = space_5_5;
            } else {
                outRect.right = space_17;
                outRect.left = space_5_5;
            }
            outRect.bottom = dontBottom;
        }
    }
}
