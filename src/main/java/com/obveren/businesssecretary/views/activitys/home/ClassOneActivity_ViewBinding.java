/*
 * Binds the views for ClassOneActivity. The constructor finds the title and list views inside the
 * source view, throwing when a required view is missing, and sends clicks on the back view to
 * onClick through a debouncing listener. unbind undoes this by clearing the activity's fields and
 * the back listener. A second call to unbind throws.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;

public class ClassOneActivity_ViewBinding implements Unbinder {
    private ClassOneActivity target;

    private View backView;

    @UiThread
    public ClassOneActivity_ViewBinding(ClassOneActivity target) {
        // With no source view given, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassOneActivity_ViewBinding(final ClassOneActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", EasyRecylerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassOneActivity target = this.target;
        // target is set to null only after the first unbind, so this check is what makes a
        // repeated call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.mEasyRecylerView = null;

        // The listener is removed so the back view no longer holds the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
    }
}
