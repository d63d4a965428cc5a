/*
 * Holds the logged-in user's profile and token, and through static helpers keeps one copy in
 * storage via ZKSpUtil under a profile key, beside a separate boolean login flag. saveLoginInfo
 * writes both, getLoginBean rebuilds the profile from the stored Parcel through CREATOR, and
 * clearLoginInfo wipes both and posts a login event. The isLogin variants read only the flag,
 * while profile queries such as isBindPhone or getUserToken read only the stored profile.
 * handleTokenInvalid reacts to expired-login codes by clearing the login and scheduling a redirect
 * through a shared static timer.
 */
package com.dranerio.common.bean;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dranerio.common.config.ZKResponseCode;
import com.dranerio.common.event.ZKLoginEvent;
import com.dranerio.common.event.ZKMainPageEvent;
import com.dranerio.common.utils.ZKActivityTools;
import com.dranerio.common.utils.ZKSpUtil;
import com.dranerio.common.utils.ZKStringUtil;
import com.dranerio.common.utils.ZKXToastUtils;
import com.dranerio.core.log.ZKLog;

public class ZKUserInfoBean implements Parcelable {

    /**
     * Shared by every handleTokenInvalid call; holds the one pending delayed redirect to the login
     * page, or null when none is pending.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Storage key for the parcelled profile written by saveLoginInfo and read by getLoginBean.
     */
    private static final String keyLoginBean = "LOGIN_INFO";
    /**
     * Storage key for the boolean login flag that every isLogin variant reads.
     */
    private static final String keyLogin = "IS_LOGIN";

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    private int userTag;

    private int authStatus;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    private String headImgUrl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String nickname;//昵称

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String mobile;

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    private String wxNickname;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    private int uid;

    public int getMobileBindStatus() {
        return mobileBindStatus;
    }

    public void setMobileBindStatus(int mobileBindStatus) {
        this.mobileBindStatus = mobileBindStatus;
    }

    private int mobileBindStatus;

    public int getWxBindStatus() {
        return wxBindStatus;
    }

    public void setWxBindStatus(int wxBindStatus) {
        this.wxBindStatus = wxBindStatus;
    }

    private int wxBindStatus;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    /**
     * Only a stored value of 1 counts as bound; 0, 2 or any other value gives false.
     */
    public boolean getPhoneBindStatus() {
        return mobileBindStatus == 1;
    }

    public void setPhoneBindStatus(boolean status) {
        this.mobileBindStatus = status ? 1 : 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other or values land in the wrong fields.
     */
    protected ZKUserInfoBean(Parcel in) {
        this.authStatus = in.readInt();
        this.headImgUrl = in.readString();
        this.nickname = in.readString();
        this.createTime = in.readString();
        this.mobile = in.readString();
        this.wxNickname = in.readString();
        this.uid = in.readInt();
        this.mobileBindStatus = in.readInt();
        this.wxBindStatus = in.readInt();
        this.token = in.readString();
    }

    public static final Creator<ZKUserInfoBean> CREATOR = new Creator<ZKUserInfoBean>() {
        @Override
        public ZKUserInfoBean createFromParcel(Parcel in) {
            return new ZKUserInfoBean(in);
        }

        @Override
        public ZKUserInfoBean[] newArray(int size) {
            return new ZKUserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authStatus);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.nickname);
        dest.writeString(this.createTime);
        dest.writeString(this.mobile);
        dest.writeString(this.wxNickname);
        dest.writeInt(this.uid);
        dest.writeInt(this.mobileBindStatus);
        dest.writeInt(this.wxBindStatus);
        dest.writeString(this.token);
    }

    /**
     * 保存当前登录用户的用户信息
     *
     * @param loginBean 登录后获取的用户信息
     */
    public static void saveLoginInfo(ZKUserInfoBean loginBean) {
        ZKSpUtil.getInstance().saveObjP(keyLoginBean, loginBean);
        ZKSpUtil.getInstance().setBooleanValue(keyLogin, true);
    }

    /**
     * 获取当前登录用户的用户信息
     *
     * @return LoginBean
     */
    public static ZKUserInfoBean getLoginBean() {
        try {
            // A null Parcel means nothing is stored; any decoding failure is logged and also
            // yields null, so callers must handle null.
            Parcel obj = ZKSpUtil.getInstance().getObjP(keyLoginBean);
            if (obj != null) {
                return CREATOR.createFromParcel(obj);
            }
        } catch (Exception e) {
            ZKLog.e("  -----------getLoginBean--error  "+e.toString());
        }
        return null;
    }

    /**
     * 清除保存的登录和用户信息
     */
    public static void clearLoginInfo() {
        // Storing null under the profile key and false under the flag key logs the user out, then
        // ZKLoginEvent listeners are notified with code 2.
        ZKSpUtil.getInstance().saveObjP(keyLoginBean, null);
        ZKSpUtil.getInstance().setBooleanValue(keyLogin, false);
        LiveEventBus.get(ZKLoginEvent.class).post(new ZKLoginEvent(2));

    }

