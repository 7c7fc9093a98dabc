/*
 * Shows an about screen with the installed version name and routes taps on its rows to feedback,
 * complaint, agreement web pages, the update log or an update check. The update check posts the
 * current version to the server and compares it with the returned version; if that version is
 * newer it offers a dialog. Accepting the dialog opens a progress dialog and starts a worker
 * thread that streams the APK into a download folder on external storage. The thread reports
 * progress and completion to a main-thread Handler, which moves the bar and launches the package
 * installer. The fields vString, new_url, mSavePath and file_name carry state between these steps,
 * so the check must set new_url before the download reads it.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class About_UsActivity extends BaseActivity {
	/**
	 * Holds this activity once getLayoutId runs and serves as the Context for intents, dialogs and
	 * the FileProvider lookup.
	 */
	private About_UsActivity instance;
	private Dialog mDownloadDialog;
	private ProgressBar mProgress;
	private Dialog dialog;


	/**
	 * Fills instance and userConfig as side effects, so both are ready once BaseActivity has asked
	 * for the layout.
	 */
	@Override protected int getLayoutId(){
			instance = this;
			userConfig = UserConfig.instance();
			return R.layout.about_us;
		}

	@Override protected void initView(){
			ImageView img_back = find_ViewById(R.id.img_back);
			img_back.setOnClickListener(this);
			TextView about_version = find_ViewById(R.id.about_version);
			RelativeLayout rel_yifk = find_ViewById(R.id.rel_yifk);
			rel_yifk.setOnClickListener(this);
			RelativeLayout rel_tousu = find_ViewById(R.id.rel_tousu);
			rel_tousu.setOnClickListener(this);
			RelativeLayout rel_weblink_1 = find_ViewById(R.id.rel_weblink_1);
			rel_weblink_1.setOnClickListener(this);
			RelativeLayout rel_weblink_2 = find_ViewById(R.id.rel_weblink_2);
			rel_weblink_2.setOnClickListener(this);
			RelativeLayout rel_weblink_3 = find_ViewById(R.id.rel_weblink_3);
			rel_weblink_3.setOnClickListener(this);
			RelativeLayout rel_update = find_ViewById(R.id.rel_update);
			rel_update.setOnClickListener(this);
			RelativeLayout rel_update_log = find_ViewById(R.id.rel_update_log);
			rel_update_log.setOnClickListener(this);
			TextView update_info = find_ViewById(R.id.update_info);
			update_info.setOnClickListener(this);
			// If the package lookup fails, vString stays empty, the label shows only its prefix,
			// and go_update then sends no version parameter.
			try{
					vString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				}catch(PackageManager.NameNotFoundException e){
					vString = "";
				}
			about_version.setText(getString(R.string.ver_v_code) + vString);
		}

	@Override protected void setListener(){}

	@Override protected void initData(){}

	/**
	 * Each known row id maps to one action, and any other id does nothing.
	 */
	@Override public void viewClick(View v){
			switch(v.getId()){
					case R.id.img_back:
						//返回
						finish();
						break;
					case R.id.rel_tousu:
						//投诉建议
						if(TextUtils.isEmpty(userConfig.token)){
								startActivity(new Intent(instance, Login_new.class));
							}else{
								startActivity_to(TouSu_Activity.class);
							}
						
						break;
					case R.id.rel_yifk:
						//意见反馈
						if(TextUtils.isEmpty(userConfig.token)){
								startActivity(new Intent(instance, Login_new.class));
							}else{
								startActivity_to(Post_MsgActivity.class);
							}
						break;
					case R.id.rel_update:
						//检查更新
						go_update();
						break;
					case R.id.rel_weblink_1:
						//隐私协议
						startActivity(new Intent(instance, NewWebActivity.class).putExtra("url",TUtils.getUrl("privacy")));
						break;
					case R.id.rel_weblink_2:
						//用户协议
						startActivity(new Intent(instance, NewWebActivity.class).putExtra("url",TUtils.getUrl("userprotocol")));
						break;
					case R.id.rel_weblink_3:
						//运营规则
						startActivity(new Intent(instance, NewWebActivity.class).putExtra("url",TUtils.getUrl("sysprotocol")));
						break;
					case R.id.rel_update_log:
						//更新日志
						startActivity_to(Update_Log_Activity.class);
						break;
				}
		}
	/**
	 * 检查更新
	 */
	private String vString = "";
	private int progress;//下载进度
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private String mSavePath;
	private boolean newd_up;
	private String new_url;
	private UserConfig userConfig;
	/**
	 * The loading dialog is dismissed on a network error and after every response, including one
	 * whose JSON fails to parse.
	 */
	private void go_update(){
			showPrograssDialog(instance, getString(R.string.loading));
			HashMap<String,String> map = new HashMap<>();
			if(!TextUtils.isEmpty(vString)){
					map.put("version",vString);
				}
			Http_Request.post_Data("account", "version", map, new Http_Request.Callback(){
					@Override public void onError(Call call, Exception e, int id){
							dismissProgressDialog();
						}

					@Override public void onResponse(String res){
							try{
									JSONObject jsonObject = new JSONObject(res);
									JSONObject data = jsonObject.getJSONObject("data");
									// The message is toasted before any update decision; a missing
									// "data" or "msg" throws JSONException and skips the rest.
									String msg = jsonObject.getString("msg");
									toast(msg);
										// A comparison runs only when data.newver holds a
										// non-empty version containing a dot. Otherwise newd_up
										// keeps its value from an earlier check, and it starts as
										// false. A negative result from Util.compareVersion, for
										// example the installed version against a higher server
										// version, marks an update as available.
										if(data.has("newver")){
												JSONObject newver = data.getJSONObject("newver");
												if(newver != null){
														if(newver.has("version")){
															String version = newver.getString("version");
															if(!TextUtils.isEmpty(version)){
																	if(version.contains(".")){
																			String str = version.replace(".","");
																			if(!TextUtils.isEmpty(str)){
																					if(Util.compareVersion(vString, version) < 0){
																							newd_up = true;
																					}else{
																						newd_up = false;
																					}
																				}
																		}
																}
														}
														// A flagged update shows the dialog only if newver
														// has a non-empty and_url, which is kept in new_url
														// for the download thread.
														if(newd_up){
																if(newver.has("and_url")){
																		new_url = newver.getString("and_url");
																		if(!TextUtils.isEmpty(new_url)){
																				showMyDialog(instance, getString(R.string.new_vewsion), new_url);
																			}
																	}
															}else{
																toast(getString(R.string.new_v));
															}
													}
											}
								}catch(JSONException e){
									e.printStackTrace();
								}
							dismissProgressDialog();
						}
				});
		}
	//显示更新窗口
	@Override public void showMyDialog(Context context, String msg, final String new_url){
			RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
			if(dialog == null){
					dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
				}
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setContentView(layout);
			Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
			dialog_cancel.setText(getString(R.string.new_vewsion_no));
			dialog_cancel.setTextColor(getResources().getColor(R.color.gray_del));
			dialog_cancel.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View v){

							dialog.dismiss();
						}
				});
			Button dialog_ok = layout.findViewById(R.id.dialog_ok);
			dialog_ok.setText(getString(R.string.new_vewsion_up));
			dialog_ok.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View v){
							// Confirming closes this dialog and goes straight to the download
							// dialog with the same URL.
							dialog.dismiss();
							showDownloadDialog(new_url);
						}
				});
			TextView dialog_text_about = layout.findViewById(R.id.dialog_text_about);
			TextView dialog_text = layout.findViewById(R.id.dialog_text);
			dialog_text.setText(R.string.new_vewsion_ti);
			dialog_text_about.setText(msg);
		}

	/**
	 * mProgress is assigned before the thread starts because the handler writes to it on every
	 * DOWNLOAD message.
	 */
	private void showDownloadDialog(String new_url){
			AlertDialog.Builder builder = new AlertDialog.Builder(instance);
			builder.setTitle("正在更新");
			View v = LayoutInflater.from(instance).inflate(R.layout.softupdate_progress, null);
			mProgress = v.findViewById(R.id.update_progress);
			builder.setView(v);

			mDownloadDialog = builder.create();
			mDownloadDialog.show();
			downloadApk();
		}

	/**
	 * Created as a field on the main thread, so messages from the worker run on the UI thread
	 * where views may be touched. DOWNLOAD reads the shared progress field, not the message
	 * arguments.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
				switch(msg.what){
						case DOWNLOAD:
							// 设置进度条
							mProgress.setProgress(progress);
							break;
						case DOWNLOAD_FINISH:
							// 安装文件
							installApk();
							break;
						default:
							break;
					}
			}
	};

	private void downloadApk(){
			new downloadApkThread().start();
		}

	private class downloadApkThread extends Thread{

		/**
		 * The download runs only when external storage is mounted; in that case nothing is written
		 * and the dialog is still dismissed at the end.
		 */
		@Override public void run(){
				try{
						//判断SD卡是否存在
						if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
								// 获得存储卡的路径
								String sdpath = Environment.getExternalStorageDirectory() + "/";
								mSavePath = sdpath + "download";
								URL url = new URL(new_url);
								// 创建连接
								HttpURLConnection conn = (HttpURLConnection)url.openConnection();
								conn.connect();
								// 获取文件大小
								int length = conn.getContentLength();
								// 创建输入流
								InputStream is = conn.getInputStream();

								File file = new File(mSavePath);
								// 判断文件目录是否存在
								if(!file.exists()){
										// mkdir creates only the last directory of the path.
										file.mkdir();
									}
								// The file name is fixed, so each download overwrites the previous
								// APK in the same folder.
								File apkFile = new File(mSavePath, file_name);
								FileOutputStream fos = new FileOutputStream(apkFile);
								int count = 0;
								// 缓存
								byte buf[] = new byte[1024];
								// 写入到文件中
								do{
										// Progress is the percentage of bytes read so far over
										// Content-Length; for example, 512000 of 2048000 bytes
										// gives 25.
										int numread = is.read(buf);
										count += numread;
										// 计算进度条位置
										progress = (int)(((float)count / length) * 100);
										// 更新进度
										mHandler.sendEmptyMessage(DOWNLOAD);
										// A read of zero or fewer bytes posts DOWNLOAD_FINISH and
										// leaves the loop before the streams close. The loop
										// condition only tests new_url, so the loop ends only here
										// or through an exception.
										if(numread <= 0){
												// 下载完成
												mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
												break;
											}
										// 写入文件
										fos.write(buf, 0, numread);
									}while(!TextUtils.isEmpty(new_url));
								fos.close();
								is.close();
							}
					}catch(MalformedURLException e){
						e.printStackTrace();
					}catch(IOException e){
						e.printStackTrace();
					}
				// Runs after a finished download, a caught exception, or unmounted storage alike.
				if(mDownloadDialog != null){
						mDownloadDialog.dismiss();
					}
			}
	}
	private String file_name = "txb.apk";

	/**
	 * Returns silently when no file exists at the expected path, and any exception raised while
	 * launching ends in the err_up toast.
	 */
	private void installApk(){
			try{
					File apkfile = new File(mSavePath, file_name);
					if(!apkfile.exists()){
							return;
						}
					Uri apk_uri;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					if(Build.VERSION.SDK_INT < 24){//7.0以下
							apk_uri = Uri.fromFile(apkfile);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}else{
							apk_uri = FileProvider.getUriForFile(instance, getApplication().getPackageName() + ".fileprovider", apkfile);
							intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						}
					intent.setDataAndType(apk_uri, "application/vnd.android.package-archive");
					startActivity(intent);
				}catch(Exception e){
					toast(getString(R.string.err_up));
				}
		}
}
