/*
 * Lets the user fill in their shop's details and pick an avatar, then returns the details to the
 * calling screen. onCreate binds the views. When the intent carries a named ShopInfo under
 * current_shop, it also copies that shop into the fields and radio groups. The camera and gallery
 * buttons start other activities, and onActivityResult puts the picture they return into the image
 * view. resultOK will not finish while any of the ten values is empty; otherwise it returns them
 * as string extras with RESULT_OK and leaves the avatar in MyShopActivity's static bitmap for the
 * caller to read.
 */
package hnim.minh.admin.appmfishstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import hnim.minh.admin.appmfishstore.helper.AnalyzeImage;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import java.io.IOException;
import java.io.InputStream;

public class EditMyShopActivity extends AppCompatActivity {
    /**
     * Request codes that let onActivityResult tell a camera reply from a gallery reply; they only
     * need to differ from each other.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int CHOOSE_PIC = 1889;

    ImageView imageShop;
    EditText edtName, edtOwnerName, edtOwnerBirth, edtPhone, edtFacebook, edtAddress, edtTime, edtMainFish;
    RadioGroup rgStatus, rgRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_shop);
        // The views must be bound first, because handleIntent writes into them; the other order
        // would reach null fields.
        findViewByIDs();
        handleIntent();
    }

    public void findViewByIDs() {
        imageShop = findViewById(R.id.editShopImage);
        edtName = findViewById(R.id.editShopName);
        edtOwnerName = findViewById(R.id.editShopOwnerName);
        edtOwnerBirth = findViewById(R.id.editShopOwnerBirth);
        edtPhone = findViewById(R.id.editShopPhone);
        edtFacebook = findViewById(R.id.editShopFacebook);
        edtAddress = findViewById(R.id.editShopAddress);
        edtTime = findViewById(R.id.editShopTime);
        edtMainFish = findViewById(R.id.editShopMainFish);

        rgStatus = findViewById(R.id.rgShopStatus);
        rgRange = findViewById(R.id.rgShopRange);
    }

    public void handleIntent() {
        // A shop without a name has not been created yet: its fields stay empty.
        ShopInfo shop = (ShopInfo) getIntent().getSerializableExtra("current_shop");
        // shop is null when the intent has no current_shop extra, as when the screen is started
        // without one.
        if (shop == null || shop.getShopName() == null) return;

        edtName.setText(shop.getShopName());
        edtOwnerName.setText(shop.getShopOwner());
        edtOwnerBirth.setText(shop.getShopOwnerBirthday());
        edtPhone.setText(shop.getShopPhone());
        edtFacebook.setText(shop.getShopFb());
        edtAddress.setText(shop.getShopAddress());
        edtTime.setText(shop.getShopTime());
        edtMainFish.setText(shop.getShopMainFish());
        checkOption(rgStatus, shop.getShopStatus());
        checkOption(rgRange, shop.getShopRange());
        // Picasso fetches the avatar in the background, so the view changes after this method
        // returns; with no URL the view keeps the layout's image.
        if (shop.getShopUrlAvatar() != null) {
            Picasso.with(EditMyShopActivity.this).load(shop.getShopUrlAvatar()).into(imageShop);
        }
    }

    /**
     * Checks each button whose label equals option exactly, so a value with no matching label, or
     * null, checks nothing. Every child of the group must be a RadioButton, or the cast throws.
     */
    public void checkOption(RadioGroup rg, String option) {
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rg.getChildAt(i);
            if (radioButton.getText().toString().equals(option)) radioButton.setChecked(true);
        }
    }

    /**
     * The checked button's text, or "" when none is checked.
     */
    public String checkedOption(RadioGroup rg) {
        if (rg.getCheckedRadioButtonId() == -1) return "";
        // -1 means no button is checked. The id is looked up in the whole activity, so it must be
        // unique in the layout.
        return ((RadioButton) findViewById(rg.getCheckedRadioButtonId())).getText().toString();
    }

    public void chooseImage(View view) {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        startActivityForResult(pickImageIntent, CHOOSE_PIC);
    }

    public void takeImage(View view) {
        // With no output location given, the camera app returns only a small thumbnail, as a
        // Bitmap under the data extra.
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed reply matches neither branch and leaves the current picture.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            imageShop.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
        if (requestCode == CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
            try {
                // The content resolver opens both content: and file: URIs, so a gallery URI need
                // not be a file path.
                final InputStream imageStream = getContentResolver().openInputStream(data.getData());
                // decodeStream gives null for data that is not an image, which clears the view;
                // resultOK then falls back to the placeholder resource.
                imageShop.setImageBitmap(BitmapFactory.decodeStream(imageStream));
                imageStream.close();
            } catch (IOException e) {
                // A URI that cannot be opened only prints the trace and keeps the previous
                // picture.
                e.printStackTrace();
            }
        }
    }

    public void resultOK(View view) {
        // keys and values are parallel: keys[i] is sent with values[i], for example keys[3] with
        // the shop name field, so both arrays must change together.
        String[] keys = {"current_shop_owner_name", "current_shop_phone", "current_shop_owner_birth",
                "current_shop_name", "current_shop_facebook", "current_shop_main_fish",
                "current_shop_time", "current_shop_address", "current_shop_status", "current_shop_range"};
        String[] values = {edtOwnerName.getText().toString(), edtPhone.getText().toString(),
                edtOwnerBirth.getText().toString(), edtName.getText().toString(),
                edtFacebook.getText().toString(), edtMainFish.getText().toString(),
                edtTime.getText().toString(), edtAddress.getText().toString(),
                checkedOption(rgStatus), checkedOption(rgRange)};

        Intent resultIntent = new Intent();
        for (int i = 0; i < keys.length; i++) {
            // The first empty value stops the loop. For example, values[9] is empty when no range
            // button is checked, so the toast shows and the method returns before setResult and
            // finish. The form stays open and the half-filled intent is dropped.
            if (TextUtils.isEmpty(values[i])) {
                Toast.makeText(EditMyShopActivity.this,
                        "Vui lòng điền đầy đủ thông tin", Toast.LENGTH_SHORT).show();
                return;
            }
            resultIntent.putExtra(keys[i], values[i]);
        }

        // The avatar goes to MyShopActivity through its static bitmap, as the fish editors do.
        MyShopActivity.bitmap = AnalyzeImage.convertImageViewToBitmap(imageShop);
        // The bitmap is null when the view holds no bitmap drawable; the caller then receives the
        // placeholder resource instead.
        if (MyShopActivity.bitmap == null) {
            MyShopActivity.bitmap = AnalyzeImage.convertResourceToBitmap(this, R.drawable.no_image);
        }

        // The bitmap is set before finish, so it is in place when the caller's onActivityResult
        // runs.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public void resultCancel(View view) {
        // No result is set, so the caller sees RESULT_CANCELED and MyShopActivity.bitmap is left
        // as it was.
        finish();
    }
}
