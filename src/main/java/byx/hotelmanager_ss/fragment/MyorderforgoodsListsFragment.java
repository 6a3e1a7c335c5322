/*
 * Fills a plain text list with three fixed order lines using the platform's single-line item
 * layout; it sends no request and handles no clicks.
 */
package byx.hotelmanager_ss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.hotelmanager_ss.R;

/**
 * 我的订单里各状态页的订单列表
 */
public class MyorderforgoodsListsFragment extends Fragment {
    private String[] arrlists = {"2号食堂  叉烧饭 ×1  ￥12.00", "3号食堂  糖醋鱼 ×1  ￥15.00", "4号食堂  小笼包 ×2  ￥8.00"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager adds the view to container itself.
        View view = inflater.inflate(R.layout.fragment_myorder_lists, container, false);
        ListView elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        elsetion_list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arrlists));
        return view;
    }
}
