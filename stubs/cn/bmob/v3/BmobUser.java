package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for the Bmob SDK's user (sign-in), kept in the local "_User" table (see BmobObject).
 * The signed-in user's objectId is kept in the SharedPreferences "bmob", so it lasts across
 * restarts; getCurrentUser reads that user's row as it is now. No mail is sent.
 */
public class BmobUser extends BmobObject {
    private static final String TABLE = "_User";

    private String username;
    private String password;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** Adds this user (the username must be free) and signs it in. */
    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        if (find(readTable(TABLE), "username", username) != null) {
            done(listener, null, new BmobException("username '" + username + "' already taken."));
            return;
        }
        JSONObject row = insert();
        setCurrent(getObjectId());
        done(listener, (T) fromRow(getClass(), row), null);
    }

    /** Signs in with this object's username and password. */
    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        JSONObject row = find(readTable(TABLE), "username", username);
        if (row == null || password == null || !password.equals(row.getString("password"))) {
            done(listener, null, new BmobException("username or password incorrect."));
            return;
        }
        setCurrent(row.getString("objectId"));
        done(listener, (T) fromRow(getClass(), row), null);
    }

    public static <T> T getCurrentUser(Class<T> userClass) {
        String id = prefs().getString("currentUser", null);
        JSONObject row = id == null ? null : find(readTable(TABLE), "objectId", id);
        return row == null ? null : fromRow(userClass, row);
    }

    public static void logOut() {
        prefs().edit().remove("currentUser").apply();
    }

    /** Succeeds when a user has this email (the mail itself is not sent). */
    public static void resetPasswordByEmail(String email, UpdateListener listener) {
        if (find(readTable(TABLE), "email", email) == null) {
            done(listener, new BmobException("no user found with email '" + email + "'."));
        } else {
            done(listener, null);
        }
    }

    public static void updateCurrentUserPassword(String oldPwd, String newPwd, UpdateListener listener) {
        String id = prefs().getString("currentUser", null);
        JSONArray rows = readTable(TABLE);
        JSONObject row = id == null ? null : find(rows, "objectId", id);
        if (row == null) {
            done(listener, new BmobException("no user signed in."));
        } else if (oldPwd == null || !oldPwd.equals(row.getString("password"))) {
            done(listener, new BmobException("old password incorrect."));
        } else {
            row.put("password", newPwd);
            row.put("updatedAt", now());
            writeTable(TABLE, rows);
            done(listener, null);
        }
    }

    private static void setCurrent(String objectId) {
        prefs().edit().putString("currentUser", objectId).apply();
    }

    private static SharedPreferences prefs() {
        return Bmob.getContext().getSharedPreferences("bmob", Context.MODE_PRIVATE);
    }
}
