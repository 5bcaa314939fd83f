package com.evrelia.dangerous.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.BaseActivity;
import com.evrelia.dangerous.utils.AppUtils;
import com.evrelia.dangerous.utils.UmengUpdateUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class SplashActivity extends BaseActivity {
    TextView tvCopyright;
    private static final int REQUEST_CODE = 1;
    private View view;

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
        setContentView(view);

        tvCopyright = ButterKnife.findById(view, R.id.tv_copyright);
        tvCopyright.append(AppUtils.getVersionName(this));

        // 获取onlineconfig参数
        OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
        AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
        anim.setDuration(3000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dialog stays up while checkVersionUpdate runs; this screen has no code of
                // its own to dismiss it.
                showWaitingDialog("请稍后");
                UmengUpdateUtils.checkVersionUpdate(mContext, SimpleBackPage.LOGIN, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        // back key is ignored on the splash screen
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the update helper is told before the base activity
        // tears down.
        UmengUpdateUtils.cannotWaitAnyMore();
        super.onDestroy();
    }
}
