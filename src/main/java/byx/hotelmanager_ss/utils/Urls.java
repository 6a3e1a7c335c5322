/*
 * Builds the address of each server endpoint the client calls and stores it as a public static
 * string, assembled once when the class is initialized. One root address is read from the
 * hotel.server system property, with a built-in fallback. It is joined with five service prefixes,
 * and most endpoints are one of those prefixes plus a path segment. Static fields initialize in
 * textual order, so each prefix must stay above the endpoints built from it. Because every string
 * is concatenated during initialization, reassigning a root or prefix afterward leaves the fields
 * already derived from it unchanged.
 */
package byx.hotelmanager_ss.utils;

/**
 * Every field is static and non-final, so any code can reassign one at runtime. A reassignment is
 * seen only by later readers of that field, never by the fields that were concatenated from it
 * during initialization.
 */
public class Urls {
	/**
	 * 网络地址
	 */
	 static public String B_Url = System.getProperty("hotel.server", "http://203.0.113.10:5005/");//外网
	/**
	 * Prefix for the repair and service-order endpoints. It ends in a slash, so every field below
	 * can append a bare path name. Its name differs from the hall prefix below only in its middle
	 * word, so check which one a new endpoint belongs to.
	 */
	static public String BASE_URL = B_Url+ "service/api/";
	static public String BASE_TING_URL = B_Url+ "Hall/api/";
	static public String BASE_SUPERVISE = B_Url+ "supervision/api/";
	static public String BASE_APARTMENT_URL = B_Url+ "buildsx/api/";
	/**
	 * Unlike the other prefixes, this one ends in neither "/api/" nor a slash. Appending a name
	 * directly would fuse it onto "buildsx", which is why FIND_SENDER_HEAD uses it unchanged.
	 */
	static public String BASE_SENDER_URL = B_Url+ "buildsx";
	/**
	 * WITHME, MEFAQI, DEALBAN and YIDEAOBAN spell out this same "datadepot/api/" segment from
	 * B_Url instead of reusing this field. They resolve to the same strings today, but only this
	 * field would follow a change made here.
	 */
	static public String BASE_DATADEPOT_URL = B_Url+ "datadepot/api/";

	/**
	 * Home-page data, built on the datadepot prefix rather than the hall prefix used by the login
	 * and news entries that follow.
	 */
	static public String SHOU_YE_DATA = BASE_DATADEPOT_URL + "findAllservice";
	static public String LOGIN = BASE_TING_URL + "loginVerify";//登录
	/**
	 * Ends with an open query key, so the caller must append the page number. For example,
	 * appending "2" yields "...Hall/api/getHallNews?pageNum=2". Appending nothing sends an empty
	 * pageNum.
	 */
	static public String BASR_NEWS_URL = BASE_TING_URL + "getHallNews?pageNum=";//大厅新闻资讯
	/**
	 * Same paging convention as the news list: append the page number directly after "pageNum=".
	 */
	static public String BASR_PUBLIC_NEWS_URL = BASE_TING_URL + "getHallNotices?pageNum=";//大厅公告通告
	static public String BASR_NEWS_TU = BASE_TING_URL + "findBanner";//大厅图片
	static public String GET_PEOPLE = BASE_TING_URL + "getPersonInformation";
	static public String GET_STU =BASE_TING_URL + "getStudentIofo";
	/**
	 * The check of the current password goes to the service prefix, while both password-update
	 * entries below go to the hall prefix. A validate-then-update flow therefore talks to two
	 * different service paths.
	 */
	static public String PWS_NUMBER = BASE_URL + "validPasswordForPerson";//原密码
	static public String PASSWORD = BASE_TING_URL + "updatePasswordForPerson";//新密码
	/**
	 * Hall has two password-update paths and two phone-update paths, each pair differing only in
	 * its final segment ("ForPerson" or not). Both members of a pair exist side by side, so a
	 * caller must pick the one its account type uses.
	 */
	static public String PASSSTUWORD = BASE_TING_URL + "updatePassword";//新密码
	static public String PHONE_NUMBER = BASE_TING_URL + "updatePhoneForPerson";//修改手机
	static public String PHONE_NUMBER1 = BASE_TING_URL + "updatePhone";//修改手机

	/**
	 * Apartment-prefix endpoints like this one are posted to by form screens. The path name alone
	 * decides which server handler receives the data.
	 */
	static public String MESSAGE_METHOD = BASE_APARTMENT_URL + "infosubSave";//信息采集提交

	static public String Leave_METHOD = BASE_APARTMENT_URL + "leaveSave";  //离校提交

	static public String HOALAY_CLASSIFY = BASE_APARTMENT_URL + "leaveReason"; //放假离校类型

