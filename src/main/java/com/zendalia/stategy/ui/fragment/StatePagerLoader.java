/*
 * Adapts an AbsNetFragment to StatePagerLayout: the fragment supplies the URL, the success view,
 * the parsing and the data binding.
 */
package com.zendalia.stategy.ui.fragment;

import android.content.Context;
import android.view.View;

class StatePagerLoader extends StatePagerLayout {
    final AbsNetFragment fragment;

    StatePagerLoader(AbsNetFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // Runs after fragment is assigned, because initViews calls createSuccessView, which uses
        // it.
        initViews();
    }

    @Override
    protected View createSuccessView() {
        return fragment.createContentView();
    }

    @Override
    protected void parseData(String data) {
        Object o = null;
        // A parse exception is logged and leaves o null, which resolveState turns into the error
        // state.
        try {
            o = fragment.parseResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        state = resolveState(o);
        updateViews();
        // Only a non-null result marks the fragment loaded and is bound, after the new state is
        // already shown.
        if (o != null) {
            fragment.loaded = true;
            fragment.bindData(o);
        }
    }

    @Override
    protected String getUrl() {
        return fragment.buildUrl();
    }

}
