/*
 * Runs a full-screen launch screen that asks for seven runtime permissions one at a time, then
 * fades in and sends the user onward. Each granted permission starts the request for the next one.
 * Only after the last grant does it set the version label and start a two-second fade. When the
 * fade ends, reDirectTo opens the main screen if the user is logged in, or the login screen
 * otherwise. Any denial opens a dialog whose callback closes this activity instead.
 */
package com.lanretia.valnoto.mobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.login.LoginActivity;
import com.lanretia.valnoto.service.MyService;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    RelativeLayout bg_ll;
    TextView version_name;
    /**
     * Preference file and key read in reDirectTo. The flag defaults to true when the key is
     * absent.
     */
    public static final String PREFS_NAME = "MyPrefsFiles";
    public static final String FIRST_RUN = "firsts";
    private boolean first;
    View startView;
    /**
     * Requested in array order, index 0 first. The chain's last index is computed from
     * list.length, so an added entry is simply requested last.
     */
    private String[] list = new String[]{android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_CONTACTS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the launch layout is shown without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept in a field because animation() attaches its fade to this root view.
        startView = View.inflate(this, R.layout.activity_main_main, null);
        setContentView(startView);
        bg_ll = (RelativeLayout) findViewById(R.id.bg_ll);
        version_name = (TextView) findViewById(R.id.version_name);
        requestPermissions();
        // RxPermissions shows its dialogs asynchronously, so these two calls run before the user
        // has answered any permission request.
        EmmApplication.initJsonData(this);
        startService(new Intent(this, MyService.class));
    }

    /**
     * 切换Activity动画
     */
    private void animation() {
        // Opacity goes from 0.5 to 1.0 over 2000 ms. The redirect waits for onAnimationEnd, so the
        // screen stays at least two seconds after the last grant.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(2000);
        startView.setAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                reDirectTo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 重定向到Activity
     */
    private void reDirectTo() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        first = settings.getBoolean(FIRST_RUN, true);
        // Calling equals on the literal means a null login flag leads to the login screen rather
        // than throwing.
        if ("1".equals(EmmApplication.getIsLogin())) {
            startActivity(new Intent(MainActivity.this, com.example.xf.MainActivity.class));
            Log.v(TAG, "IsLogin-->" + EmmApplication.getIsLogin()
                    + "<----->UserId==>" + EmmApplication.getUserId_2() + "<--MerchantId-->" + EmmApplication.getData(EmmApplication.merchantId));
        } else {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
        // Finishing removes the launch screen from the back stack. The transition override is
        // called right after startActivity and finish so that it applies to this switch.
        finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Stores this instance in the activity field inherited from BaseActivity.
        activity = this;
    }

    private void requestPermissions(int index) {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions
                .requestEach(list[index])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A denial in either branch below stops the chain: no later permission is
                        // requested, no fade starts and no redirect happens. Only the dialog's
                        // callback ends the activity.
                        if (permission.granted) {
                            // Worked example: with seven entries, index 6 is the last, so 6 < 6
                            // fails and the chain ends by labelling the version and starting the
                            // fade.
                            if (index < list.length - 1)
                                requestPermissions(index + 1);
                            else {
                                version_name.setText(" v" + EmmApplication.getPackageManager(9));
                                animation();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            show(permission.name);
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            show(permission.name);
                        }
                    }
                });
    }

    private void requestPermissions() {
        requestPermissions(0);
    }

    /**
     * 显示提示框
     */
    private void show(String str) {
        // The message includes the refused permission's name. When the dialog reports its result,
        // the activity finishes.
        PopuContent.show(MainActivity.this, "您已拒绝app的" + str + "权限申请，导致部分功能无法正常使用，请到设置-权限管理打开M2案场管理所需权限再使用。", -1, new Result() {
            @Override
            public void result() {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back finishes the activity, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
