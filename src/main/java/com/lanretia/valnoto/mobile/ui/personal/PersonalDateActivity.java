/*
 * Runs the personal-center screen. On creation it binds the views, attaches click handlers,
 * registers a receiver for the logout broadcast and posts a getMemberInfo request whose reply
 * fills the avatar, name, birthday and entry-time views. A new avatar arrives by one of three
 * routes: the Album camera result under PIC_CODE, a system crop activity's bitmap under
 * CROP_FROM_CAMERA, or a bitmap left in EmmApplication.bitmap by the gallery chooser and picked up
 * in onResume. Each route ends in editMemberInfo, and a successful reply clears
 * EmmApplication.bitmap and calls getMemberInfo again to refresh the screen. Both requests build
 * the same body: a params map wrapped under "params", serialized with fastjson and posted as the
 * single form field body to EmmApplication.urlStr, after updateUrl has been called with the method
 * name.
 */
package com.lanretia.valnoto.mobile.ui.personal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.EditMemberInfo;
import com.lanretia.valnoto.mobile.model.GetMemberInfo;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Time_SelectPicPopupWindow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.yanzhenjie.album.Album;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.CropOption;
import xf.tools.CropOptionAdapter;
import xf.tools.Loading;
import xf.tools.RoundImageView;

/**
 * 个人中心
 */
public class PersonalDateActivity extends SwipeBackActivity {
    TextView exit_app;//退出登录
    RelativeLayout image_menu;//头像布局
    RoundImageView personal_image;//头像
    /**
     * Avatar address handed to ViewPagerActivity when the avatar is tapped; it holds "1" until a
     * getMemberInfo reply replaces it.
     */
    String HeadPic="1";
    TextView birthday_view;//生日
    TextView update_pwd;//修改密码
    TextView title_main;
    ImageView back_btn;
    TextView user_name;//用户名
    TextView goin_day;//进店时间
    LinearLayout clear_all_date;//清除缓存
    TextView update_view;//软件升级
    TextView about_view;//关于
    TextView feedback_view;//意见反馈
    private SwipeBackLayout mSwipeBackLayout;
    private static final String TAG = "PersonalDateActivity";
    /**
     * A new popup and content view are built on every popu() call, so these fields always point at
     * the latest popup.
     */
    public PopupWindow popu_phone;//选择相机 相册
    public View view3;//选择相机 相册
    /**
     * Crop source: it is set from the result intent's data for request codes 1 and 3 and read by
     * doCrop. It is deleted and cleared when the crop chooser is cancelled, and its file path is
     * removed at the end of saveCutPic.
     */
    private Uri mImageCaptureUri;//拍照启动相机 存储图片的uri
    private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
    /**
     * The request codes 1, 2 and 3 are matched in onActivityResult by their literal values, so
     * changing a constant here also means changing the matching case there.
     */
    private static final int PICK_FROM_CAMERA = 1;//从相机中
    private static final int CROP_FROM_CAMERA = 2;//从相机中选择截取之后
    private static final int PICK_FROM_FILE = 3;//从相册中

