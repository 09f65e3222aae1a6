/*
 * Stand-in for Firebase Firestore's Query, computed over the in-process store of
 * FirebaseFirestore. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A query over the documents directly in one collection: equality and less-than filters,
 * orderings and a limit, each call giving a new Query. As in Firestore, a filter or an ordering
 * on a field leaves out documents without that field, numbers compare only with numbers and
 * strings with strings, documents with equal sort values follow their ids, and a less-than
 * filter with no orderBy orders by its field.
 */
public class Query {

    /** The direction of an orderBy. */
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        return withFilter(new Filter(field, false, value));
    }

    @NonNull
    public Query whereLessThan(@NonNull String field, @NonNull Object value) {
        return withFilter(new Filter(field, true, value));
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<Order> newOrders = new ArrayList<>(orders);
        newOrders.add(new Order(field, direction == Direction.DESCENDING));
        return new Query(firestore, collectionPath, filters, newOrders, limit);
    }

    @NonNull
    public Query limit(long limit) {
        // Any limit is accepted here, and a negative one means no limit, whereas Firestore throws
        // IllegalArgumentException unless the limit is positive.
        return new Query(firestore, collectionPath, filters, orders, limit);
    }

    /** Runs the query over the documents stored now. */
    @NonNull
    public Task<QuerySnapshot> get() {
        List<Order> sortOrders = new ArrayList<>(orders);
        if (sortOrders.isEmpty()) {
            for (Filter filter : filters) {
                if (filter.lessThan) {
                    sortOrders.add(new Order(filter.field, false));
                    break;
                }
            }
        }
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot document : firestore.readCollection(collectionPath)) {
            if (matches(document, sortOrders)) {
                result.add(document);
            }
        }
        boolean idDescending = !sortOrders.isEmpty() && sortOrders.get(sortOrders.size() - 1).descending;
        Comparator<QueryDocumentSnapshot> comparator = (a, b) -> {
            for (Order order : sortOrders) {
                int compared = compareValues(a.get(order.field), b.get(order.field));
                if (compared != 0) {
                    return order.descending ? -compared : compared;
                }
            }
            int compared = a.getId().compareTo(b.getId());
            return idDescending ? -compared : compared;
        };
        Collections.sort(result, comparator);
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        // The Task is already complete when it is returned, whereas Firestore completes it later,
        // after reading from its cache or the server.
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private Query withFilter(Filter filter) {
        List<Filter> newFilters = new ArrayList<>(filters);
        newFilters.add(filter);
        return new Query(firestore, collectionPath, newFilters, orders, limit);
    }

    private boolean matches(QueryDocumentSnapshot document, List<Order> sortOrders) {
        Map<String, Object> data = document.getData();
        for (Order order : sortOrders) {
            if (!data.containsKey(order.field)) {
                return false;
            }
        }
        for (Filter filter : filters) {
            if (!data.containsKey(filter.field)) {
                return false;
            }
            Object value = data.get(filter.field);
            if (filter.lessThan) {
                if (typeRank(value) != typeRank(filter.value) || compareValues(value, filter.value) >= 0) {
                    return false;
                }
            } else if (typeRank(value) == 2 && typeRank(filter.value) == 2
                    ? compareValues(value, filter.value) != 0 : !Objects.equals(value, filter.value)) {
                return false;
            }
        }
        return true;
    }

    /** Firestore's order of types: null, booleans, numbers, strings, then the rest. */
    private static int typeRank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof String) {
            return 3;
        }
        // Every other type gets this rank, and compareValues treats all such values as equal,
        // whereas Firestore orders timestamps before strings and orders bytes, references,
        // geopoints, arrays and maps among themselves.
        return 4;
    }

    private static int compareValues(Object a, Object b) {
        int rankA = typeRank(a);
        int rankB = typeRank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            // Double.compare puts NaN after every other number, whereas Firestore orders NaN
            // before all numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static final class Filter {

        final String field;
        final boolean lessThan;
        final Object value;

        Filter(String field, boolean lessThan, Object value) {
            this.field = field;
            this.lessThan = lessThan;
            this.value = FirebaseFirestore.copyOf(value);
        }
    }

    private static final class Order {

        final String field;
        final boolean descending;

        Order(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }
}
