/*
 * Keeps one shared list of shops for the whole process and offers lookup by ID and appending.
 */
package hnim.minh.admin.appmfishstore.mclass;

import android.content.Context;

import java.util.ArrayList;

public class ShopInfoModel {
    static ArrayList<ShopInfo> listShops;

    /**
     * Creates the empty list on first call and returns the same instance afterwards, so callers
     * read and change the shared data directly.
     */
    public static ArrayList<ShopInfo> getListShops(Context context) {
        if (listShops ==null){
            listShops = new ArrayList<>();
        }
        return listShops;
    }


    /**
     * Scans in list order and returns the first shop whose ID equals the argument; gives null when
     * the list was never created or nothing matches.
     */
    public static ShopInfo findShopByID(String shopID){
        if (listShops != null){
            for (ShopInfo s: listShops) {
                if (s.getShopID().equals(shopID)) return s;
            }
            return null;
        }else return null;
    }


    /**
     * getListShops must run first, because this method does not create the list.
     */
    public static void addShop(ShopInfo shopInfo){
        listShops.add(shopInfo);
    }




}
