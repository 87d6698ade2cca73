// Stands in for the old support library for Glide 3.7, whose RequestManagerRetriever names this class.
package android.support.v4.app;

public abstract class FragmentManager {

    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);
}
