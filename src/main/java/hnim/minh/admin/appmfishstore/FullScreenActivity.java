/*
 * Shows one picture across the whole screen: Glide loads the URL passed in the fish_image_url
 * extra into the layout's image view in the background, so the picture appears after onCreate
 * returns.
 */
package hnim.minh.admin.appmfishstore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        ImageView fullScreenImage = findViewById(R.id.fullScreenImage);
        Glide.with(FullScreenActivity.this)
                .load(getIntent().getStringExtra("fish_image_url"))
                .into(fullScreenImage);
    }
}
