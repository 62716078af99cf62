/*
 * Builds the settings page. A radio group reflects the stored platform and, on each change, writes
 * the new choice to "platType" and then broadcasts it with the choice as an extra. A button
 * toggles between opening the login screen and logging out. loadUser keeps the user label and the
 * button text in step with the current Bmob user. Three rows each open their own activity through
 * open.
 */
package dys.com.warframe.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.user.UserLoginActivity;
import dys.com.warframe.utils.WFUtil;

/**
 * 我的: the platform choice (stored in "platType" and broadcast to the pages that show world
 * state), the login state, and the entries to the author, reward and drop screens.
 */
public class SetFragment extends Fragment {
    /**
     * Kept after onCreateView so that open can find the clickable rows in it.
     */
    private View view;
    private TextView set_user;
    private Button set_login;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.set_fragment, container, false);

        RadioGroup set_platform = (RadioGroup) view.findViewById(R.id.set_platform);
        String platform = WFUtil.getPlatform(getContext());
        // Maps the stored text to a button. Any value other than "ps4", "xbox" or "ns" checks PC,
        // which is also the default.
        set_platform.check(platform.equals("ps4") ? R.id.set_platform_ps4 : platform.equals("xbox") ? R.id.set_platform_xbox
                : platform.equals("ns") ? R.id.set_platform_ns : R.id.set_platform_pc);
        set_platform.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reverse of the mapping above. Any id other than the three named ones gives
                // "pc".
                String platform = checkedId == R.id.set_platform_ps4 ? "ps4" : checkedId == R.id.set_platform_xbox ? "xbox"
                        : checkedId == R.id.set_platform_ns ? "ns" : "pc";
                // commit writes to disk synchronously, so the value is saved before the broadcast
                // goes out. A receiver that reads getPlatform then sees the new choice.
                getActivity().getSharedPreferences("platType", 0).edit().putString("platform", platform).commit();
                Intent intent = new Intent("dys.com.wareframe.PLATFORM");
                intent.putExtra("platform", platform);
                getActivity().sendBroadcast(intent);
            }
        });

        set_user = (TextView) view.findViewById(R.id.set_user);
        set_login = (Button) view.findViewById(R.id.set_login);
        set_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button logs in or logs out, depending on whether a current user exists.
                if (BmobUser.getCurrentUser(MyUser.class) == null) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    BmobUser.logOut();
                    // Logging out stays on this page, so onResume will not run. The labels have to
                    // be refreshed here.
                    loadUser();
                }
            }
        });

        open(R.id.set_author, AuthorActivity.class);
        open(R.id.set_reward, RewardAuthorActivity.class);
        open(R.id.set_drop, SetDropHomeActivity.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels when the page comes back, for example after the login screen
        // closes.
        loadUser();
    }

    private void loadUser() {
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        // 未登录 means not logged in. The button reads 登录 (log in) or 退出登录 (log out).
        set_user.setText(user == null ? "未登录" : user.getUsername());
        set_login.setText(user == null ? "登录" : "退出登录");
    }

    /**
     * Takes the target class as final so that the anonymous listener can use it when clicked.
     */
    private void open(int id, final Class<?> activity) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), activity));
            }
        });
    }
}
