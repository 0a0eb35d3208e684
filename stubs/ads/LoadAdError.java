// Stand-in for the Google Mobile Ads load error. Not the real SDK.
package ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
