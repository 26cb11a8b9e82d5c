package com.wellenex.tposapp.iccard;

import android.content.Context;

import com.wellenex.tposapp.util.AppUtils;
import com.wellenex.tposapp.util.DeviceUtil;
import com.wellenex.tposapp.util.StringUtils;

public class ICCardUtils {

    public static boolean checkMobile(Context context) {
        // Both conditions must hold: OS version at least 9 and the plug-in package installed.
        return checkCanUsePlug(context) && hasPlug(context);
    }

    public static boolean hasPlug(Context context) {
        return AppUtils.isAppInstalled(context, "com.unionpay.mobileposservice");
    }

    public static boolean checkCanUsePlug(Context context) {
        // A missing version falls back to "0", giving false; only the major version is compared,
        // so "8.1.0" gives 8.
        String os = StringUtils.valueOrDefault(DeviceUtil.getSystemVersion(), "0");
        float osFloat = Float.valueOf(os.split("\\.")[0]);
        return osFloat >= 9.0f;
    }
}
