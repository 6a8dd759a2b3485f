/*
 * Base for list activities that repeats the status check from BaseMyActivity. It checks in
 * onCreate and on each new intent. When the application status is -1, its default, the screen
 * opens MainActivity with action 12 and finishes. Statuses 1 and 2 are only logged.
 */
package com.talvilia.sport.config;

import android.content.Intent;
import android.os.Bundle;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.talvilia.sport.ui.function.MainActivity;

public abstract class BaseMyListActivity<T extends BeamListActivityPresenter, M> extends BeamListActivity<T, M> {


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the check again when an intent reaches an instance that already exists.
        checkKillApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the list framework is set up before this screen may be
        // finished.
        checkKillApp();
    }

    /**
     * 进程被杀死时处理
     */
    public void checkKillApp() {
        // Reads the status stored on the application singleton; it starts at -1 unless
        // setmAppStatus changes it.
        switch (BaseApplication.getInstance().getmAppStatus()) {
            case -1://进程被强制杀死，创建新进程到首页，重新走初始化
                JLog.e("STATUS_FORCE_KILLED");
                // Only the -1 branch changes navigation; statuses 1 and 2 just log.
                protectApp();
                break;
            case 1://App被踢下线
                JLog.e("STATUS_KICK_OUT");
                break;
            case 2://正常初始化
                JLog.e("STATUS_NORMAL");
                break;
            default:
                break;
        }
    }

    /**
     * 防止进程被杀时的处理
     */
    protected void protectApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives key_home_action with value 12.
        intent.putExtra("key_home_action", 12);
        // The current list screen is finished so that it does not stay in the back stack
        // under MainActivity.
        startActivity(intent);
        finish();
    }


}
