/*
 * Edits a good that is already on the exchange list; the record comes in the "goodsBean" extra.
 * The screen shows the picture, title, price and sales, fills in the current points and sets a
 * shelf checkbox from the status. Submitting posts the goods id, the points and the chosen status
 * to traderscore/goodset. Deleting first asks for confirmation, and dialog_Click then posts the id
 * to traderscore/gooddel. After either call succeeds the activity sets result code 2 and finishes
 * 500 ms later, and JiFen_DH_Fragment reloads its list when it sees that code.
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
 * 编辑兑换
 */
public class JIFen_Edit_GoodsActivity extends BaseActivity {

    /**
     * Refers to this activity and serves as the Context for image loading and dialogs, including
     * inside anonymous callbacks.
     */
    private JIFen_Edit_GoodsActivity instance;
    /**
     * Holds the status sent on submit: true posts "1" and false posts "0"; each tap on the
     * checkbox flips it.
     */
    private boolean is_up_shop = true;//true:上架
    private Exchange_Goods_Bean.DataBeanX.DataBean dataBean;
    private TextView title;
    private TextView old_price;
    private TextView sale_num;
    private TextView tx_text;
    private TextView tx_up;
    private EditText edit;
    private String goodID;
    private ImageView img;
    private ImageView img_sel;

    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.jifen_edit_goods;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            // The extra may be missing, leaving dataBean null; then the views stay empty and
            // goodID stays null, so neither delete nor submit sends a request.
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
        tx_text = (TextView) find_ViewById(R.id.tx_text);
        TextView del = (TextView) find_ViewById(R.id.del);
        del.setOnClickListener(this);

        if(dataBean!=null){
            initViewData();
        }
    }

    private void initViewData() {

        // Only the first picture is loaded, and only when the list is not empty.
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

        // Fills in the current points value, so submitting the text unchanged sends the same value
        // again.
        edit.setText(dataBean.getScore());
        goodID = dataBean.getGoods_id();
        String status = dataBean.getStatus();
        // If the status is empty, or is neither "0" nor "1", the checkbox keeps its layout default
        // and is_up_shop stays true.
        if(!TextUtils.isEmpty(status)) {
            //   状态(0：下架，1：上架)
            if (status.equals("0")) {
                is_up_shop = true;
                //下架的，显示上架
                img_sel.setImageResource(R.mipmap.ic_check_pay);
                // For an off-shelf good the box is drawn checked and disabled, so it cannot be
                // tapped and the submit posts status "1".
                img_sel.setEnabled(false);
                tx_text.setText(getString(R.string.up_shop));
            } else if (status.equals("1")) {
                //上架的，显示下架
                is_up_shop = true;
                img_sel.setImageResource(R.mipmap.ic_unchecked);
                // For an on-shelf good the box starts unchecked and enabled; the first tap checks
                // it and turns is_up_shop false, so the submit then posts "0".
                img_sel.setEnabled(true);
                tx_text.setText(getString(R.string.down_shop));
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
    public void viewClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sel:
                // The icon is chosen from the value before it flips: going from true to false
                // shows the checked icon, and going back to true shows the unchecked one.
                if(is_up_shop){
                    img_sel.setImageResource(R.mipmap.ic_check_pay);
                }else {
                    img_sel.setImageResource(R.mipmap.ic_unchecked);
                }
                is_up_shop = !is_up_shop;
                break;
            case R.id.del:
                //删除
                if(!TextUtils.isEmpty(goodID)){
                    //提示是否删除
                    showMyDialog(instance,getString(R.string.del_goods));
                }
                break;
            case R.id.tx_up:
                //提交
                String num = edit.getText().toString();
                // An empty field only shows a hint toast; no numeric or range check is made here.
                if(TextUtils.isEmpty(num)){
                    toast(getString(R.string.edit_jifen));
                    return;
                }
                // With no goods id the submit does nothing, and no message is shown.
                if(!TextUtils.isEmpty(goodID)){
                    post_goods(num);
                }
                break;
        }
    }

    /**
     * Reached from the delete confirmation dialog opened in viewClick.
     */
    @Override
    public void dialog_Click() {
        //删除商品
        del_Goods();
    }

    /**
     * 删除商品
     */
    private void del_Goods() {
        // The progress dialog shown here is closed in both the error and the response callbacks.
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("GoodID", goodID);

        Http_Request.post_Data("traderscore", "gooddel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 counts as success; then "data" holds the message shown, and
                    // otherwise "msg" is shown. A malformed body or a missing key throws
                    // JSONException, which is only logged.
                    if(jsonObject.getInt("code") == 200){
                        toast(jsonObject.getString("data"));
                        if(mhandler!=null){
                            // Result 2 and finish come 500 ms later through the base class's
                            // mhandler; if mhandler is null, the screen stays open and no result
                            // is set.
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(2);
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

                // Runs after success, failure and parse errors alike, so the progress dialog is
                // always closed once a reply arrives.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 编辑
     * @param str
     */
    private void post_goods(String str) {

        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("GoodID", goodID);
        map.put("score", str);
        //   状态(0：下架，1：上架)
        if(is_up_shop){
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
                    if(jsonObject.getInt("code") == 200){
                        toast(jsonObject.getString("data"));
                        if(mhandler!=null){
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(2);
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

                dismissProgressDialog();
            }
        });
    }
}
