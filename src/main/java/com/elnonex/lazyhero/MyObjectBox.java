/*
 * Builds the ObjectBox model bytes for two entities and returns a BoxStoreBuilder that registers
 * their entity infos, ready to build the store.
 */
package com.elnonex.lazyhero;

import com.elnonex.lazyhero.input.bean.BjWordBean_;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeDbBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The ObjectBox model of the app's two entities, as the ObjectBox processor would generate it
 * next to BjWordBean_ and KnowledgeDbBean_ (the processor is not run in this build).
 */
public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BjWordBean_.__INSTANCE);
        builder.entity(KnowledgeDbBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid must match the highest entity declared below, KnowledgeDbBean
        // (2, 2002).
        modelBuilder.lastEntityId(2, 2002L);
        // Zero ids: the model declares no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        EntityBuilder entityBuilder = modelBuilder.entity("BjWordBean");
        // lastPropertyId must name the entity's highest property id, here hitNum (3, 1103).
        entityBuilder.id(1, 1001L).lastPropertyId(3, 1103L);
        // Objects are made through the no-arg constructor, and their fields are set afterwards.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 1101L).flags(PropertyFlags.ID);
        entityBuilder.property("word", PropertyType.String).id(2, 1102L);
        entityBuilder.property("hitNum", PropertyType.Int).id(3, 1103L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("KnowledgeDbBean");
        // Property ids here run 1, 3, 4, so lastPropertyId names 4, the highest.
        entityBuilder.id(2, 2002L).lastPropertyId(4, 2204L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2201L).flags(PropertyFlags.ID);
        entityBuilder.property("knowId", PropertyType.String).id(4, 2204L);
        entityBuilder.property("content", PropertyType.String).id(3, 2203L);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
