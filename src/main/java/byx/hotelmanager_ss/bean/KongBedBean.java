package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * A room with its beds, each carrying an occupant and a state code.
 */
public class KongBedBean {
    public String roomId;// 房间id
    public String roomInfo;//房间信息
    /**
     * May be null when the room has no beds.
     */
    public List<Bedlist> bedList;
    public class Bedlist {
        public String bedName;//床位名字
        public String bedId;//床位id
        public String studentId;//学生id
        public String imgUrl;//图片url
        /**
         * Compared as text, for example "1"; studentId is expected to be empty for free beds.
         */
        public String state;//床位使用 1 已使用 0 空床位 2 空调床位 3 留床 4 预留床位 5 休学 7 失联处理
    }

   /* "bedName": "3",
            "bedId": "1b553b1562824d169ac4dcc9feca7fee",
            "studentId": "1e160307bd024fd98834cca5e31ff158",
            "imgUrl": "myImg/20160831/123.jpg",
            "state": "1"*/
}
