/*
 * Both start overloads end in an Intent that carries an HjSaveArticleInfo under "info"; the item
 * overload first copies id, title, ctime and the from code from a home item. onCreate reads that
 * extra, sets the bar's title, and adds a WebView loaded from detailUrl with the id and from. It
 * also shows the right title button, which saves the article to ArticleSaveDao and shows a toast.
 */
package com.zendalia.stategy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.database.ArticleSaveDao;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

/**
 * An article's page under a title bar whose button collects the article.
 */
public class DetailActivity extends Activity {

	public static void start(Activity activity, HjItemInfo item, String from) {
		HjSaveArticleInfo info = new HjSaveArticleInfo();
		info.setId(item.id);
		info.setArticleName(item.title);
		info.setCtime(item.ctime);
		info.setFrom(from);
		start(activity, info);
	}

	public static void start(Activity activity, HjSaveArticleInfo info) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("info", info);
		activity.startActivity(intent);
		// This call must come after startActivity to replace the default transition with a fade.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		final HjSaveArticleInfo info = (HjSaveArticleInfo) getIntent().getSerializableExtra("info");
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle(info.getArticleName());
		titleBar.setBackBtnEnable(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		((ViewGroup) findViewById(R.id.fl_content)).addView(webView);
		webView.loadUrl(String.format(UrlConfig.detailUrl, info.getId(), info.getFrom()));
		Button collect = (Button) findViewById(R.id.btn_title_right);
		collect.setText("收藏");
		collect.setVisibility(View.VISIBLE);
		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving twice is harmless, because the DAO replaces the row with the same id.
				ArticleSaveDao.getInstance(DetailActivity.this).saveArticle(info);
				ToastUtil.showToast(DetailActivity.this, "收藏成功");
			}
		});
	}
}
