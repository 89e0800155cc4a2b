/*
 * Lets the user enter a new fish's name, price and size, choose a stock status, and set a picture
 * from the gallery or the camera, then hands everything back to the activity that started it.
 * Picker and camera results come back through onActivityResult, which only updates the preview
 * ImageView. resultOK checks the three text fields and puts them and the status into the result
 * Intent. It passes the picture separately through the static MyShopActivity.bitmap field, so the
 * caller has to read that field when it gets RESULT_OK.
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

import hnim.minh.admin.appmfishstore.helper.AnalyzeImage;

import java.io.IOException;
import java.io.InputStream;

public class AddFishActivity extends AppCompatActivity{
    /**
     * Request codes let onActivityResult tell a camera capture from a gallery pick; both only
     * replace the preview image.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int CHOOSE_PIC = 1889;

    ImageView dialogImageFish;

    EditText edtName, edtPrice, edtSize;

    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fish);
        findViewByIDs();
    }

    public void findViewByIDs(){

        dialogImageFish = findViewById(R.id.dialogImageFish);

        edtName = findViewById(R.id.dialogEdtFishName);
        edtSize = findViewById(R.id.dialogEdtFishSize);
        edtPrice = findViewById(R.id.dialogEdtFishPrice);

        radioGroup = findViewById(R.id.rg1);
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
        // With no output URI, the camera app returns only a small thumbnail Bitmap in the "data"
        // extra, and that thumbnail is shown as it is.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            dialogImageFish.setImageBitmap(picture);
        }
        if (requestCode == CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                // The gallery result is a content Uri, so the image is decoded from a
                // ContentResolver stream; on IOException the stack trace is printed and the
                // preview keeps its previous image.
                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                dialogImageFish.setImageBitmap(selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String isFishAvailable(RadioGroup rg) {
        String option = "";
        // When no button is checked (id -1) the result is "Tạm hết", and so is any checked button
        // whose text is not exactly "Còn hàng".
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

    public void resultOK(View view) {
        // Only the three text fields are required, because the status always has a value; an empty
        // field is the only way to get the toast and stay on this screen.
        if (!TextUtils.isEmpty(edtName.getText().toString())
                && !TextUtils.isEmpty(edtPrice.getText().toString())
                && !TextUtils.isEmpty(edtSize.getText().toString()) ) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("fish_name", edtName.getText().toString());
            resultIntent.putExtra("fish_price", edtPrice.getText().toString());
            resultIntent.putExtra("fish_size", edtSize.getText().toString());
            resultIntent.putExtra("fish_status", isFishAvailable(radioGroup));

            // The picture goes back through this static field, not through the Intent; when the
            // ImageView cannot be converted, the no_image drawable is used instead.
            MyShopActivity.bitmap = AnalyzeImage.convertImageViewToBitmap(dialogImageFish);

            if (MyShopActivity.bitmap == null) {
                MyShopActivity.bitmap =
                        AnalyzeImage.convertResourceToBitmap(this, R.drawable.no_image);
            }

            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            Toast.makeText(AddFishActivity.this,
                    "Vui lòng điền đầy đủ thông tin",Toast.LENGTH_SHORT).show();
        }
    }

    public void resultCancel(View view) {
        finish();
    }
}
