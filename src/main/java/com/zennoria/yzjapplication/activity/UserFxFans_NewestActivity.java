/*
 * Shows a summary of the user's fans above a two-page pager, with a search box that sends the
 * query out as a broadcast named after the visible page. initView wires the clicks, builds both
 * pages through initFrag and sends one summary request; a code-200 reply goes to data_callback,
 * which fills the inviter panel, the direct and indirect totals and two level rows. onPageSelected
 * stores the page index in pos, and the search click uses it as the broadcast action. A 401 reply
 * logs the user out and closes the screen.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.FansBean;
import com.zennoria.yzjapplication.bean.RecUserBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.NewCustomViewPager;
import com.zennoria.yzjapplication.fragment.Fans_one_Frag;
import com.zennoria.yzjapplication.fragment.Fans_two_Frag;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UserFxFans_NewestActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private UserFxFans_NewestActivity instance;
    private TextView tx_name_3, tx_name_1, tx_name_2, tx_vipnum_3, tx_vipnum_1, tx_vipnum_2, tx_zj_num, tx_jj_num,tx_all;
    private View view_1, view_2;
    private NewCustomViewPager fans_page;
    private RelativeLayout lin_my_up;
    private CircleImageView circle_img;
    private TextView tx_phone, tx_phone_num, tx_phone_wx;
    private String mobile, wx_num;
    private UserConfig userConfig;
    private EditText edit_search;
    private ImageView deleter;
    /**
     * Index of the page on screen; it starts at 0 to match initFrag's setCurrentItem(0) and
     * changes only in onPageSelected.
     */
    private int pos;

    @Override
    protected int getLayoutId() {
        // The status bar color is set here, before the layout id is returned.
        setBar_color(R.color.red_new2);
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.fans_lay;
    }

    @Override
    protected void initView() {
        fans_page = find_ViewById(R.id.fans_page);
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_one = find_ViewById(R.id.rel_one);
        RelativeLayout rel_two = find_ViewById(R.id.rel_two);
        rel_one.setOnClickListener(this);
        rel_two.setOnClickListener(this);
        tx_all = find_ViewById(R.id.tx_all);
        tx_vipnum_1 = find_ViewById(R.id.tx_vipnum_1);
        tx_vipnum_2 = find_ViewById(R.id.tx_vipnum_2);
        tx_vipnum_3 = find_ViewById(R.id.tx_vipnum_3);



        tx_name_3 = find_ViewById(R.id.tx_name_3);
        tx_name_2 = find_ViewById(R.id.tx_name_2);
        tx_name_1 = find_ViewById(R.id.tx_name_1);
        deleter = find_ViewById(R.id.deleter);
        deleter.setOnClickListener(this);
        lin_my_up = find_ViewById(R.id.lin_my_up);
        circle_img = find_ViewById(R.id.circle_img);
        tx_phone = find_ViewById(R.id.tx_phone);
        tx_phone_num = find_ViewById(R.id.tx_phone_num);
        tx_phone_wx = find_ViewById(R.id.tx_phone_wx);
        ImageView img_copy_phone = find_ViewById(R.id.img_copy_phone);
        ImageView img_copy_wx = find_ViewById(R.id.img_copy_wx);
        img_copy_phone.setOnClickListener(this);
        img_copy_wx.setOnClickListener(this);
        tx_zj_num = find_ViewById(R.id.tx_zj_num);
        tx_jj_num = find_ViewById(R.id.tx_jj_num);
        view_1 = find_ViewById(R.id.view_1);
        view_2 = find_ViewById(R.id.view_2);
        edit_search = find_ViewById(R.id.edit_search);
        TextView tx_search = find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        // Shows the clear icon only while the box has text; the deleter click empties the box,
        // which triggers this again and hides the icon.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    deleter.setVisibility(View.VISIBLE);
                } else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initFrag();
        getFansData();
    }

    /**
     * Sends fixed parameters (page 1, page size 16, relation=3, is_free_display=1, the current
     * uid) and is called only once, from initView, so the summary is not refreshed by searches or
     * page changes.
     */
    private void getFansData() {
        showPrograssDialog(instance, getString(R.string.loading));
        Map<String, String> map = new HashMap();
        map.put("sign", Des3.encode("account,fans," + Configure.sign_key));
        map.put("page","1");
        map.put("pageSize","16");
        map.put("relation","3");
        map.put("exchange_gold","true");
        map.put("mobile_globle_model","android");
        map.put("is_free_display","1");
        map.put("user_id",userConfig.uid);
        OkHttpUtils.post().url(Api.BIZ + "account/fans")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                data_callback(jsonObject);
                            } else if (jsonObject.getInt("code") == 401) {
                                logout_base();
                                finish();
                            } else {
                                // Other codes show the server's msg; if msg is missing, getString
                                // throws, the empty catch takes the exception, and the dialog is
                                // still dismissed below.
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                        // This runs after the try, so the dialog closes on both a success and a
                        // parse failure.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Each page gets the pager and its own index. The listener is added after setCurrentItem(0),
     * so this first selection does not reach onPageSelected and pos keeps its default of 0.
     */
    private void initFrag() {
        Fans_one_Frag fans_one_frag = new Fans_one_Frag(fans_page, 0);
        Fans_two_Frag fans_two_frag = new Fans_two_Frag(fans_page, 1);
        List<Fragment> fragList = new ArrayList<Fragment>();
        fragList.add(fans_one_frag);
        fragList.add(fans_two_frag);
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragList);
        fans_page.setAdapter(adapter);
        fans_page.setCurrentItem(0);
        fans_page.addOnPageChangeListener(this);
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
            case R.id.deleter:
                if (edit_search != null) {
                    edit_search.setText("");
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_one:
                fans_page.setCurrentItem(0);
                break;
            case R.id.rel_two:
                fans_page.setCurrentItem(1);
                break;
            case R.id.img_copy_wx:
                if (!TextUtils.isEmpty(wx_num)){
                    copy_token(wx_num);
                }
                break;
            case R.id.img_copy_phone:
                if (!TextUtils.isEmpty(mobile)){
                    copy_token(mobile);
                }
                break;
            case R.id.tx_search:
                String search_code = edit_search.getText().toString();
                if (!TextUtils.isEmpty(search_code)) {
                    // the action is the index of the currently shown page
                    Intent intent = new Intent();
                    // With the first page on screen the action is "0", and with the second it is
                    // "1".
                    intent.setAction(String.valueOf(pos));
                    intent.putExtra("search_code",search_code);
                    sendBroadcast(intent);
                    // The keyboard is hidden only after a non-empty search has been sent.
                    hideSoftWorldInput(edit_search,true);
                } else {
                    toast(getString(R.string.emty));
                }
                break;

        }
    }

    /**
     * The inviter is parsed in its own try, so a failure there still lets the counts below be
     * filled. The bean parse below is not guarded here, so an exception from it goes up to
     * getFansData's catch.
     */
    public void data_callback(JSONObject json) {
        try {
            if (json.has("data")) {
                JSONObject object = json.getJSONObject("data");
                if (object.has("recUser")) {
                    JSONObject recUser = object.getJSONObject("recUser");
                    RecUserBean user = mGson.fromJson(recUser.toString(), RecUserBean.class);
                    if (user != null) {
                        lin_my_up.setVisibility(View.VISIBLE);
                        initInviter(user);
                    } else {
                        lin_my_up.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
        FansBean bean = mGson.fromJson(json.toString(), FansBean.class);
        if (null != bean) {
            FansBean.DataBean data = bean.getData();
            if (data != null) {
                // The local names are swapped relative to the getters: tx_zj_num shows
                // getDir_count and tx_jj_num shows getIndir_count. With 5 and 12, they show "(5…)"
                // and "(12…)", and tx_all shows 17 followed by the R.string.ren text.
                int indir_count = data.getDir_count();
                int dir_count = data.getIndir_count();
                tx_zj_num.setText("(" + indir_count + getString(R.string.ren) + ")");
                tx_jj_num.setText("(" + dir_count + getString(R.string.ren) + ")");
                tx_all.setText((indir_count + dir_count)+getString(R.string.ren));
                // Only the level_1 and level_2 entries are read; each row is filled only when its
                // object is present, and otherwise it keeps its earlier text.
                FansBean.DataBean.Level1Bean lev1 = data.getLevel_1();
                if (lev1 != null) {
                    tx_name_1.setText(lev1.getTitle());
                    tx_vipnum_1.setText(lev1.getCount() + getString(R.string.ren));
                }
                FansBean.DataBean.Level2Bean lev2 = data.getLevel_2();
                if (lev2 != null) {
                    tx_name_2.setText(lev2.getTitle());
                    tx_vipnum_2.setText(lev2.getCount() + getString(R.string.ren));
                }
            }
        }
    }


    /**
     * Same masking as the nickname and mobile rules in the other fans screen, for example
     * "abcdefghijk" becomes "abc****hijk" and "a*********k". This version also shows wx_num when
     * it is non-empty.
     */
    private void initInviter(RecUserBean recUserBean) {
        Image_load.loadImg(instance, recUserBean.getIcon(), circle_img);
        String name = recUserBean.getNickname();
        if (!TextUtils.isEmpty(name) && name.length() >= 11) {
            name = name.substring(0, 3) + "****" + name.substring(7, 11);
        }
        tx_phone.setText(name);
        mobile = recUserBean.getMobile();
        wx_num = recUserBean.getWx_num();
        if (!TextUtils.isEmpty(wx_num)) {
            tx_phone_wx.setText(wx_num);
        }
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            tx_phone_num.setText(mobile.substring(0, 1) + "*********" + mobile.substring(10, 11));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // pos is stored first so a later search goes to the newly shown page. resetHeight then
        // resizes the pager for that page, and the visibility pair marks which page is active.
        pos = position;
        fans_page.resetHeight(position);
        if (position == 0) {
            view_1.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.GONE);
        } else {
            view_1.setVisibility(View.GONE);
            view_2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
