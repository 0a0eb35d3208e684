package app.intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Gives the marker a suspending function returns when it suspends.
 */
public class IntrinsicsBase {
    /**
     * Compare a result to this object by identity to tell a suspension from a real return.
     */
    public static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
