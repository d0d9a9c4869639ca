/*
 * A pooled stroke record: always the plain path type, tagged with a pool id and owner 1.
 */
package com.android.thewongandonly.tools;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawMotionExt extends DrawMotion {
	public int mOwnerId;
	public int mId;
	public DrawMotionExt(Path p, int mapid, Paint pt) {
		super(p, MotionPathRecorder.MOTIONDRAW, "", pt);
		mId = mapid;
		mOwnerId = 1;
	}
}
