package com.pellanor.app.live;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DebugTmp {
    @Test
    public void start() throws Exception {
        Screens.data("share/share.json");
        Screens.login(1, "tok-share-1", "小明妈妈");
        MainActivity main = Screens.start();
        RecyclerView feed = main.findViewById(R.id.rv_recommend_item_listView);
        System.out.println("FEED " + feed.getAdapter().getItemCount());
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) System.out.println("TYPE " + feed.getAdapter().getItemViewType(i));
        feed.scrollToPosition(2);
        Screens.idle();
        for (int i = 0; i < feed.getChildCount(); i++) System.out.println("CHILD " + Screens.texts(feed.getChildAt(i)));
        View news = null;
        for (int i = 0; news == null && i < feed.getChildCount(); i++) news = feed.getChildAt(i).findViewById(R.id.ll_item_image_down_ll);
        for (int i = 0; news == null && i < feed.getChildCount(); i++) news = feed.getChildAt(i).findViewById(R.id.ll_im1_layout);
        System.out.println("news view " + news);
        news.performClick();
        Activity detail = Screens.follow(main);
        System.out.println("DETAIL " + Screens.texts(detail.findViewById(android.R.id.content)));
        detail.findViewById(R.id.right_iv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ll_wx).performClick();
        System.out.println("toast " + Screens.toast());
        Screens.idle();
        System.out.println("shares " + TestServer.startDefault().records("shares"));
    }
}
