/*
 * Stand-in for ObjectBox's native library, for machines for which the registry serves none (Arm):
 * Robolectric shadows that keep each store's objects in memory, with only what the app and its
 * tests call (put, remove, count, and queries by equal / contains / endsWith ordered by a property).
 * ObjectBoxTestRunner uses it only where the native library does not load.
 */
package com.elnonex.lazyhero;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Holds no state; each store's kept objects live in ShadowBoxStore, and Box, QueryBuilder and
 * Query reach them through Shadow.extract on the real objects they wrap.
 */
public final class InMemoryObjectBox {
    private InMemoryObjectBox() {
    }

    /**
     * ObjectBoxTestRunner.getExtraShadows appends these after its own shadows only when
     * NativeLibraryLoader fails to load, and in that case it also instruments io.objectbox. so
     * that these shadows can take effect.
     */
    static final Class<?>[] SHADOWS = {
            ShadowNativeLibraryLoader.class, ShadowBoxStore.class, ShadowBox.class, ShadowQueryBuilder.class, ShadowQuery.class};

    /** Nothing to load. */
    @Implements(className = "io.objectbox.internal.NativeLibraryLoader")
    public static class ShadowNativeLibraryLoader {
        /**
         * An empty static initializer replaces the class's own, so initialising the loader class
         * runs none of its code.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /** A store: for each entity class, its objects' property values by id. */
    @Implements(BoxStore.class)
    public static class ShadowBoxStore {
        /**
         * Keyed by entity class; a TreeMap keeps ids ascending, so put can take lastKey() for the
         * next id and an unordered query reads objects in id order.
         */
        final Map<Class<?>, TreeMap<Long, Map<String, Object>>> objects = new HashMap<>();

        /**
         * No native store is created; none of these shadows reads the handle.
         */
        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
            return 1;
        }

        /**
         * Synchronized so that two boxes of one class asking at once get the same map; callers
         * then lock that map itself while reading or writing it.
         */
        synchronized TreeMap<Long, Map<String, Object>> objectsOf(Class<?> entityClass) {
            return objects.computeIfAbsent(entityClass, c -> new TreeMap<>());
        }
    }

    @Implements(Box.class)
    public static class ShadowBox {
        @RealObject
        private Box<Object> box;

        /**
         * Going through the store's shadow means every Box of the same class on the same store
         * sees one shared map.
         */
        private TreeMap<Long, Map<String, Object>> objects() {
            return ((ShadowBoxStore) Shadow.extract(box.getStore())).objectsOf(box.getEntityClass());
        }

        /** The store's entity info (ObjectBox reads it in a transaction). */
        @Implementation
        protected EntityInfo<Object> getEntityInfo() {
            // Put and remove depend on this for the id getter and the property list.
            return ReflectionHelpers.callInstanceMethod(box.getStore(), "getEntityInfo",
                    ClassParameter.from(Class.class, box.getEntityClass()));
        }

        /** Gives a new object the next id, as ObjectBox does, and keeps a copy of its values. */
        @Implementation
        protected long put(Object entity) {
            TreeMap<Long, Map<String, Object>> objects = objects();
            synchronized (objects) {
                long id = box.getEntityInfo().getIdGetter().getId(entity);
                if (id == 0) {
                    // Id 0 marks a new object, which gets the highest kept id plus one: with ids
                    // 1, 2 and 5 kept it gets 6, and in an empty map it gets 1. A nonzero id
                    // replaces the values kept under that id.
                    id = objects.isEmpty() ? 1 : objects.lastKey() + 1;
                }
                Map<String, Object> values = new HashMap<>();
                for (Property<?> property : box.getEntityInfo().getAllProperties()) {
                    if (property.isId) {
                        // The id is written into the entity before its fields are read, so the
                        // kept id value matches the map key and the caller's object carries its
                        // new id.
                        ReflectionHelpers.setField(entity, property.name, id);
                    }
                    // Each property name is used as a field name, so reading fails for a property
                    // whose field has a different name.
                    values.put(property.name, ReflectionHelpers.getField(entity, property.name));
                }
                objects.put(id, values);
                return id;
            }
        }

        @Implementation
        protected void put(Collection<Object> entities) {
            // Each entity goes through the single put in collection order, so ids rise in that
            // order.
            for (Object entity : entities) {
                put(entity);
            }
        }

        @Implementation
        protected boolean remove(Object entity) {
            TreeMap<Long, Map<String, Object>> objects = objects();
            synchronized (objects) {
                // Returns false when no object is kept under the entity's id, which includes a new
                // entity with id 0.
                return objects.remove(box.getEntityInfo().getIdGetter().getId(entity)) != null;
            }
        }

        @Implementation
        protected long count() {
            return objects().size();
        }

        @Implementation
        protected long count(long maxCount) {
            long count = count();
            // A maxCount of zero or less means no limit: with 7 kept, maxCount 5 gives 5 and
            // maxCount 0 gives 7.
            return maxCount > 0 ? Math.min(count, maxCount) : count;
        }

