package com.android.thewongandonly.tools;

import android.util.Log;

/**
 * Class for making simple debugging easier.
 * 
 */
public class Debug {

	/** Default tag for debugging
	 * this tag is use when only a message is specified
	 */
	private static final String DEFAULT_TAG = "Draw!";
	
	/**
	 * While false, every print method does nothing. Nothing in this class sets it, and it is
	 * private.
	 */
	private static boolean d = false;
	
	/**
	 * Prints out a debugging message to logcat.
	 * <p>
	 * This uses the default debugging level, which is Debug and the 
	 * default tag so simple messages can be printed easily.
	 * 
	 * @param message The message to print to the debugging console.
	 * 
	 */
    public static void print(String message) {
    	// Only messages sent while d is true reach logcat; nothing is queued for later.
    	if (d) Log.d(DEFAULT_TAG, message);
    }
    
    /**
	 * Prints out a debugging message to logcat with a given tag.
	 * <p>
	 * This uses the default debugging level, which is Debug and 
	 * allows the message to be filtered with the tag so important
	 * messages are not missed.
	 * 
	 * @param tag The tag to use for logging.
	 * @param message The message to print to the debugging console.
	 * 
	 */
    public static void print(String tag, String message) {
    	if (d) Log.d(tag, message);
    }
	
    /**
	 * Prints out a debugging message, using the default tag, along with an
	 * exception message.
	 * <p>
	 * This uses the default debugging level, which is Debug.
	 * 
	 * @param message The message to print to the debugging console.
	 * @param error The error object to print to the debugging console.
	 * 
	 */
    public static void print(String message, Throwable error) {
    	if (d) Log.d(DEFAULT_TAG, message, error);
    }
    
    /**
	 * Prints out a debugging message, using a given tag, along with an
	 * exception message.
	 * <p>
	 * This uses the default debugging level, which is Debug and 
	 * allows the message to be filtered with the tag so important
	 * messages are not missed.
	 * 
	 * @param tag The tag to use for logging.
	 * @param message The message to print to the debugging console.
	 * @param error The error object to print to the debugging console.
	 * 
	 */
    public static void print(String tag, String message, Throwable error) {
    	if (d) Log.d(tag, message, error);
    }
	
}
