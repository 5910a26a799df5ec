package kd.wtc.wtbs.common;

/**
 * Stands in for the Cosmic platform: a text of an enum in several languages; here its default text.
 */
public class MultiLangEnumBridge {

    private final String description;

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
    }

    public String loadKDString() {
        return description;
    }
}
