package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * The image appears both as a single path and as listImg; either may be empty.
 */
public class RecordsDetsils {
	public String id;
	public String theme;
	public String createdate;
	public String uploaduser;
	public String uploadimg;
	/**
	 * May be null, as shown in the sample.
	 */
	public String mark;
	public List<String> listImg;
	/*"detail":{
			"id":"97e002b313b1479a9ae0dfdd948b3d35",
			"theme":"333",
			"createdate":"2017-09-01",
			"uploaduser":"张三",
			"uploadimg":"myImg/20170901/b21.jpg",
			"evaluateuser":null,
			"evaluatetime":null,
			"evaluate":null,
			"questions":null,
			"mark":null

			 */
}
