/*
 * Keeps each table as a JSON file in the app's files folder and makes the objectId a random
 * 10-character id on the device, whereas the Bmob SDK sends saves, updates and deletes to the Bmob
 * cloud, which assigns the ids.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for the Bmob SDK's stored object, kept in a local store on this device (no network).
 * A table is named by the class's simple name (a BmobUser subclass uses "_User") and lives in
 * files/bmob/TABLE.json as a JSON array of rows; a row holds the object's non-null fields by
 * name (across its class hierarchy) plus objectId, createdAt and updatedAt
 * ("yyyy-MM-dd HH:mm:ss"). Callbacks come on the main thread.
 */
public class BmobObject {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The row is written before this returns and only the callback is posted; the Bmob SDK instead
     * calls back after its network request completes.
     */
    public void save(SaveListener<String> listener) {
        insert();
        done(listener, objectId, null);
    }

    /** Writes only the non-null fields of this object into the row objectId. */
    public void update(String objectId, UpdateListener listener) {
        String table = tableOf(getClass());
        JSONArray rows = readTable(table);
        JSONObject row = find(rows, "objectId", objectId);
        if (row == null) {
            done(listener, notFound(objectId));
            return;
        }
        row.putAll(toRow(this));
        row.put("updatedAt", now());
        writeTable(table, rows);
        done(listener, null);
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    public void delete(UpdateListener listener) {
        String table = tableOf(getClass());
        JSONArray rows = readTable(table);
        JSONObject row = find(rows, "objectId", objectId);
        if (row == null) {
            done(listener, notFound(objectId));
            return;
        }
        rows.remove(row);
        writeTable(table, rows);
        done(listener, null);
    }

    /** Adds this object as a new row and gives it its id and dates. */
    JSONObject insert() {
        String table = tableOf(getClass());
        JSONArray rows = readTable(table);
        JSONObject row = toRow(this);
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        createdAt = now();
        updatedAt = createdAt;
        row.put("objectId", objectId);
        row.put("createdAt", createdAt);
        row.put("updatedAt", updatedAt);
        rows.add(row);
        writeTable(table, rows);
        return row;
    }

    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    static JSONArray readTable(String table) {
        File file = tableFile(table);
        if (!file.exists()) {
            return new JSONArray();
        }
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return JSON.parseArray(new String(data, "UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void writeTable(String table, JSONArray rows) {
        try (FileOutputStream out = new FileOutputStream(tableFile(table))) {
            out.write(rows.toJSONString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static File tableFile(String table) {
        File dir = new File(Bmob.getContext().getFilesDir(), "bmob");
        dir.mkdirs();
        return new File(dir, table + ".json");
    }

    static JSONObject find(JSONArray rows, String key, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    static JSONObject toRow(BmobObject object) {
        JSONObject row = new JSONObject();
        try {
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                if (value != null) {
                    row.put(field.getName(), JSON.toJSON(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return row;
    }

    /** Builds an object of type from a row; a user's password is never read back. */
    static <T> T fromRow(Class<T> type, JSONObject row) {
        try {
            T object = type.newInstance();
            for (Field field : fields(type)) {
                String name = field.getName();
                if (row.containsKey(name) && !name.equals("password")) {
                    field.set(object, TypeUtils.cast(row.get(name), field.getGenericType(),
                            ParserConfig.getGlobalInstance()));
                }
            }
            BmobObject bmobObject = (BmobObject) object;
            bmobObject.objectId = row.getString("objectId");
            bmobObject.createdAt = row.getString("createdAt");
            bmobObject.updatedAt = row.getString("updatedAt");
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The stored fields: instance fields of the classes between type and BmobObject. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != BmobObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static BmobException notFound(String objectId) {
        return new BmobException("object not found for " + objectId + ".");
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void done(final UpdateListener listener, final BmobException e) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.done(e);
            }
        });
    }

    static <T> void done(final SaveListener<T> listener, final T result, final BmobException e) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, e);
            }
        });
    }
}
