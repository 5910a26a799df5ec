package kd.bos.algo;

import java.util.Arrays;

/**
 * Stands in for the Cosmic platform: the fields of a DataSet, lower-case names.
 */
public class RowMeta {

    private final Field[] fields;

    public RowMeta(String[] names) {
        this.fields = Arrays.stream(names).map(n -> new Field(n.toLowerCase())).toArray(Field[]::new);
    }

    public Field[] getFields() {
        return fields;
    }

    public int getFieldIndex(String name) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }
}
