/*
 * Drives several library classes through their public calls under Robolectric: an advertising-id
 * proxy talking to a hand-written Binder, a Handler-backed coroutine dispatcher and its immediate
 * form, the intercepted-continuation helper, the tracker name constants, and a colour tint read
 * from the app's preferences. Each test builds its own inputs. The binder and dispatcher tests
 * record what reaches them in lists, so order and arguments can be asserted.
 */
package net.evnozo.boibaitarot;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.identifier.AdvertisingIdInterface;
import ads.identifier.AdvertisingIdServiceStub;
import app.dispatch.HandlerDispatcher;
import app.intrinsics.IntrinsicsKt;
import app.tracker.TrackerNames;
import color.tint.ColorAdjuster;
import config.PrefKeys;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library pieces (ad identifier binder, dispatcher, intrinsics, tracker names, colour tint), each through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * The interface token the fake binder requires; enforceInterface throws if the proxy writes a
     * different one, so passing proves the descriptor.
     */
    private static final String SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Test
    public void advertisingIdProxySendsTransactionsAndReadsReplies() throws Exception {
        List<Integer> codes = new ArrayList<>();
        List<Integer> optOuts = new ArrayList<>();
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(SERVICE);
                codes.add(code);
                // Code 2 carries one int argument, recorded to see how the boolean was written.
                if (code == 2) optOuts.add(data.readInt());
                if (code == 6) {
                    // Code 6 answers with an exception in the reply, which the proxy must rethrow
                    // to its caller.
                    reply.writeException(new SecurityException("not allowed"));
                    return true;
                }
                reply.writeNoException();
                // Code 1 replies with a string id; every other code replies with int 1, which the
                // proxy reads as true.
                if (code == 1) reply.writeString("ad-id-1"); else reply.writeInt(1);
                return true;
            }
        };
        AdvertisingIdInterface proxy = AdvertisingIdServiceStub.asInterface(remote);

        assertSame(remote, proxy.asBinder());
        assertEquals("ad-id-1", proxy.getId());
        assertTrue(proxy.setAdTrackingOptOut(false));
        assertTrue(proxy.setAdTrackingOptOut(true));
        assertEquals("not allowed", assertThrows(SecurityException.class, proxy::isLimitAdTrackingEnabled).getMessage());
        // Trace: getId sent 1, the two opt-out calls sent 2 with 0 and then 1, and
        // isLimitAdTrackingEnabled sent 6 and threw.
        assertEquals(List.of(1, 2, 2, 6), codes);
        assertEquals(List.of(0, 1), optOuts);
        // A null binder gives a null interface, not a proxy.
        assertNull(AdvertisingIdServiceStub.asInterface(null));
    }

    @Test
    public void handlerDispatcherPostsAndItsImmediateTwinRunsInlineOnItsThread() {
        Handler main = new Handler(Looper.getMainLooper());
        HandlerDispatcher dispatcher = new HandlerDispatcher(main, "ui");
        HandlerDispatcher immediate = dispatcher.getImmediate();
        List<String> ran = new ArrayList<>();

        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add("posted"));
        // dispatch only posts, so nothing runs until the main looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("posted"), ran);

        assertTrue(dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        // The test runs on the main looper's thread, so the immediate form runs inline and needs
        // no dispatch.
        assertFalse(immediate.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        assertSame(immediate, immediate.getImmediate());
        // The immediate form equals its parent and shares its hash code, though it is a separate
        // object with another name.
        assertEquals(dispatcher, immediate);
        assertEquals(dispatcher.hashCode(), immediate.hashCode());
        assertEquals("ui", dispatcher.toString());
        assertEquals("ui.immediate", immediate.toString());
        // The name passed to this constructor is not used by toString, which falls back to the
        // handler's own text.
        assertEquals(main.toString(), new HandlerDispatcher(main, "dropped", 2, null).toString());

        HandlerThread thread = new HandlerThread("other");
        thread.start();
        HandlerDispatcher other = new HandlerDispatcher(new Handler(thread.getLooper()), null);
        // On another looper even the immediate form must dispatch, since the caller is not on that
        // thread.
        assertTrue(other.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        assertNotEquals(dispatcher, other);
        thread.quit();
    }

    @Test
    public void interceptedUsesTheContextsDispatcher() {
        HandlerDispatcher dispatcher = new HandlerDispatcher(new Handler(Looper.getMainLooper()), null);
        Continuation<Object> plain = completion(EmptyCoroutineContext.INSTANCE);
        // A ContinuationImpl whose context holds the dispatcher, so intercepted has something to
        // wrap.
        ContinuationImpl dispatched = new ContinuationImpl(completion(dispatcher)) {
            @Override
            protected Object invokeSuspend(Object result) {
                return result;
            }
        };

        // A continuation that is not a ContinuationImpl comes back unchanged.
        assertSame(plain, IntrinsicsKt.intercepted(plain));
        Continuation<Object> intercepted = IntrinsicsKt.intercepted(dispatched);
        assertNotSame(dispatched, intercepted);
        // The wrapper is made once and returned again on later calls.
        assertSame(intercepted, IntrinsicsKt.intercepted(dispatched));
        assertSame(kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED(), IntrinsicsKt.getCoroutineSuspended());
        assertThrows(NullPointerException.class, () -> IntrinsicsKt.intercepted(null));
    }

    private static Continuation<Object> completion(CoroutineContext context) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
    }

    @Test
    public void trackerNamesAreTheTrackerClassNames() {
        assertEquals("trackers.InAppMessageTracker", TrackerNames.instance.getInAppMessageTrackerName());
        assertEquals("trackers.NotificationTracker", TrackerNames.instance.getNotificationTrackerName());
    }

    @Test
    public void colorAdjusterTintsOnlyTheBaseColourWhenEnabled() {
        Context context = RuntimeEnvironment.getApplication();
        // With no tint preferences stored, tinting is off and the colour comes back as given.
        assertEquals(0x80000000, new ColorAdjuster(context).applyTint(0x80000000, 3f));

        // Stores a white tint over a black base, written with commit so the new adjuster reads
        // them at once.
        context.getSharedPreferences(PrefKeys.preferencesFile, Context.MODE_PRIVATE).edit()
                .putBoolean(PrefKeys.tintEnabled, true)
                .putInt(PrefKeys.tintColor, 0xFFFFFFFF)
                .putInt(PrefKeys.baseColor, 0xFF000000)
                .commit();
        ColorAdjuster adjuster = new ColorAdjuster(context);

        assertTrue(adjuster.isEnabled());
        // A colour other than the base is returned unchanged.
        assertEquals(0x80102030, adjuster.applyTint(0x80102030, 3f));
        // density 1, size 3: scale (2 + 4.5 * ln 4) / 100 = 0.0824, so each channel 0 -> 21
        assertEquals(0x80151515, adjuster.applyTint(0x80000000, 3f));
        // A huge size saturates the tint: each channel reaches 0xFF while alpha stays 0x40.
        assertEquals(0x40FFFFFF, adjuster.applyTint(0x40000000, 1e30f));
        // Size 0 leaves the base colour untouched.
        assertEquals(0x40000000, adjuster.applyTint(0x40000000, 0f));
    }
}
