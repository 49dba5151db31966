// Stand-in for Android-PickerView's WheelView (com.contrarywind.view.WheelView).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Rows are drawn flat and the selection jumps straight to its row, while the library's WheelView
 * draws rows on a curve and animates scrolling and flings.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int current;
    private int gestureStart;
    private float dragOffset;
    private float downY;
    private float lastY;
    private boolean moved;
    private VelocityTracker velocityTracker;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Rows are a fixed 44 dp high and attrs goes only to View, while the library reads its own
        // XML attributes and sizes rows from the text and line spacing.
        itemHeight = 44 * density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(density);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        current = index;
        dragOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The selected index, fitted to the adapter's current count. */
    public int getCurrentItem() {
        return normalize(current);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        if (cyclic) {
            return (index % n + n) % n;
        }
        return Math.max(0, Math.min(index, n - 1));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, textPaint.measureText(textAt(i)));
        }
        setMeasuredDimension(resolveSize((int) (widest + itemHeight), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int n = count();
        if (n == 0) {
            return;
        }
        int selected = getCurrentItem();
        int half = (int) (centerY / itemHeight) + 1;
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (cyclic) {
                index = normalize(index);
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(textAt(index), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = getCurrentItem();
                gestureStart = current;
                dragOffset = 0;
                downY = lastY = event.getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.abs(event.getY() - downY) > touchSlop;
                dragBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int target = current;
                if (!moved) {
                    // A tap on a row above or below the middle selects that row.
                    target += Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        target -= Math.round(velocity * 0.25f / itemHeight);
                    }
                }
                settle(target);
                break;
            case MotionEvent.ACTION_CANCEL:
                settle(current);
                break;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return true;
    }

    private void dragBy(float dy) {
        int n = count();
        dragOffset += dy;
        while (dragOffset > itemHeight / 2 && (cyclic || current > 0)) {
            current--;
            dragOffset -= itemHeight;
        }
        while (dragOffset < -itemHeight / 2 && (cyclic || current < n - 1)) {
            current++;
            dragOffset += itemHeight;
        }
        dragOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dragOffset));
        invalidate();
    }

    private void settle(int target) {
        current = normalize(target);
        dragOffset = 0;
        invalidate();
        if (listener != null && current != normalize(gestureStart)) {
            // The listener is called at once from the touch handler, while the library posts
            // onItemSelected with a short delay after the wheel stops.
            listener.onItemSelected(current);
        }
    }
}
