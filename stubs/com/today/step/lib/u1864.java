// Stand-in for the step counter library's step interface (com.today.step.lib; the app names it
// u1864): what a client bound to TodayStepService asks. Own code.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface u1864 extends IInterface {

    String DESCRIPTOR = "com.today.step.lib.u1864";

    /** Today's steps. */
    int Ᏹ() throws RemoteException;

    /** The service's side of the interface (the app names it u13f1). */
    abstract class u13f1 extends Binder implements u1864 {

        public u13f1() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The interface behind the binder that onServiceConnected gets (the app names it တ); null
         * for null or for a binder of another interface. The service runs in the app's process.
         */
        public static u1864 တ(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof u1864 ? (u1864) local : null;
        }
    }
}
