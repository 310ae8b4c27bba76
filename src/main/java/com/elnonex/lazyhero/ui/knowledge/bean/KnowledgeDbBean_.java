/*
 * Static metadata that describes the KnowledgeDbBean entity to ObjectBox: its names, entity id 2,
 * the three properties id, knowId and content, the cursor factory and the id getter. Each
 * interface method just returns one of these constants. KnowledgeDbBeanCursor reads its property
 * ids and id getter from here, so these values must stay in step with the store's model.
 */
package com.elnonex.lazyhero.ui.knowledge.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class KnowledgeDbBean_ implements EntityInfo<KnowledgeDbBean> {

    public static final String __DB_NAME = "KnowledgeDbBean";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "KnowledgeDbBean";

    public static final Class<KnowledgeDbBean> __ENTITY_CLASS = KnowledgeDbBean.class;

    public static final CursorFactory<KnowledgeDbBean> __CURSOR_FACTORY = new KnowledgeDbBeanCursor.Factory();

    static final KnowledgeDbBeanIdGetter __ID_GETTER = new KnowledgeDbBeanIdGetter();

    public static final KnowledgeDbBean_ __INSTANCE = new KnowledgeDbBean_();

    /**
     * The id property has ordinal 0 and property id 1, and is flagged as the entity's id field.
     */
    public static final Property<KnowledgeDbBean> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal and property id differ here (1 and 4), so the cursor must use .id, not the ordinal,
     * when writing knowId.
     */
    public static final Property<KnowledgeDbBean> knowId =
            new Property<>(__INSTANCE, 1, 4, String.class, "knowId");
    public static final Property<KnowledgeDbBean> content =
            new Property<>(__INSTANCE, 2, 3, String.class, "content");

    /**
     * Ordered by ordinal; getAllProperties returns this same static array on every call.
     */
    public static final Property<KnowledgeDbBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            knowId,
            content
    };
    public static final Property<KnowledgeDbBean> __ID_PROPERTY = id;

    @Override
    public Class<KnowledgeDbBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Return the ID property.
     */
    @Override
    public Property<KnowledgeDbBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Return all properties.
     */
    @Override
    public Property<KnowledgeDbBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<KnowledgeDbBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<KnowledgeDbBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id straight from the entity; KnowledgeDbBeanCursor.getId delegates here.
     */
    static final class KnowledgeDbBeanIdGetter implements IdGetter<KnowledgeDbBean> {
        @Override
        public long getId(KnowledgeDbBean object) {
            return object.getId();
        }
    }
}
