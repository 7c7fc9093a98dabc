/*
 * Scales ViewPager pages by their distance from the center and nudges them slightly sideways,
 * giving a card-stack look.
 */
package com.zennoria.yzjapplication.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 1) {
            // Scale falls linearly from 1.0 at the center to 0.9 one page away: position 0.5 gives
            // 0.9 + 0.5 × 0.1 = 0.95, and a translation of -1.9.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
