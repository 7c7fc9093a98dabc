/*
 * Tilts ViewPager pages while swiping. A page at position p in [-1,1) is rotated by 20·p degrees.
 * Pages to the left pivot on their bottom-right corner and pages to the right pivot on their
 * bottom-left corner. Off-screen pages are reset to no rotation. For example, p = -0.5 gives -10°
 * around the bottom-right corner, and p = 0.25 gives 5° around the bottom-left corner.
 */
package com.zennoria.yzjapplication.custom;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

public class MyPageTransformer implements ViewPager.PageTransformer {
    private static final float ROT_MAX = 20.0f;
    /**
     * Scratch value, recomputed on each call.
     */
    private float mRot;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1){    // [-Infinity,-1)
            // 划出左侧
          ViewCompat.setRotation(page, 0);

        } else if (position < 0){    // [-1,0)
            // 由划入到划出时
            mRot = (ROT_MAX * position);
            ViewCompat.setPivotX(page, page.getMeasuredWidth());
            ViewCompat.setPivotY(page, page.getMeasuredHeight());
            ViewCompat.setRotation(page, mRot);


        }else if(position<1){    // [0,1)
            // 由划入到划出时
            mRot = (ROT_MAX * position);
            ViewCompat.setPivotX(page, 0);
            ViewCompat.setPivotY(page, page.getMeasuredHeight());
            ViewCompat.setRotation(page, mRot);

        }else {    // [1,+Infinity]
            // 划出右侧
            ViewCompat.setRotation(page, 0);

        }
    }
}
