/*
 * Binding for SampleActivity that attaches no views or listeners; unbind has nothing to clear.
 */
package com.garveto.command.henan._activity._sample;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

public class SampleActivity_ViewBinding implements Unbinder {

    /**
     * Delegates with the root view's context.
     */
    @Deprecated
    public SampleActivity_ViewBinding(SampleActivity target, View source) {
        this(target, source.getContext());
    }

    public SampleActivity_ViewBinding(SampleActivity target, Context context) {

    }


    @Override
    public void unbind() {

    }
}
