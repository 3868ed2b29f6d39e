/*
 * Opens the picture viewer with a two-URL image list and checks its page counter and its
 * add-to-shelf button against the records the server keeps. It then tests lower-level helpers:
 * JsonParser filling an answer class's boolean, whole-number and list fields; ARequest.download
 * reporting whether a file arrived; and GlideUtils saving two downloads as two separate files.
 * setUp loads photo/photo.json and logs in user 1 before each test, so shelf requests carry userId
 * 1. open builds the intent with the extras the materials center would pass.
 */
package com.pellanor.app.photo;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belbeza.ARequest;
import com.belbeza.JsonParser;
import com.pellanor.app.R;
import com.pellanor.app.live.Screens;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.PhotoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Viewing pictures and keeping one on "my shelf". The screen that passes a material's id (the
 * materials center, ZiLiaoCenterActivity) is not reached from the start, so it is started with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.data("photo/photo.json");
        Screens.login(1, "tok-photo-1", "小明妈妈");
    }

    /**
     * isJoin says whether the material is already on the shelf; dataId is sent with the shelf
     * request. setup() runs the activity through create, start and resume.
     */
    private static PhotoViewActivity open(int dataId, boolean isJoin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("type", 1).putExtra("dataId", dataId).putExtra("isJoin", isJoin)
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList("http://127.0.0.1/img/a.png", "http://127.0.0.1/img/b.png")));
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }

    @Test
    public void picturesPageWithTheirCountAndOneIsKeptOnTheShelf() throws Exception {
        PhotoViewActivity photos = open(7, false);
        TextView count = photos.findViewById(R.id.tv_image_count);
        // The counter is current position plus one over the list size, so page 0 of the two URLs
        // reads "1/2".
        assertEquals("1/2", count.getText().toString());
        ((ViewPager) photos.findViewById(R.id.view_pager_photo)).setCurrentItem(1);
        // Moving the pager to index 1 must update the counter at once, to "2/2".
        assertEquals("2/2", count.getText().toString());

        photos.findViewById(R.id.tv_but).performClick();
        assertEquals("加入成功", Screens.toast());
        assertEquals("已加入书架", ((TextView) photos.findViewById(R.id.tv_but)).getText().toString());
        // The request is answered asynchronously, so the server's myData records are polled until
        // one pairs userId 1 with dataId 7.
        assertTrue(Screens.idleUntil(() -> Screens.server.records("myData").contains("\"userId\":1,\"dataId\":7")));
    }

    @Test
    public void aPictureAlreadyOnTheShelfIsNotSentAgain() throws Exception {
        // isJoin is true here, so the click should only report the existing state.
        PhotoViewActivity photos = open(7, true);
        photos.findViewById(R.id.tv_but).performClick();
        assertEquals("已加入书架", Screens.toast());
        Screens.idle();
        // After the looper has run, myData is still an empty list: no request was sent for a
        // material already on the shelf.
        assertEquals("[]", Screens.server.records("myData"));
    }

    /** An answer of the photo upload's request layer (com.belbeza), read by JsonParser. */
    public static class Answer {
        /**
         * The class mixes primitive and boxed fields with lists of Long and Double, so the parser
         * must convert JSON numbers into each declared type.
         */
        public boolean ok;
        public Boolean toAlbum;
        public Long size;
        public long belong;
        public List<Long> albumIds;
        public List<Double> scales;
    }

    @Test
    public void anAnswersTrueFalseAndWholeNumberFieldsAreFilled() {
        Answer answer = (Answer) JsonParser.parseJsonObject(Answer.class,
                "{\"ok\":true,\"toAlbum\":false,\"size\":2048,\"belong\":3000000001}");
        assertTrue(answer.ok);
        assertFalse(answer.toAlbum);
        assertEquals(Long.valueOf(2048L), answer.size);
        assertEquals(3000000001L, answer.belong);
    }

    @Test
    public void anAnswersListsOfWholeNumbersKeepEveryNumber() {
        Answer answer = (Answer) JsonParser.parseJsonObject(Answer.class,
                "{\"albumIds\":[3,5,3000000001],\"scales\":[1,1.5]}");
        // Every element comes back as a Long, including 3000000001, which would not fit an int.
        assertEquals(Arrays.asList(3L, 5L, 3000000001L), answer.albumIds);
        // In a List<Double> the whole number 1 is expected as 1.0, next to 1.5.
        assertEquals(Arrays.asList(1.0, 1.5), answer.scales);
    }

    @Test
    public void aDownloadTellsItsCallerWhetherTheFileCame() {
        // A successful download returns true and leaves a non-empty file of that name in external
        // storage.
        assertTrue(ARequest.download(Screens.server.url() + "img/a.png", "a.png"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "a.png").length() > 0);
        // A path the server does not serve returns false instead of throwing.
        assertFalse(ARequest.download(Screens.server.url() + "files/none.png", "none.png"));
    }

    @Test
    public void twoDownloadedPicturesAreKeptInTwoFiles() throws Exception {
        // The downloads run on their own thread, while the test thread polls Screens.idleUntil
        // until that thread has ended.
        Thread downloads = new Thread(() -> {
            GlideUtils.downLoadImg(RuntimeEnvironment.getApplication(), Screens.server.url() + "img/a.png");
            GlideUtils.downLoadImg(RuntimeEnvironment.getApplication(), Screens.server.url() + "img/b.png");
        });
        downloads.start();
        Screens.idleUntil(() -> !downloads.isAlive());
        File[] copies = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Two pictures must give two files, not one overwritten twice.
        assertEquals(2, copies.length);
        byte[] picture = Files.readAllBytes(new File("stubs/api-server/placeholder.png").toPath());
        // Each copy must equal stubs/api-server/placeholder.png byte for byte.
        for (File copy : copies) assertTrue(Arrays.equals(picture, Files.readAllBytes(copy.toPath())));
    }
}
