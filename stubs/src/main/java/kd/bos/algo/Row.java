package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Stands in for the Cosmic platform: one row of a DataSet, with its getters converting the value.
 */
public class Row {

    private final RowMeta meta;

    private final Object[] values;

    public Row(RowMeta meta, Object[] values) {
        this.meta = meta;
        this.values = values;
    }

    public Object get(String field) {
        return values[meta.getFieldIndex(field)];
    }

    public Long getLong(String field) {
        Object v = get(field);
        return v == null ? null : v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString());
    }

    public String getString(String field) {
        Object v = get(field);
        return v == null ? null : v.toString();
    }

    public Date getDate(String field) {
        Object v = get(field);
        return v == null ? null : new Date(((Date) v).getTime());
    }

    public BigDecimal getBigDecimal(String field) {
        Object v = get(field);
        return v == null ? null : v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString());
    }
}
