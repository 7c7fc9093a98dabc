/*
 * Shows a dialog that lists goods through Goods_Adapter, with the dialog itself registered as the
 * adapter's callback, so a tapped row button arrives in sel_goods. In creator mode a tap toggles
 * the item: an item with status "1" is sent to goods_Down, and any other non-empty status is sent
 * to goods_Up. A 200 reply posts message 2 or 1 to mHandler. The handler then shows a toast,
 * rewrites the remembered bean's is_live, refreshes the list and notifies Live_Goods_Up. Outside
 * creator mode a tap launches a purchase activity in the package named by Live_Api.page_name.
 */
package com.tencent.liteav.demo.liveroom.roomutil.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.demo.liveroom.R;
import com.tencent.liteav.demo.liveroom.roomutil.adapter.Goods_Adapter;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.Goods_List_Bean;
import com.tencent.liteav.demo.liveroom.roomutil.http.HttpRequests;
import com.tencent.liteav.demo.liveroom.roomutil.http.HttpResponse;
import com.tencent.liteav.demo.liveroom.roomutil.http.Live_Api;

import java.util.List;

/**
 * 直播间商品列表弹窗
 */

public class Show_Goods_Dialog extends Dialog implements Goods_Adapter.Live_Callback{

    private Context context;
    private Goods_Adapter adapter;
    private boolean mCreateRoom;
    private HttpRequests mHttpRequest;
    private final TextView tx_num;
    /**
     * The bean from the latest tap; whichever reply arrives updates this bean, so a second tap
     * before the first reply changes which item receives the new status.
     */
    private Goods_List_Bean bean_sel;
    public Live_Goods_Up live_goods_up;
    /**
     * Built with no looper argument, so it runs on the looper of the thread that created the
     * dialog. Code 1 means publish succeeded and code 2 means withdraw succeeded, and both come
     * only from 200 replies.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Toast.makeText(context, "发布成功" ,Toast.LENGTH_SHORT).show();
                    if (adapter != null){
                        // The adapter holds these same bean objects, so rewriting is_live and
                        // calling notifyDataSetChanged turns that row's button into the grey
                        // published label.
                        bean_sel.setIs_live("1");
                        adapter.notifyDataSetChanged();
                    }
                    if (live_goods_up != null){
                        live_goods_up.goods_up();
                    }
                    break;
                case 2:
                    Toast.makeText(context, "下架成功" ,Toast.LENGTH_SHORT).show();
                    if (adapter != null){
                        // Setting "0" makes the adapter show the red publish offer again on the
                        // next bind.
                        bean_sel.setIs_live("0");
                        adapter.notifyDataSetChanged();
                    }
                    if (live_goods_up != null){
                        live_goods_up.goods_down();
                    }
                    break;
            }
        }
    };

    public Show_Goods_Dialog(@NonNull Context context, List<Goods_List_Bean> goods_list_beans, boolean mCreateRoom) {
        super(context, R.style.sel_dialog);
        this.context = context;
        this.mCreateRoom = mCreateRoom;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.show_goods_dialog, null);
        ImageView dismiss_live = (ImageView) view.findViewById(R.id.dismiss_live);
        tx_num = (TextView) view.findViewById(R.id.tx_num);


        dismiss_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });

        if (goods_list_beans != null){
            // For example, a three-item list sets the label to 共3件商品.
            tx_num.setText("共"+goods_list_beans.size()+"件商品");

        }

        ListView goods_list = (ListView) view.findViewById(R.id.goods_list);
        // The adapter keeps this very list, so a later refre_list clears and refills it.
        adapter = new Goods_Adapter(context,goods_list_beans,mCreateRoom);
        adapter.setLive_Callback(this);
        goods_list.setAdapter(adapter);
        setContentView(view);
    }

    /**
     * Replaces the adapter's contents and recounts the label; a null list leaves the old count
     * text in place.
     */
    public void refre_list(List<Goods_List_Bean> goods_list_beans){

        if (adapter != null){
            adapter.setData(goods_list_beans);
        }

        if (goods_list_beans != null){
            tx_num.setText("共"+goods_list_beans.size()+"件商品");

        }

    }


    @Override
    public void sel_goods(Goods_List_Bean bean) {
        // A null bean is ignored, and bean_sel is only set for real taps.
        if (bean != null){
            bean_sel = bean;
            String status = bean.getIs_live();
            String g_id =  bean.getId();
            if (mCreateRoom){
                // In creator mode an empty status sends no request, matching the adapter, which
                // shows no label for it.
                if (!TextUtils.isEmpty(status)){
                    if (status.equals("1")){
                        down_goods(g_id);
                    }else {
                        up_goods(g_id);

                    }
                }

            }else {
                go_pay(context,bean);
            }
        }
    }

    /**
     * Passes the bean's phone, order, cid and pro_id as extras, and sets goods_detail to true, for
     * the target activity to read.
     */
    private void go_pay(Context context, Goods_List_Bean bean) {

            Intent intent  = new Intent();
            intent.putExtra("sj_phone",bean.getPhone());
            intent.putExtra("sj_order",bean.getOrder());
            intent.putExtra("goods_id",bean.getCid());
            intent.putExtra("goods_sel_id",bean.getPro_id());
            intent.putExtra("goods_detail",true);
            //包名  当前项目的包名
            intent.setClassName(Live_Api.page_name,"com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity");
            // If that activity is already in the task, the activities above it are finished and it
            // comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

    }


    /**
     * 商品下架
     */
    private void down_goods(String g_id) {
        // An empty id returns quietly without a request or a toast.
        if (TextUtils.isEmpty(g_id)){
            return;
        }
        // Created on first use and then shared by up_goods and down_goods.
        if (mHttpRequest == null) {
            mHttpRequest = new HttpRequests("");
        }
        mHttpRequest.goods_Down(g_id,
                new HttpRequests.OnResponseCallback<HttpResponse.Live_Open_Bean>() {
                    @Override
                    public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse.Live_Open_Bean data) {
                        // Any code other than 200 is ignored, which leaves the status and the list
                        // unchanged; success goes through mHandler, so the UI update runs on the
                        // handler's thread whatever thread delivers the reply.
                        if (retcode == 200){
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }
        );
    }

    /**
     * 商品上架
     */
    private void up_goods(String g_id) {
        if (TextUtils.isEmpty(g_id)){
            return;
        }
        if (mHttpRequest == null) {
            mHttpRequest = new HttpRequests("");
        }
        mHttpRequest.goods_Up(g_id,
                new HttpRequests.OnResponseCallback<HttpResponse.Live_Open_Bean>() {
                    @Override
                    public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse.Live_Open_Bean data) {

                        // Only a 200 reply counts; message 1 marks the remembered bean as
                        // published.
                        if (retcode == 200){
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
        );
    }

    /**
     * 商品上下架状态改变
     */
    public interface Live_Goods_Up{
        /**
         * Called on the handler's thread after the bean's status and the list have already been
         * updated.
         */
        public void goods_up();
        public void goods_down();
    }
    /**
     * Replaces any earlier listener, and passing null stops the notifications.
     */
    public void setLive_Goods_Up(Live_Goods_Up live_goods_up){
        this.live_goods_up = live_goods_up;
    }
}
