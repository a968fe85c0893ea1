/*
 * Checks the app's file downloads and the local counter table against the stub server. Files are
 * put on the server directly through its UploadFiles endpoint, and the stored name it hands back
 * is passed to the app's download methods. Each test then waits on the main looper for the app's
 * reply: a started PhotoActivity for images, or a VIEW intent for a document saved under the
 * document folder. The last test drives MainDao by itself. Because `login` rewrites the stored
 * session, the user name it saves decides whose rows the DAO sees.
 */
package com.fd.eo;

import android.content.Intent;
import android.widget.ImageView;

import com.fd.eo.db.MainDao;
import com.fd.eo.entity.MainEntity;
import com.fd.eo.netfolder.FilePickerActivity;
import com.fd.eo.netfolder.NetFolderActivity;
import com.fd.eo.utils.Constants;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FoundationTest extends AppTestCase {

    /** Uploads bytes as the app's screens do and returns the stored NowName. */
    static String upload(String token, String name, byte[] bytes) throws Exception {
        // A multipart form with the session token and one file part, which is the shape the server
        // expects for an upload.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Token", token)
                .addFormDataPart("File", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                .build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(base + "UploadFiles").post(body).build())
                .execute().body().string();
        // The reply is a JSON array; the first object's NowName is the name the server stored the
        // file under, and later download calls and `files/` URLs use that name.
        return new JsonParser().parse(reply).getAsJsonArray().get(0).getAsJsonObject().get("NowName").getAsString();
    }

    static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // An 8×8 RGB image written by ImageIO, so the app gets real PNG bytes that its image view
        // can decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void downFileOpensTheServedImage() throws Exception {
        String token = login("admin").getToken();
        String nowName = upload(token, "photo.png", png());
        FilePickerActivity host = start(FilePickerActivity.class, null);
        host.downFile(nowName);
        // `peekNextStartedActivity` leaves the intent in place, so `started` on the next line can
        // still take it and check it.
        waitFor("PhotoActivity", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = started(host);
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("img");
        // The image is not saved locally. PhotoActivity gets the server's `files/` URL for the
        // stored name.
        assertEquals(base + "files/" + nowName, url);
        PhotoActivity photo = org.robolectric.Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        final ImageView iv = (ImageView) photo.findViewById(R.id.photo_iv);
        // The drawable is set only once the image has been fetched from that URL and decoded.
        waitFor("the image", () -> iv.getDrawable() != null);
    }

    @Test
    public void aFragmentsDownloadAnsweredAfterItsScreenIsGoneDoesNotCrash() throws Exception {
        String nowName = upload(login("admin").getToken(), "photo.png", png());
        ActivityController<NetFolderActivity> c = org.robolectric.Robolectric.buildActivity(NetFolderActivity.class).setup();
        // The empty-folder text shows once the root listing has loaded, and from then on the
        // fragment tagged "0" can be looked up.
        waitFor("the empty root", () -> shows(c.get().findViewById(R.id.recyclerview), "文件夹为空"));
        BaseFragment f = (BaseFragment) c.get().getSupportFragmentManager().findFragmentByTag("0");
        f.downFile(nowName);
        // The activity is torn down while the download is still under way, so the reply arrives
        // for a fragment whose screen is gone.
        c.pause().stop().destroy();
        // Even after destroy, the late reply still records a PhotoActivity start on the activity's
        // shadow instead of crashing.
        waitFor("PhotoActivity", () -> org.robolectric.Shadows.shadowOf(c.get()).peekNextStartedActivity() != null);
        // With the server down, the same call must fail quietly and only report the network-error
        // snackbar on the destroyed activity.
        offline(() -> {
            f.downFile(nowName);
            assertSnackbar(c.get(), c.get().getString(R.string.net_error));
        });
    }

    @Test
    public void documentsAreSavedInsideTheDocumentFolderOnly() throws Exception {
        String token = login("admin").getToken();
        String nowName = upload(token, "notes.txt", "hello".getBytes(StandardCharsets.UTF_8));
        FilePickerActivity host = start(FilePickerActivity.class, null);
        host.downloadAndReadDocument(nowName);
        // Documents are expected under Constants.DOCUMENT_PATH, under the name the server stored
        // them as.
        File saved = new File(Constants.DOCUMENT_PATH, nowName);
        waitFor("the document opened", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent open = started(host);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Canonical paths are compared, so a `..` segment or a link in either path cannot make two
        // different places look equal.
        assertEquals(saved.getCanonicalPath(), new File(open.getData().getPath()).getCanonicalPath());
        assertEquals("hello", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // A name that climbs out of the folder is reported as a network error, and no file appears
        // next to the document folder.
        host.downloadAndReadDocument("../escape.txt");
        assertSnackbar(host, host.getString(R.string.net_error));
        assertFalse(new File(new File(Constants.DOCUMENT_PATH).getParentFile(), "escape.txt").exists());
    }

    @Test
    public void mainDaoCountsPerTypeAndOwner() throws Exception {
        login("admin");
        MainDao dao = new MainDao(context());
        // Creates one row per type, both owned by the account that just logged in.
        for (String type : new String[]{Constants.ANNOUNCEMENT, Constants.STATISTICS}) {
            MainEntity e = new MainEntity();
            e.setName(type);
            e.setType(type);
            e.setOwner("admin");
            dao.create(e);
        }
        dao.addNum(Constants.ANNOUNCEMENT);
        dao.addNum(Constants.ANNOUNCEMENT);
        // Two `addNum` calls give a count of 2, and they leave the other type's row at 0.
        assertEquals(2, dao.getNum(Constants.ANNOUNCEMENT));
        assertEquals(0, dao.getNum(Constants.STATISTICS));

        // With 1 as the first argument both rows come back, the announcement row first; with 0 or
        // 5 only one row comes back.
        List<MainEntity> all = dao.getAllDatas(1, Constants.STATISTICS);
        assertEquals(2, all.size());
        assertEquals(Constants.ANNOUNCEMENT, all.get(0).getName());
        assertEquals(1, dao.getAllDatas(0, Constants.STATISTICS).size());
        assertEquals(1, dao.getAllDatas(5, Constants.STATISTICS).size());
        // `clear` puts the count for that type back to 0 without removing the row.
        dao.clear(Constants.ANNOUNCEMENT);
        assertEquals(0, dao.getNum(Constants.ANNOUNCEMENT));

        // Logging in as another user changes the stored user name, so the first owner's rows can
        // no longer be counted or listed.
        login("wangwu");
        dao.addNum(Constants.ANNOUNCEMENT);
        assertEquals(0, dao.getNum(Constants.ANNOUNCEMENT));
        assertTrue(dao.getAllDatas(1, Constants.STATISTICS).isEmpty());
    }
}
