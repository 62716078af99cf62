/*
 * Reads the whole local table and filters, sorts and pages it in memory, whereas the Bmob SDK
 * sends the query to the Bmob cloud and receives the matching rows from there.
 */
package cn.bmob.v3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.bmob.v3.listener.FindListener;

/**
 * Stand-in for the Bmob SDK's query, answered from the local store (see BmobObject). The table
 * is the one of the FindListener's type argument. Conditions all hold at once; order takes one
 * column, "-" before it for descending; with no limit set every matching row comes back.
 */
public class BmobQuery<T> {
    private final List<Object[]> conditions = new ArrayList<>();
    /**
     * With no limit set, this stub returns every matching row, while the Bmob SDK caps a query at
     * a default page size.
     */
    private int limit = -1;
    private int skip;
    private String order;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        conditions.add(new Object[]{key, true, value});
        return this;
    }

    public BmobQuery<T> addWhereNotEqualTo(String key, Object value) {
        conditions.add(new Object[]{key, false, value});
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        JSONArray rows = BmobObject.readTable(BmobObject.tableOf(type));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (matches(rows.getJSONObject(i))) {
                found.add(rows.getJSONObject(i));
            }
        }
        if (order != null) {
            final boolean descending = order.startsWith("-");
            final String key = descending ? order.substring(1) : order;
            if (descending) {
                // rows that tie keep the newest first
                Collections.reverse(found);
            }
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int c = compareValues(a.get(key), b.get(key));
                    return descending ? -c : c;
                }
            });
        }
        final List<T> result = new ArrayList<>();
        for (int i = skip; i < found.size() && (limit < 0 || result.size() < limit); i++) {
            result.add(BmobObject.fromRow(type, found.get(i)));
        }
        BmobObject.post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, null);
            }
        });
    }

    private boolean matches(JSONObject row) {
        for (Object[] condition : conditions) {
            Object value = JSON.toJSON(condition[2]);
            Object stored = row.get(condition[0]);
            boolean equal = stored instanceof Number && value instanceof Number
                    ? compareValues(stored, value) == 0
                    : stored == null ? value == null : stored.equals(value);
            if (equal != (Boolean) condition[1]) {
                return false;
            }
        }
        return true;
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        return a.toString().compareTo(b.toString());
    }
}
