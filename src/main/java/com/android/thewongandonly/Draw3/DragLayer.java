/*
 * Grid puzzle layer whose child tiles are dragged between cells and checked against their home
 * cells. Key, touch and unhandled-move events go straight to the DragController, and startDrag
 * records which cell is being dragged. During the drag, acceptDrop and estimateDropLocation
 * consult a lazily built snapshot of vacant cells, which onDragEnter, onDragExit and
 * onDropCompleted discard. onDrop moves the tile to the nearest vacant area. onDropCompleted then
 * compares every child's Point tag with its cellX and cellY and notifies the PuzzleListener when
 * all of them match. shuffle scatters the tiles over random cells, and assign loads one bitmap per
 * tile.
 */
package com.android.thewongandonly.Draw3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class DragLayer extends CellLayout implements DragSource, DropTarget {
	/**
	 * Must be set through setDragController before events arrive, because the event overrides call
	 * it without a null check.
	 */
	private DragController mDragController;

	/**
	 * Time of the last accepted shuffle in milliseconds; starting at 0 lets the first shuffle
	 * through.
	 */
	private long lastShuffle = 0;

	/**
	 * Completion is checked only while this is non-null, and the listener is only ever called with
	 * true.
	 */
	private PuzzleListener mPuzzleListener;

	public interface PuzzleListener {
		public void onCompleted(boolean ready);
	}

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	public void setPuzzleListener(PuzzleListener listener) {
		mPuzzleListener = listener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The controller gets the first chance at each key event, and the layer's normal handling
		// runs only when it declines.
		return mDragController.dispatchKeyEvent(event)
				|| super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The result of super is discarded, so the controller alone decides whether to intercept.
		super.onInterceptTouchEvent(ev);
		return mDragController.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDragController.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return mDragController.dispatchUnhandledMove(focused, direction);
	}

	/**
	 * A successful drop onto another target removes the tile from this layer, and a failed one is
	 * handed to onDropAborted. Either way mDragInfo is cleared before the completion check.
	 */
	public void onDropCompleted(View target, boolean success) {
		clearVacantCache();
		if (success) {
			if (target != this && mDragInfo != null) {
				removeView(mDragInfo.cell);
			}
		} else {
			if (mDragInfo != null) {
				onDropAborted(mDragInfo.cell);
			}
		}
		mDragInfo = null;
		
		checkCompleted();
	}

	/**
	 * Each child's tag must be a Point holding its home cell; a tile tagged (2,1) counts as placed
	 * only at cellX 2, cellY 1. The first mismatch stops the scan. With no children, ret stays
	 * true and the toast fires.
	 */
	private void checkCompleted() {
		if (mPuzzleListener != null) {
			int all = getChildCount();
			boolean ret = true;
			for (int i = 0; i < all; i++) {
				View child = getChildAt(i);
				final Point p = (Point) child.getTag();
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (!(p.x == lp.cellX && p.y == lp.cellY)) {
					ret = false;
					break;
				}
			}
			if (ret == true) {
				Toast.makeText(getContext(), "completed",
						Toast.LENGTH_LONG).show();
				mPuzzleListener.onCompleted(true);
				
				
			}
		}
	}
	
	/**
	 * Set by startDrag and cleared by onDropCompleted; null means the current drag did not start
	 * in this layer.
	 */
	private CellLayout.CellInfo mDragInfo;
	/**
	 * Vacant-cell snapshot built on first use and reset on drag enter, drag exit and drop
	 * completion, so each drag sees current free cells.
	 */
	private CellInfo mVacantCache = null;

	public synchronized void onDrop(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		if (mDragInfo != null) {
			final View cell = mDragInfo.cell;
			// The drop point is shifted by the offsets before the search. The result is kept in
			// mTargetCell and passed back as the recycle array on the next drop.
			mTargetCell = estimateDropCell(x - xOffset, y - yOffset,
					mDragInfo.spanX, mDragInfo.spanY, cell, this, mTargetCell);

			onDropChild(cell, mTargetCell);
		}
	}

	private int[] mTargetCell = null;
	/**
	 * Scratch arrays reused across calls; acceptDrop also passes mTempEstimate as output to
	 * findCellForSpan.
	 */
	private int[] mTempCell = new int[2];
	private int[] mTempEstimate = new int[2];

	private int[] estimateDropCell(int pixelX, int pixelY, int spanX,
			int spanY, View ignoreView, CellLayout layout, int[] recycle) {
		// The snapshot is taken with the dragged view passed as the view to ignore.
		if (mVacantCache == null) {
			mVacantCache = layout.findAllVacantCells(null, ignoreView);
		}

		return layout.findNearestVacantArea(pixelX, pixelY, spanX, spanY,
				mVacantCache, recycle);
	}

	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Dropping the snapshot forces the next estimate to rescan the grid.
		clearVacantCache();
	}

	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		clearVacantCache();
	}

	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		final CellInfo dragCellInfo = mDragInfo;
		// A drag from elsewhere is treated as a 1x1 tile.
		final int spanX = dragCellInfo == null ? 1 : dragCellInfo.spanX;
		final int spanY = dragCellInfo == null ? 1 : dragCellInfo.spanY;

		if (mVacantCache == null) {
			final View ignoreView = dragCellInfo == null ? null
					: dragCellInfo.cell;
			mVacantCache = findAllVacantCells(null, ignoreView);
		}

		// Accepts when the span fits anywhere among the vacant cells.
		return (mVacantCache.findCellForSpan(mTempEstimate, spanX, spanY, false));
	}

	public Rect estimateDropLocation(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		return estimateDropLocationnnn(x, y, xOffset, yOffset, recycle);
	}

	public Rect estimateDropLocationnnn(int x, int y, int xOffset, int yOffset,
			Rect recycle) {
		final CellInfo dragCellInfo = mDragInfo;

		final int spanX = dragCellInfo == null ? 1 : dragCellInfo.spanX;
		final int spanY = dragCellInfo == null ? 1 : dragCellInfo.spanY;
		final View ignoreView = dragCellInfo == null ? null : dragCellInfo.cell;

		// Fills recycle when given, otherwise allocates a new Rect.
		final Rect location = recycle != null ? recycle : new Rect();

		// Find drop cell and convert into rectangle
		int[] dropCell = estimateDropCell(x - xOffset, y - yOffset, spanX,
				spanY, ignoreView, this, mTempCell);

		if (dropCell == null) {
			// No vacant area was found, so there is no location to show.
			return null;
		}

		cellToPoint(dropCell[0], dropCell[1], mTempEstimate);
		location.left = mTempEstimate[0];
		location.top = mTempEstimate[1];

		// The far corner is the cell just past the span: drop cell (1,2) with span 1x1 gives
		// corners from cellToPoint(1,2) and cellToPoint(2,3).
		cellToPoint(dropCell[0] + spanX, dropCell[1] + spanY, mTempEstimate);
		location.right = mTempEstimate[0];
		location.bottom = mTempEstimate[1];

		return location;
	}

	public CellInfo findAllVacantCells(boolean[] occupied) {
		return findAllVacantCells(occupied, null);
	}

	public CellInfo findAllVacantCellsFromModel() {
		// A fresh boolean array is all false, so no cell starts out marked occupied.
		final boolean[][] occupied = new boolean[getCountX()][getCountY()];

		return findAllVacantCellsFromOccupied(occupied, getCountX(),
				getCountY());

	}

	private void clearVacantCache() {
		if (mVacantCache != null) {
			// Clears the old snapshot before dropping the reference.
			mVacantCache.clearVacantCells();
			mVacantCache = null;
		}
	}

	public void startDrag(CellInfo cellInfo, DragController mDragger) {
		final View child = cellInfo.cell;
		// Outside touch mode the drag is ignored and no state changes.
		if (!child.isInTouchMode()) {
			return;
		}

		mDragInfo = cellInfo;
		mDragInfo.screen = 1;
		onDragChild(child);

		// The child's tag, its home Point, travels as the drag info.
		mDragger.startDrag(child, this, child.getTag(), DragController.DRAG_ACTION_MOVE);
		invalidate();
	}

	/**
	 * bitmaps needs at least getChildCount entries, used by index, and the caller's list is
	 * emptied afterwards.
	 */
	public void assign(ArrayList<Bitmap> bitmaps) {
		// One bitmap per child, in child order
		int all = getChildCount();
		for (int i = 0; i < all; i++) {
			ImageView child = (ImageView) getChildAt(i);
			child.setImageBitmap(bitmaps.get(i));
		}

		bitmaps.clear();
	}

	public void shuffle() {
		long current = System.currentTimeMillis();
		// Ignore shuffles requested within 500 ms of the previous one
		if (Math.abs(current - lastShuffle) < 500) {
			return;
		}

		lastShuffle = current;

		final boolean[][] occupied = new boolean[getCountX()][getCountY()];
		int all = getChildCount();
		// After 10000 draws without finding a free cell, the last drawn cell is used even if it is
		// taken.
		final int maxtry = 10000;
		for (int i = 0; i < all; i++) {

			View child = getChildAt(i);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.isDragging = true;
			boolean ready = false;
			int k = 0;
			int x;
			int y;
			do {
				// x is drawn below mShortAxisCells and y below mLongAxisCells, then used to index
				// occupied.
				x = randomizer(mShortAxisCells);
				y = randomizer(mLongAxisCells);

				if (occupied[x][y] == false) {
					ready = true;
					occupied[x][y] = true;
				}

				if (++k > maxtry) {
					// Give up searching for a free cell
					ready = true;
				}

			} while (ready == false);

			lp.cellX = x;
			lp.cellY = y;
			postInvalidate();
			child.postInvalidate();
			lp.isDragging = false;
		}

		postInvalidate();
	}

	/**
	 * Returns a value from 0 to max - 1 using a new Random each call; nextInt throws when max is
	 * not positive.
	 */
	public int randomizer(int max) {
		Random randomGenerator = new Random();

		return randomGenerator.nextInt(max);
	}
}
