/*
 * Holds the server base addresses and the relative path of each backend endpoint. Every path is a
 * prefix plus a versioned route: TYPE1 gives "mobile/" routes and TYPE2 gives "console/" routes.
 * None of the paths holds a host. KF ends in a slash and no path begins with one, so HOST followed
 * by ORDER_SAVE gives KF's address followed by mobile/v1/order/save. getWebHost supplies a
 * separate host for web pages. NET_ADDRESS is meant to choose between servers when the app is
 * built.
 */
package com.selbetor.luckymom.common;

/**
 * Each endpoint path is a constant expression, so classes that use one copy its value in when they
 * are built. Changing a path means rebuilding those classes as well.
 */
public class Urls {
	//常量参数
	private static final int NET_ADDRESS = 0; //服务器选择，0:默认服务器
/*
===============================不需要修改的参数
===========================================================================
*/

	private static final String TYPE1 = "mobile/";
	/**
	 * Only four paths use this prefix: UTILS_GETQINIUTOKEN, HOSPITAL_INFO,
	 * DEPARTMENT_GETBYHOSPITALID and DOCTOR_GETBYHOSPITALID. Both prefixes end in a slash and
	 * every route after them begins with "v1/", which gives single slashes such as
	 * "console/v1/hospital/get".
	 */
	private static final String TYPE2 = "console/";

	//默认服务器地址
	public static final String KF = "https://api.app-vendor.example/";
	//本地调试服务器地址
	private static final String LB = "http://192.168.1.123:5555/";
	//本地调试服务器地址
	private static final String QP = "http://192.168.1.41:5555/";
	//测试服务器地址
	private static final String CS = "http://203.0.113.36:25555/";

	/**
	 * Both branches return KF, so the result is KF for any NET_ADDRESS value.
	 */
	private static String getHost(){
		// NET_ADDRESS is a static final 0, so this test is fixed when the app is built and always
		// holds as written.
		if(NET_ADDRESS == 0){
			return KF;
		}
		return KF;
	}

	/**
	 * This runs once, when Urls is first initialized. KF is a constant, so getHost sees it even
	 * though the call is made during initialization. HOST is not final, unlike the paths: code can
	 * reassign it at runtime, and later readers see the new value.
	 */
	public static String HOST = Urls.getHost();

	/**
	 * Evaluated on every call rather than stored, so it always follows NET_ADDRESS. With 0 it
	 * returns the protocol host.
	 */
	public static String getWebHost(){
		if(NET_ADDRESS == 0){
			return "https://protocol.app-vendor.example/";
		}
		// Reached only when NET_ADDRESS is changed to a non-zero value and the app is rebuilt. It
		// then returns a local network address.
		return "http://192.168.1.246:5555/";
	}

	/*================================================================================*/
	//任务处理
	/*================================================================================*/
	/**生成七牛云token*/
	public static final String UTILS_GETQINIUTOKEN = TYPE2+ "v1/utils/getQiNiuToken";

	/*================================================================================*/
	//生孕任务
	/*================================================================================*/
	/**生成孕任务*/
	public static final String PROJECTS_SAVEORUPDATEGPROJECTS = TYPE1+ "v1/projects/saveOrUpdateGprojects";
	/**根据生孕id获取生孕任务信息*/
	public static final String PREGNANT_GETGPREGNANT = TYPE1+ "v1/pregnant/getGpregnant";
	/**查询项目列表*/
	public static final String PROJECTS_GETPROJECTBYPARENTID = TYPE1+ "v1/projects/getProjectByparentId";
	/**根据时间查询生孕任务记录*/
	public static final String PROJECTS_GETPROJECTBYUSERDAY = TYPE1+ "v1/projects/getProjectByUserDay";
	/**任务记录*/
	public static final String PROJECTS_SAVEPROJECTSRECORD = TYPE1+ "v1/projects/saveProjectsRecord";
	/**更新任务记录*/
	public static final String PROJECTS_UPDATEPROJECTSRECORD = TYPE1+ "v1/projects/updateProjectsRecord";
	/**删除任务记录*/
	public static final String PROJECTS_DELETEPROJECTSRECORD = TYPE1+ "v1/projects/deleteProjectsRecord";
	/**晨起头晕记录*/
	public static final String PROJECTS_GETSUGARANDPRESSURE = TYPE1+ "v1/projects/getSugarAndPressure";

	/*================================================================================*/
	//血压、血糖监测
	/*================================================================================*/
	/**查询用户某日的血压、血糖等数据*/
	public static final String BLOODSUGARPRESSUREMANAGE_GETRECORDDETAILSBYDATE = TYPE1 + "v1/bloodSugarPressureManage/getRecordDetailsByDate";
	/**查询七天的血压、血糖等数据*/
	public static final String BLOODSUGARPRESSUREMANAGE_GETRECORDHISTORY = TYPE1 + "v1/bloodSugarPressureManage/getRecordHistory";
	/**查询当前用户属性、属性状态等*/
	public static final String BLOODSUGARPRESSUREMANAGE_GETUSERINFOANDCONDITION = TYPE1 + "v1/bloodSugarPressureManage/getUserInFoAndCondition";

