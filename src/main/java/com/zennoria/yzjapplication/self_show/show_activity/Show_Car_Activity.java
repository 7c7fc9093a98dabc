/*
 * Shows the shopping cart and lets the user select items, see the selected total, check out, or
 * delete. getCar_Data loads the cart from "mallcart"/"list" into Cart_Adapter. The adapter reports
 * each select or quantity change back through Goods_Car_Callback, and get_All_Price then re-totals
 * from the selection flags on the beans in dataBeanList. A header toggle swaps the checkout bar
 * for a manage bar. Checkout opens Affirm_Order_Activity with the parsed cart. Delete gathers the
 * selected ids into del_sn, asks for confirmation, posts them to "mallcart"/"del", and reloads the
 * list.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Cart_Adapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter callback so that every item toggle, add or cut in the list leads to a
 * fresh total and select-all state here.
 */
public class Show_Car_Activity extends BaseActivity implements Cart_Adapter.Goods_Car_Callback {
    /**
     * Assigned in getLayoutId; used as the Context for the adapter, dialogs and the order Intent.
     */
    private Show_Car_Activity instance;
    private Cart_Adapter adapter;
    private TextView tx_manager;
    private ImageView img_cheak;
    private ImageView img_cheak_manager;
    private TextView tx_price_all;
    private TextView tx_price_all_cat;
    private RelativeLayout rel_bottom;
    private RelativeLayout rel_bottom_manager;

    /**
     * False means the checkout bar (rel_bottom) is shown; true means the delete bar
     * (rel_bottom_manager) is shown.
     */
    private boolean isManager = false;   //是否管理

    /**
     * Stays null until a load returns code 200; every selection, total and delete path first
     * checks it is non-null and non-empty.
     */
    private List<Cart_GoodsList.DataBeanX.DataBean> dataBeanList;  //商品列表

    /**
     * Flipped by the select-all click, and overwritten by get_All_Price whenever every item is or
     * is not selected, so the next click does the opposite of what the icon shows.
     */
    private boolean is_Sel_All = false;
    /**
     * Float running sum of the per-item rounded subtotals; reset to 0 at the start of each
     * get_All_Price pass.
     */
    private float all_price = 0;
    private int sel_num = 0;

    //删除商品
    private String del_sn = "";  //选中待删除的商品id，逗号分隔

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets the instance reference that the rest of the
        // class uses as its Context.
        instance = this;
        return R.layout.show_car_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        MyList mylist = find_ViewById(R.id.mylist);
        adapter = new Cart_Adapter(instance);
        // Registers this activity for sel_order, add_order and cut_order, which all call
        // get_All_Price.
        adapter.setCar_callback(this);
        mylist.setAdapter(adapter);
        LinearLayout lin_cheak_all = find_ViewById(R.id.lin_cheak_all);
        lin_cheak_all.setOnClickListener(this);
        LinearLayout lin_cheak_all_manager = find_ViewById(R.id.lin_cheak_all_manager);
        lin_cheak_all_manager.setOnClickListener(this);
        img_cheak = find_ViewById(R.id.img_cheak);
        img_cheak_manager = find_ViewById(R.id.img_cheak_manager);
        tx_price_all = find_ViewById(R.id.tx_price_all);
        tx_price_all_cat = find_ViewById(R.id.tx_price_all_cat);
        TextView tx_pay_order = find_ViewById(R.id.tx_pay_order);
        tx_pay_order.setOnClickListener(this);
        tx_manager = find_ViewById(R.id.tx_manager);
        tx_manager.setOnClickListener(this);

        rel_bottom = find_ViewById(R.id.rel_bottom);
        rel_bottom_manager = find_ViewById(R.id.rel_bottom_manager);

        TextView tx_pay_order_manager = find_ViewById(R.id.tx_pay_order_manager);
        tx_pay_order_manager.setOnClickListener(this);

