/*
 * Shows a store's position and the user's own position on a Tencent raster map, and hands
 * navigation off to an external map app or a web page. initView reads the destination coordinates,
 * address text and marker title from the launching intent, draws the destination marker when both
 * coordinates are positive, and starts Tencent location updates. The first successful callback in
 * onLocationChanged records the region names in the shared UserConfig, stores la and lo, adds a
 * current-position marker and stops updates. The navigation launchers read sjlat/sjlnt as the
 * destination and la/lo as the start, and la/lo stay 0 until a fix arrives.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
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
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Map_dialog;
import com.zennoria.yzjapplication.tools.LocatUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for its views, the location listener and the
 * search-response listener, so those callbacks all land on this activity.
 */
public class Tengxun_SJMapActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener,HttpResponseListener {

    private Tengxun_SJMapActivity instance;
    private String login_name;
    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private MapView mapview;
    private ImageView img_back;
    private TextView tx_center, tx_locat;
    private RelativeLayout rel_daohang;
    /**
     * Destination latitude (sjlat) and longitude (sjlnt), taken from the intent extras "lat" and
     * "lnt"; they stay 0 when the extras are absent.
     */
    private float sjlnt, sjlat;
    /**
     * Title of the destination marker; a non-empty "title" extra replaces the default text.
     */
    private String trader_sjid,station_str = "商家位置";
    private Marker marker;
    private String locatMsg;
    /**
     * Latitude and longitude of the user's own fix, 0 until onLocationChanged succeeds; center()
     * and the launchers that take a start point read them.
     */
    private double la;
    private double lo;
    /**
     * Guards showView so the current-position marker and the POI query happen only once per
     * activity.
     */
    private boolean isFirst = true;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are first assigned here, before the layout id is returned; the
        // dialog, the toasts and the location callback read them later.
        instance = this;
        userConfig = UserConfig.instance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        return R.layout.tengxun_locatmap;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which the positivity check at the end of initView treats
            // as no destination.
            sjlnt = intent.getFloatExtra("lnt", 0);
            sjlat = intent.getFloatExtra("lat", 0);
            locatMsg = intent.getStringExtra("locat");
            String title = intent.getStringExtra("title");
            if(!TextUtils.isEmpty(title)){
                station_str = title;
            }

        }

        mapview = (MapView) findViewById(R.id.mapview);
        tencentMap = mapview.getMap();
        tencentMap.setSatelliteEnabled(false);
        //路况
        tencentMap.setTrafficEnabled(false);
        //地图缩放
        tencentMap.setZoom(11);
        // Tapping a marker opens its info window, and tapping that info window (listener set
        // below) hides it again.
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
                marker.hideInfoWindow();
            }
        });

        // Requests level 3 with cached results allowed and a 10 s interval, but onLocationChanged
        // removes the listener at its first callback, so only one result is acted on.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        request.setAllowCache(true);
        request.setInterval(10 * 1000);
        request.setAllowDirection(true);
        request.setQQ("");
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestLocationUpdates(request, this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_center = (TextView) findViewById(R.id.tx_center);
        tx_center.setOnClickListener(this);
        rel_daohang = (RelativeLayout) findViewById(R.id.rel_daohang);
        rel_daohang.setOnClickListener(this);
        tx_locat = (TextView) findViewById(R.id.tx_locat);

        // Shows the address text passed as the "locat" extra, or nothing when that extra is
        // absent.
        tx_locat.setText(locatMsg);

        // Both coordinates must be positive. For example, lat 31.2 and lnt 121.5 draw the marker,
        // while a missing extra (0) or any negative coordinate leaves the map without a
        // destination marker.
        if (sjlnt > 0 && sjlat > 0) {
            showSjLocat(sjlat, sjlnt);
        }
    }

    /**
     * Sends a keyword suggestion query through TencentSearch; the reply is delivered to this
     * activity's onSuccess or onFailure.
     */
    private void getPOI(String poi){
        SuggestionParam param = new SuggestionParam().keyword(poi);
        TencentSearch search = new TencentSearch(instance);
        search.suggestion(param, this);
    }

    /**
     * Adds the destination marker with station_str as its title, opens its info window and centers
     * the map on that point.
     */
    private void showSjLocat(float sj_lat, float sj_lng) {
        LatLng sjlatLng = new LatLng(sj_lat, sj_lng);
        Marker marker = tencentMap.addMarker(new MarkerOptions()
                .position(sjlatLng)
                .title(station_str)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(false));
        marker.showInfoWindow();
        tencentMap.setCenter(sjlatLng);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches clicks by view id: back finishes, tx_center recenters on the user, and
     * rel_daohang opens the app chooser. The map-app ids call the same launchers as the dialog,
     * plus Google Maps.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tx_center:
                center();
                break;

            case R.id.rel_daohang:
                showMyDialog();
                break;
            case R.id.tengxun_map:
                openTencentMap(sjlat,sjlnt);
                break;
            case R.id.gaode_map:
                startNaviGao(sjlat,sjlnt);
                break;
            case R.id.baidu_map:
                startBaiDu(la,lo,sjlat,sjlnt);
                break;
            case R.id.ling_map:
                openBrowserToGuide(la,lo,sjlat,sjlnt);
                break;
            case R.id.google_map:
                startNaviGoogle(sjlat,sjlnt);
                break;

        }
    }

    /**
     * 调用网页导航
     * @param lat   起点纬度
     * @param lng   起点经度
     * @param lat2 终点纬度
     * @param lng2 终点经度
     */
    private void openBrowserToGuide(double lat,double lng,float lat2,float lng2) {
        try {

            // Builds a Tencent web route-plan URL for driving. For example, with no fix (la = lo =
            // 0) and destination 31.2, 121.5, the URL has no fromcoord and ends with
            // tocoord=31.2,121.5&policy=0&referer=myapp.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("http://apis.map.qq.com/uri/v1/routeplan?");
            stringBuffer.append("type=drive&");
            stringBuffer.append("from=&");
            // The start coordinate is added only when lat or lng is non-zero, so the 0,0 left by a
            // missing fix is never sent as a start.
            if (lat != 0 || lng != 0) {
                stringBuffer.append("fromcoord=" + lat + "," + lng + "&");
            }
            stringBuffer.append("to= &");
            stringBuffer.append("tocoord=" + lat2 + "," + lng2 + "&");
            stringBuffer.append("policy=0&");
            stringBuffer.append("referer=myapp");
            // Opened with ACTION_VIEW, so whichever app handles the http link shows the route; any
            // exception from building or starting the intent is caught here.
            Uri uri = Uri.parse(stringBuffer.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }catch (Exception e){

        }
    }


    /**
     * Shows Map_dialog with four choices: Tencent, the com.autonavi launcher, Baidu and the web
     * route. Each one calls its launcher with the stored destination, passing la/lo where the
     * launcher takes them, and then dismisses the dialog.
     */
    protected void showMyDialog() {
        final Map_dialog dialog = new Map_dialog(instance);

        dialog.setOnListener_tx(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTencentMap(sjlat, sjlnt);
                dialog.dismiss();
            }
        });

        dialog.setOnListener_gd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNaviGao(sjlat, sjlnt);
                dialog.dismiss();
            }
        });

        dialog.setOnListener_bd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBaiDu(la, lo, sjlat, sjlnt);
                dialog.dismiss();
            }
        });
        dialog.setOnListener_lx(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowserToGuide(la, lo, sjlat, sjlnt);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * 打开腾讯地图app 进行导航
     *
     * @param varLat 要到达的纬度
     * @param varLng 要到达的经度
     */
    public void openTencentMap(float varLat, float varLng) {
        // Launches only when the com.tencent.map package is installed; otherwise a short toast
        // says the app is missing or too old.
        if (isAvilible(instance, "com.tencent.map")) {
            try {
                // The destination goes out as Tencent coordinates unchanged, whereas startBaiDu
                // converts them first.
                String url = "qqmap://map/routeplan?type=drive&to=&tocoord="+varLat+","+varLng+"&policy=2&referer=myapp";

                Intent intent = new Intent(
                        Intent.ACTION_VIEW,Uri.parse(url));

                startActivity(intent);

            } catch (Exception e) {

            }
        } else {
            Toast.makeText(instance, "您尚未安装腾讯地图或地图版本过低", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 百度地图启动导航（终点坐标先由腾讯坐标转换为百度坐标）
     *
     * @param la  当前纬度
     * @param lo  当前经度
     * @param lat 终点纬度
     * @param lng 终点经度
     */
    public void startBaiDu(double la, double lo, float lat, float lng) {
        try {
            // The raw coordinates are the fallback, used when the conversion result is empty or
            // has no comma.
            String lt = lat + "";
            String ln = lng + "";

            // The result of map_tx2bd is read as "lat,lng": "31.206,121.512" gives lt "31.206" and
            // ln "121.512", and any parts after a second comma are ignored.
            String bd = LocatUtil.map_tx2bd(lat,lng);
            if (!TextUtils.isEmpty(bd) && bd.contains(",")) {
                String[] split = bd.split(",");
                if(split.length>1){
                    lt = split[0];
                    ln = split[1];
                }
            }

            Intent intent = new Intent();
            StringBuffer sb_bd = new StringBuffer();
            sb_bd.append("baidumap://map/direction?");
            // The destination name is left empty and only latlng is sent; mode=driving asks for a
            // driving route.
            sb_bd.append("destination=name:|latlng:" + lt + "," + ln + "&");
            sb_bd.append("mode=driving&");
            sb_bd.append("sy=3&");
            sb_bd.append("index=0&");
            sb_bd.append("target=1");


            Uri content_url = Uri.parse(sb_bd.toString());
            intent.setData(content_url);
            startActivity(intent);

        }catch (Exception e){

        }

    }

    /**
     * 开启高德地图
     * @param sjlat 终点纬度
     * @param sjlnt 终点经度
     */
    public void startNaviGao(float sjlat, float sjlnt) {
        // Requires the com.autonavi.minimap package; otherwise a toast is shown.
        if (isAvilible(instance, "com.autonavi.minimap")) {
            try {
                // Intent.getIntent parses the URI string into an Intent and can throw
                // URISyntaxException, which the catch below handles. sourceApplication and poiname
                // are sent empty.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "" +
                        "&poiname=" + "" +
                        "&lat=" + sjlat +
                        "&lon=" + sjlnt +
                        "&dev=" + 0);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(instance, "您尚未安装高德地图或地图版本过低", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开启谷歌地图
     * @param sjlat 终点纬度
     * @param sjlnt 终点经度
     */
    public void startNaviGoogle(float sjlat, float sjlnt) {

        try {
            // setPackage restricts the intent to Google Maps, and google.navigation:q=lat,lng asks
            // it to navigate to the destination; both the check and the launch sit inside the try.
            if (isAvilible(instance, "com.google.android.apps.maps")) {
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + sjlat + "," + sjlnt);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            } else {
                Toast.makeText(instance, "您尚未安装谷歌地图或地图版本过低", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }
    }


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名字逐一取出，压入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Recenters on the user's fix. It returns early only when both la and lo are <= 0, as with 0,0
     * before any fix, so a fix with just one negative coordinate still recenters.
     */
    private void center() {
        if (la <= 0 && lo <= 0) {
            return;
        }
        LatLng latLng = new LatLng(la, lo);
        if (tencentMap != null) {
            tencentMap.setCenter(latLng);
        }
    }


    /**
     * On success, writes province, city, district and town into the shared UserConfig singleton,
     * stores the fix and draws it; on error, toasts the SDK's reason. Either way the listener is
     * removed, so later updates are not handled.
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {

            userConfig.sheng = location.getProvince();
            userConfig.shi = location.getCity();
            userConfig.xian = location.getDistrict();

            userConfig.zhen = location.getTown();
            location.getVillage();

            la = location.getLatitude();
            lo = location.getLongitude();


            showView(la,lo);

            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }

        } else {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }

            Toast.makeText(instance, reason, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs its body only on the first call. It adds a "current position" marker and centers the
     * map there, moving the view away from the destination centered in initView, then queries
     * suggestions for the city name followed directly by the district name.
     */
    private void showView(double la, double lo) {
        if(isFirst){
            LatLng latLng = new LatLng(la, lo);
            Marker marker = tencentMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("当前位置")
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker())
                    .draggable(false));

            marker.showInfoWindow();
            tencentMap.setCenter(latLng);
            isFirst = false;

            getPOI(userConfig.shi+userConfig.xian);

        }else {
            return;
        }

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Each lifecycle hook below forwards to the MapView before calling super, so the map follows
     * the activity's state.
     */
    @Override
    protected void onDestroy() {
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
    public void onSuccess(int i, BaseObject baseObject) {

    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {

    }
}
