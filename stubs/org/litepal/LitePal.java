package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelTable;

import java.util.List;

/**
 * Replacement for LitePal (org.litepal, not served here): only the members this app calls.
 * Each model class gets its own table in the SQLite database "litepal.db" (see {@link ModelTable});
 * no litepal.xml is read.
 */
public final class LitePal {

    private LitePal() {
    }

    /**
     * 绑定数据库到应用的 Context，须在 Application.onCreate 中先于任何 save()/findAll 调用。
     * 再次以另一个 Context 调用时会重新打开数据库。
     */
    public static void initialize(Context context) {
        ModelTable.open(context);
    }

    /**
     * 读出 modelClass 表中的全部记录（按插入顺序），每行一个新实例；表不存在时先建表，结果为空列表。
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelTable.readAll(modelClass);
    }
}
