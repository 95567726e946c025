/*
 * Shows ten sample products, each with an image, a name and a description line, and opens the
 * detail screen on any tap. The root view is inflated once and cached. Each onCreateView rebinds
 * it, rebuilds the items and a new adapter, and sets the click listener again, and onDestroyView
 * unbinds so mList is null between creations.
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
import cc.ixlalin.ixlalin.adapter.ThePrincipalAdapter;
import cc.ixlalin.ixlalin.eneity.MainEneity;
import cc.ixlalin.ixlalin.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ThePrincipalFragment extends Fragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.list)
    MyListView mList;
    private List<MainEneity> mData = new ArrayList<>();
    private ThePrincipalAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later view creations return this same cached root instead of inflating again.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.activity_mian_listview, null);
        }
        // Rebinding is needed each time because the previous onDestroyView cleared mList.
        unbinder = ButterKnife.bind(this, view);
        getDdata();
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No row data goes into the intent, so every tap leads to the same detail screen.
                Intent intent = new Intent(getActivity(), MainDetailActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The adapter is created here after the items, so the list only gets an adapter once getDdata
     * has run; mData is emptied first, so each view creation shows the same 10 items.
     */
    private void getDdata() {
        mData.clear();
        for (int i = 0; i < 10; i++) {
            MainEneity mainEneity = new MainEneity(i + "", "http://img4.imgtn.bdimg.com/it/u=1763647206,405640630&fm=27&gp=0.jpg", "德国进口油漆", "本产品在具有良好的环保性能和优质的内墙底漆抗碱、防水、封闭有害的气体", -1);
            mData.add(mainEneity);
        }
        mAdapter = new ThePrincipalAdapter(getContext(), mData);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field; the cached root view itself stays referenced.
        unbinder.unbind();
    }
}