	/*================================================================================*/
	//登陆注册
	/*================================================================================*/
	/**发送短信验证码*/
	public static final String USERS_SENDVERIFICATIONCODE = TYPE1+ "v1/users/sendVerificationCode";
	/**验证码登陆*/
	public static final String USERS_LOGINBYCODE = TYPE1+ "v1/users/loginByMobileAndCode";
	/**密码登陆*/
	public static final String USERS_LOGINBYMOBILEANDPWD = TYPE1+ "v1/users/loginByMobileAndPwd";
	/**微信登陆*/
	public static final String USERS_WECHATLOGINFORAPP = TYPE1 + "v1/wechat/wechatLoginForApp";
	/**微信登陆绑定手机号*/
	public static final String WECHAT_WECHATLOGINFORAPPBINDINGMOBILE = TYPE1 + "v1/wechat/wechatLoginForAppBindingMobile";

	/*================================================================================*/
	//我的
	/*================================================================================*/
	/**获取用户详情*/
	public static final String USERS_GETUSERINFO = TYPE1+ "v1/users/getUserInfo";
	/**编辑基本信息*/
	public static final String USERS_EDITE = TYPE1 + "v1/users/edite";
	/**修改手机号*/
	public static final String USERS_EDITEPHONE = TYPE1+ "v1/users/editePhone";

	/*================================================================================*/
	//消息推送
	/*================================================================================*/
	/**获取推送消息列表*/
	public static final String PUSHRECORD_GETPUSHHISTORYOFJG= TYPE1+ "v1/pushRecord/getPushHistoryOfJG";
	/**设置已读*/
	public static final String PUSHRECORD_SETALREADYREAD= TYPE1 + "v1/pushRecord/setAlreadyRead";

	/*================================================================================*/
	//购物车
	/*================================================================================*/
	/**获取购物车*/
	public static final String SHOPPINGCART_GETSHOPPINGCAT= TYPE1+ "v1/shoppingCart/getShoppingCat";
	//添加商品至购物车
	public static final String SHOPPINGCART_SAVEMOBILECART= TYPE1 + "v1/shoppingCart/saveMobileCart";

	/*================================================================================*/
	//地址管理
	/*================================================================================*/
	/**保存地址*/
	public static final String ADDRESS_SAVE= TYPE1+ "v1/address/save";
	/**获取地址数据列表*/
	public static final String ADDRESS_GETALL= TYPE1+ "v1/address/getAll";
	/**删除地址*/
	public static final String ADDRESS_DELETEADDRESS= TYPE1+ "v1/address/deleteAddress";

	/*================================================================================*/
	//获取医院或者网点的机具
	/*================================================================================*/
	/**获取列表*/
	public static final String HOSPITAL_INFO = TYPE2+ "v1/hospital/get";
	/**根据医院id查科室*/
	public static final String DEPARTMENT_GETBYHOSPITALID = TYPE2 + "v1/department/getByHospitalId";
	/**根据科室id查询医生*/
	public static final String DOCTOR_GETBYHOSPITALID = TYPE2 + "v1/doctor/getByHospitalId";

	/*================================================================================*/
	//套系
	/*================================================================================*/
	/**
	 * 获取该医院下所有套餐信息
	 */
	public static final String USERS_GETPACKAGEBYHOSPITALIDANDTYPE = TYPE1 + "v1/packageHospital/getPackageByHospitalIdAndType";
	/**
	 * 查询区域列表
	 */
	public static final String AREA_GETLIST= TYPE1+ "v1/area/getList";
	/**
	 * 根据父级id查询分类列表
	 */
	public static final String CATEGORY_GETBYPARENTID= TYPE1+ "v1/category/getByParentId";

	/**根据医院id、unionId获取网点服务列表*/
	public static final String PACKAGEHOSPITAL_GETPACKAGEBYHOSPITALIDANDINFO = TYPE1+ "v1/packageHospital/getPackageByHospitalIdAndInfo";

	/*================================================================================*/
	//提交订单
	/*================================================================================*/
	/**生成订单*/
	public static final String ORDER_SAVE= TYPE1+ "v1/order/save";

