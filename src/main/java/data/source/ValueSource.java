/*
 * Contract for a text source offering a reactive stream, the current text and a listener.
 */
package data.source;

import org.reactivestreams.Publisher;

public interface ValueSource {
    Publisher<String> getStream();
    String getText();
    void setListener(Listener listener);

    interface Listener {
        void onValue(String text);
    }
}
