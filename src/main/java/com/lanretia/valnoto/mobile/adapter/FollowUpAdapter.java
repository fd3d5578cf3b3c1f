/*
 * Binds follow-up records from a GetFollowList to followup_item rows, showing one of three panels
 * per row by follow type: HTML text, a voice clip, or a picture group. Tapping the picture loads
 * every content URL into ViewPagerActivity's static list and opens that screen. Tapping the voice
 * icon works out a local file path under the video directory from PathUtils. An existing file is
 * handed over through EmmApplication.OpenPath and a broadcast. A missing one is downloaded first
 * with xUtils HttpUtils, with progress shown in a loading dialog and the row's seek bar. The int
 * type picks which of two broadcast actions is sent.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.demo.utils.PathUtils;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetFollowList;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.io.File;
import java.util.ArrayList;

import xf.tools.Loading;

public class FollowUpAdapter extends BaseAdapter {

	Activity activity;
	GetFollowList list;
	int type;
	
	public FollowUpAdapter(Activity activity, GetFollowList list,int type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
	}

	/**
	 * New records go in at index 0, ahead of those already held, so existing [A,B] plus [C] gives
	 * [C,A,B]; a missing inner list is created first, but a null list2 is not accepted by addAll.
	 */
	public void SetDeta(ArrayList<GetFollowList.FollowList> list2) {
		if (list.getFollowList() == null) {
			ArrayList<GetFollowList.FollowList> list3 = new ArrayList<GetFollowList.FollowList>();
			list.setFollowList(list3);
		}
		list.getFollowList().addAll(0, list2);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null inner list counts as zero rows, so an adapter built before data arrives shows
		// nothing.
		return list.getFollowList() == null ? 0 : list.getFollowList().size();
	}

	@Override
	public Object getItem(int i) {
		return list.getFollowList() == null ? null : list.getFollowList().get(
				i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHoudler houdler;
		// Views are found only when a row is first inflated and are then reused through the tag
		// holder.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.followup_item, null);
			houdler = new ViewHoudler();
			houdler.content_time = (TextView) view
					.findViewById(R.id.content_time);
			houdler.follow_type = (TextView) view
					.findViewById(R.id.follow_type);
			houdler.open_image = (ImageView) view
					.findViewById(R.id.open_image);
			houdler.open_video_pm = (ImageView) view
					.findViewById(R.id.open_video_pm);
			houdler.pir_linear = (LinearLayout) view
					.findViewById(R.id.pir_linear);
			houdler.pir_size = (TextView) view.findViewById(R.id.pir_size);
			houdler.text_content = (TextView) view
					.findViewById(R.id.text_content);
			houdler.video_linear = (LinearLayout) view
					.findViewById(R.id.video_linear);
			houdler.video_times = (TextView) view
					.findViewById(R.id.video_times);
			houdler.down_seekbar = (SeekBar) view.findViewById(R.id.down_seekbar);
			houdler.text_content_linear =  (LinearLayout) view.findViewById(R.id.text_content_linear);
			view.setTag(houdler);
		} else {
			houdler = (ViewHoudler) view.getTag();
		}
		// The seek bar only reports download progress from downloadAudio, so the user cannot drag
		// it.
		houdler.down_seekbar.setEnabled(false);

		// Any NullPointerException from a missing record field stops binding at that point, and
		// the view is returned as far as it was filled.
		try {
			// Type "1" shows the text panel, with the first content entry's FollowContent rendered
			// as HTML; a null content list shows empty text.
			if ("1".equals(list.getFollowList().get(position).getFollowType())) {
				houdler.text_content_linear.setVisibility(View.VISIBLE);
				houdler.video_linear.setVisibility(View.GONE);
				houdler.pir_linear.setVisibility(View.GONE);
				houdler.text_content.setText(list.getFollowList().get(position).getContentList() == null ? "" : Html.fromHtml(list.getFollowList().get(position).getContentList().get(0).getFollowContent()));
			} else if ("3".equals(list.getFollowList().get(position)
					.getFollowType())) {
				houdler.text_content_linear.setVisibility(View.GONE);
				houdler.video_linear.setVisibility(View.VISIBLE);
				houdler.pir_linear.setVisibility(View.GONE);
				houdler.video_times.setText(list.getFollowList().get(position)
						.getVoiceTime());
			} else {
				// Any type other than "1" or "3", including null, shows the picture panel.
				houdler.text_content_linear.setVisibility(View.GONE);
				houdler.video_linear.setVisibility(View.GONE);
				houdler.pir_linear.setVisibility(View.VISIBLE);
				// The count is shown as "(n)", so 3 entries give "(3)". A null list shows "(0)"
				// and no image.
				if(list.getFollowList().get(position).getContentList()!=null){
					houdler.pir_size.setText("("
							+ list.getFollowList().get(position).getContentList()
									.size() + ")");
				} else {
					houdler.pir_size.setText("(0)");
				}
				EmmApplication.image(R.drawable.xq_img_new);
				// The first content entry's FollowContent is used as the image URL; a null content
				// list passes null to the loader.
				EmmApplication.imageLoader.displayImage(list.getFollowList()
						.get(position).getContentList() == null ? null : list.getFollowList()
						.get(position).getContentList().get(0)
						.getFollowContent(), houdler.open_image,
						EmmApplication.options);
			}

			houdler.content_time.setText(list.getFollowList().get(position)
					.getFollowTime());
			houdler.follow_type
					.setText(list.getFollowList().get(position).getFollowMode());

			houdler.open_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent;
					// With no content entries the tap does nothing.
					if (list.getFollowList().get(position).getContentList() == null) {
						return;
					}
					// The viewer's static position and list are reset before filling, so it opens
					// on the first image of this row only.
					ViewPagerActivity.postion = 0;
					ViewPagerActivity.sDrawables.clear();
					for (int i = 0; i < list.getFollowList().get(position)
							.getContentList().size(); i++) {
						
						ViewPagerActivity.sDrawables.add(list.getFollowList()
								.get(position).getContentList().get(i)
								.getFollowContent());
					}
					intent = new Intent(activity, ViewPagerActivity.class);
					activity.startActivity(intent);
				}
			});

			// These are copied into final locals so the anonymous listener below can capture this
			// row's views.
			final ImageView open_video_pm = houdler.open_video_pm;
			final SeekBar seekbar = houdler.down_seekbar;
			houdler.open_video_pm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String VoiceLocalAddr;
					if(list.getFollowList().get(position).getVoiceLocalAddr()==null){
						EmmApplication.Ts("没有找到该语音");
					}else{
						VoiceLocalAddr = list.getFollowList().get(position).getVoiceLocalAddr();
						
						String pater = PathUtils.Companion.getVideoFile(activity).getPath();
						// An absent or empty content list gives the same toast and stops, because
						// the file name is cut from the first entry below.
						if(list.getFollowList().get(position).getContentList()!=null&&list.getFollowList().get(position).getContentList().size()>0){}else{
							EmmApplication.Ts("没有找到该语音");
							return;
						}
						String follow = list.getFollowList().get(position).getContentList().get(0).getFollowContent();
						
						// An address ending in "play", or with a wav or WAV extension, is rebuilt
						// as the video directory plus the last 12 characters of the first
						// FollowContent; for example "…/abcdefgh.mp3" gives "<dir>/abcdefgh.mp3".
						// The address must be at least 4 characters long and the content at least
						// 12.
						if("play".equals(VoiceLocalAddr.substring(VoiceLocalAddr.length()-4, VoiceLocalAddr.length()))){
							VoiceLocalAddr = pater+"/"+follow.substring(follow.length()-12,follow.length());
						}
						//如果是wav格式
						if("wav".equals(VoiceLocalAddr.substring(VoiceLocalAddr.length()-3, VoiceLocalAddr.length()))||
								"WAV".equals(VoiceLocalAddr.substring(VoiceLocalAddr.length()-3, VoiceLocalAddr.length()))){
							VoiceLocalAddr = pater+"/"+follow.substring(follow.length()-12,follow.length());
						}
						File file = new File(VoiceLocalAddr);
						// A local file is played without a download: OpenPath is set,
						// SendOpenVideo2 is broadcast when type is 1 and SendOpenVideo otherwise,
						// and the row index is stored in Select_position.
						if(file.exists()){
							//如果存在录音
							Log.v("录音适配器", "该录音本地存在");
							EmmApplication.OpenPath = file;
							if(type ==1){
								activity.sendBroadcast(new Intent(EmmApplication.SendOpenVideo2));	
							}else{
								activity.sendBroadcast(new Intent(EmmApplication.SendOpenVideo));	
							}
							EmmApplication.Select_position = position;
						}else{
							//如果不存在录音
							Log.v("录音适配器", "该录音本地不存在,需要下载");
							// The path must sit directly under the video directory, because the
							// name passed below drops that prefix, its slash and the last 4
							// characters; "<dir>/abcdefgh.mp3" yields "abcdefgh".
							if(!VoiceLocalAddr.startsWith(pater+"/")){
								VoiceLocalAddr = pater+"/"+follow.substring(follow.length()-12,follow.length());
							}
							
							try {
								downloadAudio(
										list.getFollowList().get(position)
												.getContentList().get(0)
												.getFollowContent(), VoiceLocalAddr.substring(
														pater.length()+1, VoiceLocalAddr.length()-4),seekbar);
							} catch (NullPointerException e) {
								EmmApplication.Ts("没有找到该语音");
								e.printStackTrace();
							}
						}
					}
				}
			});
		} catch (NullPointerException e) {
			Log.v("--->", "跟进列表空指针异常");
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * fastjson bean shape used by GetJson: a list of records, each holding billable seconds and a
	 * record URL, all as strings.
	 */
	public static class RecordInfo {
		ArrayList<RecordList> recordList;

		public ArrayList<RecordList> getRecordList() {
			return recordList;
		}

		public void setRecordList(ArrayList<RecordList> recordList) {
			this.recordList = recordList;
		}

		public static class RecordList {
			private String billableSeconds;
			private String recordUrl;

			public String getRecordUrl() {
				return recordUrl;
			}

			public void setRecordUrl(String recordUrl) {
				this.recordUrl = recordUrl;
			}

			public String getBillableSeconds() {
				return billableSeconds;
			}

			public void setBillableSeconds(String billableSeconds) {
				this.billableSeconds = billableSeconds;
			}

		}
	}

	private ArrayList<RecordInfo.RecordList> GetJson(String blice) {// 处理json数据
		JSONObject jsonmap = JSONObject
				.parseObject("\"recordList\":" + "\"" + blice + "\"");
		RecordInfo entity = JSONObject.parseObject(jsonmap.toString(),
				RecordInfo.class);
		return entity.getRecordList();
	}

	/**
	 * Holds the views of one inflated followup_item row, stored as its tag.
	 */
	public  static class ViewHoudler {
		TextView content_time;
		TextView follow_type;
		ImageView open_image;
		ImageView open_video_pm;
		LinearLayout pir_linear;
		TextView pir_size;
		TextView text_content;
		LinearLayout video_linear;
		TextView video_times;
		SeekBar down_seekbar;
		LinearLayout text_content_linear;
	}

	/**
	 * The last 3 characters of the URL pick the extension appended to name (aac, mp3, pcm, wav or
	 * WAV give a lowercase suffix); any other ending leaves name without one.
	 */
	private void downloadAudio(String URL, String name,final SeekBar seekbar) {
		Log.w("下载链接", URL);
		final String type = URL.toString().substring(URL.toString().length()-3, URL.toString().length());

		if("aac".equals(type)){
			name = name+".aac";
		}
		if("mp3".equals(type)){
			name = name+".mp3";
		}
		if("pcm".equals(type)){
			name = name+".pcm";
		}
		if("WAV".equals(type)||"wav".equals(type)){
			name = name+".wav";
		}
		
		final String names = name;
		
		File file = new File(PathUtils.Companion.getVideoFile(activity).getPath(), names);

		// An old file with the same name is deleted so the download starts fresh; otherwise the
		// parent directories are created.
		if (file.exists()) {
			file.delete();
		} else {
			file.getParentFile().mkdirs();
		}

		String path = file.getPath();


	    // The previous dialog is hidden before a new one is shown, so repeated taps do not stack
	    // dialogs.
	    Loading.hideDialogForLoading();

		Loading.showDialogForLoading(activity, "加载录音...", false, true, 60000);
		
		HttpUtils http = new HttpUtils();

		http.download(URL, path, true, false, new RequestCallBack<File>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.w("录音适配器", "下载失败:" + error.getMessage()+"---msg--->"+msg);
				Loading.hideDialogForLoading();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
				// 51200 / 2048 = 25 percent. total must be nonzero.
				long co = current *100;
				long to = co / total;
				Loading.SetTextViewContent("加载录音..."+to+"%");
				Log.w("录音适配器", "下载进度：" +to+"%" );
				Log.w("录音适配器", "下载进度：" +current+"---total---"+total );
				
				seekbar.setProgress((int) to);
				
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				String s = responseInfo.result.getPath();
				Log.w("录音适配器", "下载完成，路径：" + s);
				
				EmmApplication.OpenPath = new File(s);
				// The outer field is named explicitly because the local String type in
				// downloadAudio shadows it; 1 selects SendOpenVideo2, as in the local-file branch.
				if(FollowUpAdapter.this.type ==1){
					activity.sendBroadcast(new Intent(EmmApplication.SendOpenVideo2));	
				}else{
					activity.sendBroadcast(new Intent(EmmApplication.SendOpenVideo));	
				}
				
				Loading.hideDialogForLoading();
			}

		});
	}
}
