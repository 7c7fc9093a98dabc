/*
 * Shows a list of task rows, one per DayBean, each with an icon, title, coin reward, optional
 * progress text and an action button. getView fills a recycled row and stores two tags on the
 * button: tag_first says whether a click claims a reward, and tag_second carries either the task
 * id or a target for going to do the task. onClick, which this adapter registers on each button,
 * reads those tags back and hands them to TaskCallBbakUtil. Tasks with a url use it as the target,
 * and tasks without one get a numeric index string chosen from their counters.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.SignDataBean;
import com.zennoria.yzjapplication.interface_callback.TaskCallBbakUtil;

import java.util.List;

public class WorkAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, not copied; null until addData is called, and getCount reports zero in
     * that case.
     */
    private List<SignDataBean.DataBean.TaskListBean.DayBean> dayBeanList;

    public WorkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference only; the ListView shows the new rows once notifyDataSetChanged
     * is called.
     */
    public void addData(List<SignDataBean.DataBean.TaskListBean.DayBean> dayBeanList) {
        this.dayBeanList = dayBeanList;
    }

    @Override
    public int getCount() {
        return dayBeanList == null ? 0 : dayBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and kept in a ViewHolder set as the view's tag, so reused rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.work_item, null);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tx_msg = (TextView) convertView.findViewById(R.id.tx_msg);
            holder.tx_add = (TextView) convertView.findViewById(R.id.tx_add);
            holder.tx_request = (TextView) convertView.findViewById(R.id.tx_request);
            holder.tx_finish = (TextView) convertView.findViewById(R.id.tx_finish);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SignDataBean.DataBean.TaskListBean.DayBean dayBean = dayBeanList.get(position);
        if (dayBean != null) {
            String gold_num = dayBean.getGold();
            holder.tx_add.setText("+" + gold_num);
            String title = dayBean.getTitle();
            holder.tx_msg.setText(title);
            String url = dayBean.getUrl();
            // A non-empty url marks a binding task: the url itself becomes the go-to target, and
            // the icon is bain_wx only for exactly "user/wxbind", with bind_tb for any other url.
            if (!TextUtils.isEmpty(url)) {
                //绑定任务
                if (url.equals("user/wxbind")) {
                    //微信绑定
                    holder.img_icon.setImageResource(R.mipmap.bain_wx);
                } else {
                    holder.img_icon.setImageResource(R.mipmap.bind_tb);
                }
                //0：去完成 1：领取奖励  2：已完成
                int status = dayBean.getStatus();
                // Status 0 tags the button with false and the url, so a click goes to the task;
                // status 1 tags it with true and the task id, so a click claims the reward.
                if (status == 0) {
                    holder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                    holder.tx_finish.setEnabled(true);
                    holder.tx_finish.setText(context.getString(R.string.go_finish));
                    holder.tx_finish.setTag(R.id.tag_first, false);
                    holder.tx_finish.setTag(R.id.tag_second, url);
                } else if (status == 1) {
                    holder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                    holder.tx_finish.setEnabled(true);
                    holder.tx_finish.setText(context.getString(R.string.get_task));
                    holder.tx_finish.setTag(R.id.tag_first, true);
                    holder.tx_finish.setTag(R.id.tag_second, dayBean.getId());
                } else {
                    holder.tx_finish.setBackgroundResource(R.drawable.task_bg_sel);
                    holder.tx_finish.setEnabled(false);
                    holder.tx_finish.setText(context.getString(R.string.finished));
                }
                holder.tx_finish.setOnClickListener(this);
            } else {
                String look = dayBean.getLook();
                String invite_reg = dayBean.getInvite_reg();
                String share = dayBean.getShare();
                String order_num = dayBean.getOrder_num();
                // index starts at "1"; each later non-zero counter overwrites the icon and the
                // index, so the last match wins: with share "2" and order_num "1", the row shows
                // ic_order and index becomes "4".
                String index = "1";
                //浏览
                if (!look.equals("0")) {
                    holder.img_icon.setImageResource(R.mipmap.ic_browse);
                    index = "1";
                }
                //邀请
                if (!invite_reg.equals("0")) {
                    holder.img_icon.setImageResource(R.mipmap.ic_invitation);
                    index = "2";
                }
                //分享
                if (!share.equals("0")) {
                    holder.img_icon.setImageResource(R.mipmap.ic_shareapp);
                    index = "3";
                }
                //购买
                if (!order_num.equals("0")) {
                    holder.img_icon.setImageResource(R.mipmap.ic_order);
                    index = "4";
                }
                List<SignDataBean.DataBean.TaskListBean.DayBean.FinishBean> finishBeans = dayBean.getFinish();
                // Only the first finish entry is shown, as finished over required; e.g. finish 2
                // and require "5" give the finish_ing text followed by "2/5". The int cast drops
                // any fraction.
                if (finishBeans != null && finishBeans.size() > 0) {
                    SignDataBean.DataBean.TaskListBean.DayBean.FinishBean bean = finishBeans.get(0);
                    if (bean != null) {
                        String request = bean.getRequire();
                        int finish = (int) bean.getFinish();
                        holder.tx_request.setText(context.getString(R.string.finish_ing) + finish + "/" + request);
                    }
                }
                //0：去完成 1：领取奖励  2：已完成
                int status = dayBean.getStatus();
                if (status == 0) {
                    holder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                    holder.tx_finish.setEnabled(true);
                    holder.tx_finish.setText(context.getString(R.string.go_finish));
                    holder.tx_finish.setTag(R.id.tag_first, false);
                    // Here the go-to target is the index string rather than a url, so go_finish
                    // receives one of "1" to "4".
                    holder.tx_finish.setTag(R.id.tag_second, index);
                } else if (status == 1) {
                    holder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                    holder.tx_finish.setEnabled(true);
                    holder.tx_finish.setText(context.getString(R.string.get_task));
                    holder.tx_finish.setTag(R.id.tag_first, true);
                    holder.tx_finish.setTag(R.id.tag_second, dayBean.getId());
                } else {
                    holder.tx_finish.setBackgroundResource(R.drawable.task_bg_sel);
                    holder.tx_finish.setEnabled(false);
                    holder.tx_finish.setText(context.getString(R.string.finished));
                }
                holder.tx_finish.setOnClickListener(this);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_finish) {
            // The cast unboxes tag_first, so it relies on getView having set that tag on every
            // enabled button.
            boolean isPost = (boolean) v.getTag(R.id.tag_first);
            //true：领取奖励
            //false：去完成
            if (isPost) {
                String id = (String) v.getTag(R.id.tag_second);
                TaskCallBbakUtil.post_finish(id);
            } else {
                String index = (String) v.getTag(R.id.tag_second);
                TaskCallBbakUtil.go_finish(index);
            }
        }
    }

    public class ViewHolder {
        public ImageView img_icon;
        public TextView tx_msg;
        public TextView tx_add;
        public TextView tx_request;
        public TextView tx_finish;
    }
}
