/*
 * Shows one shop's details and fish list, lets the current user like or unlike that shop, and
 * opens a dialog with the owner's contact details. Both the viewed shop and the current user's own
 * ShopInfo arrive as Serializable extras, and handleIntent fills the header from them. The like
 * toggle changes both objects in memory, then writes the user's liked list and the shop's heart
 * count to the database reference held in MainScreenActivity. Order in onCreate matters: views are
 * looked up first because handleIntent and setupListView write into them, and setupListView needs
 * shopInfo from the Intent.
 */
package hnim.minh.admin.appmfishstore;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import hnim.minh.admin.appmfishstore.helper.Helper;
import hnim.minh.admin.appmfishstore.madapter.CustomListFishClickedAdapter;
import hnim.minh.admin.appmfishstore.mclass.Fish;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import java.util.ArrayList;

public class ClickedShopActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView imageHeart, fishImage, imageShop;
    ImageButton clickedShopHeartBtn, clickedShopInfoBtn;
    TextView clickedShopTvName, tvHeart, tvTime, tvLocal;
    TextView tvFb, tvSDT, tvBirth, tvDC, tvShopOwnerName;
    ListView listViewFish;
    CustomListFishClickedAdapter customListFishClickedAdapter;
    ShopInfo shopInfo, userShopInfo;
    Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clicked_shop);

        // The "NoImage" setting defaults to true, so the long toast appears only when that setting
        // is explicitly false.
        if (!getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("NoImage", true)) {
            Toast.makeText(ClickedShopActivity.this, "Đợi vài giây để load ảnh <3", Toast.LENGTH_LONG).show();
        }

        findViewByIDs();
        handleIntent();
        init();
        setupListView();
    }

    public void handleIntent() {
        // Both extras are needed, because getSerializableExtra returns null for a missing key and
        // the calls below would then throw.
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("current_shop");
        userShopInfo = (ShopInfo) getIntent().getSerializableExtra("user_shop");

        clickedShopTvName.setText(shopInfo.getShopName());
        tvHeart.setText("x "+ shopInfo.getShopHeart());
        tvTime.setText("Giờ mở cửa: " + shopInfo.getShopTime());
        // A TextView has to be selected for a marquee ellipsize to scroll.
        tvTime.setSelected(true);
        tvLocal.setText("Khu vực: " + shopInfo.getShopRange());

        // The heart icon starts full only when this shop's ID is in the user's liked list; a null
        // list gives the empty icon.
        if (checkShopLiked(shopInfo.getShopID(), userShopInfo.getListShopLiked())
                && userShopInfo.getListShopLiked() != null) {
            clickedShopHeartBtn.setImageResource(R.drawable.icon_heart_full);
        } else {
            clickedShopHeartBtn.setImageResource(R.drawable.icon_heart_empty);
        }
    }

    /**
     * setupDialog builds a new Dialog on each click, so these fields are rebound every time; OK
     * cancels that particular dialog.
     */
    public void findViewByIDsDialog(final Dialog dialog) {
        tvFb = dialog.findViewById(R.id.tvFb);
        tvSDT = dialog.findViewById(R.id.tvSDT);
        tvBirth = dialog.findViewById(R.id.tvBirth);
        tvDC = dialog.findViewById(R.id.tvDC);
        tvShopOwnerName = dialog.findViewById(R.id.tvShopOwnerName);
        imageShop = dialog.findViewById(R.id.imageShop);

        btnOK = dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    public void init() {
        //Load animation
        Helper.loadAnimation(R.anim.zoominout, imageHeart, ClickedShopActivity.this);
        Helper.loadAnimation(R.anim.zoominout2, clickedShopHeartBtn, ClickedShopActivity.this);
        Helper.loadAnimation(R.anim.zoominout2, clickedShopInfoBtn, ClickedShopActivity.this);
    }

    public void findViewByIDs() {
        clickedShopTvName = findViewById(R.id.clickedShopTvName);
        imageHeart = findViewById(R.id.imageHeart);
        tvHeart  = findViewById(R.id.tvHeart);
        tvTime = findViewById(R.id.tvTime);
        tvLocal = findViewById(R.id.tvLocal);
        fishImage = findViewById(R.id.fishImage2);

        clickedShopInfoBtn = findViewById(R.id.clickedShopInfoBtn);
        clickedShopHeartBtn = findViewById(R.id.clickedShopHeartBtn);

        listViewFish = findViewById(R.id.listViewFish);

        clickedShopInfoBtn.setOnClickListener(this);
        clickedShopHeartBtn.setOnClickListener(this);
    }

    public void setupDialog() {
        final Dialog dialog = new Dialog(this);
        // Android requires the no-title feature to be requested before setContentView, or it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_shop);
        findViewByIDsDialog(dialog);

        tvFb.setText("Facebook: " + shopInfo.getShopFb());
        tvSDT.setText("SĐT: " + shopInfo.getShopPhone());
        tvBirth.setText("Năm sinh: " + shopInfo.getShopOwnerBirthday());
        tvDC.setText("Địa chỉ: " + shopInfo.getShopAddress());
        tvShopOwnerName.setText(shopInfo.getShopOwner());
        // getDimension returns pixels as a float; the cast truncates that value, and the avatar is
        // resized to a square of that side.
        int avatarSize = (int) this.getResources().getDimension(R.dimen._100sdp);
        Picasso.with(ClickedShopActivity.this)
                .load(shopInfo.getShopUrlAvatar())
                .resize(avatarSize, avatarSize)
                .into(imageShop);

        dialog.show();
    }

    public void setupListView() {
        // The adapter starts with an empty list, so a shop whose fish list is null still gets an
        // empty ListView.
        customListFishClickedAdapter = new CustomListFishClickedAdapter(ClickedShopActivity.this,
                R.layout.custom_list_view_fishes_2, new ArrayList<Fish>());
        if (shopInfo.getListFishes() != null) {
            customListFishClickedAdapter.addAll(shopInfo.getListFishes());
        }
        listViewFish.setAdapter(customListFishClickedAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clickedShopHeartBtn:
                updateShopLiked();
                break;
            case R.id.clickedShopInfoBtn:
                setupDialog();
                break;
            default:
                break;
        }
    }

    public void updateShopLiked() {
        ArrayList<String> userLikedShop = new ArrayList<>();
        // Works on a copy of the user's liked list and on the shop's in-memory heart count.
        // Example: with heart 5 and the shop not liked, its ID is added and heart becomes 6; a
        // second click removes the first matching ID and goes back to 5.
        int heart = shopInfo.getShopHeart();

        if (userShopInfo.getListShopLiked() != null) {
            userLikedShop.addAll(userShopInfo.getListShopLiked());
        }

        if (checkShopLiked(shopInfo.getShopID(), userLikedShop)) {
            Toast.makeText(ClickedShopActivity.this, "Bỏ yêu thích", Toast.LENGTH_SHORT).show();
            userLikedShop.remove(shopInfo.getShopID());
            clickedShopHeartBtn.setImageResource(R.drawable.icon_heart_empty);
            heart--;
        } else {
            Toast.makeText(ClickedShopActivity.this, "Thêm vào danh sách yêu thích", Toast.LENGTH_SHORT).show();
            userLikedShop.add(shopInfo.getShopID());
            clickedShopHeartBtn.setImageResource(R.drawable.icon_heart_full);
            heart++;
        }

        // The new count goes into the local ShopInfo and the label before the database writes, so
        // the next click toggles from this latest local value.
        shopInfo.setShopHeart(heart);
        tvHeart.setText("x " + heart);

        //Update lại userShopInfo của current user
        userShopInfo.setListShopLiked(userLikedShop);

        // Two separate writes: the user's whole liked list replaces the listShopLiked child under
        // their UID, and the heart count is set under the shop's ID child.
        MainScreenActivity.myRef.child(MainScreenActivity.user.getUid()).child("listShopLiked").setValue(userLikedShop);
        MainScreenActivity.myRef.child(shopInfo.getShopID()).child("shopHeart").setValue(heart);
    }

    /**
     * A linear search by equals; a null list counts as not liked.
     */
    public boolean checkShopLiked(String shopId, ArrayList<String> lists) {
        if (lists != null) {
            for (String item : lists) {
                if (item.equals(shopId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onPressBackBtn(View view) {
        finish();
    }
}
