package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityType;

/**
 * Stands in for the Cosmic platform: an entity's object, its property values by name.
 */
public class DynamicObject {

    private final IDataEntityType dataEntityType;

    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(IDataEntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public IDataEntityType getDataEntityType() {
        return dataEntityType;
    }

    public void set(String property, Object value) {
        values.put(property, value);
    }

    public long getLong(String property) {
        Object v = values.get(property);
        return v == null ? 0L : ((Number) v).longValue();
    }

    public String getString(String property) {
        Object v = values.get(property);
        return v == null ? null : v.toString();
    }
}
