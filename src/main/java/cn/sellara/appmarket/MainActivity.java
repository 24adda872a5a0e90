// Stand-in for the first screen of the app that the splash is put in front of: it only has to open.
package cn.sellara.appmarket;

import android.app.Activity;

/**
 * The splash opens this class by name once five seconds pass.
 */
public class MainActivity extends Activity {
}
