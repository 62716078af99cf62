/*
 * Shows a static about screen: a back arrow that closes it, a fixed block of Chinese text, and
 * three buttons that each open CommonWebActivity with a different web address passed as the "url"
 * extra.
 */
package dys.com.warframe.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;

public class AuthorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);

        ImageView author_back=(ImageView)findViewById(R.id.author_back);
        author_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView speak=(TextView)findViewById(R.id.author_speak);
        // The text is hard-coded in Chinese instead of coming from string resources, so it stays
        // the same whatever the app language. The leading spaces indent each paragraph.
        speak.setText(
                "        安卓端\"WF国际服\"由林小工开发，致力于开发最方便的Warframe移动应用工具，功能优化和更新一直在进行中，该应用永久处于开发阶段，愿广大仓鼠支持！\n\n"+
                        "        另，iOS端由另一位作者负责，双方不干涉各自的进度以及运营方式。\n\n\n        祝你武运昌隆~"
        );

        Button wf_alerting=(Button)findViewById(R.id.wf_alerting);
        wf_alerting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons builds the same kind of intent to CommonWebActivity.
                // The only difference between them is the "url" string.
                Intent intent=new Intent(AuthorActivity.this,CommonWebActivity.class);
                intent.putExtra("url","https://alerts.example");
                startActivity(intent);
            }
        });

        Button wf_love=(Button)findViewById(R.id.wf_love);
        wf_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AuthorActivity.this,CommonWebActivity.class);
                intent.putExtra("url","http://fansite.example");
                startActivity(intent);
            }
        });

        Button wf_cd=(Button)findViewById(R.id.wf_cd);
        wf_cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AuthorActivity.this,CommonWebActivity.class);
                intent.putExtra("url","https://github.com/WFCD");
                startActivity(intent);
            }
        });
    }
}
