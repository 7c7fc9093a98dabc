/*
 * Shows four kinds of drop-down PopupWindow beneath an anchor view, each filled with grids of
 * choices; tapping a choice writes its label into the passed TextView, dismisses the window and
 * notifies a static listener. Each window type has its own static field, used both to refuse a
 * second opening while one is showing and by the click listeners to dismiss it. The oil type,
 * sort/distance and brand windows report through Oil_Sel_callBack, whose overload tells which one
 * fired; the charge window reports through Charge_Sel_callBack. Without a registered listener, a
 * tap only updates the label.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Oil_Locat_Adapter;
import com.zennoria.yzjapplication.adapter.Oil_Order_Adapter;
import com.zennoria.yzjapplication.adapter.Oil_brand_Adapter;
import com.zennoria.yzjapplication.bean.OilType_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.gas_station.Oil_Type_Adapter;

import java.util.ArrayList;
import java.util.List;

public class PopuWindow_Util {

    /**
     * Each field keeps the last window created for its kind, since listeners dismiss through the
     * field, not a local variable.
     */
    private static PopupWindow popupWindow_oil_type;//加油类型
    private static PopupWindow popupWindow_locat;//位置
    private static PopupWindow popupWindow_brand;//品牌
    private static PopupWindow popupWindow_charge;//充电电压类型和充电功率

    /**
     * Builds up to three grids from the first three entries of typeBeans; further entries are
     * ignored, and an empty list throws at get(0).
     */
    public static void showPopuWindow_Tab(final Context context, View view, final TextView tx_view, final List<OilType_Bean.DataBean.TypeBean> typeBeans, int height){
        // A second call while the window is showing does nothing, so taps cannot stack duplicate
        // windows.
        if (popupWindow_oil_type != null && popupWindow_oil_type.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_type_lay, null);
        MyGridview gridview_1 = (MyGridview) layout.findViewById(R.id.gridview_1);
        LinearLayout lin_2 = (LinearLayout) layout.findViewById(R.id.lin_2);
        MyGridview gridview_2 = (MyGridview) layout.findViewById(R.id.gridview_2);
        LinearLayout lin_3 = (LinearLayout) layout.findViewById(R.id.lin_3);
        MyGridview gridview_3 = (MyGridview) layout.findViewById(R.id.gridview_3);

        TextView tx_1 = (TextView) layout.findViewById(R.id.tx_1);
        TextView tx_2 = (TextView) layout.findViewById(R.id.tx_2);
        TextView tx_3 = (TextView) layout.findViewById(R.id.tx_3);
        // The label currently shown is given to each adapter as the selected code.
        String sel_code = tx_view.getText().toString();

        OilType_Bean.DataBean.TypeBean typeBean_1 = typeBeans.get(0);
        tx_1.setText(typeBean_1.getName());
        final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans = typeBean_1.getList();
        // A null or empty list leaves the first grid without an adapter or click handling.
        if(listBeans != null && listBeans.size()>0){
            Oil_Type_Adapter adapter_1 = new Oil_Type_Adapter(context,listBeans,sel_code);
            gridview_1.setAdapter(adapter_1);
            gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    OilType_Bean.DataBean.TypeBean.ListBean bean = listBeans.get(i);
                    view.setSelected(true);
                    String data_name = bean.getName();
                    tx_view.setText(data_name);
                    // Safe to reference here because the field is assigned further down, before
                    // the window is shown and any click can occur.
                    popupWindow_oil_type.dismiss();
                    if(callBack != null){
                        callBack.oilSel();
                    }
                }
            });
        }

        // The second section is made visible only when a second type exists; otherwise it keeps
        // the layout's own visibility.
        if(typeBeans.size() >= 2){
            lin_2.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_2 = typeBeans.get(1);
            tx_2.setText(typeBean_2.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_2 = typeBean_2.getList();
            if(listBeans_2 != null && listBeans_2.size()>0){
                Oil_Type_Adapter adapter_2 = new Oil_Type_Adapter(context,listBeans_2,sel_code);
                gridview_2.setAdapter(adapter_2);
                gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        OilType_Bean.DataBean.TypeBean.ListBean bean_2 = listBeans_2.get(i);
                        view.setSelected(true);
                        String data_name = bean_2.getName();
                        tx_view.setText(data_name);
                        popupWindow_oil_type.dismiss();
                        if(callBack != null){
                            callBack.oilSel();
                        }
                    }
                });
            }

        }

        // Same handling as the second section, for a third type.
        if(typeBeans.size() >= 3){
            lin_3.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_3 = typeBeans.get(2);
            tx_3.setText(typeBean_3.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_3 = typeBean_3.getList();


            if(listBeans_3 != null && listBeans_3.size()>0){
                Oil_Type_Adapter adapter_3 = new Oil_Type_Adapter(context,listBeans_3,sel_code);
                gridview_3.setAdapter(adapter_3);
                gridview_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        OilType_Bean.DataBean.TypeBean.ListBean bean_3 = listBeans_3.get(i);
                        view.setSelected(true);
                        String data_name = bean_3.getName();
                        tx_view.setText(data_name);
                        popupWindow_oil_type.dismiss();
                        if(callBack != null){
                            callBack.oilSel();
                        }
                    }
                });
            }

        }

        // A new window replaces the field on each call that gets past the showing check.
        popupWindow_oil_type = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, height);

        popupWindow_oil_type.setFocusable(true);
        // A non-null background with focus lets back or an outside touch dismiss the window.
        popupWindow_oil_type.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_oil_type.showAsDropDown(view);
    }


    /**
     * 距离或者排序
     */
    public static void showPopuWindow_Locat(final Context context, View view, final TextView tx_view, int height){
        if (popupWindow_locat != null && popupWindow_locat.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_new_lay, null);
        MyGridview gridview_1 = (MyGridview) layout.findViewById(R.id.gridview_1);
        final MyGridview gridview_2 = (MyGridview) layout.findViewById(R.id.gridview_2);
        String sel_code = tx_view.getText().toString();
        // The distance grid starts visible only when the current label equals the third option's
        // text, so reopening after a distance pick shows the distances again.
        if(!TextUtils.isEmpty(sel_code)){
            if(sel_code.equals(context.getString(R.string.oil_order_3))){
                gridview_2.setVisibility(View.VISIBLE);
            }else{
                gridview_2.setVisibility(View.GONE);
            }
        }else{
           gridview_2.setVisibility(View.GONE);
        }

        final List<String> strList = new ArrayList<>();
        strList.add(context.getString(R.string.oil_order_1));
        strList.add(context.getString(R.string.oil_order_2));
        strList.add(context.getString(R.string.oil_order_3));

        // Distances are passed to the listener as strings, for example "50".
        final List<String> locat_List = new ArrayList<>();
        locat_List.add("50");
        locat_List.add("100");

        final Oil_Order_Adapter adapter = new Oil_Order_Adapter(context,strList,sel_code);
        gridview_1.setAdapter(adapter);
        final Oil_Locat_Adapter adapter_locat = new Oil_Locat_Adapter(context,locat_List);
        gridview_2.setAdapter(adapter_locat);
        gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    view.setSelected(true);
                    // The label shows the third option's text, not the distance; the distance goes
                    // only to oilSel(String).
                    tx_view.setText(context.getString(R.string.oil_order_3));
                    popupWindow_locat.dismiss();
                    String dis = locat_List.get(i);
                    if(callBack != null){
                        callBack.oilSel(dis);
                    }
            }
        });

        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the tapped option to the adapter before deciding whether to close.
                adapter.refre_view(strList.get(i));
                // Picking the third option only reveals the distance grid; the window stays open,
                // and no callback fires until a distance is tapped.
                if(strList.get(i).equals(context.getString(R.string.oil_order_3))){
                    gridview_2.setVisibility(View.VISIBLE);
                }else{
                    gridview_2.setVisibility(View.GONE);
                    // Any other option becomes the label, closes the window and fires the
                    // no-argument oilSel().
                    tx_view.setText(strList.get(i));
                    popupWindow_locat.dismiss();
                    if(callBack != null){
                        callBack.oilSel();
                    }
                }

            }
        });

        popupWindow_locat = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, height);

        popupWindow_locat.setFocusable(true);
        popupWindow_locat.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_locat.showAsDropDown(view);
    }


    /**
     * 品牌
     */
    public static void showPopuWindow_Brand(final Context context, View view, final TextView tx_view, final List<OilType_Bean.DataBean.BrandBean> brandBeans,int height){
        if (popupWindow_brand != null && popupWindow_brand.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_lay, null);
        MyGridview gridview_1 = (MyGridview) layout.findViewById(R.id.gridview_1);
        String sel_code = tx_view.getText().toString();
        Oil_brand_Adapter adapter = new Oil_brand_Adapter(context,brandBeans,sel_code);
        gridview_1.setAdapter(adapter);

        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                   view.setSelected(true);
                   OilType_Bean.DataBean.BrandBean brandBean = brandBeans.get(i);

                   // A null entry leaves the window open and fires nothing.
                   if(brandBean!= null){
                       int id = brandBean.getId();
                       String name = brandBean.getName();
                       tx_view.setText(name);
                       popupWindow_brand.dismiss();
                       if(callBack != null){
                           callBack.oilSel(id);
                       }
                   }
            }
        });

        popupWindow_brand = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, height);

        popupWindow_brand.setFocusable(true);
        popupWindow_brand.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_brand.showAsDropDown(view);
    }

    /**
     * One static listener is shared by the oil type, sort and brand windows; it stays referenced
     * until replaced.
     */
    public static Oil_Sel_callBack callBack;
    /**
     * oilSel() follows a type or sort choice, oilSel(String) a distance, and oilSel(int) a brand
     * id.
     */
    public interface Oil_Sel_callBack{
         void  oilSel();
         void  oilSel(String dis);
         void  oilSel(int brandId);
    }
    /**
     * Which listener is set depends on the argument's type, since both overloads share the name
     * setCallBack.
     */
    public static void  setCallBack(Oil_Sel_callBack back){
        callBack = back;
    }



    /**
     * 充电类型
     */
    public static void showPopuWindow_charge(final Context context, View view, final TextView tx_view, final List<String> strList,int height,final boolean b){
        if (popupWindow_charge != null && popupWindow_charge.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_lay, null);
        MyGridview gridview_1 = (MyGridview) layout.findViewById(R.id.gridview_1);
        String sel_code = tx_view.getText().toString();
        Oil_Order_Adapter adapter = new Oil_Order_Adapter(context,strList,sel_code);
        gridview_1.setAdapter(adapter);

        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                   view.setSelected(true);
                   tx_view.setText(strList.get(i));
                   popupWindow_charge.dismiss();
                   if(callBack_charge != null){
                       // true reports through charge_Sel_dis, false through charge_Sel_type; both
                       // callbacks take no argument, so the receiver reads the choice from the
                       // label.
                       if(b){
                           callBack_charge.charge_Sel_dis();
                       }else{
                           callBack_charge.charge_Sel_type();
                       }
                   }
            }
        });

        popupWindow_charge = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, height);

        popupWindow_charge.setFocusable(true);
        popupWindow_charge.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_charge.showAsDropDown(view);
    }

    /**
     * Kept apart from callBack, so setting one listener does not clear the other.
     */
    public static Charge_Sel_callBack callBack_charge;
    public interface Charge_Sel_callBack{
        void  charge_Sel_type();
        void  charge_Sel_dis();
    }
    public static void  setCallBack(Charge_Sel_callBack back){
        callBack_charge = back;
    }
}