	static public String GET_SERVICE_BAO = BASE_SUPERVISE + "wantPost";  //服务报

	/***服务评价 */
	static public String SINGLE_DU = BASE_SUPERVISE + "goPressSave"; //单个督促
	static public String ALL_DUCU = BASE_SUPERVISE + "batcPress";//督促
	static public String DUCU_LIST = BASE_SUPERVISE + "findPressList";
	static public String GET_SERVICE_SHENHE = BASE_SUPERVISE + "postCheck";  //服务审核
	/**
	 * Same string as GET_SERVICE_LEIBIE_DETAIL below, since both append "postDetail" to the
	 * supervision prefix. Either field reaches the same endpoint.
	 */
	static public String FA_SERVICE_DETAILS = BASE_SUPERVISE + "postDetail";  //详情
	static public String GET_SERVICE_xingm = BASE_SUPERVISE + "findItemByType";  //条目
	static public String GET_SERVICE_LEIxing = BASE_SUPERVISE + "findServiceType";  //服务类型
	static public String GET_SERVICE_LEIBIE = BASE_SUPERVISE + "findCheckType";  //类别
	static public String GET_SERVICE_lits = BASE_SUPERVISE + "postList";  //服务报列表
	static public String MY_DOPE = BASE_SUPERVISE + "messageList";  //留言记录
	static public String GET_SERVICE_LEIBIE_BAOCUN = BASE_SUPERVISE + "saveThread";  //服务上报保存
	static public String GET_SERVICE_LEIBIE_DETAIL = BASE_SUPERVISE + "postDetail";  //服务详情
	static public String GET_SERVICE_LEIBIE_PINGJIAL = BASE_SUPERVISE + "evelateSave";  //服务评价

	/**
	 * The three person lookups (reply, leader, check) share the supervision prefix and differ only
	 * in their "go...Data" path.
	 */
	static public String REPLY_PERSON = BASE_SUPERVISE + "goReplyData";  //接单人
	static public String LEDER_PERSON = BASE_SUPERVISE + "goLederData";  //审批人
	static public String SHOULI_PERSON = BASE_SUPERVISE + "goCheckData";  //审核人

	/***延长退宿 */
	public static String DELAY_TUISU_TYPE_DAY =  BASE_APARTMENT_URL + "findYhtsDate"; //延长最大天数
	/**
	 * Equal to STUDENT_MESSAGES further down, which appends the same "getStudentInfomation" path
	 * to the same prefix.
	 */
	public static String STUDENT_MESSAGE =  BASE_APARTMENT_URL + "getStudentInfomation";; //学生信息
	public static String DELAY_TUISU_TYPE =  BASE_APARTMENT_URL + "findYhtsType"; //延长类型
	public static String DELAY_TUISU =  BASE_APARTMENT_URL + "delayapplySave"; //延长退宿


	/***失物 */
	public static String PUT_LOSE_CLASSIFY =  BASE_TING_URL + "findGoodType"; //失物类型
	public static String PUT_LOSE_ISSUSE =  BASE_TING_URL + "lostSave"; //失物提交
	public static String PUT_LOSE_ADDRESSY =  BASE_TING_URL + "findReceviePlace"; //失物领取地址
	public static String PUT_LOSE_SAVE =  BASE_TING_URL + "foundSave"; //失物招领提交
	public static String PUT_LOSE_ISSUSE_LIst =  BASE_TING_URL + "findAllLost"; //失物招领列表查看

	/***选宿申请 */
	public static String REQUEST_SELECT_ROOM =  BASE_APARTMENT_URL + "checkSelectbedApplyBoo"; //是否申请
	public static String REQUEST_SELECT_LOU =  BASE_APARTMENT_URL + "selectbedApplyBuilding"; //楼
	public static String REQUEST_SELECT_CEnG =  BASE_APARTMENT_URL + "selectbedApplyFloor"; //层
	public static String REQUEST_SELECT_FANGJIAN =  BASE_APARTMENT_URL + "selectbedApplyRoom"; //房间
	public static String REQUEST_SELECT_LIKE =  BASE_APARTMENT_URL + "mySelectBedRoom2"; //申请意向
	public static String REQUEST_SUBMIT_LIKE =  BASE_APARTMENT_URL + "saveSelectbedApply"; //提交申请

