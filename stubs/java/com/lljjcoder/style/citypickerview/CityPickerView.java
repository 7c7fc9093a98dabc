package com.lljjcoder.style.citypickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.view.LinkedWheels;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker over the table in CityData: three linked wheels laid over the
 * activity. Confirm reports the chosen beans to the OnCityItemClickListener (which may be set after
 * showCityPicker), cancel reports onCancel.
 */
public class CityPickerView {

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /**
     * In this stub, init only stores the context; the library's init also loads the region data
     * ahead of time, while here CityData builds the table again on each showCityPicker call.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final List<ProvinceBean> provinces = CityData.provinces(config.showGAT);
        List<List<CityBean>> cities = new ArrayList<>();
        List<List<List<DistrictBean>>> districts = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            cities.add(province.getCityList());
            List<List<DistrictBean>> forProvince = new ArrayList<>();
            for (CityBean city : province.getCityList()) {
                forProvince.add(city.getDistrictList());
            }
            districts.add(forProvince);
        }

        LinkedWheels wheels = new LinkedWheels();
        wheels.titleText = config.title;
        wheels.titleSize = config.titleTextSize;
        wheels.titleColor = config.titleTextColor;
        wheels.titleBgColor = config.titleBackgroundColor;
        wheels.confirmText = config.confirmText;
        wheels.confirmColor = config.confirmTextColor;
        wheels.cancelText = config.cancelText;
        wheels.cancelColor = config.cancelTextColor;
        wheels.subCalSize = config.confirmTextSize;
        wheels.visibleItems = config.visibleItemsCount;
        wheels.dividerColor = config.lineColor;
        wheels.dividerHeight = config.lineHeight;
        wheels.backgroundColor = config.showBackground ? 0x60000000 : Color.TRANSPARENT;
        wheels.setData(provinces, cities, districts);
        wheels.show(context, new LinkedWheels.Callback() {
            @Override
            public void onConfirm(int option1, int option2, int option3, View v) {
                if (listener == null) {
                    return;
                }
                ProvinceBean province = provinces.get(option1);
                CityBean city = province.getCityList().get(option2);
                listener.onSelected(province, city, city.getDistrictList().get(option3));
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
