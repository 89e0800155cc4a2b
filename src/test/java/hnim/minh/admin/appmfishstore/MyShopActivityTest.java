/*
 * Walks through the user's own shop: the create prompt, creating and editing the shop with an
 * avatar, and adding, editing and removing fish. Each change is written back under the user's uid.
 * Editors are started from the intents MyShopActivity records, and their results are handed back
 * with returnResult, which is when MyShopActivity saves. Uploaded pictures are checked as file
 * URLs of existing files. A broken storage reference shows that a failed upload loses no stored
 * fish.
 */
package hnim.minh.admin.appmfishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import hnim.minh.admin.appmfishstore.mclass.Fish;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyShopActivityTest extends AppTest {

    /**
     * The button press records an intent, and the screen is built from it.
     */
    static MyShopActivity openMyShop(MainScreenActivity main) {
        click(main, "Cửa hàng của tôi");
        return start(MyShopActivity.class, started(main, MyShopActivity.class));
    }

    static Fish fish(String name, String status) {
        return new Fish(name, "50.000đ", "3cm", status, null);
    }

    static boolean isStoredFile(String url) {
        // True only for a file: URL whose path is an existing file, which is how an uploaded
        // picture comes back.
        return url.startsWith("file:") && new File(Uri.parse(url).getPath()).isFile();
    }

    /** Fills every field of the shop editor and opens the shop; the region is left to the caller. */
    static void fillShop(EditMyShopActivity edit, String name) {
        for (int id : new int[] {R.id.editShopOwnerName, R.id.editShopOwnerBirth, R.id.editShopPhone,
                R.id.editShopFacebook, R.id.editShopAddress, R.id.editShopTime, R.id.editShopMainFish}) {
            type(edit, id, "x");
        }
        type(edit, R.id.editShopName, name);
        // Seven fields get x, the name field gets its own text, and the status option is checked;
        // the range group stays unchecked.
        click(edit, "Mở");
    }

    @Test
    public void showsTheCreatePromptThenTheUsersShop() throws Exception {
        MainScreenActivity main = startApp();
        // While the user's entry is still unnamed, the shop screen shows the create prompt.
        assertEquals("Tạo cửa hàng cho riêng bạn", openMyShop(main).myShopTvShopName.getText().toString());

        store(shop(USER, "Cá Của Tôi", "Miền Nam", 0));
        // idle lets the root listener refresh ShopInfoModel, so the reopened screen receives the
        // named entry.
        idle();
        MyShopActivity myShop = openMyShop(main);
        assertEquals("Cá Của Tôi", myShop.myShopTvShopName.getText().toString());
        assertEquals("Đang Mở", myShop.myShopTvShopStatus.getText().toString());
        assertEquals(Color.parseColor("#105c0e"), myShop.myShopTvShopStatus.getCurrentTextColor());
    }

    @Test
    public void userCreatesTheirShopThenEditsIt() throws Exception {
        MainScreenActivity main = startApp();
        MyShopActivity myShop = openMyShop(main);
        myShop.findViewById(R.id.myShopEdtBtn).performClick();
        Intent request = started(myShop, EditMyShopActivity.class);
        EditMyShopActivity edit = start(EditMyShopActivity.class, request);
        fillShop(edit, "Cá Của Tôi");
        click(edit, "Miền Trung");
        click(edit, "Chọn ảnh");
        pickPicture(edit);
        // OK only finishes the editor; MyShopActivity saves when returnResult delivers the result.
        click(edit, "OK");
        returnResult(myShop, request, edit);

        ShopInfo stored = stored(USER, ShopInfo.class);
        assertEquals("Miền Trung", stored.getShopRange());
        // The gallery picture was uploaded as the avatar and its URL was stored.
        assertTrue(isStoredFile(stored.getShopUrlAvatar()));
        assertEquals("Đang Mở", myShop.myShopTvShopStatus.getText().toString());
        // The main screen's listener picked up the new name and now lists the shop.
        assertEquals(Arrays.asList("Cá Của Tôi"), MainScreenActivityTest.listed(main));

        myShop.findViewById(R.id.myShopEdtBtn).performClick();
        request = started(myShop, EditMyShopActivity.class);
        final EditMyShopActivity again = start(EditMyShopActivity.class, request);
        // Reopening the editor fills it from the stored shop.
        assertEquals("Cá Của Tôi", text(again.getWindow().getDecorView(), R.id.editShopName));
        final ImageView avatar = again.findViewById(R.id.editShopImage);
        // The avatar loads from its URL in the background, so the test waits until a real picture
        // replaces the placeholder.
        waitFor(() -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.no_image);
        type(again, R.id.editShopMainFish, "Cá rồng");
        click(again, "OK");
        returnResult(myShop, request, again);
        ShopInfo edited = stored(USER, ShopInfo.class);
        assertEquals("Cá rồng", edited.getShopMainFish());
        // Changing one field keeps the range chosen before, because the editor was filled with it.
        assertEquals("Miền Trung", edited.getShopRange());
    }

    @Test
    public void beforeTheUsersEntryLoadsTheyAddAFishThenCreateTheShop() throws Exception {
        MainScreenActivity main = startApp();
        // Built straight from an intent with no current_shop extra, not through the main screen's
        // button.
        MyShopActivity myShop = start(MyShopActivity.class, new Intent(main, MyShopActivity.class));
        addFish(myShop, "Demasoni");
        myShop.findViewById(R.id.myShopEdtBtn).performClick();
        Intent request = started(myShop, EditMyShopActivity.class);
        EditMyShopActivity edit = start(EditMyShopActivity.class, request);
        fillShop(edit, "x");
        click(edit, "Miền Nam");
        click(edit, "OK");
        returnResult(myShop, request, edit);

        ShopInfo stored = stored(USER, ShopInfo.class);
        assertEquals(USER, stored.getShopID());
        // The fish added before the shop existed is kept when the shop is created, and the entry
        // still uses the uid as its ID.
        assertEquals("Demasoni", stored.getListFishes().get(0).getFishName());
        assertEquals(Arrays.asList("x"), MainScreenActivityTest.listed(main));
    }

    @Test
    public void shopEditorWithAnOptionUnchosenAsksForIt() {
        EditMyShopActivity edit = start(EditMyShopActivity.class, null);
        fillShop(edit, "x");
        click(edit, "OK");
        // The range group was never checked, so checkedOption gives an empty value and resultOK
        // stops with the toast.
        assertEquals("Vui lòng điền đầy đủ thông tin", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    static void addFish(MyShopActivity myShop, String name) throws Exception {
        // This button on MyShopActivity opens AddFishActivity.
        myShop.findViewById(R.id.clickedShopInfoBtn).performClick();
        Intent request = started(myShop, AddFishActivity.class);
        AddFishActivity add = start(AddFishActivity.class, request);
        type(add, R.id.dialogEdtFishName, name);
        type(add, R.id.dialogEdtFishSize, "3cm");
        type(add, R.id.dialogEdtFishPrice, "50.000đ");
        click(add, "Còn hàng");
        click(add, "Chọn ảnh");
        pickPicture(add);
        click(add, "OK");
        returnResult(myShop, request, add);
    }

    @Test
    public void addsAFishWithAPictureFromTheGallery() throws Exception {
        store(shop(USER, "Cá Của Tôi", "Miền Nam", 0));
        MyShopActivity myShop = openMyShop(startApp());
        addFish(myShop, "Demasoni");

        Fish fish = stored(USER, ShopInfo.class).getListFishes().get(0);
        assertEquals("Còn hàng", fish.getFishStatus());
        // The picked picture was uploaded and its URL stored on the fish.
        assertTrue(isStoredFile(fish.getFishImage_url()));
        assertEquals("Demasoni", text(row((ListView) myShop.findViewById(R.id.listViewFish), 0), R.id.tvFishName));
    }

    @Test
    public void addingAFishWithAFieldEmptyShowsAToastAndStays() {
        AddFishActivity add = start(AddFishActivity.class, null);
        type(add, R.id.dialogEdtFishName, "Demasoni");
        type(add, R.id.dialogEdtFishPrice, "50.000đ");
        click(add, "OK");
        // Size and status are left empty, so AddFishActivity refuses with the toast.
        assertEquals("Vui lòng điền đầy đủ thông tin", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void editsAFishWhichIsStoredAtTheEnd() throws Exception {
        store(shop(USER, "Cá Của Tôi", "Miền Nam", 0, fish("Demasoni", "Còn hàng"), fish("Altum", "Tạm hết")));
        MyShopActivity myShop = openMyShop(startApp());
        ListView list = myShop.findViewById(R.id.listViewFish);
        row(list, 0).findViewById(R.id.btnEditFish).performClick();
        Intent request = started(myShop, EditFishActivity.class);
        EditFishActivity edit = start(EditFishActivity.class, request);
        type(edit, R.id.dialogEdtFishPrice, "60.000đ");
        click(edit, "OK");
        returnResult(myShop, request, edit);

        ArrayList<Fish> stored = stored(USER, ShopInfo.class).getListFishes();
        // The edited Demasoni moves from index 0 to the end. Altum becomes index 0, and the
        // changed price sits at index 1 with its status kept.
        assertEquals("Altum", stored.get(0).getFishName());
        assertEquals("60.000đ", stored.get(1).getFishPrice());
        assertEquals("Còn hàng", stored.get(1).getFishStatus());
        assertEquals("Giá            : 60.000đ", text(row(list, 1), R.id.tvFishPrice));
    }

    @Test
    public void fishEditorAsksWhenAFieldIsClearedAndOnlyClosesWhenUnchanged() {
        // Started with a position and a fish, as MyShopActivity passes them.
        Intent intent = new Intent().putExtra("position", 0).putExtra("fish_selected", fish("Demasoni", "Còn hàng"));
        EditFishActivity edit = start(EditFishActivity.class, intent);
        type(edit, R.id.dialogEdtFishSize, "");
        click(edit, "OK");
        assertEquals("Vui lòng cập nhật đủ thông tin", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.dialogEdtFishSize, "3cm");
        click(edit, "OK");
        assertTrue(edit.isFinishing());
        // Restoring the same size leaves the fish unchanged, so the editor closes with
        // RESULT_CANCELED and nothing is saved.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    static void removeFish(MyShopActivity myShop, int position) {
        row((ListView) myShop.findViewById(R.id.listViewFish), position).findViewById(R.id.btnEditFish).performClick();
        Intent request = started(myShop, EditFishActivity.class);
        EditFishActivity edit = start(EditFishActivity.class, request);
        click(edit, "Xóa cá");
        returnResult(myShop, request, edit);
    }

    @Test
    public void removingTwoFishInARowStoresTheRest() throws Exception {
        store(shop(USER, "Cá Của Tôi", "Miền Nam", 0, fish("A", "Còn hàng"), fish("B", "Còn hàng"), fish("C", "Tạm hết")));
        MyShopActivity myShop = openMyShop(startApp());
        removeFish(myShop, 1);
        // Starting from A, B, C, removing index 1 leaves A, C; removing index 0 then leaves C.
        removeFish(myShop, 0);

        ListView list = myShop.findViewById(R.id.listViewFish);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("C", text(row(list, 0), R.id.tvFishName));
        ArrayList<Fish> stored = stored(USER, ShopInfo.class).getListFishes();
        assertEquals(1, stored.size());
        assertEquals("C", stored.get(0).getFishName());
    }

    @Test
    public void aFailedPictureUploadSaysSoAndLosesNoFish() throws Exception {
        store(shop(USER, "Cá Của Tôi", "Miền Nam", 0, fish("A", "Còn hàng"), fish("B", "Còn hàng")));
        MyShopActivity myShop = openMyShop(startApp());
        StorageReference storage = MainScreenActivity.storageRef;
        // A file where the upload's folder should be makes the storage stand-in fail, as a lost network does.
        File blocker = File.createTempFile("offline", "");
        // The storage reference is read when the upload starts, so swapping the static field
        // redirects the upload.
        MainScreenActivity.storageRef = FirebaseStorage.getInstance().getReference().child("../" + blocker.getName());
        try {
            row((ListView) myShop.findViewById(R.id.listViewFish), 0).findViewById(R.id.btnEditFish).performClick();
            Intent request = started(myShop, EditFishActivity.class);
            EditFishActivity edit = start(EditFishActivity.class, request);
            type(edit, R.id.dialogEdtFishPrice, "60.000đ");
            click(edit, "OK");
            returnResult(myShop, request, edit);
            assertEquals("Tải ảnh lên thất bại, vui lòng thử lại", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored even when an assertion fails, so the addFish below uploads through the real
            // reference.
            MainScreenActivity.storageRef = storage;
            blocker.delete();
        }

        addFish(myShop, "C");
        ArrayList<Fish> stored = stored(USER, ShopInfo.class).getListFishes();
        assertEquals(3, stored.size());
        // Three fish means the failed edit lost none; the first fish still has its old price
        // because the change was never written.
        assertEquals("50.000đ", stored.get(0).getFishPrice());
    }
}
