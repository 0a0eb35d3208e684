package app.dispatch;

import dispatchers.MainDispatcher;

import runtime.ConstructorMarker;

public abstract class BaseDispatcher extends MainDispatcher {
    private BaseDispatcher() {
    }

    /**
     * The marker is ignored; it only selects this public constructor.
     */
    public BaseDispatcher(ConstructorMarker marker) {
        this();
    }
}