	/***维修申请 */
	public static String MINE_REPAIR_TYPE = BASE_URL+"getAllServiceType";
	public static String MINE_REPAIR_AREA = BASE_URL+"getAllArea";
	public static String MINE_COMMON_REPAIR = BASE_URL+"getCommonrepair";
	public static String MINE_REPAIR_UPLOAD = BASE_URL+"repairSave";
	public static String MY_REPAIR_CON = BASE_URL+"myRepairCount";
	public static String REPAIR_JUORNAL = BASE_URL+"repairList";
	public static String RATE_SUGG = BASE_URL+"saveEvaluate";//评价建议
	public static String MINE_REPAIR_PROGECT = BASE_URL+"getItemByType";//项目
	/**
	 * Despite the PEOPLE name, this field points to the service prefix's repair-address lookup,
	 * and it is distinct from GET_PEOPLE on the hall prefix.
	 */
	public static String GET_PEOPLE1 =  BASE_URL + "getRepairAddress";

	/**
	 * Concatenated from B_Url directly, so it equals BASE_DATADEPOT_URL + "relateToMe". Keep the
	 * literal segment in step with that prefix if either changes.
	 */
	public static String WITHME =  B_Url + "datadepot/api/relateToMe";
	public static String MEFAQI =  B_Url + "datadepot/api/iLaunchedIt";
    /**
     * Built from B_Url with a literal "buildsx/api/", which makes it equal to BASE_APARTMENT_URL +
     * "myapplyDetail".
     */
    public static String MEFAQI_DETAILS =  B_Url + "buildsx/api/myapplyDetail";


	/***申请退宿 */
	public static String APPLICATION_TUISU =  BASE_APARTMENT_URL + "RoomOut";


	/***维修报修审核 */
	public static String NOT_PASS_REPAIR =  BASE_URL + "getToenroll";//报修审核
	public static String NOT_Agree_REPAIR =  BASE_URL + "rejectReview";//拒绝
	/**
	 * Ends with an open "dwId=" key, so the caller appends the maintenance unit id. For example,
	 * unit 7 gives "...getWorkerBydw?dwId=7".
	 */
	public static String WORKER =  BASE_URL + "getWorkerBydw?dwId=";//维修人

	public static String REPAIR_DANWEI =  BASE_URL + "findCxdw";//维修单位


	/**
	 * Counterpart of NOT_Agree_REPAIR: both act on a record from the review list fetched through
	 * NOT_PASS_REPAIR.
	 */
	public static String PASS_REPAIR =  BASE_URL + "passReview";//通过


	/***维修报修审批 */
	public static String NOT_SEND =  BASE_URL + "receivingRepairPageJson?userId=";//待审批
	public static String WORKER_Hang =  BASE_URL + "receivingGuaqi";//挂起
	public static String WORKER_Pai =  BASE_URL + "receivingPaigong";//派工
	public static String WORKER_SEND =  BASE_URL + "receivingZhuandan";//转单
	/**
	 * "findRole" exists under both the service and the supervision prefixes. The two fields give
	 * different URLs, so the role check must use the prefix of the module being entered.
	 */
	public static String LOGIN_REPAIR =  BASE_URL + "findRole";//查询角色
	public static String LOGIN_SERV =  BASE_SUPERVISE + "findRole";//查询角色



    /***请假审批 */
    public static String LEAVE_CHECK_LIST = BASE_APARTMENT_URL + "leavecheckList"; //请假 未审
    public static String LEAVE_CHECK_DIS_LIST = BASE_APARTMENT_URL + "leaveRejectApply"; //请假 审核未通过
    public static String LEAVE_CHECK_AGREE_LIST = BASE_APARTMENT_URL + "leavePassApply"; //请假  审核通过


    /***调寝申请 */
    public static String IS_CHANGE_CENG_SUBMIT_HOTLE = BASE_APARTMENT_URL + "exchangeBed"; //提交寝室调换
    public static String IS_CHANGE_CENG_STUENT_HOTLE = BASE_APARTMENT_URL + "findRoomDetail"; //学生信息
    public static String IS_CHANGE_CENG_ROOM_HOTLE = BASE_APARTMENT_URL + "findExchangeRoom"; //房间信息
    public static String IS_CHANGE_CENG_HOTLE = BASE_APARTMENT_URL + "findExchangeFloor"; //楼层
    /**
     * Plan membership check for the room-exchange flow. It sits alongside the floor, room and
     * detail lookups that precede submission through exchangeBed.
     */
    public static String IS_CHANGE_HOTLE = BASE_APARTMENT_URL + "isinPlan"; //是否在计划中


    /***调出申请 */
    public static String OUT_APPLY_ROOM_CHECK_LIST = BASE_APARTMENT_URL + "wssqCheckList"; //调出申请待审核
    public static String OUT_APPLY_ROOM_CHECK_AGREE_LIST = BASE_APARTMENT_URL + "wssqPpassApply"; //调出申请至同意
    public static String OUT_APPLY_ROOM_CHECK_REJECT_LIST = BASE_APARTMENT_URL + "wssqRejectApply"; //调出申请至拒绝

