/*
 * Binds gas station beans to gas_item rows in a RecyclerView and decides what a tap does from each
 * station's gasfrom string. For "ejiayou" and "xd", get_oil_h5 posts the station and user location
 * to the "oil"/"h5" endpoint. It then acts on the response code: it opens NewWebActivity with the
 * returned URL, opens My_Equity_Activity, or shows OilStatus_Add_Dialog. "ghuijiayou" rows are
 * handed to the registered Oil_Frag_Name_CallBack, and any other non-empty source opens
 * Gas_Station_DetailActivity with the bean. The list must be supplied through setGridDataList, and
 * the callback set before taps arrive.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.bean.Gas_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.OilStatus_Add_Dialog;
import com.zennoria.yzjapplication.gas_station.Gas_Station_DetailActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Oil_Frag_Name_RecycleAdapter extends RecyclerView.Adapter<Oil_Frag_Name_RecycleAdapter.Re_ViewHolder> {
    private static final String TAG = GridAdapter.class.getSimpleName();
    /**
     * Initialized empty so clean and getItemCount are usable before the first setGridDataList
     * call.
     */
    private List<Gas_Bean.DataBean> mList = new ArrayList<Gas_Bean.DataBean>();
    private Context mContext;


    public Oil_Frag_Name_RecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Stores the caller's list reference directly and redraws everything; passing null results in
     * an empty list view.
     */
    public void setGridDataList(List<Gas_Bean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the very list handed to setGridDataList, since the adapter holds that same instance.
     */
    public void clean() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.gas_item, parent, false);
        return new Re_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final Gas_Bean.DataBean data = mList.get(position);
        if (data != null) {
            Image_load.loadImg_err(mContext, data.getGassmalllogo(), holder.cir_img);
            holder.tx_station_name.setText(data.getGasname());
            holder.oil_price.setText(data.getOilvipprice());
            String gasfrom = data.getGasfrom();
            // For "ghuijiayou" the price row is replaced by the bwinfo message. A null, empty or
            // different source gets the struck-through official price and the optional reduction.
            if(!TextUtils.isEmpty(gasfrom) && gasfrom.equals("ghuijiayou")){
                holder.lin_oid_price.setVisibility(View.GONE);
                holder.lin_oil_msg.setVisibility(View.VISIBLE);
                holder.tx_oil_msg.setText(data.getBwinfo());
            }else{
                holder.lin_oid_price.setVisibility(View.VISIBLE);
                holder.lin_oil_msg.setVisibility(View.GONE);
                holder.old_price.setText(mContext.getString(R.string.old_price_3) + data.getOilofficialprice());
                // setFlags overwrites the paint's existing flags, leaving only strike-through and
                // anti-aliasing.
                holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                String reduce = data.getReduce();
                // Hiding price_down on an empty reduction keeps a reused row from showing a stale
                // value.
                if (!TextUtils.isEmpty(reduce)) {
                    holder.price_down.setVisibility(View.VISIBLE);
                    holder.price_down.setText(reduce);
                } else {
                    holder.price_down.setVisibility(View.GONE);
                }
            }

            holder.tx_locat.setText(data.getGasaddress());
            holder.tx_locat_num.setText(data.getDistance());

            String invoice = data.getGasinvoice();
            // lin_invoice is shown for "0", hidden for other non-empty values, and left unchanged
            // when the value is null or empty.
            if (TextUtils.isEmpty(invoice) == false) {
                if (invoice.equals("0")) {
                    holder.lin_invoice.setVisibility(View.VISIBLE);
                } else {
                    holder.lin_invoice.setVisibility(View.GONE);
                }
            }


            // Each bind installs a fresh listener bound to this row's bean, replacing the one set
            // for the previous bean.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String gasfrom = data.getGasfrom();
                    // Rows without a gasfrom value ignore taps entirely.
                    if (TextUtils.isEmpty(gasfrom) == false) {
                        if (gasfrom.equals("ejiayou")) {
                            get_oil_h5(mContext, data.getGasname(), data.getOilname(), data.getGasaddress(), data.getGasid(), gasfrom, data.getGaslat(), data.getGaslng());
                        } else if(gasfrom.equals("ghuijiayou")){
                            //跳转到贵惠加油列表详情界面，
                            if(callBack != null){
                                // If setOil_Frag_Name_CallBack was never called, this tap is
                                // silently dropped.
                                callBack.oil_detail_go(data);
                            }

                        }else if (gasfrom.equals("xd")){
                            get_oil_h5(mContext, data.getGasname(), data.getOilname(), data.getGasaddress(), data.getGasid(), gasfrom, data.getGaslat(), data.getGaslng());
                        }else {
                            //跳转到加油站详情界面
                            mContext.startActivity(new Intent(mContext, Gas_Station_DetailActivity.class).putExtra("gas_id", data));
                        }
                    }
                }
            });

        }

    }


    /**
     * Caches every child view of gas_item at creation, so later binds do no view lookups.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView cir_img;
        public TextView tx_station_name ,oil_price, price_down, old_price, tx_locat, tx_locat_num,tx_oil_msg;
        public LinearLayout lin_invoice, lin_root,lin_oid_price ,lin_oil_msg;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            cir_img = (CircleImageView) itemView.findViewById(R.id.cir_img);
            tx_station_name = (TextView) itemView.findViewById(R.id.tx_station_name);

            oil_price = (TextView) itemView.findViewById(R.id.oil_price);
            price_down = (TextView) itemView.findViewById(R.id.price_down);

            old_price = (TextView) itemView.findViewById(R.id.old_price);
            tx_locat = (TextView) itemView.findViewById(R.id.tx_locat);
            tx_locat_num = (TextView) itemView.findViewById(R.id.tx_locat_num);
            lin_invoice = (LinearLayout) itemView.findViewById(R.id.lin_invoice);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);

            lin_oid_price = (LinearLayout) itemView.findViewById(R.id.lin_oid_price);
            lin_oil_msg = (LinearLayout) itemView.findViewById(R.id.lin_oil_msg);
            tx_oil_msg = (TextView) itemView.findViewById(R.id.tx_oil_msg);


        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }



    /**
     * 监听器
     */

    public Oil_Frag_Name_RecycleAdapter.Oil_Frag_Name_CallBack callBack;

    /**
     * Holds a single listener; a later call overwrites the earlier one.
     */
    public void setOil_Frag_Name_CallBack(Oil_Frag_Name_RecycleAdapter.Oil_Frag_Name_CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called with the tapped row's bean when its gasfrom is "ghuijiayou".
     */
    public interface Oil_Frag_Name_CallBack {
        void oil_detail_go(Gas_Bean.DataBean data);
    }


    //获取充值H5页面
    private void get_oil_h5(final Context mContext, final String gasname, final String oilName, final String oil_address, String gasid, final String from, final String gaslat, final String gaslng) {
        // Opened before the request and dismissed on both error and response paths.
        TUtils.showPrograssDialog(mContext);
        final UserConfig mConfig = UserConfig.instance();
        HashMap<String, String> map = new HashMap<>();
        // For example, tapping an "xd" row with oil name "92" and no gas id sends gunNo=1,
        // gasMod=1, mtype=xd and oilNo=92, plus coordinates, but no gasId.
        map.put("gunNo", "1");
        map.put("gasMod", "1");
        if(TextUtils.isEmpty(from) == false){
            map.put("mtype", from);//加油平台
        }

        if(TextUtils.isEmpty(oilName) == false){
            map.put("oilNo",  oilName);
        }
        if(TextUtils.isEmpty(gaslat) == false){
            map.put("gaslat",  gaslat);
        }
        if(TextUtils.isEmpty(gaslng) == false){
            map.put("gaslng",  gaslng);
        }

        // User coordinates from UserConfig are always included; the lnt field is sent as "lng".
        map.put("lat", String.valueOf(mConfig.lat));
        map.put("lng", String.valueOf(mConfig.lnt));
        if(TextUtils.isEmpty(gasid) == false){
            map.put("gasId", gasid);
        }

        Http_Request.post_Data("oil", "h5", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                TUtils.dismissProgressDialog();

            }

            @Override
            public void onResponse(String response) {
                try {
                    // Dismissing first means a parse failure below cannot leave the progress
                    // dialog open.
                    TUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 with a non-empty "data" string opens the web page, passing the
                    // source, station coordinates and address as extras.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (TextUtils.isEmpty(url) == false) {
                                //跳转到充值H5页面
                                if(TextUtils.isEmpty(from) == false && from.equals("xd")){
                                    mContext.startActivity(new Intent(mContext, NewWebActivity.class).putExtra("url", url).putExtra("gas_mtype", from).putExtra("lat",gaslat).putExtra("lnt",gaslng).putExtra("locat",oil_address));
                                }else{
                                    mContext.startActivity(new Intent(mContext, NewWebActivity.class).putExtra("url", url).putExtra("gas_mtype", from).putExtra("lat",gaslat).putExtra("lnt",gaslng).putExtra("locat",oil_address));
                                }
                            }
                        }

                    } else if (jsonObject.getInt("code") == 265) {
                        // Code 265: the server message is shown, then My_Equity_Activity is
                        // opened.
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        //跳转到我的权益页面
                        mContext.startActivity(new Intent(mContext, My_Equity_Activity.class));
                    }else if (jsonObject.getInt("code") == 240) {
                        // Code 240: after the message, the add-station dialog opens with this
                        // station's details.
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        //显示提交站点弹窗
                        show_Oil_Dialog(mContext, gasname, oil_address, gaslat, gaslng);
                    }  else {
                        // Every other code just shows "msg"; a missing key throws and falls
                        // through to the catch.
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // Parsing failures are only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    public void show_Oil_Dialog(Context mContext, String gasname, String locat, String a, String b) {
        OilStatus_Add_Dialog dialog = new OilStatus_Add_Dialog(mContext, gasname, locat, a, b);
        // The dialog ignores touches outside it; the caller passes station latitude and longitude
        // as a and b.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
}
