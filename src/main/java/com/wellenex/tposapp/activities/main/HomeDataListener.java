/*
 * Receives each HomeData load for Fragment3 from the refresh helper. It keeps the latest data for
 * isEmpty, copies the merchant bean into the fragment, and updates the header only while the
 * fragment's views are bound.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.http.base.Urls;

import com.shizhefei.mvc.IDataAdapter;

class HomeDataListener implements IDataAdapter<HomeData> {

    final Fragment3 fragment;
    private HomeData homeData;

    HomeDataListener(Fragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isEmpty() {
        // True only before the first delivery; any later non-null delivery keeps it false.
        return homeData == null;
    }

    @Override
    public void notifyDataChanged(HomeData homeData, boolean isRefresh) {
        this.homeData = homeData;
        HomeData.UserVo userVo = homeData.getUserInfo();
        // merchantBean is updated even when the views are unbound, so click handlers see current
        // data.
        fragment.merchantBean = homeData.getMerchantBean();
        //设置头像等用户信息
        if (fragment.imgHead != null) {
            ImageLoader2.load(fragment.getActivity(), Urls.URL_IMAGE + userVo.getHead(),
                    fragment.imgHead, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);

            fragment.tvMobile.setText(StringUtils.toStr(userVo.getPhone()));
            //如果商户信息为空的话
            if (fragment.merchantBean == null) {
                fragment.llActiveView.setVisibility(View.GONE);
                fragment.tvMerName.setText("商户未入网");
                fragment.tvMerName.setTextColor(fragment.getResources().getColor(
                        R.color.color_9b9b9b));
            } else {
                // The activation panel shows only for an existing merchant with an empty
                // activation number; with no merchant it stays hidden.
                if (!StringUtils.isEmpty(fragment.merchantBean.getActivationNumber())) {
                    fragment.llActiveView.setVisibility(View.GONE);
                } else {
                    //商户需要激活
                    fragment.llActiveView.setVisibility(View.VISIBLE);
                }
                //商户信息不为空
                fragment.tvMerName.setTextColor(fragment.getResources().getColor(
                        R.color.color_222222));
                fragment.tvMerName.setText(StringUtils.toStr(fragment.merchantBean.getMerName()));
            }
        }
    }

}
