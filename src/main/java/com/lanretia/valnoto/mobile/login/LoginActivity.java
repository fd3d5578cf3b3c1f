/*
 * Shows the login screen, checks the typed user name and password locally, and posts them as one
 * JSON string in a form field named body to EmmApplication.urlStr, along with app values and the
 * JPush registration id. When resData.result in the reply is "1", it copies the token, user id,
 * merchant id, user name, display flags and per-feature permission flags into EmmApplication's
 * stored data, saves the user name for the next launch and opens MainActivity. Any other result
 * shows the server's error message. The isonresume extra read in onCreate changes what the back
 * key does.
 */
package com.lanretia.valnoto.mobile.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.Login;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Result;
import com.example.xf.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

public class LoginActivity extends BaseActivity {


	private static final String TAG ="LoginActivity" ;
	/**
	 * Bound in initView, which must run before initBtn because initBtn prefills ed_code and puts
	 * the click listener on btn_y.
	 */
	EditText ed_code;
	EditText ed_pwd;
	Button btn_y;
	TextView version_name;

	/**
	 * Read from the launching intent in onCreate, where null, empty or the text "null" all become
	 * "0". So only an explicit "1" changes back-key handling in onKeyDown.
	 */
	private String isonresume = "0";// 是否处于重新登陆状态 1：是 其他否
	@Override
	protected void onResume() {
		// Stores this screen in the activity field from the base class on every resume as well as
		// in onCreate.
		activity = this;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		activity = this;
		Log.v(TAG,"EmmApplication.count:"+EmmApplication.count);
		// LoginPost sends JPushInterface.getRegistrationID(this) as deviceToken, so push setup
		// runs here, before the login button is wired.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		isonresume = getIntent().getStringExtra("isonresume");
		if(isonresume == null || "".equals(isonresume) || "null".equals(isonresume)){
			isonresume = "0";
		}
		// Order matters: initBtn uses views that only initView looks up.
		initView();
		initBtn();

		// Asks for VIBRATE on every create. requestEach emits one Permission per name, and a
		// refusal opens the same notice popup whether or not a rationale should be shown.
		RxPermissions permissions = new RxPermissions(this);
		permissions.requestEach(Manifest.permission.VIBRATE).subscribe(new Consumer<Permission>() {
			@Override
			public void accept(Permission permission) throws Exception {
				if (!permission.granted) {
					if (permission.shouldShowRequestPermissionRationale) {
						show();
					} else {
							show();
					}

				}

			}
		});
	}
	/**
	 * Popup saying that refusing the notification permission means no message alerts. Its callback
	 * is empty, so closing it has no further effect.
	 */
	private void show(){
		PopuContent.show(this, "您已拒绝app的显示通知权限申请，将导致您无法得到信息提示", -1, new Result() {
			@Override
			public void result() {

			}
		});
	}

	private void initView() {
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_pwd = (EditText) findViewById(R.id.ed_pwd);
		btn_y = (Button) findViewById(R.id.btn_y);
		version_name = (TextView) findViewById(R.id.version_name);
		version_name.setText(" v" + EmmApplication.getPackageManager(9));

	}

