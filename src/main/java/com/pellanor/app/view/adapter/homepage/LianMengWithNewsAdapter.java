/*
 * Binds one organization row per LianMengWithNewsBean: a header with name, avatar, follow state
 * and counts, plus up to two news previews taken from the bean's news list. The adapter owns a
 * private copy of the list. The constructor fills it, setList replaces it, and getItemCount and
 * onBindViewHolder both read it. Views are looked up from the holder's item view on every bind,
 * and each bind resets the visibility of the follow labels and news blocks so a recycled row keeps
 * no earlier state. Taps on the row, the follow labels and either news block all go to one
 * registered listener with the bound position.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithNewsBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class LianMengWithNewsAdapter extends RecyclerView.Adapter<ViewHolder> {
  /**
   * This is an owned copy: the constructor and setList copy items in, so later structural changes
   * to the caller's list do not show here until setList is called again.
   */
  private ArrayList<LianMengWithNewsBean> mList = new ArrayList<>();
  private Context mContext;
  private Resources res;
  /**
   * One listener serves every clickable part of a row; it may stay null, and then taps are
   * ignored.
   */
  private OnBottomItemClickLinstener mOnHotItemClickLinstener;

  /**
   * A null list leaves the adapter empty. The context must be non-null, since its resources are
   * read here and it is used for inflation and image loading.
   */
  public LianMengWithNewsAdapter(Context context,List<LianMengWithNewsBean> list) {
    this.mContext = context;
    if (list != null) {
      mList.addAll(list);
    }
    res = mContext.getResources();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // Every row uses the same layout; the view type argument is not consulted.
    return ViewHolder.create(mContext, R.layout.item_lm_bott, viewGroup);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    if (mList == null) {
      LogUtils.i("eventTypeList is null ");
      return;
    }
    final LianMengWithNewsBean data = mList.get(position);//主体

    TextView tv_zz_name = holder.itemView.findViewById(R.id.tv_zz_name);//组织名字
    tv_zz_name.setText(data.getOrganization().getTitle());
    TextView tv_zz_time = holder.itemView.findViewById(R.id.tv_zz_time);
    RoundRectImageView riv_head = holder.itemView.findViewById(R.id.riv_head);
    TextView tv_ygz = holder.itemView.findViewById(R.id.tv_ygz);
    TextView tv_wgz = holder.itemView.findViewById(R.id.tv_wgz);
    TextView tv_gongduoshao = holder.itemView.findViewById(R.id.tv_gongduoshao);
    // For example, an all-content count of 12 shows as 更多内容12个; the number is appended as it is,
    // with no formatting.
    tv_gongduoshao.setText("更多内容"+data.getAllContentCount() + "个");

    // The fan count goes into tv_wgz, which is visible only when the user does not follow; for
    // example, 35 fans gives "35人 关注".
    tv_wgz.setText( data.getFansnum() + "人 关注");
    GlideUtils.load(mContext, data.getOrganization().getHeadPic(), riv_head);

    // Exactly one of the two follow labels is visible: tv_ygz when followed, tv_wgz otherwise.
    // Both are set on every bind because holders are recycled.
    if(  data.isIsfocus()){
      tv_ygz.setVisibility(View.VISIBLE);
      tv_wgz.setVisibility(View.GONE);
    }else{
      tv_ygz.setVisibility(View.GONE);
      tv_wgz.setVisibility(View.VISIBLE);
    }
    RoundRectImageView riv_left = holder.itemView.findViewById(R.id.riv_left);//左边图片
    RoundRectImageView riv_right = holder.itemView.findViewById(R.id.riv_right);//右边图片
    ImageView iv_jingxuan_left = holder.itemView.findViewById(R.id.iv_jingxuan_left);
    ImageView iv_jingxuan_right = holder.itemView.findViewById(R.id.iv_jingxuan_right);
    TextView tv_jingxuan_left = holder.itemView.findViewById(R.id.tv_jingxuan_left);
    TextView tv_jingxuan_right = holder.itemView.findViewById(R.id.tv_jingxuan_right);
    TextView tv_pl1 = holder.itemView.findViewById(R.id.tv_pl1);//左边评论
    TextView tv_pl2 = holder.itemView.findViewById(R.id.tv_pl2);//右边评论
    TextView tv_left_title = holder.itemView.findViewById(R.id.tv_left_title);
    TextView tv_ck1 = holder.itemView.findViewById(R.id.tv_ck1);
    TextView tv_ck2 = holder.itemView.findViewById(R.id.tv_ck2);
    TextView tv_right_title = holder.itemView.findViewById(R.id.tv_right_title);
    LinearLayout ll_left = holder.itemView.findViewById(R.id.ll_left);
    LinearLayout ll_right = holder.itemView.findViewById(R.id.ll_right);
    TextView tv_sc_num = holder.itemView.findViewById(R.id.tv_sc_num);
    TextView tv_sc_num1 = holder.itemView.findViewById(R.id.tv_sc_num1);

    // Size 0 hides the news blocks, size 1 fills the left one, and two or more items fill both
    // blocks with the first two items.
    if (data.getNewsInfos().size() == 0) {
      // getNewsInfos must be non-null, since size() is called on it. An empty list hides both
      // blocks with GONE and makes the time label INVISIBLE, so the label still holds its space.
      ll_left.setVisibility(View.GONE);
      ll_right.setVisibility(View.GONE);
      tv_zz_time.setVisibility(View.INVISIBLE);

    }else if (data.getNewsInfos().size() ==1) {
      // Only the first news item is read here, and its counts become text through string
      // concatenation.
      tv_pl1.setText(data.getNewsInfos().get(0).getCommentsNum()+"");
      tv_ck1.setText(data.getNewsInfos().get(0).getReadNum()+"");
      tv_sc_num.setText(data.getNewsInfos().get(0).getLikeNum()+"");
      GlideUtils.load(mContext, data.getNewsInfos().get(0).getImgUrl(), riv_left);
      tv_left_title.setText(data.getNewsInfos().get(0).getTitle());
      tv_left_title.setText(data.getNewsInfos().get(0).getTitle());
      ll_left.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps the right block's space in the layout while showing
      // nothing there.
      ll_right.setVisibility(View.INVISIBLE);
      tv_zz_time.setVisibility(View.VISIBLE);
      //精选
      iv_jingxuan_right.setVisibility(View.GONE);
    }else if (data.getNewsInfos().size() >=2) {
      // With two or more items only indices 0 and 1 are shown: for a list of five, item 0 fills
      // the left block, item 1 the right, and the other three are ignored.
      tv_pl1.setText(data.getNewsInfos().get(0).getCommentsNum()+"");
      tv_ck1.setText(data.getNewsInfos().get(0).getReadNum()+"");
      GlideUtils.load(mContext, data.getNewsInfos().get(0).getImgUrl(), riv_left);
      tv_left_title.setText(data.getNewsInfos().get(0).getTitle());
      tv_sc_num.setText(data.getNewsInfos().get(0).getLikeNum()+"");

      tv_pl2.setText(data.getNewsInfos().get(1).getCommentsNum()+"");
      tv_ck2.setText(data.getNewsInfos().get(1).getReadNum()+"");
      tv_sc_num1.setText(data.getNewsInfos().get(1).getLikeNum()+"");
      GlideUtils.load(mContext, data.getNewsInfos().get(1).getImgUrl(), riv_right);
      tv_right_title.setText(data.getNewsInfos().get(1).getTitle());
      ll_left.setVisibility(View.VISIBLE);
      ll_right.setVisibility(View.VISIBLE);
      tv_zz_time.setVisibility(View.VISIBLE);
      //精选
      tv_jingxuan_right.setVisibility(View.GONE);
    }

    //精选
    iv_jingxuan_left.setVisibility(View.GONE);
    tv_jingxuan_left.setVisibility(View.GONE);

    // Whichever branch ran, all four featured views end hidden, which overrides the hide calls
    // inside the branches.
    iv_jingxuan_right.setVisibility(View.GONE);
    tv_jingxuan_right.setVisibility(View.GONE);

    // Each listener captures the position fixed at bind time. The receiver tells the row, follow
    // labels and news blocks apart by the view passed, which is itemView here.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnHotItemClickLinstener != null) {
          mOnHotItemClickLinstener.onBottomItemClick(holder.itemView, position);
        }
      }
    });

    // Both follow labels report through the same callback, so a receiver checks v to learn which
    // one was tapped.
    tv_ygz.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnHotItemClickLinstener != null) {
          mOnHotItemClickLinstener.onBottomItemClick(v, position);
        }
      }
    });
    tv_wgz.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnHotItemClickLinstener != null) {
          mOnHotItemClickLinstener.onBottomItemClick(v, position);
        }
      }
    });
    // News block taps also use onBottomItemClick. A block that is GONE or INVISIBLE receives no
    // taps.
    ll_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnHotItemClickLinstener != null) {
          mOnHotItemClickLinstener.onBottomItemClick(v, position);
        }
      }
    });
    ll_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnHotItemClickLinstener != null) {
          mOnHotItemClickLinstener.onBottomItemClick(v, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // The count comes from the owned copy, so it changes only through setList.
    return mList.size();
  }

  /**
   * Clears and refills the owned copy, and listdata must be non-null. No change is announced to
   * the RecyclerView here, so the caller triggers a refresh.
   */
  public void setList(List<LianMengWithNewsBean> listdata) {
    mList.clear();
    mList.addAll(listdata);
  }

  public void setmOnBottomItemClickLinstener(
      OnBottomItemClickLinstener mOnHotItemClickLinstener) {
    this.mOnHotItemClickLinstener = mOnHotItemClickLinstener;
  }

  /**
   * v is the tapped view and position is the adapter position captured when the row was bound.
   */
  public interface OnBottomItemClickLinstener {
    void onBottomItemClick(View v, int position);
  }
}
