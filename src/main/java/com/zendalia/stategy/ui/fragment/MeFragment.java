/*
 * Builds the side-menu "me" page: a scroll view of six rows whose clicks open screens, share the
 * app, check for updates or show the about dialog. Recommend, collect and feedback each start
 * ReplacFragmentActivity with a different "postion" extra. Each of those rows is guarded by its
 * own flag, which a Timer task clears 1000 ms later, so quick repeated taps open only one screen.
 * The update check goes through the UpdateManager singleton, which is given this fragment, and
 * checkingUpdate blocks a second check until setChecking clears it. showUpdateInfo builds the
 * dialog listing the new features, and the timer is cancelled in onDestroy.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.common.AppConstants;
import com.zendalia.stategy.common.CommonUtils;
import com.zendalia.stategy.common.ConfigPrefs;
import com.zendalia.stategy.common.DeviceInfo;
import com.zendalia.stategy.common.NetworkUtil;
import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.content.updata.AppUpdater;
import com.zendalia.stategy.content.updata.HjAppUpdateInfo;
import com.zendalia.stategy.content.updata.UpdateManager;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.share.ShareDialog;
import com.zendalia.stategy.ui.view.CustomScrollView;
import com.zendalia.stategy.ui.view.dialog.AboutDialog;
import com.zendalia.stategy.ui.view.dialog.UpdataDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 侧边菜单中我的界面
 * 
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    public static final String STRATEGY_KEY = "strate_key";

    private CustomScrollView scrollView;

    private RelativeLayout gameRecommend; // 游戏推荐

    private RelativeLayout collect; // 我的收藏

    private RelativeLayout feedback; // 我的反馈

    private RelativeLayout shared; // 分享

    private RelativeLayout checkUpdate; // 检查更新

    private RelativeLayout about; // 关于

    private ShareDialog shareDialog;

    /**
     * Source of the stored share URL.
     */
    private SharedPreferences timeSettings;

    /**
     * Holds the recommend click counter.
     */
    private SharedPreferences statPrefs;

    /**
     * Set when a check starts; nothing in this class clears it except setChecking.
     */
    private boolean checkingUpdate = false;

    private Timer timer;

    /**
     * Debounce flags, set on the UI thread and cleared from the timer thread.
     */
    boolean feedbackClicked = false;
    boolean collectClicked = false;
    boolean recommendClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (CustomScrollView) View.inflate(MyApplication.getContext(), R.layout.fragment_me_layout, null);
        initViews();
        Activity activity = getActivity();
        if (activity != null) {
            // The preferences are opened only when an activity is attached; onClick reads them
            // only after its own activity check.
            timeSettings = activity.getSharedPreferences("hj_Strategy_Statistics_time_setting", Context.MODE_PRIVATE);
            statPrefs = activity.getSharedPreferences("hj_Strategy_Statistics", Context.MODE_PRIVATE);
        }
        return scrollView;
    }

    private void initViews() {
        // One timer runs every flag-reset task on its own background thread, until onDestroy.
        if (timer == null) {
            timer = new Timer();
        }
        gameRecommend = (RelativeLayout) scrollView.findViewById(R.id.rl_game_recommend);
        // When ENABLE_FLAG is true the recommend row is hidden.
        if (AppConstants.ENABLE_FLAG) {
            gameRecommend.setVisibility(View.GONE);
        } else {
            gameRecommend.setVisibility(View.VISIBLE);
        }

        collect = (RelativeLayout) scrollView.findViewById(R.id.rl_collect);
        feedback = (RelativeLayout) scrollView.findViewById(R.id.rl_feedback);
        shared = (RelativeLayout) scrollView.findViewById(R.id.rl_shared);
        checkUpdate = (RelativeLayout) scrollView.findViewById(R.id.rl_check_updata);
        about = (RelativeLayout) scrollView.findViewById(R.id.rl_about);

        gameRecommend.setOnClickListener(this);
        collect.setOnClickListener(this);
        feedback.setOnClickListener(this);
        shared.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            // One intent is built per click but used only by the three navigation cases; its
            // "postion" extra selects what the started activity shows.
            Intent intent = new Intent(activity, ReplacFragmentActivity.class);
            switch (v.getId()) {
            case R.id.rl_game_recommend: // 游戏推荐

                // A second tap within one second is ignored.
                if (!recommendClicked) {
                    recommendClicked = true;
                    intent.putExtra("postion", 48);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    // Increments the stored count, for example from 4 to 5; commit writes it
                    // synchronously.
                    SharedPreferences.Editor edit = statPrefs.edit();
                    edit.putInt("hj_Strategy_Statistics_recommend_count",
                            statPrefs.getInt("hj_Strategy_Statistics_recommend_count", 0) + 1);
                    edit.commit();
                    // Runs on the timer's thread after 1000 ms and reopens the row for taps.
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            recommendClicked = false;
                        }
                    }, 1000);
                }
                break;
            case R.id.rl_collect: // 我的收藏
                if (!collectClicked) {
                    collectClicked = true;
                    intent.putExtra("postion", 49);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            collectClicked = false;
                        }
                    }, 1000);
                }
                break;
            case R.id.rl_feedback: // 我的反馈
                if (!feedbackClicked) {
                    feedbackClicked = true;
                    intent.putExtra("postion", 50);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            feedbackClicked = false;
                        }
                    }, 1000);
                }
                break;
            case R.id.rl_shared: // 分享
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    // When no URL is stored, this falls back to the share_ui_url string with "?"
                    // appended; buildCuidQuery then adds the device query to it.
                    String shareUrl = timeSettings.getString("hj_Strategy_Statistics_time_setting_share_url", activity
                            .getString(R.string.share_ui_url) + "?");
                    // A new dialog is built on each share tap.
                    shareDialog = new ShareDialog(activity);
                    String shareText = activity.getString(R.string.share_ui_title) + getString(R.string.app_name)
                            + getString(R.string.share_ui_context);
                    shareDialog.setShareTitle(shareText);
                    shareDialog.setShareImage(null);

                    DeviceInfo info = DeviceInfo.getInstance(activity);
                    shareDialog.setShareUrl(info.buildCuidQuery(shareUrl));
                    shareDialog.setShareContent(shareText);
                    shareDialog.initShare();
                    shareDialog.show();
                } else {
                    ToastUtil.showToast(MyApplication.getContext(), CommonUtils.getString(R.string.conect_exception));
                }
                break;
            case R.id.rl_check_updata: // 检查更新
                // Two guards apply: no check while an update runs, and no second check while one
                // is pending; each case shows its own toast.
                if (!AppUpdater.isUpdating) {
                    if (!checkingUpdate) {
                        checkingUpdate = true;
                        requestUpdateCheck();
                    } else {
                        ToastUtil.showToast(MyApplication.getContext(), "\u68c0\u67e5\u66f4\u65b0\u4e2d\u8bf7\u7a0d\u540e...");
                    }
                } else {
                    ToastUtil.showToast(MyApplication.getContext(), "\u6b63\u5728\u66f4\u65b0!");
                }
                break;
            case R.id.rl_about: // 关于
                showAbout();
                break;

            default:
                break;
            }
        }
    }

    private void requestUpdateCheck() {
        // The singleton is given this fragment before the check starts.
        UpdateManager updateManager = UpdateManager.getInstance(MyApplication.getContext());
        updateManager.setFragment(this);
        updateManager.checkUpdate();

    }

    public void setChecking(boolean checking) {
        this.checkingUpdate = checking;
    }

    private void showAbout() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new AboutDialog(activity).show();
        }
    }

    public void showUpdateDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new UpdataDialog(activity, false).show();
        }
    }

    public void showUpdateInfo(final HjAppUpdateInfo info, final boolean showFeatures) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            final UpdataDialog dialog = new UpdataDialog(activity, showFeatures);
            // The value is -1 when nothing is stored; only 1 changes the button labels.
            int isCompel = ConfigPrefs.getInt("is_compel_update", -1);
            if (isCompel == 1) {
                dialog.setButtonTextNo("退出应用");
                dialog.setButtonTextYes("立即更新");
            }
            if (showFeatures) {
                HjAppUpdateInfo.UpdateItem list = info.getList();
                TextView messageView = dialog.getMessageView();

                String features = list.getNew_features();
                // When there is no features text, a separate plain update dialog is shown and the
                // one built here is dropped.
                if (TextUtils.isEmpty(features)) {
                    showUpdateDialog();
                } else {
                    // Each sentence ending in "。" becomes a numbered line; for example,
                    // "Faster。Fixes" gives "1.Faster" and "2.Fixes".
                    String[] strs = features.split("。");
                    for (int i = 0; i < strs.length; i++) {
                        messageView.append((i + 1) + "." + strs[i] + "\n");
                    }
                    // The cancel listener gets the forced-update flag and the confirm listener
                    // gets the update info; both also get this fragment and the dialog.
                    dialog.setCancel(new UpdateCancelListener(this, isCompel, dialog));
                    dialog.setConfirm(new UpdateConfirmListener(this, info, dialog));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling discards any pending flag resets, and this timer cannot schedule tasks
        // afterwards.
        if (timer != null) {
            timer.cancel();
        }
    }
}
