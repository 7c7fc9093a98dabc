/*
 * Shows a shareable text summary of one product and lets the user copy it and open WeChat, QQ or
 * Weibo. The product arrives as a serialized bean in the fragment arguments. initView fills four
 * text views from the bean and from the UserConfig singleton. do_copy joins those texts into
 * copy_data, and each share button works only once copy_data has been set. Only the WeChat path
 * passes the text on, by putting it on the system clipboard before launching the app.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.SaveImageUtils;

public class Share_Txt_Frag  extends BaseLazyFragment implements View.OnClickListener{

    private TextView tx_goods_title,tx_goods_price,tx_goods_quan,tx_goods_link;
    private CommodyList.DataBean dataBean;
    /**
     * Stays null until do_copy runs with a non-empty title. The three share buttons check it to
     * decide whether sharing may proceed.
     */
    private String copy_data;
    private UserConfig userConfig;
    @Override
    protected int setLayout() {
        // userConfig is assigned here rather than in initView, so initView depends on setLayout
        // having run first.
        userConfig=UserConfig.instance();
        return R.layout.share_txt;
    }

    @Override
    protected void initView(View view) {
        // With no arguments, or no "goodsBean" entry, dataBean stays null. The title, price and
        // coupon views then keep their layout text.
        Bundle bundle=getArguments();
        if(bundle!=null){
            dataBean= (CommodyList.DataBean) bundle.getSerializable("goodsBean");
        }
        TextView tx_ok=view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);

        tx_goods_title=view.findViewById(R.id.tx_goods_title);
        tx_goods_price=view.findViewById(R.id.tx_goods_price);
        tx_goods_quan=view.findViewById(R.id.tx_goods_quan);
        tx_goods_link=view.findViewById(R.id.tx_goods_link);
        TextView tx_app_tip=view.findViewById(R.id.tx_app_tip);
        tx_app_tip.setText(getString(R.string.app_name)+getString(R.string.share_tip2));

        LinearLayout lin_wx=view.findViewById(R.id.lin_wx);
        lin_wx.setOnClickListener(this);
        LinearLayout lin_qq=view.findViewById(R.id.lin_qq);
        lin_qq.setOnClickListener(this);
        LinearLayout lin_wb=view.findViewById(R.id.lin_wb);
        lin_wb.setOnClickListener(this);
        LinearLayout lin_copy=view.findViewById(R.id.lin_copy);
        lin_copy.setOnClickListener(this);
        TextView tx_txt_1=view.findViewById(R.id.tx_txt_1);

        if(dataBean!=null){
            tx_goods_title.setText(dataBean.getTitle());
            // Each price line is a label string, then the bean's value, then the currency string.
            // For example, an Org_Price of 39.9 shows as the shoujia1 text, then "39.9", then the
            // yuan text.
            tx_goods_price.setText(getString(R.string.shoujia1)+dataBean.getOrg_Price()+getString(R.string.yuan));
            // A ctype of 5 switches only the label in front of the price; the price value itself
            // is the same.
            if(dataBean.getCtype()==5){
                tx_goods_quan.setText(getString(R.string.shoujia2_af)+dataBean.getPrice()+getString(R.string.yuan));
            }else {
                tx_goods_quan.setText(getString(R.string.shoujia2)+dataBean.getPrice()+getString(R.string.yuan));
            }
        }
        // A non-empty tb_model shows the link line and tx_txt_1, and builds the link from the
        // short coupon URL and tb_model. Otherwise tx_txt_1 is hidden and the bean's coupon link
        // is used, and the link view keeps whatever visibility the layout gives it.
        if(!TextUtils.isEmpty(userConfig.tb_model)){
            tx_goods_link.setVisibility(View.VISIBLE);
            tx_txt_1.setVisibility(View.VISIBLE);
            tx_goods_link.setText(getString(R.string.shoujia3)+userConfig.coupon_short_url+getString(R.string.shoujia4)+userConfig.tb_model+getString(R.string.shoujia5));
        } else{
            if(dataBean!=null){
                tx_goods_link.setText(getString(R.string.shoujia6)+dataBean.getQuan_link());
            }
            tx_txt_1.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_ok:
                do_copy();
                break;
            case R.id.lin_wx:
                // Every share target first requires copied text, then checks that the app's
                // package is present. A missing package gets its own toast message.
                if(!TextUtils.isEmpty(copy_data)){
                    if(!SaveImageUtils.checkPackage(getActivity(), "com.tencent.mm")){
                        toast(getString(R.string.tip_msg));
                    }else {
                        go_wx(copy_data);//跳转并粘贴
                    }
                }else{
                    toast(getString(R.string.copy_data));
                }
                break;
            case R.id.lin_wb:
                if(!TextUtils.isEmpty(copy_data)){
                    if(!SaveImageUtils.checkPackage(getActivity(), "com.sina.weibo")){
                        toast(getString(R.string.tip_msg2));
                    }else {
                        go_Wb();
                    }
                }else{
                    toast(getString(R.string.copy_data));
                }
                break;
            case R.id.lin_qq:
                if(!TextUtils.isEmpty(copy_data)){
                    if(!SaveImageUtils.checkPackage(getActivity(), "com.tencent.mobileqq")){
                        toast(getString(R.string.tip_msg1));
                    }else {
                        go_QQ();
                    }
                }else{
                    toast(getString(R.string.copy_data));
                }
                break;
            case R.id.lin_copy:
                do_copy();
                break;
        }
    }

   /**
    * The four lines are taken from the views, not from dataBean, so the copy matches exactly what
    * is on screen. With an empty title nothing happens, and an earlier copy_data is kept.
    */
   public void do_copy(){
       String txt1=tx_goods_title.getText().toString();
       String txt2=tx_goods_price.getText().toString();
       String txt3=tx_goods_quan.getText().toString();
       String txt4=tx_goods_link.getText().toString();
       if(!TextUtils.isEmpty(txt1)){
           copy_token(txt1+"\n"+txt2+"\n"+txt3+"\n"+txt4);
           copy_data=txt1+"\n"+txt2+"\n"+txt3+"\n"+txt4;
       }

   }
    //----------------------------调用第三方分享-----------------------------------------------------------------


    private void go_Wb() {
        //打开新浪微博编辑页
        try {

            Intent intent = new Intent();
            // Names an explicit activity inside the Weibo package, so this works only if that
            // package exposes that activity name. No text is attached to the intent.
            ComponentName cmp = new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivityForResult(intent, 0);


        } catch (Exception e) {
        }
    }

    private void go_QQ() {
        //打开QQ会话
        try {

            // Opens a QQ chat through its URI scheme, with the fixed uin value in the query. The
            // copied text is not passed to QQ.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345678&version=1"));
            startActivity(intent);

        } catch (Exception e) {
        }
    }

    private void go_wx(String copy_data) {

        //微信分享并粘贴文字
        try {


            // Writes copy_data to the clipboard before launching WeChat, so the user can paste it
            // there. The parameter shadows the field of the same name.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("simple_text", copy_data));

            // Starts WeChat's default launch activity rather than a share screen. Any exception
            // from the clipboard or from starting the activity is caught here.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            startActivity(intent);


        } catch (Exception e) {
        }
    }
}