        /** New objects from the kept values, as ObjectBox reads them. */
        List<Object> read(Predicate<Map<String, Object>> condition, Comparator<Map<String, Object>> order) {
            List<Map<String, Object>> found = new ArrayList<>();
            TreeMap<Long, Map<String, Object>> objects = objects();
            synchronized (objects) {
                for (Map<String, Object> values : objects.values()) {
                    if (condition.test(values)) {
                        found.add(values);
                    }
                }
            }
            // Without an order the matches stay in ascending id order; List.sort is stable, so
            // equal keys also keep id order.
            if (order != null) {
                found.sort(order);
            }
            List<Object> entities = new ArrayList<>();
            for (Map<String, Object> values : found) {
                // Every call builds fresh objects through the no-argument constructor, so changes
                // to a returned object reach the store only through another put; the field values
                // themselves are set as kept, not cloned.
                Object entity = ReflectionHelpers.callConstructor(box.getEntityClass());
                for (Map.Entry<String, Object> value : values.entrySet()) {
                    ReflectionHelpers.setField(entity, value.getKey(), value.getValue());
                }
                entities.add(entity);
            }
            return entities;
        }
    }

    /** Collects the conditions (all must hold, strings compared without case) and the order. */
    @Implements(QueryBuilder.class)
    public static class ShadowQueryBuilder {
        @RealObject
        private QueryBuilder<Object> builder;
        /**
         * Starts by accepting every object; each condition method ANDs one more test onto it.
         */
        private Predicate<Map<String, Object>> condition = values -> true;
        /**
         * Null means find leaves results in id order.
         */
        private Comparator<Map<String, Object>> order;

        @Implementation
        protected long nativeCreate(long storeHandle, String entityName) {
            return 1;
        }

        private QueryBuilder<Object> where(Property<?> property, Predicate<String> test) {
            Predicate<Map<String, Object>> before = condition;
            // The previous predicate is captured in a local so the lambda does not read the field
            // it replaces. A missing value never matches; others are compared through toString()
            // lowercased with Locale.ROOT, so a kept "Photo" matches equal(property, "PHOTO").
            condition = values -> before.test(values) && values.get(property.name) != null
                    && test.test(values.get(property.name).toString().toLowerCase(Locale.ROOT));
            return builder;
        }

        @Implementation
        protected QueryBuilder<Object> equal(Property<?> property, String value) {
            // The argument is lowercased inside the test, so a null value throws when the query
            // runs, not here.
            return where(property, s -> s.equals(value.toLowerCase(Locale.ROOT)));
        }

        @Implementation
        protected QueryBuilder<Object> contains(Property<?> property, String value) {
            return where(property, s -> s.contains(value.toLowerCase(Locale.ROOT)));
        }

        @Implementation
        protected QueryBuilder<Object> endsWith(Property<?> property, String value) {
            // For example endsWith(property, ".PNG") matches a kept "a.png".
            return where(property, s -> s.endsWith(value.toLowerCase(Locale.ROOT)));
        }

        @Implementation
        @SuppressWarnings("unchecked")
        protected QueryBuilder<Object> orderDesc(Property<?> property) {
            Comparator<Map<String, Object>> ascending =
                    Comparator.comparing(values -> (Comparable<Object>) values.get(property.name));
            // Replaces any earlier order, so only the last orderDesc counts; kept values 3, 1, 2
            // come back as 3, 2, 1.
            order = ascending.reversed();
            return builder;
        }

        @Implementation
        protected Query<Object> build() {
            Box<?> box = ReflectionHelpers.getField(builder, "box");
            Query<Object> query = ReflectionHelpers.callConstructor(Query.class,
                    ClassParameter.from(Box.class, box), ClassParameter.from(long.class, 1L),
                    ClassParameter.from(List.class, null), ClassParameter.from(QueryFilter.class, null),
                    ClassParameter.from(Comparator.class, null));
            ShadowQuery shadow = Shadow.extract(query);
            shadow.box = Shadow.extract(box);
            // The predicate and comparator are handed over by reference, and later builder calls
            // assign new ones, so this query keeps the conditions it was built with.
            shadow.condition = condition;
            shadow.order = order;
            return query;
        }
    }

    @Implements(Query.class)
    public static class ShadowQuery {
        /**
         * Set only by ShadowQueryBuilder.build.
         */
        ShadowBox box;
        Predicate<Map<String, Object>> condition;
        Comparator<Map<String, Object>> order;

        @Implementation
        protected List<Object> find() {
            // Reads the store on every call, so results follow puts and removes made after the
            // query was built.
            return box.read(condition, order);
        }

        @Implementation
        protected List<Object> find(long offset, long limit) {
            List<Object> all = find();
            int from = (int) Math.min(offset, all.size());
            // An offset past the end gives an empty list and a limit of zero or less means the
            // rest: with 10 matches, offset 8 and limit 5 give items 8 and 9.
            int to = limit > 0 ? (int) Math.min(from + limit, all.size()) : all.size();
            return new ArrayList<>(all.subList(from, to));
        }

        @Implementation
        protected Object findFirst() {
            List<Object> all = find();
            // The first match is the highest by the order if one was set, otherwise the lowest id.
            return all.isEmpty() ? null : all.get(0);
        }
    }
}