    /***退宿申请 */
    public static String TUI_SU_LIST = BASE_APARTMENT_URL + "tsCheckList"; //退宿待审核
    public static String TUI_SU_DIS_LIST = BASE_APARTMENT_URL + "tsRejectApply"; //退宿不通过
    public static String TUI_SU_AGREE_LIST = BASE_APARTMENT_URL + "tsPassApply"; //退宿通过

    /***寝室长审核 */
    public static String HEAD_CHECK_LIST = BASE_APARTMENT_URL + "xszCheckList"; //待审核
    public static String HEAD_CHECK_REJECT_LIST = BASE_APARTMENT_URL + "xszRejectApplyNew"; //不通过
    public static String HEAD_CHECK_AGREE_LIST = BASE_APARTMENT_URL + "xszPassApplyNew"; //通过

    /***调宿申请 */
    public static String TIAO_ROOM_CHECK_LIST = BASE_APARTMENT_URL + "tssqCheckList"; //待审核
    public static String TIAO_ROOM_CHECK_REJECT_LIST = BASE_APARTMENT_URL + "tssqRejectApply"; //不通过
    public static String TIAO_ROOM_CHECK_AGREE_LIST = BASE_APARTMENT_URL + "tssqPassApply"; //通过

    /***选宿申请***/
    public static String SELECT_ROOM_CHECK_LIST = BASE_APARTMENT_URL + "wsxfCheckList"; //待审核
    public static String SELECT_ROOM_CHECK_REJECT_LIST = BASE_APARTMENT_URL + "wsxfRejectApply"; //不通过
    public static String SELECT_ROOM_CHECK_AGREE_LIST = BASE_APARTMENT_URL + "wsxfPassApply"; //通过


    /***延迟退宿 */
    public static String DELAY_TUI_SU_LIST = BASE_APARTMENT_URL + "yhtsCheckList"; //待审核
    public static String DELAY_TUI_SU_REJECT_LIST = BASE_APARTMENT_URL + "yhtsRejectApply"; //不通过
    public static String DELAY_TUI_SU_AGREE_LIST = BASE_APARTMENT_URL + "yhtsPassApply"; //通过

    /**失物审核*/
    public static String PUT_LOSE_Check_LIST = BASE_TING_URL + "lostUncheckList";
    public static String PUT_LOSE_Check_LIST_MORE = BASE_TING_URL + "lostCheckBatch";
    public static String PUT_LOSE_Check_LIST_METHOD = BASE_TING_URL + "lostCheck";


    /****出宿申请表单*/
    public static String OUT_APPLY = BASE_APARTMENT_URL + "sleepOutSave";
    /**
     * Two holiday-stay steps: one checks for an existing application, and SELECT_METHOD saves a
     * new one. Their path segments carry "Boo" and "save" respectively.
     */
    public static String REQUEST_STAY = BASE_APARTMENT_URL + "checkHolidayApplyBoo";
    public static String SELECT_HODLAY = BASE_APARTMENT_URL + "getHolidayApplyType";

    public static String SELECT_METHOD = BASE_APARTMENT_URL + "saveHolidayApply";

    /**寝室长点击 **/
    public static String SELECT_HEAD = BASE_APARTMENT_URL + "saveChooseRoomLeader";
    /**违纪检查 **/
    public static String BREAK_check = BASE_APARTMENT_URL + "getPeccancyList";
    public static String SAVE_CHECK = BASE_APARTMENT_URL + "savePeccancy";
    /**
     * Several endpoints exist as pairs whose second path ends in "2", as with
     * savePeccancy/savePeccancy2. Other pairs include electricalHander, cdsaveCheck,
     * publiclareahealthSave, wangong, workopionSave and consultingLogisticsSave. Each pair shares
     * its prefix and differs only by that final character.
     */
    public static String SAVE_CHECK2 = BASE_APARTMENT_URL + "savePeccancy2";
    /**电闸登录**/
    public static String SAVE_ELETRICA_TYPE = BASE_APARTMENT_URL + "findEletricType";
    public static String WEI_DEYLAY = BASE_APARTMENT_URL + "electricalUnCheckList";
    public static String WEI_DEYLAY_DETAIL = BASE_APARTMENT_URL + "electricalCheckDetail";
    public static String WEI_DEYLAY_Hander = BASE_APARTMENT_URL + "electricalHander";
    public static String WEI_DEYLAY_Hander2 = BASE_APARTMENT_URL + "electricalHander2";
    public static String Yi_DEYLAY = BASE_APARTMENT_URL + "electricalCheckList";

