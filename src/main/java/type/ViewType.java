package type;

/**
 * Row types of the reading list, by the value RecyclerView uses as view type.
 */
public enum ViewType {
    KEY_NONE(0),
    KEY_CARDS(1),
    KEY_CONTENT(2);

    private final int value;

    ViewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ViewType fromValue(int value) {
        for (ViewType type : values()) {
            if (type.value == value) return type;
        }
        // An unknown value gives KEY_NONE instead of throwing. Values must stay distinct, since
        // the first match wins.
        return KEY_NONE;
    }
}
