/*
 * Binds daily experience-task rows. setView fills each row's title, "+exp" reward, progress text
 * and action button from one DayBean, and stores two tags on that button for onClick to read. The
 * status field picks the button's mode. The tag pair tells onClick whether to claim a reward with
 * TaskCallBbakUtil.post_finish and the task id, or to call TaskCallBbakUtil.go_finish with a
 * task-kind code. The adapter itself is the click listener for every row's button.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.EXP_Bean;
import com.zennoria.yzjapplication.interface_callback.TaskCallBbakUtil;

import java.util.List;

public class EXP_Adapter extends MyBaseAdapter<EXP_Bean.DataBean.TaskListBean.DayBean> implements View.OnClickListener {

    public EXP_Adapter(Context context, List<EXP_Bean.DataBean.TaskListBean.DayBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        EXP_Bean.DataBean.TaskListBean.DayBean dayBeanList = this.datas.get(position);
        if (dayBeanList != null) {
            holder.getView(R.id.title, TextView.class).setText(dayBeanList.getTitle());
            holder.getView(R.id.txt_exp, TextView.class).setText("+" + dayBeanList.getExp());
            final TextView tx_finish = holder.getView(R.id.tx_finish, TextView.class);
            String look = dayBeanList.getLook();
            String invite_reg = dayBeanList.getInvite_reg();
            String share = dayBeanList.getShare();
            String order_num = dayBeanList.getOrder_num();
            // The task-kind code defaults to "1", and each check below can overwrite it, so the
            // last of look, invite_reg, share and order_num that is not "0" wins. For example,
            // look "1" and share "2" give "3". All four strings must be non-null, since equals is
            // called on them.
            String id = "1";
            if (!look.equals("0")) {
                id = "1";
            }
            if (!invite_reg.equals("0")) {
                id = "2";
            }
            if (!share.equals("0")) {
                id = "3";
            }
            if (!order_num.equals("0")) {
                id = "4";
            }
            List<EXP_Bean.DataBean.TaskListBean.DayBean.FinishBean> finishBeans = dayBeanList.getFinish();
            // Only the first FinishBean is shown; for example, finish 3 with require "5" reads
            // "(完成3/5)". The cast to int drops any fraction. With no FinishBean the task text is
            // left unchanged.
            if (finishBeans != null && finishBeans.size() > 0) {
                EXP_Bean.DataBean.TaskListBean.DayBean.FinishBean finishBean = finishBeans.get(0);
                if (finishBean != null) {
                    String require = finishBean.getRequire();
                    int finish = (int) (finishBean.getFinish());
                    holder.getView(R.id.task, TextView.class).setText("(完成" + finish + "/" + require + ")");
                }
            }
            int status = dayBeanList.getStatus();
            if (status == 0) {
                tx_finish.setBackgroundResource(R.drawable.exp_get_bg);
            } else {
                tx_finish.setBackgroundResource(R.drawable.exp_get_no_bg);
            }

            //0:去完成 1:领取奖励
            if (status == 0) {
                tx_finish.setBackgroundResource(R.drawable.exp_get_bg);
                tx_finish.setEnabled(true);
                tx_finish.setText(mContext.getString(R.string.go_finish));
                tx_finish.setTag(R.id.tag_first, false);
                tx_finish.setTag(R.id.tag_second, id);
            } else if (status == 1) {
                tx_finish.setBackgroundResource(R.drawable.exp_get_bg);
                tx_finish.setEnabled(true);
                tx_finish.setText(mContext.getString(R.string.get_task));
                tx_finish.setTag(R.id.tag_first, true);
                tx_finish.setTag(R.id.tag_second, dayBeanList.getId());
            } else {
                tx_finish.setBackgroundResource(R.drawable.exp_get_no_bg);
                tx_finish.setEnabled(false);
                tx_finish.setText(mContext.getString(R.string.finished));
            }
            tx_finish.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.exp_item;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_finish) {
            // The cast expects the Boolean that setView stored: true means claim the reward, false
            // means go do the task.
            boolean postData = (boolean) v.getTag(R.id.tag_first);
            if (postData) {
                String id = (String) v.getTag(R.id.tag_second);
                TaskCallBbakUtil.post_finish(id);
            } else {
                String index = (String) v.getTag(R.id.tag_second);
                TaskCallBbakUtil.go_finish(index);
            }
        }
    }
}
