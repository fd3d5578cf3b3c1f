/*
 * Shows one customer's follow-up history and lets the user add text, camera or album pictures and
 * hold-to-record MP3 voice notes, and plays audio announced by broadcast. Each new entry is first
 * pushed into FollowUpAdapter as a local row and then posted to the addFollow service. Picture and
 * audio bytes are encoded off the UI thread in RecordTaskUpdate and handed back through
 * runOnUiThread. Loading starts only after RECORD_AUDIO is granted: getFollowList rebuilds the
 * list and then calls getCustomerDetail to refresh the header. SelectPotion, FollowId, openForType
 * and isPlayer are shared state read across the click handlers, the Handler loops, the tasks and
 * the broadcast receiver.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.clam314.lame.Mp3Recorder;
import com.demo.utils.PathUtils;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.FollowUpAdapter;
import com.lanretia.valnoto.mobile.adapter.MainProjectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.AddCustomer;
import com.lanretia.valnoto.mobile.model.AddFollow;
import com.lanretia.valnoto.mobile.model.GetCustomerDetail;
import com.lanretia.valnoto.mobile.model.GetFollowList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.quavalor.product.tools.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Album;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * Fields are shared by the listeners, the Handler loops, the broadcast receiver and two
 * AsyncTasks. isPlayer is the only field also written from a background thread, by PlayTask.
 */
