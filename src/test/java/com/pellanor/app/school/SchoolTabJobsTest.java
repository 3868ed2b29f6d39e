package com.pellanor.app.school;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pellanor.app.school.Ui.MUM;
import static com.pellanor.app.school.Ui.api;
import static com.pellanor.app.school.Ui.text;
import static com.pellanor.app.school.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C1: the School tab (SchoolNewFragment): organizations by label and city, follow, action records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class SchoolTabJobsTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void followAnOrganizationFromItsLabelCard() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        TextView name = Ui.row(a.findViewById(R.id.rv_school_school), "星火教育");
        TextView status = ((android.view.View) name.getParent()).findViewById(R.id.tv_item_school_status);
        assertEquals("+ 关注", status.getText().toString());
        status.performClick();
        assertTrue(TestServer.waitFor(() -> "关注成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(TestServer.waitFor(() -> "已关注".equals(status.getText().toString())));
        assertTrue(api("api/organizationstation/getFocusOrganization", MUM, "{}").toString().contains("星火教育"));
    }
}
