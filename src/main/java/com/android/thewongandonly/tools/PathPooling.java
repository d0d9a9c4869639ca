package com.android.thewongandonly.tools;

import android.graphics.Path;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Pool of DrawMotionExt records keyed by id. records holds every record made; usingrecords holds
 * those handed out and not yet returned.
 */
public class PathPooling {
	private static PathPooling mMe = null;
	private ConcurrentMap<Integer, DrawMotionExt> records;
	private ConcurrentMap<Integer, DrawMotionExt> usingrecords;
	// Singleton
	public static PathPooling getInstance() {
	    if(mMe == null)
	    	mMe = new PathPooling();
	    return mMe;
	}
	private PathPooling() {
	      init();
	}
	/**
	 * Scans ids 1 to 149 for one not in use, creating the record if needed. Returns null when all
	 * 149 are out.
	 */
	public DrawMotionExt getOne() {
		// look in using table if a record is available that is unused.
		Integer i=1;
		synchronized (usingrecords) {
			DrawMotionExt ret = null;
			do {
				ret = usingrecords.get(i);
				if (ret==null) {
					ret = getOrCreate(i);
					usingrecords.putIfAbsent(i, ret);
				}
				else ret=null;
				i++;
			} while (ret==null && i<150); // add a record if none is available
			return ret;
		}
	}
	public void returnOne(DrawMotionExt p) {
		// return record to pool
		if (p!=null) {
			// Removes the record only if that id still maps to this same object.
			usingrecords.remove(p.mId, p);
			// Once more than 20 records exist, a returned one is dropped, and the next getOne for
			// its id creates a fresh one.
			if (records.size()>20)
				records.remove(p.mId, p); // not return to pool but delete from Jvm
		}
	}
	 private void init() {
		 records = new ConcurrentHashMap<Integer, DrawMotionExt>();
		 usingrecords = new ConcurrentHashMap<Integer, DrawMotionExt>();
		 // Ids 1 to 3 are made up front, so the first getOne calls reuse them.
		 getOrCreate(1);
		 getOrCreate(2);
		 getOrCreate(3);
	}
	 private DrawMotionExt getOrCreate(Integer id) {
		 DrawMotionExt rec = records.get(id);
		 if(rec == null) {
			 DrawMotionExt newRec = new DrawMotionExt(new Path(), id, null);
			 rec = records.putIfAbsent(id, newRec);
			 if(rec == null)
				 rec = newRec;
		 }
		 return rec;
	}
}
