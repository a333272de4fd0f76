// Stand-in for the step counter library's step interface (com.today.step.lib.ISportStepInterface):
// what a client bound to TodayStepService asks. Own code.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {

    String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

    /** Today's steps. */
    int getCurrentTimeSportStep() throws RemoteException;

    /** The service's side of the interface. */
    abstract class Stub extends Binder implements ISportStepInterface {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The interface behind the binder that onServiceConnected gets; null for null or for a
         * binder of another interface. The service runs in the app's process.
         */
        public static ISportStepInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : null;
        }
    }
}
