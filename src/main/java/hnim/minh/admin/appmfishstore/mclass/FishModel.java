/*
 * Supplies one shared, lazily created list of fish, filled with sample entries on first access.
 */
package hnim.minh.admin.appmfishstore.mclass;

import java.util.ArrayList;

public class FishModel {
    static ArrayList<Fish> listFishes;

    public static ArrayList<Fish> getListFishes(){
        // The list is built and seeded only on the first call; later calls return the same
        // instance, so callers' additions or removals persist.
        if (listFishes==null){
            listFishes = new ArrayList<>();
            // Test Fishes
            listFishes.add(new Fish("Demasoni","50.000đ","3 - 4cm","Còn hàng",null));
            // Each seeded fish has a null image URL.
            listFishes.add(new Fish("Phượng hoàng bolivian","70.000đ","8cm","Tạm hết",null));
            listFishes.add(new Fish("Cầu vồng xanh", "Liên hệ","3 - 4cm","Tạm hết",null));
            listFishes.add(new Fish("Thần tiên altum", "1.150.000đ","5cm","Còn hàng",null));
        }
        return listFishes;
    }
}
