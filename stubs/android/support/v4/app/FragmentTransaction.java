// Stands in for the old support library for Glide 3.7, whose RequestManagerRetriever names this class.
package android.support.v4.app;

public abstract class FragmentTransaction {

    public abstract FragmentTransaction add(Fragment fragment, String tag);

    public abstract int commitAllowingStateLoss();
}