    /**
     * 判断是否登录，不自动跳转到登录页
     *
     * @return true 已登录 fasle未登录
     */
    public static boolean isLogin() {
        return isLogin(false);
    }

    /**
     * 判断是否登录，isgo为true时未登录自动跳转到登录页
     *
     * @return true 已登录 fasle未登录
     */
    public static boolean isLogin(boolean isgo) {
        // Only the stored flag decides the result; the profile is not read.
        boolean result = ZKSpUtil.getInstance().getBooleanValue(keyLogin);
        if (isgo && !result){
            // Passes -1 as the view id and no bundle, unlike isLogin(int, Bundle), which forwards
            // the caller's values.
            ZKActivityTools.Companion.goLoginPage(-1, null);
        }
        return result;
    }

    /**
     * 判断是否登录，未登录自动跳转到登录页
     *
     * @return true 已登录 fasle未登录
     */
    public static boolean isLogin(int viewId) {
        // Unlike isLogin(boolean), this and the two-argument form always open the login page when
        // the flag is false.
        return isLogin(viewId, null);
    }

    /**
     * 判断是否登录
     *
     * @return true 已登录，未登录时会自动跳转到登录页面
     */
    public static boolean isLogin(int viewId, Bundle bundle) {
        boolean result = ZKSpUtil.getInstance().getBooleanValue(keyLogin);
        if (!result) {
            // viewId and bundle go to goLoginPage unchanged, so the login page receives whatever
            // the caller passed.
            ZKActivityTools.Companion.goLoginPage(viewId, bundle);
        }
        return result;
    }

    /**
     * 判断是否没有登录，未登录返回true
     */
    public static boolean isNotLogin() {
        // Never redirects, because it goes through isLogin(false).
        return !isLogin(false);
    }

    /**
     * 展示的昵称
     */
    public static String getShowNickName() {
        // Returns an empty string when no profile is stored; otherwise the nickname, or the uid as
        // text when the nickname is empty, e.g. an empty nickname with uid 1024 gives "1024".
        if (getLoginBean() == null) {
            return "";
        }
        if (ZKStringUtil.get(getLoginBean().nickname).isEmpty()) {
            return ZKStringUtil.get(getLoginBean().uid);
        } else {
            return ZKStringUtil.get(getLoginBean().nickname);
        }
    }

    public static boolean isBindPhone() {
        if (getLoginBean() == null) {
            return false;
        }
        return getLoginBean().getPhoneBindStatus();
    }

    public static boolean isBindWechat() {
        if (getLoginBean() == null) {
            return false;
        }
        // Only 1 counts as bound to WeChat; a missing profile gives false.
        return getLoginBean().wxBindStatus == 1;
    }

    public static boolean isAuth() {
        if (getLoginBean() == null) {
            return false;
        }
        // Only authStatus 1 counts as authenticated; a missing profile gives false.
        return getLoginBean().authStatus == 1;
    }

    public static String getUserToken() {
        // Starts as an empty string, so callers get "" rather than null when no profile is stored.
        String userToken = "";
        ZKUserInfoBean loginBean = getLoginBean();
        if (loginBean != null) {
            userToken = ZKStringUtil.get(loginBean.token);
        }
        return userToken;
    }

    /**
     * 接口返回accessToken过期code,处理跳转登录页面
     * <p>
     * true 过期  false不是
     */
    public static boolean handleTokenInvalid(int code) {
        // Only these two codes count as an expired login; any other code returns false and does
        // nothing.
        if ((code == ZKResponseCode.CODE400021) || (code == ZKResponseCode.CODE400022)) {
            ZKXToastUtils.show("登录信息已过期,请重新登录");
            ZKLog.d("  -----------------登录信息已过期,请重新登录");
            LiveEventBus.get(ZKMainPageEvent.class).post(new ZKMainPageEvent(10001));

            // Clears the stored profile and flag before scheduling the redirect, so isLogin
            // already reports false by the time the timer fires.
            clearLoginInfo();

            // Cancelling any pending timer first means a burst of expired responses within 200 ms
            // leads to one redirect, from the last call.
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = null;
            // onFinish fires about 200 ms later; the 100 ms ticks do nothing.
            countDownTimer =new CountDownTimer(200,100) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // 跳转登录 前 防止有多个页面，如果当前是登陆页，接下来就不需要了。
                    boolean isLoginActivityLaunch = Boolean.TRUE.equals(ZKActivityTools.Companion.isLoginActivityLaunch());
                    if (!isLoginActivityLaunch) {
                        ZKLog.d("  ------------------登录信息已过期, 发送一个通知 ,告诉首页 : 除了首页,其他页面全都关掉");
                        ZKActivityTools.Companion.goLoginPage(-1, null);
                    }

                    // Resets the shared field so the next expiry starts with no pending timer.
                    countDownTimer = null;
                }
            };
            countDownTimer.start();

            return true;
        }
        return false;
    }
}
