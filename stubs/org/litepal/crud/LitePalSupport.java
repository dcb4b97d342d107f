package org.litepal.crud;

/**
 * Replacement for LitePal's model base class (org.litepal.crud.LitePalSupport, not served here):
 * only the members this app calls. A subclass is stored in a table named after the class, one
 * column per non-static, non-transient field of a simple type (String, primitives and their boxes).
 */
public abstract class LitePalSupport {

    /** 该对象在表中的行 id，未保存时为 0（transient：不参与 JSON 序列化）。 */
    transient long baseObjId;

    /**
     * 保存本对象：首次调用插入一行，已保存过的对象则更新同一行。
     *
     * @return 成功为 true，写入失败为 false（未调用 LitePal.initialize 时抛 IllegalStateException）
     */
    public boolean save() {
        return ModelTable.save(this);
    }
}
