/*
 * An EditText that scrolls its own text while a finger is down, then hands further touch events to
 * a scrolling parent once its content reaches the top or bottom edge. onMeasure records the
 * maximum scroll offset and onScrollChanged detects the edges. dispatchTouchEvent and onTouchEvent
 * act on the resulting atScrollEdge flag, which each new ACTION_DOWN resets.
 */
package com.garveto.command.henan._widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText {

    // 只能滑到顶端和底端时不拦截触摸事件
    private boolean atScrollEdge = false;
    // 最多滑动的距离
    private int scrollLimit;

    public ScrollEditText(Context context) {
        super(context);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 触碰的时候设置不是旧事件
            atScrollEdge = false;
        }
        // 如果是旧事件的话传递取消移动事件
        if (atScrollEdge) {
            // After an edge is reached, the rest of the gesture is delivered as ACTION_CANCEL, so
            // the text stops scrolling until the next touch.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text taller than the view can scroll by the difference: a 500 px layout plus 20 px top
        // and bottom padding in a 300 px view gives 240.
        scrollLimit = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == scrollLimit || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atScrollEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!atScrollEdge) {
            //不让父布局拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }
}