    /**卫生检查 **/
    public static String GET_BESCH = BASE_APARTMENT_URL + "findBatch";
    public static String SANITTION_CHECKt = BASE_APARTMENT_URL + "studentHealthCheckList";
    public static String findScoreList = BASE_APARTMENT_URL + "findScoreList";
    /**来访登记 **/
    public static String COME_WRITE = BASE_APARTMENT_URL + "addVisit";
    public static String OUT_WRITE = BASE_APARTMENT_URL + "outsidersSave";
    public static String COME_CLASSIFY = BASE_APARTMENT_URL + "visittype";
    /**物品出入**/
    public static String PUT_GOODS = BASE_APARTMENT_URL+"goodsInOut";
    public static String OUT_GOODS = BASE_APARTMENT_URL+"bigGoodsSave";

    /**卫生检查新接口**/
    public static String SAVE_WEISHENG = BASE_APARTMENT_URL + "cdsaveCheck";
    public static String SAVE_WEISHENG2 = BASE_APARTMENT_URL + "cdsaveCheck2";

	/**公共区域卫生**/
    public static String GG_WEISHENG = BASE_APARTMENT_URL + "publiclareahealthSave";
    public static String GG_WEISHENG2 = BASE_APARTMENT_URL + "publiclareahealthSave2";

    /**卫生检查记录**/
    public static String Sanitation_History = BASE_APARTMENT_URL + "healthCheckList";
    public static String Sanitation_History_Detail = BASE_APARTMENT_URL + "healthCheckDetail";


    /****电闸登记 **/
    public static String GET_BUild = BASE_APARTMENT_URL + "getAllBuildingByArea";
    public static String GET_Ceng = BASE_APARTMENT_URL + "getAllFloor";
    public static String GET_Room = BASE_APARTMENT_URL + "getAllRoomByFloor";
    /**
     * GET_Room and GET_ROOM below are distinct fields because Java names are case-sensitive. They
     * also hold different paths: "getAllRoomByFloor" here and "cdgetAllRoomByFloorBatche" there.
     */
    public static String GET_Room_WEI = BASE_APARTMENT_URL + "getAllRoomByFloorBatche";

    /**
     * Several "cd"-prefixed paths sit next to unprefixed ones of the same stem, such as
     * cdgetAllRoomByFloorBatche beside getAllRoomByFloorBatche and cdfindSubitme beside
     * findSubitme. The strings differ, so the two forms are separate endpoints.
     */
    public static String GET_ROOM = BASE_APARTMENT_URL + "cdgetAllRoomByFloorBatche";//宿舍卫生
    public static String GET_BIYEROOM = BASE_APARTMENT_URL + "cdgetAllRoomByFloorGraduate";//离校检查
    public static String GET_ROOM_KOU = BASE_APARTMENT_URL + "cdgetCheckItem";
    public static String GET_KOU_LIST = BASE_APARTMENT_URL + "cdfindSubitme";
    public static String GET_LABLE = BASE_APARTMENT_URL + "findSubitme";
    public static String GET_PERSON_LABLE = BASE_APARTMENT_URL + "findpersonSubitme";


    public static String GET_BED_INFO = BASE_APARTMENT_URL + "getBedByRoom";
    public static String ROOM_NUMBER = BASE_APARTMENT_URL + "getElectronicRegister";



    /****电闸违纪 **/
    public static String GET_CHECK_CLASS = BASE_APARTMENT_URL + "getCheckItem";
    /**
     * Same path name "getAllArea" as MINE_REPAIR_AREA, but on the apartment prefix rather than the
     * service prefix, so the resulting URLs differ.
     */
    public static String GET_APartment = BASE_APARTMENT_URL + "getAllArea";


    /***卫生检查 **/
    public static String SANITATION_CHECK_CLASS = BASE_APARTMENT_URL + "healthCheckList";
    public static String SANITATION_CHECK_JILU = BASE_APARTMENT_URL + "cdhealthCheckList";
    public static String PUBLIC_WEISHENG = BASE_APARTMENT_URL + "publiclareahealthList";

    /**卫生检查详情**/
    public static String SANITATION_JILU_DETAILS = BASE_APARTMENT_URL + "cdhealthCheckDetail";
    public static String SANITATION_PUB_DETAILS = BASE_APARTMENT_URL + "publiclareahealthDetail";



    /****钥匙借还 **/
    public static String KET_DETAIL = BASE_APARTMENT_URL + "keyDetail";
    public static String KET_Back_METHOD = BASE_APARTMENT_URL + "keyBack";
    public static String BORROW_KEY_LIST = BASE_APARTMENT_URL + "keyList";
    public static String BORROW_GUIHUAN_LIST = BASE_APARTMENT_URL + "keyBackList";
    public static String BORROW_KEY_WRITE = BASE_APARTMENT_URL + "keyRegister";



