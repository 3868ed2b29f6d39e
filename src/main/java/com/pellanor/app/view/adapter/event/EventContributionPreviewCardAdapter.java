/*
 * Binds contribution records to cards that show either an image-backed layout or a text-only
 * layout, chosen per record by its contribution type. Type 2 puts a video frame in the cover. The
 * frame is pulled on a background task, cached in a map of weak references keyed by file URL, and
 * reused while still reachable. Types 3 and 4 load the cover through Glide. The item view's tag
 * holds the URL a holder is waiting for, so a frame that arrives after the holder was rebound is
 * dropped. setList, addList and clear share one list reference with the caller. The click listener
 * must be set before any card is clicked, because onClick calls it directly.
 */
package com.pellanor.app.view.adapter.event;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.cytetec.library.blur.AlphaBitmapTransform;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventContributionPreviewCardAdapter extends RecyclerView.Adapter<EventContributionPreviewCardAdapter.ViewHolder> {
    private static final String TAG = EventContributionPreviewCardAdapter.class.getSimpleName();
    private List<EventListEntriesBean2.IPageBean.RecordsBean> mData;
    private OnItemClickListeners mOnItemClickListeners;
    /**
     * Frames already pulled from videos, keyed by file URL. Weak references let the bitmaps be
     * reclaimed; onBind then finds a null referent and pulls the frame again.
     */
    private Map<String, WeakReference<Bitmap>> mContributionHashMap = new HashMap<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root ignores the layout_ attributes on the item's root element,
        // and RecyclerView supplies its own default layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_contribution_in_excellent_card, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter is empty before setList and after
        // clear.
        return mData != null ? mData.size() : 0;
    }


    /**
     * Returns the adapter's own list reference, so changes made through it reach the adapter
     * without any change notification.
     */
    public List<EventListEntriesBean2.IPageBean.RecordsBean> getList() {
        return mData;
    }

    /**
     * Keeps the caller's list itself, so later addList and clear calls change that same list
     * object.
     */
    public void setList(List<EventListEntriesBean2.IPageBean.RecordsBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, this falls through to setList and adopts the given list. Otherwise it
     * appends and notifies only the new range: 10 existing plus 5 new notifies 5 items from
     * position 10.
     */
    public void addList(List<EventListEntriesBean2.IPageBean.RecordsBean> list) {
        if (mData == null) {
            setList(list);
        } else {
            int startPos = mData.size();
            mData.addAll(list);
            notifyItemRangeInserted(startPos, list.size());
        }
    }

    /**
     * Empties the shared list and then drops the reference, so getItemCount returns 0. It sends no
     * change notification of its own.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            mData = null;
        }
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        mOnItemClickListeners = onItemClickListeners;
    }

    /**
     * Holds two layouts in one item: the image card (cover and the fields ending in Image) and the
     * text card. onBind hides both and then shows one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mCoverIv;

        TextView mTitleTvImage;
        TextView mCreatorNameTvImage;
        TextView mTvNumberImage;
        RelativeLayout mContentLlImage;

        TextView mTitleTv;
        TextView mContentTv;
        TextView mCreatorNameTv;
        TextView mTvNumber;
        RelativeLayout mContentLl;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCoverIv = itemView.findViewById(R.id.cover_iv);

            mTitleTvImage = itemView.findViewById(R.id.title_tv_image);
            mCreatorNameTvImage = itemView.findViewById(R.id.creator_name_tv_image);
            mTvNumberImage = itemView.findViewById(R.id.tv_number_image);
            mContentLlImage = itemView.findViewById(R.id.content_ll_image);

            mTitleTv = itemView.findViewById(R.id.title_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
            mCreatorNameTv = itemView.findViewById(R.id.creator_name_tv);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mContentLl = itemView.findViewById(R.id.content_ll);

        }

        public void onBind(int position) {
            // Alpha and tag are reset because holders are recycled and can carry values from an
            // earlier binding.
            itemView.setAlpha(1f);
            // Clearing the tag means a frame task started for a previous record no longer matches
            // this holder, so its result is ignored.
            itemView.setTag(null);

            mContentLlImage.setVisibility(View.GONE);
            mContentLl.setVisibility(View.GONE);

            EventListEntriesBean2.IPageBean.RecordsBean data = mData.get(position);
            //显示视频相关内容
            if (data.getContributeType() == 2) {
                mContentLlImage.setVisibility(View.VISIBLE);

                // Cancels any Glide request left on this ImageView by an earlier image or audio
                // binding, so it cannot overwrite the frame later.
                Glide.with(itemView.getContext()).clear(mCoverIv);
                mCoverIv.setImageResource(R.drawable.contribute_default_img);
                WeakReference<Bitmap> weakReference = mContributionHashMap.get(data.getFileUrl());
                if (weakReference != null) {
                    Bitmap bitmap = weakReference.get();
                    if (bitmap == null) {
                        itemView.setTag(data.getFileUrl());
                        loadBitmap(data.getFileUrl(), mCoverIv, itemView);
                    } else {
                        mCoverIv.setImageBitmap(bitmap);
                    }
                } else {
                    itemView.setTag(data.getFileUrl());
                    loadBitmap(data.getFileUrl(), mCoverIv, itemView);
                }

                mTitleTvImage.clearComposingText();
                mTitleTvImage.setText(data.getTitle());
            }
            //显示图片相关内容
            else if (data.getContributeType() == 3) {
                mContentLlImage.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(data.getFileUrl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .error(R.drawable.contribute_default_img)
                                .transform(new AlphaBitmapTransform(40)))
                        .into(mCoverIv);

                mTitleTvImage.clearComposingText();
                mTitleTvImage.setText(data.getTitle());
            }
            //显示音频相关内容
            else if (data.getContributeType() == 4) {

                mContentLlImage.setVisibility(View.VISIBLE);

                // Audio uses a separate cover URL. When it is null or empty, a fixed default cover
                // URL is loaded instead. Either request falls back to the audio placeholder
                // drawable on error.
                if (data.getImgUrl() != null && !data.getImgUrl().isEmpty()) {
                    Glide.with(itemView.getContext())
                            .load(data.getImgUrl())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions()
                                    .error(R.drawable.img_default_audio_contribution)
                                    .transform(new AlphaBitmapTransform(40)))
                            .into(mCoverIv);
                } else {
                    String url = "https://media.example/matchList/audioCover.png";
                    Glide.with(itemView.getContext()).load(url).transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions()
                                    .error(R.drawable.img_default_audio_contribution)
                                    .transform(new AlphaBitmapTransform(40)))
                            .into(mCoverIv);
                }

                mTitleTvImage.clearComposingText();
                mTitleTvImage.setText(data.getTitle());
            } else {
                // Any other type uses the text-only card, the only layout that shows the content
                // text.
                mContentLlImage.setVisibility(View.GONE);
                mContentLl.setVisibility(View.VISIBLE);
                mTitleTv.clearComposingText();
                mTitleTv.setText(data.getTitle());
            }
            // Content, author and number are written to both layouts on every bind, so whichever
            // layout is visible shows this record.
            mContentTv.setText(data.getContent());
            mCreatorNameTv.setText("作者: " + data.getUserName());
            mCreatorNameTvImage.setText("作者: " + data.getUserName());

            // The label is the row number with a suffix. A group title, when present, is appended
            // after a separator, e.g. rowno 7 with group "A" gives "7号 | A".
            if (TextUtils.isEmpty(data.getGroupTitle())) {
                mTvNumberImage.setText(String.valueOf(data.getRowno()).concat("号"));
                mTvNumber.setText(String.valueOf(data.getRowno()).concat("号"));
            } else {
                mTvNumberImage.setText(String.valueOf(data.getRowno()).concat("号 | ").concat(data.getGroupTitle()));
                mTvNumber.setText(String.valueOf(data.getRowno()).concat("号 | ").concat(data.getGroupTitle()));
            }

            // A fresh listener on each bind captures this record and the position it was bound at.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListeners.onItemClick(data, position);
                }
            });
        }

        /**
         * Pulls one video frame on ThreadUtils' cached pool and reports back to onSuccess or
         * onFail. tagView is the item view whose tag decides whether the result is still wanted.
         */
        private void loadBitmap(String url, ImageView mImage, View tagView) {
            ThreadUtils.executeByCached(new ThreadUtils.Task<Bitmap>() {
                @Override
                public Bitmap doInBackground() throws Exception {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // Opens the URL as a remote source, passing an empty map of request headers.
                    retriever.setDataSource(url, new HashMap<String, String>());
                    // The time is in microseconds: 2 * 1000 * 1000 = 2,000,000 µs, or 2 s.
                    // OPTION_CLOSEST_SYNC takes the sync frame nearest that time, which need not
                    // be exactly at 2 s.
                    Bitmap bitmap = retriever.getFrameAtTime(2 * 1000 * 1000,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // An exception from setDataSource or getFrameAtTime ends the task before this
                    // line and is reported through onFail.
                    retriever.release();
                    return bitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    // The result is cached and shown only while the tag still equals this URL. A
                    // holder rebound to another record has a different or null tag, so the frame
                    // is discarded and not cached.
                    if (TextUtils.equals((String) tagView.getTag(), url)) {
                        mContributionHashMap.put((String) tagView.getTag(), new WeakReference<>(result));
                        mImage.setImageBitmap(result);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFail(Throwable t) {
                    // Set only if the holder still wants this URL, as in onSuccess.
                    if (TextUtils.equals((String) tagView.getTag(), url)) {
                        // Nothing is cached on failure, so the next bind of this URL tries again.
                        mImage.setImageResource(R.drawable.contribute_default_img);
                    }
                }
            });
        }
    }

    /**
     * Receives the record and the position captured when the card was bound.
     */
    public interface OnItemClickListeners {
        void onItemClick(EventListEntriesBean2.IPageBean.RecordsBean data, int position);
    }
}
