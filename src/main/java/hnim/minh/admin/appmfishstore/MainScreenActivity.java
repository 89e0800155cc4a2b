/*
 * Lists every stored shop that has a name and lets the user sort, filter by region, show the liked
 * shops, or open a shop, their own shop, settings or info. onCreate sets the static database, user
 * and storage references that other screens and uploadImage read, so this activity must be created
 * before them. A listener on the database root rebuilds ShopInfoModel's list from each snapshot,
 * creates the user's entry if it is missing, and redraws the list. Sorting works in place on
 * listShown, while filtering and the liked view replace the adapter.
 */
package hnim.minh.admin.appmfishstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import hnim.minh.admin.appmfishstore.madapter.CustomListShopAdapter;
import hnim.minh.admin.appmfishstore.madapter.CustomListShopLovedAdapter;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;
import hnim.minh.admin.appmfishstore.mclass.ShopInfoModel;
import hnim.minh.admin.appmfishstore.mcomparator.SortByRange;
import hnim.minh.admin.appmfishstore.mcomparator.sortHeart;
import hnim.minh.admin.appmfishstore.mcomparator.sortNameAZ;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class MainScreenActivity extends AppCompatActivity {
    // Each user's ShopInfo is stored under their uid, which is also its shop ID.
    public static DatabaseReference myRef;
    public static FirebaseUser user;
    /**
     * Like myRef, user and storageRef are only assigned in onCreate; uploadImage reads storageRef
     * at the moment it is called.
     */
    public static StorageReference storageRef;

    ListView listViewShop;
    /**
     * The list the current adapter holds; sorting it in place and notifying the adapter reorders
     * the rows.
     */
    ArrayList<ShopInfo> listShown;
    ArrayAdapter<ShopInfo> shopAdapter;
    /**
     * Kept so onDestroy can remove the same listener.
     */
    ValueEventListener shopsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        myRef = FirebaseDatabase.getInstance().getReference();
        user = FirebaseAuth.getInstance().getCurrentUser();
        storageRef = FirebaseStorage.getInstance().getReference();

        listViewShop = findViewById(R.id.listViewShop);
        listViewShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainScreenActivity.this, ClickedShopActivity.class);
                intent.putExtra("current_shop", shopAdapter.getItem(position));
                // The clicked shop and the user's own entry, found by uid, both travel as
                // Serializable extras.
                intent.putExtra("user_shop", ShopInfoModel.findShopByID(user.getUid()));
                startActivity(intent);
            }
        });
        // Draws whatever ShopInfoModel already holds, before the first snapshot arrives.
        showShops(namedShops());

        // Registered on the root, so any change anywhere delivers the whole tree, one child per
        // user.
        shopsListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing before refilling drops entries deleted from the database and avoids
                // duplicates.
                ShopInfoModel.getListShops(MainScreenActivity.this).clear();
                for (DataSnapshot shop : dataSnapshot.getChildren()) {
                    ShopInfoModel.addShop(shop.getValue(ShopInfo.class));
                }
                // A user with no shop yet gets an entry that holds only their uid as shop ID.
                if (ShopInfoModel.findShopByID(user.getUid()) == null) {
                    // This write fires onDataChange again, and on that pass the entry exists, so
                    // it is written only once. namedShops hides the entry until it gets a name.
                    myRef.child(user.getUid()).setValue(emptyUserShop());
                }
                // A new adapter replaces any sort, region filter or liked view the user had
                // chosen.
                showShops(namedShops());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops it from redrawing a destroyed activity's list.
        myRef.removeEventListener(shopsListener);
        super.onDestroy();
    }

    /**
     * The entry of a user who has no shop yet: only their uid, as its shop ID.
     */
    public static ShopInfo emptyUserShop() {
        return new ShopInfo(user.getUid(), null, null, null, null, null, null, null, null, null, null, 0, null, null, null);
    }

    /**
     * The stored shops that have a name: a user's entry has none until they create their shop.
     */
    public ArrayList<ShopInfo> namedShops() {
        ArrayList<ShopInfo> named = new ArrayList<>();
        for (ShopInfo shop : ShopInfoModel.getListShops(MainScreenActivity.this)) {
            if (shop.getShopName() != null) named.add(shop);
        }
        return named;
    }

    public void showShops(ArrayList<ShopInfo> shops) {
        listShown = shops;
        shopAdapter = new CustomListShopAdapter(MainScreenActivity.this, R.layout.custom_list_view_shop, shops);
        listViewShop.setAdapter(shopAdapter);
    }

    public void sortByName(View view) {
        // notifyDataSetChanged is enough because listShown is the adapter's own list.
        Collections.sort(listShown, new sortNameAZ());
        shopAdapter.notifyDataSetChanged();
    }

    public void sortByHeart(View view) {
        Collections.sort(listShown, new sortHeart());
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * The button's tag is the region for SortByRange: 1, 2 or 3, or 0 for every region.
     */
    public void showRange(View view) {
        // A tag that is not a whole number throws NumberFormatException.
        int range = Integer.parseInt(view.getTag().toString());
        showShops(range == 0 ? namedShops() : SortByRange.sortBy(range, namedShops()));
    }

    public void showLovedShops(View view) {
        // A user who has never liked a shop has a null list, which leaves the liked view empty.
        ArrayList<String> liked = ShopInfoModel.findShopByID(user.getUid()).getListShopLiked();
        listShown = new ArrayList<>();
        for (ShopInfo shop : namedShops()) {
            // Rows keep namedShops order, not liked order: with liked [b] and shops a and b, only
            // b is shown.
            if (liked != null && liked.contains(shop.getShopID())) listShown.add(shop);
        }
        // The liked rows use a different adapter class from the other views.
        shopAdapter = new CustomListShopLovedAdapter(MainScreenActivity.this, R.layout.custom_list_view_shop, listShown);
        listViewShop.setAdapter(shopAdapter);
    }

    public void openMyShop(View view) {
        Intent intent = new Intent(MainScreenActivity.this, MyShopActivity.class);
        intent.putExtra("current_shop", ShopInfoModel.findShopByID(user.getUid()));
        startActivity(intent);
    }

    public void openSettings(View view) {
        startActivity(new Intent(MainScreenActivity.this, SettingsActivity.class));
    }

    public void openMyInfo(View view) {
        startActivity(new Intent(MainScreenActivity.this, MyInfoActivity.class));
    }

    /**
     * Stores the avatar under the user's folder, then writes the shop, with the avatar's download
     * URL, under the user's uid.
     */
    public static void uploadImage(byte[] data, final ShopInfo shopInfo) {
        // The millisecond time makes each upload a new object rather than overwriting the last
        // avatar.
        StorageReference avatarRef = storageRef.child(user.getUid() + "/ShopAvatar" + Calendar.getInstance().getTimeInMillis());
        avatarRef.putBytes(data).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // Nothing is written unless the upload succeeds. The write then fires the root
                // listener, which redraws the list with the new shop.
                shopInfo.setShopUrlAvatar(taskSnapshot.getDownloadUrl().toString());
                myRef.child(user.getUid()).setValue(shopInfo);
            }
        });
    }
}
