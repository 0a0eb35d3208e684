// Stand-in for the Google Mobile Ads request: carries no targeting. Not the real SDK.
package ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
