/*
 * Shows the agent's ads in five collapsible lists, fetched together from agent/adv, and lets the
 * user open an ad for editing or delete it. initView sets up each list's tap and long-press
 * handlers and then calls getAgentAd. A 200 response goes through initAdpter, which fills the
 * picList fields and binds one MyAdapter per list. A long-press stores the ad id in delAdId and
 * shows a dialog; dialog_Click hands that id to delAd, which reloads everything on success. Header
 * taps show or hide a list, and pull-to-refresh runs getAgentAd again.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Add_AD_Activity;
import com.zennoria.yzjapplication.adapter.MyAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJ_Ad_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The fragment is the click listener for the five headers and the refresh listener for the swipe
 * layout. The handlers for the lists are anonymous classes created in initView.
 */
public class All_AD_ListFrag extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * One adapter per list, rebuilt on every successful load. adapter4 serves MyList_four with
     * picList_5, and adapter5 serves myList_five with picList_4.
     */
    private MyAdapter adapter1, adapter2, adapter3,adapter4,adapter5;
    private UserConfig userConfig;
    private Gson gson;
    /**
     * The hosting activity as captured in setLayout, used as the context for toasts and progress
     * dialogs.
     */
    private Context instance;
    /**
     * Id of the ad picked by the most recent long-press. Only the long-press handlers write it, so
     * dialog_Click deletes whichever ad was long-pressed last.
     */
    private String delAdId;
    //避免重复点击
    private boolean isRefresh = false;

    /**
     * Besides returning the layout id, this sets instance, userConfig and gson. The request
     * methods and the click handlers read these fields, so they must be set before getAgentAd or
     * delAd run.
     */
    @Override
    protected int setLayout() {
        instance = getActivity();
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.all_ad;
    }

    /**
     * Header labels and their arrow icons, one pair per list. The labels receive taps in onClick,
     * and the icons show whether their list is open.
     */
    private TextView tx_one, tx_two, tx_three,tx_four,tx_five;
    private ImageView img_one, img_two, img_three,img_four,img_five;
    /**
     * Each flag starts true and is read as "list shown". onClick flips it on every tap of the
     * matching header.
     */
    private boolean show_one = true, show_two = true, show_three = true,show_four = true,show_five = true;
    /**
     * MyList_four shows the group from getAgent_tao_ad (picList_5), and myList_five shows the
     * group from getAgent_trader_ad (picList_4). The click handlers and initAdpter both follow
     * this crossed pairing, so change them together.
     */
    private MyList MyList_one, MyList_two, MyList_three,MyList_four,myList_five;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void initView(View view) {
        tx_one = (TextView) view.findViewById(R.id.tx_one);
        tx_two = (TextView) view.findViewById(R.id.tx_two);
        tx_three = (TextView) view.findViewById(R.id.tx_three);
        tx_four = (TextView) view.findViewById(R.id.tx_four);
        tx_five = (TextView) view.findViewById(R.id.tx_five);
        tx_one.setOnClickListener(this);
        tx_two.setOnClickListener(this);
        tx_three.setOnClickListener(this);
        tx_four.setOnClickListener(this);
        tx_five.setOnClickListener(this);
        img_one = (ImageView) view.findViewById(R.id.img_one);
        img_two = (ImageView) view.findViewById(R.id.img_two);
        img_three = (ImageView) view.findViewById(R.id.img_three);
        img_four = (ImageView) view.findViewById(R.id.img_four);
        img_five = (ImageView) view.findViewById(R.id.img_five);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // The spinner cycles through the gray_del color, green and blue.
        // setDistanceToTriggerSync(300) sets how far the user must pull before onRefresh fires.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);
        swipeLayout.setOnRefreshListener(this);
        // load listeners
        MyList_one = (MyList) view.findViewById(R.id.MyList_one);
        // A tap opens Add_AD_Activity with the chosen bean under "Ad_Bean" and isEdit set to true,
        // where Add_AD_Frag opens it with only a "position" string. A position out of range, or a
        // bean that fails the Serializable cast, throws; the exception is caught and a short toast
        // is shown instead.
        MyList_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_1 != null && picList_1.size() > 0) {
                        startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                                .putExtra("Ad_Bean", (Serializable) picList_1.get(position))
                                .putExtra("isEdit", true));
                    }
                } catch (Exception e) {
                    Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A long-press copies the row's id into delAdId and shows the del_ad dialog only when that
        // id is non-empty. Any exception is dropped silently. Returning true marks the long-press
        // as handled, so the row's tap handler does not also fire.
        MyList_one.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_1 != null && picList_1.size() > 0) {
                        delAdId = picList_1.get(position).getId();
                        if(!TextUtils.isEmpty(delAdId)){
                            showMyDialog(getActivity(),getString(R.string.del_ad));
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        // Same tap and long-press handling as MyList_one, reading picList_2.
        MyList_two = (MyList) view.findViewById(R.id.MyList_two);
        MyList_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_2 != null && picList_2.size() > 0) {
                        startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                                .putExtra("Ad_Bean", (Serializable) picList_2.get(position))
                                .putExtra("isEdit", true));
                    }
                } catch (Exception e) {
                    Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        MyList_two.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_2 != null && picList_2.size() > 0) {
                        delAdId = picList_2.get(position).getId();
                        if(!TextUtils.isEmpty(delAdId)){
                            showMyDialog(getActivity(),getString(R.string.del_ad));
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        // Same handling again, reading picList_3.
        MyList_three = (MyList) view.findViewById(R.id.MyList_three);
        MyList_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_3 != null && picList_3.size() > 0) {
                        startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                                .putExtra("Ad_Bean", (Serializable) picList_3.get(position))
                                .putExtra("isEdit", true));
                    }
                } catch (Exception e) {
                    Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        MyList_three.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_3 != null && picList_3.size() > 0) {
                        delAdId = picList_3.get(position).getId();
                        if(!TextUtils.isEmpty(delAdId)){
                            showMyDialog(getActivity(),getString(R.string.del_ad));
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        // MyList_four reads picList_5 here, which matches the list initAdpter binds to it.
        MyList_four = (MyList) view.findViewById(R.id.MyList_four);
        MyList_four.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_5 != null && picList_5.size() > 0) {
                        startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                                .putExtra("Ad_Bean", (Serializable) picList_5.get(position))
                                .putExtra("isEdit", true));
                    }
                } catch (Exception e) {
                    Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        MyList_four.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_5 != null && picList_5.size() > 0) {
                        delAdId = picList_5.get(position).getId();
                        if(!TextUtils.isEmpty(delAdId)){
                            showMyDialog(getActivity(),getString(R.string.del_ad));
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        // myList_five reads picList_4, which matches adapter5 in initAdpter.
        myList_five = (MyList) view.findViewById(R.id.MyList_five);
        myList_five.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_4 != null && picList_4.size() > 0) {
                        startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                                .putExtra("Ad_Bean", (Serializable) picList_4.get(position))
                                .putExtra("isEdit", true));
                    }
                } catch (Exception e) {
                    Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        myList_five.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (picList_4 != null && picList_4.size() > 0) {
                        delAdId = picList_4.get(position).getId();
                        if(!TextUtils.isEmpty(delAdId)){
                            showMyDialog(getActivity(),getString(R.string.del_ad));
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        // The first load starts once all lists and their listeners exist, so the response can be
        // bound to them straight away.
        getAgentAd();
    }

    /**
     * Fetches every ad group in one POST. The sign parameter is the Des3 encoding of "agent,adv,"
     * followed by Configure.sign_key, and the token goes in a Bearer Authorization header. A
     * progress dialog is shown before the call and dismissed in both callbacks.
     */
    private void getAgentAd() {
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils
                .post()
                .url(Api.BIZ + "agent/adv")
                .addParams("sign", Des3.encode("agent,adv," + Configure.sign_key))
                .addParams("type", "manage")
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    // A network failure only hides the progress dialog; the lists keep whatever
                    // they showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The code is read from the raw JSON first, and only a 200 response is
                        // mapped to SJ_Ad_Bean. Any other code, a null data object or a parse
                        // error leaves the lists untouched. The exception is swallowed, so the
                        // dialog is still dismissed below.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                SJ_Ad_Bean sj_ad_bean = gson.fromJson(response, SJ_Ad_Bean.class);
                                SJ_Ad_Bean.DataBean dataBean = sj_ad_bean.getData();
                                if (dataBean != null) {
                                    initAdpter(dataBean);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // This runs after the try block, so the progress dialog closes whether or
                        // not the response parsed.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Ad groups from the latest successful load. The tap and long-press handlers index them by row
     * position, so they must stay the same lists the adapters were built from.
     */
    private List<SJ_Ad_Bean.DataBean.AgentCallAdBean> picList_1, picList_2, picList_3,picList_4,picList_5;

    /**
     * An empty or null group clears its list's adapter. After the last ad of a group is deleted,
     * the reload therefore shows no stale rows.
     */
    private void initAdpter(SJ_Ad_Bean.DataBean dataBean) {
        // All five fields are replaced on each call, including with null when the response lacks a
        // group. This keeps the handlers' null-and-size checks in step with what initAdpter binds.
        picList_1 = dataBean.getAgent_call_ad();
        picList_2 = dataBean.getAgent_jd_ad();
        picList_3 = dataBean.getAgent_callback_ad();
        picList_4 = dataBean.getAgent_trader_ad();
        picList_5 = dataBean.getAgent_tao_ad();
        if (picList_1 != null && picList_1.size() > 0) {
            adapter1 = new MyAdapter(getActivity(), picList_1);
            MyList_one.setAdapter(adapter1);
        } else {
            MyList_one.setAdapter(null);
        }
        if (picList_2 != null && picList_2.size() > 0) {
            adapter2 = new MyAdapter(getActivity(), picList_2);
            MyList_two.setAdapter(adapter2);
        } else {
            MyList_two.setAdapter(null);
        }
        if (picList_3 != null && picList_3.size() > 0) {
            adapter3 = new MyAdapter(getActivity(), picList_3);
            MyList_three.setAdapter(adapter3);
        } else {
            MyList_three.setAdapter(null);
        }
        if(picList_5 != null && picList_5.size() > 0){
            adapter4 = new MyAdapter(getActivity(),picList_5);
            MyList_four.setAdapter(adapter4);
        } else {
            MyList_four.setAdapter(null);
        }
        if(picList_4 != null && picList_4.size() > 0){
            adapter5 = new MyAdapter(getActivity(),picList_4);
            myList_five.setAdapter(adapter5);
        } else {
            myList_five.setAdapter(null);
        }
    }

    /**
     * Sends the id saved by the most recent long-press to delAd.
     */
    @Override
    public void dialog_Click() {
        delAd(delAdId);
    }

    /**
     * Posts the ad id to agent/deladv, signed the same way as getAgentAd but with "agent,deladv,".
     * The server's msg is toasted for any reply that parses. Only code 200 calls getAgentAd, so
     * the lists are rebuilt from the server rather than edited in place.
     */
    private void delAd(String delAdId) {
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils
                .post()
                .url(Api.BIZ + "agent/deladv")
                .addParams("sign", Des3.encode("agent,deladv," + Configure.sign_key))
                .addParams("id", delAdId)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            toast(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                getAgentAd();
                            }
                        } catch (Exception e) {
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Each header toggles its own list. When its flag is true, the list is hidden and the arrow
     * becomes ic_next_d; otherwise the list is shown with ic_next_right. The flag is flipped in
     * both branches. For example, with show_one true, a first tap hides MyList_one and leaves
     * show_one false, and the next tap shows it again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_one:
                if (show_one) {
                    MyList_one.setVisibility(View.GONE);
                    show_one = !show_one;
                    img_one.setImageResource(R.mipmap.ic_next_d);
                } else {
                    MyList_one.setVisibility(View.VISIBLE);
                    show_one = !show_one;
                    img_one.setImageResource(R.mipmap.ic_next_right);
                }
                break;
            case R.id.tx_two:
                if (show_two) {
                    MyList_two.setVisibility(View.GONE);
                    show_two = !show_two;
                    img_two.setImageResource(R.mipmap.ic_next_d);
                } else {
                    MyList_two.setVisibility(View.VISIBLE);
                    show_two = !show_two;
                    img_two.setImageResource(R.mipmap.ic_next_right);
                }
                break;
            case R.id.tx_three:
                if (show_three) {
                    MyList_three.setVisibility(View.GONE);
                    show_three = !show_three;
                    img_three.setImageResource(R.mipmap.ic_next_d);
                } else {
                    MyList_three.setVisibility(View.VISIBLE);
                    show_three = !show_three;
                    img_three.setImageResource(R.mipmap.ic_next_right);
                }
                break;
            case R.id.tx_four:
                if (show_four) {
                    MyList_four.setVisibility(View.GONE);
                    show_four = !show_four;
                    img_four.setImageResource(R.mipmap.ic_next_d);
                } else {
                    MyList_four.setVisibility(View.VISIBLE);
                    show_four = !show_four;
                    img_four.setImageResource(R.mipmap.ic_next_right);
                }
                break;
            case R.id.tx_five:
                if (show_five) {
                    myList_five.setVisibility(View.GONE);
                    show_five = !show_five;
                    img_five.setImageResource(R.mipmap.ic_next_d);
                } else {
                    myList_five.setVisibility(View.VISIBLE);
                    show_five = !show_five;
                    img_five.setImageResource(R.mipmap.ic_next_right);
                }
                break;
        }
    }
    /**
     * isRefresh blocks a second pull while one is in progress. With no network, the spinner stops
     * at once and the flag is cleared, and no request is sent.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Stopping the spinner does not wait for this request. The delayed runnable clears the
            // spinner and the flag after 1800 ms, whether the load has finished, failed or is
            // still running. The no-argument Handler posts to the looper of the thread that calls
            // onRefresh.
            getAgentAd();
            // stop the refresh indicator after a fixed delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1800);
        }
    }
}
