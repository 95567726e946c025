/*
 * Shows ten hard-coded MainEneity items in a MyListView through an ArtWallAdapter, and opens
 * MainDetailActivity when any row is tapped. onCreateView inflates the layout once and keeps it in
 * a field, binds mList with ButterKnife, attaches a new adapter and fills it. onDestroyView
 * releases the binding, so the next onCreateView can bind the same cached view again.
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
import cc.ixlalin.ixlalin.adapter.ArtWallAdapter;
import cc.ixlalin.ixlalin.eneity.MainEneity;
import cc.ixlalin.ixlalin.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ArtWallFragment extends Fragment {
    @BindView(R.id.list)
    MyListView mList;
    Unbinder unbinder;
    View view;
    private List<MainEneity> mData=new ArrayList<>();
    private ArtWallAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so when the fragment's view is recreated
        // the same layout is reused and only rebound.
        if (view==null){
            view =
                    View.inflate(getActivity(), R.layout.activity_mian_listview,null);
        }
        unbinder = ButterKnife.bind(this, view);
        // The adapter must be created and set on the list before getDdata runs, because getDdata
        // appends directly to mAdapter.
        mAdapter=new ArtWallAdapter(getActivity());
        mList.setAdapter(mAdapter);
        // getDdata refills mData, a field kept across view recreations, with the same ten items
        // before they go to the new adapter.
        getDdata();
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every row opens the same screen; neither position i nor id l is passed on.
                Intent intent=new Intent(getActivity(), MainDetailActivity.class);
                startActivity(intent);

            }
        });

        return view;
    }

    private void getDdata() {
        mData.clear();
        for (int i=0; i<10; i++){
            // Every item gets the same image address and -1; only the id differs.
            MainEneity mainEneity=new MainEneity(i+"","https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1513922684891&di=5d6de52fc07afdce92b96bbae722939f&imgtype=0&src=http%3A%2F%2Fcdn.hotcast.cn%2Fimage%2F20160608%2F57579223a9cb5%2F750_458_%25E6%25A2%25B5%25E9%25AB%2598%25E4%25BD%259C%25E5%2593%2581%25E5%25B1%2595.jpg",-1);
            mData.add(mainEneity);

        }
        mAdapter.append(mData);



    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
