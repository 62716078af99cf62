/*
 * Shows a menu screen whose back arrow closes it and whose two tiles each open another screen,
 * DBTableMake1Activity or DBTableMake2Activity, on top of this one. Pressing back on either of
 * those returns here.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;

public class DBTableMakeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbtable_make);
        // finish closes only this screen and returns to whatever started it.
        ImageView back = findViewById(R.id.tablemake_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each tile starts its screen with a plain explicit intent that carries no extras and
        // expects no result.
        RelativeLayout layout1 = findViewById(R.id.dbtable_make_layout1);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DBTableMakeActivity.this,DBTableMake1Activity.class);
                startActivity(intent);
            }
        });
        RelativeLayout layout2 = findViewById(R.id.dbtable_make_layout2);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DBTableMakeActivity.this,DBTableMake2Activity.class);
                startActivity(intent);
            }
        });
    }
}
