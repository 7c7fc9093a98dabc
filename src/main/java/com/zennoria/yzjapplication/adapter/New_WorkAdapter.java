/*
 * Renders the task list rows and sends taps on each row's action button to TaskCallBbakUtil.
 * getView picks an icon and a button state for each row from the bean's url, or else from its
 * counters and status. It stores two view tags on the button that onClick reads back: tag_first
 * says whether to claim a reward, and tag_second carries either the task id or a route value.
 * Until addData supplies a list, getCount reports zero rows.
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

public class New_WorkAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<SignDataBean.DataBean.TaskListBean.TaskBean> taskBeanList;

    public New_WorkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference rather than appending to it, and no notifyDataSetChanged is
     * issued here, so the list refreshes only when the caller triggers it.
     */
    public void addData(List<SignDataBean.DataBean.TaskListBean.TaskBean> newDataList) {
        this.taskBeanList = newDataList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached to a list view before any
        // data arrives.
        return taskBeanList == null ? 0 : taskBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only when the list has nothing to recycle; otherwise the holder cached
        // in the tag is reused, which skips the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.work_item, null);
            viewHolder.img_icon = convertView.findViewById(R.id.img_icon);
            viewHolder.tx_msg = convertView.findViewById(R.id.tx_msg);
            viewHolder.tx_add = convertView.findViewById(R.id.tx_add);
            viewHolder.tx_request = convertView.findViewById(R.id.tx_request);
            viewHolder.tx_finish = convertView.findViewById(R.id.tx_finish);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SignDataBean.DataBean.TaskListBean.TaskBean dayBean = taskBeanList.get(position);
        // A null bean returns the row as it was recycled, so it keeps whatever the previous row
        // showed.
        if (dayBean == null)
            return convertView;
        String gold_num = dayBean.getGold();
        // The reward is shown with a plus sign, so a gold value of "20" displays as "+20".
        viewHolder.tx_add.setText("+" + gold_num);
        String title = dayBean.getTitle();
        viewHolder.tx_msg.setText(title);

        String url = dayBean.getUrl();
        // A non-empty url marks a binding task: "user/wxbind" gets one icon and any other url gets
        // the other.
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("user/wxbind"))
                viewHolder.img_icon.setImageResource(R.mipmap.bain_wx);
            else
                viewHolder.img_icon.setImageResource(R.mipmap.bind_tb);
            int status = dayBean.getStatus();
            // Status 0 means not yet done (the tag carries the url to route to), status 1 means
            // ready to claim (the tag carries the task id), and any other value disables the
            // button and leaves its tags untouched.
            if (status == 0) {
                viewHolder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                viewHolder.tx_finish.setEnabled(true);
                viewHolder.tx_finish.setText(context.getString(R.string.go_finish));
                viewHolder.tx_finish.setTag(R.id.tag_first, false);
                viewHolder.tx_finish.setTag(R.id.tag_second, url);
            } else if (status == 1) {
                viewHolder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                viewHolder.tx_finish.setEnabled(true);
                viewHolder.tx_finish.setText(context.getString(R.string.get_task));
                viewHolder.tx_finish.setTag(R.id.tag_first, true);
                viewHolder.tx_finish.setTag(R.id.tag_second, dayBean.getId());
            } else {
                viewHolder.tx_finish.setBackgroundResource(R.drawable.task_bg_sel);
                viewHolder.tx_finish.setEnabled(false);
                viewHolder.tx_finish.setText(context.getString(R.string.finished));
            }
            // The adapter itself is the single listener for every button; onClick tells the
            // buttons apart by view id and by their tags.
            viewHolder.tx_finish.setOnClickListener(this);
        } else {
            String look = dayBean.getLook();
            String invite_reg = dayBean.getInvite_reg();
            String share = dayBean.getShare();
            String order_num = dayBean.getOrder_num();

            // Each counter that is not "0" overwrites both the icon and the index, so the last one
            // wins. For example, look "5" and share "2" give the share icon and index "3". If all
            // four are "0", the index stays "1" and the icon is left as the recycled row had it.
            String index = "1";
            if (!look.equals("0")) {
                viewHolder.img_icon.setImageResource(R.mipmap.ic_browse);
                index = "1";
            }
            if (!invite_reg.equals("0")) {
                viewHolder.img_icon.setImageResource(R.mipmap.ic_invitation);
                index = "2";
            }
            if (!share.equals("0")) {
                viewHolder.img_icon.setImageResource(R.mipmap.ic_shareapp);
                index = "3";
            }
            if (!order_num.equals("0")) {
                viewHolder.img_icon.setImageResource(R.mipmap.ic_order);
                index = "4";

            }
            List<SignDataBean.DataBean.TaskListBean.TaskBean.FinishBeanX> finishBeans = dayBean.getFinish();
            // Only the first finish entry is shown, as progress over requirement; a finish of 2.0
            // with require "5" displays the finish_ing text followed by "2/5", because the cast
            // truncates the fraction.
            if (finishBeans != null && finishBeans.size() > 0) {
                SignDataBean.DataBean.TaskListBean.TaskBean.FinishBeanX finishBean = finishBeans.get(0);
                if (finishBean != null) {
                    String re = finishBean.getRequire();
                    int finish = (int) finishBean.getFinish();
                    viewHolder.tx_request.setText(context.getString(R.string.finish_ing) + finish + "/" + re);
                }
            }
            int status = dayBean.getStatus();
            if (status == 0) {
                viewHolder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                viewHolder.tx_finish.setEnabled(true);
                viewHolder.tx_finish.setText(context.getString(R.string.go_finish));
                viewHolder.tx_finish.setTag(R.id.tag_first, false);
                // In this branch go_finish receives the route index "1" to "4", while the url
                // branch hands it the url string.
                viewHolder.tx_finish.setTag(R.id.tag_second, index);
            } else if (status == 1) {
                viewHolder.tx_finish.setBackgroundResource(R.drawable.task_bg);
                viewHolder.tx_finish.setEnabled(true);
                viewHolder.tx_finish.setText(context.getString(R.string.get_task));
                viewHolder.tx_finish.setTag(R.id.tag_first, true);
                viewHolder.tx_finish.setTag(R.id.tag_second, dayBean.getId());

            } else {
                viewHolder.tx_finish.setBackgroundResource(R.drawable.task_bg_sel);
                viewHolder.tx_finish.setEnabled(false);
                viewHolder.tx_finish.setText(context.getString(R.string.finished));
            }
            viewHolder.tx_finish.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_finish) {
            // Only buttons bound with status 0 or 1 are enabled, and those are exactly the ones
            // that had both tags set.
            Boolean is_post = (Boolean) v.getTag(R.id.tag_first);
            if (is_post) {
                String id1 = (String) v.getTag(R.id.tag_second);
                TaskCallBbakUtil.post_finish(id1);
            } else {
                String index = (String) v.getTag(R.id.tag_second);
                TaskCallBbakUtil.go_finish(index);
            }
        }
    }

    /**
     * Caches the row's child views and is stored as the row's tag.
     */
    public class ViewHolder {
        public ImageView img_icon;
        public TextView tx_msg;
        public TextView tx_add;
        public TextView tx_request;
        public TextView tx_finish;
    }
}
