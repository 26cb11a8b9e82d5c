package com.wellenex.tposapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.unionpay.mobilepos.UPPosService;
import com.wellenex.tposapp.payment.PaymentManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import f.g.b.UPPosAddon;

/** The UnionPay plug-in app (the stand-in in stubs/com/unionpay) as installed on the device. */
public final class PluginApp {

    private PluginApp() {
    }

    /**
     * Installs the plug-in with its service and intent filter and lets binding reach a newly started
     * plug-in; the app's event bus and plug-in client start anew (unconnected), as in a new app process.
     */
    public static void install() throws PackageManager.NameNotFoundException {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.unionpay.mobileposservice";
        info.applicationInfo = new ApplicationInfo();
        // Names match so the service belongs to the installed package.
        info.applicationInfo.packageName = info.packageName;
        ServiceInfo service = new ServiceInfo();
        service.packageName = info.packageName;
        service.name = UPPosService.class.getName();
        service.applicationInfo = info.applicationInfo;
        // Exported, since the app binding to it is another package.
        service.exported = true;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        packages.addOrUpdateService(service);
        ComponentName component = new ComponentName(info.packageName, service.name);
        Intent intent = new Intent("com.unionpay.mobilepos.UPPosService.START").setPackage(info.packageName).setComponent(component);
        // The filter lets the START action resolve to this service.
        packages.addIntentFilterForService(component, new IntentFilter(intent.getAction()));
        // Each install binds to a freshly set-up service, so no state carries over from an earlier
        // install.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, component, Robolectric.setupService(UPPosService.class).onBind(intent));
        // Earlier tests' screens stay subscribed to the process-wide bus and would answer the plug-in's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Nulled so the next getter builds a new instance, as yet unconnected.
        ReflectionHelpers.setStaticField(UPPosAddon.class, "instance", null);
        ReflectionHelpers.setStaticField(PaymentManager.class, "instance", null);
    }
}
