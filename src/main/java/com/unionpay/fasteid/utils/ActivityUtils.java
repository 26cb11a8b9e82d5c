/*
 * Starts the OCR photo and card reading activities, and checks the runtime permissions each of
 * them needs. Both launchers store the caller's callback in the FastEidSDK singleton before
 * starting the activity. The two permission checks run only on API 23 and later. Each tests every
 * permission it needs and, if any is missing, requests the whole set under
 * PermReqCode.EID_MULTIPLE_PERMS. The grant result goes to the activity's
 * onRequestPermissionsResult.
 */
package com.unionpay.fasteid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.activity.OCRPhotographActivity;
import com.unionpay.fasteid.activity.ReadCardActivity;
import com.unionpay.fasteid.constant.IdCardConstants.PermReqCode;

/**
 * Activity工具类
 */
public class ActivityUtils {

	/**
	 * 启动OCR拍照
	 * 
	 * @param fastEidCallback 回调
	 */
	public static void orcrIDCard(Context context, FastEidSDK.FastEidCallback fastEidCallback) {
		FastEidSDK.getInstance().setEidCallback(fastEidCallback);
		Intent intent = new Intent(context, OCRPhotographActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application
		// context, start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 启动读卡
	 * 
	 * @param fastEidCallback 回调
	 */
	public static void readIDCard(Context context, FastEidSDK.FastEidCallback fastEidCallback) {
		FastEidSDK.getInstance().setEidCallback(fastEidCallback);
		Intent intent = new Intent(context, ReadCardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/***
	 * 检查动态权限(OCRPhotographActivity)
	 */
	public static void verifyRequestPermissions_OCRPhotographActivity(Activity mActivity) {
		// checkSelfPermission and requestPermissions exist only from API 23. On older versions,
		// permissions granted at install time apply and nothing is requested.
		if (Build.VERSION.SDK_INT >= 23) {
			String[] permissions = {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.CAMERA,
					Manifest.permission.GET_TASKS
			};
			// 验证是否读写sd卡权限
			int hasWriteStorage = mActivity.checkSelfPermission(permissions[0]);
			// 验证是否获取手机状态权限
			int hasReadPhoneState = mActivity.checkSelfPermission(permissions[1]);
			// 验证是否获取相机权限
			int hasReadCamera = mActivity.checkSelfPermission(permissions[2]);
			// 验证是否获取任务栈权限
			int hasActivityState = mActivity.checkSelfPermission(permissions[3]);
			// 若上面任意一项未通过验证，则重新请求分配权限
			if (hasWriteStorage != 0
					|| hasReadPhoneState != 0
					|| hasReadCamera != 0
					|| hasActivityState != 0) {
				// A check result of 0 is PackageManager.PERMISSION_GRANTED. All four permissions
				// are requested again even if only one is missing, and the request returns before
				// the user answers.
				mActivity.requestPermissions(
						permissions,
						PermReqCode.EID_MULTIPLE_PERMS);
			}
		}
	}

	/***
	 * 检查动态权限(ReadCardActivity)
	 */
	public static void verifyRequestPermissions_ReadCardActivity(Activity mActivity) {
		if (Build.VERSION.SDK_INT >= 23) {

			// 验证是否读写sd卡权限
			int hasWriteStorage = mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// 验证是否获取手机状态权限
			int hasReadPhoneState = mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			// 验证是否获取蓝牙及定位权限
			int hasBluetooth= mActivity.checkSelfPermission(Manifest.permission.BLUETOOTH);
			int hasAccessCoarseLocation= mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

			int hasHasBluetoothAdmin= mActivity.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN);
			int hasAccessFineLocation= mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);


			// 若上面任意一项未通过验证，则重新请求分配权限
			if (hasWriteStorage != 0
					|| hasReadPhoneState != 0
					|| hasBluetooth != 0
					|| hasAccessCoarseLocation!=0
					|| hasHasBluetoothAdmin != 0
					|| hasAccessFineLocation != 0
					) {
				// Lists the same six permissions as the checks, in a different order; the grant
				// results come back in this array's order.
				mActivity.requestPermissions(
						new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_PHONE_STATE,
								Manifest.permission.BLUETOOTH,
								Manifest.permission.BLUETOOTH_ADMIN,
								Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.ACCESS_FINE_LOCATION,
								},
						PermReqCode.EID_MULTIPLE_PERMS);
			}
		}
	}
}
