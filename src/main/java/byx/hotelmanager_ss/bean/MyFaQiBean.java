/*
 * Gson target for the list of applications a student started: eight lists, one per kind of
 * application. Each field name must equal a JSON key. A key missing from the reply leaves its list
 * null, so callers must check before use. Seven kinds extend Shenqing for the shared id, type,
 * state and time. Baox stands alone with its own tag, state, content and time.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * “我发起的”：学生发起的各类申请，每类一个列表（Gson 按字段名解析）。
 * 各项可序列化，整张列表作为 Serializable 额外数据交给列表界面。
 */
public class MyFaQiBean {
	public List<Baox> baox;// 报修申请
	public List<Qingjsq> qingjsq;// 请假申请
	public List<Tiaos> tiaos;// 调宿申请
	public List<Tuis> tuis;// 退宿申请
	public List<Xuansz> xuansz;// 网上选室长
	public List<Wais> wais;// 外宿申请
	public List<Jiaqlx> jiaqlx;// 假期留校
	public List<Xuanf> xuanf;// 网上选房

	public List<Baox> getBaox() {
		return baox;
	}

	public List<Qingjsq> getQingjsq() {
		return qingjsq;
	}

	public List<Tiaos> getTiaos() {
		return tiaos;
	}

	public List<Tuis> getTuis() {
		return tuis;
	}

	public List<Xuansz> getXuansz() {
		return xuansz;
	}

	public List<Wais> getWais() {
		return wais;
	}

	public List<Jiaqlx> getJiaqlx() {
		return jiaqlx;
	}

	public List<Xuanf> getXuanf() {
		return xuanf;
	}

	/**
	 * 各类申请共有的：申请id、申请类型、状态和申请时间
	 */
	public static class Shenqing implements Serializable {
		/**
		 * Inherited by all seven subclasses and serialized with them, because Shenqing itself
		 * implements Serializable.
		 */
		public String id;// 申请id
		public String type;// 申请类型
		public String state;// 状态
		public String time;// 申请时间

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getState() {
			return state;
		}

		public String getTime() {
			return time;
		}
	}

	/**
	 * 报修申请
	 */
	public static class Baox implements Serializable {
		/**
		 * Baox does not extend Shenqing, so a repair entry has no id or type. Its state and time
		 * are declared here instead.
		 */
		public String tag;// 标题
		public String state;// 状态
		public String content;// 报修内容
		public String time;// 申请时间

		public String getTag() {
			return tag;
		}

		public String getState() {
			return state;
		}

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
		}
	}

	/**
	 * 请假申请
	 */
	public static class Qingjsq extends Shenqing {
		/**
		 * Only this class, Jiaqlx, Xuanf and Baox add getters. The fields of the other kinds are
		 * read directly, since they are public.
		 */
		public String askType;// 请假类型
		public String startTime;// 开始时间
		public String endTime;// 结束时间

		public String getAskType() {
			return askType;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}
	}

	/**
	 * 调宿申请
	 */
	public static class Tiaos extends Shenqing {
		/**
		 * Tiaos, Tuis, Wais and Xuansz have no getters, so their fields are read by name.
		 */
		public String frontBed;// 原床位
		public String behindBed;// 调入床位
		public String reason;// 理由
	}

	/**
	 * 退宿申请
	 */
	public static class Tuis extends Shenqing {
		public String sId;// 学号
		public String frontBed;// 原床位
		public String reason;// 理由
	}

	/**
	 * 外宿申请
	 */
	public static class Wais extends Shenqing {
		/**
		 * Wais declares its own startTime and endTime. They are not shared with Qingjsq or Jiaqlx.
		 */
		public String startTime;// 开始时间
		public String endTime;// 结束时间
		public String reason;// 理由
	}

	/**
	 * 假期留校
	 */
	public static class Jiaqlx extends Shenqing {
		public String name;// 假期名称
		public String startTime;// 开始时间
		public String endTime;// 结束时间

		public String getName() {
			return name;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}
	}

	/**
	 * 网上选房
	 */
	public static class Xuanf extends Shenqing {
		public String tag;// 标题
		public String frontBed;// 所选床位

		public String getTag() {
			return tag;
		}
	}

	/**
	 * 网上选室长
	 */
	public static class Xuansz extends Shenqing {
		public String frontBed;// 宿舍床位
		public String haveMontitor;// 是否已有室长
	}
}
