/*
 * Stand-in for Google Play services (package com.google.android.gms), a host program this machine
 * lacks. It is not rebuilt: install() puts a com.google.android.gms package into Robolectric's
 * package manager, with the permission, version and registration service that firebase-messaging's
 * Rpc looks for, and binds that service to a Messenger that answers each token request with a
 * registration token made from the request. Used by the tests and the start command, not by the app.
 */
package com.ixterio.amlaak.stubgms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class PlayServices {
    static final String PACKAGE = "com.google.android.gms";
    static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
    /** From version 12000000 on, Rpc sends its requests to the bound service through a Messenger. */
    static final int VERSION = 12_451_000;
    private static final AtomicInteger issued = new AtomicInteger();

    private PlayServices() {
    }

    /** Installs the package and its registration service for this Robolectric application. */
    public static void install(Application app) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = PACKAGE;
        ServiceInfo service = new ServiceInfo();
        service.packageName = PACKAGE;
        service.name = PACKAGE + ".gcm.RegistrationService";
        service.applicationInfo = info;
        PackageInfo gms = new PackageInfo();
        gms.packageName = PACKAGE;
        // The version is fixed here, while an installed Play services package reports its own.
        gms.versionCode = VERSION;
        gms.applicationInfo = info;
        gms.requestedPermissions = new String[]{"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(gms);
        pm.addOrUpdateService(service);
        ComponentName component = new ComponentName(PACKAGE, service.name);
        pm.addIntentFilterForService(component, new IntentFilter(REGISTER));
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), PlayServices::answer));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(REGISTER).setPackage(PACKAGE), component, messenger.getBinder());
    }

    /**
     * A request is what=1, arg1 its id, data {pkg, data: the token request}; the reply carries the
     * same arg1 and data {data: {registration_id}}, the form Rpc reads.
     */
    private static boolean answer(Message request) {
        Bundle asked = request.getData().getBundle("data");
        Bundle result = new Bundle();
        // The token is built from the request and a counter, so it can be predicted in tests; real
        // Play services hands out opaque tokens from Google's servers.
        result.putString("registration_id", asked.getString("appid") + ":" + request.getData().getString("pkg")
                + "-" + asked.getString("sender") + "-" + issued.incrementAndGet());
        Bundle data = new Bundle();
        data.putBundle("data", result);
        Message reply = Message.obtain();
        reply.arg1 = request.arg1;
        reply.setData(data);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
