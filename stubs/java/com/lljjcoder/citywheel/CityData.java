package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The small province / city / district table that the city picker offers (a few provinces only).
 * Each row: province, city, then that city's districts.
 */
public class CityData {

    private static final String[][] ROWS = {
            {"北京市", "北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"},
            {"上海市", "上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"},
            {"广东省", "广州市", "越秀区", "海珠区", "天河区", "白云区"},
            {"广东省", "深圳市", "罗湖区", "福田区", "南山区", "宝安区"},
            {"浙江省", "杭州市", "上城区", "西湖区", "滨江区", "萧山区"},
            {"浙江省", "宁波市", "海曙区", "江北区", "鄞州区"},
            {"江苏省", "南京市", "玄武区", "秦淮区", "鼓楼区"},
            {"江苏省", "苏州市", "姑苏区", "吴中区", "相城区"},
            {"四川省", "成都市", "锦江区", "青羊区", "武侯区"},
    };

    /** 港澳台 */
    private static final String[][] GAT_ROWS = {
            {"香港特别行政区", "香港", "中西区", "湾仔区", "油尖旺区"},
            {"澳门特别行政区", "澳门", "花地玛堂区", "大堂区"},
            {"台湾省", "台北市", "中正区", "大安区", "信义区"},
    };

    public static List<ProvinceBean> provinces(boolean showGAT) {
        List<String[]> rows = new ArrayList<>(Arrays.asList(ROWS));
        if (showGAT) {
            rows.addAll(Arrays.asList(GAT_ROWS));
        }
        List<ProvinceBean> provinces = new ArrayList<>();
        for (String[] row : rows) {
            ProvinceBean province = provinces.isEmpty() ? null : provinces.get(provinces.size() - 1);
            if (province == null || !province.getName().equals(row[0])) {
                province = new ProvinceBean(row[0], new ArrayList<CityBean>());
                provinces.add(province);
            }
            List<DistrictBean> districts = new ArrayList<>();
            for (int i = 2; i < row.length; i++) {
                districts.add(new DistrictBean(row[i]));
            }
            province.getCityList().add(new CityBean(row[1], districts));
        }
        return provinces;
    }
}
