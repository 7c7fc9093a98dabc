/*
 * Draws each character of str in a vertical strip, splitting the view height equally into one slot
 * per character. setData supplies the map whose keys mark the letters that have entries, and then
 * triggers a redraw. Letters found among those keys are drawn dark and the rest are drawn light.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;

/**
 * 联系人列表右侧的字母索引条：把 str 的 27 个字符从上到下等分画出来，
 * 有联系人的字母（setData 传入的索引表里有的）画深色，其它画浅色。
 * 触摸由使用者自己处理：按 getHeight()/27 算出第几格，再取 str 里对应的字符。
 */
public class ContactView extends View {
    /** "#" 表示列表最上面，后面是 A-Z */
    public String str = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Only the keys of this map are read here. A null map draws every letter light.
     */
    private Map<String, Integer> letterIndex;
    private Paint paint;

    public ContactView(Context context) {
        super(context);
        init();
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * 字母 -> 该字母第一个联系人在列表中的位置
     */
    public void setData(Map<String, Integer> letterIndex) {
        this.letterIndex = letterIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = str.length();
        // For example, a view 540 px tall holding 27 characters gives slots of 20 px each.
        float slot = (float) getHeight() / count;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the glyph vertically in its slot. ascent is negative and descent is positive, so
        // subtracting their average moves the baseline below the slot middle by about half the
        // glyph height.
        float baseline = slot / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            // Each key is a one-character string, so a letter matches only if setData's map uses
            // the same single-letter key, such as "A".
            String key = str.substring(i, i + 1);
            boolean has = letterIndex != null && letterIndex.containsKey(key);
            paint.setColor(has ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            canvas.drawText(key, x, slot * i + baseline, paint);
        }
    }
}