	/*================================================================================*/
	//订单
	/*================================================================================*/
	/**获取订单列表*/
	public static final String ORDER_GETORDERSTATUS= TYPE1+ "v1/order/getOrderStatus";
	/**获取订单详情*/
	public static final String ORDER_GETORDERDETAIL= TYPE1+ "v1/order/getOrderDetail";
	/**获取订单状态*/
	public static final String ORDER_GETORDERCOUNT= TYPE1+ "v1/order/getOrderCount";
	/**续费下单*/
	public static final String ORDER_ORDERRENEW= TYPE1+ "v1/order/orderRenew";
	/**组合套系下单*/
	public static final String ORDER_SAVEFORSHOPPINGCARTMOBILE= TYPE1+ "v1/order/saveForShoppingCartMobile";

	/*================================================================================*/
	//产检手册
	/*================================================================================*/
	/**获取栏目内容*/
	public static final String COLUMNCONTENT_GETEFFECTIVECONTENTBYCODE= TYPE1+ "v1/columnContent/getEffectiveContentByCode";

	/*================================================================================*/
	//定义变量
	/*================================================================================*/

	/**查询生日饮食目标数据*/
	public static final String GROWTH_GETBYUSERID= TYPE1+ "v1/growth/getByUserId";
	/**定义的所有数据的接口*/
	public static final String PREGNANT_GETDICTIONARYALL= TYPE1+ "v1/pregnant/getDictionaryAll";
	/**保存生孕信息*/
	public static final String PREGNANT_SAVEHUSBANDINFO= TYPE1 + "v1/pregnant/saveHusbandInfo";
	/**保存用户基本信息*/
	public static final String PREGNANT_SAVINGBASEINFO= TYPE1+ "v1/pregnant/savingBaseInfo";
	/**保存生孕信息*/
	public static final String PREGNANT_SAVE= TYPE1+ "v1/pregnant/save";
	/**新获取生孕记录*/
	public static final String PREGNANT_GETHUSBANDINFOBYPREGNANTID= TYPE1+ "v1/pregnant/getHusbandInfoByPregnantId";
	/**查询高级会员信息*/
	public static final String HOSPITAL_GETHOSPITALPAYBYPARAM= TYPE1+ "v1/hospital/getHospitalPayByParam";
	/**获取物流*/
	public static final String LOGISTICS_GETLOGISTICS = TYPE1+ "v1/logistics/getLogistics";
	/**新版查询订单物流*/
	public static final String ORDER_GETBALANCEDETAIL = TYPE1+ "v1/order/getBalanceDetail";
	/*app版本升级*/
	public static final String VERSION_GETLASTVERSION = TYPE1 + "v1/version/getLastVersion";
	/**保存或修改体重数据*/
	public static final String WEIGHT_SAVEORMODIFY = TYPE1+ "v1/weight/saveOrModify";

	/**查询风格体重身高*/
	public static final String WEIGHT_GETFONTWEIGHTHEIGHT = TYPE1+ "v1/weight/getFontWeightHeight";
	/**查询风格体重统计状态*/
	public static final String WEIGHT_GETFONTWEIGHTSTATUS = TYPE1+ "v1/weight/getFontWeightStatus";
	/**查询风格体重历史记录*/
	public static final String WEIGHT_GETWEIGHTHISTORY = TYPE1+ "v1/weight/getWeightHistory";
	/**评估体重曲线*/
	public static final String WEIGHT_GETWEIGHTCURVEREPORT = TYPE1+ "v1/weight/getWeightCurveReport";

	/**查询监测属性列表*/
	public static final String MONITOR_GETMONITORPROPERTYLIST= TYPE1+ "v1/monitorType/getMonitorPropertyList";
	/**根据订单、商品查询监测类型*/
	public static final String MONITORTYPE_GETMONITORPROPERTY= TYPE1+ "v1/monitorType/getMonitorProperty";
	/**查询首页图表数据（运动、饮食）*/
	public static final String MONITOR_GETCHARTFORM= TYPE1+ "v1/monitor/getChartForm";
	/**查询用户属性对应的值详情（运动、饮食）*/
	public static final String MONITOR_GETMONITORDETAILS= TYPE1+ "v1/monitor/getMonitorDetails";
	/**查询首页是否监测菜单*/
	public static final String MONITOR_GETCURVEFORM= TYPE1+ "v1/monitor/getCurveForm";
	/**查询运动历史记录*/
	public static final String MONITOR_GETMOVEHISTORY= TYPE1+ "v1/monitor/getMoveHistory";
	/**查询睡眠记录*/
	public static final String MONITOR_GETMONITORHISTORY= TYPE1+ "v1/monitor/getMonitorHistory";
	/**上传运动和饮食数据*/
	public static final String MONITOR_SAVEMONITOR= TYPE1+ "v1/monitor/saveMonitor";
	/**查询所有数据（运动、饮食）*/
	public static final String MONITOR_GETMONITORLIST= TYPE1+ "v1/monitor/getMonitorList";
	/**查询是否上传数据*/
	public static final String MONITOR_GETMOVECOUNT= TYPE1+ "v1/monitor/getMoveCount";
	/**查询最新数据（运动、饮食）*/
	public static final String MONITOR_GETLASTQUANTITYPRESENTATION= TYPE1+ "v1/monitor/getLastQuantityPresentation";
	/**查询当天所有数据（运动、饮食）*/
	public static final String MONITOR_GETTODAYMONITORLIST= TYPE1+ "v1/monitor/getTodayMonitorList";
	/**查询运动统计数据*/
	public static final String MONITOR_GETSTATISTICSFROM= TYPE1+ "v1/monitor/getStatisticsFrom";
	/**查询血压血糖历史数据*/
	public static final String MONITOR_GETSUGARANDPRESSURE= TYPE1+ "v1/monitor/getSugarAndPressure";
	/**最新一条数据*/
	public static final String MONITOR_REDUCEPRESENTATION= TYPE1+ "v1/monitor/reducePresentation";
	/**查询是否有设备 and 在吗有医院*/
	public static final String MONITOR_INSPECTEQUIPMENT= TYPE1+ "v1/monitor/inspectMonitorInfo";
	/**查询是否有医院*/
	public static final String MONITOR_INSPECTHOSPITAL= TYPE1+ "v1/monitor/inspectHospital";