        getCar_Data();

    }

    /**
     * On code 200 the full response is parsed with Gson, kept in cart_goodsList, and its inner
     * list becomes dataBeanList and the adapter data. An empty list or any other code clears the
     * adapter.
     */
    private void getCar_Data() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("mallcart", "list", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {

                    // Dismissed before parsing so the progress dialog closes even when the body is
                    // not valid JSON.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        cart_goodsList = mGson.fromJson(res, Cart_GoodsList.class);
                        Cart_GoodsList.DataBeanX dataBeanX = cart_goodsList.getData();
                        dataBeanList = dataBeanX.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapter.setData(dataBeanList);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.clean();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.clean();
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the adapter and dataBeanList keep their
                    // previous contents.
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_cheak_all:
            case R.id.lin_cheak_all_manager:
                // Select-all only acts when there are items; otherwise the shared "nothing
                // selected" toast is shown.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    is_Sel_All = !is_Sel_All;
                    set_Is_Sel(is_Sel_All);
                } else {
                    String Sel_no = getString(R.string.Sel_no);
                    toast(Sel_no);
                }
                break;
            case R.id.tx_manager:
                // isManager still holds the old mode here, so true means leaving manage mode and
                // restoring the checkout bar.
                if (isManager) {
                    String manager = getString(R.string.manager);
                    tx_manager.setText(manager);
                    rel_bottom.setVisibility(View.VISIBLE);
                    rel_bottom_manager.setVisibility(View.GONE);
                } else {
                    String finish_ing = getString(R.string.finish_ing);
                    tx_manager.setText(finish_ing);
                    rel_bottom.setVisibility(View.GONE);
                    rel_bottom_manager.setVisibility(View.VISIBLE);
                }
                // Flipped after the views change, so it now matches the bar that is visible.
                isManager = !isManager;
                break;
            case R.id.tx_pay_order:
                affirm_order();
                break;
            case R.id.tx_pay_order_manager:
                del_goods();
                break;
        }
    }

    //下订单
    private void affirm_order() {
        // Scans for at least one selected bean and stops at the first one. With none selected, or
        // an empty cart, it only shows a toast.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            boolean is_sels = false;
            for (Cart_GoodsList.DataBeanX.DataBean dataBean : dataBeanList) {
                boolean is_Sel = dataBean.getIs_Sel();
                if (is_Sel) {
                    is_sels = true;
                    break;
                }
            }
            if (is_sels) {
                // Passes the whole parsed cart with its selection flags, not just the selected
                // items, and marks the order as coming from the cart; cart_goodsList must be
                // Serializable or Parcelable for putExtra.
                startActivity(new Intent(instance, Affirm_Order_Activity.class)
                        .putExtra("isCart", true)
                        .putExtra("cart_goodsList", cart_goodsList));
            } else {
                String Sel_no = getString(R.string.Sel_no);
                toast(Sel_no);
            }
        } else {
            String Sel_no = getString(R.string.Sel_no);
            toast(Sel_no);
        }
    }


    /**
     * Joins the ids of all selected beans with commas into del_sn, then opens a confirmation
     * dialog; if nothing is selected, it shows a toast instead.
     */
    private void del_goods() {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            del_sn = "";
            for (Cart_GoodsList.DataBeanX.DataBean dataBean : dataBeanList) {
                boolean is_Sel = dataBean.getIs_Sel();
                if (is_Sel) {
                    String sn = dataBean.getId();
                    if (TextUtils.isEmpty(del_sn)) {
                        del_sn = sn;
                    } else {
                        del_sn += "," + sn;
                    }
                }
            }
            if (!TextUtils.isEmpty(del_sn)) {
                showMyDialog(instance, getString(R.string.sure_del_car));
            } else {
                String Sel_no = getString(R.string.Sel_no);
                toast(Sel_no);
            }
        } else {
            String Sel_no = getString(R.string.Sel_no);
            toast(Sel_no);
        }
    }

    @Override
    public void dialog_Click() {
        del_order();
    }

    private void del_order() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // The comma-joined ids go to the server as a single "id" parameter.
        map.put("id", del_sn);
        Http_Request.post_Data("mallcart", "del", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Marks the result OK, so a screen that started this one for a result can
                        // tell that the cart changed.
                        setResult(RESULT_OK);
                        // On success, the server's message is read from "data"; on failure it
                        // comes from "msg".
                        String data = jsonObject.getString("data");
                        toast(data);
                        // Resets the select-all icons, flag and total before reloading, because
                        // the removed items no longer count.
                        img_cheak.setImageResource(R.mipmap.ic_uncheck_s);
                        img_cheak_manager.setImageResource(R.mipmap.ic_uncheck_s);
                        is_Sel_All = false;
                        tx_price_all.setText("0.0");
                        getCar_Data();  //刷新列表
                    } else {
                        String msg = jsonObject.getString("msg");
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Full parsed cart response from the last successful load, handed to the order screen on
     * checkout.
     */
    private Cart_GoodsList cart_goodsList;

    /**
     * The parameter shadows the field of the same name. Sets every bean's flag to the given value
     * and refreshes the list. Selecting all goes through get_All_Price for the total and icons;
     * deselecting sets "0.0" and the unchecked icons directly. It does nothing when the list is
     * empty.
     */
    private void set_Is_Sel(boolean is_Sel_All) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (Cart_GoodsList.DataBeanX.DataBean dataBean : dataBeanList) {
                if (is_Sel_All) {
                    dataBean.setIs_Sel(true);
                } else {
                    dataBean.setIs_Sel(false);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (is_Sel_All) {
                get_All_Price();
            } else {
                tx_price_all.setText("0.0");
                img_cheak.setImageResource(R.mipmap.ic_uncheck_s);
                img_cheak_manager.setImageResource(R.mipmap.ic_uncheck_s);
            }
        }
    }

    /**
     * All three callbacks ignore the bean passed in and re-total the whole list.
     */
    @Override
    public void sel_order(Cart_GoodsList.DataBeanX.DataBean dataBean_add) {
        get_All_Price();
    }

    @Override
    public void cut_order(Cart_GoodsList.DataBeanX.DataBean dataBean_add) {
        get_All_Price();
    }

    @Override
    public void add_order(Cart_GoodsList.DataBeanX.DataBean dataBean_add) {
        get_All_Price();
    }


    /**
     * For each selected bean, multiplies the count by the price, rounds that product half-up to 2
     * decimals, and adds it to the total. For example, "3" × "19.99" gives 59.97, and "1" × "5.5"
     * gives 5.5, for about 65.47. It also counts the selected beans to decide the select-all icon
     * state.
     */
    private void get_All_Price() {

        if (dataBeanList != null && dataBeanList.size() > 0) {
            all_price = 0;
            sel_num = 0;
            for (Cart_GoodsList.DataBeanX.DataBean dataBean : dataBeanList) {
                boolean is_sel = dataBean.getIs_Sel();
                if (is_sel) {
                    sel_num++;
                    String goods_num = dataBean.getGoods_num();
                    String goods_pri = dataBean.getPrice();
                    try {
                        int num = Integer.valueOf(goods_num);
                        float price = Float.valueOf(goods_pri);
                        // num * price is computed in float and widened to double before BigDecimal
                        // rounds it, so each subtotal is rounded separately.
                        double all_pri = new BigDecimal(num * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        all_price += all_pri;
                    } catch (Exception e) {
                        all_price = 0;
                    }
                }
            }
            // With nothing selected the loop adds nothing, so this shows "0.0".
            tx_price_all.setText(String.valueOf(all_price));
            //判断是不是全部选中了
            if (sel_num == dataBeanList.size()) {
                img_cheak.setImageResource(R.mipmap.ic_check_s);
                img_cheak_manager.setImageResource(R.mipmap.ic_check_s);
                is_Sel_All = true;
            } else {
                img_cheak.setImageResource(R.mipmap.ic_uncheck_s);
                img_cheak_manager.setImageResource(R.mipmap.ic_uncheck_s);
                is_Sel_All = false;
            }
        }
    }
}
