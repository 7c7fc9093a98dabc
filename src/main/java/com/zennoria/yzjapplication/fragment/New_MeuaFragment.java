/*
 * Builds a category screen. The list on one side is filled from "category/all", and choosing an
 * entry passes that category to the child Goods_MeuaFrag through setText. If the request fails or
 * the reply's code is not 200, the menu is rebuilt from JSON read from SPUtils under "MAIN_MEUA".
 * onResume fetches only while no categories are held. The two tabs only switch an indicator and
 * the text colours. posi remembers the chosen row, so a later initMeua shows the same position
 * again in the child fragment.
 */
package com.zennoria.yzjapplication.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.List_ItemAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class New_MeuaFragment extends BaseLazyFragment implements View.OnClickListener {

    private TextView tx_tj;
    private TextView tx_hot;
    private Goods_MeuaFrag goods_detialFrag;
    private View view_tj;
    private View view_hot;
    private ListView list_item;
    private List_ItemAdapter adapter;
    /**
     * Source for both taps and initMeua's reselection; it is empty until a menu is loaded, which
     * is the condition onResume checks.
     */
    private List<TBbean.DataBean> dataBeanList=new ArrayList<>();
    private boolean isRefresh;
    private Gson gson;
    /**
     * Starts at 0, so the first load shows the first category in the child fragment.
     */
    private int posi=0;//当前选中位置
    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        return R.layout.new_meua_frag;
    }

    @Override
    protected void initView(View view) {

        userConfig=UserConfig.instance();
        gson=new Gson();

        View view_top= view.findViewById(R.id.view_top);

        // The top view's height is set to the status bar height, so the layout below it starts
        // under the status bar.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        //初始化控件
        loadData(view);
    }

    @Override
    public void onClick(View v) {

        int id=v.getId();
        // Neither tab reloads data or changes the category list; only the underline visibility and
        // the red or black text colours swap.
        switch (id){
            case R.id.lin_hot: //热门
                view_tj.setVisibility(View.INVISIBLE);
                view_hot.setVisibility(View.VISIBLE);
                tx_hot.setTextColor(getActivity().getResources().getColor(R.color.red2));
                tx_tj.setTextColor(getActivity().getResources().getColor(R.color.black));

                break;
            case R.id.lin_tj:
                view_tj.setVisibility(View.VISIBLE);
                view_hot.setVisibility(View.INVISIBLE);
                tx_hot.setTextColor(getActivity().getResources().getColor(R.color.black));
                tx_tj.setTextColor(getActivity().getResources().getColor(R.color.red2));
                break;
        }

    }

    public void loadData(View view){
        LinearLayout lin_tj=view.findViewById(R.id.lin_tj);
        LinearLayout lin_hot=view.findViewById(R.id.lin_hot);
        view_tj= view.findViewById(R.id.view_tj);
        view_hot=view.findViewById(R.id.view_hot);

        tx_hot=view.findViewById(R.id.tx_hot);
        tx_tj=view.findViewById(R.id.tx_tj);

        lin_tj.setOnClickListener(this);
        lin_hot.setOnClickListener(this);

        // The child is looked up from the layout's container; the tap handler checks for null
        // before using it.
        goods_detialFrag=(Goods_MeuaFrag)getChildFragmentManager().findFragmentById(R.id.fragment);

        list_item=(ListView)view.findViewById(R.id.list_item);
        adapter=new List_ItemAdapter(getActivity());
        list_item.setAdapter(adapter);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                adapter.notifyDataSetChanged();
                adapter.setSelect(position);
                // The tapped index is kept so that a later initMeua selects the same row in the
                // child fragment.
                posi=position;

                if(goods_detialFrag!=null){
                    goods_detialFrag.setText(dataBeanList.get(position));
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a non-empty menu has been loaded, later resumes do not request it again; an empty
        // server list leaves this empty, so the next resume tries again.
        if(dataBeanList.size()<=0){
            getData();
        }
    }

    private void getData() {

        // The sign encodes "category,all," plus Configure.sign_key, and the bearer token comes
        // from UserConfig at the time of the call.
        OkHttpUtils.post()
                .url(Api.BIZ+"category/all")
                .addParams("type", "1")
                .addParams("num", "2")
                .addParams("recommend", "1")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("category,all,"+Configure.sign_key))
                .addHeader("Authorization","Bearer "+userConfig.token)
        .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //加载本地缓存
                String json=(String) SPUtils.get(getActivity(),"MAIN_MEUA","");
                if(!TextUtils.isEmpty(json)){
                    TBbean tBbean=gson.fromJson(json,TBbean.class);
                    if(tBbean!=null){
                        initMeua(tBbean);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The code is read with JSONObject before Gson maps the body; a reply without
                    // an integer "code" throws into the empty catch, so neither the server data
                    // nor the stored JSON is shown.
                    int code=jsonObject.getInt("code");

                    if(code==200){
                        TBbean tBbean=gson.fromJson(response,TBbean.class);
                        initMeua(tBbean);
                    }else{
                        //加载本地缓存
                        String json=(String) SPUtils.get(getActivity(),"MAIN_MEUA","");
                        if(!TextUtils.isEmpty(json)){
                            TBbean tBbean=gson.fromJson(json,TBbean.class);
                            if(tBbean!=null){
                                initMeua(tBbean);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Applies a parsed menu: an empty list changes nothing, and a non-empty one replaces
     * dataBeanList, is given to the adapter and pushes the item at posi to the child fragment. For
     * example, with posi 2 the third category is shown again.
     */
    public void initMeua(TBbean tBbean){
        List<TBbean.DataBean> list=tBbean.getData();
        if(list.size()>0){
            dataBeanList=list;
            adapter.addData(list);
            adapter.notifyDataSetChanged();

            goods_detialFrag.setText(dataBeanList.get(posi));

        }
    }

}
