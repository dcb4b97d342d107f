/*
 * Reads and writes single values in the app's private share_data preferences file. put picks the
 * typed editor method from the value's runtime type and saves with apply. get reads the raw stored
 * object and returns it as the default's type, converting through its string form when the stored
 * type differs.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：按默认值的类型存取（String、Boolean、Integer、Long、Float），
 * 登录信息、设备标识等都经这里保存。
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按 object 的类型选择写入方法；其他类型按 toString 保存，null 会删除这个键。
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as a string: a Double 1.5 becomes "1.5" and reads back as a
            // String unless a converting default is given.
            editor.putString(key, object.toString());
        }
        // apply writes to disk in the background. The in-memory map is updated at once, so a get
        // right after still sees the value.
        editor.apply();
    }

    /**
     * 读取数据，返回值的类型与 defaultObject 相同；没有这个键时返回 defaultObject。
     * 存入的类型与默认值不同（例如存了 Integer、按 String 读）时会转换，不会抛 ClassCastException。
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // getAll exposes the stored object as is, so its type can be checked without a typed
        // getter that would throw on a mismatch.
        Object value = getSp(context).getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        // A null default, or a stored value already of the default's class, is returned exactly as
        // stored.
        if (defaultObject == null || defaultObject.getClass().isInstance(value)) {
            return value;
        }
        try {
            if (defaultObject instanceof String) {
                return value.toString();
            } else if (defaultObject instanceof Boolean) {
                // parseBoolean is true only for "true", ignoring case, so a stored Integer 1 read
                // with a Boolean default gives false.
                return Boolean.parseBoolean(value.toString());
            } else if (defaultObject instanceof Integer) {
                // Example: a stored String "42" with default 0 returns Integer 42. A stored "abc"
                // throws NumberFormatException and falls through to the default.
                return Integer.parseInt(value.toString());
            } else if (defaultObject instanceof Long) {
                return Long.parseLong(value.toString());
            } else if (defaultObject instanceof Float) {
                return Float.parseFloat(value.toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached after a failed parse, or when the default is of a type not listed above.
        return defaultObject;
    }

    /**
     * 移除某个键
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
