/*
 * Swaps a coroutine continuation for the form its context's interceptor supplies, so callers
 * resume through that interceptor; any continuation that is not a ContinuationImpl passes through
 * unchanged.
 */
package app.intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

class InterceptedKt {

    // Returns the intercepted continuation when one is available, otherwise the continuation itself.
    public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Continuation<Object> intercepted;
        // A null argument fails here, before the cast below, rather than later.
        Intrinsics.checkNotNullParameter(continuation, "$this$intercepted");
        ContinuationImpl continuationImpl = !(continuation instanceof ContinuationImpl) ? null : (ContinuationImpl) continuation;
        if (continuationImpl != null && (intercepted = continuationImpl.intercepted()) != null) {
            continuation = intercepted;
        }
        return (Continuation<T>) continuation;
    }
}
