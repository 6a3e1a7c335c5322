/*
 * Supplies the beverage names that NewProductFragment shows in its strip.
 */
package byx.hotelmanager_ss.fragment;

/**
 * 酒水饮料：与新品推荐同样的横条和菜格，横条是本类的菜名
 */
public class BeverageFragment extends NewProductFragment {
    /**
     * "全部" comes first, ahead of the individual drinks.
     */
    public static final String[] DISHES = {"全部","可乐","雪碧","矿泉水","橙汁","酸梅汤"};

    @Override
    protected String[] dishes() {
        return DISHES;
    }
}
