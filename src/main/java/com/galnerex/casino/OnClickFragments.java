package com.galnerex.casino;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Joins the layouts' android:onClick handlers, which Android looks up on the activity, to the
 * fragment methods of the same name. Each fragment registers its root view; a handler of the
 * activity then calls invokeFragmentButtonHandlerNoExc, which finds the fragment registered on the
 * clicked view or one of its ancestors and calls that fragment's public method of the handler's
 * own name with the view.
 */
public class OnClickFragments {

    private static final Map<View, WeakReference<Fragment>> fragments = new WeakHashMap<>();

    public static void registerTagFragment(View root, Fragment fragment) {
        fragments.put(root, new WeakReference<>(fragment));
    }

    /**
     * Any exception, a missing fragment or method included, is swallowed.
     */
    public static void invokeFragmentButtonHandlerNoExc(View view) {
        // [0] is this method, [1] the activity's handler whose name is forwarded.
        String name = new Throwable().getStackTrace()[1].getMethodName();
        try {
            Fragment fragment = findFragment(view);
            if (fragment != null) {
                fragment.getClass().getMethod(name, View.class).invoke(fragment, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Fragment findFragment(View view) {
        for (Object current = view; current instanceof View; current = ((View) current).getParent()) {
            WeakReference<Fragment> reference = fragments.get(current);
            Fragment fragment = reference == null ? null : reference.get();
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }
}
