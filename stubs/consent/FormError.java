// Stand-in for the Google UMP consent SDK's form error. Not the real SDK.
package consent;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
