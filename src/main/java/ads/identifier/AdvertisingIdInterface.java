/*
 * Declares the three calls the advertising-id binder service answers; each can throw
 * RemoteException when the cross-process call fails.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the IAdvertisingIdService binder methods.
 */
public interface AdvertisingIdInterface extends IInterface {

    String getId() throws RemoteException;

    boolean setAdTrackingOptOut(boolean adTrackingOptOut) throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;
}
