/*
 * Lists the accounts saved in shared-preference history and lets the user switch to one, or delete
 * entries in an edit mode. initView loads the stored maps into persent_beans and the adapter.
 * Tapping an entry outside edit mode keeps its phone and password, calls logout, and a successful
 * logout chains into login with those credentials. A successful login rewrites UserConfig, saves
 * it, sets result 1 and closes the screen. The adapter's del callback and a failed login both
 * remove the matching key from the stored history.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.RePlace_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Persent_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class Account_Replace_Activity extends BaseActivity implements RePlace_Adapter.Account_del{
	public Account_Replace_Activity instance;
	private RePlace_Adapter adapter;
	private MyList listview;
	private TextView tx_replace;
	private ListDataSaveUtil dataSave_his;
	/**
	 * Raw history maps as read from storage; del and del_single_item match their keys against a
	 * phone string, remove from these same maps and write them back under "Persent".
	 */
	private List<Map<String,Object>> hisBeanMap;
	private UserConfig userConfig;
	private TextView tx_save;
	/**
	 * Toggled by tx_save; while true, item taps are ignored and the adapter shows its edit state.
	 */
	private boolean isEdit_account;
	/**
	 * Credentials of the chosen account, held between the logout callback and the login call it
	 * triggers.
	 */
	private String res_phone;
	private String res_password;
	/**
	 * Position i from the item click indexes this list directly, so it must stay in the same order
	 * as the adapter's data.
	 */
	private List<Persent_Bean> persent_beans = new ArrayList<>();

	@Override
	protected int getLayoutId(){
			// initView passes instance to the adapter and ListDataSaveUtil as a context, so this
			// assignment must run before initView.
			instance = this;
			return R.layout.replace_lay;
		}

	@Override
	protected void setListener(){

		}

	@Override
	protected void initView(){
			ImageView img_back = find_ViewById(R.id.img_back);
			img_back.setOnClickListener(this);
			userConfig = UserConfig.instance();
			tx_save = find_ViewById(R.id.tx_save);
			tx_save.setOnClickListener(this);
			listview = find_ViewById(R.id.listview);
			adapter = new RePlace_Adapter(instance);
			adapter.setAccount_del(this);
			listview.setAdapter(adapter);
			tx_replace = find_ViewById(R.id.tx_replace);
			tx_replace.setOnClickListener(this);
			dataSave_his = new ListDataSaveUtil(instance, "MySharedPre_Persent");
			if(dataSave_his != null){
					hisBeanMap = dataSave_his.getDataList("Persent");
					if(hisBeanMap != null && hisBeanMap.size() > 0){
							// Each value is round-tripped through Gson into a Persent_Bean, so a
							// map with two entries yields two beans; an entry that fails to
							// convert is skipped and the rest still load.
							for(Map<String,Object> map : hisBeanMap){
									for(Map.Entry<String,Object> entry : map.entrySet()){
											try{
													String json = mGson.toJson(entry.getValue());
													Persent_Bean persent_bean = mGson.fromJson(json,Persent_Bean.class);
													persent_beans.add(persent_bean);
												}catch(Exception e){
													e.printStackTrace();
												}
										}
								}
						}
					// With an empty history the adapter is never given data.
					if(persent_beans.size() > 0){
							adapter.setData(persent_beans);
							adapter.notifyDataSetChanged();
						}
				}
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
							if(!isEdit_account){
									try{
											// An out-of-range index or a bean with a null phone
											// throws here, and the empty catch turns the tap into
											// a no-op.
											Persent_Bean persent_bean = persent_beans.get(i);
											if(persent_bean != null){
													// Tapping the account that is already logged in does
													// nothing.
													if(persent_bean.getPhone().equals(userConfig.phone)){
															return;
														}
													res_phone = persent_bean.getPhone();
													res_password = persent_bean.getPassword();
													logout();
												}
										}catch(Exception e){}
								}
						}
				});
		}

	@Override
	protected void initData(){

		}

	private void logout(){
			showPrograssDialog(instance, getString(R.string.account_res));
			// The sign is the Des3 encoding of "account,logout," plus the sign key, and the
			// current token is sent as a Bearer header.
			OkHttpUtils.get().url(Api.BIZ + "account/logout").addParams("sign", Des3.encode("account,logout," + Configure.sign_key)).addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback(){
					@Override public void onError(Call call, Exception e, int id){
							dismissProgressDialog();
							toast(getString(R.string.account_res_err));
						}

					@Override public void onResponse(String response, int id){
							try{
									JSONObject jsonObject = new JSONObject(response);
									int code = jsonObject.getInt("code");
									// On 200 the progress dialog stays open, because the login
									// callback dismisses it; on 401 the screen closes without a
									// login, and any other code shows the server's msg.
									if(code == 200){
											logout_res();
											login(res_phone, res_password);
										}else if(code == 401){
												logout_base();
												finish();
											}else{
											dismissProgressDialog();
											toast(jsonObject.getString("msg"));
										}
								}catch(Exception e){
									dismissProgressDialog();
									toast(getString(R.string.account_res_err));
								}
						}
				});
		}

	/**
	 * 登陆
	 * @param username
	 * @param str_pwd
	 */
	private void login(final String username, final String str_pwd){
			// Posts the credentials with the device number and a Des3 sign built from
			// "user,login," plus the sign key; toast(msg) runs for both success and failure codes.
			OkHttpUtils.post().url(Api.BIZ + "user/login") // 请求的url
					.addParams("username",username).addParams("password", str_pwd).addParams("device_global_num", Api.IMEI).addParams("sign", Des3.encode("user,login," + Configure.sign_key)).build() // 创建一个RequestCall
					.execute(new StringCallback(){
							@Override public void onError(Call call, Exception e, int id){
									dismissProgressDialog();
									toast("网络异常，请检查重试...");
								}

							@Override public void onResponse(String response, int id){
									try{
											JSONObject jsonObject = new JSONObject(response);
											int code = jsonObject.getInt("code");
											String msg = jsonObject.getString("msg");
											if(code == 200){
													// A 200 reply without "data" leaves UserConfig
													// unchanged and the screen open.
													if(jsonObject.has("data")){
															JSONObject data = jsonObject.getJSONObject("data");
															// Only fields present in data are overwritten, so
															// for example a reply lacking "level_id" keeps the
															// previous value.
															if(data.has("token")){
																	userConfig.token = data.getString("token");
																}
															if(data.has("uid")){
																	userConfig.uid = String.valueOf(data.getInt("uid"));
																}
															if(data.has("rs_status")){
																	userConfig.rs_status = String.valueOf(data.getInt("rs_status"));
																}
															if(data.has("level_id")){
																	userConfig.level_id = data.getInt("level_id");
																}
															if(data.has("user_type")){
																	userConfig.user_type = data.getString("user_type");
																}
															userConfig.phone = username;
															userConfig.password = str_pwd;
															userConfig.isLogin = true;
															userConfig.isWXLogin = false;
															userConfig.saveUserConfig(instance);
															setResult(1);
															finish();
														}
												}else{
													// A rejected login drops the stored entry for that
													// phone, so the same failing account is not offered
													// again.
													del_single_item(username);
													logout_base();
													finish();
												}
											toast(msg);

										}catch(Exception e){
											dismissProgressDialog();
											toast("请求失败，请稍后再试");
										}
									dismissProgressDialog();
								}
						});
		}

	/**
	 * Removes the first history key equal to str and saves the maps; persent_beans and the adapter
	 * are left as they are. Returning right after the removal stops the iteration over the changed
	 * key set.
	 */
	private void del_single_item(String str){
			if(hisBeanMap != null && hisBeanMap.size() > 0){
					for(Map<String,Object> map : hisBeanMap){
							for(String key : map.keySet()){
									if(!TextUtils.isEmpty(key) && key.equals(str)){
											map.remove(key);
											if(dataSave_his != null){
													dataSave_his.setDataList("Persent", hisBeanMap);
												}
											return;
										}
								}
						}
				}
		}

	@Override
	public void viewClick(View v){
			// tx_replace closes with RESULT_OK, while img_back closes without setting a result.
			switch(v.getId()){
					case R.id.img_back:
						finish();
						break;
					case R.id.tx_replace:
						setResult(RESULT_OK);
						finish();
						break;
					case R.id.tx_save:
						// Leaving edit mode shows tx_replace again and restores the edit label;
						// entering it hides tx_replace and shows the ok label.
						if(isEdit_account){
								tx_replace.setVisibility(View.VISIBLE);
								tx_save.setText(getString(R.string.jifen_goods_edit));
								if(adapter != null){
										adapter.edit(false);
										adapter.notifyDataSetChanged();
									}
							}else{
								tx_replace.setVisibility(View.GONE);
								tx_save.setText(getString(R.string.ok));
								if(adapter != null){
										adapter.edit(true);
										adapter.notifyDataSetChanged();
									}
							}
						isEdit_account = !isEdit_account;
						break;
				}
		}

	/**
	 * Called by the adapter with a phone: removes the first bean with that phone from the list,
	 * refreshes the view, then removes and saves the first history key equal to it.
	 */
	@Override
	public void del(String str){
			if(!TextUtils.isEmpty(str)){
					if(persent_beans.size() > 0){
							for(Persent_Bean bean : persent_beans){
									String phone = bean.getPhone();
									if(!TextUtils.isEmpty(phone) && phone.equals(str)){
											// The break right after remove stops the for-each from
											// moving on over the changed list.
											persent_beans.remove(bean);
											if(adapter != null){
													adapter.notifyDataSetInvalidated();
												}
											break;
										}
								}
						}
					if(hisBeanMap != null && hisBeanMap.size() > 0){
							for(Map<String,Object> map : hisBeanMap){
									for(String key : map.keySet()){
											if(!TextUtils.isEmpty(key) && key.equals(str)){
													map.remove(key);
													if(dataSave_his != null){
															dataSave_his.setDataList("Persent", hisBeanMap);
														}
													return;
												}
										}
								}
						}
				}
		}
}
