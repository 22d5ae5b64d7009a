/*
 * Shows this install's diagnostic identifiers as one selectable text block: the analytics channel,
 * LeanCloud installation fields, and the registration ids or tokens of several vendor push
 * services. initData calls setData once, which reads every value synchronously and joins them
 * under labels.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.os.Bundle;

import cn.leancloud.AVInstallation;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.ActivityDebugBinding;
import com.heytap.mcssdk.PushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 调试界面
 */
public class DebugActivity extends BaseActivity<ActivityDebugBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_debug;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        setData();
    }

    private void setData() {
        // Each value gets a trailing newline by string concatenation, so a null result appears as
        // the text "null" instead of failing.
        String channel = AnalyticsConfig.getChannel(getApplication()) + "\n";

        String installationId = AVInstallation.getCurrentInstallation().getInstallationId() + "\n";
        String objectId = AVInstallation.getCurrentInstallation().getObjectId() + "\n";
        String updatedAt = AVInstallation.getCurrentInstallation().getUpdatedAt() + "\n";
        String uuid = AVInstallation.getCurrentInstallation().getUuid() + "\n";

        // The hw push token is read from the LeanCloud installation's "registrationId" field, not
        // from a vendor client.
        String hwToke = AVInstallation.getCurrentInstallation().get("registrationId") + "\n";

        String xiaoMiRegId = MiPushClient.getRegId(this) + "\n";
        String xiaoMiAlias = MiPushClient.getAllAlias(this) + "\n";

        String oppoRegisterID = PushManager.getInstance().getRegisterID() + "\n";

        // The vivo client is fetched once for all three values, which carry their labels here
        // rather than in the final text.
        PushClient vivoPushClient = PushClient.getInstance(this);
        String vivoRegisterID = "RegisterID: " + vivoPushClient.getRegId() + "\n";
        String vivoAlias = "alias: " + vivoPushClient.getAlias() + "\n";
        String vivoVersion = "version: " + vivoPushClient.getVersion() + "\n";

        // Selectable so the ids can be copied from the screen.
        binding.tvContent.setTextIsSelectable(true);
        binding.tvContent.setText("apk channel: \n"
                + channel + "\n\n"
                + "leancloud push:\n"
                + "InstallationId: \n" + installationId
                + "ObjectId: \n" + objectId
                + "UpdatedAt: \n" + updatedAt
                + "Uuid: \n" + uuid
                +"\n\n"
                +"hw push :\n"
                +"token: \n" + hwToke
                +"\n\n"
                +"xiaomi push \n"
                +"RegId: \n"+xiaoMiRegId
                +"Alias: \n"+xiaoMiAlias
                +"\n\n"
                +"oppo push: \n"
                +"RegisterID: \n"+oppoRegisterID
                +"\n\n"
                +"vivo push: \n"
                + vivoRegisterID
                + vivoAlias
                + vivoVersion
                + "\n\n");
    }
}
