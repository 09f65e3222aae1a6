/*
 * Stand-in for the ScrollingPagerIndicator view (ru.tinkoff.scrollingpagerindicator): a plain
 * row of dots. Not that library.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per item of the attached list's adapter, the dot of the first visible item
 * larger and darker. It follows the list's scrolling and its adapter's changes.
 */
public class ScrollingPagerIndicator extends View {

    private final float dotSize = 6 * getResources().getDisplayMetrics().density;
    private final float selectedDotSize = 10 * getResources().getDisplayMetrics().density;
    private final float dotSpacing = 4 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private int dotCount;
    private int selectedPosition;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            update();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public ScrollingPagerIndicator(Context context) {
        super(context);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        // The attributes are ignored here, so styling such as dot color and size has no effect,
        // whereas the library reads them from its spi_ attributes.
        super(context, attrs);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the items of this list from now on, instead of those of any list attached before. */
    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.recyclerView = recyclerView;
        adapter = recyclerView.getAdapter();
        recyclerView.addOnScrollListener(scrollListener);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        update();
    }

    private void update() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = Math.max(0, ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
        }
        if (count != dotCount) {
            dotCount = count;
            requestLayout();
        }
        selectedPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(dotCount * (dotSize + dotSpacing) + selectedDotSize) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(selectedDotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotCount == 0) {
            return;
        }
        float step = dotSize + dotSpacing;
        float rowWidth = (dotCount - 1) * step;
        float x = (getWidth() - rowWidth) / 2f;
        float y = getHeight() / 2f;
        // Every item gets a dot in one fixed row, whereas the library shows only a limited number
        // of dots and shrinks those near the edges as the list scrolls.
        for (int i = 0; i < dotCount; i++) {
            boolean selected = i == selectedPosition;
            paint.setColor(selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, y, (selected ? selectedDotSize : dotSize) / 2f, paint);
        }
    }
}
