/*
 * Stacks four full-size child views in one FrameLayout (loading, error, empty and the subclass's
 * success view) and shows only the one matching state. A subclass calls initViews once it can
 * create its success view, then load fetches getUrl through HttpTask. An empty response shows the
 * error view; otherwise the body goes to parseData, where the subclass sets state and calls
 * updateViews. The retry buttons on the error and empty views switch back to loading and call load
 * again. state starts as loading, so that view shows until the first response.
 */
package com.zendalia.stategy.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.content.net.HttpCallback;
import com.zendalia.stategy.content.net.HttpTask;

import java.util.List;

/**
 * 根据状态显示界面的基类
 */
public abstract class StatePagerLayout extends FrameLayout {

    State state = State.STATE_LOADING; // 当前控件的状态
    private Context context;
    /** 触发加载时的提示view */
    private View loadingView;
    /** 成功加载时呈现的view */
    private View successView;
    /** 错误页面呈现的view */
    private View errorView;
    /** 数据为空时所呈现的view */
    private View emptyView;

    public enum State {
        /**
         * The codes follow declaration order, 0 to 3.
         */
        STATE_LOADING(0), STATE_SUCCESS(1), STATE_ERROR(2), STATE_EMPTY(3);

        public static State fromName(String name) {
            // Throws IllegalArgumentException for a name that matches no constant, as valueOf
            // does.
            return valueOf(name);
        }

        public static State[] copyValues() {
            // Returns a copy, so changing it leaves the enum's own array unchanged.
            return values().clone();
        }

        private int code;

        private State(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public StatePagerLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, which stores the context that
        // load uses.
        this(context, null);

    }

    public StatePagerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatePagerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 初始化各个view, called by the subclass once createSuccessView can run
     */
    void initViews() {
        // Children are added in the order loading, error, empty, success, all filling the layout;
        // only visibility decides which one is seen.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 添加loadingview
        if (loadingView == null) {
            loadingView = View.inflate(getContext(), R.layout.pager_loading, null);
        }
        addView(loadingView, param);
        if (errorView == null) {
            errorView = View.inflate(getContext(), R.layout.pager_error, null);
            Button btn_retry = (Button) errorView.findViewById(R.id.btn_contentpager);
            btn_retry.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 刷新数据, with the loading view shown meanwhile
                    setEmpty(false);
                    load();
                }
            });
        }
        // 添加错误页面
        addView(errorView, param);
        if (emptyView == null) {
            emptyView = View.inflate(getContext(), R.layout.pager_empty, null);
            Button btn_retry = (Button) emptyView.findViewById(R.id.btn_contentpager_empty);
            btn_retry.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 刷新数据, with the loading view shown meanwhile
                    setEmpty(false);
                    load();
                }
            });
        }
        // 添加数据为空时服务器呈现的view
        addView(emptyView, param);

        if (successView == null) {
            // The success view is created once; a later call reuses the existing one.
            successView = createSuccessView();
        }
        if (successView == null) {
            throw new IllegalArgumentException("加载成功页面的方法必须实现getSuccessView()");
        }
        addView(successView, param);
        // Applies the current state, which is loading at first.
        updateViews();
    }

    /**
     * 加载数据的方法
     */
    public void load() {
        new HttpTask(context, getUrl(), new HttpCallback() {

            @Override
            public void callback(String response) {
                // An empty or null body counts as a failed request.
                if (TextUtils.isEmpty(response)) {
                    state = State.STATE_ERROR;
                    updateViews();
                } else {
                    parseData(response);
                }
            }
        }).request();
    }

    /**
     * 数据请求完之后返回状态的结果
     */
    protected State resolveState(Object data) {
        // null gives the error state. An empty List also gives error rather than empty, so an
        // empty ArrayList yields STATE_ERROR. A non-empty List or any other object gives success.
        // The empty state is set only through setEmpty.
        if (data != null) {
            if (data instanceof List<?>) {
                List<?> list = (List<?>) data;
                if (list.size() == 0) {
                    return State.STATE_ERROR;
                } else {
                    return State.STATE_SUCCESS;
                }
            } else {
                return State.STATE_SUCCESS;
            }
        } else {
            return State.STATE_ERROR;
        }

    }

    /**
     * 加载数据成功之后返回的布局
     */
    protected abstract View createSuccessView();

    /**
     * 解析数据
     */
    protected abstract void parseData(String response);

    protected abstract String getUrl();

    /**
     * 更新界面
     */
    final void updateViews() {
        // All four views are hidden first, so exactly one is visible after the switch; INVISIBLE
        // keeps their layout size.
        loadingView.setVisibility(View.INVISIBLE);
        successView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);

        switch (state) {
        case STATE_LOADING:
            loadingView.setVisibility(View.VISIBLE);
            break;
        case STATE_SUCCESS:
            successView.setVisibility(View.VISIBLE);
            break;
        case STATE_ERROR:
            errorView.setVisibility(View.VISIBLE);
            break;
        case STATE_EMPTY:
            emptyView.setVisibility(View.VISIBLE);
            break;
        }
    }

    protected void setEmpty(boolean isEmpty) {
        if (isEmpty) {
            // false returns to loading rather than success; the retry buttons call it this way
            // just before load.
            state = State.STATE_EMPTY;
        } else {
            state = State.STATE_LOADING;
        }
        updateViews();
    }
}
