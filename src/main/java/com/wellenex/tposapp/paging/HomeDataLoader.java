/*
 * Loads the home screen's data in a single pass: hasMore is always false and loadMore returns
 * null. refresh reads the saved user, then parses that user's info and merchant detail. Only when
 * both parse and the refresh flag is set does it store the referral code, save the user and fetch
 * four statistics summaries. Otherwise every amount is "0.00".
 */
package com.wellenex.tposapp.paging;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.MerchantBean;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.http.base.HttpRequest;
import com.wellenex.tposapp.util.StringUtils;

import com.shizhefei.mvc.IDataSource;

public class HomeDataLoader implements IDataSource<HomeData>{
    private HttpRequest request;
    private Context context;

    /**
     * Starts false, so until setRefresh(true) is called, refresh skips saving the user and the
     * statistics requests.
     */
    private boolean refresh ;

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public HomeDataLoader(Context context){
        this.refresh = false;
        this.context = context;
        request = new HttpRequest(context);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public HomeData refresh() {
        HomeData data = new HomeData();
        User user = PosApplication.getSavedUser(context);

        HomeData.UserVo userVo = JSON.parseObject(request.queryUserInfo(user.getId()), HomeData.UserVo.class);
        data.setUserInfo(userVo);
        MerchantBean merchantBean = null;
        // Any exception while fetching or parsing the merchant detail is swallowed, which leaves
        // merchantBean null and forces the zero-amount branch below.
        try{
            String detailRel = request.queryMerchantDetailByUserId(user.getId());
            merchantBean = JSON.parseObject(detailRel,MerchantBean.class);
        }
        catch (Exception ex){}
        data.setMerchantBean(merchantBean);

        // All three conditions are needed: userVo supplies the referral code, merchantBean
        // supplies the merId for the statistics calls, and the flag gates both.
        if(userVo != null && merchantBean != null && this.refresh){
            user.setReferralCode(userVo.getReferralCode());
            PosApplication.saveUser(context,user);

            // The second argument selects the summary: the result for 0 feeds setTotalAmount, 1
            // feeds the today amount, 2 the week amount and 3 the month amount. Each response is
            // read through its "summary" key.
            String totalRel = request.queryStatistics(merchantBean.getMerId(),0);
            String total = JSON.parseObject(totalRel).getString("summary");
            String dayRel = request.queryStatistics(merchantBean.getMerId(),1);
            String day = JSON.parseObject(dayRel).getString("summary");
            String weekRel = request.queryStatistics(merchantBean.getMerId(),2);
            String week = JSON.parseObject(weekRel).getString("summary");
            String monthRel  = request.queryStatistics(merchantBean.getMerId(),3);
            String month = JSON.parseObject(monthRel).getString("summary");

            data.setTotalAmount(StringUtils.formatAmount(total));
            data.setTodayAmount(StringUtils.formatAmount(day));
            data.setWeekAmount(StringUtils.formatAmount(week));
            data.setMonthAmount(StringUtils.formatAmount(month));
        }
        else{
            // The fallback fills the amounts with fixed "0.00" text, so no number is formatted
            // here.
            data.setTotalAmount("0.00");
            data.setTodayAmount("0.00");
            data.setWeekAmount("0.00");
            data.setMonthAmount("0.00");
        }

        return data;
    }

    @Override
    public HomeData loadMore() {
        return null;
    }
}
