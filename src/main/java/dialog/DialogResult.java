package dialog;

/**
 * How a dialog was closed.
 */
public enum DialogResult {
    KEY_POSITIVE_BUTTON,
    KEY_NEGATIVE_BUTTON,
    /**
     * A close without either button.
     */
    KEY_CANCEL
}
