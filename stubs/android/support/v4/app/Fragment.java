// Stands in for the old support library for Glide 3.7, whose Glide.with(..) overloads name this class.
package android.support.v4.app;

import android.app.Activity;

public class Fragment {

    public FragmentActivity getActivity() {
        return null;
    }

    public FragmentManager getChildFragmentManager() {
        return null;
    }

    public Fragment getParentFragment() {
        return null;
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
