/*
 * Builds a settings screen whose rows open the profile and password screens, clear caches and log
 * out. initView registers this activity as the click listener for each row, and viewClick switches
 * on the clicked view's id. initData reads the app version and shows the current cache size.
 * Logging out goes through a confirmation dialog whose callback, dialog_Click, starts the logout
 * request and then closes the screen.
 */
package com.zennoria.yzjapplication.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.CacheUtil;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private String vString;
	private TextView tx_cache;
	private UserConfig config;
	/**
	 * Set to this activity in initView and passed as the context to the storage helpers and
	 * dialogs.
	 */
	private SettingActivity instacne;

	@Override
	protected int getLayoutId() {
		return R.layout.setting;
	}

	@Override
	protected void initView() {
		instacne = this;
		config = UserConfig.instance();

		ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
		img_back.setOnClickListener(this);

		RelativeLayout rel_user_msg = (RelativeLayout) find_ViewById(R.id.rel_user_msg);
		rel_user_msg.setOnClickListener(this);

		RelativeLayout setting_retake = (RelativeLayout) find_ViewById(R.id.setting_retake);
		setting_retake.setOnClickListener(this);

		RelativeLayout setting_update = (RelativeLayout) find_ViewById(R.id.setting_update);
		setting_update.setOnClickListener(this);

		RelativeLayout setting_cath = (RelativeLayout) find_ViewById(R.id.setting_cath);
		setting_cath.setOnClickListener(this);

		RelativeLayout setting_exit = (RelativeLayout) find_ViewById(R.id.setting_exit);
		setting_exit.setOnClickListener(this);

		tx_cache = (TextView) find_ViewById(R.id.tx_cache);

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		try {
			// If the package lookup fails, the version falls back to an empty string so the field
			// is never left null.
			vString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;// 版本号
		} catch (PackageManager.NameNotFoundException e) {
			vString = "";
		}

		getCache();

	}

	private void getCache() {
		try {
			// Any exception while measuring the caches is only printed, and the label keeps
			// whatever text it had.
			tx_cache.setText(CacheUtil.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void viewClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.rel_user_msg:

				startActivity_to(UserMsgActivity.class);

				break;
			case R.id.setting_retake:

				startActivity_to(Forget_Pwd_Activity.class);

				break;
			case R.id.setting_cath:

				// Clears the cache files, then empties both list stores by their preference names,
				// and blanks the size label instead of measuring it again.
				CacheUtil.clearAllCache(this);
				ListDataSaveUtil dataSave =  new ListDataSaveUtil(instacne, "MySharedPre");
				dataSave.clear();
				ListDataSaveUtil dataSave_his =  new ListDataSaveUtil(instacne, "MySharedPre_His");
				dataSave_his.clear();
				toast("缓存已清理");
				tx_cache.setText("");

				break;
			case R.id.setting_exit:

				showMyDialog(instacne,"是否退出登录？");

				break;
		}
	}

	@Override
	public void dialog_Click() {
		super.dialog_Click();
		logout();
		logout_();
		finish();
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		showPrograssDialog(instacne,"退出登录...");
		// The sign parameter is the Des3 encoding of "account,logout," followed by the shared sign
		// key. The user id and bearer token come from the UserConfig singleton.
		OkHttpUtils.get()
		.url(Api.BIZ+ "account/logout")
		.addParams("sign", Des3.encode("account,logout," + Configure.sign_key))
		.addParams("exchange_gold", "true")
		.addParams("mobile_globle_model", "android")
		.addParams("is_free_display", "1")
		.addParams("user_id", config.uid)
		.addHeader("Authorization", "Bearer "+config.token)
		.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// A network failure only hides the progress dialog and shows no message.
				dismissProgressDialog();
			}

			@Override
			public void onResponse(String response, int i) {
				try {
					// The server's msg field is toasted on a readable reply. If parsing or the msg
					// lookup throws, the progress dialog is still dismissed.
					JSONObject jsonObject = new JSONObject(response);
                    toast(jsonObject.getString("msg"));
					dismissProgressDialog();
				} catch (Exception e) {
					dismissProgressDialog();
				}
			}
		});

	}
}
