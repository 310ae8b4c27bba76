/*
 * ObjectBox cursor for KnowledgeDbBean rows. A nested factory builds it for a transaction, and
 * getId reads the id through the shared id getter. put hands the two string fields to the native
 * store and copies the returned id back onto the entity.
 */
package com.elnonex.lazyhero.ui.knowledge.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class KnowledgeDbBeanCursor extends Cursor<KnowledgeDbBean> {
    static final class Factory implements CursorFactory<KnowledgeDbBean> {
        @Override
        public Cursor<KnowledgeDbBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new KnowledgeDbBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final KnowledgeDbBean_.KnowledgeDbBeanIdGetter ID_GETTER = KnowledgeDbBean_.__ID_GETTER;

    private static final int __ID_knowId = KnowledgeDbBean_.knowId.id;
    private static final int __ID_content = KnowledgeDbBean_.content.id;

    public KnowledgeDbBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, KnowledgeDbBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(KnowledgeDbBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(KnowledgeDbBean entity) {
        String knowId = entity.getKnowId();
        // A null string passes 0 in place of its property id, which marks that slot as unused so
        // no value is written for it.
        int __id1 = knowId != null ? __ID_knowId : 0;
        String content = entity.getContent();
        int __id2 = content != null ? __ID_content : 0;
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, knowId, __id2, content, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the assigned id back makes a later put of the same object update its row rather
        // than insert another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
