/*
 * Feedback screen: a five-line text box and a submit button built in code. A tap trims the text
 * and refuses it with a toast when it is empty. Otherwise it sends the text URL-encoded into
 * UrlConfig.feedbackUrl through an HttpTask. The callback toasts either a connection error or a
 * thanks.
 */
package com.zendalia.stategy.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.content.net.HttpCallback;
import com.zendalia.stategy.content.net.HttpTask;
import com.zendalia.stategy.global.MyApplication;

/**
 * 我的反馈: sends the typed text to the server.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
    private EditText text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        text = new EditText(getActivity());
        text.setHint("请输入您的意见和建议");
        text.setMinLines(5);
        Button send = new Button(getActivity());
        send.setText("提交");
        send.setOnClickListener(this);
        root.addView(text);
        root.addView(send);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a text of only spaces counts as empty and is never sent.
        String content = text.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(MyApplication.getContext(), "请输入反馈内容");
            return;
        }
        // Uri.encode escapes spaces, Chinese characters and reserved characters so the text cannot
        // break the URL: "a b&c" becomes "a%20b%26c". The box keeps its text after sending.
        new HttpTask(getActivity(), String.format(UrlConfig.feedbackUrl, Uri.encode(content)), new HttpCallback() {

            @Override
            public void callback(String response) {
                // A null response is taken as a failed connection; any non-null body, whatever it
                // says, counts as sent.
                if (response == null) {
                    ToastUtil.showConnectException(MyApplication.getContext());
                } else {
                    ToastUtil.showToast(MyApplication.getContext(), "反馈已发送，谢谢!");
                }
            }
        }).request();
    }
}
