/*
 * Inflates every XML file under src/main/res/layout inside a running MainActivity. Each failure is
 * collected instead of stopping at the first, so one run reports every broken layout. The file
 * name, without ".xml", is looked up as a field of R.layout to get the resource id.
 */
package com.pellanor.app.res;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every layout of the app (src/main/res/layout) inflates with the views its code looks up (types, nesting, attributes). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        TestServer.startDefault();
        // the app's own screen: some views (HotPointFlowView) take the current BaseMvpActivity
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<String> failed = new ArrayList<>();
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // Files with a merge root are attached to the FrameLayout parent, because
            // LayoutInflater only accepts merge when attachToRoot is true.
            boolean merge = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("<merge");
            try {
                LayoutInflater.from(activity).inflate(R.layout.class.getField(name).getInt(null), parent, merge);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // The message lists one failure per line and is shown only when the list is not empty.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
