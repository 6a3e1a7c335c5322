/*
 * Overrides only dishes(), so the inherited screen shows these set meals after the catch-all first
 * entry.
 */
package byx.hotelmanager_ss.fragment;

/**
 * 午饭套餐：与新品推荐同样的横条和菜格，横条是本类的菜名
 */
public class LunchSetFragment extends NewProductFragment {
    public static final String[] DISHES = {"全部","红烧肉套餐","宫保鸡丁套餐","鱼香肉丝套餐","番茄炒蛋套餐"};

    @Override
    protected String[] dishes() {
        return DISHES;
    }
}
