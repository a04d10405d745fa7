package app.util;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Context checks of the Hilt fragment bases: isWrapped tells whether Hilt's fragment getContext() fix
 * is off, so that a detached fragment still hands out its context wrapper.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isWrapped(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
