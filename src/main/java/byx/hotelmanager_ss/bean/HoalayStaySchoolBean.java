/*
 * Holds one record whose startDate and endDate are java.util.Date, while the input and update
 * times stay Strings. The samples show epoch-millisecond numbers for both kinds.
 */
package byx.hotelmanager_ss.bean;

import java.util.Date;

/**
 * 描述：返乡留校二级Bean
 */

public class HoalayStaySchoolBean {
    public String id ;//;//':'1dbc023dd75948f1a9bdb25a58fed9cc',
    public String name ;//;//':'测试留校',
    public Date startDate ;//;//':1511798400000,
    public Date endDate ;
    public String remark ;//;//':'dfdfdfd''<p>fsnkjn</p>',
    public String inputUser ;//;//':'1e595f5d229a41b4aed32f7304dd37c7',
    public String inputTime ;//;//':1511851766000,
    public String updateUser ;//;//':'1e595f5d229a41b4aed32f7304dd37c7',
    public String updateTime ;//;//':1511851766000,
}
