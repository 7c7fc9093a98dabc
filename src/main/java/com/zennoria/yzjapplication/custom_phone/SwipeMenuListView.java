/*
 * ListView whose rows can be swiped left to reveal a menu. setAdapter wraps the caller's adapter
 * in MenuAdapter, which places each item view inside a SwipeRow together with a menu built by the
 * creator. dispatchTouchEvent then watches every gesture, decides whether it is a horizontal swipe
 * or a vertical scroll, scrolls the touched row and settles it on release. mOpenRow is shared
 * between the gesture code, the rows' click handler and getView, and each of them clears it when
 * the row it points to is closed.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可以左滑出菜单的 ListView：每一行右侧藏着一组由 SwipeMenuCreator 生成的 SwipeMenuItem，
 * 向左滑动超过菜单宽度一半就停在打开状态，点菜单按钮时回调
 * OnMenuItemClickListener(行在数据里的位置, 该行菜单, 按钮序号)。
 * 同一时间只有一行打开，点其它地方先把它收回。
 */
public class SwipeMenuListView extends ListView {
    /**
     * Gesture direction: not yet decided, a horizontal swipe owned by a row, or a vertical scroll
     * left to the list.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_X = 1;
    private static final int STATE_Y = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchState;
    /**
     * The row's scrollX at touch down, so dragging an open row continues from its current offset.
     */
    private int mStartOffset;
    /** 当前手势按下的那一行 */
    private SwipeRow mTouchRow;
    /** 菜单处于打开状态的那一行 */
    private SwipeRow mOpenRow;
    /** 本次手势只用来收回已打开的菜单，其余事件都吃掉 */
    private boolean mSkipGesture;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.close();
            mOpenRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = STATE_NONE;
                mSkipGesture = false;
                mTouchRow = null;
                // Finds the row under the finger; getChildAt needs the index among the visible
                // children, hence subtracting the first visible position. A child that is not a
                // SwipeRow leaves mTouchRow null, and the gesture goes to the list as usual.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                if (position != INVALID_POSITION) {
                    View child = getChildAt(position - getFirstVisiblePosition());
                    if (child instanceof SwipeRow) {
                        mTouchRow = (SwipeRow) child;
                    }
                }
                // 有打开的菜单时，只有按在它的菜单按钮上才照常处理，否则这一下只收回菜单
                if (mOpenRow != null && (mOpenRow != mTouchRow || !mOpenRow.isOnMenu(mDownX))) {
                    closeOpenRow();
                    mSkipGesture = true;
                    // The list never sees this DOWN, so nothing is pressed or clicked; the later
                    // events of this gesture are swallowed too.
                    return true;
                }
                mStartOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSkipGesture) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Decided once per gesture, and only over a row with at least one menu button;
                // after STATE_Y the row is left alone.
                if (mTouchState == STATE_NONE && mTouchRow != null && mTouchRow.hasMenu()) {
                    // Example with slop 16: dx -30 and dy 10 become a swipe; dx 5 and dy 20 become
                    // a scroll; dx 10 and dy 10 stay undecided.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mTouchState = STATE_X;
                        // 横向滑动开始后，列表自己的按下/点击/滚动都取消
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // Sent straight to the superclass so that this class's own gesture state
                        // is not reset.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mTouchState = STATE_Y;
                    }
                }
                if (mTouchState == STATE_X) {
                    // Dragging left makes dx negative and raises scrollX: a start of 0 and dx -80
                    // scroll to 80, limited to the menu width by swipeTo.
                    mTouchRow.swipeTo((int) (mStartOffset - dx));
                    // Consumed, so the list neither scrolls nor sees the move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSkipGesture) {
                    mSkipGesture = false;
                    return true;
                }
                // CANCEL settles the row in the same way as UP.
                if (mTouchState == STATE_X) {
                    mTouchState = STATE_NONE;
                    // A row that ends open becomes the open row; if the open row itself was swiped
                    // shut, the reference is cleared. Any other open row was already closed at
                    // DOWN.
                    if (mTouchRow.settle()) {
                        mOpenRow = mTouchRow;
                    } else if (mOpenRow == mTouchRow) {
                        mOpenRow = null;
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the adapter position of the row, and index is the button's place in the
         * menu's item list.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 一行：左边是原适配器给出的内容，右边紧挨着菜单，靠 scrollX 露出菜单。
     */
    private class SwipeRow extends ViewGroup implements View.OnClickListener {
        /**
         * Item view from the wrapped adapter, always kept at child index 0.
         */
        private View content;
        private LinearLayout menuView;
        private SwipeMenu menu;
        /**
         * Adapter position from the latest getView; a recycled row gets a new one there.
         */
        private int position;

        SwipeRow(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setContent(View view) {
            // The wrapped adapter returned the same view it was given, so that view is already
            // attached.
            if (content == view) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            // Index 0 keeps the content before the menu view in child order.
            addView(view, 0);
        }

        boolean hasMenu() {
            // A menu with no items counts as none, so such rows never start a swipe.
            return menuView != null && menuView.getChildCount() > 0;
        }

        /**
         * getView calls this once per row, checking row.menu first; each call adds another menu
         * view.
         */
        void setMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            Context context = getContext();
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = swipeMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                LinearLayout button = new LinearLayout(context);
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundDrawable(item.getBackground());
                // The tag is the item's index, read back in onClick.
                button.setTag(i);
                button.setOnClickListener(this);
                if (item.getIcon() != null) {
                    ImageView icon = new ImageView(context);
                    icon.setImageDrawable(item.getIcon());
                    button.addView(icon);
                }
                if (item.getTitle() != null) {
                    TextView title = new TextView(context);
                    title.setText(item.getTitle());
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    title.setTextColor(item.getTitleColor());
                    button.addView(title);
                }
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        boolean isOnMenu(float x) {
            // x is in list coordinates, and the visible menu is the last scrollX pixels of the
            // row. Example: width 1080 and scrollX 300 mean x must be above 780.
            return hasMenu() && getScrollX() > 0 && x > getWidth() - getScrollX();
        }

        void swipeTo(int offset) {
            // Clamps to [0, menuWidth], so the content never scrolls right of its start or past
            // the whole menu.
            scrollTo(Math.max(0, Math.min(offset, menuWidth())), 0);
        }

        /** 松手后停到打开或关闭，返回是否打开 */
        boolean settle() {
            // Integer half: with a menu 300 wide, scrollX 160 opens and 140 closes.
            boolean open = getScrollX() > menuWidth() / 2;
            scrollTo(open ? menuWidth() : 0, 0);
            return open;
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        public void onClick(View v) {
            // Closes before the callback, so a listener that changes the data sees the row already
            // shut.
            close();
            if (mOpenRow == this) {
                mOpenRow = null;
            }
            if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onMenuItemClick(position, menu, (Integer) v.getTag());
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // content must be set before measuring; getView always sets it before the row is
            // measured.
            LayoutParams lp = content.getLayoutParams();
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
            // The content gets exactly the row width; its height follows its own layout params.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                // UNSPECIFIED lets the menu take the sum of its button widths; its height matches
                // the content.
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            content.layout(0, 0, width, height);
            if (menuView != null) {
                // Placed just past the right edge, hidden until scrollX moves it into view.
                menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
            }
        }
    }

    /**
     * 把使用者的适配器包一层：每行外面套一个 SwipeRow，位置、数据、观察者都照原样转给原适配器。
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            View content;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The row's previous content is offered back as the convertView so the wrapped
                // adapter can reuse its own view. getItemViewType is forwarded, so a row only
                // comes back for the same view type.
                content = mAdapter.getView(position, row.content, parent);
            } else {
                row = new SwipeRow(getContext());
                content = mAdapter.getView(position, null, parent);
            }
            row.setContent(content);
            // 创建器可能在 setAdapter 之后才设置，所以到真正出行时才生成菜单
            if (row.menu == null && mMenuCreator != null) {
                // A row keeps this menu from then on, so a creator set later reaches only rows
                // that had no menu yet.
                SwipeMenu menu = new SwipeMenu(getContext());
                mMenuCreator.create(menu);
                row.setMenu(menu);
            }
            row.position = position;
            // A recycled row may have been left open; it is shown closed for its new position.
            row.close();
            // Keeps mOpenRow from pointing at a row that now shows another item.
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged reaches
            // the list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
