/*
 * Groups a MerchantBean, four amount totals held as Strings and a nested UserVo user record in one
 * object. Every member is filled through its setter and read through its getter. Nothing is
 * computed, so todayAmount, weekAmount, monthAmount and totalAmount are not derived from one
 * another and may disagree if they are set from different sources.
 */
package com.wellenex.tposapp.bean.minbean;

import com.wellenex.tposapp.bean.MerchantBean;

/**
 * Neither HomeData nor UserVo implements Serializable, unlike TradeBean.
 */
public class HomeData {

    /**
     * merchantBean and userInfo are null until set, so callers reading nested values have to check
     * them first.
     */
    private MerchantBean merchantBean;
    /**
     * The totals are Strings, so their formatting and units are whatever the setter received; sums
     * or comparisons need parsing by the caller.
     */
    private String monthAmount;
    private String todayAmount;
    private String totalAmount;
    private UserVo userInfo;
    private String weekAmount;

    public MerchantBean getMerchantBean() {
        return merchantBean;
    }

    public String getMonthAmount() {
        return monthAmount;
    }

    public String getTodayAmount() {
        return todayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Returns the same UserVo instance that was set, so edits made through it change this
     * HomeData's user.
     */
    public UserVo getUserInfo() {
        return userInfo;
    }

    public String getWeekAmount() {
        return weekAmount;
    }

    /**
     * The reference is stored, not copied, so later changes to the passed MerchantBean show
     * through getMerchantBean.
     */
    public void setMerchantBean(MerchantBean merchantBean) {
        this.merchantBean = merchantBean;
    }

    public void setMonthAmount(String monthAmount) {
        this.monthAmount = monthAmount;
    }

    public void setTodayAmount(String todayAmount) {
        this.todayAmount = todayAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserInfo(UserVo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWeekAmount(String weekAmount) {
        this.weekAmount = weekAmount;
    }

    /**
     * UserVo is a static nested class, so new HomeData.UserVo() works without an enclosing
     * HomeData instance.
     */
    public static class UserVo {

        /**
         * The int fields certified, deleted, gender, organizationId, state, type and version read
         * 0 until set, so a 0 cannot tell an unset value from a real one.
         */
        private int certified;
        private String createTime;
        private int deleted;
        private String departmentId;
        private int gender;
        private String head;
        private String id;
        private String merchantId;
        private String nickname;
        /**
         * organizationId is an int while departmentId, merchantId and roleId are Strings, so
         * copying values between these fields needs a conversion.
         */
        private int organizationId;
        private String phone;
        private String referralCode;
        private String remark;
        private String roleId;
        private int state;
        private int type;
        private String updateTime;
        private String username;
        /**
         * version is only stored here; neither class reads or increments it.
         */
        private int version;

        public int getCertified() {
            return certified;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public int getGender() {
            return gender;
        }

        public String getHead() {
            return head;
        }

        public String getId() {
            return id;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOrganizationId() {
            return organizationId;
        }

        public String getPhone() {
            return phone;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public String getRemark() {
            return remark;
        }

        public String getRoleId() {
            return roleId;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUsername() {
            return username;
        }

        public int getVersion() {
            return version;
        }

        public void setCertified(int certified) {
            this.certified = certified;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReferralCode(String referralCode) {
            this.referralCode = referralCode;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * type and state accept any int; the class defines no allowed values.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Each UserVo setter replaces the field outright with no check, and String fields accept
         * null.
         */
        public void setVersion(int version) {
            this.version = version;
        }
    }
}
