/*
 * Collects a written feedback message plus attached photos and posts them to a server as a single
 * JSON body. Photo paths live in the shared list EmmApplication.pir, and onResume and
 * onActivityResult rebuild the grid list imageModels from it. A broadcast with action
 * open_Image_popu opens a popup offering camera, album or cancel. Submitting shows a loading
 * dialog and runs RecordTaskUpdate, which turns each photo into a problemImageListinfo and calls
 * addProblemFeedback. The reply reaches the handler as message 11, which finishes the screen, or
 * message 12, which shows the error; onDestroy empties pir.
 */
package com.lanretia.valnoto.mobile.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.PhoneSelectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.AddProblemFeedback;
import com.lanretia.valnoto.mobile.model.AddpirModel;
import com.quavalor.product.tools.MyGridView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.yanzhenjie.album.Album;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends SwipeBackActivity {
    /**
     * Shown in initBtn, where tapping it simply finishes the activity.
     */
    ImageView back_btn;

    TextView title_main;
    /**
     * Request code passed to Album.camera in popu and matched in onActivityResult to recognise a
     * camera result.
     */
    private static final int PICK_FROM_CAMERA = 0x00001;
    Button up_btn;
    EditText feed_content;
    /**
     * Replaced by a new PopupWindow on every popu() call; the key, background and button listeners
     * all dismiss whatever this field holds at that moment.
     */
    public PopupWindow popu_phone;
    /**
     * Filled in onSuccess before message 11 or 12 is sent, so the handler can read its error
     * message for message 12.
     */
    AddProblemFeedback addproblem;
    public static final String TAG = "FeedBackActivity";

    /**
     * Grid model: entries of type "1" hold a picked image path, and one entry of type "2" with an
     * empty path sits at the end, since new photos are inserted at index 0 and onResume appends it
     * last.
     */
    ArrayList<AddpirModel> imageModels;
    MyGridView grid_phone_up;
    PhoneSelectAdapter adapter;

    private Uri mImageCaptureUri;
    public View view3;
    private SwipeBackLayout mSwipeBackLayout;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.feedback);
        SetSwipeBackLayout(mSwipeBackLayout);
        // Camera launches use BaseActivity.activity, so it must point here; onResume assigns it
        // again on every return to this screen.
        BaseActivity.activity = this;
        // initView must run first, because initBtn attaches listeners to the views it looks up.
        initView();
        initBtn();
    }

    private void initView() {
        title_main = (TextView) findViewById(R.id.tv_title_main);
        title_main.setText("意见反馈");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        grid_phone_up = (MyGridView) findViewById(R.id.grid_phone_up);
        feed_content = (EditText) findViewById(R.id.feed_content);
        up_btn = (Button) findViewById(R.id.up_btn);
        SetRelativiLayoutPadding(R.id.root);
    }

    private void initBtn() {
        //返回
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the adapter is built, since the adapter receives imageModels; with no
        // photos yet the grid holds only the type "2" entry.
        SetDate();
        adapter = new PhoneSelectAdapter(this, imageModels, 0);
        grid_phone_up.setAdapter(adapter);
        grid_phone_up.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if ("1".equals(imageModels.get(position).getType())) {
                    ViewPagerActivity.postion = position;
                    ViewPagerActivity.sDrawables.clear();
                    for (int i = 0; i < imageModels.size(); i++) {
                        if ("1".equals(imageModels.get(i).getType())) {
                            ViewPagerActivity.sDrawables.add("file://" + imageModels.get(i).getPath());
                        }
                    }
                    EmmApplication.IsMoreSelect = true;
                    EmmApplication.setData("Picture", "1");
                    EmmApplication.SelectNumber = 9;
                    Intent intent1 = new Intent(FeedBackActivity.this, ViewPagerActivity.class);
                    intent1.putExtra("IsOpenDelete", 2);
                    startActivity(intent1);
                }
            }
        });
        up_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submission goes ahead only when the trimmed text has at least one character;
                // whitespace-only input shows the toast instead.
                if (feed_content.getText().toString().trim() != null
                        && !"".equals(feed_content.getText().toString().trim())
                        && !TextUtils.isEmpty(feed_content.getText().toString().trim())) {
                    // The dialog opened here is closed by the response callbacks or the handler,
                    // not by this listener.
                    Loading.showDialogForLoading(FeedBackActivity.this, "正在提交...", false, true, 100000L);
                    // Building the image list and starting the request happen off the main thread
                    // in RecordTaskUpdate.
                    new FeedBackActivity.RecordTaskUpdate().execute();
                } else {
                    EmmApplication.Ts("还没有填写反馈内容");
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.activity = this;
        //图片
        if (EmmApplication.pir != null || EmmApplication.pir.size() > 0) {
            if (imageModels != null) {
                imageModels.clear();
            } else {
                imageModels = new ArrayList<>();
            }
            for (int j = 0; j < EmmApplication.pir.size(); j++) {
                AddpirModel addpirModel = new AddpirModel();
                addpirModel.setIsnet("1");
                addpirModel.setType("1");
                addpirModel.setPath(EmmApplication.pir.get(j).sourcePath);
                imageModels.add(addpirModel);
            }
            AddpirModel addpirModel = new AddpirModel();
            addpirModel.setIsnet("1");
            addpirModel.setType("2");
            addpirModel.setPath("");
            imageModels.add(addpirModel);
            adapter.SetDate(imageModels);
        }

        // Registered here and unregistered in onPause, so the popup can only be opened by
        // broadcast while the activity is in the foreground; the two calls must stay paired,
        // because unregistering a receiver that was never registered throws.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("open_Image_popu");
        registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onPause() {
        unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared photo list so the next feedback screen starts with no attachments.
        EmmApplication.pir.clear();
    }

    /**
     * 初始化数据
     */
    private void SetDate() {
        // Starts with just the type "2" entry and no photos.
        imageModels = new ArrayList<>();
        AddpirModel addpirModel = new AddpirModel();
        addpirModel.setIsnet("1");
        addpirModel.setType("2");
        addpirModel.setPath("");
        imageModels.add(addpirModel);
    }

    /**
     * 拍照和从手机相册中选择照片的窗口
     */
    public void popu() {
        // Inflates the picker layout into a full-screen popup shown at the bottom of the window.
        view3 = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.item_popupwindow, null);
        popu_phone = new PopupWindow(view3, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu_phone.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
        popu_phone.showAsDropDown(view3, 0, 0);
        popu_phone.setFocusable(true);
        popu_phone.setOutsideTouchable(true);
        view3.setFocusable(true);
        view3.setFocusableInTouchMode(true);
        // Back dismisses the popup; returning false leaves the key event unconsumed.
        view3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu_phone.dismiss();
                }
                return false;
            }
        });

        // A tap on the popup's background, outside its buttons, also closes it.
        view3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_phone.dismiss();
            }
        });

        Button item_popupwindows_camera = (Button) view3.findViewById(R.id.item_popupwindows_camera);
        Button item_popupwindows_Photo = (Button) view3.findViewById(R.id.item_popupwindows_Photo);
        Button item_popupwindows_cancel = (Button) view3.findViewById(R.id.item_popupwindows_cancel);
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_phone.dismiss();
                EmmApplication.setLog(FeedBackActivity.this);
            }
        });

        item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_phone.dismiss();
                // The photo path comes back through onActivityResult under PICK_FROM_CAMERA.
                Album.camera(BaseActivity.activity)
                        .start(PICK_FROM_CAMERA);
            }
        });

        item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmmApplication.bitmap = null;
                popu_phone.dismiss();
                EmmApplication.setData("Picture", "1");
                EmmApplication.IsMoreSelect = true;
                // Started without a request code, so no onActivityResult case handles this path;
                // the grid reflects pir again in onResume.
                startActivity(new Intent(FeedBackActivity.this,
                        ImageBucketChooseActivity.class));
            }
        });
    }

    /**
     * 收到广播后打开选择图片的窗口
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            // Any broadcast with this action received while the activity is resumed opens the
            // photo popup.
            if (intent.getAction().equals("open_Image_popu")) {
                popu();
            }
        }
    };

    /**
     * 告诉服务器有关意见反馈的信息
     */
    private void addProblemFeedback(ArrayList<problemImageListinfo> problemImageListinfo) {
        // EmmApplication.urlStr, read for the post below, is used after this call with the
        // endpoint name.
        EmmApplication.updateUrl("addProblemFeedback");
        String token = EmmApplication.getToken();
        Map<String, Object> params = new HashMap<>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", token);
        params.put("userId", EmmApplication.getUserId_2());
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("problemContent", feed_content.getText().toString().trim());
        params.put("problemImageList", problemImageListinfo);
        // The request body has the form {"params": {...}}, serialized to a string and sent as the
        // form field "body". Each problemImageListinfo becomes an object with problemImage and
        // problemImageType fields.
        Map<String, Object> alls = new HashMap<>();
        alls.put("params", params);
        JSONObject alls_jsonObject = new JSONObject(alls);
        String body = alls_jsonObject.toString();
        RequestParams params_1 = new RequestParams();
        params_1.put("body", body);
        Log.v("addProblemFeedback-->post",
                EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params_1, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + arg0 + "==" + arg1);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the dialog is hidden even when onSuccess
                // returns early.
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
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                // An empty reply or a missing resData ends without a handler message; only the log
                // records it.
                if (null == arg0) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(arg0);
                JSONObject jsonObject2 = (JSONObject) jsonObject.get("resData");
                if (jsonObject2 == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                addproblem = JSONObject.parseObject(jsonObject2.toString(), AddProblemFeedback.class);
                // A result of "1" counts as success (message 11); any other value sends message
                // 12, which shows errorMsg.
                if ("1".equals(addproblem.getResult())) {
                    Log.v("获取成功", "");
                    handler.sendEmptyMessage(11);
                } else {
                    handler.sendEmptyMessage(12);
                    Log.v("获取失败", "errorCode:" + addproblem.getErrorCode().toString() + "errorMsg:" + addproblem.getErrorMsg().toString());
                }
            }

        });
    }

    /**
     * Handles the outcome of addProblemFeedback: 11 shows a success toast and closes the screen,
     * and 12 shows the server's error message and keeps the text for another try.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                Loading.hideDialogForLoading();
                EmmApplication.Ts("您的反馈提交成功");
                finish();

            }
            if (msg.what == 12) {
                Loading.hideDialogForLoading();
                EmmApplication.Ts(addproblem.getErrorMsg());
            }
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Log.w("a", requestCode + "resultCode===" + resultCode + "RESULT_OK======" + RESULT_OK);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Request code 0 is only logged; album picks do not arrive here.
            case 0:
                System.out.println("相册");
                break;
            case PICK_FROM_CAMERA: //拍照
                // Takes the first returned path, adds it to pir, then merges pir into imageModels.
                final String img = Album.parseResult(data).get(0);
                Log.w("a", "拍照:+>" + img);
                ImageItem picture = new ImageItem();
                picture.sourcePath = img;
                picture.imageId = "1101841324";
                EmmApplication.pir.add(picture);
                if (EmmApplication.pir != null || EmmApplication.pir.size() > 0) {
                    if (imageModels == null) {
                        imageModels = new ArrayList<>();
                    }
                    // When IsCreate is set, the grid is reset to only the type "2" entry before
                    // merging, and the flag is cleared so the reset happens once.
                    if (EmmApplication.IsCreate) {
                        EmmApplication.IsCreate = false;
                        imageModels.clear();
                        AddpirModel addpirModel = new AddpirModel();
                        addpirModel.setIsnet("1");
                        addpirModel.setType("2");
                        addpirModel.setPath("");
                        imageModels.add(addpirModel);
                    }
                    // Adds each pir path that no grid entry already has, inserting it at index 0.
                    // For example, imageModels [A, end] with pir [A, B] skips A, because it
                    // matches once, and gives [B, A, end].
                    for (int i = 0; i < EmmApplication.pir.size(); i++) {
                        int integer = 0;
                        for (int m = 0; m < imageModels.size(); m++) {
                            if (EmmApplication.pir.get(i).sourcePath.equals(imageModels.get(m).getPath())) {
                                integer++;
                            }
                        }
                        if (integer > 0) {
                            Log.v(TAG, "已存在，不添加");
                        } else {
                            AddpirModel addpirModel = new AddpirModel();
                            // New entries copy isnet from the picked item's type field rather than
                            // using the fixed "1" used elsewhere.
                            addpirModel.setIsnet(EmmApplication.pir.get(i).type);
                            addpirModel.setType("1");
                            addpirModel.setPath(EmmApplication.pir.get(i).sourcePath);
                            imageModels.add(0, addpirModel);
                        }
                    }
                    adapter.SetDate(imageModels);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only doInBackground has work; the other overrides just call super. The request is started
     * from the background thread, and its result comes back through handler.
     */
    class RecordTaskUpdate extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<problemImageListinfo> problemImageListinfo = new ArrayList<>();
            Log.v(TAG, "EmmApplication.pir.size():" + EmmApplication.pir.size());
            for (int i = 0; i < EmmApplication.pir.size(); i++) {
                problemImageListinfo imageListinfo = new problemImageListinfo();
                // The format is always ".jpg" whatever the source file, and problemImage is the
                // string setPatchRtString returns for the photo path.
                imageListinfo.setProblemImageType(".jpg");
                imageListinfo.setProblemImage(EmmApplication.setPatchRtString(EmmApplication.pir.get(i).sourcePath));
                problemImageListinfo.add(imageListinfo);
            }
            addProblemFeedback(problemImageListinfo);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * @desc 图片集
     */
    public class problemImageListinfo {
        private String problemImage;
        private String problemImageType;//图片格式

        public String getProblemImage() {
            return problemImage;
        }

        public void setProblemImage(String problemImage) {
            this.problemImage = problemImage;
        }

        public String getProblemImageType() {
            return problemImageType;
        }

        public void setProblemImageType(String problemImageType) {
            this.problemImageType = problemImageType;
        }
    }

}