public class FollowUpActivity extends SwipeBackActivity {
    private static final String TAG = "FollowUpActivity";
    View view, viewProject;
    ImageView back_btn, more_btn, start_buttom, picture, open_pir, open_video, close_btn, image_icon, move_image;
    EditText content_ed;
    TextView title_main, send, tson_textcontent, cancel_call, count_down;
    PopupWindow PoPuProject;
    LinearLayout CallPhone, linear3, callDnt;
    private Uri mImageCaptureUri;
    FollowUpAdapter adapter;
    MyListView genjin_list;
    /**
     * Isopen and Isvideo together decide whether the linear3 panel shows. open_video toggles
     * Isvideo, and SetVideo flips Isopen after each recording, showing linear3 only when Isvideo
     * is also set.
     */
    private boolean Isopen = false, Isvideo = false;
    /**
     * Sample rate, channel layout and sample format are used only by PlayTask to build its
     * AudioTrack. Raw files it plays must be 16 kHz mono 16-bit PCM to sound right.
     */
    private int frequence = 16000;
    private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Request codes for onActivityResult. Only PICK_FROM_CAMERA leads to an upload; the other
     * codes only log, or store the returned Uri.
     */
    private static final int PICK_FROM_FILE = 3;
    private static final int PICK_FROM_CAMERA = 1;
    private static final int CROP_FROM_CAMERA = 2;
    /**
     * defPatch is the directory new recordings go into. The rest are the customer fields passed as
     * Intent extras, shown in the header until getCustomerDetail replaces them. FollowId also
     * decides whether addfollow sends followId and whether the editFollow panel is shown.
     */
    private String defPatch, SEX, NUMBER, CUSTOMER_STATUS, CUSTOMER_ORIGIN, STAR, FollowId, TEL, NAME;
    private Mp3Recorder recorder_Mp3;
    /**
     * Mp3Name and patchMp3 are reassigned on every press of the record button, so patchMp3 names
     * the file of the most recent recording.
     */
    private String Mp3Name, patchMp3, customerId;
    /**
     * openaac is 0 when the current clip plays through MediaPlayer and 1 when it plays through
     * PlayTask. close_btn pauses mp only in the 0 case.
     */
    int openaac = 0;
    RelativeLayout play_video;
    MediaPlayer mp;
    /**
     * hourTimes counts 100 ms ticks of handler message 1 during a recording, so 600 ticks is the
     * 60 s cap. countTimes counts message 2 ticks and is only logged. IsOpenTimer keeps both loops
     * alive while the button is held.
     */
    private int hourTimes = 0, countTimes = 0;
    private boolean IsOpenTimer = false;
    RelativeLayout set_video;
    Animation operatingAnim;
    AddFollow addfollow;
    TextView user_name, user_sex, user_number, phone_tel, user_star, customerStatus, customerOrigin;
    GetFollowList followmodel;
    GetFollowList getFollow;
    GetCustomerDetail details;
    AddCustomer addcustomer;
    /**
     * Hold-to-record: ACTION_DOWN starts a new MP3 file and the timer loops, and ACTION_UP stops
     * it and then either deletes a too-short file or hands it to SetVideo. recorder_Mp3 is created
     * by InitMP3 only once RECORD_AUDIO is granted, so this listener depends on that having
     * happened. Returning true keeps the gesture, so the matching ACTION_UP is delivered here.
     */
    public View.OnTouchListener onTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.w(TAG, "ACTION_DOWN");
                    set_video.setVisibility(View.VISIBLE);
                    if (operatingAnim != null) {
                        move_image.startAnimation(operatingAnim);
                    }
                    EmmApplication.showTips("请对准话筒录音");
                    IsOpenTimer = true;
                    // A millisecond timestamp as the name gives each recording its own file in
                    // defPatch.
                    Mp3Name = System.currentTimeMillis() + ".mp3";
                    patchMp3 = defPatch + "/" + Mp3Name;
                    try {
                        recorder_Mp3.startRecording(new File(patchMp3));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.w(TAG, "patchMp3:" + patchMp3);
                    // The first countdown tick waits one second, and after that message 1
                    // reschedules itself every 100 ms. Message 2 starts almost at once, after 1
                    // ms.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);

                    Message message1 = handler.obtainMessage(2);
                    handler.sendMessageDelayed(message1, 1);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.w(TAG, "ACTION_UP===>countTimes:" + countTimes + "---->hourTimes:" + hourTimes);
                    set_video.setVisibility(View.GONE);
                    if (operatingAnim != null) {
                        move_image.clearAnimation();
                    }
                    try {
                        recorder_Mp3.stopRecording();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // hourTimes is in tenths of a second, so integer division gives whole seconds:
                    // 37 ticks give 3 and 9 ticks give 0. The first tick waits a second, so a
                    // press shorter than about 1.9 s stays under 10 ticks and is rejected.
                    int times = hourTimes / 10;
                    // With IsOpenTimer cleared, the next pending message 1 and message 2 reset
                    // their counters instead of rescheduling, which ends both loops.
                    IsOpenTimer = false;
                    if (times < 1) {
                        EmmApplication.showTips("录音时间过短");
                        EmmApplication.deleteFile(new File(patchMp3));
                    } else {
                        hourTimes = 0;
                        // SetTimer turns the seconds into the on-screen label, so 3 becomes
                        // 00′03″. SetVideo receives the path, that label and the plain second
                        // count.
                        String voicetime = SetTimer(times);
                        SetVideo(patchMp3, voicetime, times + "");
                    }
                    break;
            }
            return true;
        }
    };


    /**
     * One UI-thread Handler drives three self-rescheduling loops and one error path. Message 99
     * cycles the playback icon, 1 runs the recording countdown, 2 counts fine ticks, and 3 reports
     * a picture that failed to encode in RecordTaskUpdate.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The icon frame is picked by count % 4 and advanced every 500 ms. count is set to
                // 1 before the first 99 is sent, and the loop ends through the removeMessages(99)
                // calls on close, on completion and at PlayTask's end.
                case 99:
                    if (count == 0) {
                        handler.removeMessages(99);
                    } else {
                        if (count % 4 == 0) {
                            image_icon.setImageResource(R.drawable.a01v);
                        } else if (count % 4 == 1) {
                            image_icon.setImageResource(R.drawable.a02v);
                        } else if (count % 4 == 2) {
                            image_icon.setImageResource(R.drawable.a03v);
                        } else if (count % 4 == 3) {
                            image_icon.setImageResource(R.drawable.a04v);
                        }
                        count++;
                        Message message = handler.obtainMessage(99);
                        handler.sendMessageDelayed(message, 500);
                    }
                    break;
                // 录音多少秒的消息处理
                case 1:
                    // Remaining time is shown in seconds with one decimal: hourTimes 123 leaves
                    // 477, displayed as 47.7 s. At 600 ticks the recorder is stopped and no
                    // further tick is scheduled, so hourTimes stays at 600 and ACTION_UP records
                    // exactly 60 s.
                    if (IsOpenTimer) {
                        double videoSecond = (600 - hourTimes);
                        count_down.setText(videoSecond / 10 + " s");
                        if (videoSecond <= 0) {
                            count_down.setText("0");
                            try {
                                recorder_Mp3.stopRecording();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            EmmApplication.showTips("已达时间上限，请松开提交录音");
                        } else {
                            hourTimes = hourTimes + 1;
                            Message message2 = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message2, 100);
                        }
                    } else {
                        // Once the button is released the loop ends here and leaves the counter at
                        // 0 for the next recording.
                        hourTimes = 0;
                    }
                    break;
                // 计算录音时间
                case 2:
                    // Same gating as message 1 but with a 1 ms delay; countTimes feeds only the
                    // ACTION_UP log line.
                    if (IsOpenTimer) {
                        countTimes = countTimes + 1;
                        Message message1 = handler.obtainMessage(2);
                        handler.sendMessageDelayed(message1, 1);
                    } else {
                        countTimes = 0;
                    }
                    break;
                //图片错误
                case 3:
                    // Sent from RecordTaskUpdate when a picture could not be encoded. Reloading
                    // from the server replaces the adapter, and with it the local row added before
                    // the upload, once the reload succeeds.
                    EmmApplication.T2("图片错误，请重新选择");
                    getFollowList(customerId);
                    break;

            }
            super.handleMessage(msg);
        }

    };
    /**
     * Index of the chosen follow mode in the six-entry popup and in typename; addfollow maps it to
     * the server followMode code. Defaults to 0, or to 3 when initView finds
     * EmmApplication.isNull(FollowId) true.
     */
    private int SelectPotion = 0;
    /**
     * Frame counter for handler message 99; only its value modulo 4 matters.
     */
    int count;
    /**
     * True while a clip plays through either MediaPlayer or PlayTask. PlayTask's read loop checks
     * it from its background thread, so clearing it from back_btn, the back key or onDestroy ends
     * raw playback.
     */
    private boolean isPlayer = false;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters: the layout must be set before initView looks up views, and the extras
        // must be read before initView fills the header with them.
        IsVisibleStatusBar = false;
        super.onCreate(bundle);
        setContentView(R.layout.follow_up_activity);
        SetSwipeBackLayout(mSwipeBackLayout);
        activity = FollowUpActivity.this;
        // Resolved once here; patchMp3 is built from this directory on every press.
        defPatch = PathUtils.Companion.getVideoFile(FollowUpActivity.this).getPath();
        customerId = getIntent().getStringExtra("customerId");
        FollowId = getIntent().getStringExtra("FollowId");
        SEX = getIntent().getStringExtra("SEX");
        NUMBER = getIntent().getStringExtra("NUMBER");
        CUSTOMER_STATUS = getIntent().getStringExtra("CUSTOMERSTATUS");
        CUSTOMER_ORIGIN = getIntent().getStringExtra("CUSTOMERORIGIN");
        STAR = getIntent().getStringExtra("STAR");
        NAME = getIntent().getStringExtra("NAME");
        TEL = getIntent().getStringExtra("TEL");
        Log.v(TAG, "customerId:" + customerId + "/SEX:" + SEX + "/NUMBER" + NUMBER
                + "/CUSTOMER_STATUS:" + CUSTOMER_STATUS + "/CUSTOMER_ORIGIN:" + CUSTOMER_ORIGIN + "/STAR:" + STAR + "/FollowId:" + FollowId);
        initView();
        findViewById(R.id.statusbar_bg).setVisibility(View.GONE);
        initBtn();
        // Any value other than 1 makes the first getFollowList show its loading dialog. Nothing is
        // loaded until the permission callback in requestPermissions runs.
        openForType = 2;
        requestPermissions();
        // Both actions are delivered to the same receiver, and onDestroy unregisters it once.
        IntentFilter filter = null;
        filter = new IntentFilter(EmmApplication.SendBroadcastContent);
        FollowUpActivity.this.registerReceiver(mBroadcastReceiver, filter);
        filter = new IntentFilter(EmmApplication.SendOpenVideo);
        FollowUpActivity.this.registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * RxPermissions emits one Permission for each requested permission, here only RECORD_AUDIO.
     * Only a grant loads the list and creates the recorder. A denial closes the screen whether or
     * not a rationale should be shown.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            getFollowList(customerId);
                            InitMP3();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Binds the views and fills the header from the Intent extras; getCustomerDetail later
     * overwrites these with server values.
     */
    private void initView() {
        view = (View) findViewById(R.id.follow_up);
        title_main = (TextView) findViewById(R.id.title_main);
        title_main.setText(getString(R.string.follow_cosutmoer));
        back_btn = (ImageView) findViewById(R.id.back_btn);
        more_btn = (ImageView) findViewById(R.id.more_btn);
        start_buttom = (ImageView) findViewById(R.id.start_buttom);
        picture = (ImageView) findViewById(R.id.picture);
        linear3 = (LinearLayout) findViewById(R.id.linear3);
        open_video = (ImageView) findViewById(R.id.open_video);
        content_ed = (EditText) findViewById(R.id.content_ed);
        send = (TextView) findViewById(R.id.send);
        open_pir = (ImageView) findViewById(R.id.open_pir);
        genjin_list = (MyListView) findViewById(R.id.genjin_list);
        play_video = (RelativeLayout) findViewById(R.id.play_video);
        close_btn = (ImageView) findViewById(R.id.close_btn);
        tson_textcontent = (TextView) findViewById(R.id.tson_textcontent);
        image_icon = (ImageView) findViewById(R.id.image_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        user_name.setText(NAME);
        CallPhone = (LinearLayout) findViewById(R.id.CallPhone);
        user_star = (TextView) findViewById(R.id.user_star);
        callDnt = (LinearLayout) findViewById(R.id.calldnt);
        cancel_call = (TextView) findViewById(R.id.cancel_call);
        // When EmmApplication.isNull(FollowId) returns true, the panel holding cancel_call is
        // shown and the follow mode is preset to index 3, the popup entry with code 4. The same
        // test decides in addfollow whether followId is sent.
        if (EmmApplication.isNull(FollowId)) {
            SelectPotion = 3;
            callDnt.setVisibility(View.VISIBLE);
        } else {
            callDnt.setVisibility(View.GONE);
        }
        // STAR arrives either as "1" or as the text 是, and both show the star. Any other value,
        // null included, hides it but keeps its space, because INVISIBLE is used rather than GONE.
        if ("1".equals(STAR) || "是".equals(STAR)) {
            user_star.setVisibility(View.VISIBLE);
        } else {
            user_star.setVisibility(View.INVISIBLE);
        }
        user_sex = (TextView) findViewById(R.id.user_sex);
        user_sex.setText(SEX);
        // SEX codes 1 and 0 are mapped to display text; any other value stays as received.
        if ("1".equals(SEX)) {
            user_sex.setText("男");
        }
        if ("0".equals(SEX)) {
            user_sex.setText("女");
        }
        user_number = (TextView) findViewById(R.id.user_number);
        user_number.setText(NUMBER);
        phone_tel = (TextView) findViewById(R.id.phone_tel);
        phone_tel.setText(TEL);
        customerStatus = (TextView) findViewById(R.id.customerstatus);
        customerStatus.setText(CUSTOMER_STATUS);
        customerOrigin = (TextView) findViewById(R.id.customeorigin);
        customerOrigin.setText(CUSTOMER_ORIGIN);


        move_image = (ImageView) findViewById(R.id.move_image);
        set_video = (RelativeLayout) findViewById(R.id.set_video);
        count_down = (TextView) findViewById(R.id.count_down);
        //加载动画效果
        operatingAnim = AnimationUtils.loadAnimation(FollowUpActivity.this, R.anim.tip);
        //动画插补器
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the recording animation at a constant speed.
        operatingAnim.setInterpolator(lin);
    }

    /**
     * Wires every click and touch handler; the picture, voice and text paths each end in an
     * addfollow upload.
     */
    private void initBtn() {
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a clip plays, the first press only stops it and the screen stays; clearing
                // isPlayer also ends PlayTask's loop. The next press closes the activity.
                if (isPlayer) {
                    isPlayer = false;
                    if (mp != null) {
                        mp.stop();
                    }
                } else {
                    finish();
                }
            }
        });
        more_btn.setVisibility(View.VISIBLE);
        more_btn.setImageResource(R.drawable.icon_jia);
        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortPoPu();
            }
        });
        //添加录音
        start_buttom.setOnTouchListener(onTouch);
        //添加照片
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Isvideo = false;
                linear3.setVisibility(View.GONE);
                // Album returns the captured image to onActivityResult under PICK_FROM_CAMERA,
                // which passes the first path to SetPictrueImage.
                Album.camera(activity)
                        .start(PICK_FROM_CAMERA);

            }
        });
        //添加相册
        open_pir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Isvideo = false;
                linear3.setVisibility(View.GONE);
                // pir is cleared before the picker opens because SetImage, run on the
                // SendBroadcastContent broadcast, uploads every entry in EmmApplication.pir.
                EmmApplication.IsMoreSelect = true;
                EmmApplication.pir.clear();
                EmmApplication.setData("Picture", "1");
                startActivity(new Intent(FollowUpActivity.this, ImageBucketChooseActivity.class));
            }
        });
        //点击编辑框
        content_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear3.setVisibility(View.GONE);

            }
        });

        content_ed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only measures and logs the keyboard height; nothing in the layout reads the
                // value.
                Rect r = new Rect();
                //获取当前界面可视部分
                FollowUpActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = FollowUpActivity.this.getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                Log.v(TAG, "Size: " + heightDifference);
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The trimmed text is read again for the upload. SendDetails runs only when
                // EmmApplication.isNull returns true for it, and the box is cleared only after
                // SendDetails has taken the text.
                if (EmmApplication.isNull(content_ed.getText().toString().trim())) {
                    EmmApplication.disKey(FollowUpActivity.this);
                    SendDetails(content_ed.getText().toString().trim());
                    content_ed.setText("");
                }
            }
        });

        open_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the extra panel. Isvideo is also read by SetVideo when it decides
                // whether linear3 stays visible after a recording.
                if (Isvideo) {
                    Isvideo = false;
                    linear3.setVisibility(View.GONE);
                } else {
                    Isvideo = true;
                    linear3.setVisibility(View.VISIBLE);
                }
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MediaPlayer playback (openaac 0) is paused here and then restored with
                // EmmApplication.current. For PlayTask playback only the overlay and the icon loop
                // are stopped, and isPlayer is left unchanged.
                if (openaac == 0) {
                    if (mp != null) {
                        mp.pause();
                        EmmApplication.setVideo(EmmApplication.current);
                    }
                }
                play_video.setVisibility(View.GONE);
                handler.removeMessages(99);
                EmmApplication.setLog(FollowUpActivity.this);
            }
        });

        play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "play_video-->");

            }
        });

        cancel_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts editFollow for FollowId; on success the activity closes.
                editFollow();
            }
        });
    }

    //统计时间
    private String SetTimer(int times) {
        // Formats whole seconds as [h°]mm′ss″. For example, 75 gives 01′15″, 3725 gives 1°02′05″
        // (second 5, minute_1 62, hour 1, minute 2), and 0 gives 00′00″. Recordings are capped at
        // 60 s, so the hour part never appears for them.
        String timerText = "";
        int second = times % 60;//秒
        int minute_1 = (times - second) / 60;
        int minute = 0;
        int hour = 0;
        if (minute_1 >= 60) {//分钟
            hour = minute_1 / 60;
            minute = minute_1 - hour * 60;
        } else {
            minute = minute_1;
        }

        if (hour > 0) {
            timerText = timerText + hour + "°";
        }
        if (minute > 0) {
            if (minute >= 10) {
                timerText = timerText + minute + "′";
            } else {
                timerText = timerText + "0" + minute + "′";
            }
        } else {
            timerText = timerText + "00" + "′";
        }
        if (second > 0) {
            if (second >= 10) {
                timerText = timerText + second + "″";
            } else {
                timerText = timerText + "0" + second + "″";
            }
        } else {
            timerText = timerText + "00" + "″";
        }
        return timerText;
    }

    //选择相机
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.w("a", requestCode + "resultCode===" + resultCode + "RESULT_OK======" + RESULT_OK);
        // Cancelled or failed results are dropped before the request code is looked at, so intent
        // is read only on success.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 0://相册
                System.out.println("相册");
                break;
            case PICK_FROM_CAMERA:

                // Only the first returned path is uploaded; get(0) expects the result list to hold
                // at least one path.
                ArrayList<String> imageList = Album.parseResult(intent);
                SetPictrueImage(imageList.get(0));
                break;
            case CROP_FROM_CAMERA:
                Log.w("CROP_FROM_CAMERA", "CROP_FROM_CAMERA");
                break;
            // Matches PICK_FROM_FILE. The Uri is kept in mImageCaptureUri, but nothing is shown or
            // uploaded from it.
            case 3://相册
                Log.w("a", "相册");
                mImageCaptureUri = intent.getData();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // As with back_btn, the back key stops playback first while isPlayer is set, and the
            // screen stays.
            if (isPlayer) {
                isPlayer = false;
                if (mp != null) {
                    mp.stop();
                    EmmApplication.setVideo(EmmApplication.current);
                }
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a full-screen popup listing the six follow modes. Choosing one only stores its
     * position in SelectPotion, which later local rows and uploads read. The codes set here (1, 2,
     * 3, 4, 5, 7) match what addfollow derives from the position.
     */
    public void setSortPoPu() {
        viewProject = LayoutInflater.from(FollowUpActivity.this).inflate(R.layout.mainproject_popu, null);
        PoPuProject = new PopupWindow(viewProject, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // PopupWindow focus settings take effect when the popup is shown, so focus is set before
        // showAtLocation. The root view is made focusable as well, so its key listener receives
        // the back key and dismisses the popup.
        PoPuProject.setFocusable(true);
        PoPuProject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        PoPuProject.showAtLocation(view, Gravity.TOP, 0, 0);
        PoPuProject.setFocusable(true);
        PoPuProject.setOutsideTouchable(true);
        viewProject.setFocusable(true);
        viewProject.setFocusableInTouchMode(true);
        viewProject.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PoPuProject.dismiss();
                    EmmApplication.setLog(FollowUpActivity.this);
                }
                return false;
            }
        });
        viewProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoPuProject.dismiss();
                EmmApplication.setLog(FollowUpActivity.this);
            }
        });
        ListView popu_list = (ListView) viewProject.findViewById(R.id.popu_list);
        RelativeLayout topRelativeLayout = (RelativeLayout) viewProject.findViewById(R.id.top_relativelayout);
        SetViewPaddingHeight(topRelativeLayout, 51);
        GetProjectList projectList = new GetProjectList();
        ArrayList<GetProjectList.ProjectList> ProjectLists = new ArrayList<>();
        GetProjectList.ProjectList lits = new GetProjectList.ProjectList();

        lits.setProjectCode("1");
        lits.setProjectName("来电");
        ProjectLists.add(lits);
        GetProjectList.ProjectList lits1 = new GetProjectList.ProjectList();
        lits1.setProjectCode("2");
        lits1.setProjectName("来访");
        ProjectLists.add(lits1);

        GetProjectList.ProjectList lits2 = new GetProjectList.ProjectList();
        lits2.setProjectCode("3");
        lits2.setProjectName("信息");
        ProjectLists.add(lits2);

        GetProjectList.ProjectList lits3 = new GetProjectList.ProjectList();
        lits3.setProjectCode("4");
        lits3.setProjectName("去电");
        ProjectLists.add(lits3);

        GetProjectList.ProjectList lits4 = new GetProjectList.ProjectList();
        lits4.setProjectCode("5");
        lits4.setProjectName("拜访");
        ProjectLists.add(lits4);

        // The sixth entry sits at position 5 with code 7, which is why addfollow maps position 5
        // to 7 instead of position + 1.
        GetProjectList.ProjectList lits5 = new GetProjectList.ProjectList();
        lits5.setProjectCode("7");
        lits5.setProjectName("微信");
        ProjectLists.add(lits5);


        projectList.setProjectList(ProjectLists);
        // This local adapter shadows the FollowUpAdapter field of the same name and serves only
        // the popup list; SeleCt marks the currently chosen position.
        final MainProjectAdapter adapter = new MainProjectAdapter(FollowUpActivity.this, projectList);
        popu_list.setAdapter(adapter);
        adapter.SeleCt(SelectPotion);
        adapter.SetType(1);
        popu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an entry only records its position; nothing is uploaded until the next
                // text, picture or voice entry.
                SelectPotion = position;
                PoPuProject.dismiss();
                EmmApplication.setLog(FollowUpActivity.this);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // activity is assigned again on resume, as in onCreate, so it points at this screen after
        // another one was in front.
        activity = FollowUpActivity.this;
    }

    @Override
    protected void onDestroy() {
        // Teardown sets IS_RELOAD_DETAILS, empties pir, unregisters the receiver registered in
        // onCreate, stops the recorder and any playback, and finally broadcasts
        // NEW_CUSTOMER_DETAILS.
        super.onDestroy();
        EmmApplication.IS_RELOAD_DETAILS = true;
        Log.v(TAG, "onDestroy");
        EmmApplication.pir.clear();
        FollowUpActivity.this.unregisterReceiver(mBroadcastReceiver);
        if (recorder_Mp3 != null) {
            try {
                recorder_Mp3.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //录音播放停止
        if (isPlayer) {
            isPlayer = false;
            if (mp != null) {
                mp.stop();
            }
            EmmApplication.setVideo(EmmApplication.current);
        }
        // mp is released whether or not it was playing. The completion listener sets it to null
        // after its own release, so a finished clip is not released twice.
        if (mp != null) {
            mp.release(); // 释放资源
        }
        sendBroadcast(new Intent(EmmApplication.NEW_CUSTOMER_DETAILS));
    }


    /**
     * Adds a text entry locally and uploads it. The row carries the mode name from typename,
     * today's date as yyyy-MM-dd and followType 1, and is handed to SetDeta as a one-entry list.
     * Text needs no encoding, so addfollow is called directly instead of through RecordTaskUpdate.
     */
    private void SendDetails(String message) {
        ArrayList<GetFollowList.FollowList> followList = new ArrayList<>();
        GetFollowList.FollowList list = new GetFollowList.FollowList();
        list.setFollowMode(typename(SelectPotion));
        list.setFollowTime(EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd"));
        list.setFollowType("1");

        ArrayList<GetFollowList.FollowList.ContentList> contentList = new ArrayList<>();
        GetFollowList.FollowList.ContentList lists = new GetFollowList.FollowList.ContentList();
        lists.setFollowContent(message);
        contentList.add(lists);

        list.setContentList(contentList);
        followList.add(0, list);
        // Before the first successful list load there is no adapter, so one is built on getFollow,
        // or on an empty GetFollowList, and the local row is added to it.
        if (adapter != null) {
            adapter.SetDeta(followList);
        } else {
            if (getFollow == null) {
                getFollow = new GetFollowList();
            }
            adapter = new FollowUpAdapter(FollowUpActivity.this, getFollow, 2);
            adapter.SetDeta(followList);
            genjin_list.setAdapter(adapter);
        }
        //上传到服务器
        ArrayList<ContentListinfo> cList = new ArrayList<ContentListinfo>();
        ContentListinfo cists = new ContentListinfo();
        cists.setFollowContent(message);
        cList.add(cists);
        addfollow(cList, customerId, SelectPotion, "1", "", "", "", "");

    }

    private void SetImage() {
        ArrayList<GetFollowList.FollowList> followList = new ArrayList<>();
        GetFollowList.FollowList list = new GetFollowList.FollowList();
        list.setFollowMode(typename(SelectPotion));
        list.setFollowTime(EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd"));
        //1：文字 2：图片 3:音频
        list.setFollowType("2");
        ArrayList<GetFollowList.FollowList.ContentList> contentList = new ArrayList<>();

        for (int i = 0; i < EmmApplication.pir.size(); i++) {
            GetFollowList.FollowList.ContentList lists = new GetFollowList.FollowList.ContentList();
            lists.setFollowContent("file://" + EmmApplication.pir.get(i).sourcePath);
            contentList.add(lists);
        }

        list.setContentList(contentList);
        followList.add(0, list);
        // Before the first list load there is no adapter, so one is built for the entry, on
        // getFollow if a reply left one.
        if (adapter != null) {
            adapter.SetDeta(followList);
        } else {
            if (getFollow == null) {
                getFollow = new GetFollowList();
            }
            adapter = new FollowUpAdapter(FollowUpActivity.this, getFollow, 2);
            adapter.SetDeta(followList);
            genjin_list.setAdapter(adapter);
        }
        // Any dialog still open is hidden first, so only this upload dialog shows. addfollow's
        // callbacks or an encoding failure hide it again.
        Loading.hideDialogForLoading();
        Loading.showDialogForLoading(FollowUpActivity.this, "正在转码上传...", false, true, 150000);
        new RecordTaskUpdate(3, null, null).execute();
    }

    private void SetPictrueImage(String SourceImage) {
        ArrayList<GetFollowList.FollowList> followList = new ArrayList<>();
        GetFollowList.FollowList list = new GetFollowList.FollowList();
        list.setFollowMode(typename(SelectPotion));
        list.setFollowTime(EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd"));
        //1：文字 2：图片 3:音频
        list.setFollowType("2");

        ArrayList<GetFollowList.FollowList.ContentList> contentList = new ArrayList<>();
        GetFollowList.FollowList.ContentList lists = new GetFollowList.FollowList.ContentList();

        lists.setFollowContent("file://" + SourceImage);
        contentList.add(lists);

        list.setContentList(contentList);
        followList.add(0, list);

        if (adapter != null) {
            adapter.SetDeta(followList);
        } else {
            if (getFollow == null) {
                getFollow = new GetFollowList();
            }
            adapter = new FollowUpAdapter(FollowUpActivity.this, getFollow, 2);
            adapter.SetDeta(followList);
            genjin_list.setAdapter(adapter);
        }
        Loading.hideDialogForLoading();
        Loading.showDialogForLoading(FollowUpActivity.this, "正在转码上传...", false, true, 150000);
        new RecordTaskUpdate(1, SourceImage, null).execute();

    }

    /**
     * Adds a voice row (followType 3) that holds the local MP3 path as both its content and
     * voiceLocalAddr, with the formatted label as voiceTime. RecordTaskUpdate type 2 then
     * Base64-encodes the file and uploads it with the same label and format .mp3; a 3 s recording
     * goes up with voiceTime 00′03″.
     */
    private void SetVideo(String srt, String times, String times1) {
        ArrayList<GetFollowList.FollowList> followList = new ArrayList<>();
        GetFollowList.FollowList list = new GetFollowList.FollowList();
        list.setFollowMode(typename(SelectPotion));
        list.setFollowTime(EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd"));
        //1：文字 2：图片 3:音频
        list.setFollowType("3");
        ArrayList<GetFollowList.FollowList.ContentList> contentList = new ArrayList<>();
        GetFollowList.FollowList.ContentList lists = new GetFollowList.FollowList.ContentList();
        lists.setFollowContent(srt);
        contentList.add(lists);
        list.setVoiceLocalAddr(srt);
        list.setVoiceTime(times);

        list.setContentList(contentList);
        followList.add(0, list);
        if (adapter != null) {
            adapter.SetDeta(followList);
        } else {
            if (getFollow == null) {
                getFollow = new GetFollowList();
            }
            adapter = new FollowUpAdapter(FollowUpActivity.this, getFollow, 2);
            adapter.SetDeta(followList);
            genjin_list.setAdapter(adapter);
        }
        Loading.hideDialogForLoading();
        Loading.showDialogForLoading(FollowUpActivity.this, "正在转码上传...", false, true, 150000);
        //转码上传
        new RecordTaskUpdate(2, srt, times).execute();


        // Isopen alternates with each recording. When it was true, linear3 is hidden; when it was
        // false, linear3 is shown only if Isvideo is set.
        EmmApplication.disKey(FollowUpActivity.this);
        if (Isopen) {
            Isopen = false;
            linear3.setVisibility(View.GONE);
        } else {
            Isopen = true;
            if (Isvideo) {
                linear3.setVisibility(View.VISIBLE);
            } else {
                linear3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One item of the uploaded contentList. fastjson serializes it through its getter as
     * followContent, which holds either plain text or a Base64 payload.
     */
    public static class ContentListinfo {
        private String followContent;

        public String getFollowContent() {
            return followContent;
        }

        public void setFollowContent(String followContent) {
            this.followContent = followContent;
        }
    }

    /**
     * Posts one follow-up to the addFollow service. The SelectPotion parameter is shadowed by the
     * field, and it is this.SelectPotion that is checked and sent. onFinish and onFailure both
     * hide the loading dialog that the picture and voice paths opened.
     */
    private void addfollow(ArrayList<ContentListinfo> contentList, String customerId, int SelectPotion, String followType, String imageType, String voiceTime, String voiceLocalAddr, String format) {
        // updateUrl must run before EmmApplication.urlStr is read for the post. Every request
        // method in this class keeps that order.
        EmmApplication.updateUrl("addFollow");
        Map<String, Object> params = new HashMap<>();
        // A negative index stops the upload with a prompt to pick a mode; the local row added by
        // the caller stays in the list.
        if (this.SelectPotion < 0) {
            EmmApplication.T("请点击右上角选择跟进类型");
            return;
        }
        if (EmmApplication.isNull(FollowId)) {
            Log.v(TAG, "FollowId:" + FollowId);
            params.put("followId", FollowId);
        }
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("projectId", EmmApplication.getProjectID());
        params.put("customerId", customerId);
        // Maps the position to the server code: position + 1 for the first five entries (index 3
        // becomes "4"), but position 5 becomes "7", matching the codes in setSortPoPu.
        params.put("followMode", this.SelectPotion == 5 ? 7 + "" : this.SelectPotion + 1 + "");//微信

        params.put("followType", followType);//1：文字 2：图片 3：语音
        params.put("imageType", imageType);// 图片  .jpg
        params.put("voiceTime", voiceTime);//语音时长
        params.put("voiceLocalAddr", voiceLocalAddr);// void 路径
        // 语音格式：mp3，wav，aac 音频跟进时必传
        params.put("format", format);
        params.put("contentList", contentList);


        // The request body is the JSON {"params": {...}}, sent as the single form field body.
        // getFollowList, getCustomerDetail and editFollow use the same envelope.
        Map<String, Object> explain = new HashMap<>();
        explain.put("params", params);
        JSONObject json = new JSONObject(explain);
        String jsonStr = json.toString();
        RequestParams param = new RequestParams();
        param.put("body", jsonStr);
        Log.v("addFollow-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, param,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束");
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                        Log.v(TAG, "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // The reply carries its data under resData. A missing body or a missing
                        // resData is only logged, and nothing else happens.
                        if (content == null) {
                            return;
                        }
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "content:" + content);
                        JSONObject object = (JSONObject) JSON.parseObject(content)
                                .get("resData");
                        if (object == null) {
                            Log.v(TAG, "信息返回值为空");
                            return;
                        }
                        addfollow = JSON.parseObject(object.toString(), AddFollow.class);
                        // On result 1, openForType goes back to 2 so the reload shows its loading
                        // dialog, and the list is reloaded only when isNull(FollowId) is true. On
                        // any other result the error is shown and the list is reloaded
                        // unconditionally.
                        if ("1".equals(addfollow.getResult())) {
                            Log.v("获取成功", "");
                            openForType = 2;
                            if (EmmApplication.isNull(FollowId)) {
                                getFollowList(customerId);
                            }
                        } else {
                            EmmApplication.T(addfollow.getErrorMsg());
                            getFollowList(customerId);
                            try {
                                Log.v("获取失败",
                                        "errorCode:"
                                                + addfollow.getErrorCode()
                                                .toString()
                                                + "errorMsg:"
                                                + addfollow.getErrorMsg()
                                                .toString());
                            } catch (NullPointerException e) {
                                Log.v("客户详情，错误信息获取空指针异常", "");
                            }
                        }
                    }
                });
    }

    /**
     * Plays EmmApplication.OpenPath as raw PCM through an AudioTrack on a background thread, for
     * files the receiver does not hand to MediaPlayer. The loop stops at end of file or when
     * isPlayer is cleared from another thread. Afterwards the overlay and the icon loop are reset
     * on the UI thread.
     */
    class PlayTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
        }

        // 后台线程中去播放音乐
        @Override
        protected Void doInBackground(Void... params) {
            int size = 0;
            isPlayer = true;
            // The buffer holds a quarter of the minimum byte size in shorts, so each write is half
            // the minimum size in bytes. For example, a 1280-byte minimum gives 320 shorts, or 640
            // bytes.
            int minBufferSize = AudioTrack.getMinBufferSize(frequence, channelConfig, audioEncoding);
            short[] buffer = new short[minBufferSize / 4];
            try {
                Log.w("路径:", "" + patchMp3);
                DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(EmmApplication.OpenPath)));
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, frequence, channelConfig, audioEncoding, minBufferSize, AudioTrack.MODE_STREAM);
                track.play();
                // DataInputStream.readShort reads big-endian byte pairs, so each sample is
                // assembled high byte first.
                while (isPlayer && dis.available() > 0) {
                    size = 0;
                    while (dis.available() > 0 && size < buffer.length) {
                        buffer[size] = dis.readShort();
                        size++;
                    }
                    track.write(buffer, 0, buffer.length);
                }
                track.stop();
                dis.close();
                // Playback has ended here either at end of file or because isPlayer was cleared.
                // EmmApplication.current undoes the setVideo(max) made when playback began. The
                // view changes are posted to the UI thread because this code runs in the
                // background.
                isPlayer = false;
                EmmApplication.setVideo(EmmApplication.current);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play_video.setVisibility(View.GONE);
                        handler.removeMessages(99);
                        EmmApplication.setLog(FollowUpActivity.this);
                    }
                });
            } catch (Exception e) {
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Encodes the content for one upload off the UI thread, chosen by type: 1 is a single camera
     * picture at path, 2 is the MP3 at path with times as its label, and 3 is every picture in
     * EmmApplication.pir. Each branch then starts addfollow on the UI thread through
     * runOnUiThread.
     */
    class RecordTaskUpdate extends AsyncTask<Void, Integer, Void> {
        int type = 0;
        String path;
        String times;

        public RecordTaskUpdate(int type, String path, String times) {
            this.type = type;
            this.path = path;
            this.times = times;
        }

        @Override
        protected void onPreExecute() {
        }

        // 后台线程中转码并上传
        @Override
        protected Void doInBackground(Void... params) {
            if (type == 1) {
                Log.v(TAG, "拍照上传图片");
                ArrayList<ContentListinfo> cList = new ArrayList<ContentListinfo>();
                ContentListinfo cists = new ContentListinfo();
                Log.v(TAG, "拍照图片转base64");
                try {
                    // setPatchRtString produces the string sent as the picture's content. If it
                    // throws, the dialog is closed and message 3 reloads the list instead of
                    // uploading.
                    cists.setFollowContent(EmmApplication.setPatchRtString(path));
                    Log.v(TAG, "拍照图片转base64完成");
                    cList.add(cists);
                    Log.v(TAG, "拍照图片调起上传");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addfollow(cList, customerId, SelectPotion, "2", ".jpg", "", "", "");
                        }
                    });
                } catch (Exception e) {
                    Loading.hideDialogForLoading();
                    handler.sendEmptyMessage(3);
                }

            } else if (type == 2) {
                Log.v(TAG, "录音");
                ArrayList<ContentListinfo> cList = new ArrayList<ContentListinfo>();
                // For audio, a failed encode is only printed: cList stays empty, and the upload
                // below still runs with the voice fields filled.
                try {
                    ContentListinfo cists = new ContentListinfo();
                    cists.setFollowContent(encodeBase64File(path));
                    Log.v(TAG, "Base64 for String  length:" + cists.getFollowContent().toString().length());
                    cList.add(cists);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // times is the formatted label from SetTimer and path is the local file;
                        // they are sent as voiceTime and voiceLocalAddr.
                        addfollow(cList, customerId, SelectPotion, "3", "", times, path, ".mp3");
                    }
                });
            } else if (type == 3) {
                Log.v(TAG, "多图");
                ArrayList<ContentListinfo> cList = new ArrayList<>();
                try {
                    // All pictures are encoded before anything is sent. One failure abandons the
                    // whole batch and sends message 3.
                    for (int i = 0; i < EmmApplication.pir.size(); i++) {
                        ContentListinfo cists = new ContentListinfo();
                        cists.setFollowContent(EmmApplication.setPatchRtString(EmmApplication.pir.get(i).sourcePath));
                        cList.add(cists);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addfollow(cList, customerId, SelectPotion, "2", ".jpg", "", "", "");
                        }
                    });
                } catch (Exception e) {
                    Loading.hideDialogForLoading();
                    handler.sendEmptyMessage(3);
                }

            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Reads the whole file into one array sized from File.length() and returns it as Base64 with
     * Android's DEFAULT flags, which wrap lines. Output grows by about a third: a 30000-byte MP3
     * gives 40000 characters plus line breaks. Throws if the file cannot be opened, and
     * RecordTaskUpdate catches that.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Loads the whole follow-up history for customerId. On result 1 it replaces the adapter with a
     * new FollowUpAdapter over the server list, which drops any local rows, then calls
     * getCustomerDetail. getFollow keeps the parsed reply, so later local rows can be built on it.
     */
    private void getFollowList(String customerId) {
        EmmApplication.updateUrl("getFollowList");
        Map<String, Object> params = new HashMap<>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("customerId", customerId);

        Map<String, Object> explain = new HashMap<>();
        explain.put("params", params);
        JSONObject json = new JSONObject(explain);
        String jsonStr = json.toString();
        RequestParams param = new RequestParams();
        param.put("body", jsonStr);
        Log.v("getFollowList-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, param,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束");
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // openForType gates the loading dialog: any value other than 1 shows it
                        // once and flips to 1. Later reloads stay silent until onCreate or a
                        // successful addfollow sets 2 again.
                        if (openForType != 1) {
                            openForType = 1;
                            Loading.showDialogForLoading(FollowUpActivity.this, "正在加载...", false, true, 60000);
                        }
                        Log.v(TAG, "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        if (content == null) {
                            return;
                        }
                        Log.v(TAG, "followup content:" + content);

                        JSONObject object = (JSONObject) JSON.parseObject(content)
                                .get("resData");
                        if (object == null) {
                            Log.v(TAG, "信息返回值为空");
                            return;
                        }
                        getFollow = JSON.parseObject(object.toString(),
                                GetFollowList.class);
                        if ("1".equals(getFollow.getResult())) {
                            Log.v("获取成功", "");
                            if (getFollow != null) {
                                adapter = new FollowUpAdapter(FollowUpActivity.this, getFollow, 2);
                                genjin_list.setAdapter(adapter);
                            }
                            getCustomerDetail(customerId);
                        } else {
                            EmmApplication.T(getFollow.getErrorMsg());
                            try {
                                Log.v("获取失败",
                                        "errorCode:"
                                                + getFollow.getErrorCode()
                                                .toString()
                                                + "errorMsg:"
                                                + getFollow.getErrorMsg()
                                                .toString());
                            } catch (NullPointerException e) {
                                Log.v("客户详情，错误信息获取空指针异常", "");
                            }
                        }
                    }
                });
    }

    /**
     * Creates the recorder once permission is granted. The name and path set here are replaced on
     * each ACTION_DOWN before anything is recorded.
     */
    private void InitMP3() {
        Mp3Name = System.currentTimeMillis() + ".mp3";
        patchMp3 = defPatch + "/" + Mp3Name;
        recorder_Mp3 = new Mp3Recorder();
    }

    /**
     * Refreshes the header from the server after each successful list load. Unlike initView, sex
     * is shown as received, without the 1/0 mapping, and the star shows only for the text 是, not
     * for "1".
     */
    private void getCustomerDetail(String customerId) {
        EmmApplication.updateUrl("getCustomerDetail");
        Map<String, Object> params = new HashMap<>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("customerId", customerId);

        Map<String, Object> explain = new HashMap<>();
        explain.put("params", params);
        JSONObject json = new JSONObject(explain);
        String jsonStr = json.toString();
        RequestParams param = new RequestParams();
        param.put("body", jsonStr);
        Log.v(TAG, "getCustomerDetail-->post" + EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, param,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束");
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.showDialogForLoading(FollowUpActivity.this, "正在加载...", false, true, 60000);
                        Log.v(TAG, "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        if (content == null) {
                            return;
                        }
                        JSONObject object = (JSONObject) JSON.parseObject(content)
                                .get("resData");
                        if (object == null) {
                            Log.v(TAG, "信息返回值为空");
                            return;
                        }

                        details = JSON.parseObject(object.toString(),
                                GetCustomerDetail.class);
                        if ("1".equals(details.getResult())) {
                            user_name.setText(details.getCustomerName());
                            // A null or empty star value hides the star but keeps its space,
                            // because INVISIBLE is used.
                            if(details.getCustomerStar() == null || "".equals(details.getCustomerStar())){
                                user_star.setVisibility(View.INVISIBLE);
                            }else{
                                user_star.setVisibility("是".equals(details.getCustomerStar()) ? View.VISIBLE : View.INVISIBLE);
                            }

                            user_sex.setText(details.getCustomerSex());
                            user_number.setText(details.getIntentionLevel());
                            phone_tel.setText(details.getCustomerPhone());
                            customerStatus.setText(details.getCustomerStatus());
                            customerOrigin.setText(details.getCustomerOrigin());
                        } else {
                            EmmApplication.T2(details.getErrorMsg());
                        }

                    }

                });

    }

    /**
     * Sends only followId, without projectCode or customerId, to the editFollow service. It is
     * reached through cancel_call in the panel that initView shows when isNull(FollowId) is true.
     * Result 1 shows a confirmation and closes the screen, so onDestroy's teardown and broadcast
     * run next.
     */
    private void editFollow() {
        EmmApplication.updateUrl("editFollow");
        Map<String, Object> params = new HashMap<>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("followId", FollowId);

        Map<String, Object> explain = new HashMap<>();
        explain.put("params", params);
        JSONObject json = new JSONObject(explain);
        String jsonStr = json.toString();
        RequestParams param = new RequestParams();
        param.put("body", jsonStr);
        Log.v(TAG, "getCustomerDetail-->post" + EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, param,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束");
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.showDialogForLoading(FollowUpActivity.this, "正在加载...", false, true, 60000);
                        Log.v(TAG, "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        if (content == null) {
                            return;
                        }
                        Log.v(TAG, "content:" + content);
                        JSONObject object = (JSONObject) JSON.parseObject(content)
                                .get("resData");
                        if (object == null) {
                            Log.v(TAG, "信息返回值为空");
                            return;
                        }

                        addcustomer = JSON.parseObject(object.toString(),
                                AddCustomer.class);
                        if ("1".equals(addcustomer.getResult())) {
                            EmmApplication.T2("跟进记录已生成");
                            finish();
                        } else {
                            EmmApplication.T2(addcustomer.getErrorMsg());
                        }

                    }

                });

    }

    /**
     * Returns the display name for a popup position, matching the names in setSortPoPu. Any
     * position outside 0 to 5 falls back to the same name as position 0.
     */
    private String typename(int postion) {
        String typename = "来电";
        if (postion == 0) {
            typename = "来电";
        } else if (postion == 1) {
            typename = "来访";
        } else if (postion == 2) {
            typename = "信息";
        } else if (postion == 3) {
            typename = "去电";
        } else if (postion == 4) {
            typename = "拜访";
        } else if (postion == 5) {
            typename = "微信";
        }
        return typename;
    }

    /**
     * Handles the two broadcasts registered in onCreate. SendBroadcastContent uploads the picked
     * pictures through SetImage. SendOpenVideo plays EmmApplication.OpenPath: names ending in aac,
     * mp3, wav or WAV go to MediaPlayer, and anything else is played as raw PCM by PlayTask.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(EmmApplication.SendBroadcastContent)) {
                SetImage();
            } else if (action.equals(EmmApplication.SendOpenVideo)) {
                File audioFile = EmmApplication.OpenPath;
                Log.v(TAG, "audioFile.toString()" + audioFile.toString());
                // The test looks only at the last three characters of the path: /x/a.mp3 gives mp3
                // and uses MediaPlayer, while /x/a.pcm gives pcm and starts PlayTask. Matching is
                // exact, so a capitalised MP3 goes to PlayTask; only wav is accepted in both
                // cases.
                if ("aac".equals(audioFile.toString().substring(audioFile.toString().length() - 3, audioFile.toString().length()))
                        || "mp3".equals(audioFile.toString().substring(audioFile.toString().length() - 3, audioFile.toString().length()))
                        || "wav".equals(audioFile.toString().substring(audioFile.toString().length() - 3, audioFile.toString().length()))
                        || "WAV".equals(audioFile.toString().substring(audioFile.toString().length() - 3, audioFile.toString().length()))) {
                    // MediaPlayer playback does not check isPlayer, so a new clip replaces the
                    // current one. count 1 starts the icon loop, and setVideo(max) is later undone
                    // with EmmApplication.current.
                    isPlayer = true;
                    openaac = 0;
                    EmmApplication.getVideo();
                    EmmApplication.setVideo(EmmApplication.max);
                    count = 1;
                    handler.sendEmptyMessage(99);
                    play_video.setVisibility(View.VISIBLE);
                    // A clip still playing is stopped and released before the next one starts.
                    if (mp != null) {
                        mp.release();
                    }
                    mp = new MediaPlayer();
                    try {
                        // prepare is synchronous, so the file is opened on the UI thread. Any
                        // failure is only printed, and the completion listener is still attached.
                        mp.setDataSource(audioFile.toString());
                        // 进入Prepared状态
                        mp.prepare();
                        // 开始播放
                        mp.start();
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e2) {
                        e2.printStackTrace();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    // On completion the player releases itself and mp is cleared, so onDestroy and
                    // the next clip do not touch a released player.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer arg0) {

                            Log.v(TAG, "播放完成:->");
                            arg0.release();
                            mp = null;
                            isPlayer = false;
                            EmmApplication.setVideo(EmmApplication.current);
                            play_video.setVisibility(View.GONE);
                            handler.removeMessages(99);
                        }
                    });

                } else {
                    // Raw playback is refused with a tip while isPlayer is set; openaac is
                    // switched to 1 even when playback is refused.
                    openaac = 1;
                    if (isPlayer) {
                        EmmApplication.showTips("正在播放");
                    } else {
                        EmmApplication.getVideo();
                        EmmApplication.setVideo(EmmApplication.max);
                        count = 1;
                        handler.sendEmptyMessage(99);
                        play_video.setVisibility(View.VISIBLE);
                        new PlayTask().execute();
                    }
                }
            }

        }
    };
    /**
     * 1 means getFollowList starts without a loading dialog; any other value makes it show one and
     * reset this to 1. onCreate and a successful addfollow set it to 2.
     */
    private int openForType = 1;
}
