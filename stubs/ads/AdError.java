// Stand-in for the Google Mobile Ads error: a message. Not the real SDK.
package ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
