/*
 * Lays out its children as pages side by side, each exactly its own size, and scrolls so that only
 * the mCurScreen page shows. Every touch also goes to a GestureDetector, and a mainly horizontal
 * fling calls setToScreen with the next or previous page. setToScreen clamps the index, jumps
 * there and tells the listener. onLayout applies the scroll again, so the current page stays in
 * view when the size changes.
 */
package zsz.com.commonlib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds its pages side by side, each as wide as itself, and shows one at a time. A horizontal
 * fling moves one page.
 */
public class ScrollLayout extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChange(int whichScreen);
	}

	/**
	 * Index of the page in view, counting from 0 and always within the pages after setToScreen.
	 */
	private int mCurScreen = 0;
	private OnScreenChangeListener mOnScreenChangeListener;
	private GestureDetector mGestureDetector;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							float velocityY) {
						// A fling with at least as much vertical as horizontal speed is left
						// alone: velocityX 500 and velocityY 800 return false.
						if (Math.abs(velocityX) <= Math.abs(velocityY)) {
							return false;
						}
						// A fling to the left shows the next page.
						setToScreen(velocityX < 0 ? mCurScreen + 1 : mCurScreen - 1);
						// Returning true marks the fling as used; the next or previous index may
						// be out of range, and setToScreen clamps it.
						return true;
					}
				});
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		mOnScreenChangeListener = listener;
	}

	/**
	 * Shows the page at once; a page outside the range goes to the nearest one.
	 */
	public void setToScreen(int whichScreen) {
		// With 3 pages, a request for 3 becomes 2 and one for -1 becomes 0; with no pages, min
		// gives -1 and max lifts it to 0.
		mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Jumps without animation: page 2 of a layout 480 pixels wide scrolls to x = 960.
		scrollTo(mCurScreen * getWidth(), 0);
		if (mOnScreenChangeListener != null) {
			// Called even when the page did not change, e.g. a fling past the last page reports
			// the same index again.
			mOnScreenChangeListener.onScreenChange(mCurScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured to exactly the layout's own size, so each page fills the visible
		// area.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i × width to (i + 1) × width; with a width of 480, page 1 runs from
			// 480 to 960.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Keeps the current page in view when the layout is redone, e.g. after its width changes.
		scrollTo(mCurScreen * width, 0);
	}

	/**
	 * The pages still get their taps; every event is also watched for a fling.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before the pages do, and super still passes the event on
		// so that taps reach the grids.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Always true, so the layout keeps receiving the rest of a gesture even when no page used
		// its first touch.
		return true;
	}
}
