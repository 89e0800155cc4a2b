/*
 * Shows a screen of three text views and closes when clicked is called. On Android 8.0 (API 26)
 * and newer, the text in all three views is justified between words.
 */
package hnim.minh.admin.appmfishstore;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

public class MyInfoActivity extends AppCompatActivity {
    TextView tvOne, tvTwo, tvThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvThree = findViewById(R.id.tvThree);

        // setJustificationMode exists only from API 26, so older devices skip these calls and keep
        // the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvOne.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            tvTwo.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            tvThree.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    public void clicked(View view) {
        finish();
    }
}
