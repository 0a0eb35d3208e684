/*
 * Turns a raw binder into the advertising-id interface, using the same-process object when one is
 * registered and a transaction proxy otherwise.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends BaseBinderStub implements AdvertisingIdInterface {


    /**
     * Wraps an IBinder and converts it into an {@link AdvertisingIdInterface}.
     */
    public static AdvertisingIdInterface asInterface(IBinder binder) {
        // A null binder yields null, so callers must check the result.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (local instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface) local;
        }
        return new AdvertisingIdServiceProxy(binder);
    }
}
