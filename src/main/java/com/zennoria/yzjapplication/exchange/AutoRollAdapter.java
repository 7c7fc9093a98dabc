/*
 * Feeds a RecyclerView of group-buy entries that can scroll without end and shows a live countdown
 * on each row. With three or more entries, getItemCount reports Integer.MAX_VALUE and
 * onBindViewHolder maps each position back into the list by modulo, so the rows repeat; with two
 * or fewer the list is shown as is. Each bind cancels the holder's old CountDownTimer, starts a
 * new one that runs to the entry's end time and records it in timerMap, and the owner must call
 * onDestroy to cancel those timers. Clicks hand the bound entry and its remaining milliseconds to
 * the Join_Group_Callback set through setJoin_Group_Callback.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Snatch_Info_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoRollAdapter extends RecyclerView.Adapter<AutoRollAdapter.BaseViewHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list are seen on the next
     * bind.
     */
    private List<Snatch_Info_Bean.ListBean> mData;
    private Join_Group_Callback callback;
    private Context context;

    /**
     * Timers are keyed by activity serial and holder so onDestroy can cancel every timer that was
     * started.
     */
    HashMap<String, CountDownTimer> timerMap = new HashMap<String, CountDownTimer>();
    /**
     * Every key put into timerMap, each added only once; onDestroy walks this list rather than the
     * map itself.
     */
    ArrayList<String> timerKeyList = new ArrayList<>();

    public AutoRollAdapter(Context ctx, List<Snatch_Info_Bean.ListBean> list) {
        this.mData = list;
        this.context = ctx;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_booking_vh, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Example with five entries: position 7 binds entry 7 % 5 = 2. With two or fewer entries
        // getItemCount is the real size, so the position is used unchanged.
        int pos = position;
        if (mData.size() > 2) {
            pos = position % mData.size();
        }
        final Snatch_Info_Bean.ListBean data = mData.get(pos);
        if (data != null) {
            holder.mTvName.setText(data.getUsername());
            final String leavePeople = data.getRest_num();
            Image_load.loadImg(context, data.getIcon(), holder.mIvAvator);
            long leftMillis = 0;
            // tag_second holds the milliseconds left for the click handler; it starts at 0, so a
            // row with no running countdown reports 0.
            holder.mLayoutGoGourp.setTag(R.id.tag_second, leftMillis);
            // A recycled holder stops the previous item's timer whatever this item's end time is.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            holder.mTvCountDown.setText("剩余00:00:00");
            String end_time = data.getEnd_time();
            if (!TextUtils.isEmpty(end_time)) {
                // A non-positive result from Date2ms skips the countdown and leaves the zero
                // display set above.
                long end_t = TimeUtils.Date2ms(end_time);
                if (end_t > 0) {
                    long now_time = System.currentTimeMillis();
                    leftMillis = end_t - now_time;
                    if (leftMillis > 0) {
                        // Key example: serial A1 bound to a holder whose identity hash is 12345
                        // gives "A1#12345", so the same entry shown in two holders gets two
                        // separate keys.
                        final String id = data.getAct_sn() + "#" + System.identityHashCode(holder);
                        if (!timerKeyList.contains(id)) {
                            timerKeyList.add(id);
                        }
                        if (holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                        }
                        holder.countDownTimer = new CountDownTimer(leftMillis, 1000) {
                            @Override
                            public void onTick(long l) {
                                // Each tick stores the remaining milliseconds in the tag and
                                // writes the formatted text back into the entry, so the entry
                                // carries the latest displayed time.
                                holder.mLayoutGoGourp.setTag(R.id.tag_second, l);
                                String time = getTimeStr(l);
                                data.setRelea_time(time);
                                holder.mTvCountDown.setText("剩余" + time);
                            }

                            @Override
                            public void onFinish() {
                                holder.mTvCountDown.setText("剩余00:00:00");
                            }
                        }.start();
                        // Replacing the map entry for the same serial and holder drops the
                        // reference to the older timer, which the holder has already cancelled.
                        timerMap.put(id, holder.countDownTimer);
                    } else {
                        if (holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                        }
                        holder.mTvCountDown.setText("剩余00:00:00");
                    }
                }
            }
            holder.mLayoutGoGourp.setTag(R.id.tag_first, data);
            holder.mLayoutGoGourp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snatch_Info_Bean.ListBean data = (Snatch_Info_Bean.ListBean) view.getTag(R.id.tag_first);
                    // The tag is read when the click happens, so it reflects the last tick rather
                    // than the value at bind time.
                    long time = (long) view.getTag(R.id.tag_second);
                    if (callback != null) {
                        callback.join_group(data, time);
                    }
                }
            });
            SpannableString spannableString = new SpannableString("还差" + leavePeople + "人拼成");
            // The colour span runs from index 2 to two characters before the end; with a count of
            // 3 the text has six characters, and indices 2 and 3 are coloured.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD4747")), 2, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvleaveMembers.setText(spannableString);
        }

    }

    public void setJoin_Group_Callback(Join_Group_Callback call) {
        this.callback = call;
    }

    /**
     * Takes milliseconds. Example: 90061000 ms gives 1 day, 01:01:01,
     * shown as "1天 01:01:01".
     */
    private String getTimeStr(long millis) {
        // Each unit is what remains after the larger units are subtracted. Example: 3,725,000 ms
        // gives 0 days, 1 hour, 2 minutes (120,000 ms) and 5 seconds, shown as "01:02:05" with no
        // day part.
        long day = millis / (24 * 60 * 60 * 1000);

        long hour = (millis - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);

        long min = ((millis - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);

        long s = (millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / (1000);

        String str_hour = String.valueOf(hour);
        if (str_hour.length() == 1) {
            str_hour = "0" + str_hour;
        }
        String str_min = String.valueOf(min);
        if (str_min.length() == 1) {
            str_min = "0" + str_min;
        }
        String str_s = String.valueOf(s);
        if (str_s.length() == 1) {
            str_s = "0" + str_s;
        }

        if (day == 0) {
            return str_hour + ":" + str_min + ":" + str_s;
        } else {
            return day + "天 " + str_hour + ":" + str_min + ":" + str_s;
        }
    }

    @Override
    public int getItemCount() {
        if (mData != null && mData.size() <= 2) {
            return mData.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvleaveMembers;
        private ImageView mIvAvator;
        private TextView mTvName;
        /**
         * Kept per holder so that rebinding this holder can cancel the countdown of the entry it
         * showed before.
         */
        private CountDownTimer countDownTimer;
        private TextView mTvCountDown;
        private LinearLayout mLayoutGoGourp;

        public BaseViewHolder(View view) {
            super(view);
            mIvAvator = (ImageView) view.findViewById(R.id.iv_avator);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvleaveMembers = (TextView) view.findViewById(R.id.tv_leave_book);
            mTvCountDown = (TextView) view.findViewById(R.id.tv_count_down);
            mLayoutGoGourp = (LinearLayout) view.findViewById(R.id.layout_go_group);
        }
    }

    /**
     * Cancels each timer still referenced in timerMap; for a key whose entry was replaced, only
     * the newest timer stored under it is reached.
     */
    public void onDestroy() {
        for (int i = 0; i < timerKeyList.size(); i++) {
            if (timerKeyList.get(i) != null && timerMap.get(timerKeyList.get(i)) != null) {
                CountDownTimer timer = timerMap.get(timerKeyList.get(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    public interface Join_Group_Callback {
        /**
         * time is the remaining milliseconds shown when the row was clicked, or 0 when no
         * countdown ran for that row.
         */
        void join_group(Snatch_Info_Bean.ListBean data, long time);
    }
}
