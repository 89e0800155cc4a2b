/*
 * Checks the screen that shows one shop: its details, its fish list with status colours, the like
 * heart and the owner dialog. It also checks the settings choice that lets fish pictures load, and
 * the full-screen picture. Shops are stored first, then openFirstShop goes through the main
 * screen's list so the shop arrives as MainScreenActivity passes it.
 */
package hnim.minh.admin.appmfishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hnim.minh.admin.appmfishstore.mclass.Fish;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClickedShopActivityTest extends AppTest {

    /** Taps the first listed shop on the main screen, as a user opens it. */
    static ClickedShopActivity openFirstShop() throws Exception {
        // Each call makes a new main screen, so tests that started one earlier end up with two.
        MainScreenActivity main = startApp();
        ListView shops = main.findViewById(R.id.listViewShop);
        shops.performItemClick(row(shops, 0), 0, 0);
        // Robolectric only records the start, so the shop screen is built from the recorded
        // intent.
        return start(ClickedShopActivity.class, started(main, ClickedShopActivity.class));
    }

    @Test
    public void showsTheShopAndItsFishWithStatusColours() throws Exception {
        store(shop("a", "Cá Cảnh Hà Nội", "Miền Bắc", 5,
                new Fish("Demasoni", "50.000đ", "3 - 4cm", "Còn hàng", null),
                new Fish("Cầu vồng", "Liên hệ", "5cm", "Tạm hết", null)));
        ClickedShopActivity shop = openFirstShop();

        assertEquals("Cá Cảnh Hà Nội", text(shop.getWindow().getDecorView(), R.id.clickedShopTvName));
        assertEquals("x 5", shop.tvHeart.getText().toString());
        assertEquals("Giờ mở cửa: 8h - 21h", shop.tvTime.getText().toString());
        assertEquals("Khu vực: Miền Bắc", shop.tvLocal.getText().toString());
        ListView fish = shop.findViewById(R.id.listViewFish);
        assertEquals(2, fish.getAdapter().getCount());
        TextView inStock = row(fish, 0).findViewById(R.id.tvFishStatus);
        assertEquals("Trạng thái: Còn hàng", inStock.getText().toString());
        // The two statuses get different colours: 156929 for the first row's status and FFB12929
        // for the second's.
        assertEquals(Color.parseColor("#156929"), inStock.getCurrentTextColor());
        TextView soldOut = row(fish, 1).findViewById(R.id.tvFishStatus);
        assertEquals(Color.parseColor("#FFB12929"), soldOut.getCurrentTextColor());
    }

    @Test
    public void heartLikesThenUnlikesAndIsStored() throws Exception {
        store(shop("a", "Cá Cảnh Hà Nội", "Miền Bắc", 5));
        ClickedShopActivity shop = openFirstShop();
        ImageButton heart = shop.findViewById(R.id.clickedShopHeartBtn);
        assertEquals(R.drawable.icon_heart_empty, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        idle();
        assertEquals(R.drawable.icon_heart_full, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("x 6", shop.tvHeart.getText().toString());
        // One tap adds one heart to the shop, 5 to 6, and adds shop a's ID to the user's liked
        // list; both are written to the database.
        assertEquals(6, stored("a", ShopInfo.class).getShopHeart());
        assertEquals("a", stored(USER, ShopInfo.class).getListShopLiked().get(0));

        heart.performClick();
        idle();
        assertEquals(R.drawable.icon_heart_empty, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("x 5", shop.tvHeart.getText().toString());
        assertEquals(5, stored("a", ShopInfo.class).getShopHeart());
        // After the second tap the user's emptied liked list reads back as null.
        assertNull(stored(USER, ShopInfo.class).getListShopLiked());
    }

    @Test
    public void infoButtonShowsTheOwner() throws Exception {
        store(shop("a", "Cá Cảnh Hà Nội", "Miền Bắc", 5));
        ClickedShopActivity shop = openFirstShop();
        shop.findViewById(R.id.clickedShopInfoBtn).performClick();

        // The dialog is the latest one shown, the one opened by the info tap; its OK button closes
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Chủ Cá Cảnh Hà Nội", ((TextView) dialog.findViewById(R.id.tvShopOwnerName)).getText().toString());
        assertEquals("SĐT: 0901234567", ((TextView) dialog.findViewById(R.id.tvSDT)).getText().toString());
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choosingPicturesIsSavedAndFishRowsLoadThem() throws Exception {
        store(shop("a", "Cá Cảnh Hà Nội", "Miền Bắc", 5, new Fish("Demasoni", "50.000đ", "3cm", "Còn hàng", picture())));
        MainScreenActivity main = startApp();
        click(main, "Cài đặt");
        SettingsActivity settings = start(SettingsActivity.class, started(main, SettingsActivity.class));
        click(settings, "Tải ảnh cá");
        click(settings, "OK");
        // The default of true means the assertion passes only if false was actually stored.
        assertFalse(main.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("NoImage", true));

        ClickedShopActivity shop = openFirstShop();
        final ImageView image = row((ListView) shop.findViewById(R.id.listViewFish), 0).findViewById(R.id.fishImage2);
        // The picture loads on another thread, hence waitFor; the next check then rules out the
        // placeholder.
        waitFor(() -> image.getDrawable() != null);
        assertNotEquals(R.drawable.no_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsWithNeitherBoxCheckedAskAndKeepTheOldChoice() throws Exception {
        // A first launch stores the choice as false; the settings screen is then started with no
        // intent.
        startApp().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("NoImage", false).apply();
        SettingsActivity settings = start(SettingsActivity.class, null);
        // With that option already on, this click leaves neither checked. OK therefore shows the
        // toast, keeps the screen open and leaves the stored false.
        click(settings, "Tải ảnh cá");
        click(settings, "OK");
        assertEquals("Vui lòng chọn 1 cấu hình!", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        assertFalse(settings.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("NoImage", true));
    }

    @Test
    public void tappingAFishPictureShowsItFullScreen() throws Exception {
        String url = picture();
        store(shop("a", "Cá Cảnh Hà Nội", "Miền Bắc", 5, new Fish("Demasoni", "50.000đ", "3cm", "Còn hàng", url)));
        // Pictures are allowed before the shop opens, so its fish row shows a tappable picture.
        startApp().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("NoImage", false).apply();
        ClickedShopActivity shop = openFirstShop();
        row((ListView) shop.findViewById(R.id.listViewFish), 0).findViewById(R.id.fishImage2).performClick();

        android.content.Intent intent = started(shop, FullScreenActivity.class);
        // The tap passes the fish's own URL under fish_image_url, which FullScreenActivity loads.
        assertEquals(url, intent.getStringExtra("fish_image_url"));
        final FullScreenActivity full = start(FullScreenActivity.class, intent);
        waitFor(() -> ((ImageView) full.findViewById(R.id.fullScreenImage)).getDrawable() != null);
    }
}
