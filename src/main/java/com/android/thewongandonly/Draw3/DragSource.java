package com.android.thewongandonly.Draw3;

import android.view.View;

/**
 * Implemented by views a drag can start from. The controller reports the drop result back here.
 */
public interface DragSource {
	/**
	 * This method is called to notify the source to set the given
	 * {@link DragController}.
	 */
	void setDragController(DragController dragger);

	/**
	 * This method is called to notify the source that a drop onto the given
	 * <code>target</code> has finished.
	 * 
	 * @param target
	 *            the target of the drop
	 * @param success
	 *            indicates whether the drop was a success
	 */
	void onDropCompleted(View target, boolean success);
}
