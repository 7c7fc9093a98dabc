/*
 * Shows a full-screen membership offer listing goods in a one-row horizontal GridView. The
 * selected item is kept in dataBean, starting at the first item, and its price is shown in
 * tx_price. Tapping a grid item updates the adapter's highlight, dataBean and the price together.
 * The pay image passes the current dataBean to the Member_Call_Back registered with
 * setMember_callback and then dismisses. The agreement text opens NewWebActivity with
 * TUtils.getUrl("promoterAgree"). The goods list must be non-null and non-empty, because the
 * constructor reads its size and its first element.
 */
package com.zennoria.yzjapplication.custom;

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
import com.zennoria.yzjapplication.adapter.User_Goods_Adapter;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.List;

public class Member_Dialog_act extends Dialog implements View.OnClickListener {
    /**
     * Created on first use and reused afterwards, so later messages are not applied.
     */
    private LoadingDialog progressDialog;
    private Context context;
    private List<String> code_List = new ArrayList<>();
    private final GridView up_grid;
    private User_Goods_Adapter user_goods_adapter;
    private Member_Call_Back call_back;
    /**
     * The currently selected goods; it is passed to the callback on pay.
     */
    private Show_Goods_Bean.DataBean dataBean;
    private final TextView tx_price;
    private UserConfig userConfig = UserConfig.instance();
    private ImageView img_cancle;

    /**
     * density converts the dp item sizes in init_up_Goods to pixels, and display sets the content
     * size to the full screen.
     */
    public Member_Dialog_act(Context context, Display display, float density, List<Show_Goods_Bean.DataBean> tlj_goods) {
        super(context, R.style.lock_dialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.member_dialog, null);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        up_grid = view.findViewById(R.id.up_grid);
        // This runs before tx_price is assigned, which works because the item listener reads
        // tx_price only when an item is tapped, after construction has finished.
        init_up_Goods(density, tlj_goods);
        tx_price = view.findViewById(R.id.tx_price);
        // With an empty list this throws IndexOutOfBoundsException, so callers must pass at least
        // one item.
        dataBean = tlj_goods.get(0);
        tx_price.setText(dataBean.getPrice());
        ImageView img_go_pay = view.findViewById(R.id.img_go_pay);
        img_go_pay.setOnClickListener(this);
        TextView member_agreement = view.findViewById(R.id.member_agreement);
        // The app name is inserted into the member_agreement format string.
        member_agreement.setText(String.format(context.getString(R.string.member_agreement), context.getString(R.string.app_name)));
        member_agreement.setOnClickListener(this);

        int width = display.getWidth();
        int height = display.getHeight();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        setContentView(view, layoutParams);
    }

    /**
     * Example: 3 items at density 2.0 give a grid width of 3 × (110 + 4) × 2 = 684 px and a column
     * width of 220 px; the number of columns equals the number of items, so all items sit in one
     * row.
     */
    private void init_up_Goods(float v, List<Show_Goods_Bean.DataBean> tlj_goods) {
        int size = tlj_goods.size();
        int gridviewWidth = (int) (size * (110 + 4) * v);
        int itemWidth = (int) (110 * v);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        up_grid.setLayoutParams(params);
        up_grid.setColumnWidth(itemWidth);
        up_grid.setHorizontalSpacing(10); // 间距
        up_grid.setStretchMode(GridView.NO_STRETCH);
        up_grid.setNumColumns(size);
        // The first call creates the adapter with the given list; any later call swaps in the new
        // list and refreshes, keeping the same adapter.
        if (user_goods_adapter == null) {
            user_goods_adapter = new User_Goods_Adapter(context, tlj_goods, true);
            up_grid.setAdapter(user_goods_adapter);
        } else {
            user_goods_adapter.setData(tlj_goods);
            user_goods_adapter.notifyDataSetChanged();
        }
        up_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // set_pos marks the tapped item in the adapter, and dataBean and the price
                    // follow it. Any exception is swallowed, so a failed update leaves the earlier
                    // selection in place.
                    user_goods_adapter.set_pos(position);
                    user_goods_adapter.notifyDataSetChanged();
                    dataBean = tlj_goods.get(position);
                    tx_price.setText(dataBean.getPrice());
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Without a registered callback, tapping pay does nothing and the dialog stays open.
            case R.id.img_go_pay:
                if (call_back != null) {
                    call_back.member_pay(dataBean);
                    dismiss();
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.member_agreement:
                context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", TUtils.getUrl("promoterAgree")));
                break;
        }
    }

    /**
     * Receives the goods selected when pay is tapped.
     */
    public interface Member_Call_Back {
        void member_pay(Show_Goods_Bean.DataBean dataBean);
    }

    /**
     * Must be called before the user taps pay, because a missing callback makes pay do nothing.
     */
    public void setMember_callback(Member_Call_Back call) {
        this.call_back = call;
    }

    public void showPrograssDialog(Context mContext, String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, message);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when the loader was showing and has just been dismissed.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

}
