/*
 * Lets the user pick a place on a Tencent map and returns it to the calling activity. On start it
 * requests the device position, stores its region in the shared UserConfig and drops a draggable
 * marker there, then searches suggestions for the city plus district. Typing in the edit box runs
 * a keyword suggestion search. Dragging the marker reverse-geocodes the drop point and then
 * searches the address found. All search answers arrive in onSuccess, which fills dataList behind
 * the ListView. Tapping a row marks that place and records its coordinates and region, and the
 * save button returns them as the result.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.MyListAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class Tengxun_MapActivity extends BaseActivity implements View.OnClickListener,
        TencentLocationListener, HttpResponseListener {

    private MapView mapview;
    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private ImageView img_back;
    private TextView tx_save_locat, tx_center;
    /**
     * Last known position, taken from the location fix or from the end of a marker drag; center()
     * moves the map here.
     */
    private double la, lo;
    private Tengxun_MapActivity instance;
    /**
     * Lets only the first location fix add the current-position marker and start the nearby
     * search.
     */
    private boolean isFirst = true;
    private Marker marker;
    private ListView listView;
    private EditText edit;
    private MyListAdapter adapter;
    /**
     * Suggestions behind the ListView. It is cleared before each new search, appended to by
     * onSuccess and indexed by row position on a tap.
     */
    private List<SuggestionResultObject.SuggestionData> dataList = new ArrayList<>();
    /**
     * Keyword of the most recent suggestion search; getPOI drops answers for any other keyword.
     */
    private String search_code = "";
    private RelativeLayout rel_edit;
    private UserConfig userConfig;
    /**
     * Coordinates of the tapped suggestion. Both stay 0 until a row is tapped, and the save button
     * refuses to return while either is not positive.
     */
    private float la_num, ln_num;
    private ImageView img_daohang;
    /**
     * Region and address fields of the tapped suggestion, returned as extras on save.
     */
    private String sheng, shi, xian, addr, add_title;


    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return R.layout.tengxun_map;
    }

    @Override
    protected void initView() {

        edit = (EditText) findViewById(R.id.edit);
        rel_edit = (RelativeLayout) findViewById(R.id.rel_edit);
        mapview = (MapView) findViewById(R.id.mapview);
        listView = (ListView) findViewById(R.id.listView);
        rel_edit.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        adapter = new MyListAdapter(instance);
        listView.setAdapter(adapter);
        //listView点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Uses the row position as an index into dataList, so this assumes the adapter
                // lists rows in the same order as dataList.
                SuggestionResultObject.SuggestionData data = dataList.get(position);
                Location location = data.location;
                showPOI(location, data.title);
                // Only a row tap sets la_num and ln_num, so the save button stays blocked until a
                // suggestion is chosen; a marker drag alone does not enable it.
                la_num = location.lat;
                ln_num = location.lng;
                sheng = data.province;
                shi = data.city;
                xian = data.district;
                addr = data.address;
                add_title = data.title;
            }
        });

        //给EditText加入TextChangedListener
        edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Non-empty text empties the list at once and starts a search for it. Clearing the
                // box does nothing, so the old results stay.
                if (!TextUtils.isEmpty(s) && !search_code.equals(s)) {

                    search_code = s.toString();
                    if (dataList != null) {
                        dataList.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    getPOI(search_code);
                }

            }
        });

        // Map setup and the location request run only after the views above are found, since
        // loadData uses mapview.
        loadData();
    }

    public void loadData() {
        tencentMap = mapview.getMap();
        tencentMap.setSatelliteEnabled(false);//不显示卫星地图
        tencentMap.setTrafficEnabled(false);//不显示交通图
        tencentMap.setZoom(11);//缩放比例

        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return false;
            }
        });
        tencentMap.setOnInfoWindowClickListener(new TencentMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                marker.hideInfoWindow();//点击infowindow后隐藏infowindow
            }
        });
        tencentMap.setOnMarkerDraggedListener(new TencentMap.OnMarkerDraggedListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only the current-position marker is draggable, so this runs after the user moves
                // it. The drop point is reverse-geocoded, and onSuccess later searches the address
                // it yields.
                if (marker != null) {
                    LatLng latLng = marker.getPosition();
                    if (latLng != null) {
                        geo2address(latLng);
                    }
                }
            }
        });

        // Updates every 10 s are requested, but onLocationChanged removes them after its first
        // callback, so in practice one fix is taken.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        request.setAllowCache(true); // 是否开启缓存
        request.setInterval(10 * 1000); // 设置位置更新的时间间隔
        request.setAllowDirection(true);// 是否需要方向信息
        request.setQQ("");
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestLocationUpdates(request, this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tx_center = (TextView) findViewById(R.id.tx_center);
        tx_center.setOnClickListener(this);

        tx_save_locat = (TextView) findViewById(R.id.tx_save_locat);
        tx_save_locat.setOnClickListener(this);
        tx_save_locat.setVisibility(View.VISIBLE);

    }

    private void geo2address(LatLng latLng) {
        // Stores the drop point so that center() returns to it rather than to the location fix.
        la = latLng.getLatitude();
        lo = latLng.getLongitude();
        // The search API takes float coordinates, so the double position is narrowed here.
        Location location = new Location((float) latLng.getLatitude(), (float) latLng.getLongitude());
        Geo2AddressParam param = new Geo2AddressParam().
                location(location).
                get_poi(true);
        TencentSearch search = new TencentSearch(instance);
        // Passes this activity as the listener, so the answer lands in onSuccess as a
        // Geo2AddressResultObject.
        search.geo2address(param, this);
    }

    private void showPOI(Location location, String title) {
        // Only the previous info window is hidden. Earlier markers stay on the map, and each tap
        // adds another.
        if (marker != null) {
            marker.hideInfoWindow();
        }
        LatLng ShowLatLng = new LatLng(location.lat, location.lng);
        marker = tencentMap.addMarker(new MarkerOptions()
                .position(ShowLatLng)
                .title(title)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker())
                .draggable(false));
        marker.showInfoWindow();
        tencentMap.setCenter(ShowLatLng);
    }

    /**
     * Results go to onSuccess, which is shared with the reverse-geocode request. Answers may come
     * in any order, so one is passed on only while its keyword is still the last one sent.
     */
    private void getPOI(final String keyword) {
        // Set here as well as in the text watcher, so programmatic searches (city plus district,
        // reverse-geocoded address) also become the latest keyword.
        search_code = keyword;
        SuggestionParam suggestionParam = new SuggestionParam().keyword(keyword);
        TencentSearch search = new TencentSearch(instance);
        search.suggestion(suggestionParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (keyword.equals(search_code)) {
                    Tengxun_MapActivity.this.onSuccess(i, baseObject);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failures are passed on whatever the keyword; the activity's onFailure ignores
                // them.
                Tengxun_MapActivity.this.onFailure(i, s, throwable);
            }
        });
    }


    /**
     * Adds a fixed, non-draggable marker at the given point and centres the map there. Unlike
     * showPOI, it keeps no reference to the marker.
     */
    private void showSjLocat(float sjlat, float sjlnt) {
        LatLng latLng = new LatLng(sjlat, sjlnt);
        Marker marker = tencentMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("商家位置")
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker())
                .draggable(false));
        marker.showInfoWindow();
        tencentMap.setCenter(latLng);
    }

    private void center() {
        // la and lo start at 0, so before any fix or drag the button does nothing. The check
        // returns only when both are zero or negative.
        if (this.la <= 0 && this.lo <= 0) return;
        LatLng latLng = new LatLng(this.la, this.lo);
        if (tencentMap != null) {
            tencentMap.setCenter(latLng);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Updates are removed after this first callback on success or failure. On failure, the
        // text passed in is shown as a toast.
        if (i == TencentLocation.ERROR_OK) {

            // The region goes into the shared UserConfig, from which showView builds the first
            // search keyword.
            userConfig.sheng = tencentLocation.getProvince();
            userConfig.shi = tencentLocation.getCity();
            userConfig.xian = tencentLocation.getDistrict();
            userConfig.zhen = tencentLocation.getTown();
            tencentLocation.getVillage();

            la = tencentLocation.getLatitude();
            lo = tencentLocation.getLongitude();
            showView(la, lo);
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }

        } else {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            Toast.makeText(instance, s, Toast.LENGTH_SHORT).show();
        }
    }

    private void showView(double la, double lo) {
        if (isFirst) {
            LatLng latLng = new LatLng(la, lo);
            Marker marker = tencentMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("当前位置")
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .defaultMarker())
                    .draggable(true));
            marker.showInfoWindow();
            tencentMap.setCenter(latLng);
            isFirst = false;
            // 搜索当前所在市区附近的位置
            getPOI(userConfig.shi + userConfig.xian);

        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }


    @Override
    protected void onDestroy() {
        // Each lifecycle call is passed to the MapView before the superclass handler runs.
        if (mapview != null) {
            mapview.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mapview != null) {
            mapview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapview != null) {
            mapview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (mapview != null) {
            mapview.onStop();
        }
        super.onStop();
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
            case R.id.tx_center:
                center();
                break;
            case R.id.tx_save_locat:
                // Both coordinates must be positive, which holds only after a row tap. Otherwise a
                // hint toast is shown and the activity stays open.
                if (la_num <= 0 || ln_num <= 0) {
                    toast(getString(R.string.sj_locat_sel));
                    return;
                }
                Intent intent = new Intent();
                // The coordinates go out as float extras "lat" and "lnt", along with the region
                // and address strings.
                intent.putExtra("lat", la_num);
                intent.putExtra("lnt", ln_num);
                intent.putExtra("sheng", sheng);
                intent.putExtra("shi", shi);
                intent.putExtra("xian", xian);
                intent.putExtra("addr", addr);
                intent.putExtra("add_title", add_title);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int i, BaseObject baseObject) {
        try {
            // Suggestion answers cast cleanly. A reverse-geocode answer throws ClassCastException
            // here and is handled in the catch branch.
            SuggestionResultObject oj = (SuggestionResultObject) baseObject;
            if (oj.data != null) {
                // Rows are appended, not replaced; the callers empty the list before each search.
                for (SuggestionResultObject.SuggestionData data : oj.data) {
                    dataList.add(data);
                }
            }
            if (dataList.size() > 0) {
                // The whole dataList is handed to the adapter on each non-empty answer.
                adapter.addList(dataList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {//针对移动地图上下解析获取地址成功进行获取搜索
            Geo2AddressResultObject ge = (Geo2AddressResultObject) baseObject;
            if (ge.result != null) {
                Geo2AddressResultObject.ReverseAddressResult result = ge.result;
                String address = result.address;
                // A non-empty address for the dropped marker clears the list and becomes the next
                // suggestion keyword, so the list then shows places matching that address.
                if (!TextUtils.isEmpty(address)) {
                    if (dataList != null) {
                        dataList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    getPOI(address);
                }
            }
        }
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {

    }

    private void close_view(final String locat) {
        // After 600 ms, returns the given text as extra "locat" with RESULT_OK and finishes.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("locat", locat);
                setResult(RESULT_OK, intent);
                instance.finish();
            }
        }, 600);
    }
}
