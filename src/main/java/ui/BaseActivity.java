package ui;

import android.app.Activity;

/** The base of the app's activities: a plain Activity. */
public class BaseActivity extends Activity {
}
