/*
 * Collects region, real name and ID card number for a level application. The phone number comes
 * from UserConfig and cannot be edited. Region comes from a two-level picker built on the province
 * and city lists passed in. OK checks the fields and, if a callback is set, closes the dialog and
 * hands over the four values. setCallBack must be called before the user presses OK; otherwise
 * valid input does nothing and the dialog stays open.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;

import java.util.ArrayList;
import java.util.List;

//申请等级  对话框
public class Level_Dialog extends Dialog implements View.OnClickListener {
    /**
     * The constructor replaces both lists. They are parallel: cityList.get(i) holds the cities of
     * provinceList.get(i).
     */
    private ArrayList<String> provinceList = new ArrayList<>();   //所有的省
    private ArrayList<List<String>> cityList = new ArrayList<>();  //所有的市
    private Level_Pay_CallBack callBack;
    private final EditText edit_cardnum;
    private final EditText edit_name;
    private final TextView tx_shi;
    private final TextView tx_sheng;
    private final LinearLayout  rel_all;
    private final RelativeLayout  rollview;
    private Context context;
    public Level_Dialog(Context context,ArrayList<String> priList ,ArrayList<List<String>> cityList) {
        super(context, R.style.mdialog);
        this.context = context;
        this.provinceList = priList;
        this.cityList = cityList;
        UserConfig sharedUtils = UserConfig.instance();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.level_dialog, null);
              final EditText  ed_phone = (EditText) view.findViewById(R.id.ed_phone);
        ed_phone.setText(sharedUtils.phone);
        ed_phone.setEnabled(false);
        final TextView  tx_cancle = (TextView) view.findViewById(R.id.tx_cancle);
        final TextView  tx_ok = (TextView) view.findViewById(R.id.tx_ok);

        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        rel_all = (LinearLayout) view.findViewById(R.id.rel_all);
        rollview = (RelativeLayout) view.findViewById(R.id.rollview);
        tx_sheng = (TextView) view.findViewById(R.id.tx_sheng);
        tx_shi = (TextView) view.findViewById(R.id.tx_shi);
        tx_sheng.setOnClickListener(this);
        tx_shi.setOnClickListener(this);
        edit_name = (EditText) view.findViewById(R.id.edit_name);
        edit_cardnum = (EditText) view.findViewById(R.id.edit_cardnum);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both region texts open the same picker, because one selection sets province and city
            // together.
            case R.id.tx_sheng:
                sel_locat();
                break;
            case R.id.tx_shi:
                sel_locat();
                break;
            case R.id.tx_cancle:
                dismiss();
                break;
            case R.id.tx_ok:
                    // Checks run in this order: region, name, card number. The first empty one
                    // shows a toast, and break keeps the dialog open. Only the province is
                    // checked, so a city left as "" by the picker still passes.
                    String  sheng = tx_sheng.getText().toString();
                    String  shi = tx_shi.getText().toString();
                    String  name = edit_name.getText().toString();
                    String  card_num = edit_cardnum.getText().toString();
                    if(TextUtils.isEmpty(sheng)){
                        Toast.makeText(context, "请选择地区", Toast.LENGTH_SHORT).show();
                        break;
                    }
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(context, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(TextUtils.isEmpty(card_num)){
                    Toast.makeText(context, "请输入您的身份证号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(callBack!=null){
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closed.
                    dismiss();
                    callBack.level_apply(sheng,shi,name,card_num);
                }
                break;
        }
    }

    //选择地区
    private void sel_locat() {
        // With no provinces the picker is not built, and the region texts ignore clicks.
        if (provinceList.size()==0) {
            return;
        }
        // A new picker is built on every click. setDecorView(rollview) draws it inside the
        // dialog's layout, and tapping outside does not cancel it.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the province and options2 the city within it; options3 is
                // unused because the picker has two levels.
                String province = provinceList.get(options1);
                String city = "";
                // If the chosen province has no city entry, or its list is empty, get throws and
                // city stays "". For example, options1 = 3 with an empty cityList.get(3) clears
                // tx_shi.
                try { //偶尔有些市级菜单没有内容,在此捕获一下异常,防止崩溃
                    city = cityList.get(options1).get(options2);
                }catch (Exception  e){

                }
                tx_sheng.setText(province);
                tx_shi.setText(city);
            }
        }).setTitleText("地区选择")
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .setDecorView(rollview)
                .build();

        // Passing two lists makes a two-level picker: provinces, then the cities of the selected
        // province.
        pvOptions.setPicker(provinceList, cityList);//二级选择器
        pvOptions.show();

    }

    public void setCallBack(Level_Pay_CallBack cb){
        this.callBack = cb;
    }

    /**
     * Receives province, city, name and card number, in that order, after all checks in onClick
     * pass.
     */
    public  interface Level_Pay_CallBack{
        void  level_apply(String shen ,String shi ,String name ,String cardnum);
    }

}
