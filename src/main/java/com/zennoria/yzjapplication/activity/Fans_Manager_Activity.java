/*
 * Shows the current account's fans: two relation counts, a total, today's and yesterday's invites,
 * the up_agent contact card and a list of rows, all filled from one "agent"/"list" POST. initView
 * wires the views and sends the first request. The tab rows, the search box and the type switch
 * then change the shared fields relation, mobile and page, and call getData again. Each response
 * replaces the adapter's rows. The img_type_sel switch keeps status and apply_status in step and
 * posts the new value through settingAgent.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.UserFansAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Sj_Fans_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Fans_Manager_Activity extends BaseActivity {
    private Fans_Manager_Activity instance;
    private ImageView img_type_sel;
    private MyList my_listview;
    /**
     * Mirrors apply_status as a flag: true only when the server or the user last set "1".
     */
    private boolean status;
    private EditText edit_str;
    private String apply_status;


    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here; initView later uses instance to build the
        // adapter.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_fans_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_type_sel = (ImageView) find_ViewById(R.id.img_type_sel);
        img_type_sel.setOnClickListener(this);

        circle_img = (CircleImageView) find_ViewById(R.id.circle_img);
        tx_name = (TextView) find_ViewById(R.id.tx_name);
        tx_all_num = (TextView) find_ViewById(R.id.tx_all_num);
        tx_part_num = (TextView) find_ViewById(R.id.tx_part_num);
        today_num = (TextView)find_ViewById(R.id.today_num);
        yestoday_num = (TextView)find_ViewById(R.id.yestoday_num);
        my_listview = (MyList)find_ViewById(R.id.my_listview);
        adapter = new UserFansAdapter(instance);
        my_listview.setAdapter(adapter);
        ImageView search = (ImageView)find_ViewById(R.id.search);
        search.setOnClickListener(this);
        edit_str = (EditText)find_ViewById(R.id.edit_str);

        lin_all_num = (LinearLayout) find_ViewById(R.id.lin_all_num);
        lin_all_num.setOnClickListener(this);
        lin_part_num = (LinearLayout) find_ViewById(R.id.lin_part_num);
        lin_part_num.setOnClickListener(this);

        tj_phone = (TextView)find_ViewById(R.id.tj_phone);
        img_pic = (ImageView)find_ViewById(R.id.img_pic);

        fans_num_one = (TextView)find_ViewById(R.id.fans_num_one);
        fans_num_two = (TextView)find_ViewById(R.id.fans_num_two);
        fans_num_three = (TextView)find_ViewById(R.id.fans_num_three);

        getData();
    }

    /**
     * Sends the current filters and fills every counter, the contact card and the list from a
     * single response; page is reset to 1 by each caller, so results replace rather than append.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // Each optional filter is sent only when non-empty; relation starts as "3", so it is
        // always sent, while mobile is added only after a search.
        if (!TextUtils.isEmpty(relation)){
            map.put("relation",relation);
        }
        if (!TextUtils.isEmpty(ctime)){
            map.put("ctime",ctime);
        }
        if (!TextUtils.isEmpty(mobile)){
            map.put("mobile",mobile);
        }
        Http_Request.post_Data("agent", "list", map, new Http_Request.Callback() {
            // A failed request is ignored, so all views keep whatever the last good response
            // showed.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Any other code, or a null data object, leaves the screen unchanged.
                    if (code == 200) {
                        Sj_Fans_Bean sj_fans_bean = mGson.fromJson(res,Sj_Fans_Bean.class);
                        Sj_Fans_Bean.DataBean dataBean  = sj_fans_bean.getData();
                        if (dataBean != null){
                            tx_all_num.setText(dataBean.getDir_count());
                            // The one, two and three fan counters get the R.string.man suffix;
                            // tx_all_num and tx_part_num show the bare counts.
                            fans_num_one.setText(dataBean.getDir_count()+getString(R.string.man));
                            tx_part_num.setText(dataBean.getIndir_count());
                            fans_num_two.setText(dataBean.getIndir_count()+getString(R.string.man));
                            fans_num_three.setText(dataBean.getTotal_count()+getString(R.string.man));
                            today_num.setText(dataBean.getDay_invite());
                            yestoday_num.setText(dataBean.getYes_day_invite());
                            Sj_Fans_Bean.DataBean.AgentBean agentBean =  dataBean.getAgent();
                            if (agentBean != null){
                                initAgent(agentBean);
                            }
                            Sj_Fans_Bean.DataBean.UpAgentBean upAgentBean = dataBean.getUp_agent();
                            if (upAgentBean != null){
                                initUpAgent(upAgentBean);
                            }
                            List<Sj_Fans_Bean.DataBean.ListBean> listBeanlist = dataBean.getList();
                            // An empty or missing list clears the rows in the adapter, so a
                            // search with no matches shows an empty list.
                            if (listBeanlist == null){
                                listBeanlist = new ArrayList<>();
                            }
                            adapter.setData(listBeanlist);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the contact shown for the up_agent from kf_type: "qq" shows the qq icon and number,
     * "wx" the wx icon and number, and any other non-empty value the phone icon and kf_phone. An
     * empty kf_type leaves the icon and text as they were, while the nickname and avatar are
     * always set.
     */
    private void initUpAgent(Sj_Fans_Bean.DataBean.UpAgentBean upAgentBean) {
        upAgentBean.getId();
        upAgentBean.getMobile();
        String up_icon = upAgentBean.getIcon();
        upAgentBean.getCreatetime();
        String type = upAgentBean.getKf_type();
        if (!TextUtils.isEmpty(type)){
            if (type.equals("qq")){
                img_pic.setImageResource(R.mipmap.tj_qq);
               tj_phone.setText(upAgentBean.getQq_num());
            }else if (type.equals("wx")){
                img_pic.setImageResource(R.mipmap.tj_wx);
                tj_phone.setText(upAgentBean.getWx_num());
            }else {
                img_pic.setImageResource(R.mipmap.tj_phone);
                tj_phone.setText(upAgentBean.getKf_phone());
            }

        }
        tx_name.setText(upAgentBean.getNickname());
        Image_load.loadImg_person(instance,up_icon,circle_img);
    }

    /**
     * "1" turns the switch on and any other non-empty value turns it off; an empty apply_status
     * leaves both status and the icon unchanged.
     */
    private void initAgent(Sj_Fans_Bean.DataBean.AgentBean agentBean) {
        agentBean.getId();
         apply_status = agentBean.getApply_status();
        if (!TextUtils.isEmpty(apply_status)){
            if (apply_status.equals("1")){
                status = true;
                img_type_sel.setSelected(true);
            }else {
                status = false;
                img_type_sel.setSelected(false);
            }
        }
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
            case R.id.img_back:
                finish();
                break;
            case R.id.search:
                // An empty box only shows a toast and sends nothing, so the previous filter stays
                // in force.
                String str_name = edit_str.getText().toString();
                if (TextUtils.isEmpty(str_name)){
                    toast(getString(R.string.emty));
                    return;
                }
                // mobile is never cleared here, so a later tab click still sends the last searched
                // number along with the new relation.
                mobile = str_name;
                page = 1;
                getData();
                hideSoftWorldInput(edit_str,true);
                break;
            case R.id.lin_all_num:
                // The two tab rows are kept mutually exclusive: relation "1" for lin_all_num and
                // "2" for lin_part_num.
                lin_all_num.setSelected(true);
                lin_part_num.setSelected(false);
                relation = "1";
                page = 1;
                getData();
                break;
            case R.id.lin_part_num:
                lin_all_num.setSelected(false);
                lin_part_num.setSelected(true);
                relation = "2";
                page = 1;
                getData();
                break;
            case R.id.img_type_sel:
               // The icon and flag change before the request is sent; neither callback of
               // settingAgent changes them back.
               if (status){
                   apply_status = "0";
                   img_type_sel.setSelected(false);
               }else {
                   apply_status = "1";
                   img_type_sel.setSelected(true);
               }
                status = !status;
                settingAgent();
                break;
        }
    }

    /**
     * Posts the new apply_status and shows the server's "msg" whatever the code is; a failed
     * request is silent.
     */
    private void settingAgent() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(apply_status)){
            map.put("apply_status", apply_status);
        }
        Http_Request.post_Data("agent", "set", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Default relation sent on the first load, before any tab is chosen.
     */
    private String relation = "3";
    private String ctime = "";
    private String mobile = "";
    private UserFansAdapter adapter;
    private LinearLayout lin_all_num, lin_part_num;
    private TextView tx_all_num,tx_part_num,today_num,yestoday_num;
    private int page = 1;
    /**
     * Every request asks for up to 200 rows on page 1; the list has no load-more handling.
     */
    private int pageSize = 200;
    private CircleImageView circle_img;
    private TextView tx_name;
    private UserConfig userConfig;
    private TextView fans_num_one,fans_num_two,fans_num_three;
    private TextView tj_phone;
    private ImageView img_pic;
}