    /***预警与入住办理 **/
    public static String WARNING_STUDENT = BASE_APARTMENT_URL + "warnDetail";
    /**
     * Equal to STUDENT_MESSAGE above, since both use the apartment prefix with
     * "getStudentInfomation".
     */
    public static String STUDENT_MESSAGES = BASE_APARTMENT_URL + "getStudentInfomation";
    public static String HOALAY_BANLI = BASE_APARTMENT_URL + "stuCheckIn";
    /**待办**/
    public static String DEALBAN = B_Url + "datadepot/api/todoList";
    public static String YIDEAOBAN = B_Url + "datadepot/api/doOverList";
    /**午休**/
    public static String GET_YUANXIS = BASE_APARTMENT_URL + "findFacultyClass";
    public static String Sleep_QUERY = BASE_APARTMENT_URL + "goSleepRate";
    public static String WARNING_List = BASE_APARTMENT_URL + "warnList";
    /**
     * The path "Problemsolve" differs from GUI_DEAL_SAVE's "problemSolve" only in letter case. The
     * strings are not equal and must not be swapped.
     */
    public static String Sleep_EVER_STUDENT_QUERY_METHOD = BASE_APARTMENT_URL + "Problemsolve";
    public static String Sleep_EVER_STUDENT_QUERY = BASE_APARTMENT_URL + "goSleepDetail";
    public static String Sleep_EVER_QUERY = BASE_APARTMENT_URL + "goSleepList";
    public static String GET_NIANJIS = BASE_APARTMENT_URL + "findAllGrade";
    public static String Sleep_YI_QUERY = BASE_APARTMENT_URL + "goSleepLIstOver";

    /**早晚归**/
    public static String MORNING_NIGHT = BASE_APARTMENT_URL + "inoutdormitorySave";
    public static String MORNING_LIST = BASE_APARTMENT_URL + "inoutdormitoryList";

    /**办理**/
    public static String FIND_XIAOQU = BASE_APARTMENT_URL + "findAllCampus";
    public static String PUT_BANLI = BASE_APARTMENT_URL + "getCheckInStudentListNew";

    /**维修工单**/
    public static String WORKER_Yi_Pai_JieSuan = BASE_URL + "wangong";
	public static String WORKER_Yi_Pai_JieSuan2 = BASE_URL + "wangong2";
    public static String WORKER_Pai_Zhuan = BASE_URL + "workerZhuandan";

    public static String NOT_Return_REPAIR = BASE_URL + "passRepay";
    public static String WORKER_UNFINISH = BASE_URL + "todoForWorker?userId=";
    public static String NOT_RETURN_REPAIR = BASE_URL + "getRepay";
    public static String NOT_HANG = BASE_URL + "hangupPageJson?userId=";
    public static String NOT_PRESS = BASE_URL + "pressPageJson?userId=";
    public static String WORKER_FINISH = BASE_URL + "doneForWorker?userId=";
    /**
     * Ends with a bare "?", so the caller appends whole "key=value" pairs. BAO_CUICU below reaches
     * the same "receivingCuicu" path without the "?".
     */
    public static String WORKER_Cui_Cu = BASE_URL + "receivingCuicu?";



    /**
     * Schedule and class-schedule entries use the hall prefix, while the work-log entries that
     * follow use the apartment prefix.
     */
    public static String SCHEDULE_DAY = BASE_TING_URL + "addSchedule";
    public static String SCHEDULE_LOOK_DAY = BASE_TING_URL + "scheduleList";
    public static String SCHEDULE_DELETE_DAY = BASE_TING_URL + "deleteSchedule";
    public static String SCHEDULE_MODIFIES_DAY = BASE_TING_URL + "updateSchedule";

    public static String QUERY_CLASSY = BASE_TING_URL + "queryClassSchedule";
    public static String Write_CLASSY = BASE_TING_URL + "addClassSchedule";


    public static String PUT_RIZHI = BASE_APARTMENT_URL + "saveWorklog";
    public static String WITHME_FA_RIZHI = BASE_APARTMENT_URL + "findSendWorklog";
    public static String WITHME_SHOU_RIZHI = BASE_APARTMENT_URL + "findReceiveWorklog";
    public static String FIND_RIZHI_DETAILS = BASE_APARTMENT_URL + "findWorklogById";
    public static String FIND_SENDER = BASE_APARTMENT_URL + "findSender";
    public static String FIND_SX = BASE_APARTMENT_URL + "findSenderUser";

    public static String DIANP_RIZHI = BASE_APARTMENT_URL + "saveWlogComment";
    /**
     * Holds exactly BASE_SENDER_URL, with no path appended. Any further path segment is left to
     * the caller, which must supply its own leading slash.
     */
    public static String FIND_SENDER_HEAD = BASE_SENDER_URL ;

