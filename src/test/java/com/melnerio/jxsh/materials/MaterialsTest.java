/*
 * Each test opens the materials screen from a TestUi host and waits until its list has at least
 * one row. The list starts on the first type, whose materials are type 1. Expected values come
 * from the backend state through ofType, described and names, and are compared with row texts from
 * TestUi.rows; texts(rv, i) takes the i-th text of every row. The tests cover switching type,
 * deleting after a confirm dialog, saving a row's pictures to MediaStore, publishing with an image
 * picked through ACTION_GET_CONTENT and uploaded, and refusing a post with no text.
 */
package com.melnerio.jxsh.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MaterialsUploadActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.wallet.TestUi;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** The materials circle: the list by type, deleting one's own material, and publishing one with an uploaded image. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
    private Backend backend;
    private State.User user;
    private Activity materials;
    private RecyclerView list;

    @Before
    public void setUp() {
        backend = Screens.backend();
        user = TestUi.login(backend, "13800000001");
        Activity host = TestUi.host();
        JumpActivityUtils.openMaterialsActivity(host);
        materials = Screens.follow(host);
        list = ((PullLoadMoreRecyclerView) materials.findViewById(R.id.rv_commodityList)).getRecyclerView();
        // Only checks that some row exists; the tests then compare whole lists against the backend
        // state.
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() > 0));
    }

    @Test
    public void theListFollowsTheChosenType() {
        RecyclerView types = materials.findViewById(R.id.rv_TagList);
        // The tag row texts must match the category names one for one, in order.
        assertEquals(names(backend.state().materialTypes), firsts(types));
        // Index 1 is the description text of each material row, so the rows must list type 1's
        // descriptions in backend order.
        assertEquals(described(1), texts(list, 1));

        // Clicking the second type row is expected to switch the list to the type 2 materials.
        TestUi.clickRow(types, 1, 0);
        assertTrue(Screens.until(() -> texts(list, 1).equals(described(2))));
        // The first type 2 row is expected to include "小明" among its texts.
        assertTrue(TestUi.rows(list).get(0).contains("小明"));
    }

    @Test
    public void deletingAsksThenRemovesTheMaterial() {
        // Kept before deleting so the same object can be looked up in the backend list afterwards.
        State.Material first = ofType(1).get(0);
        // The third argument picks the view clicked in the row: 0 above, the row's ll_delete
        // control here.
        TestUi.clickRow(list, 0, R.id.ll_delete);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestUi.texts(dialog).contains("是否确认删除素材?"));
        TestUi.click(dialog, "确认");
        assertTrue(Screens.until(() -> "素材已删除".equals(ShadowToast.getTextOfLatestToast())));
        // The material is gone from the backend first; the list then drops its description once it
        // reloads.
        assertFalse(backend.state().materials.contains(first));
        assertTrue(Screens.until(() -> !texts(list, 1).contains(first.describe)));
    }

    @Test
    public void savingPutsTheRowsPicturesInTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Switches to type 2 and waits for its rows, so the row saved below is the first type 2
        // material.
        TestUi.clickRow(materials.findViewById(R.id.rv_TagList), 1, 0);
        assertTrue(Screens.until(() -> texts(list, 1).equals(described(2))));
        TestUi.clickRow(list, 0, R.id.tv_save);
        ShadowContentResolver gallery = shadowOf(materials.getContentResolver());
        // One MediaStore insert is expected per entry of that material's picAndVideos; for
        // example, three pictures should give three inserts.
        assertTrue(Screens.until(() -> gallery.getInsertStatements().size() == ofType(2).get(0).picAndVideos.size()));
        for (ShadowContentResolver.InsertStatement s : gallery.getInsertStatements()) {
            // Every insert goes to the external images table with a JPEG MIME type, whatever
            // format the source was.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, s.getUri());
            assertEquals("image/jpeg", s.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        }
    }

    @Test
    public void publishingUploadsThePickedImageAndAddsTheMaterial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestUi.click(materials.getWindow().getDecorView(), "发布素材");
        Activity upload = Screens.follow(materials);
        assertTrue(upload instanceof MaterialsUploadActivity);
        RecyclerView pics = upload.findViewById(R.id.rv_picList);
        // The upload screen's type list is expected to offer three tags once loaded.
        assertTrue(Screens.until(() -> ((RecyclerView) upload.findViewById(R.id.rv_TagList)).getAdapter().getItemCount() == 3));

        // The add tile, then "image": the picker (PictureSelector) asks the system for images; one comes back.
        TestUi.clickRow(pics, 0, 0);
        // Tapping the add tile shows the ll_setFile panel that holds the image option.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ll_setFile).getVisibility());
        upload.findViewById(R.id.tv_selectImg).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Answers the picker with a file Uri of a freshly written PNG; Screens.settle lets the
        // screen take it in.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        Screens.settle();
        // After one pick the picture list is expected to hold two items.
        assertEquals(2, pics.getAdapter().getItemCount());

        // Taking the upload count first lets the new upload's key be found at that position
        // afterwards.
        int uploads = backend.state().uploads.size();
        ((EditText) upload.findViewById(R.id.et_input)).setText("新品到货，快来拼团");
        upload.findViewById(R.id.tv_fabu).performClick();
        // The upload screen finishing marks the publish as complete; the success toast is checked
        // after it.
        assertTrue(Screens.until(upload::isFinishing));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uploads + 1, backend.state().uploads.size());
        // The new material is expected at the front of the backend's list.
        State.Material added = backend.state().materials.get(0);
        assertEquals("新品到货，快来拼团", added.describe);
        assertEquals(user.id, added.userId);
        // No type tag was picked on the upload screen, and the material is expected to be saved as
        // type 1.
        assertEquals(1, added.type);
        assertEquals(1, added.picAndVideos.size());
        // Takes the key at position uploads in the map's iteration order, where the new upload's
        // key is expected.
        String stored = backend.state().uploads.keySet().toArray(new String[0])[uploads];
        // The stored picture address must end with that upload key, tying the material to the
        // uploaded file.
        assertTrue(added.picAndVideos.get(0).endsWith(stored));
    }

    @Test
    public void publishingWithoutTextIsRefusedOnScreen() {
        TestUi.click(materials.getWindow().getDecorView(), "发布素材");
        Activity upload = Screens.follow(materials);
        // The count is taken before the tap, so the check below shows that nothing was added.
        int count = backend.state().materials.size();
        upload.findViewById(R.id.tv_fabu).performClick();
        Screens.settle();
        // With et_input left empty, publishing is refused by a toast.
        assertEquals("请输入标题内容", ShadowToast.getTextOfLatestToast());
        assertEquals(count, backend.state().materials.size());
    }

    private static File png() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 40x30 picture with one coloured pixel at (3, 3), so it is not all black.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xFF7B00);
        ImageIO.write(img, "png", f);
        return f;
    }

    private List<State.Material> ofType(int type) {
        List<State.Material> out = new ArrayList<>();
        // Filters in the backend list's order, so the expected lists line up with the row order.
        for (State.Material m : backend.state().materials) if (m.type == type) out.add(m);
        return out;
    }

    private List<String> described(int type) {
        List<String> out = new ArrayList<>();
        for (State.Material m : ofType(type)) out.add(m.describe);
        return out;
    }

    private static List<String> names(List<State.Category> categories) {
        List<String> out = new ArrayList<>();
        for (State.Category c : categories) out.add(c.name);
        return out;
    }

    private static List<String> firsts(RecyclerView rv) {
        // Index 0 is the first text of each row, which for the type tags is the tag name.
        return texts(rv, 0);
    }

    /** The index-th text of each row. */
    private static List<String> texts(RecyclerView rv, int index) {
        List<String> out = new ArrayList<>();
        // Each row must have more than index texts, or get throws.
        for (List<String> row : TestUi.rows(rv)) out.add(row.get(index));
        return out;
    }
}
