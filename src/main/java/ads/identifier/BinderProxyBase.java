package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy class that owns the binder and shared IPC helpers so service-specific
 * methods can focus on method IDs and reply deserialization.
 */
public class BinderProxyBase implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * The interface token must come first so the remote side can check the descriptor before
     * reading arguments.
     */
    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Ownership rule: this always recycles data; on success the caller must recycle the returned
     * reply, on an exception the reply is recycled here before rethrowing.
     */
    protected final Parcel transactAndReceive(int transactionCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactionCode, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply, so callers never read
            // results from a failed call.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
