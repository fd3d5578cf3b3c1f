/*
 * Lists the premises of the current project and opens the project's site-plan images.
 * onActivityCreated finds the list view and posts a getHousesList request. On success, the first
 * response creates the adapter and later ones pass the new list to SetDate, so the list view keeps
 * a single adapter. The last parsed response is kept in gethouse. OpenBigJpg reads it to fill
 * ViewPagerActivity's static image list before starting that activity, and Reload repeats the
 * request.
 */
package com.lanretia.valnoto.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.MainHousingFragmentAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetHousesList;
import com.quavalor.product.tools.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

public class HousingResourcesFragment extends Fragment {
	private static final String TAG = "HousingResources";
	MyListView listview;
	FragmentActivity root;
	MainHousingFragmentAdapter adapter;
	/**
	 * Stays null until the first successful parse, which is why OpenBigJpg checks it.
	 */
	GetHousesList gethouse;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.housing_resources_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		root = getActivity();
		// initView must run first, because the success callback sets the adapter on listview.
		initView();
		GetHousesList();
	}

	private void initView() {
		listview = (MyListView) root.findViewById(R.id.listview);
		BaseActivity.SetViewHeight((RelativeLayout) root.findViewById(
				R.id.housing_include).findViewById(R.id.Navigationgrid_Relativelayout));
	}

	/**
	 * Lets the host refresh the list, reusing the existing adapter when one is present.
	 */
	public void Reload() {
		GetHousesList();
	}

	/**
	 * Sends the same wrapped payload as the other list requests, {"params":{...}} in the "body"
	 * form field, here with projectId added.
	 */
	private void GetHousesList() {
		EmmApplication.updateUrl("getHousesList");
		Map<String, String> data = new HashMap<String, String>();
		data.put("version", EmmApplication.getPackageManager(5));
		data.put("merchantId", EmmApplication
				.getData(EmmApplication.merchantId));
		data.put("token", EmmApplication.getToken());
		data.put("userId", EmmApplication.getUserId_2());
		data.put("projectId", EmmApplication.getProjectID());
		data.put("projectCode", EmmApplication.getProjectCode());
		data.put("terminalCode", EmmApplication.getPackageManager(2));
		Map<String, Object> testMap = new HashMap<String, Object>();
		testMap.put("params", data);
		JSONObject AssetsObject = new JSONObject(testMap);
		String contactAssets = AssetsObject.toString();
		RequestParams params = new RequestParams();
		params.put("body", contactAssets);
		Log.v(TAG,
				"getHousesList-->post"+EmmApplication.urlStr);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, params,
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
						// Shown when the request starts and hidden in both onFailure and onFinish.
						Loading.showDialogForLoading(root, "正在加载...", false, true,
								60000);
						Log.v(TAG, "请求开始");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content == null) {
							return;
						}
						Log.v(TAG, content);
						JSONObject json = JSONObject.parseObject(content);
						// The payload sits under "resData". When it is missing only a log line is
						// written and the list keeps its old rows.
						JSONObject obj = (JSONObject) json.get("resData");
						if (obj == null) {
							Log.v(TAG, "信息返回值为空");
						} else {
							gethouse = JSONObject.parseObject(
									obj.toString(), GetHousesList.class);
							if ("1".equals(gethouse.getResult())) {
								Log.v("获取成功", "");
								// The adapter is created once with root as its context. After
								// that, only its data is replaced through SetDate.
								if(adapter==null){
									adapter=new MainHousingFragmentAdapter(gethouse.getPremisesList(), root);
									listview.setAdapter(adapter);
								}else{
									adapter.SetDate(gethouse.getPremisesList());
								}
							} else {
								EmmApplication.Ts(gethouse.getErrorMsg());
								Log.v("获取失败",
										"errorCode:"
												+ gethouse.getErrorCode()
												+ "errorMsg:"
												+ gethouse.getErrorMsg());
							}
						}
					}
				});
	}

	public void OpenBigJpg() {
		// The images are opened only when a response exists and its flat-map list is non-empty.
		// Otherwise a message is shown instead.
		if(gethouse!=null&&gethouse.getFlatMapList()!=null&&gethouse.getFlatMapList().size()>0){
			// Both are static fields on ViewPagerActivity. The position is reset to 0, and the
			// list is cleared before refilling so URLs from an earlier call do not remain. For
			// example, three flat maps leave sDrawables with three URLs in response order.
			ViewPagerActivity.postion = 0;
			ViewPagerActivity.sDrawables.clear();
			for (int index = 0; index < gethouse.getFlatMapList().size(); index++) {
				ViewPagerActivity.sDrawables.add(gethouse.getFlatMapList().get(index).getFlatMapUrl());
			}
			Intent i = new Intent(root, ViewPagerActivity.class);
			// Passes IsSetName as 1 to the viewer.
			i.putExtra("IsSetName", 1);
			startActivity(i);
		}else{
			EmmApplication.Ts("当前没有总平图");
		}
	}
}
