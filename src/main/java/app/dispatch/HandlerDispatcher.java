/*
 * Coroutine dispatcher that runs each block by posting it to an Android Handler. Each instance is
 * paired with an immediate variant, which is built in the constructor and returned by
 * getImmediate. The immediate variant skips dispatching when the caller is already on the
 * handler's looper thread. Equality and hashing follow the handler's identity, so dispatchers over
 * one handler compare equal whether or not they are immediate.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HandlerDispatcher extends BaseDispatcher {
    private final Handler handler;
    private final String name;
    private final boolean invokeImmediately;
    private volatile HandlerDispatcher _immediate;


    public final HandlerDispatcher getImmediate() {
        return this.immediateDispatcher;
    }

    public boolean equals(Object other) {
        return other instanceof HandlerDispatcher && ((HandlerDispatcher) other).handler == this.handler;
    }

    public int hashCode() {
        return System.identityHashCode(this.handler);
    }

    public String toString() {
        String result = this.toStringInternalImpl();
        if (result != null) {
            return result;
        } else {
            result = this.name;
            if (result == null) {
                result = this.handler.toString();
            }

            String str = result;
            // For example, the name "Main" on the immediate variant gives "Main.immediate".
            return this.invokeImmediately ? str + ".immediate" : str;
        }
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // A non-immediate dispatcher always needs dispatch. An immediate one returns false only
        // when the calling thread's looper is the handler's looper, so the block runs inline.
        return !this.invokeImmediately || !Intrinsics.areEqual(Looper.myLooper(), this.handler.getLooper());
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.handler.post(block);
    }

    private HandlerDispatcher(final Handler handler, final String name, final boolean invokeImmediately) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
        // An immediate instance is its own immediate variant. Otherwise one extra instance is
        // created with the flag set, and that instance's constructor stops there because it refers
        // to itself.
        this._immediate = this.invokeImmediately ? this : null;
        final HandlerDispatcher immediate = this._immediate;
        this.immediateDispatcher = (immediate != null) ? immediate : (this._immediate = new HandlerDispatcher(handler, name, true));
    }

    public HandlerDispatcher(Handler handler, String name) {
        this(handler, name, false);
    }

    // Default-argument constructor: bit 2 of the mask drops the name
    public HandlerDispatcher(Handler handler, String name, int mask, DefaultConstructorMarker marker) {
        this(handler, (mask & 2) != 0 ? (String) null : name);
    }

    private final HandlerDispatcher immediateDispatcher;
}
