/*
 * Public entry point that hands interception to InterceptedKt and the coroutine-suspended value to
 * IntrinsicsBase, adding no logic itself.
 */
package app.intrinsics;

import kotlin.coroutines.Continuation;

public final class IntrinsicsKt extends IntrinsicsBase {

    public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        return InterceptedKt.intercepted(continuation);
    }

    public static Object getCoroutineSuspended() {
        return IntrinsicsBase.getCoroutineSuspended();
    }
}
