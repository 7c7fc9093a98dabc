/*
 * Fetches level information once from "user"/"levelinfo" when the screen opens and shows it in a
 * MyList through MyList_Adapter. A progress dialog covers the request. It is dismissed after every
 * response, whether or not it parses, and on network errors, which also show a toast.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.MyList_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Up_MsgBean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.List;

import okhttp3.Call;

public class Up_MsgActivity extends BaseActivity {
    private Up_MsgActivity instance;
    private MyList my_list;
    private MyList_Adapter adapter;

    @Override
    protected int getLayoutId() {
        // The bar colour is set before the layout id is returned.
        setBar_color(R.color.red_new1);
        instance = this;
        return R.layout.up_msg_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        my_list= (MyList) find_ViewById(R.id.my_list);
        adapter=new MyList_Adapter(instance);
        my_list.setAdapter(adapter);

        getData();


    }

    private void getData() {
        showPrograssDialog(instance,getString(R.string.loading));
        Http_Request.post_Data("user", "levelinfo", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try{
                    Up_MsgBean up_bean=mGson.fromJson(res,Up_MsgBean.class);
                    // A non-200 code or an empty data list leaves the list empty. A parse failure
                    // or a null bean is caught here, so the dismiss below still runs.
                    if(up_bean.getCode()==200){
                        List<Up_MsgBean.DataBean>dataBean=up_bean.getData();
                        if(dataBean!=null&&dataBean.size()>0){
                            adapter.setData(dataBean);
                            adapter.notifyDataSetChanged();

                        }
                    }
                }catch (Exception e){}
                // Placed outside the try, so the dialog closes on every response path.
                dismissProgressDialog();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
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
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
