/*
 * Tests two transfers against the server rule: downloading an exported card sheet from the export
 * list, and posting a complaint with one picture. The download helper serves a one-row list whose
 * download_url is the given string, taps the row's 下载 text and waits for /export/b7. Three cases
 * cover a sheet that is saved and opened, an unanswered URL ending in an error toast, and an empty
 * URL that is never fetched. The complaint helper types text, hands in a picture path as the
 * result for request code 102 and taps send.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Downloading an exported card sheet, and a complaint sent with its picture. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the export list with one row whose sheet lies at url, and taps its download button. */
    private Activity download(String url) throws Exception {
        // batch_num B7 is what the saved file name and the opened screen's name extra are later
        // checked against.
        server.answer("card/aexportlist", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"download_url\":\""
                + url + "\",\"batch_num\":\"B7\",\"createtime\":\"1600000000\"}]}");
        Activity screen = Robolectric.buildActivity(Card_PostOut_Activity.class).setup().get();
        server.awaitHit("/card/aexportlist", 1);
        ListView list = screen.findViewById(R.id.loadView);
        Views.text(list.getAdapter().getView(0, null, list), "下载").performClick();
        // With an empty URL this wait sees no hit and returns null after about 5 s, and the helper
        // carries on regardless.
        server.awaitHit("/export/b7", 1);
        return screen;
    }

    @Test
    public void exportedSheetIsSavedAndOpened() throws Exception {
        // Only this test registers export/b7; the missing-sheet test asks the same URL without an
        // answer.
        server.answer("export/b7", "sheet-bytes");
        Activity screen = download(server.base() + "export/b7");

        // The expected path puts the batch number between File_ and .xlsx under downloadxls on
        // external storage, e.g. B7 gives File_B7.xlsx.
        File saved = new File(Environment.getExternalStorageDirectory(), "downloadxls/File_B7.xlsx");
        assertEquals("sheet-bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(screen.getString(R.string.making_card_path) + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(File_ShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), shown.getSerializableExtra("path"));
        assertEquals("B7", shown.getStringExtra("name"));
    }

    @Test
    public void missingSheetShowsTheDownloadError() throws Exception {
        Activity screen = download(server.base() + "export/b7");
        assertEquals("下载出现未知异常，请重试...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void sheetNotReadyYetIsNotFetched() throws Exception {
        Activity screen = download("");
        assertEquals(screen.getString(R.string.making_card), ShadowToast.getTextOfLatestToast());
        // Zero hits on /export/b7 shows that an empty download_url stops the app before any
        // request.
        assertEquals(0, server.count("/export/b7"));
    }

    /** The complaint screen with text typed and one cropped picture (path) added. */
    private Activity complaint(String picture) {
        TouSu_Activity screen = Robolectric.buildActivity(TouSu_Activity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_msg)).setText("坏了");
        // Calls onActivityResult directly with code 102 and a logo_url extra, the same extra the
        // crop screen returns in AvatarCropTest.
        screen.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("logo_url", picture));
        screen.findViewById(R.id.tx_go_post).performClick();
        return screen;
    }

    @Test
    public void complaintWithPictureReachesTheServerAsMultipart() throws Exception {
        server.answer("feedback/feed", "{\"code\":200,\"msg\":\"已提交\"}");
        File picture = folder.newFile("shot.jpg");
        Files.write(picture.toPath(), "jpeg-bytes".getBytes(StandardCharsets.UTF_8));
        complaint(picture.getAbsolutePath());

        StubServer.Hit hit = server.awaitHit("/feedback/feed", 1);
        assertTrue(hit.contentType, hit.contentType.startsWith("multipart/form-data"));
        // The picture goes as a file part named imgs[0] that keeps its own file name, and its
        // bytes appear unchanged in the body.
        assertTrue(hit.body.contains("name=\"imgs[0]\"; filename=\"shot.jpg\""));
        assertTrue(hit.body.contains("jpeg-bytes"));
        // (?s) lets .* span lines; the pattern needs the content part's header line, a lazy skip
        // to the blank CRLF line ending the part headers, then exactly 坏了 and a CRLF.
        assertTrue(hit.body.matches("(?s).*name=\"content\"\r\n.*?\r\n\r\n坏了\r\n.*"));
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintWithVanishedPictureIsNotSent() throws Exception {
        complaint(new File(folder.getRoot(), "gone.jpg").getAbsolutePath());
        // No hit is awaited here, so a fixed 300 ms settle gives the screen time to react and show
        // its toast before requests are counted.
        AppStart.settle(300);
        assertEquals("文件不存在，请修改文件路径", ShadowToast.getTextOfLatestToast());
        // Counting every hit rather than one path shows that no request at all was sent.
        assertEquals(0, server.server.hits().size());
    }
}
