/*
 * Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7). The
 * registry serves appcompat-v7 but not the android.arch.lifecycle artifacts it needs, so its
 * activity cannot load. This stand-in is a plain Activity and adds nothing.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library class, there is no getSupportActionBar or other AppCompat method here.
 */
public class AppCompatActivity extends Activity {
}
