/*
 * Opens a recharge dialog as soon as the views are built, with a back button that closes the
 * screen. Choosing the oil option in that dialog opens Oil_CardPage_Activity. The file also holds
 * a product request that posts gasMod "1" to the oil/product endpoint, and a routine that lays
 * products out as one horizontal row in a grid. The instance field is set in getLayoutId and then
 * used by initView, so it must run first.
 */
package com.zennoria.yzjapplication.gas_station;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Product_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Gas_Product_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Gas_Pay_Detail_Activity extends BaseActivity {

    private GridView gridview;
    /**
     * Self-reference used as the Context for the dialog, intents and adapter; null until
     * getLayoutId runs.
     */
    private Gas_Pay_Detail_Activity instance;
    private Dialog dialog;


    private HorizontalScrollView hori_sctoll;
    private Product_Adapter coupon_adapter;
    /**
     * Created empty in initView and filled from the display in init_meua, so init_meua needs
     * initView to have run.
     */
    private DisplayMetrics dm;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.gas_pay_lay;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        dm = new DisplayMetrics();
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        gridview = (GridView) find_ViewById(R.id.gridview);
        hori_sctoll = (HorizontalScrollView) find_ViewById(R.id.hori_sctoll);
        // The dialog shows two fixed oil messages; tapping its oil option calls dialog_oil_Click
        // below.
        show_recharge_dialog(instance,getString(R.string.oil_msg_1),getString(R.string.oil_msg_2));
    }

    @Override
    protected void initData() {


    }

    @Override
    public void dialog_oil_Click() {
        // Runs the base handling before opening the oil card page.
        super.dialog_oil_Click();
        startActivity(new Intent(instance, Oil_CardPage_Activity.class));
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Only a response with code 200 is mapped to Gas_Product_Bean through mGson; network errors
     * are ignored, and a body that is not JSON only logs its stack trace.
     */
    private void get_product() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "product",
                map, new Http_Request.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String res) {
                        try {
                            JSONObject json = new JSONObject(res);
                            if (json.getInt("code") == 200) {
                                Gas_Product_Bean gas_product_bean = mGson.fromJson(res, Gas_Product_Bean.class);
                                gas_product_bean.getData();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The list must hold at least one item, since get(0) throws on an empty list.
     */
    private void init_meua(List<Gas_Product_Bean.DataBean.ListProductBean> coupon_list) {

       Gas_Product_Bean.DataBean.ListProductBean bean = coupon_list.get(0);
        int columnWidthDp;
        int columnGapDp;


        int productCount = coupon_list.size();
        columnWidthDp = 114;
        columnGapDp = 4;

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Width covers every column plus its gap in dp, scaled to pixels; for example 3 products
        // at density 2.0 give 3 * (114 + 4) * 2 = 708 px, and each column gets 114 * 2 = 228 px.
        int gridviewWidth = (int) (productCount * (columnWidthDp + columnGapDp) * density); //计算宽度
        int columnWidth = (int) (columnWidthDp * density); //计算列宽

        // A fixed pixel width for the whole row, instead of the screen width, keeps all columns
        // side by side rather than wrapping them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridview.setLayoutParams(params); // 重点
        gridview.setColumnWidth(columnWidth); // 重点

        int padding = 10;
        // This spacing is in raw pixels, unlike the 4 dp gap used in the width sum.
        gridview.setHorizontalSpacing(padding);
        gridview.setStretchMode(GridView.NO_STRETCH);
        // One column per product puts every product on a single row, and NO_STRETCH keeps each
        // column at the computed width.
        gridview.setNumColumns(productCount); // 重点

        // The adapter is built once; later calls swap in the new list and refresh it.
        if (coupon_adapter == null) {
            coupon_adapter = new Product_Adapter(instance, coupon_list);
            gridview.setAdapter(coupon_adapter);
        } else {
            coupon_adapter.setData(coupon_list);
            coupon_adapter.notifyDataSetChanged();
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
                Gas_Product_Bean.DataBean.ListProductBean listProductBean = coupon_list.get(position);

                // The adapter is told which position is selected so it can mark that cell.
                coupon_adapter.set_pos(position);
            }
        });





    }
}
