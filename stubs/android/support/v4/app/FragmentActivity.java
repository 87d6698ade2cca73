// Stands in for the old support library for Glide 3.7, whose Glide.with(..) overloads name this class.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return null;
    }
}