    /**
     * A fixed address that does not start from B_Url, so setting hotel.server has no effect on it.
     */
    public static String HR_WEBVIEW = "http://www.school.example"; //网页网址


    /**院系查询**/
    public static String YUANXI_QUEER = BASE_APARTMENT_URL + "yxWindow";//操作
    public static String YUANXI_FIND_ROLE = BASE_APARTMENT_URL + "findUserRole";//查询用户角色离校
    public static String GQ_FIND_ROLE = BASE_APARTMENT_URL + "findUserRoleTags";//查询用户角色挂起
    public static String YUANXI_MOHU_QUEER = BASE_APARTMENT_URL + "judgmentType";
    public static String GY_MOHU_QUEER = BASE_APARTMENT_URL + "judgmentTypeBuild";
    public static String YUANXI_ZHUANYE = BASE_APARTMENT_URL + "userMajor";
    public static String YUANXI_NORMAL_ZHUANYE = BASE_APARTMENT_URL + "findMajorList";
    public static String YUANXI_CLASS = BASE_APARTMENT_URL + "userClass";
    public static String YUANXI_NORMAL_CLASS = BASE_APARTMENT_URL + "findClassList";
    public static String YUANXI_TYPE = BASE_APARTMENT_URL + "stuType";
    /**
     * Version check on the hall prefix. The server it reaches is still decided by hotel.server,
     * like every other B_Url-derived entry.
     */
    public static String VERSION_CODE = BASE_TING_URL + "checkVersion";
    public static String ONE_CARD = BASE_TING_URL + "findYktInfo";



    public static String GUI_DEALWITH = BASE_APARTMENT_URL + "illegalList";
    public static String GUI_DEAL_SAVE = BASE_APARTMENT_URL + "problemSolve";
    public static String YI_DEAL_DETAILS = BASE_APARTMENT_URL + "illDetail";
    public static String ALL_YUANXI = BASE_APARTMENT_URL + "findDepartments";
    public static String ALL_CLASS_INFO = BASE_APARTMENT_URL + "findSleepingByFaculty";
    public static String SINGLE_CLASS_INFO = BASE_APARTMENT_URL + "findSleepingByGrade";
    public static String ERROR_LIST = BASE_APARTMENT_URL + "findNobackList";
    public static String ERROR_LIST_DETAILS = BASE_APARTMENT_URL + "findStudentWarning";
    /**
     * Login-log save, on the hall prefix alongside LOGIN. It is a separate endpoint from
     * loginVerify.
     */
    public static String SAVE_LOG = BASE_TING_URL + "saveLoginLog";

    public static String SINGLE_QUERY_DETAILS = BASE_APARTMENT_URL + "findStudentSleeping";


    /**
     * Faculty lookup for the current user, on the apartment prefix. It differs from the
     * "cd"-prefixed faculty and window queries in the permission block below.
     */
    public static String GUI_REEOE = BASE_APARTMENT_URL + "findUserFaculty";

    /**院系权限**/
    public static String WIND_FACULTY = BASE_APARTMENT_URL+"cdyxWindow";//寝室操作人的权限院系
    public static String YX_LIST = BASE_APARTMENT_URL+"cdUserFacullty";//操作人权限学院
    public static String YX_NORMAL_LIST = BASE_APARTMENT_URL+"findFacultyList";//所有学院

    public static String WIND_ZY = BASE_APARTMENT_URL+"cdzyWindow";//操作人权限专业
    public static String WIND_BJSTU = BASE_APARTMENT_URL+"cdbjWindow";//操作人权限班级学生

    /**公寓**/
    public static String GY_LOUY =  BASE_APARTMENT_URL + "cdlyWindow";
    public static String GY_LOUC =  BASE_APARTMENT_URL + "cdlcWindow";
    public static String GY_NULL_CW =  BASE_APARTMENT_URL + "cdlcfjWindow";
    public static String GY_STU_INFO =  BASE_APARTMENT_URL + "cdxsWindow";

    /**调寝**/
    public static String TS_SAVE =  BASE_APARTMENT_URL + "cdSaveBedExchange";
    public static String TD_SAVE =  BASE_APARTMENT_URL + "cdDuiTiaoBedExchange";
    public static String FP_BED =  BASE_APARTMENT_URL + "emptyBedCheckin";
    public static String BED_TUISU =  BASE_APARTMENT_URL + "checkinOut";


