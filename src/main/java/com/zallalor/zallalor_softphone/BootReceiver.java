/*
 * Reacts to two system broadcasts, boot completed and this app's package being replaced, by
 * handing the context to MonitorStarter.start; any other action is ignored.
 */
package com.zallalor.zallalor_softphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Equality;
import unnamed.MonitorStarter;

/**
 * Cihaz açıldığında / uygulama güncellendiğinde arka plan çağrı izlemeyi başlatır.
 */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@org.jetbrains.annotations.NotNull Context context, @org.jetbrains.annotations.NotNull Intent intent) {
        // The action is compared against both constants, so a missing action (null) matches
        // neither and does nothing.
        if (Equality.areEqual(intent.getAction(), Intent.ACTION_BOOT_COMPLETED) || Equality.areEqual(intent.getAction(), Intent.ACTION_MY_PACKAGE_REPLACED)) {
            MonitorStarter.start(context);
        }
    }
}
