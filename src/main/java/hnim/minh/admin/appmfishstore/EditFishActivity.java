/*
 * Edits an existing fish passed in as the "fish_selected" extra, or asks the caller to remove it.
 * The form is prefilled from that Fish. A new camera or gallery picture replaces the preview and
 * changes the ImageView tag from "0" to "Updated", which isChanged uses to tell whether the
 * picture was replaced. resultOK returns the edited fields and the caller-supplied "position"
 * under RESULT_OK, passing the picture through the static MyShopActivity.bitmap field. removeFish
 * returns only the position under RESULT_REMOVE.
 */
package hnim.minh.admin.appmfishstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import hnim.minh.admin.appmfishstore.mclass.Fish;

import java.io.IOException;
import java.io.InputStream;

public class EditFishActivity extends AppCompatActivity {
    private static final int CAMERA_REQUEST = 1888;
    private static final int CHOOSE_PIC = 1889;
    /**
     * A custom result code that sets a remove request apart from RESULT_OK and RESULT_CANCELED for
     * the caller.
     */
    public static int RESULT_REMOVE = 999;

    ImageView imageFish;
    EditText edtName, edtSize, edtPrice;
    RadioGroup radioGroup;

    Fish fishSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fish);
        findViewByIDs();
        handleIntent();
    }

    public void findViewByIDs() {
        imageFish = findViewById(R.id.dialogImageFish);
        edtName = findViewById(R.id.dialogEdtFishName);
        edtSize = findViewById(R.id.dialogEdtFishSize);
        edtPrice = findViewById(R.id.dialogEdtFishPrice);

        radioGroup = findViewById(R.id.rg1);
    }

    public void handleIntent() {
        fishSelected = (Fish) getIntent().getSerializableExtra("fish_selected");

        edtName.setText(fishSelected.getFishName().toString());
        edtSize.setText(fishSelected.getFishSize().toString());
        edtPrice.setText(fishSelected.getFishPrice().toString());
        // Any status other than "Còn hàng" checks the sold-out button.
        radioGroup.check("Còn hàng".equals(fishSelected.getFishStatus()) ? R.id.rbAvailable : R.id.rbSoldOut);
        // Tag "0" marks the preview as the original picture; it is set here, before any image
        // result can arrive, so isChanged sees an untouched image as unchanged.
        imageFish.setTag("0");
        // When the fish has no stored URL, the no_image placeholder is shown.
        if (fishSelected.getFishImage_url() != null) {
            Picasso.with(EditFishActivity.this).load(fishSelected.getFishImage_url()).into(imageFish);
        } else {
            imageFish.setImageResource(R.drawable.no_image);
        }
    }

    public void chooseImage(View view) {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        startActivityForResult(pickImageIntent, CHOOSE_PIC);
    }

    public void takeImage(View view) {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            imageFish.setImageBitmap(picture);
            // Marks the picture as replaced, so saving is allowed even when no text field changed.
            imageFish.setTag("Updated");
        }
        if (requestCode == CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                imageFish.setImageBitmap(selectedImage);
                imageFish.setTag("Updated");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void resultOK(View view) {
        String FishName = edtName.getText().toString();
        String FishPrice = edtPrice.getText().toString();
        String FishSize = edtSize.getText().toString();
        String FishStatus = isFishAvailable(radioGroup);
        // There are three outcomes. If all fields are filled and something changed, RESULT_OK is
        // returned. If nothing changed, the screen just closes and the default RESULT_CANCELED
        // stands. Otherwise a field was cleared, so a toast asks for it and the screen stays open.
        // Example: clearing the price makes it differ from the old price, so isChanged is true but
        // the empty check fails, and the toast is shown.
        if (!TextUtils.isEmpty(FishName)
                && !TextUtils.isEmpty(FishPrice)
                && !TextUtils.isEmpty(FishSize)
                && isChanged(FishName, FishSize, FishPrice, FishStatus)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("fish_name", FishName);
            resultIntent.putExtra("fish_price", FishPrice);
            resultIntent.putExtra("fish_size", FishSize);
            resultIntent.putExtra("fish_status", FishStatus);
            // The position comes from the launching Intent (0 if absent), so the caller knows
            // which list item to update.
            resultIntent.putExtra("position", getIntent().getIntExtra("position", 0));

            // If the ImageView cannot be turned into a Bitmap, the no_image drawable is sent back
            // instead.
            MyShopActivity.bitmap = AnalyzeImage.convertImageViewToBitmap(imageFish);

            if (MyShopActivity.bitmap == null) {
                MyShopActivity.bitmap =
                        AnalyzeImage.convertResourceToBitmap(this, R.drawable.no_image);
            }

            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else if (!isChanged(FishName, FishSize, FishPrice, FishStatus)){
            finish();
        } else {
            Toast.makeText(EditFishActivity.this,
                    "Vui lòng cập nhật đủ thông tin", Toast.LENGTH_SHORT).show();
        }
    }

    public void resultCancel(View view) {
        finish();
    }

    public void removeFish(View view) {
        Intent resultIntent = new Intent();
        // Only the position is sent back with RESULT_REMOVE; no field values are included.
        resultIntent.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_REMOVE, resultIntent);
        finish();
    }

    public String isFishAvailable(RadioGroup rg) {
        String option = "";
        // When no button is checked, or the checked button's text is anything but "Còn hàng", the
        // result is "Tạm hết".
        if (rg.getCheckedRadioButtonId() != -1) {
            RadioButton radioButton = findViewById(rg.getCheckedRadioButtonId());
            if (radioButton.getText().toString().equals("Còn hàng")) {
                option = "Còn hàng";
            } else {
                option = "Tạm hết";
            }
        } else {
            option = "Tạm hết";
        }
        return option;
    }

    public boolean isChanged(String fname, String fsize, String fprice, String fstatus) {
        String oldFName = fishSelected.getFishName();
        String oldFSize = fishSelected.getFishSize();
        String oldFPrice = fishSelected.getFishPrice();
        String oldFStatus = fishSelected.getFishStatus();
        // Compares each submitted value with the loaded Fish; the image counts as changed once its
        // tag is no longer the "0" set in handleIntent. A null old value never equals the new
        // string, so it also counts as a change.
        if (!fname.equals(oldFName) ||
                !fsize.equals(oldFSize) ||
                !fprice.equals(oldFPrice) ||
                imageFish.getTag() != "0" ||
                !fstatus.equals(oldFStatus)) {
            return true;
        }
        return false;
    }
}
