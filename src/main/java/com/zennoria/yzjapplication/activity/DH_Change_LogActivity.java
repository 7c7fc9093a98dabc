/*
 * Lists money records from the "account"/"moneyrecord" endpoint, 20 at a time, with
 * pull-to-refresh and load-more on a LoadListView. The page field is shared by all paths: onLoad
 * advances it, onRefresh resets it to 1, and a failed request rolls it back. A response for page 1
 * replaces the adapter's rows, and any later page appends. The optional "type" intent extra
 * narrows the request.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.DH_LogAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.DH_LogBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class DH_Change_LogActivity extends BaseActivity implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
	private DH_Change_LogActivity instance;
	private LoadListView load_listview;
	private DH_LogAdapter adapter;

	private int page = 1;
	private int pageSize = 20;
	private SwipeRefreshLayout swipeLayout;
	private String type;
	private boolean isRefresh;

	@Override
	protected int getLayoutId() {
		instance = this;
		return R.layout.dh_change_log;
	}

	@Override
	protected void initView() {
		 // type may be missing, and the mtype filter is then left out of the request.
		 type = getIntent().getStringExtra("type");
 		ImageView img_back = find_ViewById(R.id.img_back);
		img_back.setOnClickListener(this);
 		load_listview = find_ViewById(R.id.load_listview);
		load_listview.setInterface(this);
		adapter = new DH_LogAdapter(instance);
		load_listview.setAdapter(adapter);

		swipeLayout = find_ViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);

		getData_Ser();
	}

	@Override
	protected void setListener() {

	}

	/**
	 description:资金明细数据
	 */
	private void getData_Ser(){
		HashMap<String,String> map=new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		if(!TextUtils.isEmpty(type)){
			map.put("mtype", type);
		}
		Http_Request.post_Data("account", "moneyrecord", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// The list's loading state is cleared on both failure and success so load-more can
				// fire again.
				load_listview.loadComplete();
				// The guard keeps page at 1 or more; a failed load of page 3 puts it back to 2, so
				// the next onLoad asks for 3 again.
				if(page>1){
					page--;
				}
			}
			@Override
			public void onResponse(String response) {
				try{
					load_listview.loadComplete();
					JSONObject jsonObject=new JSONObject(response);
					if(jsonObject.getInt("code")==200){
						DH_LogBean call_logBean=mGson.fromJson(response,DH_LogBean.class);
						DH_LogBean.DataBeanX dataBeans=call_logBean.getData();
						if(dataBeans!=null){
							List<DH_LogBean.DataBeanX.DataBean> dataBeanList=dataBeans.getData();
							if(dataBeanList!=null){
								if(dataBeanList.size()>0){
									// Page 1 replaces the adapter's rows and later pages append;
									// an empty or missing list leaves the adapter as it is.
									if(page==1){
										adapter.setData(dataBeanList);
									}else{
										adapter.addData(dataBeanList);
									}
									adapter.notifyDataSetChanged();
								}
							}
						}
					}else if(jsonObject.getInt("code")==401){
						// Code 401 hands off to the base logout; any other code shows the server's
						// msg, and any exception, including a JSON error, is swallowed.
						logout_base();
					}else{
						toast(jsonObject.getString("msg"));
					}
					}catch (Exception e){

				}
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	public void viewClick(View v) {
		if(v.getId()==R.id.img_back){
			finish();
		}
	}

	/**
	 description:加载更多
	 */
	@Override
	public void onLoad() {
		// The page advances before the request and is rolled back if the request fails.
		page++;
		getData_Ser();
	}

	@Override
	public void onRefresh() {
		// isRefresh blocks a second refresh until the first one's timer ends, so one pull sends
		// one request.
		if (!isRefresh) {
			isRefresh = true;
			// With no network the spinner is stopped and the flag cleared at once, and nothing is
			// requested.
			if (!NetWorkUtils.isNetWorkAvailable(instance)) {
				swipeLayout.setRefreshing(false);
				isRefresh = false;
				return;
			}
			page = 1;
			getData_Ser();
			// The spinner is cleared 1500 ms after the request is sent, whether or not the
			// response has arrived by then.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeLayout.setRefreshing(false);
					isRefresh = false;
				}
			}, 1500);
		}

	}
}
