/*
 * Builds request URLs for a mobile data-handler service and sends them through one shared
 * AsyncHttpClient. Each request method fills a HashMap of upper-case keys, with KIND selecting the
 * server operation plus the phone number and the fields that operation needs. parseParameters
 * passes the map to HttpHelper.getParamStringByBase64, which turns it into a single "?P=" query
 * string, and that string is appended to a base address. logIn, feedBack and getUpDate use the
 * fixed HOST_URL; every other request uses handlerAddress. setHttpClient and setHandlerAddress
 * must run first, because both static fields are read without checks, and results reach the caller
 * only through the asynchronous response handler.
 */
package com.evrelia.dangerous.network;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class ApiHttpClient {
	/**
	 * Shared by every request method; it stays null until setHttpClient runs, and any request
	 * before that throws NullPointerException.
	 */
	private static AsyncHttpClient client;
	/**
	 * Sent as APPID only by logIn, feedBack, changePassword and getUpDate.
	 */
	public static final String APP_ID = "2";
	/**
	 * Sent as MOBILETYPE by most requests, but not by formCheck, the two save methods, deleteForm,
	 * cheackInfo, getInfo or getZhuangHuoCompany.
	 */
	public static final String MOBILE_TYPE = "2";

	/**
	 * Each KIND_ constant is the value of the KIND parameter, which is how the single handler
	 * address tells operations apart.
	 */
	public static final String KIND_LOGIN = "1";// 登录
	public static final String KIND_FEED_BACK = "3";// 意见反馈
	public static final String KIND_VEHICLE_INFO = "5";// 监控对象实时数据
	public static final String KIND_VEHICLE_LIST = "107";// 监控对象列表
	public static final String KIND_VEHICLE_LIST_15 = "15";// 监控对象列表15
	public static final String KIND_OFFLINE_VEHICLE_LIST = "13";// 离线监控对象列表
	public static final String KIND_SPEED_INFO = "9";// 速度信息
	public static final String KIND_SPEED_LIST_INFO = "108";// 超速报警信息
	public static final String KIND_MILEAGE_LIST_INFO = "109";// 里程记录信息
	public static final String KIND_MILEAGE_INFO = "110";// 里程记录信息
	public static final String KIND_TRUCK_SPEED_INFO = "111";// 车辆最大速度
	public static final String KIND_TRACK_LIST_INFO = "36";// 历史轨迹信息
	public static final String KIND_CHANGE_PASSWORD = "2";// 修改密码
	public static final String KIND_UPDATE = "42";// 更新
	public static final String KIND_CHEACK_INFO = "114";// 核查信息
	public static final String KIND_GET_INFO = "115";// 获取信息

	public static final String KIND_COMPLEX_INFO = "20";// 危险品监管复合请求
	public static final String KIND_SINGLE_LOGIN = "100";// 登录
	public static final String KIND_SINGLE_LOGOUT = "101";// 登出
	public static final String KIND_COMPANY_DATA = "102";// 获取公司数据
	public static final String KIND_DANGER_TYPE = "103";// 获取危险品类型
	public static final String KIND_FORM_LIST = "104";// 申请表单列表
	/**
	 * Used by both saveMaintainForm and saveForm; the two requests differ by ISDEFEND ("1" or "0")
	 * and by which fields they send.
	 */
	public static final String KIND_SAVE_MAINTAIN = "105";// 保存表单
	public static final String KIND_DELETE_FORM = "106";// 删除表单
	public static final String KIND_FORM_CHECK = "113";// 审核表单
	public static final String KIND_ZHUANGHUO_COMPANY = "116";// 装货单位

	/**
	 * Read from the system property dangerous.host.url, with the built-in address as the fallback.
	 * It is resolved once when the class initialises, so setting the property later has no effect.
	 */
	public static final String HOST_URL = System.getProperty("dangerous.host.url",
			"http://demo.vehicle-service.example/MobileService1/HANDLER/DataHandler.ashx");

	/**
	 * Base for most requests and for HttpHelper.to84lonlat. It stays null until setHandlerAddress
	 * runs.
	 */
	public static String handlerAddress;

	public static AsyncHttpClient getHttpClient() {
		return client;
	}

	public static void setHttpClient(AsyncHttpClient c) {
		client = c;
	}

	public static void setHandlerAddress(String hostUrl) {
		handlerAddress = TextUtils.isEmpty(hostUrl) ? HOST_URL : hostUrl;
		handlerAddress = handlerAddress.replace("www", "demo");
	}

	/**
	 * urlPart is always the complete URL, base plus encoded query, so the library gets no separate
	 * parameter object.
	 */
	public static void get(Context context, String urlPart,
			AsyncHttpResponseHandler responseHandler) {
		client.get(context, urlPart, responseHandler);
	}

	/**
	 * Delegates with a null context; singleLogout and formCheck use this form.
	 */
	public static void get(String urlPart,
			AsyncHttpResponseHandler responseHandler) {
		get(null, urlPart, responseHandler);
	}

	/**
	 * Parameters travel in the query string exactly as for GET. Only feedBack uses POST.
	 */
	public static void post(String urlPart,
			AsyncHttpResponseHandler responseHandler) {
		client.post(urlPart, responseHandler);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param phoneNum
	 * @param password
	 * @param responseHandler
	 */
	public static void logIn(Context context, String phoneNum,
			String password, AsyncHttpResponseHandler responseHandler) {

		// Built against HOST_URL rather than handlerAddress, so login works before
		// setHandlerAddress. The pairs are encoded in HashMap iteration order, not in insertion
		// order.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_LOGIN);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("APPID", APP_ID);
		params.put("PHONE", phoneNum);
		params.put("PASSWORD", password);

		get(context, HOST_URL + parseParameters(params), responseHandler);
	}

	/**
	 * 单点登录
	 * 
	 * @Title: singleLogin
	 * @param context
	 * @param phoneNum
	 * @param sgid
	 * @param uuid
	 * @param responseHandler
	 * @return void
	 * 
	 */
	public static void singleLogin(Context context, String phoneNum,
			String sgid, String uuid, AsyncHttpResponseHandler responseHandler) {

		// Identifies the session by PHONE, SGID and UUID; singleLogout sends the same three keys
		// with its own KIND.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_SINGLE_LOGIN);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", sgid);
		params.put("UUID", uuid);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 单点登出
	 * 
	 * @param phoneNum
	 * @param sgid
	 * @param uuid
	 * @param responseHandler
	 */
	public static void singleLogout(String phoneNum, String sgid, String uuid,
			AsyncHttpResponseHandler responseHandler) {
		// Has no context argument, so the request goes out through the null-context overload.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_SINGLE_LOGOUT);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", sgid);
		params.put("UUID", uuid);

		get(handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 获取公司数据
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param responseHandler
	 */
	public static void getCompanyData(Context context, String phoneNum,
			String companyId, AsyncHttpResponseHandler responseHandler) {
		// The company id is sent under SGID, the key the list and report queries also use for it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_COMPANY_DATA);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 获取危险品类型
	 * 
	 * @param context
	 * @param phoneNum
	 * @param xkfw
	 * @param responseHandler
	 */
	public static void getDangerType(Context context, String phoneNum,
			String xkfw, AsyncHttpResponseHandler responseHandler) {
		// XKFW is forwarded exactly as the caller passes it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_DANGER_TYPE);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("XKFW", xkfw);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 获取申请表单列表
	 * 
	 * @param phoneNum
	 * @param accountType
	 * @param companyId
	 * @param plate
	 * @param sTime
	 * @param eTime
	 * @param index
	 * @param size
	 * @param responseHandler
	 */
	public static void getFormList(Context context, String phoneNum, int accountType,
			String companyId, String plate, String sTime, String eTime,
			int maintainState, int index, int size,
			AsyncHttpResponseHandler responseHandler) {
		// Numeric arguments become text by string concatenation, and maintainState is sent as
		// ISDEFEND. A null string argument, for example plate, is encoded as the text "null",
		// because getParamStringByBase64 appends values through StringBuilder.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_FORM_LIST);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("TYPE", accountType + "");
		params.put("SGID", companyId);
		params.put("VNAME", plate);
		params.put("STIME", sTime);
		params.put("ETIME", eTime);
		params.put("ISDEFEND", maintainState + "");
		params.put("PAGEINDEX", index + "");
		params.put("PAGESIZE", size + "");

		get(context, handlerAddress + parseParameters(params), responseHandler);

	}

	/**
	 * 审核申请表单
	 * 
	 * @param phoneNum
	 * @param runId
	 * @param handler
	 */
	public static void formCheck(String phoneNum, String runId,
			AsyncHttpResponseHandler handler) {
		// Sends only KIND, PHONE and RUNID, with no MOBILETYPE, and uses the null-context get.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_FORM_CHECK);
		params.put("PHONE", phoneNum);
		params.put("RUNID", runId);

		get(handlerAddress + parseParameters(params), handler);
	}

	public static void saveMaintainForm(Context context, String phoneNum,
			String companyId, String runId, int truckId, String loadColor,
			String outTime, String backTime, String loadOnName,
			String loadOnId, AsyncHttpResponseHandler responseHandler) {

		// Short form of the save request: it carries vehicle, colour, dates and the loading
		// company, with ISDEFEND fixed at "1".
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_SAVE_MAINTAIN);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);
		params.put("RUNID", runId);
		params.put("VEHICLEID", truckId + "");
		params.put("COLOR", loadColor);
		params.put("LOADINGDATE", outTime);
		params.put("ENDDATE", backTime);
		params.put("ISDEFEND", "1");
		params.put("FILLCOMPANY", loadOnName);
		params.put("FILLCOMPANYID", loadOnId);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	public static void saveForm(Context context, String phoneNum,
			String companyId, String runId, int truckId, String loadColor,
			String outTime, String backTime, String trailerNo, String dangerName,
			String isPoison, String dangerClass, String scheme,
			String loadNum, String loadCondition, String carType, String price,
			String distance, String weight, String driverName, String driverCode,
			String driverTel, String supercargoName, String supercargoCode,
			String supercargoTel, String checkCompany, String loadOnName,
			String loadOffName, String from, String to, String via,
			String oldOutTime, String loadOnId, String goodsId,
			AsyncHttpResponseHandler responseHandler) {
		// Full form of the save request, with ISDEFEND fixed at "0". Several keys differ from the
		// argument names, for example the escort (supercargo) fields go to GUARD, GUARDQUALCERT
		// and GUARDTEL, and checkCompany goes to HAULAGECOMPANY.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_SAVE_MAINTAIN);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);
		params.put("RUNID", runId);
		params.put("VEHICLEID", truckId + "");
		params.put("COLOR", loadColor);
		params.put("LOADINGDATE", outTime);
		params.put("ENDDATE", backTime);
		params.put("ISDEFEND", "0");

		params.put("TRAILERNUM", trailerNo);
		params.put("DGNAME", dangerName);
		params.put("ISPOISON", isPoison);
		params.put("DGCLASSPK", dangerClass);
		params.put("DISPOSALPROJECT", scheme);
		// loadCondition goes to LOADFULL and loadNum goes to LOADAMOUNT, in the reverse of their
		// order in the parameter list.
		params.put("LOADFULL", loadCondition);
		params.put("LOADAMOUNT", loadNum);
		params.put("TRUCKTYPE", carType);
		params.put("TRAFFICFEE", price);
		params.put("TRAFFICJL", distance);
		params.put("TONNAGE", weight);
		params.put("DRIVER", driverName);
		params.put("DRIVERQUALCERT", driverCode);
		params.put("DRIVERTEL", driverTel);
		params.put("GUARD", supercargoName);
		params.put("GUARDQUALCERT", supercargoCode);
		params.put("GUARDTEL", supercargoTel);
		params.put("HAULAGECOMPANY", checkCompany);
		params.put("FILLCOMPANY", loadOnName);
		params.put("UNLOADCOMPANY", loadOffName);
		params.put("ORIGIN", from);
		params.put("DESTINATION", to);
		params.put("THROUGH", via);
		// The previous loading date is sent beside the new LOADINGDATE from outTime.
		params.put("OLDLOADINGDATE", oldOutTime);
		params.put("FILLCOMPANYID", loadOnId);
		params.put("DANGERGOODSID", goodsId);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 删除表单
	 * 
	 * @param context
	 * @param phoneNum
	 * @param runId
	 * @param responseHandler
	 */
	public static void deleteForm(Context context, String phoneNum,
			String runId, AsyncHttpResponseHandler responseHandler) {
		// Identifies the form to delete only by RUNID and PHONE.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_DELETE_FORM);
		params.put("PHONE", phoneNum);
		params.put("RUNID", runId);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 复合请求
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param responseHandler
	 */
	public static void getComplexInfo(Context context, String phoneNum,
			String companyId, AsyncHttpResponseHandler responseHandler) {
		// Sends the same four keys as getCompanyData; only the KIND value differs.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_COMPLEX_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 监控对象实时数据
	 * 
	 * @param context
	 * @param phoneNum
	 * @param vehicleId
	 * @param responseHandler
	 */
	public static void getVehicleInfo(Context context, String phoneNum,
			String vehicleId, AsyncHttpResponseHandler responseHandler) {
		// The vehicle id is sent under SUID, not SGID.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_VEHICLE_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SUID", vehicleId);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 监控对象列表
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param carName
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getVehicleList(Context context, String phoneNum,
			int companyId, String carName, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		// Chosen over the other getVehicleList overload when the third argument is an int. It
		// sends that int as SGID with KIND_VEHICLE_LIST.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_VEHICLE_LIST);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", String.valueOf(companyId));
		params.put("VNAME", carName);
		params.put("PAGEINDEX", String.valueOf(pageIndex));
		params.put("PAGESIZE", String.valueOf(pageSize));
		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * VNAME is always sent empty, so no plate filter applies, and type is forwarded unchanged as
	 * TYPE.
	 */
	public static void getOffLineVehicleList(Context context, String phoneNum,
			int companyId, String type, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_OFFLINE_VEHICLE_LIST);
		params.put("PHONE", phoneNum);
		params.put("SGID", String.valueOf(companyId));
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PAGEINDEX", pageIndex + "");
		params.put("PAGESIZE", pageSize + "");
		params.put("VNAME", "");
		params.put("TYPE", type);
		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * Chosen when the third argument is a String. It sends KIND_VEHICLE_LIST_15 and puts that
	 * string under SUID instead of SGID.
	 */
	public static void getVehicleList(Context context, String phoneNum,
			String vehicleid, String plate, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_VEHICLE_LIST_15);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SUID", vehicleid);
		params.put("VNAME", plate);
		params.put("PAGEINDEX", pageIndex + "");
		params.put("PAGESIZE", pageSize + "");

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 超速报警信息
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param carName
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getSpeedListInfo(Context context, String phoneNum,
			String companyId, String carName, String startTime,
			String endTime, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		// startTime and endTime are expected to be days without a time. A day D becomes the range
		// "D 00:00:00" to "D 23:59:59", so both end days are included whole.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_SPEED_LIST_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);
		params.put("VNAME", carName);
		params.put("STIME", startTime + " 00:00:00");
		params.put("ETIME", endTime + " 23:59:59");
		params.put("PAGEINDEX", pageIndex + "");
		params.put("PAGESIZE", pageSize + "");

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 车辆最大速度
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param carName
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getTruckSpeedInfo(Context context, String phoneNum,
			String companyId, String carName, String startTime,
			String endTime, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		// Same keys and day-range expansion as getSpeedListInfo; only KIND differs.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_TRUCK_SPEED_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);
		params.put("VNAME", carName);
		params.put("STIME", startTime + " 00:00:00");
		params.put("ETIME", endTime + " 23:59:59");
		params.put("PAGEINDEX", pageIndex + "");
		params.put("PAGESIZE", pageSize + "");

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 速度信息
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param carName
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getSpeedInfo(Context context, String phoneNum,
			String companyId, String carName, String startTime,
			String endTime, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		// Same shape as getSpeedListInfo, with KIND_SPEED_INFO.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_SPEED_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);
		params.put("VNAME", carName);
		params.put("STIME", startTime + " 00:00:00");
		params.put("ETIME", endTime + " 23:59:59");
		params.put("PAGEINDEX", pageIndex + "");
		params.put("PAGESIZE", pageSize + "");

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 里程记录信息
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param carName
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getMileageListInfo(Context context, String phoneNum,
			String companyId, String carName, String startTime,
			String endTime, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		// Same shape as getSpeedListInfo, with KIND_MILEAGE_LIST_INFO.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_MILEAGE_LIST_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);
		params.put("VNAME", carName);
		params.put("STIME", startTime + " 00:00:00");
		params.put("ETIME", endTime + " 23:59:59");
		params.put("PAGEINDEX", pageIndex + "");
		params.put("PAGESIZE", pageSize + "");

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 里程记录信息
	 * 
	 * @param context
	 * @param phoneNum
	 * @param companyId
	 * @param carName
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getMileageInfo(Context context, String phoneNum,
			String companyId, String carName, String startTime,
			String endTime, int pageIndex, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		// Same shape as getMileageListInfo, but it sends KIND_MILEAGE_INFO.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_MILEAGE_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SGID", companyId);
		params.put("VNAME", carName);
		params.put("STIME", startTime + " 00:00:00");
		params.put("ETIME", endTime + " 23:59:59");
		params.put("PAGEINDEX", pageIndex + "");
		params.put("PAGESIZE", pageSize + "");

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 历史轨迹信息
	 * 
	 * @param context
	 * @param phoneNum
	 * @param suid
	 * @param start
	 * @param end
	 * @param responseHandler
	 */
	public static void getTrackList(Context context, String phoneNum,
			String suid, String start, String end,
			AsyncHttpResponseHandler responseHandler) {
		// start and end are sent unchanged, with no time suffix, unlike the speed and mileage
		// queries, so callers supply full timestamps.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_TRACK_LIST_INFO);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("SUID", suid);
		params.put("STIME", start);
		params.put("ETIME", end);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	/**
	 * 意见反馈
	 * 
	 * @param phoneNum
	 * @param content
	 * @param responseHandler
	 */
	public static void feedBack(String phoneNum, String content,
			AsyncHttpResponseHandler responseHandler) {
		// Posted to HOST_URL rather than handlerAddress, with TYPE fixed at "0" and the message
		// text under REMARK.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_FEED_BACK);
		params.put("APPID", APP_ID);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("REMARK", content);
		params.put("TYPE", "0");
		post(HOST_URL + parseParameters(params), responseHandler);
	}

	/**
	 * 修改密码
	 * 
	 * @Title: changePassword
	 * @param context
	 * @param phoneNum
	 * @param oldPassword
	 * @param newPassword
	 * @param responseHandler
	 * @return void
	 * 
	 */
	public static void changePassword(Context context, String phoneNum,
			String oldPassword, String newPassword,
			AsyncHttpResponseHandler responseHandler) {
		// Goes to handlerAddress, unlike logIn, so setHandlerAddress must already have run.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_CHANGE_PASSWORD);
		params.put("APPID", APP_ID);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("PHONE", phoneNum);
		params.put("OLDPASSWORD", oldPassword);
		params.put("NEWPASSWORD", newPassword);

		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	public static void cheackInfo(Context context, String name, String dangerTypeInfo,
			AsyncHttpResponseHandler responseHandler) {
		// The second argument is sent under the VEHICLE key, and no PHONE or MOBILETYPE is
		// included.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_CHEACK_INFO);
		params.put("GOODSNAME", name);
		params.put("VEHICLE", dangerTypeInfo);

		get(context, handlerAddress + parseParameters(params), responseHandler);

	}

	public static void getInfo(Context context, String id,
			AsyncHttpResponseHandler responseHandler) {
		// Only KIND and ID are sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_GET_INFO);
		params.put("ID", id);
		get(context, handlerAddress + parseParameters(params), responseHandler);
	}

	public static void getZhuangHuoCompany(Context context,
			String name, String companyId,
			AsyncHttpResponseHandler responseHandler) {
		// The name filter goes under NAME and the company under COMPANYID.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_ZHUANGHUO_COMPANY);
		params.put("NAME", name);
		params.put("COMPANYID", companyId);
		get(context, handlerAddress + parseParameters(params), responseHandler);

	}

	/**
	 * 将a=b&b=c转换成Base64和Encode的url参数
	 * 
	 * @param parameters
	 * @return
	 */
	private static String parseParameters(Map<String, String> parameters) {

		// The result already begins with "?P=", which is why each caller appends it directly to
		// the base address.
		return HttpHelper.getParamStringByBase64(parameters);

	}

	public static void getUpDate(Context context,
			AsyncHttpResponseHandler responseHandler) {
		// Needs no phone number and targets HOST_URL, so it can run before login or
		// setHandlerAddress.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KIND", KIND_UPDATE);
		params.put("MOBILETYPE", MOBILE_TYPE);
		params.put("APPID", APP_ID);

		get(context, HOST_URL + parseParameters(params), responseHandler);
	}
}
