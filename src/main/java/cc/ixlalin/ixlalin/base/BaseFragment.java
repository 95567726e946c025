/*
 * Base class for fragments. onCreateView inflates the subclass's layout, binds its annotated
 * fields, and then calls initView before initData, so initData can rely on the views being ready.
 * Helpers read the saved login token and start an activity with optional extras.
 */
package cc.ixlalin.ixlalin.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

/**
 * 列表页基类：加载 getContentLayoutId() 的布局并绑定控件，然后 initView()、initData()；
 * isVisible 记录本页当前是否对用户可见（ViewPager 的 setUserVisibleHint）
 */
public abstract class BaseFragment extends Fragment {

    /** 与 Fragment 的 getUserVisibleHint 同样默认可见 */
    protected boolean isVisible = true;

    protected abstract int getContentLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment's container add the view itself.
        View view = inflater.inflate(getContentLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super is called first so that Fragment keeps its own copy of the hint. The field then
        // mirrors it.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    public String getToken() {
        return PreferenceHelper.readString(getContext(), SPConstants.SHARED_PREFERENCE_NAME, "token", "");
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
