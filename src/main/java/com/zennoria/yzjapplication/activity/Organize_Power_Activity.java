/*
 * Shows and edits an organization's join setting and a list of text fields, then submits them.
 * initView wires the back, submit and join-toggle views, marks the toggle as open, and fires two
 * independent requests: organize/info, whose open_join value replaces the default, and
 * organize/viplist, whose items fill mylist through Organize_Set_Adapter. The fields open_join and
 * open_join_code and the selected state of img_type_sel are kept in step by initSJ_View and the
 * toggle click. Submitting collects each row's EditText tag and text into a map, adds
 * open_join_code, and posts organize/orgset, closing the screen half a second after a 200 reply.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Organize_Set_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Organize_Info_Bean;
import com.zennoria.yzjapplication.bean.Organize_Set_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Organize_Power_Activity extends BaseActivity
{
    /**
     * Passed to the dialog, the adapter and the callbacks; it is assigned in getLayoutId, so code
     * that reads it must not run before that.
     */
    private Organize_Power_Activity instance;

    private MyList mylist;

    //组织接入方式，默认是开放接入
    private boolean open_join = true;

    /**
     * Value sent as open_join: "1" after the default or an open toggle, "0" after a closing
     * toggle, or whatever non-empty string the info reply carried.
     */
    private String open_join_code = "1";
    private ImageView img_type_sel;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.organize_power_lay;
    }

    @Override
    protected void initView()
    {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        mylist = (MyList) find_ViewById(R.id.mylist);

        TextView post = (TextView) find_ViewById(R.id.post);
        post.setOnClickListener(this);


        img_type_sel = (ImageView) find_ViewById(R.id.img_type_sel);
        img_type_sel.setOnClickListener(this);


        //默认是开放的接入
        img_type_sel.setSelected(true);
        open_join = true;
        open_join_code = "1";


        //获取组织详细信息
        get_organize_info();

        get_Viplist();

    }

    //获取组织信息
    private void get_organize_info()
    {
        showPrograssDialog(instance,getString(R.string.loading));
        Http_Request.post_Data("organize", "info", new Http_Request.Callback()
        {
            @Override
            public void onError(Call call, Exception e, int id){
                dismissProgressDialog();

            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    // A reply without an integer code throws JSONException, which is only printed;
                    // the dialog was already dismissed above, so it does not stay up.
                    if (jsonObject.getInt("code") == 200)
                    {
                        Organize_Info_Bean bean = mGson.fromJson(res, Organize_Info_Bean.class);

                        Organize_Info_Bean.DataBean dataBean = bean.getData();
                        if(dataBean!=null) {
                            initSJ_View(dataBean);
                        }

                    }
                    else if(jsonObject.getInt("code") == 401)
                    {
                        // A 401 reply logs the user out and closes this screen instead of showing
                        // a message.
                        logout_base();
                        finish();
                    }                   else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void initSJ_View(Organize_Info_Bean.DataBean dataBean)
    {
        // A null or empty value keeps the defaults set in initView. Any other value is stored as
        // it is, and only "1" counts as open: a reply of "2" shows the icon unselected but would
        // be posted back as "2" unless the user taps the toggle.
        String code = dataBean.getOpen_join();
        if(!TextUtils.isEmpty(code))
        {
            open_join_code = code;
            if(code.equals("1")) {
                open_join = true;
                img_type_sel.setSelected(true);
            }
            else {
                open_join = false;
                img_type_sel.setSelected(false);
            }
        }

    }

    //获取vip列表
    private void get_Viplist()
    {
        showPrograssDialog(instance,getString(R.string.loading));
        Http_Request.post_Data("organize", "viplist", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res)
            {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Non-200 replies and empty lists are ignored without a message, which leaves
                    // mylist with no adapter, so a later submit finds no rows.
                    if (jsonObject.getInt("code") == 200)
                    {
                        Organize_Set_Bean organize_set_bean = mGson.fromJson(res, Organize_Set_Bean.class);
                        List<Organize_Set_Bean.DataBean> dataBeanList = organize_set_bean.getData();
                        if(dataBeanList!=null&&dataBeanList.size()>0) {
                            initAdapter(dataBeanList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try so the dialog closes on success and on a parse failure
                // alike.
                dismissProgressDialog();
            }
        });

    }


    private void initAdapter(List<Organize_Set_Bean.DataBean> dataBeanList)
    {
        Organize_Set_Adapter adapter = new Organize_Set_Adapter(instance,dataBeanList);
        mylist.setAdapter(adapter);
    }



    @Override
    protected void setListener()
    {

    }

    @Override
    protected void initData() {


    }



    @Override
    public void viewClick(View v) {

        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.post:
                // Only the child views currently attached to mylist are read, and a row without an
                // edit_dis EditText is skipped. Each EditText's tag becomes the map key, so two
                // rows with the same tag keep the later row's text.
                int childs = mylist.getChildCount();
                if(childs>0)
                {
                    HashMap<String, String> map = new HashMap<>();
                    for(int i=0;i<childs;i++)
                    {
                        LinearLayout lay =(LinearLayout) mylist.getChildAt(i);
                        EditText et = (EditText)lay.findViewById(R.id.edit_dis);
                        if(et!=null)
                        {
                            String key = (String) et.getTag();
                            String value = et.getText().toString();
                            map.put(key,value);
                        }
                    }

                    // When no field was collected nothing is posted, so a change to the join
                    // setting alone is never sent.
                    if(map.size()>0){
                        post_orgset(map);
                    }
                }


                break;

            case R.id.img_type_sel:
                // Example: with open_join true, a tap unselects the icon and sets code "0", and
                // the flag flips to false; a second tap gives back true and "1".
                if(open_join)
                {
                    img_type_sel.setSelected(false);
                    open_join_code = "0";
                }
                else {
                    img_type_sel.setSelected(true);
                    open_join_code = "1";
                }
                open_join = !open_join;

                break;
        }
    }

    private void post_orgset(HashMap<String, String> map)
    {
        showPrograssDialog(instance,getString(R.string.loading));

        // Puts open_join next to the field values; for example, one row tagged k with text 5 gives
        // {k=5, open_join=1}. A row tagged open_join would be overwritten here.
        if(!TextUtils.isEmpty(open_join_code)) {
            map.put("open_join",open_join_code);
        }
        Http_Request.post_Data("organize", "orgset", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res)
            {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200)
                    {
                        // On success the reply's data string is shown, and the screen closes 500
                        // ms later; if mhandler is null the screen stays open.
                        toast(jsonObject.getString("data"));

                        if(mhandler!=null)
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);

                    }
                    else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                dismissProgressDialog();

            }
        });

    }

}