	/**查询健康课堂栏目*/
	public static final String CONTENTINFO_GETCATEGORYCONTENTLROOT= TYPE1+ "v1/contentInfo/getCategoryContentlRoot";

	/**查询用户属性*/
	public static final String MONITORTARGET_GETUSERINFO= TYPE1+ "v1/monitorTarget/getUserInfo";
	/**查询属性监测项目集合*/
	public static final String MONITORTARGET_GETUSERTARGET= TYPE1+ "v1/monitorTarget/getUserTarget";
	/**用户设置项目*/
	public static final String MONITORTARGET_UPDATEUSERTARGET= TYPE1+ "v1/monitorTarget/updateUserTarget";

	/**保存或修改风险孕妇*/
	public static final String RISKPREGNANT_SAVE= TYPE1+ "v1/riskPregnant/save";
	/**查询风险孕妇列表*/
	public static final String RISKPREGNANT_LIST= TYPE1+ "v1/riskPregnant/list";
	/**删除风险孕妇*/
	public static final String RISKPREGNANT_DELETE= TYPE1+ "v1/riskPregnant/delete";

	/**根据内容栏目id查询内容集合*/
	public static final String CONTENTINFO_GETCONTENTBYCATEGORYID= TYPE1+ "v1/contentInfo/getContentByCategoryId";

	/**保存或更新最新的许愿结算数据*/
	public static final String ORDERCLEARING_SAVEORUPDATECLEARING= TYPE1+ "v1/orderClearing/saveOrUpdateClearing";

	/**保存监测目标*/
	public static final String MONITORTARGET_ADDCONDITION= TYPE1+ "v1/monitorTarget/addCondition";
	/**查询用户监测目标*/
	public static final String MONITORTARGET_GETCONDITIONBYUSER= TYPE1+ "v1/monitorTarget/getConditionByUser";
	/**查看用户监测目标最新的一条*/
	public static final String MONITORTARGET_GETCONDITONBYMONITORTYPEID= TYPE1+ "v1/monitorTarget/getConditonByMonitorTypeId";

	/**查询医院list*/
	public static final String HOSPITAL_GETHOSPITAL= TYPE1+ "v1/hospital/getHospital";
	/**获取配置的机构*/
	public static final String HOSPITAL_GETDEFAULTANDWARNINGCONFIG = TYPE1 + "v1/hospital/getDefaultAndWarningConfig";

	/**获取微信支付*/
	public static final String ORDER_WXAPPPAY= TYPE1 + "v1/wechatPay/wxAppPay";
	/**获取支付宝支付*/
	public static final String ORDER_ALIAPPPAY= TYPE1 + "v1/wechatPay/aliAppPay";

	/**根据事件提醒id获取事件记录*/
	public static final String REMINDRESULT_GETLISTBYUSERID= TYPE1 + "v1/remindResult/getListByUserId";
	/**获取今日后面事件提醒记录*/
	public static final String REMINDRESULT_GETTODAYREMIND= TYPE1 + "v1/remindResult/getTodayRemind";
	/**根据id更新状态*/
	public static final String REMINDRESULT_UPDATESTATUS= TYPE1 + "v1/remindResult/updateStatus";
	/**根据id更新提醒时间*/
	public static final String REMINDRESULT_UPDATEREMINDTIME= TYPE1 + "v1/remindResult/updateRemindTime";
	/**查询事件提醒结果*/
	public static final String REMINDRESULT_GET= TYPE1 + "v1/remindResult/get";
}
