/*
 * Starts the third-party SDKs (phone verification, crash reporting, Mob sharing and several push
 * channels) in one fixed sequence. It keeps one shared instance created on demand. A single init
 * call with a non-null context does all the work; PushHelper.preInit runs before PushHelper.init,
 * and the vendor push registrations come after both.
 */
package com.dranerio.third.init.task;

import android.content.Context;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.dranerio.third.common.Constant;
import com.dranerio.third.utils.PushHelper;

import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class InitThird {

    private static InitThird sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static InitThird getInstance(){
        if (sInstance==null){
            synchronized (InitThird.class){
                if (sInstance==null){
                    sInstance=new InitThird();
                }
            }
        }
        return sInstance;
    }

    private final String BUGLYkey="YOUR_BUGLY_APP_ID";
    public void init(Context context){
        // A null context skips every step silently, with nothing thrown or logged.
        if (context!=null){
            //极光认证初始化
            JVerificationInterface.setDebugMode(true);
            JVerificationInterface.init(context);
            // bugly crash
            CrashReport.initCrashReport(context,BUGLYkey,true);
            // mob
            MobSDK.submitPolicyGrantResult(true, null);
            // The privacy grant is submitted as true just before MobSDK.init.
            MobSDK.init(context,Constant.Mob.APPID, Constant.Mob.APPKEY);
            // push
            PushHelper.preInit(context);
            PushHelper.init(context);
            // The Oppo, Meizu and Xiaomi registrations each take their id and key pair from
            // Constant.
            OppoRegister.register(context,Constant.Oppo.APPKEY,Constant.Oppo.APPSERET);
            MeizuRegister.register(context,Constant.MeiZu.APPID,Constant.MeiZu.APPKEY);
            MiPushRegistar.register(context, Constant.XiaoMi.APPID, Constant.XiaoMi.APPKEY); // 初始化小米推送服务
            // umeng
            UMConfigure.setLogEnabled(true);
        }
    }

}
