package byx.hotelmanager_ss.bean;

/**
 * Holds a relative path such as "myImg/20160831/123.jpg"; a base URL must be added before loading.
 */
public class LunBoBean {

	public String imgUrl;//图片链接地址
	
/*"imgUrl":"myImg/20160831/123.jpg",
	"imgUrl":"myImg/20160805/a24f8d29-c495-429d-8844-3518692a1fbd.png",
	"imgUrl":"myImg/20160830/1472522278421a2.jpg",
	"imgUrl":"myImg/20160831/123.jpg",
	"imgUrl":"myImg/20160902/123.jpg"*/
}
