/*
 * Plays a short effect in which a temporary 20dp view is added to a given layout, moved along a
 * quadratic curve from one view's window position toward another's while fading, and removed when
 * the animation stops. The two AddToShopAnim overloads differ only in the layout type they add to
 * and in the offsets applied to the curve's ends; dip2px turns the 20dp size into pixels.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.zennoria.yzjapplication.R;

public class AnimUtils {

    public static void AddToShopAnim(View from, View to, Context context, LinearLayout mBuyLayout) {

        int[] startLoc = new int[2];
        int[] endLoc = new int[2];
        //初始位置
        from.getLocationInWindow(startLoc);
        //目标位置
        to.getLocationInWindow(endLoc);

        //中间位置
        int mid_x = (startLoc[0] - endLoc[0]) / 2;//中间位置的x坐标
        // The control point's x is half of start minus end rather than a midpoint, and its y sits
        // 1000px above the start to bend the curve upward; e.g. start (600, 1500) and end (100,
        // 200) give control (250, 500).
        int mid_y = startLoc[1] - 1000;

        //计算path轨迹
        Path path = new Path();
        // Both ends are lifted 200px and the end is moved 50px right of the target's position.
        path.moveTo(startLoc[0], startLoc[1] - 200);//开始
        path.quadTo(mid_x, mid_y, endLoc[0] + 50, endLoc[1] - 200);//结束

        final TextView itemView = new TextView(context);
        itemView.setBackgroundResource(R.mipmap.ic_subtract_new);
        itemView.setGravity(Gravity.CENTER);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip2px(context, 20), dip2px(context, 20));
        // The view must be in the layout before it can be animated; onStop removes it again so
        // repeated calls leave no extra children behind.
        mBuyLayout.addView(itemView, lp);
        //执行动画
        ViewAnimator.animate(itemView)
                .path(path)
                .alpha(250f, 0f)
                .accelerate()
                .duration(600)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        mBuyLayout.removeView(itemView);
                    }
                }).start();
    }

    public static void AddToShopAnim(View from, View to, Context context, RelativeLayout mBuyLayout) {

        int[] startLoc = new int[2];
        int[] endLoc = new int[2];
        //初始位置
        from.getLocationInWindow(startLoc);
        //目标位置
        to.getLocationInWindow(endLoc);

        //中间位置
        int mid_x = (startLoc[0] - endLoc[0]) / 2;//中间位置的x坐标
        int mid_y = startLoc[1] - 1000;

        //计算path轨迹
        Path path = new Path();
        // Unlike the LinearLayout overload, the start has no offset and the end moves only 20px
        // right.
        path.moveTo(startLoc[0], startLoc[1]);//开始
        path.quadTo(mid_x, mid_y, endLoc[0] + 20, endLoc[1]);//结束

        final TextView itemView = new TextView(context);
        itemView.setBackgroundResource(R.mipmap.ic_subtract_new);
        itemView.setGravity(Gravity.CENTER);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip2px(context, 20), dip2px(context, 20));
        mBuyLayout.addView(itemView, lp);
        //执行动画
        ViewAnimator.animate(itemView)
                .path(path)
                .alpha(250f, 0f)
                .accelerate()
                .duration(600)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        mBuyLayout.removeView(itemView);
                    }
                }).start();
    }

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 20dp at density 2.625 is
        // 52.5, which becomes 53.
        return (int) (dpValue * scale + 0.5f);
    }
}
