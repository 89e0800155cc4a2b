/*
 * Shows the current user's shop (its name, open status and list of fish) and lets the user add,
 * edit or remove fish and edit the shop's details. onCreate reads the shop from the intent, fills
 * the header and loads the fish into the list adapter. Each action opens another screen for a
 * result. onActivityResult reads that screen's extras and the static bitmap, then either uploads a
 * fish image through uploadImageFish, writes the shortened list for a removal, or passes a rebuilt
 * shop to MainScreenActivity.uploadImage. currentShop's fish list and the adapter's rows are kept
 * in step, and the upload failure path rebuilds the first from the second.
 */
package hnim.minh.admin.appmfishstore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import hnim.minh.admin.appmfishstore.helper.AnalyzeImage;
import hnim.minh.admin.appmfishstore.helper.Helper;
import hnim.minh.admin.appmfishstore.madapter.CustomListFishAdapter;
import hnim.minh.admin.appmfishstore.mclass.Fish;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class MyShopActivity extends AppCompatActivity {
    TextView myShopTvShopName, myShopTvShopStatus;
    ImageButton myShopAddBtn, myShopEdtBtn;
//view

    CustomListFishAdapter customListFishAdapter;
    ArrayList<Fish> listFish;
    ListView listViewFish;
//data

    private static final int CODE_ADD_FISH = 1990;
    /**
     * These codes and CODE_ADD_FISH above tag each startActivityForResult call, so
     * onActivityResult can tell which screen returned.
     */
    private static final int CODE_EDIT_FISH = 1991;
    private static final int CODE_EDIT_INFO = 1998;
//code
    public static Bitmap bitmap;
    /**
     * The shop shown and edited here. Result handling either changes its fish list in place or
     * replaces it outright, and it is the object written to the database.
     */
    ShopInfo currentShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);

        Toolbar toolbarMyShop = findViewById(R.id.toolbarMyShop);
        setSupportActionBar(toolbarMyShop);
