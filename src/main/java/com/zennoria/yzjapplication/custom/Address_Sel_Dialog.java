/*
 * Runs a four-level cascading address picker over the shared MyApp.provinc_bean data: province,
 * city, district or town, then street. Each level has a header row (lin_address_n with marker
 * img_n and label tx_name_n) and its own ListView. Picking an item writes its name into the
 * header, then sorts the item's children and fills the next level's list through
 * init_city_listview, init_county_towns_listview or init_street_listview. Tapping a header label
 * only switches which list is visible. If a callback is set, the choice is reported and the dialog
 * closes when a street is picked, or when the chosen town has no streets, in which case the street
 * is empty.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.MyApp;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.City_Adapter;
import com.zennoria.yzjapplication.adapter.Privince_Adapter;
import com.zennoria.yzjapplication.adapter.Street_Adapter;
import com.zennoria.yzjapplication.adapter.Town_Adapter;
import com.zennoria.yzjapplication.bean.App_Province_Bean;

import java.util.Collections;
import java.util.List;

public class Address_Sel_Dialog extends Dialog implements View.OnClickListener {

    /**
     * When this stays null, the last pick still fills the headers, but nothing is reported and the
     * dialog stays open.
     */
    public Address_CallBack address_callBack;
    private Context context;
    private String cash_txt;
    private final LinearLayout lin_address_1;
    private final ImageView img_1;
    private final TextView tx_name_1;
    private final LinearLayout lin_address_2;
    private final ImageView img_2;
    private final TextView tx_name_2;
    private final LinearLayout lin_address_3;
    private final ImageView img_3;
    private final TextView tx_name_3;
    private final LinearLayout lin_address_4;
    private final ImageView img_4;
    private final TextView tx_name_4;
    private final ListView listview_1;
    private final ListView listview_2;
    private final ListView listview_3;
    private final ListView listview_4;
    private final TextView tx_msg;
    /**
     * Created on first use and afterwards refilled with setData and notifyDataSetChanged, so each
     * ListView keeps one adapter instance across reselections.
     */
    private City_Adapter city_adapter;
    private Town_Adapter town_adapter;
    private Street_Adapter street_adapter;

    /**
     * Finds every header and list view first, because the province click handler below uses them,
     * and calls setContentView last.
     */
    public Address_Sel_Dialog(@NonNull Context context) {
        super(context, R.style.sel_dialog);
        this.context = context;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.address_sel_dialog, null);
        lin_address_1 = (LinearLayout) inflate.findViewById(R.id.lin_address_1);
        img_1 = (ImageView) inflate.findViewById(R.id.img_1);
        tx_name_1 = (TextView) inflate.findViewById(R.id.tx_name_1);
        tx_name_1.setOnClickListener(this);
        lin_address_2 = (LinearLayout) inflate.findViewById(R.id.lin_address_2);
        img_2 = (ImageView) inflate.findViewById(R.id.img_2);
        tx_name_2 = (TextView) inflate.findViewById(R.id.tx_name_2);
        tx_name_2.setOnClickListener(this);
        lin_address_3 = (LinearLayout) inflate.findViewById(R.id.lin_address_3);
        img_3 = (ImageView) inflate.findViewById(R.id.img_3);
        tx_name_3 = (TextView) inflate.findViewById(R.id.tx_name_3);
        tx_name_3.setOnClickListener(this);
        lin_address_4 = (LinearLayout) inflate.findViewById(R.id.lin_address_4);
        img_4 = (ImageView) inflate.findViewById(R.id.img_4);
        tx_name_4 = (TextView) inflate.findViewById(R.id.tx_name_4);
        tx_name_4.setOnClickListener(this);
        ImageView root_view = (ImageView) inflate.findViewById(R.id.dismiss);
        root_view.setOnClickListener(this);
        tx_msg = (TextView) inflate.findViewById(R.id.tx_msg);

        listview_1 = (ListView) inflate.findViewById(R.id.listview_1);
        listview_2 = (ListView) inflate.findViewById(R.id.listview_2);
        listview_3 = (ListView) inflate.findViewById(R.id.listview_3);
        listview_4 = (ListView) inflate.findViewById(R.id.listview_4);

        // With no address data, or an empty province list, listview_1 gets no adapter and there is
        // nothing to pick.
        if (MyApp.provinc_bean!=null){
            List<App_Province_Bean.Privince> privinceList = MyApp.provinc_bean.getProvince_data();
            if (privinceList!=null && privinceList.size()>0){
                //将省份排序
                for (App_Province_Bean.Privince pri_text : privinceList){
                    pri_text.setName(pri_text.getName());
                }
                // Sorting uses the elements' own compareTo and happens before the adapter is
                // built, so the adapter's order and privinceList.get(position) in the click
                // handler agree.
                Collections.sort(privinceList);
                //适配器
                Privince_Adapter adapter = new Privince_Adapter(context,privinceList);
                listview_1.setAdapter(adapter);
                listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            lin_address_1.setVisibility(View.VISIBLE);
                            // position indexes the sorted privinceList, which is the list the
                            // adapter shows.
                            App_Province_Bean.Privince privince = privinceList.get(position);
                            String pri_text = tx_name_1.getText().toString();
                            // Deeper rows are hidden only when a different province replaces a
                            // non-empty label. Picking A then B hides the city, town and street
                            // rows, and init_city_listview then brings the city row back as a
                            // prompt if B has cities. Picking A twice leaves the town and street
                            // rows visible.
                            if (!TextUtils.isEmpty(pri_text) && !pri_text.equals(privince.getName())){
                                //点击不同的省份，整个的重新赋值
                                lin_address_2.setVisibility(View.GONE);
                                lin_address_3.setVisibility(View.GONE);
                                lin_address_4.setVisibility(View.GONE);
                            }

                            //显示省份名称
                            tx_name_1.setText(privince.getName());
                            adapter.setText(privince.getName());  //改变本身适配器的值
                            //下一步是显示市
                            List<App_Province_Bean.City> cities = privince.getChildren();
                            // A province without cities stops the cascade here; no callback fires
                            // and the dialog stays open.
                            if (cities!=null && cities.size()>0){
                                init_city_listview(cities);
                            }
                        }catch (Exception e){

                        }

                    }
                });
            }



        }

        setContentView(inflate);
    }

    /**
     * Resets level two to its red prompt state, sorts and shows the cities, then installs a fresh
     * click listener bound to this cities list, so positions always index the list currently
     * displayed rather than one from an earlier province.
     */
    private void init_city_listview(List<App_Province_Bean.City> cities) {
        listview_2.setVisibility(View.VISIBLE);
        lin_address_2 .setVisibility(View.VISIBLE);
        img_2.setBackgroundResource(R.drawable.red_oval);
        tx_name_2.setTextColor(context.getResources().getColor(R.color.red3));
        tx_name_2.setText("请选择城市");
        tx_msg.setText("请选择城市");

        for (App_Province_Bean.City pri_text : cities){
            pri_text.setName(pri_text.getName());
        }
        Collections.sort(cities);

        if (city_adapter == null){
            city_adapter = new City_Adapter(context, cities);
            listview_2.setAdapter(city_adapter);
        }else{
            city_adapter.setData(cities);
            city_adapter.notifyDataSetChanged();
        }

        listview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    App_Province_Bean.City city = cities.get(i);
                    String str_city = tx_name_2.getText().toString();
                    // After init_city_listview the label holds the prompt text, so a first real
                    // pick differs from it and hides the town and street rows; reselecting the
                    // same city leaves them.
                    if (!TextUtils.isEmpty(str_city) && !str_city.equals(city.getName())){
                        lin_address_3.setVisibility(View.GONE);
                        lin_address_4.setVisibility(View.GONE);
                    }
                    tx_name_2.setText(city.getName());
                    // Switching from the red3 prompt color and red_oval marker to sj_txt and
                    // red_radio marks the level as chosen.
                    tx_name_2.setTextColor(context.getResources().getColor(R.color.sj_txt));
                    img_2.setBackgroundResource(R.drawable.red_radio);
                    //选中城市的状态
                    city_adapter.setText(city.getName());

                    List<App_Province_Bean.County_Town> county_towns = city.getChildren();
                    // A city without towns stops here without a callback.
                    if (county_towns!=null && county_towns.size()>0){
                        init_county_towns_listview(county_towns);
                    }
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * Same pattern as the city level, one step down: prompt state, in-place sort, adapter reuse
     * and a listener bound to this county_towns list.
     */
    private void init_county_towns_listview(List<App_Province_Bean.County_Town> county_towns) {
        listview_3.setVisibility(View.VISIBLE);
        lin_address_3 .setVisibility(View.VISIBLE);
        img_3.setBackgroundResource(R.drawable.red_oval);
        tx_name_3.setTextColor(context.getResources().getColor(R.color.red3));
        tx_name_3.setText("请选择区镇");
        tx_msg.setText("请选择区镇");

        for (App_Province_Bean.County_Town pri_text : county_towns){
            pri_text.setName(pri_text.getName());
        }
        Collections.sort(county_towns);
        if (town_adapter == null){
            town_adapter = new Town_Adapter(context,county_towns);
            listview_3.setAdapter(town_adapter);
        }else{
            town_adapter.setData(county_towns);
            town_adapter.notifyDataSetChanged();
        }

        listview_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    App_Province_Bean.County_Town town = county_towns.get(i);
                    String str_town = tx_name_3.getText().toString();
                    // Only the street row depends on this level, so a changed town hides just
                    // lin_address_4.
                    if (!TextUtils.isEmpty(str_town) && !str_town.equals(town.getName())){

                        lin_address_4.setVisibility(View.GONE);
                    }
                    tx_name_3.setText(town.getName());
                    tx_name_3.setTextColor(context.getResources().getColor(R.color.sj_txt));
                    img_3.setBackgroundResource(R.drawable.red_radio);
                    //选中状态
                    town_adapter.setText(town.getName());

                    // Towns with streets continue to level four; a town with a null or empty
                    // street list finishes the selection here.
                    List<App_Province_Bean.Street> streets = town.getChildren();
                    if (streets!=null && streets.size()>0){
                        init_street_listview(streets);
                    }else{

                        if (address_callBack!=null){
                            // The three headers hold the chosen names at this point because each
                            // was set by its own click; the street is passed as an empty string.
                            address_callBack.get_address(tx_name_1.getText().toString(),tx_name_2.getText().toString(),tx_name_3.getText().toString(),"");
                            dismiss();
                        }
                    }

                }catch (Exception e){

                }

            }
        });


    }

    /**
     * Last level: there are no deeper rows to hide, and picking a street is the final step.
     */
    private void init_street_listview(final List<App_Province_Bean.Street> streets) {
        listview_4.setVisibility(View.VISIBLE);
        lin_address_4.setVisibility(View.VISIBLE);
        img_4.setBackgroundResource(R.drawable.red_oval);
        tx_name_4.setTextColor(context.getResources().getColor(R.color.red3));
        tx_name_4.setText("请选择街道");
        tx_msg.setText("请选择街道");

        for (App_Province_Bean.Street pri_text : streets){
            pri_text.setName(pri_text.getName());
        }
        Collections.sort(streets);

        if (street_adapter == null){
            street_adapter = new Street_Adapter(context, streets);
            listview_4.setAdapter(street_adapter);
        }else{
            street_adapter.setData(streets);
            street_adapter.notifyDataSetChanged();
        }

        listview_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The street label is overwritten without comparison, since nothing below
                    // depends on it.
                    App_Province_Bean.Street street = streets.get(i);
                    tx_name_4.setText(street.getName());
                    tx_name_4.setTextColor(context.getResources().getColor(R.color.sj_txt));
                    img_4.setBackgroundResource(R.drawable.red_radio);
                    //选中状态
                    street_adapter.setText(street.getName());

                    //回调
                    if (address_callBack!=null){
                        // All four header texts are reported in province, city, district, street
                        // order; the dialog closes only inside this null check.
                        address_callBack.get_address(tx_name_1.getText().toString(),tx_name_2.getText().toString(),tx_name_3.getText().toString(),tx_name_4.getText().toString());
                        dismiss();
                    }

                }catch (Exception e){

                }

            }
        });
    }

    public void setAddress_CallBack(Address_CallBack address_callBack) {
        this.address_callBack = address_callBack;
    }

    /**
     * Receives the chosen names from the top level down; street is empty when the chosen town had
     * no streets.
     */
    public  interface Address_CallBack{
        void  get_address(String province,String city,String district,String street);
    }

    /**
     * Header taps only change which list is visible and never change a selection or call the
     * callback; the dismiss icon closes the dialog without reporting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_name_1:
                listview_1.setVisibility(View.VISIBLE);
                listview_2.setVisibility(View.GONE);
                listview_3.setVisibility(View.GONE);
                listview_4.setVisibility(View.GONE);

                break;
            case R.id.tx_name_2:
                listview_1.setVisibility(View.GONE);
                listview_2.setVisibility(View.VISIBLE);
                listview_3.setVisibility(View.GONE);
                listview_4.setVisibility(View.GONE);
                break;
            case R.id.tx_name_3:
                listview_1.setVisibility(View.GONE);
                listview_2.setVisibility(View.GONE);
                listview_3.setVisibility(View.VISIBLE);
                listview_4.setVisibility(View.GONE);
                break;
            case R.id.tx_name_4:
                listview_1.setVisibility(View.GONE);
                listview_2.setVisibility(View.GONE);
                listview_3.setVisibility(View.GONE);
                listview_4.setVisibility(View.VISIBLE);
                break;
            case R.id.dismiss:
                dismiss();
                break;
        }
    }
}
