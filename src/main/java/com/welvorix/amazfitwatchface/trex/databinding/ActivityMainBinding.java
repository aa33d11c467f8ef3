/*
 * Inflates activity_main with no parent and exposes its FrameLayout root; the cast fails if that
 * layout's root is of another type.
 */
package com.welvorix.amazfitwatchface.trex.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.welvorix.amazfitwatchface.trex.R;

/** Layout activity_main: the nav host fragment (id nav_host_fragment) in a FrameLayout. */
public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout root;

    private ActivityMainBinding(FrameLayout root) {
        this.root = root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from XML are not applied until the
        // view is added to a parent.
        return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
