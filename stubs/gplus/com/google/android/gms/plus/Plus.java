/*
 * Stand-in for Google+ sign-in (com.google.android.gms.plus), a sign-in service that can't be had
 * (stubs/, not app code). Only the members the app calls. Nobody is ever signed in: the Plus client
 * never connects (its connection fails with SIGN_IN_REQUIRED, whose resolution is the system's screen
 * to add a Google account), there is no current person and no account name; no user is made up.
 */
package com.google.android.gms.plus;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.plus.model.people.Person;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Plus {

    private static final Api.ClientKey<PlusClient> CLIENT_KEY = new Api.ClientKey<PlusClient>();

    public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API",
            new Api.AbstractClientBuilder<PlusClient, PlusOptions>() {
                @Override
                public PlusClient buildClient(Context context, Looper looper, ClientSettings settings, PlusOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    // The settings, options and both callbacks are ignored in this stub, unlike
                    // the real builder, which hands them to the client it builds; this client
                    // reports only through the callbacks that connect() receives.
                    return new PlusClient(context, looper);
                }
            }, CLIENT_KEY);

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
        }

        @Override
        public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
            // Answers at once with a SIGN_IN_REQUIRED status and changes nothing, unlike the real
            // call, which revokes the app's access before disconnecting the client.
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED), client);
        }

        @Override
        public String getAccountName(GoogleApiClient client) {
            return null;
        }
    };

    private Plus() {
    }

    public interface People {
        Person getCurrentPerson(GoogleApiClient client);
    }

    public interface Account {
        void clearDefaultAccount(GoogleApiClient client);

        PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client);

        String getAccountName(GoogleApiClient client);
    }

    public static final class PlusOptions implements Api.ApiOptions.HasOptions {

        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    /** The Plus service's client: its connection always fails, as the service can't be had. */
    private static final class PlusClient implements Api.Client {

        private final Context context;
        private final Looper looper;

        PlusClient(Context context, Looper looper) {
            this.context = context;
            this.looper = looper;
        }

        /** Reports, on the client's looper, that a sign-in is needed. */
        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
                    .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {"com.google"});
            final ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                    PendingIntent.getActivity(context, 0, addAccount, PendingIntent.FLAG_IMMUTABLE));
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onReportServiceBinding(result);
                }
            });
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
