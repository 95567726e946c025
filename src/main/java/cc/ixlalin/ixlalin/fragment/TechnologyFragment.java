/*
 * Shows a fixed list of ten sample items, each with a remote image and a title, and opens the same
 * detail screen for whichever row is tapped. The root view is inflated once and kept, while
 * binding, the adapter, the sample items and the click listener are all set up again on each
 * onCreateView. onDestroyView releases the binding so the kept view's field is cleared between
 * creations.
 */
package cc.ixlalin.ixlalin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.MainDetailActivity;
import cc.ixlalin.ixlalin.adapter.TechnologyAdapter;
import cc.ixlalin.ixlalin.eneity.MainEneity;
import cc.ixlalin.ixlalin.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TechnologyFragment extends Fragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.list)
    MyListView mList;
    private List<MainEneity> mData = new ArrayList<>();
    private TechnologyAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached in the field, so a recreated view reuses the same layout
        // instance.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.activity_mian_listview, null);
        }
        // Binding has to repeat on every call because onDestroyView unbinds and nulls mList.
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new TechnologyAdapter(getActivity());
        mList.setAdapter(mAdapter);
        // Each call refills mData with the same 10 items and appends them to a new adapter, so a
        // recreated view shows the same list.
        getDdata();

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row index is not passed on, so every row opens the detail screen the
                // same way.
                Intent intent = new Intent(getActivity(), MainDetailActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Clearing first keeps mData at ten items, no matter how many times the view is created.
     */
    private void getDdata() {
        mData.clear();
        for (int i = 0; i < 10; i++) {
            MainEneity mainEneity = new MainEneity(i + "", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1513922528723&di=9a87d4409de2fc94289478b4475fa401&imgtype=0&src=http%3A%2F%2Fh.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F023b5bb5c9ea15ce812942e6bc003af33b87b21e.jpg", "德国进口油漆", -1);
            mData.add(mainEneity);
        }
        // The adapter is filled only through append, after it has already been set on the list.
        mAdapter.append(mData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mList, which must happen before the next bind on the cached view.
        unbinder.unbind();
    }
}
