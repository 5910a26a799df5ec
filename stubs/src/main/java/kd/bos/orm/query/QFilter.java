package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Stands in for the Cosmic platform: a filter of conditions on an entity's properties, all of which hold.
 * "in" takes any collection (an empty one matches nothing); other operators compare with one value.
 */
public class QFilter {

    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    /**
     * Adds a condition to this filter and returns it.
     */
    public QFilter and(String property, String cp, Object value) {
        conditions.add(new Object[]{property, cp, value});
        return this;
    }

    /**
     * The SQL of the conditions, the columns given by column and the values added to params.
     */
    public String toSql(Function<String, String> column, List<Object> params) {
        List<String> sql = new ArrayList<>();
        for (Object[] c : conditions) {
            String col = column.apply((String) c[0]);
            if ("in".equalsIgnoreCase((String) c[1])) {
                Collection<?> values = (Collection<?>) c[2];
                if (values.isEmpty()) {
                    sql.add("1 = 0");
                    continue;
                }
                params.addAll(values);
                sql.add(col + " in (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")");
            } else {
                params.add(c[2]);
                sql.add(col + " " + c[1] + " ?");
            }
        }
        return String.join(" and ", sql);
    }
}
