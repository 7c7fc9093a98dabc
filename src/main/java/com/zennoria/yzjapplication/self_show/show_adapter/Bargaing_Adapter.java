/*
 * Lists the user's bargain activities in a ListView. Each row shows a picture, the amount already
 * bargained, a progress bar with the remaining percentage, and a live countdown to the end time. A
 * row whose end time is still ahead starts a CountDownTimer that ticks each second and writes
 * days, hours, minutes and seconds into that row. The timer is kept on the row's holder and in
 * timerMap under the activity's act_sn. onDestroy cancels the timers recorded in timerMap, which
 * otherwise run until they finish.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.My_Bargain_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bargaing_Adapter extends BaseAdapter {
   private Context mContext;
   private List<My_Bargain_Bean.DataBean> datas  = new ArrayList<>();
   /**
    * Holds the act_sn of each activity that has started a timer, each added once; onDestroy walks
    * this list to reach the timers in timerMap.
    */
   private ArrayList<String> timerKeyList = new ArrayList<>();
   /**
    * Holds the latest timer started for each act_sn, and a later bind of the same activity
    * overwrites its entry.
    */
   private HashMap<String, CountDownTimer> timerMap = new HashMap<>();

    public Bargaing_Adapter(Context context,List<My_Bargain_Bean.DataBean> datas){
        mContext = context;
        this.datas  = datas;
    }

    /**
     * Cancels every timer still recorded and skips keys that have none. Call it when the list is
     * no longer shown, or the timers keep updating row views until they run out.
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
    @Override
    public int getCount() {
        // datas must be non-null, because the constructor's list is used directly.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final View_Holder viewHolder ;
        if(view==null){
            // Row views are looked up only when a new row is inflated, and a reused row gets its
            // holder back from the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.bargaing_item,null);
            viewHolder = new View_Holder();
            viewHolder.img = (ImageView)view.findViewById(R.id.img);
            viewHolder.all_bargin = (TextView)view.findViewById(R.id.all_bargin);
            viewHolder.bargain_progress= (TextView)view.findViewById(R.id.bargain_progress);
            viewHolder.prigress_bar = (ProgressBar)view.findViewById(R.id.prigress_bar);
            viewHolder.tx_hh = (TextView)view.findViewById(R.id.tx_hh);
            viewHolder.tx_mm = (TextView)view.findViewById(R.id.tx_mm);
            viewHolder.tx_ss = (TextView)view.findViewById(R.id.tx_ss);
            viewHolder.tx_tian = (TextView)view.findViewById(R.id.tx_tian);
            viewHolder.lin_tian = (LinearLayout)view.findViewById(R.id.lin_tian);
            view.setTag(viewHolder);
        }else{
            viewHolder  = (View_Holder) view.getTag();
        }
        My_Bargain_Bean.DataBean mData = datas.get(i);
        if(mData!=null){
           Image_load.loadImg(mContext,mData.getGoods_pic(),viewHolder.img,14);
           viewHolder.all_bargin.setText(mData.getAl_bargain());
            String pro = mData.getBargain_progress();
          if(!TextUtils.isEmpty(pro)){
              try{
                  // "30", for example, sets the bar to 30 and the text to 70.0 followed by the per
                  // string. Text that does not parse as a float is ignored, and both views keep
                  // their current content.
                  float progress =  Float.valueOf(pro);
                  viewHolder.bargain_progress.setText((100-progress)+mContext.getResources().getString(R.string.per));
                  viewHolder.prigress_bar.setProgress((int)progress);
              }catch (Exception e){

              }

          }
            String end_time= mData.getEnd_time();
            if(!TextUtils.isEmpty(end_time)){
              // Only a positive result from Date2ms goes on to the countdown.
              long end_t  =  TimeUtils.Date2ms(end_time);
              if(end_t>0){
                  long now_time  = System.currentTimeMillis();
                  // This is the time left in milliseconds, which is what
                  // CountDownTimer expects.
                  long leftMillis =end_t-now_time;
                  if(leftMillis>0){
                      String id = mData.getAct_sn();
                      // The id enters timerKeyList only once, however often the row is bound.
                      if(!timerKeyList.contains(id)){
                          timerKeyList.add(id);
                      }
                      // A reused row may still be running the timer of the item it showed before.
                      // Cancelling that timer stops two timers writing into the same views.
                      if(viewHolder.countDownTimer!=null){
                          viewHolder.countDownTimer.cancel();
                      }
                      viewHolder. countDownTimer = new CountDownTimer(leftMillis, 1000) {
                          @Override
                          public void onTick(long l) {
                              // The formatted string is split back into its parts: the text before
                              // 天 is the day count and the text after it is HH:mm:ss, whose pieces
                              // go to tx_hh, tx_mm and tx_ss.
                              String time = getTimeStr(l);
                              if(!TextUtils.isEmpty(time)){
                                  if(time.contains("天")){
                                      viewHolder.lin_tian.setVisibility(View.VISIBLE);
                                      // For example, l = 90,061,000 gives "1天01:01:01", so tx_tian
                                      // shows 1 and the hours, minutes and seconds each show 01.
                                      String[] str_arr = time.split("天");
                                      if(str_arr.length>1){
                                          String tian = str_arr[0];
                                          viewHolder.tx_tian.setText(tian);
                                          String date = str_arr[1];
                                          if(date.contains(":")){
                                              String[] date_arr = date.split(":");
                                              if(date_arr.length>0){
                                                  viewHolder.tx_hh.setText(date_arr[0]);
                                              }
                                              if(date_arr.length>1){
                                                  viewHolder.tx_mm.setText(date_arr[1]);
                                              }
                                              if(date_arr.length>2){
                                                  viewHolder.tx_ss.setText(date_arr[2]);
                                              }
                                          }
                                      }

                                  }else {
                                      // Under a day the day area is hidden; for example, 3,725,000
                                      // ms gives "01:02:05".
                                      viewHolder.lin_tian.setVisibility(View.GONE);
                                      if(time.contains(":")){
                                          String[] date_arr = time.split(":");
                                          if(date_arr.length>0){
                                              viewHolder.tx_hh.setText(date_arr[0]);
                                          }
                                          if(date_arr.length>1){
                                              viewHolder.tx_mm.setText(date_arr[1]);
                                          }
                                          if(date_arr.length>2){
                                              viewHolder.tx_ss.setText(date_arr[2]);
                                          }
                                      }
                                  }
                              }else{
                                  viewHolder.lin_tian.setVisibility(View.GONE);
                              }
                          }

                          @Override
                          public void onFinish() {
                              // When the countdown ends, all three fields read 00 and the day area
                              // is hidden.
                              viewHolder.lin_tian.setVisibility(View.GONE);
                              viewHolder.tx_hh.setText("00");
                              viewHolder.tx_mm.setText("00");
                              viewHolder.tx_ss.setText("00");
                          }
                      }.start();
                      // onDestroy can only cancel the timers recorded here.
                      timerMap.put(id, viewHolder.countDownTimer);

                  }else{
                      // An end time already in the past stops any timer on this row and shows
                      // 00:00:00.
                      if(viewHolder.countDownTimer!=null){
                          viewHolder.countDownTimer.cancel();
                      }
                      viewHolder.lin_tian.setVisibility(View.GONE);
                      viewHolder.tx_hh.setText("00");
                      viewHolder.tx_mm.setText("00");
                      viewHolder.tx_ss.setText("00");
                  }
              }

            }
        }
        return view;
    }

    /**
     * Splits ms into whole days, hours, minutes and seconds, each taken from what is left after
     * the larger units, and drops the leftover milliseconds. Hours, minutes and seconds are padded
     * to two digits. Days are not padded and are written with 天 only when there is at least one.
     */
    private String getTimeStr(long ms){
        long tian = ms / (1000 * 60 * 60 * 24);
        long hh = (ms-tian* (1000 * 60 * 60 * 24))/ (1000 * 60 * 60);
        long mm = (ms-tian* (1000 * 60 * 60 * 24)-hh * (1000 * 60 * 60))/ (1000 * 60);
        long ss = (ms-tian* (1000 * 60 * 60 * 24)-hh * (1000 * 60 * 60)-mm * (1000 * 60))/ 1000;
        String hh_1 = String.valueOf(hh);
        if(hh_1.length()==1){
            hh_1 = "0"+hh_1;
        }
        String mm_1 = String.valueOf(mm);
        if(mm_1.length()==1){
            mm_1 = "0"+mm_1;
        }
        String ss_1 = String.valueOf(ss);
        if(ss_1.length()==1){
            ss_1 = "0"+ss_1;
        }
        if(tian==0){
            return hh_1+":"+mm_1+":"+ss_1;
        }
      return   tian+"天"+hh_1+":"+mm_1+":"+ss_1;
    }

    /**
     * One holder per inflated row, kept in the view's tag, and it includes the timer currently
     * driving that row.
     */
    public class  View_Holder{
        private ImageView img;
        private TextView all_bargin;
        private TextView bargain_progress;
        private ProgressBar prigress_bar;
        private CountDownTimer countDownTimer;
        private TextView tx_hh;
        private TextView tx_mm;
        private TextView tx_ss;
        private TextView tx_tian;
        private LinearLayout lin_tian;
    }
}
