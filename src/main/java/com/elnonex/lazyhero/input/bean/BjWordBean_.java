/*
 * Describes the BjWordBean entity to ObjectBox: its names, entity id, class, the three properties
 * id, word and hitNum, how to read an object's id and how to create its cursor. Every value is a
 * static built once at class load, and each EntityInfo getter returns that same object, so queries
 * and the store share one set of Property instances. The cursor takes the property ids of word and
 * hitNum from here when writing an entity and reads ids through the id getter.
 */
package com.elnonex.lazyhero.input.bean;

import io.objectbox.EntityInfo;

/**
 * Properties for the BjWordBean entity.
 * Can be used for QueryBuilder and for referencing DB names.
 */
public final class BjWordBean_ implements EntityInfo<BjWordBean> {

    public static final String __ENTITY_NAME = "BjWordBean";

    public static final String __DB_NAME = "BjWordBean";

    public static final int __ENTITY_ID = 1;

    public static final Class<BjWordBean> __ENTITY_CLASS = BjWordBean.class;

    public static final io.objectbox.internal.CursorFactory<BjWordBean> __CURSOR_FACTORY = new BjWordBeanCursor.Factory();

    static final BjWordBeanIdGetter __ID_GETTER = new BjWordBeanIdGetter();

    /**
     * Must stay above the Property fields, since static fields initialize in text order and each
     * Property receives this instance; moved lower, they would get null.
     */
    public final static BjWordBean_ __INSTANCE = new BjWordBean_();

    /**
     * Ordinal 0 and property id 1; the true flag marks this as the id property.
     */
    public final static io.objectbox.Property<BjWordBean> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * word and hitNum take ordinals 1 and 2 and property ids 2 and 3; the cursor reads these ids
     * when it writes each field.
     */
    public final static io.objectbox.Property<BjWordBean> word = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "word");
    public final static io.objectbox.Property<BjWordBean> hitNum = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "hitNum");

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<BjWordBean>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            word,
            hitNum
    };

    public final static io.objectbox.Property<BjWordBean> __ID_PROPERTY = id;

    @Override
    public Class<BjWordBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public io.objectbox.Property<BjWordBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<BjWordBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<BjWordBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<BjWordBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the entity's id field directly, the same field the cursor writes back after each put.
     */
    static final class BjWordBeanIdGetter implements io.objectbox.internal.IdGetter<BjWordBean> {

        @Override
        public long getId(BjWordBean object) {
            return object.id;
        }
    }

}
