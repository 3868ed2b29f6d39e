/*
 * Lists organizations in a RecyclerView with follow and join controls. Constructor flags decide
 * whether the default-account label can appear, which also needs setmCurType(0), and whether the
 * join button is shown. onBindViewHolder fills each row from an OrganizationInfoBean and its
 * OrganizationBean, picks button text and drawables from the item's follow and join state, and
 * builds a styled introduction line. Taps on the focus and join buttons go to OnViewClickListener
 * with the row position. setDataList copies data without notifying, so callers must refresh the
 * view themselves.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customcharview.util.DensityUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationRecyclerAdapter extends RecyclerView.Adapter<OrganizationRecyclerAdapter.OrganizationViewHolder> {

    private List<OrganizationInfoBean> dataList = new ArrayList<>();
    private boolean mIsNeedShowDefault;
    private boolean mIsShowJoin;
    /**
     * Starts at -1, so the default label stays hidden until setmCurType(0) is called.
     */
    private int mCurType = -1;
    private Context mContext;

    /**
     * Optional. Each click handler checks it for null before calling it.
     */
    private OnViewClickListener mOnViewClickListener;
    public interface OnViewClickListener{
        void onFocusButtonClick(int position);
        void onJoinButtonClick(int position);
    }

    /**
     * Copies items into the adapter's own list. A null argument throws after the old items are
     * cleared, and no refresh is triggered.
     */
    public void setDataList(List<OrganizationInfoBean> list) {
        dataList.clear();
        dataList.addAll(list);
    }

    public void setmCurType(int curType) {
        mCurType = curType;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }
    public OrganizationRecyclerAdapter(Context context, boolean isNeedShowDefault, boolean isShowJoin) {
        mContext = context;
        mIsNeedShowDefault = isNeedShowDefault;
        mIsShowJoin = isShowJoin;
    }

    @Override
    public OrganizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses attachToRoot false, so the parent's layout params apply while RecyclerView does the
        // attaching.
        return new OrganizationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_organization, parent, false));
    }

    @Override
    public void onBindViewHolder(OrganizationViewHolder holder, int position) {
        OrganizationInfoBean organizationInfo = dataList.get(position);

        // A null entry leaves the recycled row exactly as its previous bind set it, since nothing
        // is reset here.
        if(organizationInfo != null) {
            // getOrganization is used without a null check, so every non-null info bean must carry
            // an organization.
            OrganizationBean organization = organizationInfo.getOrganization();
            GlideUtils.load(mContext, organization.getHeadPic(), holder.headIcon);
            holder.name.setText(organization.getTitle());
            holder.clickNum.setText(String.valueOf(organization.getClicknum()));
            holder.fansNum.setText(String.valueOf(organizationInfo.getFansnum()));
            // The change view is always hidden by this adapter.
            holder.change.setVisibility(View.GONE);
            Resources resources = mContext.getResources();
            // The label appears only if the adapter was built with isNeedShowDefault and mCurType
            // is 0. Row 0 is then shown as the default account, as a filled red label with 5dp by
            // 1dp padding. Every other row shows the "set as default" prompt in red text with no
            // background and zero padding. Both branches reset background, colour and padding
            // because rows are recycled.
            if (mIsNeedShowDefault && mCurType == 0) {
                holder.setDefault.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.setDefault.setText("默认校园号");
                    holder.setDefault.setBackground(resources.getDrawable(R.drawable.shape_label_red));
                    holder.setDefault.setTextColor(resources.getColor(R.color.white));
                    holder.setDefault.setPadding(
                            DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 1),
                            DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 1));
                } else {
                    holder.setDefault.setText("设置为默认校园号");
                    holder.setDefault.setBackground(null);
                    holder.setDefault.setTextColor(resources.getColor(R.color.color_E02020));
                    holder.setDefault.setPadding(0, 0, 0, 0);
                }
            } else {
                holder.setDefault.setVisibility(View.GONE);
            }
            // Followed items show a grey-stroked unfollow button, and the rest show a red-stroked
            // follow button. Both branches set all three properties for recycled rows.
            if (organizationInfo.isIsfocus()) {
                holder.focus.setBackground(resources.getDrawable(R.drawable.btn_shape_gray_stroke));
                holder.focus.setText("取消关注");
                holder.focus.setTextColor(resources.getColor(R.color.color_C2C2C2));
            } else {
                holder.focus.setBackground(resources.getDrawable(R.drawable.btn_shape_red_stroke));
                holder.focus.setText("关注");
                holder.focus.setTextColor(resources.getColor(R.color.color_E02020));
            }
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onFocusButtonClick(position);
                    }

                }
            });
            // getIsjoin 0 gives the under-review text, 1 gives the leave text on a grey label, and
            // any other value gives the join text.
            if (mIsShowJoin) {
                switch (organizationInfo.getIsjoin()) {
                    case 0:
                        holder.join.setText("审核中");
                        holder.join.setBackground(resources.getDrawable(R.drawable.shape_label_red_8));
                        break;
                    case 1:
                        holder.join.setText("退出校园号");
                        holder.join.setBackground(resources.getDrawable(R.drawable.shape_label_gray));
                        break;
                    default:
                        holder.join.setText("加入校园号");
                        holder.join.setBackground(resources.getDrawable(R.drawable.shape_label_red_8));
                        break;
                }
                holder.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.onJoinButtonClick(position);
                        }
                    }
                });
            } else {
                // mIsShowJoin is fixed at construction, so every row takes the same branch and
                // GONE never has to be undone.
                holder.join.setVisibility(View.GONE);
            }
            // The first two characters (the label) are coloured black, and the last two (the
            // trailing detail word) red at 12sp. For example, description "abc" gives "简介: abc
            // 详情" of length 11, so the red range is 9 to 11. A null description becomes the text
            // "null" through string concatenation.
            String intro = "简介: " + organization.getDescription() + "  详情";
            Spannable span = new SpannableString(intro);
            span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_E02020)), intro.length()-2, intro.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // EXCLUSIVE_INCLUSIVE means text inserted at the end would also take the 12sp size,
            // while the colour spans would not extend.
            span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 12)), intro.length()-2, intro.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.introduction.setText(span);
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) { return 0; }
        return dataList.size();
    }

    /**
     * Caches each row's views once, when the holder is created, on top of the shared ViewHolder
     * base.
     */
    class OrganizationViewHolder extends ViewHolder {
        CircleImageView headIcon;
        TextView name, setDefault, change, clickNum, fansNum, introduction, label1, label2;
        Button focus, join;

        public OrganizationViewHolder(View itemView) {
            super(itemView);
            headIcon = (CircleImageView) itemView.findViewById(R.id.head_icon_organization);
            name = (TextView) itemView.findViewById(R.id.name_text_organization);
            setDefault = (TextView) itemView.findViewById(R.id.default_text_organization);
            change = (TextView) itemView.findViewById(R.id.change_text_organization);
            clickNum = (TextView) itemView.findViewById(R.id.click_num_text_organization);
            fansNum = (TextView) itemView.findViewById(R.id.fans_num_text_organization);
            focus = (Button) itemView.findViewById(R.id.focus_button_organization);
            join = (Button) itemView.findViewById(R.id.join_button_organization);
            introduction = (TextView) itemView.findViewById(R.id.introduction_text_organization);
            label1 = (TextView) itemView.findViewById(R.id.label_first_text_organization);
            label2 = (TextView) itemView.findViewById(R.id.label_second_text_organization);
        }
    }
}
