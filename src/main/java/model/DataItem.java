package model;

/**
 * One card reference of assets/data_name.json.
 */
public class DataItem {
    /**
     * There is no setter; the value comes only from the JSON key id.
     */
    private String id;

    public String getId() {
        return id;
    }
}
