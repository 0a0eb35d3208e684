/*
 * Abstract base for a main coroutine dispatcher; its public constructor ignores its marker
 * argument.
 */
package app.dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseDispatcher extends MainCoroutineDispatcher {
    private BaseDispatcher() {
    }

    public BaseDispatcher(DefaultConstructorMarker marker) {
        this();
    }
}
