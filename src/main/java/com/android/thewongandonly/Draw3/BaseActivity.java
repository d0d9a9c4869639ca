package com.android.thewongandonly.Draw3;

import android.app.Activity;

/**
 * Adds nothing to Activity; being abstract, it cannot be instantiated directly.
 */
public abstract class BaseActivity extends Activity {

}