//toolbar

        listFish = new ArrayList<>();
        // The order matters: handleIntent writes into the header views found by findViewByIDs, and
        // setupListViewFishes reads the fish of the currentShop that handleIntent sets.
        findViewByIDs();
        handleIntent();
        setupListViewFishes();

    }

    public void findViewByIDs() {
        myShopTvShopName = findViewById(R.id.myShopTvShopName);
        myShopTvShopStatus = findViewById(R.id.myShopTvShopStatus);

        myShopAddBtn = findViewById(R.id.clickedShopInfoBtn);
        myShopEdtBtn = findViewById(R.id.myShopEdtBtn);

        listViewFish = findViewById(R.id.listViewFish);

        Helper.loadAnimation(R.anim.zoominout2, myShopEdtBtn, MyShopActivity.this);
        Helper.loadAnimation(R.anim.zoominout2, myShopAddBtn, MyShopActivity.this);
        Helper.loadAnimation(R.anim.alpha, myShopTvShopStatus, MyShopActivity.this);

    }

    public void handleIntent() {
        currentShop = (ShopInfo) getIntent().getSerializableExtra("current_shop");
        // Before the user's entry has loaded, none is handed in: the user's shop starts empty.
        if (currentShop == null) currentShop = MainScreenActivity.emptyUserShop();
        // A shop with no name counts as not yet created, so the header shows a prompt in a smaller
        // text size instead of a name and status.
        if (currentShop.getShopName() == null) {
            myShopTvShopName.setText("Tạo cửa hàng cho riêng bạn");
            myShopTvShopName.setTextSize(15);
            myShopTvShopStatus.setText("(Ấn nút bên cạnh)");
        } else {
            myShopTvShopName.setText(currentShop.getShopName());
            String status = currentShop.getShopStatus();
            myShopTvShopStatus.setText("Đang " + status);
            // Only the exact status "Mở" gets the first color; any other value gets the second. A
            // named shop must have a non-null status, since equals is called on it.
            if (status.equals("Mở"))
                myShopTvShopStatus.setTextColor(Color.parseColor("#105c0e"));
            else
                myShopTvShopStatus.setTextColor(Color.parseColor("#9e2c26"));
        }
    }

    public void setupListViewFishes() {
        // The adapter starts from its own empty list and then gets the shop's fish added to it.
        // Every later change clears and refills it from the shop's list, which keeps the rows
        // matching that list index for index.
        customListFishAdapter = new CustomListFishAdapter(MyShopActivity.this, R.layout.custom_list_view_fishes, new ArrayList<Fish>());
//listView's adapter

        if (currentShop.getListFishes() != null) {
            customListFishAdapter.addAll(currentShop.getListFishes());
        }
        listViewFish.setAdapter(customListFishAdapter);
    }

    /**
     * Any exception from starting the add screen is caught and shown as a toast, so it does not
     * end the activity.
     */
    public void AddFish(View view) {
        try {
            Intent myIntent = new Intent(MyShopActivity.this, AddFishActivity.class);
            startActivityForResult(myIntent, CODE_ADD_FISH);
        } catch (Exception ex) {
            Toast.makeText(this, "Bạn đang thao tác quá nhanh", Toast.LENGTH_SHORT).show();
        }
    }

    public void EditFish(View view) {
        try {

            // The clicked view's tag is read as the row position in the adapter; the same number
            // goes out as the "position" extra and comes back with the result.
            Fish currentFish = customListFishAdapter.getItem((int) view.getTag());

            Intent myIntent = new Intent(MyShopActivity.this, EditFishActivity.class);
            myIntent.putExtra("position", (int) view.getTag());
            myIntent.putExtra("fish_selected", currentFish);
            startActivityForResult(myIntent, CODE_EDIT_FISH);
        } catch (Exception ex) {
            Toast.makeText(MyShopActivity.this, "Bạn đang thao tác quá nhanh", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new fish starts with no image URL. uploadImageFish fills the URL in and adds the
        // fish to the shop and the list only once the image upload succeeds.
        if (requestCode == CODE_ADD_FISH && resultCode == RESULT_OK) {
            String name = data.getStringExtra("fish_name");

            String price = data.getStringExtra("fish_price");
            String size = data.getStringExtra("fish_size");
            String status = data.getStringExtra("fish_status");


            // bitmap is static and nothing in this class assigns it, so the add, edit and info
            // screens must set it before returning RESULT_OK; its compressed bytes become the
            // uploaded image.
            byte[] fish_data = AnalyzeImage.compressBitmap(bitmap);
            final Fish fish = new Fish(name, price, size, status, null);
            uploadImageFish(fish_data, currentShop, fish);

        }

        if (requestCode == CODE_EDIT_FISH && resultCode == RESULT_OK) {
            // position falls back to 0 when the extra is missing.
            int position = data.getIntExtra("position", 0);
            String name = data.getStringExtra("fish_name");

            String price = data.getStringExtra("fish_price");
            String size = data.getStringExtra("fish_size");
            String status = data.getStringExtra("fish_status");

            byte[] fish_data = AnalyzeImage.compressBitmap(bitmap);

            // The old entry leaves the shop's list now, but the edited fish is appended only when
            // the upload succeeds, so it ends up last. Editing B in A, B, C gives A, C, B'. Until
            // then the adapter still shows the old row.
            currentShop.getListFishes().remove(position);
            final Fish fish = new Fish(name, price, size, status, null);

            uploadImageFish(fish_data, currentShop, fish);

        }

        // EditFishActivity returns RESULT_REMOVE for the same request code as an edit, so the
        // result code decides between replacing and deleting the fish.
        if (requestCode == CODE_EDIT_FISH && resultCode == EditFishActivity.RESULT_REMOVE) {
            int position = data.getIntExtra("position", 0);

            ArrayList<Fish> listTemp = currentShop.getListFishes();
            listTemp.remove(position);

            customListFishAdapter.clear();
            customListFishAdapter.addAll(listTemp);

            customListFishAdapter.notifyDataSetChanged();

            // Stored fish are keyed by their index, so the whole remaining list is written again
            // and the later fish move down one index, as on the screen.
            MainScreenActivity.myRef.child(MainScreenActivity.user.getUid())
                    .child("listFishes")
                    .setValue(listTemp);



        }
        // The shop's details come back as separate string extras. The header is updated at once,
        // and a new ShopInfo is built for the upload.
        if (requestCode == CODE_EDIT_INFO && resultCode == RESULT_OK) {
            Toast.makeText(MyShopActivity.this, "Đã lưu thông tin!", Toast.LENGTH_SHORT).show();

            String current_shop_owner_name = data.getStringExtra("current_shop_owner_name");
            String current_shop_phone = data.getStringExtra("current_shop_phone");
            String current_shop_owner_birth = data.getStringExtra("current_shop_owner_birth");
            String current_shop_name = data.getStringExtra("current_shop_name");
            String current_shop_facebook = data.getStringExtra("current_shop_facebook");
            String current_shop_main_fish = data.getStringExtra("current_shop_main_fish");
            String current_shop_time = data.getStringExtra("current_shop_time");
            String current_shop_address = data.getStringExtra("current_shop_address");
            String current_shop_status = data.getStringExtra("current_shop_status");
            String current_shop_range = data.getStringExtra("current_shop_range");

            byte[] shop_data = AnalyzeImage.compressBitmap(bitmap);
            // The heart count is not among the returned extras, so it is carried over from the old
            // shop. The fish list and the liked list are carried over in the constructor below,
            // and the image URL starts as null.
            int current_shop_heart = currentShop.getShopHeart();

            myShopTvShopName.setText(current_shop_name);
            myShopTvShopStatus.setText("Đang " + current_shop_status);
            if (current_shop_status.equals("Mở"))
                myShopTvShopStatus.setTextColor(Color.parseColor("#105c0e"));
            else
                myShopTvShopStatus.setTextColor(Color.parseColor("#9e2c26"));

            currentShop = new ShopInfo(
                    MainScreenActivity.user.getUid(),
                    current_shop_name,
                    current_shop_status,
                    current_shop_facebook,
                    current_shop_range,
                    current_shop_owner_name,
                    current_shop_owner_birth,


                    current_shop_time,
                    current_shop_phone,
                    current_shop_address,
                    current_shop_main_fish,
                    current_shop_heart,
                    null,
                    currentShop.getListFishes(),
                    currentShop.getListShopLiked()
            );
            // No database write for an info edit happens in this class; the new shop and its
            // compressed image are handed to MainScreenActivity.uploadImage.
            MainScreenActivity.uploadImage(shop_data, currentShop);
        }
    }

    /**
     * The whole current shop is passed so that the edit screen can start from its values; the
     * result comes back under CODE_EDIT_INFO.
     */
    public void EditInfoShop(View view) {


        Intent intent = new Intent(MyShopActivity.this, EditMyShopActivity.class);
        intent.putExtra("current_shop", currentShop);

        startActivityForResult(intent, CODE_EDIT_INFO);

    }


    public void uploadImageFish(final byte[] data, final ShopInfo shopInfo, final Fish fish) {
        // The object name joins the user's uid, a fixed prefix and the current time in
        // milliseconds, so uploads made in different milliseconds get different names.
        StorageReference fishImageRef = MainScreenActivity.storageRef.child(MainScreenActivity.user.getUid() + "/ShopImageFish" + Calendar.getInstance().getTimeInMillis());

        final UploadTask uploadTask = fishImageRef.putBytes(data);
        // On failure the database is left as it was. The shop's list is set back to the shown list,
        // which still holds the fish that an edit has already taken out of the shop's list.
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Toast.makeText(MyShopActivity.this, "Tải ảnh lên thất bại, vui lòng thử lại", Toast.LENGTH_SHORT).show();
                ArrayList<Fish> shown = new ArrayList<>();
                for (int i = 0; i < customListFishAdapter.getCount(); i++) shown.add(customListFishAdapter.getItem(i));
                shopInfo.setListFishes(shown);

            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // temp is the shop's own list, or a new one if the shop has none, so adding to it
                // changes shopInfo directly; setListFishes is needed only for the new-list case.
                ArrayList<Fish> temp = shopInfo.getListFishes();
                // The download URL from the finished upload is stored with the fish, so the list
                // can load its image later.
                fish.setFishImage_url(taskSnapshot.getDownloadUrl().toString());
                if (temp == null) temp = new ArrayList<>();
                temp.add(fish);
                shopInfo.setListFishes(temp);

                customListFishAdapter.clear();
                customListFishAdapter.addAll(temp);

                customListFishAdapter.notifyDataSetChanged();

                // The whole shop is written under the user's uid, not just listFishes, so any
                // other field changed in currentShop is saved along with the new fish.
                MainScreenActivity.myRef.child(MainScreenActivity.user.getUid()).setValue(shopInfo);


            }
        });
    }


    public void onPressBackBtn(View view) {
        finish();
    }
}
