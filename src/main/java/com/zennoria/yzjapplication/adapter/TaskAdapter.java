/*
 * Binds the task rows of task_item. Each row shows its 1-based number, a title, an optional icon,
 * a finished/needed count and a button whose look and click depend on the task status. Rows come
 * from datas, which setData fills, and the base class drives setView and getLayoutResId. When an
 * unfinished task's button opens a url that is not one of the four names checked in the click
 * handler, the registered Finish_CallBack's finish_act is called.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.List;

public class TaskAdapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> {
    public TaskAdapter(Context context) {
        mContext=context;
    }

    /**
     * Replaces the rows without calling notifyDataSetChanged, so the caller has to trigger a
     * refresh before the new list shows.
     */
    public void setData(List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> task_data){
        datas= task_data;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
       final Exchange_Goods_Bean.DataBeanX.DataBean.TaskData taskData =datas.get(position);
        if (taskData!=null){
            TextView index=holder.getView(R.id.index,TextView.class);
            TextView title=holder.getView(R.id.title,TextView.class);
            TextView finish=holder.getView(R.id.finish,TextView.class);
            TextView progress=holder.getView(R.id.progress,TextView.class);
            ImageView task_icon=holder.getView(R.id.task_icon,ImageView.class);
            String finish_str=taskData.getFinish();
            String need_str=taskData.getNeed();
            String status=taskData.getTask_status();
            final String url=taskData.getUrl();
            String icon=taskData.getIcon();
            // With no icon url the image is hidden entirely. The VISIBLE in the other branch
            // undoes this on a reused row.
            if (TextUtils.isEmpty(icon)){
                task_icon.setVisibility(View.GONE);
            }else {
                task_icon.setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext,icon,task_icon);
            }
            // Numbering is 1-based: position 0 shows "兑换条件 1".
            index.setText("兑换条件 "+(position+1));
            title.setText(taskData.getTitle());
            progress.setText("完成"+finish_str+"/"+need_str);
            // If the status is empty, the button is cleared and disabled, so a recycled row keeps
            // no background or listener from the task it showed before.
            if (!TextUtils.isEmpty(status)){
                // Only status "0" counts as unfinished. Any other non-empty value shows the
                // finished background and disables the button.
                if (status.equals("0")){
                    finish.setBackgroundResource(R.drawable.task_unfinish);
                    finish.setEnabled(true);
                    finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          // An empty url makes the tap do nothing.
                          if (!TextUtils.isEmpty(url)){
                              Util.getUrl(mContext,url,"");
                              // For userexp, SignIn, usershare and postershare the callback is
                              // skipped. Any other url also fires finish_act, but only when a
                              // callback has been set.
                              if (!url.equals("userexp")&&!url.equals("SignIn")&&!url.equals("usershare")&&!url.equals("postershare")){
                                  if (callBack!=null){
                                      callBack.finish_act();
                                  }
                              }
                          }
                        }
                    });
                }else {
                    finish.setBackgroundResource(R.drawable.task_finish);
                    finish.setEnabled(false);

                }
            }else {
                finish.setBackgroundResource(0);
                finish.setEnabled(false);
                finish.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.task_item;
    }
    /**
     * Implemented by the host to react after an unfinished task's link is opened. callBack may
     * stay null, and the click handler checks for that.
     */
    public interface Finish_CallBack{
        void finish_act();
    }
    public Finish_CallBack callBack;

    public void setCallBack(Finish_CallBack callBack) {
        this.callBack = callBack;
    }
}
