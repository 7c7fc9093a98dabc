/*
 * Shows a list of gas stations in a RecyclerView and routes a tap on a row according to the
 * station's source field. setGridDataList swaps in a new list and clean empties the current one,
 * each followed by a full refresh. onBindViewHolder fills each row from a Gas_Bean.DataBean and
 * chooses between a price block and a text message block. Taps on "ejiayou" or "xd" rows go
 * through get_oil_h5, which posts the station and user coordinates and then opens a web page, a
 * rights page or the fuelling-status dialog depending on the response code. "ghuijiayou" rows go
 * to the registered Oil_Frag_CallBack, and rows with any other non-empty source open the station
 * detail screen.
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

public class Oil_Frag_RecycleAdapter extends RecyclerView.Adapter<Oil_Frag_RecycleAdapter.Re_ViewHolder> {

    private static final String TAG = GridAdapter.class.getSimpleName();
    /**
     * Starts as an empty list so getItemCount works before any data arrives; setGridDataList may
     * later replace it with null, which getItemCount counts as zero rows.
     */
    private List<Gas_Bean.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public Oil_Frag_RecycleAdapter(Context context) { // 适配器的构造器
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so the caller's later changes
     * to that list show up at the next bind.
     */
    public void setGridDataList(List<Gas_Bean.DataBean> dataList) {
        mList = dataList;
        notifyDataSetChanged();
    }
    /**
     * Clears the held list in place, so a list handed to setGridDataList is emptied for its caller
     * as well.
     */
    public void clean() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * 创建ViewHolder，将布局view传入，并存在ViewHolder中
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the parent's layout params apply, while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gas_item, parent, false);
        return new Re_ViewHolder(view);
    }

    /**
     * 绑定ViewHolder，赋值操作
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        Gas_Bean.DataBean data = mList.get(position);
        if (data != null) {
            Image_load.loadImg_err(mContext,data.getGassmalllogo(),holder.cir_img);
            holder.tx_station_name.setText(data.getGasname());
            holder.oil_price.setText(data.getOilvipprice());

            String from = data.getGasfrom();
            // "ghuijiayou" stations show only the getBwinfo text instead of prices; both branches
            // set the visibility of both blocks because a recycled holder may still show the other
            // block.
            if(!TextUtils.isEmpty(from)&&from.equals("ghuijiayou")){
                holder.lin_oid_price.setVisibility(View.GONE);
                holder.lin_oil_msg.setVisibility(View.VISIBLE);
                holder.tx_oil_msg.setText(data.getBwinfo());
            }else {
                holder.lin_oid_price.setVisibility(View.VISIBLE);
                holder.lin_oil_msg.setVisibility(View.GONE);
                // The official price gets a string-resource prefix and is struck through; setFlags
                // replaces all paint flags with strike-through plus anti-aliasing.
                holder.old_price.setText(mContext.getString(R.string.old_price_3)+data.getOilofficialprice());
                holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                // The discount badge is hidden when reduce is empty, so a recycled row does not
                // keep the previous station's discount.
                String reduce = data.getReduce();
                if(!TextUtils.isEmpty(reduce)){
                    holder.price_down.setVisibility(View.VISIBLE);
                    holder.price_down.setText(reduce);
                }else {
                    holder.price_down.setVisibility(View.GONE);
                }
            }


            holder.tx_locat.setText(data.getGasaddress());
            holder.tx_locat_num.setText(data.getDistance());

            // An invoice value of "0" shows the invoice marker, and any other non-empty value
            // hides it.
            String invoice = data.getGasinvoice();
            if(!TextUtils.isEmpty(invoice)){
                if(invoice.equals("0")){
                    holder.lin_invoice.setVisibility(View.VISIBLE);
                }else {
                    holder.lin_invoice.setVisibility(View.GONE);
                }
            }

            // A fresh listener is set on each bind and captures this row's data; the source is
            // read again when the click happens.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String from = data.getGasfrom();
                    if(!TextUtils.isEmpty(from)){
                        // Both "ejiayou" and "xd" call get_oil_h5 with the same arguments and pass
                        // the source as mtype; a null or empty source makes the tap do nothing.
                        if(from.equals("ejiayou")){
                             get_oil_h5( mContext, data.getGasname(), data.getOilname(),data.getGasaddress(), data.getGasid(),from,data.getGaslat(),data.getGaslng());
                        }else if(from.equals("ghuijiayou")){
                             // Does nothing when no callback has been registered.
                             if(callBack!=null){
                                 callBack.oil_detail_go(data);
                             }
                        } else if(from.equals("xd")){
                            get_oil_h5( mContext, data.getGasname(), data.getOilname(),data.getGasaddress(), data.getGasid(),from,data.getGaslat(),data.getGaslng());
                        }else {
                            // The whole DataBean goes in the "gas_id" extra, so it must be
                            // Serializable or Parcelable for putExtra to accept it.
                            mContext.startActivity(new Intent(mContext, Gas_Station_DetailActivity.class).putExtra("gas_id", data));
                        }
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Looks up every child view once per inflated row so binding only sets values.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView cir_img;
        public TextView tx_station_name,oil_price,price_down,old_price,tx_locat,tx_locat_num,tx_oil_msg;
        public LinearLayout lin_invoice,lin_root,lin_oid_price,lin_oil_msg;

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

    /**
     * Null until setOil_Frag_CallBack is called; the tap handler checks for null before using it.
     */
    public Oil_Frag_CallBack callBack;

    public void setOil_Frag_CallBack(Oil_Frag_CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the tapped station for "ghuijiayou" rows, which this adapter does not open itself.
     */
    public interface Oil_Frag_CallBack {
        public void oil_detail_go(Gas_Bean.DataBean dataBean);
    }

    /**
     * 获取加油相关URL
     * mtype:ejiayou/xd
     */
    private void get_oil_h5( Context context, String gasname, String oilname,String gas_add, String gasid,String mtype,String lat,String lng) {
        // The progress dialog is shown before the request and dismissed in both onError and
        // onResponse.
        TUtils.showPrograssDialog(context);
        UserConfig userConfig = UserConfig.instance();
        // gunNo and gasMod are always "1"; the optional fields below are added only when
        // non-empty, so the server gets them absent rather than blank.
        HashMap<String, String> map = new HashMap<>();
        map.put("gunNo", "1");
        map.put("gasMod", "1");
        if(!TextUtils.isEmpty(mtype)){
            map.put("mtype", mtype);  //ejiayou  xd
        }
        if(!TextUtils.isEmpty(oilname)){
            map.put("oilNo", oilname);
        }
        if(!TextUtils.isEmpty(lat)){
            map.put("gaslat", lat);
        }
        if(!TextUtils.isEmpty(lng)){
            map.put("gaslng", lng);
        }
        if(!TextUtils.isEmpty(gasid)){
            map.put("gasId", gasid);
        }
        // The user's position from UserConfig is always sent; its longitude field is named lnt.
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        // Posts the parameters with "oil" and "h5" as the first two arguments; the callback
        // decides what to open next.
        Http_Request.post_Data("oil", "h5", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                TUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed first, so the dialog closes even if the response fails to parse.
                    TUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 200 with a non-empty "data" string opens NewWebActivity with that URL,
                    // the source type, the station coordinates and its address.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if(!TextUtils.isEmpty(url)){
                                if(!TextUtils.isEmpty(mtype)&&mtype.equals("xd")){
                                    context.startActivity(new Intent( context, NewWebActivity.class).putExtra("url", url).putExtra("gas_mtype", mtype).putExtra("lat",lat).putExtra("lnt",lng).putExtra("locat",gas_add));
                                }else {
                                    context.startActivity(new Intent( context, NewWebActivity.class).putExtra("url", url).putExtra("gas_mtype", mtype).putExtra("lat",lat).putExtra("lnt",lng).putExtra("locat",gas_add));
                                }
                            }
                        }
                    }  else if (jsonObject.getInt("code") == 265) {//打开权益页面
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context,My_Equity_Activity.class));
                    } else if (jsonObject.getInt("code") == 240) {//添加加油状态弹框
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Code 240 shows the message and then the status dialog with this
                        // station's name, address and coordinates.
                        show_Oil_Dialog(context,gasname,gas_add,lat,lng);
                    }  else {
                        // Any other code only shows the server message; a missing "msg" field
                        // throws JSONException, which is caught below.
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed; the progress dialog has already been
                    // dismissed.
                    e.printStackTrace();
                }
            }
        });
    }
    //添加加油状态弹框
    public void show_Oil_Dialog(Context context, String gasname, String gas_add, String lat, String lng){
        // The dialog cannot be dismissed by touching outside it.
        OilStatus_Add_Dialog oilStatus_add_dialog = new OilStatus_Add_Dialog(context,gasname,gas_add, lat,  lng);
        oilStatus_add_dialog.setCanceledOnTouchOutside(false);
        oilStatus_add_dialog.show();
    }
}
