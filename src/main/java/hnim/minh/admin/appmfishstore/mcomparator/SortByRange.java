/*
 * Filters shops by region code without reordering them.
 */
package hnim.minh.admin.appmfishstore.mcomparator;

import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import java.util.ArrayList;

public class SortByRange {
    /**
     * Codes 1, 2 and 3 select "Miền Bắc", "Miền Trung" and "Miền Nam"; any other code returns an
     * empty list. Matches keep their input order, and the input list is left untouched. For
     * example, code 2 on shops ranged Nam, Trung, Trung returns the last two.
     */
    public static ArrayList<ShopInfo> sortBy(int id, ArrayList<ShopInfo> list){
        ArrayList<ShopInfo> listTemp = new ArrayList<>();
        switch (id){
            case 1:
                for (ShopInfo a: list) {
                    // Calls equals on each shop's range, so every shop in the list needs a range
                    // set.
                    if (a.getShopRange().equals("Miền Bắc")) listTemp.add(a);
                }
                return listTemp;
            case 2:
                for (ShopInfo a: list) {
                    if (a.getShopRange().equals("Miền Trung")) listTemp.add(a);
                }
                return listTemp;
            case 3:
                for (ShopInfo a: list) {
                    if (a.getShopRange().equals("Miền Nam")) listTemp.add(a);
                }
                return listTemp;
        }
        return listTemp;
    }
}
