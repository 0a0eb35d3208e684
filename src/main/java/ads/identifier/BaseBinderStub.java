package ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the local (service-side) binder objects: the stub is its own binder.
 */
public abstract class BaseBinderStub extends Binder implements IInterface {
    /**
     * Each stub object is itself the binder it is sent as.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }
}
