/*
 * Presents a full-screen membership dialog with a horizontal row of plans, the price of the
 * selected plan, a pay button, a close button and an agreement link. The first plan starts
 * selected; tapping a grid cell marks it in User_Goods_Adapter and updates the price. Pay hands
 * the selected plan to the registered Member_Call_Back and closes the dialog. The dialog can also
 * show and hide its own loading dialog.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadingDialog;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.List;

public class Member_Dialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LoadingDialog progressDialog;
    private List<String> code_List = new ArrayList<>();
    private UserConfig userConfig = UserConfig.instance();
    private final TextView tx_price;
    private ImageView img_cancle;
    private User_Goods_Adapter user_goods_adapter;
    private final GridView up_grid;
    /**
     * The plan currently selected; this is what member_pay receives.
     */
    private Show_Goods_Bean.DataBean dataBean;
    /**
     * Set through setMember_callback; while it is null the pay button does nothing.
     */
    private Member_Dialog.Member_Call_Back call_back;

    public interface Member_Call_Back {
        public void member_pay(Show_Goods_Bean.DataBean pos);
    }

    /**
     * tlj_goods must hold at least one plan, because the first plan is read as the initial
     * selection; an empty list throws here.
     */
    public Member_Dialog(Context context, Display display, float f_dp, List<Show_Goods_Bean.DataBean> tlj_goods) {
        super(context, R.style.lock_dialog);
        this.context=context;
        View view= LayoutInflater.from(getContext()).inflate(R.layout.member_dialog,null);
        ImageView img_close=view.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        up_grid=view.findViewById(R.id.up_grid);
        init_up_Goods(f_dp,tlj_goods);
        tx_price=view.findViewById(R.id.tx_price);
        dataBean=tlj_goods.get(0);
        tx_price.setText(dataBean.getPrice());
        ImageView img_go_pay=view.findViewById(R.id.img_go_pay);
        img_go_pay.setOnClickListener(this);
        TextView member_agreement =view.findViewById(R.id.member_agreement);
        member_agreement.setText(
                String.format(context.getString(R.string.member_agreement),context.getString(R.string.app_name)));
        member_agreement.setOnClickListener(this);
        // The content view is given the display's full width and height.
        int view_w= display.getWidth();
        int view_h= display.getHeight();
        ViewGroup.LayoutParams layoutParams=new ViewGroup. LayoutParams(view_w,view_h);
        super.setContentView(view,layoutParams);
    }

    /**
     * Sizes the grid so that all plans fit in one row. For example, 3 plans with f_dp 2 give 220
     * px columns and a grid 2 × 114 × 3 = 684 px wide.
     */
    private void init_up_Goods(float f_dp, final List<Show_Goods_Bean.DataBean> tlj_goods) {
        int count=tlj_goods.size();
        int columnWidth=(int)(110 *f_dp);//图片的宽
        int stretchWidth=(int)((110+4)*count*f_dp);//列表总宽
        LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(stretchWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        up_grid.setLayoutParams(params);
        up_grid.setColumnWidth(columnWidth);// 设置列表项宽
        up_grid.setHorizontalSpacing(10); // 设置列表项水平间距
        up_grid.setStretchMode(GridView.NO_STRETCH);
        up_grid.setNumColumns(count);//设置显示列数
        // On the first call the adapter is created; on later calls the existing adapter gets the
        // new list.
        if (user_goods_adapter==null){
            user_goods_adapter=new User_Goods_Adapter(context,tlj_goods,true);
            up_grid.setAdapter(user_goods_adapter);
        }else {
            user_goods_adapter.setData(tlj_goods);
            user_goods_adapter.notifyDataSetChanged();
        }
        up_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Marks cell i as selected and updates the price to match; any exception here
                    // is swallowed and the selection stays as it was.
                    user_goods_adapter.set_pos(i);
                    user_goods_adapter.notifyDataSetChanged();
                    dataBean=tlj_goods.get(i);
                    tx_price.setText(dataBean.getPrice());
                }catch (Exception e){};
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_go_pay:
                // Without a callback, the dialog stays open and nothing is paid.
                if (call_back!=null){
                    call_back.member_pay(dataBean);
                    dismiss();
                }
                break;
            case R.id.member_agreement:
                context.startActivity(new Intent(context, NewWebActivity.class)
                        .putExtra("url",TUtils.getUrl("promoterAgree")));
                break;
            default:
                break;
        }
    }


    public  void setMember_callback(Member_Dialog.Member_Call_Back b){
        this.call_back=b;
    }

    /**
     * The loading dialog is built once, so the context and text from later calls are ignored.
     */
    public  void showPrograssDialog(Context mContext,String text) {
        if (progressDialog==null){
            progressDialog=new LoadingDialog(mContext, text);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when a showing loading dialog was dismissed.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
            return true;
        }else {
            return false;
        }
    }

}
