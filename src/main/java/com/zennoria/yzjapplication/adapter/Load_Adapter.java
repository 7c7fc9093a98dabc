/*
 * Lists card batches, one row each, with the batch number, a creation time converted from a
 * timestamp, and a download button. The adapter is itself the click listener for every button. It
 * tags each button with its row position and hands the clicked view to the Post_CallBack given at
 * construction, so the receiver reads the position from the view's tag.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Card_PutBean;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Load_Adapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<Card_PutBean.DataBean> allData=new ArrayList<>();
    private Post_CallBack callBack;
    public Load_Adapter(Context context,Post_CallBack callBack) {
        this.context=context;
        this.callBack=callBack;
    }
    public void setData(List<Card_PutBean.DataBean> list1_host) {
        // Stores the caller's list itself, so a later addData appends into that same list.
        this.allData=list1_host;
    }
    public void addData(List<Card_PutBean.DataBean> list1_host) {
        this.allData.addAll(list1_host);
    }

    @Override
    public int getCount() {
        return allData.size();
    }

    @Override
    public Object getItem(int i) {
        return allData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public class Viewholder{
        public TextView tx_num,tx_time,tx_ok;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder=null;
        // The inflated row is tagged with its Viewholder, so recycled rows skip the view lookups.
        if (view==null){
            viewholder=new Viewholder();
            view= LayoutInflater.from(context).inflate(R.layout.card_put_item,null);
            viewholder.tx_num= (TextView) view.findViewById(R.id.tx_num);
            viewholder.tx_time= (TextView) view.findViewById(R.id.tx_time);
            viewholder.tx_ok= (TextView) view.findViewById(R.id.tx_ok);
            view.setTag(viewholder);
        }else {
            viewholder= (Viewholder) view.getTag();
        }
        Card_PutBean.DataBean dataBean = allData.get(i);
        if (dataBean!=null){
            viewholder.tx_num.setText(dataBean.getBatch_num());
            String time = dataBean.getCreatetime();
            if (!TextUtils.isEmpty(time)){
                // createtime must be numeric text, because Long.valueOf throws
                // NumberFormatException otherwise; an empty value is skipped and leaves tx_time
                // unchanged.
                String s = TimeUtils.timeStampToDate(Long.valueOf(time));
                viewholder.tx_time.setText(s);
            }
            viewholder.tx_ok.setText("下载");
            viewholder.tx_ok.setOnClickListener(this);
            // The tag is refreshed on every bind, so a recycled button reports the row it
            // currently shows, for example 4 after being rebound for position 4.
            viewholder.tx_ok.setTag(i);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (callBack!=null){
            // Passes the view rather than the position; the receiver reads the Integer tag set in
            // getView.
            callBack.postData(view);
        }
    }

    public  interface  Post_CallBack{
        public void postData(final View view);
    }
}
