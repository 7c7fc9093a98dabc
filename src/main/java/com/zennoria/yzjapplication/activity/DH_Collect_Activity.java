/*
 * Shows the user's favourites from the "user"/"usershopcollect" endpoint with pull-to-refresh and
 * load-more paging. Rows are held in all_dataBeans, which is handed to the adapter; getData only
 * changes that list in place and then notifies the adapter. A long press stores the row id in
 * del_id and opens a confirm dialog. Confirming calls dialog_Click, which sends the delete and, on
 * success, reloads from page 1. Tapping a row opens one of two detail screens, chosen by the row's
 * type.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.DH_Collect_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Collect_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.exchange.ExChange_GoodsDetailActivity;
import com.zennoria.yzjapplication.exchange.Super_GoodsDetailActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： 收藏夹
 */
public class DH_Collect_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
	private Context instance;
	private DH_Collect_Adapter adapter;
	private boolean isRefresh;
	private SwipeRefreshLayout swipeLayout;
	private LoadListView load_listview;
	private int type;

	@Override
	protected int getLayoutId() {
		instance = this;
		return R.layout.dh_collect_lay;
	}

	@Override
	protected void initView() {
		// When the intent has no "type" extra, 1 is used; it is sent to the server as a string.
		type = getIntent().getIntExtra("type", 1);
		ImageView img_back = find_ViewById(R.id.img_back);
		img_back.setOnClickListener(this);

		swipeLayout = find_ViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		// The pull distance needed to start a refresh is raised to 300 pixels.
		swipeLayout.setDistanceToTriggerSync(300);

		load_listview = find_ViewById(R.id.load_listview);
		load_listview.setInterface(this);
		adapter = new DH_Collect_Adapter(instance, all_dataBeans);
		load_listview.setAdapter(adapter);

		load_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The list position indexes all_dataBeans directly, and the dialog opens only for
				// a row with a non-empty id.
				del_id = all_dataBeans.get(i).getId();
				if (!TextUtils.isEmpty(del_id)) {
					showMyDialog(instance, "确认删除该收藏？");
				}
				// Returning true consumes the long press, so the row's normal click does not also
				// fire.
				return true;
			}
		});
		load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String g_id = all_dataBeans.get(i).getGood_id();
				// This local type is the row's own type and hides the field; "1" opens the
				// exchange detail screen, and any other value, null included, opens the super
				// detail screen.
				String type = all_dataBeans.get(i).getType();
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					Intent intent = new Intent(instance, ExChange_GoodsDetailActivity.class).putExtra("Goods_id", g_id);
					startActivity(intent);
				} else {
					Intent intent = new Intent(instance, Super_GoodsDetailActivity.class).putExtra("Goods_id", g_id);
					startActivity(intent);
				}
			}
		});

		getData();
	}

	@Override
	public void dialog_Click() {
		// The base handling runs first, then the delete is sent for the row stored by the long
		// press.
		super.dialog_Click();
		cancle();
	}

	private String del_id;

	private void cancle() {
		HashMap<String, String> map = new HashMap<>();
		// If del_id is empty, the request is sent without an id.
		if (!TextUtils.isEmpty(del_id)) {
			map.put("id", del_id);
		}
		Http_Request.post_Data("user", "usershopcollectdel", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String res) {

				try {
					JSONObject jsonObject = new JSONObject(res);
					// Only code 200 shows the server's msg and reloads the list from page 1;
					// failures and other codes pass silently.
					if (jsonObject.getInt("code") == 200) {
						toast(jsonObject.getString("msg"));
						page = 1;
						getData();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * All rows loaded so far, in page order, shared with the adapter.
	 */
	private List<Collect_Bean.DataBeanX.DataBean> all_dataBeans = new ArrayList<>();
	private int page = 1;
	private int pagesize = 20;

	private void getData() {
		HashMap<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("pagesize", String.valueOf(pagesize));
		map.put("type", String.valueOf(type));
		Http_Request.post_Data("user", "usershopcollect", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				load_listview.loadComplete();
				// A failed load rolls page back, but never below 1, and asks the user to retry.
				if (page > 1) {
					page--;
				}
				toast("加载失败，请重试");
			}

			@Override
			public void onResponse(String res) {
				load_listview.loadComplete();
				try {
					JSONObject jsonObject = new JSONObject(res);
					if (jsonObject.getInt("code") == 200) {
						Collect_Bean collect_bean = mGson.fromJson(res, Collect_Bean.class);
						Collect_Bean.DataBeanX dataBeanX = collect_bean.getData();
						if (dataBeanX != null) {
							List<Collect_Bean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
							if (dataBeans != null) {
								if (dataBeans.size() > 0) {
									// Page 1 clears the list before adding, so a refresh or a
									// reload after a delete does not duplicate rows.
									if (page == 1) {
										all_dataBeans.clear();
									}
									all_dataBeans.addAll(dataBeans);
									adapter.notifyDataSetChanged();
								} else if (page == 1) {
									all_dataBeans.clear();
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
		if (v.getId() == R.id.img_back) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// isRefresh stops overlapping refreshes, and without a network the spinner is stopped at
		// once with nothing requested.
		if (!isRefresh) {
			isRefresh = true;
			if (!NetWorkUtils.isNetWorkAvailable(instance)) {
				swipeLayout.setRefreshing(false);
				isRefresh = false;
				return;
			}
			page = 1;
			getData();
			// The spinner is cleared 1200 ms after the request is sent, not when the response
			// arrives.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeLayout.setRefreshing(false);
					isRefresh = false;
				}
			}, 1200);
		}
	}

	@Override
	public void onLoad() {
		// page advances before the request, and getData's error path rolls it back if the load
		// fails.
		page++;
		getData();
	}
}
