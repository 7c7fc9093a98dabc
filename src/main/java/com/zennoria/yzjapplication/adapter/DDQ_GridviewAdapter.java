/*
 * Shows each DDQ_Bean round as a grid cell with a clock time and a status label, and highlights
 * one selected cell. set_sel stores the selected index and triggers a full rebind. During the
 * rebind, setView compares each position with the stored index to choose red-and-white or gray
 * styling.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.DDQ_Bean;

import java.util.List;

public class DDQ_GridviewAdapter extends MyBaseAdapter<DDQ_Bean.DataBean.RoundsListBean> {
    /**
     * Index of the highlighted cell; it starts at 0, so the first cell is highlighted until
     * set_sel is called.
     */
    private int sel_position;



    public DDQ_GridviewAdapter(Context mContext, List<DDQ_Bean.DataBean.RoundsListBean> listBeanList) {
        this.mContext = mContext;
        this.datas = listBeanList;
    }

    public void setData(List<DDQ_Bean.DataBean.RoundsListBean> listBeanList) {
        this.datas = listBeanList;
    }

    /**
     * Any int is accepted; a value outside the list leaves no cell highlighted.
     */
    public void set_sel(int pos){
        sel_position=pos;
        notifyDataSetChanged();

    }



    @Override
    public void setView(CommonViewHolder holder, int position) {

        DDQ_Bean.DataBean.RoundsListBean bean = datas.get(position);
        if (bean != null) {

            TextView tx_time=holder.getView(R.id.tx_time,TextView.class);
            TextView tx_status=holder.getView(R.id.tx_status,TextView.class);

            String ddq_time=bean.getDdqTime();
            String ddq_status=bean.getStatus();
            if (!TextUtils.isEmpty(ddq_time)){
                // The time is the second space-separated part cut to its first five characters, so
                // "x 10:00:00" is shown as "10:00".
                if (ddq_time.contains(" ")){
                    String[] arr=ddq_time.split(" ");
                    if (arr.length>1){
                        String time=arr[1];
                        if (!TextUtils.isEmpty(time)){
                            String sel_time=time.substring(0,5);
                            tx_time.setText(sel_time);
                        }
                    }
                }

            }
            if (!TextUtils.isEmpty(ddq_status)){
                // "0" shows ddq_1 and "1" shows ddq_2; any other non-empty status shows ddq_3, the
                // same text DDQ_Adapter uses for status "2".
                if (ddq_status.equals("0")){
                    tx_status.setText(mContext.getString(R.string.ddq_1));
                }else if (ddq_status.equals("1")){
                    tx_status.setText(mContext.getString(R.string.ddq_2));
                }else {
                    tx_status.setText(mContext.getString(R.string.ddq_3));
                }
            }



            // Both branches set the time color, the status color and the status background, so a
            // reused cell never keeps styling from the position it showed before.
            if (sel_position==position){
                tx_time.setTextColor(mContext.getResources().getColor(R.color.red3));
                tx_status.setTextColor(mContext.getResources().getColor(R.color.white));
                tx_status.setBackgroundResource(R.drawable.ddq_item_bg);
            }else {
                tx_time.setTextColor(mContext.getResources().getColor(R.color.gray_del));
                tx_status.setTextColor(mContext.getResources().getColor(R.color.gray_del));
                tx_status.setBackground(null);
            }


        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.ddq_time_item;
    }


}
