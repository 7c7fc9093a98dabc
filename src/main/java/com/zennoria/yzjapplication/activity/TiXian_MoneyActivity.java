/*
 * Runs a withdrawal screen in one of two modes, chosen by the boolean "isLine" intent extra. The
 * mode decides which cached balance from UserConfig is shown and whether the history link is
 * visible. It also decides whether the cash request goes to the "call" or the "account" endpoint
 * group. On open, getAccount fetches the bound payout name and account into two text views, and
 * the confirm button requires both of these plus an amount. A successful cash response triggers
 * the balance refresh that matches the mode, which writes the new value into both UserConfig and
 * the balance view.
 */
package com.zennoria.yzjapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXian_MoneyActivity extends BaseActivity {
	private TiXian_MoneyActivity instance;
	private UserConfig userConfig;

	private TextView tx_name, tx_account;
	private TextView tx_tq_num;
	private EditText edit_num;

	/**
	 * Read once in initView from the "isLine" extra, defaulting to false. It then selects the
	 * balance field, the history visibility, the cash endpoint and the refresh call.
	 */
	private boolean isLine;

	@Override
	protected int getLayoutId() {
		instance = this;
		userConfig = UserConfig.instance();
		return R.layout.tixian_money_lay;
	}

	@Override
	protected void initView() {
		isLine = getIntent().getBooleanExtra("isLine", false);
		ImageView back_btn = find_ViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		ImageView img_editmsg = find_ViewById(R.id.img_editmsg);
		img_editmsg.setOnClickListener(this);

		TextView tx_ok = find_ViewById(R.id.tx_ok);
		tx_ok.setOnClickListener(this);

		TextView tx_history = find_ViewById(R.id.tx_history);
		tx_history.setOnClickListener(this);
		if (isLine) {
			tx_history.setVisibility(View.GONE);
		} else {
			tx_history.setVisibility(View.VISIBLE);
		}

		tx_name = find_ViewById(R.id.tx_name);
		tx_account = find_ViewById(R.id.tx_account);
		tx_tq_num = find_ViewById(R.id.tx_tq_num);
		if (isLine) {
			tx_tq_num.setText(userConfig.line_money_tx);
		} else {
			tx_tq_num.setText(userConfig.new_money);
		}
		edit_num = find_ViewById(R.id.edit_num);

		TextView tip = find_ViewById(R.id.tip);
		tip.setText(Api.alipay_tips);

		getAccount();
	}

	/**
	 * Posts the user id and phone. On code 200 it copies real_name and pay_account into the views
	 * that the confirm handler checks. On 401 it logs out and closes the screen. Any other code
	 * toasts the server's msg.
	 */
	private void getAccount() {
		HashMap<String, String> map = new HashMap<>();
		map.put("user_id", userConfig.uid);
		map.put("phone", userConfig.phone);
		Http_Request.post_Data("bindtbpay", "check", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String res) {
				try {
					JSONObject json = new JSONObject(res);
					if (json.getInt("code") == 200) {
						JSONObject data = json.getJSONObject("data");
						if (data != null) {
							tx_name.setText(data.getString("real_name"));
							tx_account.setText(data.getString("pay_account"));
						}
					} else if (json.getInt("code") == 401) {
						logout_base();
						finish();
					} else {
						toast(json.getString("msg"));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void viewClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.img_editmsg:
			startActivityForResult(new Intent(instance, Edit_Account_Activity.class), 1);
			break;
		case R.id.tx_ok:
			String name = tx_name.getText().toString();
			String account = tx_account.getText().toString();
			// The name and account views are filled only by getAccount's response, so a failed or
			// empty lookup leaves them blank and stops the withdrawal here.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
				toast(getString(R.string.band_zfb_account));
				return;
			}
			String number = edit_num.getText().toString();
			if (TextUtils.isEmpty(number)) {
				toast(getString(R.string.tiqu_msg_m));
				return;
			}
			hideSoftWorldInput(edit_num, true);

			// The amount is passed on as the raw typed string, without parsing, and only the
			// endpoint group changes with the mode.
			if (isLine) {
				postBalance(number, "call");
			} else {
				postBalance(number, "account");
			}
			break;
		case R.id.tx_history:
			startActivity_to(TiXian_ListActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * http_code is the first path argument to post_Data, with "cash" as the second. The server's
	 * msg is toasted whatever the code, and only code 200 triggers a balance refresh.
	 */
	private void postBalance(String number, String http_code) {
		HashMap<String, String> map = new HashMap<>();

		map.put("money", number);
		Http_Request.post_Data(http_code, "cash", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				toast("网络异常，提现结果未知，请稍后查看余额");
			}

			@Override
			public void onResponse(String res) {
				try {
					JSONObject jsonObject = new JSONObject(res);
					toast(jsonObject.getString("msg"));
					if (jsonObject.getInt("code") == 200) {
						if (isLine) { //线路
							getLine_money();
						} else {
							getBalance();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Updates only when the response data has a "money" key. The value is stored in line_money_tx,
	 * which initView shows the next time the screen opens in line mode.
	 */
	private void getLine_money() {
		Http_Request.post_Data("call", "mycom", new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String res) {
				try {
					JSONObject jsonObject = new JSONObject(res);
					if (jsonObject.getInt("code") == 200) {
						JSONObject data = jsonObject.getJSONObject("data");
						if (data.has("money")) {
							userConfig.line_money_tx = data.getString("money");
							tx_tq_num.setText(data.getString("money"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Parses the GET response with Gson into My_Bean. On code 200 the money value replaces
	 * new_money, the field that initView shows in the non-line mode.
	 */
	private void getBalance() {
		Http_Request.get_Data("account", "my", new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String res) {
				try {
					My_Bean my_bean = mGson.fromJson(res, My_Bean.class);
					if (my_bean.getCode() == 200) {
						My_Bean.DataBean dataBean = my_bean.getData();
						userConfig.new_money = dataBean.getMoney();
						tx_tq_num.setText(dataBean.getMoney());
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the edit-account launch in viewClick, so a saved edit reloads the
		// displayed name and account.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			getAccount();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
