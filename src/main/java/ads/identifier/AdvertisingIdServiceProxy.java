/*
 * Client-side proxy that turns each interface call into one binder transaction with a fixed code.
 * It builds a request parcel headed by the service descriptor and sends it through
 * transactAndReceive. It then reads the single reply value and recycles the reply, which
 * transactAndReceive leaves to the caller.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy implementation of the "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
 * Binder interface. It forwards calls to a remote Binder object using fixed
 * transaction codes.
 */
public final class AdvertisingIdServiceProxy extends BinderProxyBase implements AdvertisingIdInterface {

    AdvertisingIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = newRequestParcel();
        // Code 1 sends no arguments; the string is read before recycling, and the reply parcel
        // must not be touched after recycling.
        Parcel reply = transactAndReceive(1, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = newRequestParcel();
        Parcel reply = transactAndReceive(6, data);
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setAdTrackingOptOut(boolean optOut) throws RemoteException {
        Parcel data = newRequestParcel();
        // The flag follows the interface token written by newRequestParcel, and code 2 carries it.
        ParcelCodec.writeBoolean(data, optOut);
        Parcel reply = transactAndReceive(2, data);
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
