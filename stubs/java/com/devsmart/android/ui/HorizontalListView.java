// Stand-in (stubs/): the devsmart HorizontalListView, which no registry serves.
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Stand-in for the devsmart HorizontalListView (com.devsmart.android.ui), which no registry
 * serves. Own code, written from what this app calls: it is inflated from layouts
 * (Context, AttributeSet), gets its adapter with setAdapter, and lays the adapter's views side by
 * side, each as tall as the list, scrolled by dragging or flinging. A tap on an item goes to the
 * OnItemClickListener that AdapterView keeps. The views are fetched again only when the adapter
 * is set or reports a change; scrolling just moves them.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Views taken off the list, handed back to the adapter as convertView. */
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/** How far the content is scrolled to the left, in pixels. */
	private int mOffsetX;
	private int mContentWidth;
	private boolean mDataChanged = true;
	private int mPendingSelection = -1;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			mOffsetX = 0;
			mScroller.forceFinished(true);
			requestLayout();
			invalidate();
		}
	};

	private final Runnable mFling = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollContentTo(mScroller.getCurrX());
				if (!mScroller.isFinished()) {
					postOnAnimation(this);
				}
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getParent() != null && Math.abs(distanceX) > Math.abs(distanceY)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				scrollContentTo(mOffsetX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
				removeCallbacks(mFling);
				postOnAnimation(mFling);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int x = (int) e.getX();
				int y = (int) e.getY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mRecycled.clear();
		removeAllViewsInLayout();
		mScroller.forceFinished(true);
		mOffsetX = 0;
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the item at position is the first one shown. */
	@Override
	public void setSelection(int position) {
		mPendingSelection = position;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY || mAdapter == null || mAdapter.getCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// wrap_content height: as tall as the first item wants to be.
		boolean shown = !mDataChanged && getChildCount() > 0;
		View first = shown ? getChildAt(0) : mAdapter.getView(0, takeRecycled(), this);
		first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		if (!shown) {
			recycle(first);
		}
		int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			removeAllViewsInLayout();
			mContentWidth = 0;
			return;
		}
		if (mDataChanged || getChildCount() != mAdapter.getCount()) {
			for (int i = 0; i < getChildCount(); i++) {
				recycle(getChildAt(i));
			}
			removeAllViewsInLayout();
			for (int position = 0; position < mAdapter.getCount(); position++) {
				View child = mAdapter.getView(position, takeRecycled(), this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = generateDefaultLayoutParams();
				}
				addViewInLayout(child, -1, params, true);
			}
			mRecycled.clear();
			mDataChanged = false;
		}

		int innerHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
		mContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, innerHeight);
			mContentWidth += child.getMeasuredWidth();
		}

		if (mPendingSelection >= 0 && mPendingSelection < getChildCount()) {
			int x = 0;
			for (int i = 0; i < mPendingSelection; i++) {
				x += getChildAt(i).getMeasuredWidth();
			}
			mScroller.forceFinished(true);
			mOffsetX = x;
		}
		mPendingSelection = -1;
		mOffsetX = Math.max(0, Math.min(mOffsetX, maxOffset()));
		positionChildren();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the touch first; the gesture detector sees every event as well, so a drag
		// that starts on a child still scrolls the list.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mFling);
		mScroller.forceFinished(true);
		super.onDetachedFromWindow();
	}

	private void measureItem(View child, int innerHeight) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int widthSpec = params != null && params.width >= 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec;
		if (params != null && params.height >= 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (params != null && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
		}
		child.measure(widthSpec, heightSpec);
	}

	/** Places the children one after the other from the left, moved by the scroll offset. */
	private void positionChildren() {
		int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int x = getPaddingLeft() - mOffsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int y = getPaddingTop() + Math.max(0, (innerHeight - height) / 2);
			child.layout(x, y, x + width, y + height);
			x += width;
		}
	}

	private void scrollContentTo(int offset) {
		int clamped = Math.max(0, Math.min(offset, maxOffset()));
		if (clamped != mOffsetX) {
			mOffsetX = clamped;
			positionChildren();
			invalidate();
		}
	}

	private int maxOffset() {
		int visible = getWidth() - getPaddingLeft() - getPaddingRight();
		return Math.max(0, mContentWidth - visible);
	}

	private void recycle(View view) {
		// convertView is only safe to reuse when the adapter has a single kind of row.
		if (mAdapter != null && mAdapter.getViewTypeCount() == 1) {
			mRecycled.add(view);
		}
	}

	private View takeRecycled() {
		return mRecycled.poll();
	}
}
