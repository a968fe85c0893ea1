/*
 * Tests the cloud-folder screen. Every test logs in as admin first, seeds folders and files
 * straight through the DocCenter and UploadFiles endpoints, then opens NetFolderActivity and
 * drives it. open() sets the activity field that list() and row() read, so it must run before
 * them. row() waits for a visible row whose name ends with the given text. The tests cover crumb
 * navigation, refresh, back, creating a folder, uploads, opening files by type, long-press delete
 * and paging.
 */
package com.fd.eo.netfolder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fd.eo.AppTestCase;
import com.fd.eo.PhotoActivity;
import com.fd.eo.R;
import com.fd.eo.netfolder.utils.MimeType;
import com.fd.eo.utils.Constants;
import com.fd.eo.view.CrumbView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetFolderTest extends AppTestCase {
    /**
     * Set before each test and sent with every backend call.
     */
    private String token;
    private NetFolderActivity activity;

    @Before
    public void logIn() throws Exception {
        token = login("admin").getToken();
    }

    @Test
    public void browsesFoldersWithCrumbsRefreshAndBack() throws Exception {
        // "0" is the root folder's ID. folder() returns the new folder's ID as a string, for use
        // as the parent of further entries.
        String a = folder("0", "A");
        folder(a, "B");
        file(a, "x.txt");
        open();
        row("A").performClick();
        View file = row("x.txt");
        // A file row has no next arrow and shows the generic file icon, unlike folder B.
        assertFalse(file.findViewById(R.id.next_icon).isShown());
        assertEquals(R.mipmap.ic_type_file, shadowOf(((ImageView) file.findViewById(R.id.icon_iv)).getDrawable()).getCreatedFromResId());
        assertTrue(row("B").findViewById(R.id.next_icon).isShown());
        row("B").performClick();
        waitFor("the empty folder", () -> shows(list(), "文件夹为空"));
        CrumbView crumbs = (CrumbView) activity.findViewById(R.id.crumb_view);
        // Three crumbs: the root plus one for each folder entered.
        assertEquals(3, crumbs.getNumFrags());
        assertTrue(shows(crumbs, "云盘") && shows(crumbs, "> A") && shows(crumbs, "> B"));

        // Index 0 inside the crumb container is the root, so index 1 is A.
        View crumbA = ((ViewGroup) crumbs.getChildAt(0)).getChildAt(1);
        crumbA.performClick();
        // Tapping crumb A returns to A and drops the crumb for B.
        row("B");
        assertEquals(2, crumbs.getNumFrags());
        assertFalse(shows(crumbs, "> B"));

        // Folder C is added on the server after A was listed, and it shows up only after the pull
        // refreshes the list.
        folder(a, "C");
        pull((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh));
        row("C");

        // Back goes up one folder and removes its crumb. At the root, back finishes the activity.
        activity.onBackPressed();
        row("A");
        assertEquals(1, crumbs.getNumFrags());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        folder("0", "A");
        open();
        row("A");
        offline(() -> {
            SwipeRefreshLayout swipe = pull((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh));
            // The offline pull shows the network-error snackbar and stops the spinner.
            assertSnackbar(activity, activity.getString(R.string.net_error));
            assertFalse(swipe.isRefreshing());
        });
    }

    @Test
    public void createsAFolderInTheCurrentOneAndRefusesAnEmptyName() throws Exception {
        String a = folder("0", "A");
        open();
        row("A").performClick();
        waitFor("the empty folder", () -> shows(list(), "文件夹为空"));
        activity.findViewById(R.id.create_folder_btn).performClick();
        Intent intent = started(activity);
        assertEquals(CreateFolderActivity.class.getName(), intent.getComponent().getClassName());
        // The folder ID is a string from the backend, while the intent carries it as a long. -1 is
        // the default when the extra is absent.
        assertEquals(Long.parseLong(a), intent.getLongExtra("dir_id", -1));
        CreateFolderActivity create = org.robolectric.Robolectric.buildActivity(CreateFolderActivity.class, intent).setup().get();
        EditText name = (EditText) create.findViewById(R.id.folder_name_et);
        // A name of only spaces is refused, and nothing is created in A.
        name.setText("  ");
        create.findViewById(R.id.create_btn).performClick();
        assertSnackbar(create, "请输入文件夹名称!");
        assertEquals(0, docs(a).size());

        name.setText("项目");
        create.findViewById(R.id.create_btn).performClick();
        waitFor("the folder made", create::isFinishing);
        assertEquals(Constants.RESULT_CODE_CREATE_FOLDER, shadowOf(create).getResultCode());
        // The result is passed back by hand so the folder list refreshes and shows the new folder.
        shadowOf(activity).receiveResult(intent, Constants.RESULT_CODE_CREATE_FOLDER, null);
        row("项目");
        // The new entry was registered as a folder.
        assertEquals("dir", docs(a).get(0).getAsJsonObject().get("FileType").getAsString());
    }

    @Test
    public void uploadsAnImageAndADocumentIntoTheFolderAndOpensThem() throws Exception {
        String dir = folder("0", "资料");
        open();
        row("资料").performClick();
        waitFor("the empty folder", () -> shows(list(), "文件夹为空"));

        File png = new File(Environment.getExternalStorageDirectory(), "photo.png");
        // An 8×8 RGB PNG, big enough to count as an image upload.
        Files.write(png.toPath(), png());
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The image picker's answer uses result code 1004 and a list of ImageItem under
        // "extra_result_items". The document picker below uses 4104 with a filePath.
        upload(R.id.choose_image_btn, ImageGridActivity.class, 1004, new Intent().putExtra("extra_result_items", items));
        File txt = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(txt.toPath(), "hello".getBytes());
        upload(R.id.choose_doc_btn, FilePickerActivity.class, 4104, new Intent().putExtra("filePath", txt.getAbsolutePath()));
        assertEquals(2, docs(dir).size());
        activity.findViewById(R.id.upload_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_doc_btn).performClick();
        pickFile(activity, emptyFile());
        assertSnackbar(activity, "上传失败");
        // The failed empty upload leaves the folder at two entries.
        assertEquals(2, docs(dir).size());

        View image = row("photo.png");
        image.performClick();
        Intent photo = started(activity);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // An image row opens PhotoActivity with the file's URL, which is base + "files/" + the
        // name the row shows.
        assertEquals(base + "files/" + name(image), photo.getStringExtra("img"));

        View doc = row("notes.txt");
        doc.performClick();
        // Opening a document is asynchronous. The file is saved to DOCUMENT_PATH under its shown
        // name, and the view intent points at that copy.
        waitFor("the document opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = started(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MimeType.TXT, view.getType());
        File saved = new File(Constants.DOCUMENT_PATH, name(doc));
        // Canonical paths make the comparison independent of how each path is written.
        assertEquals(saved.getCanonicalPath(), new File(view.getData().getPath()).getCanonicalPath());
        assertEquals("hello", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void longPressDeletesAFolderWithWhatItHolds() throws Exception {
        String a = folder("0", "A");
        folder(a, "B");
        open();
        longPress(row("A"));
        // A long press does not enter folder A, so only the root crumb remains.
        assertEquals(1, ((CrumbView) activity.findViewById(R.id.crumb_view)).getNumFrags());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        waitFor("the empty root", () -> shows(list(), "文件夹为空"));
        assertSnackbar(activity, "删除成功!");
        // Deleting A also removes B, which it held.
        assertEquals(0, docs(a).size());
    }

    /** Holds a finger on the row past the long-press time, then lifts it. */
    private static void longPress(View row) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the main looper on by one second lets the long-press timeout fire before the
        // finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyDocumentTypesOpenAsDocuments() throws Exception {
        file("0", "sheet.xlsx");
        file("0", "pack.zip");
        open();
        row("pack.zip").performClick();
        // A zip is not a document type, so after idling no activity has been started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row("sheet.xlsx").performClick();
        waitFor("the sheet opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MimeType.XLSX, started(activity).getType());
    }

    @Test
    public void listsPagesOfTwenty() throws Exception {
        // 25 folders exceed one page of 20. Scrolling to position 19 loads the remaining 5, for 25
        // in all.
        for (int i = 1; i <= 25; i++) {
            folder("0", "F" + i);
        }
        open();
        final RecyclerView rv = list();
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 20);
        rv.scrollToPosition(19);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 25);
        rv.scrollToPosition(24);
        row("F1");
    }

    private void open() throws Exception {
        activity = start(NetFolderActivity.class, null);
        // The wait needs at least one item, so every test seeds the root before calling open.
        waitFor("the root listed", () -> list() != null && (list().getAdapter().getItemCount() > 0));
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    /** Waits for the row showing this name in the current folder. */
    private View row(String name) throws Exception {
        // A one-element array lets the lambda hand the found row out.
        final View[] found = new View[1];
        waitFor(name, () -> {
            RecyclerView rv = list();
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                // Children without a name view are skipped. Matching by suffix also accepts a
                // shown name that only ends with the given text.
                if (rv.getChildAt(i).findViewById(R.id.name_tv) != null && name(rv.getChildAt(i)).endsWith(name)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name_tv)).getText().toString();
    }

    /** Chooses the type, "picks" the file and confirms: the upload is registered and listed. */
    private void upload(int choice, Class<?> picker, int resultCode, Intent data) throws Exception {
        activity.findViewById(R.id.upload_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent intent = started(activity);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(intent, resultCode, data);
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.sure_btn).performClick();
        // Documents are named after their filePath. For images the name is fixed to photo.png, the
        // name of the only image this class uploads.
        String name = new File(data.hasExtra("filePath") ? data.getStringExtra("filePath") : "photo.png").getName();
        row(name);
        assertEquals("文件添加成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Adds a folder as CreateFolderActivity does; returns its ID. */
    private String folder(String dir, String name) throws Exception {
        // A DirOrFile value of "1" registers a folder; file() passes "0".
        register(dir, name, "1");
        // The first entry with that name in the listing is taken. The method throws when
        // registration left no such entry.
        for (JsonElement e : docs(dir)) {
            if (e.getAsJsonObject().get("FileName").getAsString().equals(name)) {
                return e.getAsJsonObject().get("ID").getAsString();
            }
        }
        throw new AssertionError(name + " not added");
    }

    /** Uploads and registers a file as NetFolderActivity does. */
    private void file(String dir, String name) throws Exception {
        // The stored name (NowName) returned by the upload is what gets registered, so rows show
        // that name rather than the one passed in.
        name = call(new Request.Builder().url(base + "UploadFiles").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("Token", token)
                .addFormDataPart("File", name, RequestBody.create(MediaType.parse("application/octet-stream"), "x".getBytes()))
                .build())).get(0).getAsJsonObject().get("NowName").getAsString();
        register(dir, name, "0");
    }

    private void register(String dir, String name, String dirOrFile) throws Exception {
        call(new Request.Builder().url(base + "DocCenter").post(new FormBody.Builder().add("Token", token)
                .add("FileName", name).add("DirID", dir).add("FilePath", name).add("DirOrFile", dirOrFile).build()));
    }

    private JsonArray docs(String dir) throws Exception {
        // The listing asks for up to 100 entries, so counts above that would be cut.
        return call(new Request.Builder().url(base + "DocCenter?Token=" + token + "&size=100&DirID=" + dir));
    }

    private static JsonArray call(Request.Builder request) throws Exception {
        // Unlike LogTest's call, this returns the whole JSON array.
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonArray();
    }
}
