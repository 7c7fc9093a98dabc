/*
 * Puts a good on the exchange list with a points value; the record comes in the "goodsBean" extra
 * from JF_M_Goods_Adapter. The screen shows the picture, title, retail price and monthly sales.
 * The points field's hint states the record's minimum score price. Submitting posts the goods id,
 * the entered points and a shelf status to traderscore/goodset, and the screen closes 500 ms after
 * a code 200 reply. Unlike the edit screen, it sets no result code.
 */
package com.zennoria.yzjapplication.jifen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换
 */
public class JIFen_Sel_GoodsActivity extends BaseActivity {

    private JIFen_Sel_GoodsActivity instance;
    private Exchange_Goods_Bean.DataBeanX.DataBean dataBean;
    private TextView title;
    private TextView old_price;
    private TextView sale_num;
    private TextView tx_up;
    private EditText edit;
    private ImageView img_sel;
    private String goodID;
    /**
     * Starts true, so an untouched checkbox posts status "1"; each tap flips it.
     */
    private boolean is_shop = true;//true：上架
    private ImageView img;

    @Override
    protected int getLayoutId() {
        instance= this;
        return R.layout.jifen_sel_goods;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            // If no record arrives the views stay blank and goodID stays null, so submitting sends
            // nothing.
            dataBean = (Exchange_Goods_Bean.DataBeanX.DataBean) intent.getSerializableExtra("goodsBean");
        }

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img = (ImageView) find_ViewById(R.id.img);
        title = (TextView) find_ViewById(R.id.title);
        old_price = (TextView) find_ViewById(R.id.old_price);
        sale_num = (TextView) find_ViewById(R.id.sale_num);
        tx_up = (TextView) find_ViewById(R.id.tx_up);
        tx_up.setOnClickListener(this);
        edit = (EditText) find_ViewById(R.id.edit);
        img_sel = (ImageView) find_ViewById(R.id.img_sel);
        img_sel.setOnClickListener(this);
        if(dataBean!=null){
            initViewData();
        }

    }

    private void initViewData() {
        List<String> pics = dataBean.getGoods_pic();
        if(pics!=null && pics.size()>0){
            Image_load.loadImg(instance,pics.get(0),img);
        }

        //标题
        title.setText(dataBean.getShort_title());
        //原价
        old_price.setText(getString(R.string.cg_price)+dataBean.getGoodRetail());
        //月销量
        sale_num.setText(getString(R.string.mouth_sale_num)+dataBean.getSales_num());
        //积分
        edit.setHint("兑换积分不能低于"+dataBean.getScore_price());
        goodID = dataBean.getGoods_id();
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View view) {

        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sel:
                // The icon follows the new value: switching to false (status "0") shows unchecked,
                // and switching back to true (status "1") shows checked.
                if(is_shop){
                    img_sel.setImageResource(R.mipmap.ic_unchecked);
                }else {
                    img_sel.setImageResource(R.mipmap.ic_check_pay);
                }
                is_shop = !is_shop;
                break;
            case R.id.tx_up:
                String num = edit.getText().toString();
                // An empty field only shows a hint toast, and nothing is posted.
                if(TextUtils.isEmpty(num)){
                    toast(getString(R.string.edit_jifen));
                    return;
                }
                if(!TextUtils.isEmpty(goodID)){
                    post_goods(num);
                }
                break;
        }

    }

    /**
     * 请求
     * @param num
     */
    private void post_goods(String num) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("GoodID", goodID);
        map.put("score", num);

        if(is_shop){
            map.put("status", "1");
        }else {
            map.put("status", "0");
        }
        Http_Request.post_Data("traderscore", "goodset", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On code 200 the "data" message is shown and the screen closes without a
                    // result; any other code shows "msg" instead.
                    if(jsonObject.getInt("code") == 200){
                        toast(jsonObject.getString("data"));
                        // If mhandler is null, the screen stays open after a successful post.
                        if(mhandler!=null){
                             mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);
                        }
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The progress dialog is closed after every reply, whether it succeeded, failed or
                // could not be parsed.
                dismissProgressDialog();
            }
        });
    }
}
