package com.elnonex.lazyhero.input.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for the BjWordBean entity: stores the entity values as Java properties in the Java entity.
 */
public final class BjWordBeanCursor extends Cursor<BjWordBean> {

    private static final BjWordBean_.BjWordBeanIdGetter ID_GETTER = BjWordBean_.__ID_GETTER;
    private final static int __ID_word = BjWordBean_.word.id;
    private final static int __ID_hitNum = BjWordBean_.hitNum.id;

    public BjWordBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BjWordBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BjWordBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(BjWordBean entity) {
        String word = entity.getWord();
        // A null word gets property id 0, so ObjectBox leaves the field out of the record instead
        // of writing it.
        int __id1 = word != null ? __ID_word : 0;

        int __id2 = __ID_hitNum;
        int simpleFloat = entity.getHitNum();
        // Slots this entity does not use are passed with id 0 and empty values.
        long id = collect313311(this.cursor, entity.id, 3, __id1, word, 0, null, 0, null, 0, null, __id2, simpleFloat, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The returned id is written back, so a new entity (id 0) carries its assigned id after
        // put.
        entity.id = id;
        return id;
    }

    static final class Factory implements CursorFactory<BjWordBean> {
        @Override
        public Cursor<BjWordBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BjWordBeanCursor(tx, cursor, boxStore);
        }
    }
}
