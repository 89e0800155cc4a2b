/*
 * Lets the user pick one of two image options and stores the choice as the boolean "NoImage" in
 * the private "settings" preferences. The two check boxes work as a pair: checking one unchecks
 * the other, though unchecking one leaves both clear. onCreate shows the saved choice, and
 * clickedOK saves the current choice and closes the screen.
 */
package hnim.minh.admin.appmfishstore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

public class SettingsActivity extends AppCompatActivity {
    CheckBox checkBoxNoImage, checkBoxGoodImage;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        checkBoxNoImage = findViewById(R.id.noImage);
        checkBoxGoodImage = findViewById(R.id.goodImage);

        // These listeners are set before the saved state is applied below, so those setChecked
        // calls run them too. The result is the same, because each branch ends with exactly one
        // box checked.
        checkBoxGoodImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxNoImage.setChecked(false);
                }
            }
        });
        checkBoxNoImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxGoodImage.setChecked(false);
                }
            }
        });

        sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        // One editor is taken here and applied only in clickedOK, so leaving the screen any other
        // way saves nothing.
        editor = sharedPreferences.edit();

        // A missing key reads as true, so until a choice is first saved, the "NoImage" box is the
        // one checked.
        if (sharedPreferences.getBoolean("NoImage", true)) {
            checkBoxNoImage.setChecked(true);
            checkBoxGoodImage.setChecked(false);
        } else {
            checkBoxGoodImage.setChecked(true);
            checkBoxNoImage.setChecked(false);
        }
    }

    public void clickedOK(View view) {
        // With neither box checked, a toast shows, nothing is saved and the screen stays open so
        // that the user can choose.
        if (!checkBoxNoImage.isChecked() && !checkBoxGoodImage.isChecked()) {
            Toast.makeText(this, "Vui lòng chọn 1 cấu hình!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (checkBoxNoImage.isChecked())
                editor.putBoolean("NoImage", true);
            else if (checkBoxGoodImage.isChecked())
                editor.putBoolean("NoImage", false);
        }

        // apply writes the preferences in the background, so finish does not wait for the disk
        // write.
        editor.apply();
        finish();
    }
}
