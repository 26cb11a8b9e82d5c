/*
 * Receives location fixes and caches the latest coordinates and address breakdown in preferences
 * for other code to read. A missing fix or a server error stops the location service and logs the
 * failure. A good fix writes seven values under fixed ACH_ keys as strings, logs the fix, and
 * leaves the service running so later fixes overwrite the same keys.
 */
package com.wellenex.tposapp.activities.main;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;

class MainLocationListener extends BDAbstractLocationListener {

    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The null check comes first, so getLocType never runs on a null fix. On failure nothing
        // is written, so preferences keep the values from the last good fix, if any.
        if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
            activity.locationService.stopLocation();
            LogUtils2.info("百度定位", "定位失败：");
            com.tao.admin.loglib.LogRecorder.info(PosApplication.userName, "定位失败");
        } else {
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            String province = StringUtils.toSafeString(bdLocation.getProvince());
            String city = StringUtils.toSafeString(bdLocation.getCity());
            String district = StringUtils.toSafeString(bdLocation.getDistrict());
            String street = StringUtils.toSafeString(bdLocation.getTown());
            String address = StringUtils.toSafeString(bdLocation.getAddrStr());

            // Every value passes through StringUtils.toSafeString before it is stored, so latitude
            // and longitude are kept in string form and readers must parse them back into numbers.
            PrefsHelper.getInstance(activity).putString("ACH_LONGITUDE", StringUtils.toSafeString(longitude));
            PrefsHelper.getInstance(activity).putString("ACH_LATITUDE", StringUtils.toSafeString(latitude));
            PrefsHelper.getInstance(activity).putString("ACH_PROVINCE", StringUtils.toSafeString(province));
            PrefsHelper.getInstance(activity).putString("ACH_CITY", StringUtils.toSafeString(city));
            PrefsHelper.getInstance(activity).putString("ACH_COUNTY", StringUtils.toSafeString(district));
            PrefsHelper.getInstance(activity).putString("ACH_TOWN", StringUtils.toSafeString(street));
            PrefsHelper.getInstance(activity).putString("ACH_ADDRESS_DETAIL", StringUtils.toSafeString(address));

            LogUtils2.info("百度定位", "定位成功：" + bdLocation.toString());
        }
    }
}
