// Stand-in for the IInAppBillingService AIDL interface (not served by any registry here): only the members this project calls.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The store app's in-app billing service, version 3. */
public interface IInAppBillingService extends IInterface {

    int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind the binder. A service in this process is returned as it is; no store
         * app runs here, so any other binder gets an unpaid answer: billing unavailable.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) return (IInAppBillingService) local;
            return new IInAppBillingService() {
                private Bundle unavailable() {
                    Bundle b = new Bundle();
                    b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
                    return b;
                }

                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                           String developerPayload) {
                    return unavailable();
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    return unavailable();
                }

                @Override
                public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                    return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                }

                @Override
                public IBinder asBinder() {
                    return obj;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