    //时间选择弹窗的点击事件
    View.OnClickListener keyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the view with id imageView1 acts. It closes the date popup, empties its year,
            // month and day lists, and then rebuilds a date by joining the popup's three getters
            // and parsing the result with the pattern yyyy年MM月dd日.
            if (v.getId() == R.id.imageView1) {
                time_SelectPicPopupWindow.dismiss();
                time_SelectPicPopupWindow.Aprils.clear();
                time_SelectPicPopupWindow.Years.clear();
                time_SelectPicPopupWindow.Days.clear();
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                Calendar calendar = Calendar.getInstance();
                try {
                    // If parsing fails, the stack trace is printed and calendar keeps the current
                    // time, so the month shift below is applied to today.
                    calendar.setTime(format.parse(time_SelectPicPopupWindow.getLanguage()
                            + time_SelectPicPopupWindow.getType_One()
                            + time_SelectPicPopupWindow.getType()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An EmmApplication.Month of 1 moves the date back one month; any other value
                // moves it back three. For example, month 03 day 15 becomes month 02 day 15, or
                // month 12 day 15 of the previous year.
                if (EmmApplication.Month == 1) {
                    calendar.add(Calendar.MONTH, -1);
                } else {
                    calendar.add(Calendar.MONTH, -3);
                }
                // The shifted date is written to the log in the same yyyy年MM月dd日 pattern.
                Log.w(TAG, "str:" + format.format(calendar.getTime()));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldate);
        SetSwipeBackLayout(mSwipeBackLayout);
        // BaseActivity.activity is pointed at this screen because the camera button in popu starts
        // Album from BaseActivity.activity. onResume sets it again after other screens have had
        // the foreground.
        BaseActivity.activity=this;

        // initView must run before initBtn, because initBtn attaches listeners to the views that
        // initView looks up.
        initView();//获取控件
        initBtn();//设置点击事件
        // 注册接收退出程序的广播
        IntentFilter pushDateFilter = new IntentFilter(EmmApplication.logout);
        // The receiver is registered in onCreate and unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, pushDateFilter);

        // The profile request is posted at once. Its reply writes into the views found by
        // initView, so it must come after that call.
        getMemberInfo();//获取个人用户资料
    }

    private void initView() {
        exit_app= (TextView) findViewById(R.id.exit_app);
        image_menu= (RelativeLayout) findViewById(R.id.image_menu);
        personal_image= (RoundImageView) findViewById(R.id.personal_image);
        birthday_view= (TextView) findViewById(R.id.birthday_view);
        update_pwd= (TextView) findViewById(R.id.update_pwd);
        title_main= (TextView) findViewById(R.id.title_main);
        title_main.setText(getString(R.string.personal_title));//设置title
        back_btn= (ImageView) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        user_name= (TextView) findViewById(R.id.user_name);
        goin_day= (TextView) findViewById(R.id.goin_day);
        clear_all_date= (LinearLayout) findViewById(R.id.clear_all_date);
        update_view= (TextView) findViewById(R.id.update_view);
        about_view= (TextView) findViewById(R.id.about_view);
        feedback_view= (TextView) findViewById(R.id.feedback_view);

        // The title bar sits in an included layout, so its RelativeLayout is found through the
        // include view and then handed to SetViewHeight.
        View include = findViewById(R.id.personaldate_include);
        RelativeLayout mm = (RelativeLayout) include.findViewById(R.id.title_rlayout);
        SetViewHeight(mm);//设置头部标题的高度
    }

    private void initBtn() {
        //退出登录
        exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit does not finish here. It asks for confirmation through PopuContent.poPu
                // with the message, true and the code 99.
                PopuContent.poPu(PersonalDateActivity.this, "确认退出?", true,99);
            }
        });
        //设置头像
        image_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popu();
            }
        });
        //软件升级
        update_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalDateActivity.this, APKupdateActivity.class));
            }
        });
        //修改密码
        update_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalDateActivity.this, UpdatePasswordActivity.class));
            }
        });
        //点击返回
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击查看图片
        personal_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPagerActivity is driven by static state: type 99 and an sDrawables list
                // holding only HeadPic. The list is cleared first so entries left by earlier
                // viewers are dropped.
                ViewPagerActivity.type=99;
                ViewPagerActivity.sDrawables.clear();
                ViewPagerActivity.sDrawables.add(HeadPic);
                Intent intent=new Intent(PersonalDateActivity.this, ViewPagerActivity.class);
                startActivity(intent);
            }
        });
        //退出应用
        clear_all_date.setOnClickListener(new View.OnClickListener() {
            // Clears the app-wide aCache, then broadcasts EmmApplication.logout so that screens
            // listening for it, including this one through mBroadcastReceiver, close. The direct
            // finish() call closes this screen as well.
            @Override
            public void onClick(View view) {
                //清除ACache
                EmmApplication.aCache.clear();
                //发送广播退出所有界面
                sendBroadcast(new Intent(EmmApplication.logout));
                //退出此界面
                finish();
            }
        });
        //关于
        about_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PersonalDateActivity.this, AboutActivty.class));
            }
        });
        //意见反馈
        feedback_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PersonalDateActivity.this, FeedBackActivity.class));
            }
        });
    }

    /**
     * 点击选择相机  相册
     */
    @SuppressLint("WrongConstant")
    public void popu() {
        //获取view-点击屏幕操作
        view3 = LayoutInflater.from(this).inflate(
                R.layout.item_popupwindow, null);
        //设置宽高
        popu_phone = new PopupWindow(view3,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The second setSoftInputMode call replaces the first, so SOFT_INPUT_ADJUST_RESIZE is the
        // mode in effect.
        popu_phone.setFocusable(true);//获取焦点
        popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置显示的位置
        popu_phone.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
        popu_phone.showAsDropDown(view3, 0, 0);
        //设置popwindew消失
        popu_phone.setFocusable(true);
        popu_phone.setOutsideTouchable(true);
        //点击返回取消菜单
        view3.setFocusable(true);
        // The content view must be focusable in touch mode to receive key events, which lets the
        // back key listener below see KEYCODE_BACK while the popup is open.
        view3.setFocusableInTouchMode(true);
        // Back dismisses the popup. Returning false leaves the key event unconsumed, so other
        // handlers still receive it.
        view3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu_phone.dismiss();
                    EmmApplication.setLog(PersonalDateActivity.this);
                }
                return false;
            }
        });
        //点击弹出消失布局
        view3.setOnClickListener(new View.OnClickListener() {
            // The popup fills the screen, so a tap anywhere outside the buttons closes it. Every
            // closing path in this method also calls EmmApplication.setLog with this activity.
            @Override
            public void onClick(View v) {
                popu_phone.dismiss();
                EmmApplication.setLog(PersonalDateActivity.this);
            }
        });
        Button btn_camera = (Button) view3
                .findViewById(R.id.item_popupwindows_camera);
        Button btn_photo = (Button) view3
                .findViewById(R.id.item_popupwindows_Photo);
        Button btn_cancel = (Button) view3
                .findViewById(R.id.item_popupwindows_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_phone.dismiss();
                EmmApplication.setLog(PersonalDateActivity.this);
            }
        });
        //打开相机
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera route: Album starts from BaseActivity.activity with PIC_CODE, and
                // onActivityResult handles the result under that code.
                popu_phone.dismiss();
                EmmApplication.setLog(PersonalDateActivity.this);
                Album.camera(BaseActivity.activity)
                        .start(PIC_CODE);
            }
        });
        //打开相册
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery route does not use startActivityForResult. It nulls
                // EmmApplication.bitmap, stores Picture as "1", turns off multi-select and opens
                // the chooser. onResume later treats a non-null EmmApplication.bitmap as the
                // picked image.
                EmmApplication.bitmap=null;
                popu_phone.dismiss();
                EmmApplication.setLog(PersonalDateActivity.this);
                EmmApplication.setData("Picture","1");
                EmmApplication.IsMoreSelect=false;//是否多选
                startActivity(new Intent(PersonalDateActivity.this, ImageBucketChooseActivity.class));
            }
        });
    }

    /**
     * The value 993 keeps the Album camera result apart from the codes 0 to 3 handled in the same
     * switch.
     */
    private static final int PIC_CODE = 993;//拍照请求码
    /**
     * 图片回调参数
     *
     * @param requestCode 判断哪个Activity或拍照或裁剪返回
     * @param resultCode 判断哪个Activity是否返回
     * @param intent 图片Uri
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.w("a",requestCode+"resultCode==="+resultCode+"RESULT_OK======"+RESULT_OK);
        // Any result other than RESULT_OK, including a cancelled camera or crop, is dropped before
        // the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PIC_CODE:
                // Only the first path in the Album result is used. It is passed through
                // setPatchRtString, and the returned string is sent as headPic.
                List<String> resultList = Album.parseResult(intent);
                editMemberInfo(EmmApplication.setPatchRtString(resultList.get(0)));
                break;
            // Request code 0 only prints a message.
            case 0:
                System.out.println("相册");
                break;
            // Code 1 is PICK_FROM_CAMERA. If an intent comes back, its data Uri replaces
            // mImageCaptureUri; otherwise the earlier Uri stays as the crop source.
            case 1:
                Log.w("a","拍照");
                if (intent!=null)
                    mImageCaptureUri=intent.getData();
                doCrop();//裁剪照片
                break;
            // Code 2 is CROP_FROM_CAMERA, the code doCrop launches the crop activity with. Without
            // an intent, nothing is saved or uploaded.
            case 2:
                Log.w("CROP_FROM_CAMERA","CROP_FROM_CAMERA");
                if (intent != null) {
                    // 保存裁剪之后的图片并上传,服务端将图片修改
                    saveCutPic(intent);
                }
                break;
            // Code 3 is PICK_FROM_FILE. The picked image's data Uri becomes the crop source before
            // cropping.
            case 3:
                Log.w("a","相册");
                mImageCaptureUri = intent.getData();
                doCrop();//裁剪照片
                break;
        }
    }

    /**
     * 照片裁剪-通过启动图片裁剪程序的Intent，系统提供Action为com.android.camera.action.CROP
     */
    private void doCrop() {
        // The list is final so that the dialog's click listener can index into it after this
        // method returns.
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        //创建图片缩放对象
        Intent intent = new Intent("com.android.camera.action.CROP");
        //指定图片类型为image/*
        intent.setType("image/*");
        //查询Intent可分解图片的程序
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        // When no installed activity answers the crop action, the method returns without launching
        // anything, so no CROP_FROM_CAMERA result follows.
        int size = list.size();
        if (size == 0) {
            return;
        } else {
            //设置裁剪源图片的Uri
            intent.setData(mImageCaptureUri);
            //设置裁剪输出图片的宽高
            intent.putExtra("outputX", 200);
            // The crop output is 200 by 200 pixels at a 1:1 aspect, with scaling on. return-data
            // asks for the bitmap in the result extras, where saveCutPic reads it under the key
            // data.
            intent.putExtra("outputY", 200);
            //设置是是否保持比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            //是否将数据返回
            intent.putExtra("return-data", true);

            // With exactly one crop app, it is launched directly. With several, each becomes a
            // CropOption carrying its label, icon and a copy of the intent fixed to its component,
            // and the user picks one from a dialog.
            if (size == 1) {//当只有一个程序可处理图片Sence
                // The intent is copied so that setting a component on it leaves the shared
                // template untouched for other uses.
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                //指定处理裁剪的程序
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROP_FROM_CAMERA);//开启图片裁剪程序处理中Sence
            } else {
                for (ResolveInfo res : list) {//当有多个可处理图片的程序，列表显示等待用户选择
                    final CropOption co = new CropOption();
                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }
                CropOptionAdapter adapter = new CropOptionAdapter(getApplicationContext(), cropOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // item is the tapped row's position. It lines up with cropOptions because
                        // the adapter is built from that list in the same order.
                        startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA);
                    }

                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the chooser deletes the source image through the content
                        // resolver and clears the Uri, so no later step refers to it.
                        if (mImageCaptureUri != null) {
                            getContentResolver().delete(mImageCaptureUri, null, null);
                            mImageCaptureUri = null;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void saveCutPic(Intent picdata) {
        // The cropped bitmap comes from the result extras under data, as requested by return-data
        // in doCrop. With no extras, nothing is shown or uploaded, but the source file is still
        // removed below.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            //得到bitmap
            Bitmap photo = bundle.getParcelable("data");
            // The new bitmap is shown at once, before the upload has been answered.
            personal_image.setImageBitmap(photo);
            try {
                //转换成字节
                //创建一个字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //将需要转换的bitmap对象压缩并写入字节输出流
                photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                //获取字节数组
                byte[] bytes = baos.toByteArray();
                // The bitmap has been compressed as JPEG at quality 50. Closing a
                // ByteArrayOutputStream has no effect, so this catch only satisfies the declared
                // IOException.
                try {
                    //关闭流
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //Base64编码
                byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
                //转换为字符串
                String phone_date=new String(encode);
                // Base64.DEFAULT inserts line breaks every 76 characters, so 3000 JPEG bytes
                // become 4000 characters plus line breaks. The same string is stored under
                // uri_byte and sent as headPic.
                EmmApplication.setData("uri_byte",phone_date);//存储图片的数据
                Log.v("相机获取:phone_date：", phone_date);
                editMemberInfo(phone_date.toString());//上传图片信息
            } catch (Exception e) {
            }
        }
        // After cropping, the file at the path of mImageCaptureUri is deleted if it exists,
        // whether or not an upload was started.
        File f = new File(mImageCaptureUri.getPath());
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 接受广播更新-退出程序
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the logout action finishes the screen, and it is the only action in the filter
            // registered in onCreate.
            if (action.equals(EmmApplication.logout)) {
                finish();
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the static activity reference here keeps popu's camera call aimed at this
        // screen after returning from the gallery chooser or other screens.
        BaseActivity.activity=this;
        //图片数据
         if (EmmApplication.bitmap!=null){
             // A non-null EmmApplication.bitmap is the gallery route's result. It is shown,
             // encoded the same way as in saveCutPic (JPEG quality 50, then Base64 DEFAULT),
             // stored under uri_byte and uploaded.
             personal_image.setImageBitmap(EmmApplication.bitmap);
             //转换成字节
             //创建一个字节输出流
             ByteArrayOutputStream baos = new ByteArrayOutputStream();
             //将需要转换的bitmap对象压缩并写入字节输出流
             EmmApplication.bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
             //获取字节数组
             byte[] bytes = baos.toByteArray();
             try {
                 //关闭流
                 baos.close();
             } catch (IOException e) {
                 e.printStackTrace();
             }
             //Base64编码
             byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
             //转换为字符串
             String phone_date=new String(encode);
             EmmApplication.setData("uri_byte",phone_date);//存储图片的数据
             Log.w(TAG,"相册获取到的==》"+phone_date);
             // EmmApplication.bitmap stays set until editMemberInfo succeeds, so resuming again
             // before that reply encodes and uploads the same picture again.
             editMemberInfo(phone_date.toString());//上传图片信息
         }
    }

    @Override
    protected void onDestroy() {
        //注销广播
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }


    //--------------------------------个人信息获取-------------------------------------------//
    GetMemberInfo getinfo;
    /**
     * 请求用户信息
     */
    private void getMemberInfo() {
        // updateUrl receives the method name before urlStr is read for the post below.
        EmmApplication.updateUrl("getMemberInfo");
        String body="";
        Map<String, Object> params = new HashMap<String, Object>();//存放参数
        // version and terminalCode come from EmmApplication.getPackageManager with selectors 5 and
        // 2. Both requests in this screen open with these same five identity fields.
        params.put("version", EmmApplication.getPackageManager(5));//版本号
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());//令牌
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode",EmmApplication.getPackageManager(2));
        Map<String, Object> body_map = new HashMap<String, Object>();
        body_map.put("params",params);
        // The body has the shape
        // {"params":{"version":…,"merchantId":…,"token":…,"userId":…,"terminalCode":…}}, with key
        // order set by the HashMap. It is sent as a form field named body, not as a raw JSON
        // payload.
        body = new JSONObject(body_map).toString();
        final RequestParams mParams = new RequestParams();
        mParams.put("body", body);
        Log.v("getMemberInfo-->post", EmmApplication.urlStr + "?body=" + body);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, mParams,
                new AsyncHttpResponseHandler() {
                    //请求失败
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // onFailure and onFinish both hide the loading dialog, so it closes
                        // whichever way the request ends.
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:"+error+"=="+content);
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
                        // The loading dialog appears when the request starts, with the text
                        // 正在加载... and 60000 as its last argument.
                        Loading.showDialogForLoading(PersonalDateActivity.this, "正在加载...",false,true,60000);
                        Log.v(TAG, "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A null reply stops here. Otherwise the reply is parsed as JSON, and its
                        // resData object is mapped onto GetMemberInfo.
                        if (content==null){
                            return;
                        }
                        JSONObject res = JSONObject.parseObject(content);
                        JSONObject json = (JSONObject) res.get("resData");
                        if (json==null){
                            Log.v(TAG, "信息返回值为空");
                            return;
                        }
                        getinfo = JSONObject.parseObject(json.toString(),GetMemberInfo.class);
                        // A result of "1" means success. Any other value shows errorMsg through
                        // EmmApplication.T and logs the error code and message.
                        if ("1".equals(getinfo.getResult())) {
                            Log.v("获取成功", "");
                            // HeadPic keeps its old value only when getHeadPic throws
                            // NullPointerException. A null return value is stored as is.
                            try{
                                //获取头像原图地址
                                HeadPic=getinfo.getHeadPic();
                            }catch (NullPointerException e){
                                Log.v(TAG,"头像链接为空");
                            }
                            //加载头像
                            EmmApplication.image(R.drawable.touxiang);
                            // EmmApplication.image is called with the default avatar drawable
                            // before displayImage loads the server's head picture into the round
                            // image view using EmmApplication.options.
                            EmmApplication.imageLoader.displayImage(getinfo.getHeadPic(), personal_image, EmmApplication.options);
                            //加载生日
                            birthday_view.setText(getinfo.getBirthday());
                            //加载用户名称
                            user_name.setText(getinfo.getName());
                            //加载入店时间
                            goin_day.setText(getinfo.getEntryTime());
                        } else {
                            // errorMsg and errorCode are read with toString, so this branch relies
                            // on the reply carrying both fields.
                            EmmApplication.T(getinfo.getErrorMsg().toString());
                            Log.v("获取失败", "errorCode:" + getinfo.getErrorCode().toString() + "errorMsg:" + getinfo.getErrorMsg().toString() + "");
                        }
                    }
                });
    }
    //--------------------------------个人信息获取结束-------------------------------------------//

    //--------------------------------个人信息编辑-------------------------------------------//
    EditMemberInfo editmember;
    /**
     * 编辑个人信息
     */
    private void editMemberInfo(String uri_byte) {
        // The same updateUrl, body and posting steps as getMemberInfo apply, with editMemberInfo
        // as the method name.
        EmmApplication.updateUrl("editMemberInfo");
        String body="";
        Map<String, Object> params = new HashMap<String, Object>();//存放参数
        params.put("version", EmmApplication.getPackageManager(5));//版本号
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());//令牌
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode",EmmApplication.getPackageManager(2));

        // headPic carries whatever the caller passes: Base64 JPEG text from saveCutPic and
        // onResume, or the setPatchRtString output for Album camera shots. headType is always
        // .jpg.
        params.put("headPic",uri_byte);//图片信息
        params.put("headType",".jpg");//图片格式 .jpg

        Map<String, Object> body_map = new HashMap<String, Object>();
        body_map.put("params",params);
        body = new JSONObject(body_map).toString();
        final RequestParams mParams = new RequestParams();
        mParams.put("body", body);
        Log.v("editMemberInfo-->post", EmmApplication.urlStr + "?body=" + body);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, mParams,
                new AsyncHttpResponseHandler() {
                    //请求失败
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:"+error+"=="+content);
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
                        // The loading dialog here is the same one getMemberInfo shows. A success
                        // reply starts getMemberInfo, which shows it again for the refresh.
                        Loading.showDialogForLoading(PersonalDateActivity.this, "正在加载...",false,true,60000);
                        Log.v(TAG, "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content==null){
                            return;
                        }
                        JSONObject res = JSONObject.parseObject(content);
                        JSONObject json = (JSONObject) res.get("resData");
                        if (json==null){
                            Log.v(TAG, "信息返回值为空");
                            return;
                        }
                        editmember = JSONObject.parseObject(json.toString(),EditMemberInfo.class);
                        // On success, EmmApplication.bitmap is cleared so that onResume does not
                        // upload it again, and getMemberInfo reloads the profile so the avatar
                        // shown comes from the server's copy.
                        if ("1".equals(editmember.getResult())) {
                            Log.v("获取成功", "");
                            //清空图片数据
                            EmmApplication.bitmap =null;
                            getMemberInfo();//获取用户数据
                        } else {
                            // Unlike the profile request, errorMsg is passed without toString, and
                            // the code and message are concatenated directly into the log line.
                            EmmApplication.T(editmember.getErrorMsg());
                            Log.v("获取失败", "errorCode:" + editmember.getErrorCode() + "errorMsg:" + editmember.getErrorMsg() + "");
                        }
                    }
                });
    }
    //--------------------------------个人信息编辑结束-------------------------------------------//
}
