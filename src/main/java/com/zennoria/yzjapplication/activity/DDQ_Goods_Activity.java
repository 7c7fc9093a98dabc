/*
 * Shows a set of time rounds fetched from the "dtkv"/"ddqlist" endpoint as pages of a ViewPager,
 * one DDQ_Frag per round, linked to a scrollable TabLayout with custom tab views. initView starts
 * the request. A response with code 200 is parsed with Gson, and initDDQ_Time builds the fragments
 * and picks the starting tab, which it passes to setMeuaData through the shared index field.
 * setMeuaData then attaches the adapter, selects that tab, and restyles tabs as selection changes.
 * A progress dialog is shown before the request and dismissed in both the error and response
 * callbacks.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.DDQ_Page_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.DDQ_Bean;
import com.zennoria.yzjapplication.fragment.DDQ_Frag;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DDQ_Goods_Activity extends BaseActivity {
	private TabLayout tabs_lay;

	private DDQ_Goods_Activity instance;

	private DDQ_Page_Adapter adaptersss;

	private ViewPager viewpage;

	private int index = 0;

	private String ddq_sel_time;

	@Override
	protected int getLayoutId() {
		// Keeps a reference to the activity for the dialog, adapter and fragment code, sets the
		// bar colour, and returns the screen layout.
		instance = this;
		setBar_color(R.color.red3);
		return R.layout.ddq_goods_act;
	}

	@Override
	protected void initView() {
		ImageView back_btn = find_ViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		tabs_lay = find_ViewById(R.id.tabs_lay);
		viewpage = find_ViewById(R.id.viewpage);

		getDdqlist();
	}

	@Override
	protected void setListener() {

	}

	private void getDdqlist() {
		showPrograssDialog(instance, getString(R.string.loading));
		HashMap<String, String> map = new HashMap<>();
		// The time parameter is sent only when ddq_sel_time is non-empty; otherwise the request
		// carries an empty map.
		if (!TextUtils.isEmpty(ddq_sel_time)) {
			map.put("time", ddq_sel_time);
		}

		Http_Request.post_Data("dtkv", "ddqlist", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissProgressDialog();
			}

			@Override
			public void onResponse(String res) {
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(res);
					// Only code 200 is handled; any other code, or a response that fails to parse
					// as JSON, leaves the screen without tabs.
					if (jsonObject.getInt("code") == 200) {
						DDQ_Bean ddq_bean = mGson.fromJson(res, DDQ_Bean.class);
						DDQ_Bean.DataBean dataBean = ddq_bean.getData();
						if (dataBean != null) {
							List<DDQ_Bean.DataBean.RoundsListBean> roundsListBeans = dataBean.getRoundsList();
							if (roundsListBeans != null) {
								// An empty rounds list builds no pager at all.
								if (roundsListBeans.size() > 0) {
									initDDQ_Time(roundsListBeans);
								}
							}
							List<DDQ_Bean.DataBean.ListBean> listBeans = dataBean.getList();
							if (listBeans != null) {
								if (listBeans.size() > 0) {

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

	private void initDDQ_Time(List<DDQ_Bean.DataBean.RoundsListBean> roundsListBeans) {
		List<Fragment> frag_list = new ArrayList<>();
		// Each round becomes one fragment carrying the round as its "RoundsListBean" argument, so
		// the fragment list matches the rounds list position for position.
		for (DDQ_Bean.DataBean.RoundsListBean bean : roundsListBeans) {
			if (!TextUtils.isEmpty(bean.getStatus())) {
				//当已经开始或者结束的时间position 显示正在开抢的时间
				if (bean.getStatus().equals("1")) {
					index = roundsListBeans.indexOf(bean);
				}
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("RoundsListBean", bean);
			DDQ_Frag frag = new DDQ_Frag();
			frag.setArguments(bundle);
			frag_list.add(frag);
		}
		// There is one fragment per round, and the caller has already checked that there are
		// rounds, so this is true whenever the method is reached.
		if (frag_list.size() > 0) {

			setMeuaData(roundsListBeans, frag_list);
		}
	}


	/**
	 * description:滑动底部菜单栏数据
	 */
	private void setMeuaData(List<DDQ_Bean.DataBean.RoundsListBean> listStr, List<Fragment> fragList) {
		// The first call creates the adapter from the round titles and fragments and attaches it;
		// later calls only notify the existing adapter.
		if (adaptersss == null) {
			adaptersss = new DDQ_Page_Adapter(getSupportFragmentManager(), listStr, fragList, instance);
			viewpage.setAdapter(adaptersss);
		} else {
			adaptersss.notifyDataSetChanged();

		}
		// The pager moves to the chosen round before the tabs are linked, so setupWithViewPager
		// selects the matching tab.
		viewpage.setCurrentItem(index);
		tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabs_lay.setupWithViewPager(viewpage);
		// Custom views are set after setupWithViewPager because that call rebuilds the tabs from
		// the adapter, which would drop views set earlier.
		for (int i = 0; i < tabs_lay.getTabCount(); i++) {
			TabLayout.Tab tab = tabs_lay.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(adaptersss.getTabView(i));
			}
		}
		tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// getCustomView is non-null here only because the loop above gave every non-null
				// tab a view from the adapter; the selected tab's status text turns red on its
				// background drawable.
				TextView textView = tab.getCustomView().findViewById(R.id.status);
				textView.setTextColor(getResources().getColor(R.color.red3));
				textView.setBackgroundResource(R.drawable.ddq_w_bg);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// An unselected tab goes back to white text with no background.
				TextView textView = tab.getCustomView().findViewById(R.id.status);
				textView.setTextColor(getResources().getColor(R.color.white));
				textView.setBackground(null);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void viewClick(View v) {
		// The back button closes the screen.
		if (v.getId() == R.id.back_btn) {
			finish();
		}
	}

}