    /**报修**/
    public static String BAO_NOFINISH =  BASE_URL + "notOverCount";
    public static String BAO_FINISH =  BASE_URL + "overCount";
    public static String BAO_PINGJIA =  BASE_URL + "evaluationCount";
    public static String BAO_PINGJIA_LIST =  BASE_URL + "evaluationList";
    public static String BAO_OUTTIME =  BASE_URL + "notOverList";
    public static String GANDB_DETAILS =  BASE_URL + "getRepairDetail";
    /**
     * Same path as WORKER_Cui_Cu but without the trailing "?". Parameters must be sent some other
     * way than appended "key=value" text.
     */
    public static String BAO_CUICU =  BASE_URL + "receivingCuicu";
    public static String GZ_TIJIAO =  BASE_APARTMENT_URL + "workopionSave";
    public static String GZ_TIJIAO2 =  BASE_APARTMENT_URL + "workopionSave2";
    public static String GZ_YJLIST =  BASE_APARTMENT_URL + "workopionList";
    public static String GZ_YJLIST_DETAILS =  BASE_APARTMENT_URL + "workopionDetail";
    public static String ZX_LIST =  BASE_APARTMENT_URL + "consultingLogisticsList";
    public static String ZX_TEA_SAVE =  BASE_APARTMENT_URL + "consultingLogisticsSave";
    public static String ZX_TEA_SAVE2 =  BASE_APARTMENT_URL + "consultingLogisticsSave2";
    public static String ZX_HUIFU =  BASE_APARTMENT_URL + "consultingLogisticsConback";
    public static String ZX_REPLY =  BASE_APARTMENT_URL + "consultingLogisticsReply";

    /**食堂人流量**/
    public static String ST_PERS = BASE_TING_URL + "canteenPopularity";
    /**
     * Student lookup scoped by the operator's faculty, sitting between the canteen count on the
     * hall prefix and a room-entry lookup.
     */
    public static String STU_INFO = BASE_APARTMENT_URL + "cdyxxsWindow";
    public static String INT_ROOM_INFO =  BASE_APARTMENT_URL + "findRuInfoByRoomId";

    public static String STU_OR_TEA = BASE_TING_URL + "isStudent";//是否为学生
    public static String ONLINE_TUPIAN = BASE_TING_URL + "findAllBanner";//在线图片

    /****个人检查***/
    public static String PERS_SLEEP = BASE_APARTMENT_URL + "getStuBackMsg";//获取个人检查信息
    public static String DEAL_TIJ = BASE_APARTMENT_URL + "updateStuBackMsg";//提交个人检查信息

    /****宿管理***/
    public static String SUGUAN_LY = BASE_APARTMENT_URL + "getDormResponsibleHouse";//查询楼栋楼层
    public static String SUGUAN_LY_DETAILS = BASE_APARTMENT_URL + "getBuildingDataInfo";//检查详情
    public static String SUG_WARNING = BASE_APARTMENT_URL + "getBuildingWarning";//楼栋警告
    public static String LEADER_YX = BASE_APARTMENT_URL + "getSdeptWarning";//院系警告
    public static String GET_MOREN_YX = BASE_APARTMENT_URL + "getCoachMajor";//获取默认辅导员
    /**
     * Holiday date range used by the dormitory-manager views, on the apartment prefix like the
     * warning lookups above it.
     */
    public static String GET_TIME_QUANTUM = BASE_APARTMENT_URL + "findHolidayArea";//获取放假时间


    /***查询与公区***/
    public static String GET_PUBLIC_PER = BASE_APARTMENT_URL + "findPubStuByRoomId";//查询与公区管理人
    public static String QUERRY_PER_INFO = BASE_APARTMENT_URL + "findPerAssetsByStuId";//查询与公区管理人信息

    /***毕业验寝***/
    public static String SAVE_BIYE = BASE_APARTMENT_URL + "saveInventory";// 毕业盘点
    public static String SAVE_HEALTH = BASE_APARTMENT_URL + "healthpublicSave";// 风险隐患记录
    public static String QUERY_RECORD_DETAILS = BASE_APARTMENT_URL + "healthpublicRecord";// 查询记录

    /***离校查询***/
    public static String BIYE_SCHOOL = B_Url + "leaveschool/api/stuFlow";// 流转次数
    public static String GET_STULIST = BASE_APARTMENT_URL + "findStuList";// 查询离校学生

    /***安全保护与离校***/
    public static String GET_SP = BASE_APARTMENT_URL + "securityProtocol";// 安全协议
    public static String GET_QUERY_SCHOOL = BASE_APARTMENT_URL + "jqlxCheckList";// 离校查询
    public static String GET_QUERY_SCHOOL_DETAILS = BASE_APARTMENT_URL + "jqlxDetail";// 离校详情
    /**
     * Last of the four leave-school entries: the protocol, the list and the detail are read first,
     * and this one records the check.
     */
    public static String GET_LIU_SAVE = BASE_APARTMENT_URL + "jqlxCheck";// 离校审核

}
