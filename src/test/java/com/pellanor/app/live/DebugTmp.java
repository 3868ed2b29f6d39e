package com.pellanor.app.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugTmp {
    @Test
    public void start() throws Exception {
        Screens.data("live/live.json");
        Screens.login(1, "tok-live-1", "小明妈妈");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LiveDetailNewActivity.class).putExtra("BUNDLE_KEY_ID", 1);
        Activity a = Robolectric.buildActivity(LiveDetailNewActivity.class, i).setup().get();
        Screens.idle();
        dump(a.getWindow().getDecorView(), "");
        for (int id : new int[]{R.id.content_rv}) { }
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager();
        for (androidx.fragment.app.Fragment f : fm.getFragments()) { View rv = f.getView() == null ? null : f.getView().findViewById(R.id.content_rv); if (rv != null) System.out.println("RV " + f.getClass().getSimpleName() + " " + ((androidx.recyclerview.widget.RecyclerView) rv).getAdapter().getItemCount() + " kids " + ((ViewGroup) rv).getChildCount()); }
        ((EditText) a.findViewById(R.id.edit_live_comment)).setText("讲得真好");
        a.findViewById(R.id.btn_live_comment).performClick();
        System.out.println("toast " + Screens.toast());
        a.findViewById(R.id.tv_live_follow).performClick();
        Screens.idle();
        System.out.println("follow " + ((TextView) a.findViewById(R.id.tv_live_follow)).getText());
        a.findViewById(R.id.tv_live_certificate).performClick();
        Screens.idle();
        System.out.println("toast " + Screens.toast());
        a.findViewById(R.id.tv_live_question).performClick();
        Screens.idle();
        System.out.println("toast " + Screens.toast());
        System.out.println("popup " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("V " + ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
