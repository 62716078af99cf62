/*
 * Displays a static information screen whose single tappable layout closes the activity, returning
 * to whichever screen started it.
 */
package dys.com.warframe.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;

public class UserNoCodeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_no_code);

        LinearLayout know = findViewById(R.id.no_code_know);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
