/*
 * Runs the main screen as an ActivityGroup: one tab per LABELS entry is inflated into the bar, and
 * setTab starts the matching TABS activity through the LocalActivityManager and puts its window
 * view into the content frame. EventBus events from other screens switch tabs or share text to
 * Weibo. Back presses go to whichever tab activity is current.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eventbus.Event;
import cc.ixlalin.ixlalin.eventbus.EventType;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：底部标签栏，选中的标签界面显示在上方
 */
public class HomeActivity extends ActivityGroup {

    /** 标签名，下标即 EventFactory.sendTransitionHomeTab 的标签号 */
    private static final String[] LABELS = {"首页", "日记", "商城", "预约", "我的"};
    /** 每个标签的界面 */
    private static final Class<?>[] TABS = {MainActivity.class, DiaryActivity.class, ShoppingMallActivity.class,
            AppointmentActivity.class, MySpaceActivity.class};

    @BindView(R.id.flayout_content)
    FrameLayout mFlayoutContent;
    @BindView(R.id.llayout_tab_bar)
    LinearLayout mLlayoutTabBar;

    /**
     * -1 means no tab yet, so the first setTab(0) is not skipped by the same-index check.
     */
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        for (int i = 0; i < LABELS.length; i++) {
            View tab = getLayoutInflater().inflate(R.layout.item_home_tab, mLlayoutTabBar, false);
            ((TextView) tab.findViewById(R.id.txt_tab)).setText(LABELS[i]);
            // Copied to a final local so the anonymous listener can capture it.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTab(index);
                }
            });
            mLlayoutTabBar.addView(tab);
        }
        setTab(0);
        // Registered after setTab(0): registering on the main thread delivers a pending sticky
        // HOME_INDEX at once, so it overrides the default tab instead of being overridden by it.
        EventBus.getDefault().register(this);
    }

    /**
     * 显示第 index 个标签的界面
     */
    private void setTab(int index) {
        if (index == mIndex) {
            return;
        }
        mIndex = index;
        // Every tab is repainted, so the selected icon and orange text move from the old tab to
        // the new one.
        for (int i = 0; i < mLlayoutTabBar.getChildCount(); i++) {
            View tab = mLlayoutTabBar.getChildAt(i);
            boolean selected = i == index;
            ((ImageView) tab.findViewById(R.id.img_tab)).setImageResource(
                    selected ? R.mipmap.home_tab_selected : R.mipmap.home_tab_normal);
            ((TextView) tab.findViewById(R.id.txt_tab)).setTextColor(
                    ContextCompat.getColor(this, selected ? R.color.home_tab_orange : R.color.common_text));
        }
        Intent intent = new Intent(this, TABS[index]);
        // The class name is the LocalActivityManager id, giving one id per tab class.
        View page = getLocalActivityManager().startActivity(TABS[index].getName(), intent).getDecorView();
        // The old page's view is removed before the new one is added, so the frame holds one page
        // at a time.
        mFlayoutContent.removeAllViews();
        mFlayoutContent.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 其他界面要求切换标签（粘性事件，界面打开前发出的也会收到）；我的 要求分享到微博（内容、链接、标题）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Event<?> event) {
        if (event.getEventType() == EventType.HOME_INDEX) {
            // Removed once handled so a later registration does not switch tabs again.
            EventBus.getDefault().removeStickyEvent(event);
            setTab((Integer) event.getExtraData());
        } else if (event.getEventType() == EventType.SHARE_TO_WEIBO) {
            // Read as content, link, title at indexes 0, 1, 2 and sent as "title content link";
            // e.g. ["A","B","C"] gives "C A B".
            List<String> share = (List<String>) event.getExtraData();
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.sina.weibo")
                    .putExtra(Intent.EXTRA_TEXT, share.get(2) + " " + share.get(0) + " " + share.get(1));
            // resolveActivity is null when no Weibo activity can take the intent, so the toast
            // replaces a startActivity that would throw.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastUtils.show(this, "您没有安装微博");
            }
        }
    }

    /**
     * 返回键交给当前标签的界面（两秒内按两次退出应用）
     */
    @Override
    public void onBackPressed() {
        getLocalActivityManager().getCurrentActivity().onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
