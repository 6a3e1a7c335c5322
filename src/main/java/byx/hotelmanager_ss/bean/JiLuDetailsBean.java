/*
 * Holds one record's result code and message, a Detail summary, the deducted items each with its
 * labels, and a picture list.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class JiLuDetailsBean {
	public int errorCode;
	public String errorMessage;
	public Detail detail;//记录详细单
	public List<Listkfitem> listKfItem;
	public List<Listpicture> listPicture;//扣分图片
	public class Detail{
		public String younouse;//备注
		public String roomNo;//房间id——老代码用
		public String totalPoint;//总扣分
		public String checkDate;//扣分日期
		public String roomInfor;//房间名
		public String checkId;//记录id
	}
	public class Listkfitem{
		public String bigId;//consumptionid
		public String bigName;//扣分大项名称
		public List<Listlittleitem> listLittleItem;
		/**
		 * Listlittleitem is nested two levels deep, so creating one needs a Listkfitem, which in
		 * turn needs a JiLuDetailsBean.
		 */
		public class Listlittleitem{
			public String littleName;//扣分的标签
		}
	}
	public class Listpicture{
		public String imgUrl;
	}
}
