/*
 * Defines a one-method Binder interface through which one process can tell another that an ad
 * activity could not be created. Stub is the receiving side: it attaches itself under a descriptor
 * string and sends incoming transaction 1 to onActivityCreateFailed. Proxy is the sending side: it
 * wraps a remote IBinder and packs the call into a Parcel. asInterface chooses between the two, so
 * callers in the same process get the local object with no marshalling.
 */
package ad.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdActivityCallback extends IInterface {
    public void onActivityCreateFailed() throws RemoteException;

    public abstract class Stub extends Binder implements AdActivityCallback {
        public Stub() {
            attachInterface(this, "com.galritra.sdk.AdActivityCreateFailedCallback");
        }

        public static AdActivityCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;
            // A non-null result means the binder lives in this process and was attached with the
            // same descriptor, so it can be cast and called directly.
            IInterface attachedInterface = binder.queryLocalInterface("com.galritra.sdk.AdActivityCreateFailedCallback");
            if (attachedInterface != null && attachedInterface instanceof AdActivityCallback)
                return (AdActivityCallback) attachedInterface;
            return new Proxy(binder);
        }

        public static AdActivityCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // Codes other than 1 and this one go to Binder's default handling; for this code
                // only the descriptor string is written back.
                if (code != 1598968902)
                    return super.onTransact(code, data, reply, flags);
                reply.writeString("com.galritra.sdk.AdActivityCreateFailedCallback");
                return true;
            }
            // Throws if the caller wrote a different interface token, so a client of another
            // interface cannot trigger the callback.
            data.enforceInterface("com.galritra.sdk.AdActivityCreateFailedCallback");
            onActivityCreateFailed();
            reply.writeNoException();
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements AdActivityCallback {
            private IBinder remote;
            public static AdActivityCallback sDefaultImpl;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onActivityCreateFailed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.galritra.sdk.AdActivityCreateFailedCallback");
                    // When transact returns false and a default implementation is registered, the
                    // call goes to that implementation instead; otherwise readException rethrows
                    // any exception the remote side reported.
                    if (remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onActivityCreateFailed();
                } finally {
                    // Both parcels come from a pool and go back to it here, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
