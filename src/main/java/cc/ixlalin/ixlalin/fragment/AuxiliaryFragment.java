/*
 * Shows ten hard-coded MainEneity items in a MyListView through a ThePrincipalAdapter, and opens
 * MainDetailActivity on any row tap. onCreateView inflates the layout once into a field and binds
 * mList. getDdata then builds the items and a fresh adapter over them and sets that adapter on the
 * list. onDestroyView releases the binding, and the cached view is bound again on the next
 * onCreateView.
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

public class AuxiliaryFragment extends Fragment {
    @BindView(R.id.list)
    MyListView mList;
    Unbinder unbinder;
    View view;
    private List<MainEneity> mData=new ArrayList<>();
    private ThePrincipalAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view==null){
            view =
                    View.inflate(getActivity(), R.layout.activity_mian_listview,null);
        }
        // Binding must come before getDdata, because getDdata sets the adapter on mList and would
        // fail while the list is still null.
        unbinder = ButterKnife.bind(this, view);
        getDdata();
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), MainDetailActivity.class);
                startActivity(intent);

            }
        });
        return view;
    }

    private void getDdata() {
        // mData is a field kept across view recreations; it is emptied so each recreation shows
        // the same ten items, ids "0" to "9".
        mData.clear();
        for (int i=0; i<10; i++){
            // Every item carries the same image address, the same name and description text, and
            // -1; only the id changes.
            MainEneity mainEneity=new MainEneity(i+"","http://img4.imgtn.bdimg.com/it/u=1763647206,405640630&fm=27&gp=0.jpg","德国进口油漆","长【进哈哈哈哈是嘻嘻嘻必须洗白白先洗白白先吃穿不愁不吃白不吃",-1);
            mData.add(mainEneity);

        }
        // A new adapter is built over mData on each call, so the list always shows the contents
        // that were just cleared and refilled.
        mAdapter = new ThePrincipalAdapter(getActivity(),mData);
        mList.setAdapter(mAdapter);


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
