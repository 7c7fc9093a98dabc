package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Gridview_Brands_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.ListBean_Item;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * One tab page: a grid of brands passed in through the "Brands" argument. Each tap is recorded on
 * the server before the brand's page opens.
 */
public class Brands_list_Frag extends BaseLazyFragment {
    private Gson gson;
    private List<ListBean_Item> listBean_items;
    private ListBean_Item listBean_item;
    private GridView gridview_brands;
    private Gridview_Brands_Adapter adapter;
    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        return R.layout.brands_frag_list;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        userConfig = UserConfig.instance();
        gridview_brands = (GridView) view.findViewById(R.id.gridview_brands);

        Bundle arguments = getArguments();
        // The arguments must contain a serializable list under "Brands". Missing arguments throw
        // here, during view setup.
        listBean_items = (List<ListBean_Item>) arguments.getSerializable("Brands");

        // With an empty list no adapter or click listener is set, so the page stays blank.
        if (listBean_items.size() > 0) {
            if (adapter == null) {
                adapter = new Gridview_Brands_Adapter(getActivity(), listBean_items);
                gridview_brands.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            gridview_brands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Kept in a field because addList serialises this item as the "data"
                    // parameter.
                    listBean_item = listBean_items.get(position);
                    String poc_url = listBean_item.getPic1_url();
                    // Items without a link are ignored, and nothing is recorded for them.
                    if (!TextUtils.isEmpty(poc_url)) {
                        addList(listBean_item.getId(), poc_url);
                    }
                }
            });
        }

    }

    /**
     * Records the visit, then opens the link whether the request succeeds or fails, so recording
     * never blocks navigation.
     */
    private void addList(String id, final String url) {
        showPrograssDialog(getActivity(), "跳转中...");
        OkHttpUtils.post().url(Api.BIZ + "ad/record")
                .addParams("sign", Des3.encode("ad,record," + Configure.sign_key))
                .addParams("id", id)
                .addParams("data", gson.toJson(listBean_item))
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Opens the link even on network error, so the user still reaches the brand page
                // when recording fails.
                startActivity(new Intent(getActivity(), NewWebActivity.class)
                        .putExtra("url", url));
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                startActivity(new Intent(getActivity(), NewWebActivity.class)
                        .putExtra("url", url));
                dismissProgressDialog();
            }
        });
    }


}
