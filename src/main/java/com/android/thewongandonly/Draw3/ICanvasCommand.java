/*
 * Declares a canvas command that can draw itself and undo itself.
 */
package com.android.thewongandonly.Draw3;

import android.graphics.Canvas;

public interface ICanvasCommand {

	public abstract void draw(Canvas c);

	public abstract void undo();

}
