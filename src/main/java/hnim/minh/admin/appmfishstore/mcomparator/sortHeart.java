/*
 * Orders shops by heart count, highest first.
 */
package hnim.minh.admin.appmfishstore.mcomparator;

import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import java.util.Comparator;

public class sortHeart implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        ShopInfo shopInfo1 = (ShopInfo)o1;
        ShopInfo shopInfo2 = (ShopInfo)o2;
        // With hearts 5 for o1 and 12 for o2, this gives 12 - 5 = 7, positive, so the 12-heart
        // shop sorts first.
        return shopInfo2.getShopHeart() - shopInfo1.getShopHeart();
    }
}
