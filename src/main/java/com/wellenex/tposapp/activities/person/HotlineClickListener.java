/*
 * A tap shows a confirmation dialog whose confirm action asks for CALL_PHONE through
 * RxPermissions. If the permission is granted, ChatWeActivity calls the hotline number; if not, a
 * short toast appears. The cancel action does nothing. This listener is a plain OnClickListener,
 * so unlike the other listeners here its clicks are not debounced.
 */
package com.wellenex.tposapp.activities.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.util.DialogUtils;

class HotlineClickListener implements View.OnClickListener {

	
	final ChatWeActivity activity;


	HotlineClickListener(ChatWeActivity activity) {
		
		this.activity = activity;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onClick(View view) {
		DialogUtils.showDialog(activity, "温馨提示", "是否要拨打热线：4001234567？", "立即拨打",
				v -> new RxPermissions(activity).request(Manifest.permission.CALL_PHONE)
						.subscribe(granted -> {
							if (granted) {
								activity.callPhone("4001234567");
							} else {
								Toast.makeText(activity,
										"未授权权限，部分功能不能使用", Toast.LENGTH_SHORT)
										.show();
							}
						}), "取消", v -> {
		});
	}
	
}
