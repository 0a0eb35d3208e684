// Stand-in for the Google UMP consent SDK's request parameters: carries none. Not the real SDK.
package consent;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
