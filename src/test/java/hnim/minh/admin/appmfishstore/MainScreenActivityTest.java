/*
 * Checks the main list: which stored shops it shows, sorting by name and by hearts, filtering by
 * region, the liked view and opening the info screen. Each test stores shops, starts the launcher
 * and reads names back from whatever adapter is current.
 */
package hnim.minh.admin.appmfishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import hnim.minh.admin.appmfishstore.madapter.CustomListShopLovedAdapter;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenActivityTest extends AppTest {

    /** The README's start: the launcher's first screen, printed as it lists the stored shops. */
    @Test
    public void launcherListsStoredShopsAndCreatesTheUsersEntry() throws Exception {
        store(shop("shopA", "Cá Cảnh Hà Nội", "Miền Bắc", 3));
        store(shop("shopB", "Betta Sài Gòn", "Miền Nam", 7));
        // startApp idles, so the stored shops have already reached the list.
        ListView list = startApp().findViewById(R.id.listViewShop);

        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            System.out.println(text(row, R.id.tvShopName) + " | " + text(row, R.id.tvShopRange)
                    + " | " + text(row, R.id.tvShopMainFish) + " | " + text(row, R.id.tvShopHeart));
        }
        // Two rows, not three: the user's entry that the launch creates has no name and is left
        // out.
        assertEquals(2, list.getAdapter().getCount());
        // Children arrive in key order, so shopB, with 7 hearts, is the second row.
        assertEquals("X 7", text(row(list, 1), R.id.tvShopHeart));
        ShopInfo mine = stored(USER, ShopInfo.class);
        assertEquals(USER, mine.getShopID());
        // The entry made on launch holds only the uid.
        assertNull(mine.getShopName());
    }

    @Test
    public void sortsByNameThenByHearts() throws Exception {
        store(shop("a", "cá Vàng", "Miền Bắc", 2));
        store(shop("b", "Betta Xanh", "Miền Nam", 9));
        store(shop("c", "An Cá", "Miền Trung", 5));
        MainScreenActivity main = startApp();

        click(main, "Tên A-Z");
        assertEquals(Arrays.asList("An Cá", "Betta Xanh", "cá Vàng"), listed(main));
        click(main, "Yêu thích nhất");
        // Hearts of 9, 5 and 2 give this order after sorting by most loved.
        assertEquals(Arrays.asList("Betta Xanh", "An Cá", "cá Vàng"), listed(main));
    }

    @Test
    public void filtersByRegionThenShowsAll() throws Exception {
        store(shop("a", "Bắc", "Miền Bắc", 0));
        store(shop("b", "Trung", "Miền Trung", 0));
        store(shop("c", "Nam", "Miền Nam", 0));
        MainScreenActivity main = startApp();

        click(main, "Miền Trung");
        // Each region button keeps only the shops in that range; the Tất cả button shows all three
        // again.
        assertEquals(Arrays.asList("Trung"), listed(main));
        click(main, "Tất cả");
        assertEquals(3, listed(main).size());
    }

    @Test
    public void lovedListHoldsOnlyTheLikedShops() throws Exception {
        ShopInfo mine = shop(USER, "Nhà tôi", "Miền Nam", 0);
        // The user's own entry is named and listed, but only b is in its liked list.
        mine.setListShopLiked(new ArrayList<>(Arrays.asList("b")));
        store(mine);
        store(shop("a", "Không thích", "Miền Bắc", 0));
        store(shop("b", "Được thích", "Miền Bắc", 1));
        MainScreenActivity main = startApp();

        click(main, "Yêu thích");
        ListAdapter adapter = ((ListView) main.findViewById(R.id.listViewShop)).getAdapter();
        assertTrue(adapter instanceof CustomListShopLovedAdapter);
        // Only the liked shop b remains; the user's own shop and a are left out.
        assertEquals(Arrays.asList("Được thích"), listed(main));
    }

    @Test
    public void myInfoOpensAndItsButtonClosesIt() throws Exception {
        MainScreenActivity main = startApp();
        click(main, "Giới thiệu");
        MyInfoActivity info = start(MyInfoActivity.class, started(main, MyInfoActivity.class));
        click(info, "Đóng");
        assertTrue(info.isFinishing());
    }

    static List<String> listed(MainScreenActivity main) {
        // Reads the adapter set last, so it follows both showShops and showLovedShops.
        ListAdapter adapter = ((ListView) main.findViewById(R.id.listViewShop)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((ShopInfo) adapter.getItem(i)).getShopName());
        return names;
    }
}
