/*
 * Binds a list of gas station records into RecyclerView rows and routes a tap on a row by the
 * record's gasfrom value. Rows whose gasfrom is "ghuijiayou" show an info message in place of
 * prices. Other rows show the member price, a struck-through official price and an optional reduce
 * label. Tapping an "ejiayou" or "xd" row posts the station and the user's location to the
 * "oil"/"h5" endpoint and opens the returned URL in NewWebActivity. Tapping a "ghuijiayou" row
 * hands the record to Oil_CallBack_Util, and any other non-empty value opens
 * Gas_Station_DetailActivity with the record.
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
import com.zennoria.yzjapplication.interface_callback.Oil_CallBack_Util;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GasStation_RecycleAdapter extends RecyclerView.Adapter<GasStation_RecycleAdapter.Re_ViewHolder> {
    private final static String TAG = GridAdapter.class.getSimpleName();
    /**
     * Starts as an empty list so clean() and getItemCount() work before any data arrives.
     */
    private List<Gas_Bean.DataBean> mList = new ArrayList<>();

    private Context mContext;

    public GasStation_RecycleAdapter(Context context) {
        mContext = context;
    }


    /**
     * The caller's list object is stored, not copied, so a later clean() empties that same list
     * for the caller too.
     */
    public void setGridDataList(List<Gas_Bean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Clears the current list in place and redraws every row.
     */
    public void clean() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gas_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final Gas_Bean.DataBean data = mList.get(position);
        // A null entry binds nothing, so that row keeps whatever views and click listener it was
        // last bound with.
        if (null != data) {


            Image_load.loadImg_err(mContext, data.getGassmalllogo(), holder.cir_img);

            holder.tx_station_name.setText(data.getGasname());

            holder.oil_price.setText(data.getOilvipprice());
            final String from = data.getGasfrom();
            // Both branches set both containers' visibility because holders are recycled, and a
            // row could otherwise keep the layout of the source it showed before.
            if (!TextUtils.isEmpty(from) && from.equals("ghuijiayou")) {
                holder.lin_oid_price.setVisibility(View.GONE);
                holder.lin_oil_msg.setVisibility(View.VISIBLE);
                holder.tx_oil_msg.setText(data.getBwinfo());
            } else {
                holder.lin_oid_price.setVisibility(View.VISIBLE);
                holder.lin_oil_msg.setVisibility(View.GONE);
                holder.old_price.setText(mContext.getString(R.string.old_price_3) + data.getOilofficialprice());
                // setFlags replaces all of the paint's flags with just strike-through and
                // anti-alias.
                holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
                final String reduce = data.getReduce();
                // An empty or null reduce value hides the label, so no blank badge shows.
                if (!TextUtils.isEmpty(reduce)) {
                    holder.price_down.setVisibility(View.VISIBLE);
                    holder.price_down.setText(reduce);
                } else {
                    holder.price_down.setVisibility(View.GONE);
                }

            }


            holder.tx_locat_num.setText(data.getDistance());
            holder.tx_locat.setText(data.getGasaddress());
            final String invoice = data.getGasinvoice();
            // Gasinvoice "0" shows the invoice block, and any other non-empty value hides it; an
            // empty or null value leaves the visibility set by the row's previous bind.
            if (!TextUtils.isEmpty(invoice)) {
                if (invoice.equals("0")) {
                    holder.lin_invoice.setVisibility(View.VISIBLE);
                } else {
                    holder.lin_invoice.setVisibility(View.GONE);

                }

            }

            // The listener captures this row's final data, and a new listener replaces the old one
            // on every bind, so a tap always acts on the record currently shown.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final String gasfrom = data.getGasfrom();
                    // An empty or null gasfrom makes the tap do nothing.
                    if (!TextUtils.isEmpty(gasfrom)) {
                        if (gasfrom.equals("ejiayou")) {


                            get_oil_h5(mContext, data.getGasname(), data.getOilname(), data.getGasaddress(), data.getGasid(), gasfrom, data.getGaslat(), data.getGaslng());

                        } else if (gasfrom.equals("ghuijiayou")) {
                            Oil_CallBack_Util.oil_detail_go(data);


                        } else if (gasfrom.equals("xd")) {


                            get_oil_h5(mContext, data.getGasname(), data.getOilname(), data.getGasaddress(), data.getGasid(), gasfrom, data.getGaslat(), data.getGaslng());
                        } else {
                            // The whole record travels in the "gas_id" extra, not just an id.
                            mContext.startActivity(new Intent(mContext, Gas_Station_DetailActivity.class).putExtra("gas_id", data));
                        }

                    }
                }
            });


        }

    }

    /**
     * Shows a progress dialog, posts station and user coordinates, then acts on the response code:
     * 200 opens the returned URL, 265 and 240 show the server message and open another screen, and
     * any other code only shows the message.
     */
    private void get_oil_h5(final Context context, final String gas_name, final String oilNo, final String align, final String gid, final String from, final String gas_lat, final String gas_lon) {
        TUtils.showPrograssDialog(context);

        final UserConfig userConfig = UserConfig.instance();

        HashMap<String, String> params = new HashMap<>();
        // gunNo and gasMod are always sent as "1"; the fields below are added only when non-empty,
        // so absent values are omitted rather than sent blank.
        params.put("gunNo", "1");//自己设置
        params.put("gasMod", "1");//自己设置
        //设置常用参数
        if (!TextUtils.isEmpty(from)) {
            params.put("mtype", from);
        }
        if (!TextUtils.isEmpty(oilNo)) {
            params.put("oilNo", oilNo);
        }

        if (!TextUtils.isEmpty(gas_lat)) {
            params.put("gaslat", gas_lat);
        }

        if (!TextUtils.isEmpty(gas_lon)) {
            params.put("gaslng", gas_lon);
        }


        // The user's own position from UserConfig is always sent, converted with String.valueOf,
        // alongside the station's optional gaslat/gaslng.
        params.put("lat", String.valueOf(userConfig.lat));
        params.put("lng", String.valueOf(userConfig.lnt));
        if (!TextUtils.isEmpty(gid)) {
            params.put("gasId", gid);
        }


        Http_Request.post_Data("oil", "h5", params, new Http_Request.Callback() {
            @Override
            public void onError(Call okHttpRequest, Exception e, int id) {
                TUtils.dismissProgressDialog();

            }

            @Override
            public void onResponse(String res) {
                try {
                    // Dismissing before parsing means the dialog closes even when the JSON below
                    // fails to parse.
                    TUtils.dismissProgressDialog();

                    JSONObject jsonObject = new JSONObject(res);
                    // getInt throws JSONException when "code" is missing or not numeric; that
                    // lands in the catch, which only prints the trace.
                    final int code = jsonObject.getInt("code");
                    // With code 200, a missing or empty "data" opens nothing; otherwise data is
                    // the URL, and the station's coordinates travel under "lat" and "lnt", with
                    // the address under "locat".
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            final String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                if (!TextUtils.isEmpty(from) && from.equals("xd")) {
                                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", data).putExtra("gas_mtype", from).putExtra("lat", gas_lat).putExtra("lnt", gas_lon).putExtra("locat", align));
                                } else {
                                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", data).putExtra("gas_mtype", from).putExtra("lat", gas_lat).putExtra("lnt", gas_lon).putExtra("locat", align));
                                }
                            }
                        }
                    } else if (code == 265) {

                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context, My_Equity_Activity.class));
                    } else if (code == 240) {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        show_Oil_Dialog(context, gas_name, align, gas_lat, gas_lon);


                    } else {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The dialog cannot be dismissed by touching outside it.
     */
    public void show_Oil_Dialog(Context context, String gas_name, String algin, String gas_lat, String gas_lon) {
        OilStatus_Add_Dialog dialog = new OilStatus_Add_Dialog(context, gas_name, algin, gas_lat, gas_lon);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up every child view once per inflated row, so onBindViewHolder can reuse the
     * references across recycles.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {


        public CircleImageView cir_img;
        public TextView tx_station_name;
        public TextView oil_price;
        public TextView price_down, old_price, tx_locat, tx_locat_num;
        public LinearLayout lin_invoice, lin_root, lin_oid_price, lin_oil_msg;
        public TextView tx_oil_msg;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            cir_img = itemView.findViewById(R.id.cir_img);
            tx_station_name = itemView.findViewById(R.id.tx_station_name);
            oil_price = itemView.findViewById(R.id.oil_price);
            price_down = itemView.findViewById(R.id.price_down);
            old_price = itemView.findViewById(R.id.old_price);
            tx_locat = itemView.findViewById(R.id.tx_locat);
            tx_locat_num = itemView.findViewById(R.id.tx_locat_num);
            lin_invoice = itemView.findViewById(R.id.lin_invoice);
            lin_root = itemView.findViewById(R.id.lin_root);
            lin_oid_price = itemView.findViewById(R.id.lin_oid_price);
            lin_oil_msg = itemView.findViewById(R.id.lin_oil_msg);
            tx_oil_msg = itemView.findViewById(R.id.tx_oil_msg);

        }
    }
}
