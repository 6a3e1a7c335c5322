/*
 * Builds a product page with a horizontal strip of dish names above a grid of food cells. The
 * strip shows the names returned by dishes(). A tap toggles that position's flag in rbtn_state and
 * keeps at most one flag set, then redraws the strip so each name's colour follows its flag. The
 * grid uses a separate adapter with a fixed count of six cells.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.view.HorizontalListView;
import byx.hotelmanager_ss.view.MyGridView;

import com.example.hotelmanager_ss.R;

public class NewProductFragment extends Fragment {
   private Context context;
    private Myadapter myadapter;
    private String[] arrlists;
    private View view;
    private HorizontalListView horizon_listview;
    private MyGridView service_all_service;
    /**
     * Holds one selection flag per strip position, with position 0 selected at start. It has ten
     * entries to match DISHES, so dishes() must return no more than ten names, or clicks and
     * getView index past its end.
     */
    boolean[] rbtn_state ={true,false,false,false,false,false,false,false,false,false};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept here because both adapters inflate their rows with it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = View.inflate(context, R.layout.fragment_new_products, null);
        // initView must come first so initData can attach adapters to the found views. initData
        // must come before initListener, because the click handler calls myadapter.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        horizon_listview = (HorizontalListView) view.findViewById(R.id.horizon_listview);
        service_all_service = (MyGridView) view.findViewById(R.id.service_all_service);
    }

    private void initData() {
        arrlists=dishes();
        myadapter = new Myadapter();
        horizon_listview.setAdapter(myadapter);
        FoodAdapter foodAdapter=new FoodAdapter();
        service_all_service.setAdapter(foodAdapter);
    }

    /** 本类菜名（第一个是"全部"），横条显示；各分类的页面换成自己的 */
    public static final String[] DISHES = {"全部","小笼包","豆浆","油条","葱油饼","肉夹馍","红烧排骨","韭菜鸡蛋饺子","叉烧饭","糖醋鱼"};

    /**
     * Subclasses can override this to supply their own names. The base version returns the shared
     * DISHES array itself.
     */
    protected String[] dishes() {
        return DISHES;
    }

    private void initListener() {
        horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected item clears it and leaves nothing selected. Tapping an
                // unselected item sets it and clears every other flag. For example, from the start
                // state, tapping 3 sets index 3 and clears index 0, and tapping 3 again clears
                // everything.
                if(rbtn_state[position]){
                    rbtn_state[position]=false;
                }else{
                    rbtn_state[position]=true;
                    for(int i=0;i<rbtn_state.length;i++){
                        if(i==position){
                            continue;
                        }else{
                            if(rbtn_state[i]){
                                rbtn_state[i]=false;
                            }
                        }
                    }
                }
                // The flags only take effect when getView runs again, so the whole strip is
                // redrawn here.
                myadapter.notifyDataSetChanged();
            }
        });
    }

    class Myadapter extends BaseAdapter{
        @Override
        public int getCount() {
            return arrlists.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if(convertView==null){
                convertView=View.inflate(context, R.layout.list_item_products, null);
                holder =new ViewHolder();
                holder.ll_contentlist = (LinearLayout) convertView.findViewById(R.id.ll_contentlist);
                holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
                convertView.setTag(holder);
            }else {
                holder =(ViewHolder)convertView.getTag();
            }

            // Two spaces are appended to each name to spread the items apart in the strip.
            holder.tv_txt.setText(arrlists[position]+"  ");

            if("全部".equals(arrlists[position])){
                holder.tv_txt.setTextColor(Color.parseColor("#20A9F2"));
            }else{
                holder.tv_txt.setTextColor(Color.parseColor("#666666"));
            }
            // This colour is applied after the 全部 check, so a name's final colour depends only on
            // its flag: #68BEF7 when selected and #676767 otherwise.
            if(rbtn_state[position]){
                holder.tv_txt.setTextColor(Color.parseColor("#68BEF7"));
            }else{
                holder.tv_txt.setTextColor(Color.parseColor("#676767"));
            }


            return convertView;
        }
        class ViewHolder{
            public LinearLayout ll_contentlist;
            public TextView tv_txt;

        }
    }

    class FoodAdapter extends BaseAdapter{
        @Override
        public int getCount()
        {
            // The grid always shows six cells, independent of the dish names or the current
            // selection.
            return 6;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewfoodsHolder holder;
            // A new cell is inflated and its four views are cached in a holder. Recycled cells
            // reuse the holder stored in their tag.
            if(convertView ==null){
                convertView=View.inflate(context, R.layout.list_item_foods, null);
                holder =new ViewfoodsHolder();
                holder.imgview = (ImageView) convertView.findViewById(R.id.imgview);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);
                convertView.setTag(holder);
            }else{
                holder =(ViewfoodsHolder)convertView.getTag();
            }




            return convertView;
        }
        class ViewfoodsHolder{
            public ImageView imgview;
            public TextView tv_name;
            public TextView tv_money;
            public ImageView iv_jia;

        }
    }
}
