/*
 * Orders shops alphabetically by name, ignoring letter case.
 */
package hnim.minh.admin.appmfishstore.mcomparator;

import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import java.util.Comparator;

public class sortNameAZ implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ShopInfo shopinfo1 = (ShopInfo)o1;
        ShopInfo shopinfo2 = (ShopInfo)o2;
        // "bolivian" and "Bolivian" compare as 0, so a stable sort keeps their input order; a
        // negative result places shopinfo1 first.
        return (shopinfo1.getShopName().compareToIgnoreCase(shopinfo2.getShopName()));
    }
}
