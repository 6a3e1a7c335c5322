/*
 * Supplies the cereal-drink dish names for the tab strip; everything else comes from
 * NewProductFragment through the dishes() override.
 */
package byx.hotelmanager_ss.fragment;

/**
 * 五谷特饮：与新品推荐同样的横条和菜格，横条是本类的菜名
 */
public class CerealsDrinkFragment extends NewProductFragment {
    public static final String[] DISHES = {"全部","玉米汁","红豆薏米浆","黑米粥","五谷豆浆"};

    @Override
    protected String[] dishes() {
        return DISHES;
    }
}
