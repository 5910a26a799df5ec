package kd.bos.algo;

/**
 * Stands in for the Cosmic platform: a field of a DataSet.
 */
public class Field {

    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