	/**
	 * Prefills the name saved by the success branch of LoginPost; when nothing is stored, the
	 * field keeps its layout value.
	 */
	private void initBtn() {
		String codedata = EmmApplication
				.getData(EmmApplication.Project_LoginCode);
		if (codedata != null) {
			ed_code.setText(codedata);
		}
		btn_y.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each showing one toast: empty
				// name, empty password, password shorter than 6, password longer than 20. A
				// 5-character password, for example, gets the at-least-6 message and no request is
				// sent, while 6 to 20 characters reach LoginPost. The name is not trimmed here,
				// but LoginPost trims it before sending.
				if ("".equals(ed_code.getText().toString())) {
					EmmApplication.T("用户名不能为空");
				} else if ("".equals(ed_pwd.getText().toString())) {
					EmmApplication.T("密码不能为空");
				} else if (ed_pwd.getText().toString().length() < 6) {
					EmmApplication.T("密码至少6位");

				}else if (ed_pwd.getText().toString().length() > 20){
					EmmApplication.T("密码最多20位");

				}  else {
					LoginPost();// 登录接口
				}
			}
		});
	}



	/**
	 * Builds {"params": {version, loginName, loginPwd, terminalCode, deviceToken}} with fastjson
	 * and sends it as the single form field body, then handles the reply in the handler callbacks.
	 * The name is trimmed, but the password is sent exactly as typed.
	 */
	private void LoginPost(){
		// Called before urlStr is read by the log line and the post, so the request goes to
		// whatever address updateUrl sets for "login".
		EmmApplication.updateUrl("login");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("loginName", ed_code.getText().toString().trim());
		params.put("loginPwd", ed_pwd.getText().toString());
		params.put("terminalCode",EmmApplication.getPackageManager(2));
		params.put("deviceToken",JPushInterface.getRegistrationID(this));
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("params", params);
		JSONObject mainobject = new JSONObject(para);
		String json1 = mainobject.toString();
		RequestParams param = new RequestParams();
		param.put("body", json1);
		final AsyncHttpClient client = new AsyncHttpClient();
		// 请求体含密码，不写入日志
		Log.w("login___>post",EmmApplication.urlStr);
		client.post(EmmApplication.urlStr, param,
				new AsyncHttpResponseHandler() {

					public void onStart() {
						super.onStart();
						// Opens the "logging in" dialog; onFinish and onFailure both hide it.
						Loading.showDialogForLoading(LoginActivity.this,"登录中...",false,true,60000L);
						Log.v(TAG,"请求开始");
					};

					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						// A null body, or text fastjson cannot parse, ends here with only a log
						// line and no toast, while onFinish still closes the dialog.
						if (arg0 == null) {
							Log.v(TAG,"数据为空");
							return;
						}
						Log.v("登陆请求成功", "userId : "+arg0);
						JSONObject jsonobj;
						try {
							// parseObject throws JSONException on malformed text; that case is
							// turned into null so it shares the empty-data exit below.
							jsonobj = JSONObject.parseObject(arg0);
						} catch (JSONException e) {
							jsonobj = null;
						}
						if (jsonobj == null) {
							Log.v(TAG,"数据为空");
							return;
						}
						// The cast requires resData to be a JSON object. If resData is missing,
						// get returns null and the method stops at the next check.
						JSONObject resdata = (JSONObject) jsonobj.get("resData");

						if(resdata == null){
							Log.v(TAG,"登陆信息返回值为空");
							return ;
						}
						// resData is serialised again and bound to Login, so its keys must match
						// Login's property names for the getters below to return values.
						Login value = JSONObject.parseObject(resdata.toString(),Login.class);
						// Only the exact string "1" counts as success; any other value, including
						// null, goes to the error branch.
						if("1".equals(value.getResult())){
							String userId = value.getUserId();
							Log.v("登入成功", "userId : "+userId);
							EmmApplication.setIsLogin("1");//表示已经登陆
							EmmApplication.setIsLoginToken(value.getToken());//给全局变量设置token
							EmmApplication.setIsLoginUserId(userId);//给全局变量设置userId
							EmmApplication.setData(EmmApplication.merchantId, value.getMerchantId());//商家id
							EmmApplication.setUserName(value.getUserName());//用户姓名
							EmmApplication.setData("isPhoneInformation", value.getIsPhoneInformation());//是否手机号隐藏，登陆后才有值 1：开启手机号隐藏设置 0.不开启
							EmmApplication.setData("FormDetailsType", value.getIsPaydeposit());//数据录入，只显示字段
							// If the image list is null or empty, the stored first image keeps its old
							// value and login carries on.
							try {
								EmmApplication.setData(EmmApplication.FistSrcPatch, value.getLoginHandImgList().get(0).getHandLogoImg());//初始添加按钮
							}catch (NullPointerException e){}catch (IndexOutOfBoundsException e){}
							boolean role = "1".equals( value.getRoleType());
							//role:true是中介用户，false不是中介用户
							SetDateOrType(value.getIsHomePage(),"isHomePage");//首页		判断首页权限
							// Each feature flag is saved under the key written beside it, and
							// SetDateOrType normalises the value first.
							SetDateOrType(value.getIsCustomer(),"isCustomer");//客户		判断客户权限
							SetDateOrType(value.getIsHouses(),"isHouses");//楼盘		判断楼盘权限
							SetDateOrType(value.getIsAnalysis(),"isAnalysis");//统计		判断统计权限
							SetDateOrType(value.getIsMine(),"isMine");//我的			判断我的权限
							SetDateOrType(value.getIsAddCustomer(),"isAddCustomer");//添加客户	判断添加客户权限
							SetDateOrType(value.getIsDistributionCustomer(),"isDistributionCustomer");//分配客户	判断分配客户权限
							SetDateOrType(value.getIsGradesMine(),"isGradesMine");//我的成绩	判断我的成绩权限
							SetDateOrType(value.getIsHeroListMine(),"isHeroListMine");//英雄榜	判断英雄榜的权限
							SetDateOrType(value.getIsTeamRankingMine(),"isTeamRankingMine");//团队排名	判断团队排名权限
							SetDateOrType(value.getIsAddPaydeposit(),"isAddPaydeposit");//缴纳保证金	判断缴纳保证金权限
							SetDateOrType(value.getIsAddSigned(),"isAddSigned");//录入签约权限
							SetDateOrType(value.getIsAddSubscribe(),"isAddSubscribe");//录入认购权限


							// The trimmed name is saved only after a successful login, and initBtn
							// prefills it on the next launch.
							EmmApplication.setData(EmmApplication.Project_LoginCode, ed_code.getText().toString().trim());
							EmmApplication.setTips("");//消息通知条数0,登陆时
							// finish() drops the login screen, so pressing back in MainActivity
							// does not return here.
							startActivity(new Intent(LoginActivity.this,MainActivity.class));
							finish();
						}
						else{

							// The ""+ prefix turns a null error message into the text "null"
							// instead of failing.
							EmmApplication.T(""+value.getErrorMsg());
							Log.v("登入失败", "errorCode:"+value.getErrorCode()+"errorMsg:"+value.getErrorMsg());
						}
					}

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						// Only logs the error, so a network failure shows the user no toast.
						Loading.hideDialogForLoading();
						Log.v(TAG,"请求结束error:"+arg0+"=="+arg1);
					}

					@Override
					public void onFinish() {
						Loading.hideDialogForLoading();
						Log.v(TAG,"请求结束");
						super.onFinish();
					}
				});
	}

	/** 判断对应字段是否有权限 */
	private void SetDateOrType(String text,String key){
		// Stores "0" for "", "null" or "0" and keeps anything else unchanged; "1" is saved as "1"
		// and "2" as "2". A Java null matches none of these checks, so it takes the else branch
		// and setData receives null.
		if("".equals(text) || "null".equals(text) || "0".equals(text)){
			EmmApplication.setData(key, "0");
		}else{
			EmmApplication.setData(key, text);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(TAG,"EmmApplication.count"+EmmApplication.count);
		// Resets the shared counter that onCreate logs, setting it to 0 when this screen is
		// destroyed.
		EmmApplication.count = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only in re-login mode ("1") does back send the user to the launcher and return false
		// without calling super, which leaves the login screen open. Otherwise normal back
		// handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && "1".equals(isonresume)) {
			HOME(this);
			Log.v("处于重新登陆","需要回到桌面");
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 执行 HOME 操作
	 *
	 * @param mContext
	 */
	public void HOME(Context mContext) {
		// FLAG_ACTIVITY_NEW_TASK lets this home intent start from any Context, not only from an
		// Activity.
		Intent mHomeIntent = new Intent();
		mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mHomeIntent.setAction(Intent.ACTION_MAIN);
		mHomeIntent.addCategory(Intent.CATEGORY_HOME);
		mContext.startActivity(mHomeIntent);
	}

}
