/*
 * Wraps the app's HTTP calls to its own server and to two outside services, turning each reply
 * into a status code, an entity object, a list or raw text. Nearly every method builds a
 * form-encoded name/value list and posts it through HttpUtil to a path under
 * MyApplication.serverAddress. It then parses the reply as a JSON object and checks its status
 * field before copying further fields. Each method catches its own failures and maps them to a
 * default result such as 0, -1, false, null, an empty list or an empty string;
 * searchNearbyVehicles is the one method that rethrows. State is shared through the static fields
 * and PreferenceStore: login, uploadExternalTaxiRecord, the SMS-code and avatar calls write
 * entries there that later calls read back. The constructor must run before any method that shows
 * a Toast or opens a local database, because those use the static context it stores.
 */
package com.norvonex.taxi.app;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.callcar.HttpUtil;
import com.norvonex.taxi.dao.ColorDataBaseAdapter;
import com.norvonex.taxi.dao.CompanyDataBaseAdapter;
import com.norvonex.taxi.dao.VehicleTypeDao;
import com.norvonex.taxi.entity.AvatarInfo;
import com.norvonex.taxi.entity.BookVehicleInfo;
import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.entity.Coordinate;
import com.norvonex.taxi.entity.DriverInfo;
import com.norvonex.taxi.entity.DriverProfile;
import com.norvonex.taxi.entity.ExternalTaxiRecord;
import com.norvonex.taxi.entity.FavoriteInfo;
import com.norvonex.taxi.entity.LocationInfo;
import com.norvonex.taxi.entity.OperationRecord;
import com.norvonex.taxi.entity.DispatchOrder;
import com.norvonex.taxi.entity.OrderSummary;
import com.norvonex.taxi.entity.PassengerOrder;
import com.norvonex.taxi.entity.PushMessage;
import com.norvonex.taxi.entity.ReturnCarInfo;
import com.norvonex.taxi.entity.RouteInfo;
import com.norvonex.taxi.entity.TaxiInfo;
import com.norvonex.taxi.entity.TripDetail;
import com.norvonex.taxi.entity.VehicleDetail;
import com.norvonex.taxi.entity.VehicleInfo;
import com.norvonex.taxi.entity.VerifyRequest;
import com.norvonex.taxi.entity.WeddingCarInfo;
import com.norvonex.taxi.ndk.cloud.NativeInterface;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.CoordinateConverter;
import com.norvonex.taxi.util.Md5Util;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器WebAPI
 * 
 */
public final class ServerApi {
	/**
	 * Set only by the constructor and read by every method that shows a Toast or builds a database
	 * adapter (bookVehicle, addFavorite, submitFeedback and the three sync methods); it is null
	 * until an instance has been created, and each new instance replaces it for all callers.
	 */
	private static Context appContext;
	/**
	 * Text form of the user id that queryOrders sends. It is filled once from the stored userId
	 * when the class loads, with -1 as the fallback, and overwritten by a successful login. Most
	 * other methods read userId from PreferenceStore directly with 0 as the fallback, so the two
	 * sources can differ.
	 */
	private static String currentUserId;
	/**
	 * The instance carries no state of its own; constructing one only stores the context in the
	 * static field that the static methods share.
	 */
	public ServerApi(Context context)
	{
		appContext=context;
	}
	/**
	 * Runs once when the class is first loaded, so the userId already in PreferenceStore at that
	 * moment is what queryOrders sends until a successful login replaces it.
	 */
	static
	{
		currentUserId=String.valueOf(PreferenceStore.getInt("userId", -1));
	}
	
	/**
	 * 查询短信验证码
	 * @return 状态码
	 */
	public static int requestVerificationCode(VerifyRequest request)
	{
		// Stays 0 when the post, the JSON parse or the status read throws, because the catch block
		// below is empty. Otherwise it holds the server's status value unchanged, so a server
		// status of 0 looks the same as a failure.
		int resCode=0;
		String url=MyApplication.serverAddress+"/IService/QueryVerificationCode";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// The five request fields are copied as they are, and the server sees these exact form
		// names; a null field is passed straight into the pair.
		nvps.add(new BasicNameValuePair("CustomerTel",request.customerTel));
		nvps.add(new BasicNameValuePair("CustomerName", request.customerName));
		nvps.add(new BasicNameValuePair("Sex", request.sex));
		nvps.add(new BasicNameValuePair("PhoneModel", request.phoneModel));
		nvps.add(new BasicNameValuePair("RequestTime", request.requestTime));
		try {
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			resCode=json.getInt("status");
		} catch (Exception e) {}
		return resCode;
	}
	
	/**
	 * 确认叫车订单
	 * @param order
	 * @return 状态码，0-出错
	 */
	public static int confirmTaxiOrder(DispatchOrder order)
	{
		// 0 is both the starting value and the result after any exception, so a caller cannot tell
		// a server status of 0 from a failed request.
		int resCode=0;
		String url=MyApplication.serverAddress+"/IService/ConfirmTaxiOrder";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("Guid", order.guid));
		nvps.add(new BasicNameValuePair("CustomerTel", order.customerTel));
		nvps.add(new BasicNameValuePair("CustomerName", order.customerName));
		// sex and taxiType are numeric on DispatchOrder and go out as decimal text, for example 1
		// becomes "1".
		nvps.add(new BasicNameValuePair("Sex", String.valueOf(order.sex)));
		nvps.add(new BasicNameValuePair("TaxiAddress", order.taxiAddress));
		nvps.add(new BasicNameValuePair("TaxiType", String.valueOf(order.taxiType)));
		try {
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			resCode=json.getInt("status");
		} catch (Exception e) {
			// Errors are logged under the Comm tag with the method name, and the default 0 is
			// returned.
			AppLog.error("Comm","ConfirmTaxiOrder:"+e.toString());
		}
		return resCode;
	}
	
	/**
	 * 取消司机呼车
	 * @return 状态码，0-出错
	 */
	public static int cancelTaxiOrder()
	{
		// Same contract as confirmTaxiOrder: the raw server status, or 0 after any failure.
		int resCode=0;
		String url=MyApplication.serverAddress+"/IService/CancelTaxiOrder";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// The order to cancel is identified only by the guid held in PreferenceStore, which
		// uploadExternalTaxiRecord writes when its upload succeeds; if nothing was stored, the
		// empty fallback is sent.
		nvps.add(new BasicNameValuePair("Guid", PreferenceStore.getString("guid", "")));
		try {
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			resCode=json.getInt("status");
		} catch (Exception e) {
			AppLog.error("Comm","CancelTaxiOrder:"+e.toString());
		}
		return resCode;
	}
	
	/**
	 * 查询司机位置信息
	 * @param phone
	 * @param taxiSim
	 * @return 转换后的坐标，失败时为null
	 */
	public static Coordinate queryTaxiLocation(String phone,String taxiSim)
	{
		// Stays null unless the status is exactly 1 and both coordinates parse and convert, so
		// callers must check for null.
		Coordinate taxiLocation=null;
		String url=MyApplication.serverAddress+"/IService/QueryTaxiLocation";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("CustomerTel", phone));
		nvps.add(new BasicNameValuePair("TaxiCard", taxiSim));
		try {
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			int status=json.getInt("status");
			if(status==1)
			{
				// The server's LON and LAT are read as plain doubles and treated as WGS-84. They
				// are converted to BD-09 below so the point lines up with the Baidu map layer used
				// elsewhere through GeoPoint.
				double lon=json.getDouble("LON");
				double lat=json.getDouble("LAT");
				// The converter takes latitude first and returns an untyped Map keyed lat and lon.
				// The values are cast to Double; a missing key or a different value type throws
				// inside the try, is logged, and leaves the result null.
				Map m=CoordinateConverter.wgs84ToBd09(lat, lon);
				AppLog.debug("Comm", "lon:"+lon+",lat:"+lat+",lon:"+m.get("lon")+",lat:"+m.get("lat"));
				// The Coordinate is created only after conversion succeeds, so a caller never
				// receives a half-filled one.
				taxiLocation=new Coordinate();
				taxiLocation.latitude=(Double)m.get("lat");
				taxiLocation.longitude=(Double)m.get("lon");
			}
		} catch (Exception e) {
			AppLog.error("Comm","QueryTaxiLocation:"+e.toString());
		}
		return taxiLocation;
	}
	
	/**
	 * 根据电话号码取得地区信息
	 * @param mobile
	 * @return 地区信息，失败时为空字符串
	 */
	public static String queryPhoneArea(String mobile)
	{
		// Starts as the empty string, which is what callers get for a non-200 reply, an empty body
		// or any exception.
		String areaName="";
		// Uses its own DefaultHttpClient instead of HttpUtil, because this request goes to an
		// outside phone-lookup web service rather than to serverAddress.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://webservice.webxml.com.cn/WebServices/MobileCodeWS.asmx/getMobileCodeInfo");
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("mobileCode", mobile));
		// userId is sent empty on purpose in this outside request; it is not the app's user id.
		nvps.add(new BasicNameValuePair("userId", ""));
		try {
			// The form is encoded as UTF-8, so a mobile number with non-ASCII text is sent as
			// UTF-8 percent escapes.
			post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(post);
			// Only an HTTP 200 reply is parsed; any other status code leaves the empty result.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result=EntityUtils.toString(response.getEntity());
				// Markup is stripped first so the reply becomes plain text that can be split on
				// spaces.
				result=AppHelper.stripHtml(result);
				// The text is split on single spaces and the second piece is taken; for example, a
				// stripped text "A B C" gives "B". With fewer than two pieces the index throws
				// ArrayIndexOutOfBoundsException, which the catch below absorbs, leaving the empty
				// string.
				String[] array=result.split(" ");
				areaName=array[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return areaName;
	}
	/**
	 * 查询叫车结果
	 * @param guid
	 * @return 实例
	 */
	public static TaxiInfo queryTaxiResult(String guid)
	{
		// Result is a filled TaxiInfo for status 1 and null for any other status.
		String url=MyApplication.serverAddress+"/IService/QueryTaxiResult";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("guid", guid));
		// Stays null on a non-1 status. If the status is 1 but a later field is missing, the
		// exception is caught after the object was assigned, so the caller gets a partly filled
		// TaxiInfo rather than null.
		TaxiInfo taxiInfo=null;
		try {
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			int status=json.getInt("status");
			if(status==1)
			{
				// Fields are read in order, and the taxi card is written to PreferenceStore under
				// taxicard only after every field has parsed.
				taxiInfo=new TaxiInfo();
				taxiInfo.resultId=json.getInt("ResultId");
				taxiInfo.guid=json.getString("GUID");
				taxiInfo.dataGuid=json.getString("DataGuid");
				taxiInfo.customerTel=json.getString("CustomerTel");
				taxiInfo.customerName=json.getString("CustomerName");
				taxiInfo.sex=json.getInt("Sex");
				taxiInfo.taxiAddress=json.getString("TaxiAddress");
				taxiInfo.requestTime=json.getString("RequestTime");
				taxiInfo.taxiType=json.getInt("TaxiType");
				taxiInfo.driverName=json.getString("DriverName");
				taxiInfo.taxiCard=json.getString("TaxiCard");
				// The JSON key is TaxiSIM in upper case, while the Java field is taxiSim.
				taxiInfo.taxiSim=json.getString("TaxiSIM");
				// CountDown and CreateTime are kept as the server's text, with no parsing into
				// numbers or dates.
				taxiInfo.countDown=json.getString("CountDown");
				taxiInfo.createTime=json.getString("CreateTime");
				//存入缓存中
				PreferenceStore.putString("taxicard", taxiInfo.taxiCard);
			}else
				taxiInfo=null;
		} catch (Exception e) {
			AppLog.error("Comm", "QueryTaxiResult:"+e.toString());
		}
		return taxiInfo;
	}
	/**
	 * 取得应答车辆
	 * @param passengerOrder
	 * @return List<PassengerOrder>
	 */
	public static List queryDetailTaxiStatus(PassengerOrder passengerOrder)
	{
		// The same list object is returned on every path. It is empty on any failure, and it keeps
		// the taxis already added when parsing stops partway through the array.
		List<PassengerOrder> rp=new ArrayList<PassengerOrder>();
		String url=MyApplication.serverAddress+"/IService/QueryDetailTaxiStatus";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("CustomerTel", passengerOrder.customerTel));
		nvps.add(new BasicNameValuePair("CustomerName", passengerOrder.customerName));
		// Unlike DispatchOrder, PassengerOrder holds sex as text, so it is sent without
		// conversion.
		nvps.add(new BasicNameValuePair("Sex", passengerOrder.sex));
		nvps.add(new BasicNameValuePair("TaxiAddress", passengerOrder.taxiAddress));
		// lon and lat go out as Java decimal text, for example 114.05 becomes "114.05".
		nvps.add(new BasicNameValuePair("LON", String.valueOf(passengerOrder.lon)));
		nvps.add(new BasicNameValuePair("LAT", String.valueOf(passengerOrder.lat)));
		nvps.add(new BasicNameValuePair("RequestTime", passengerOrder.requestTime));
		try {
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			// status is compared as text, so only a value reading exactly 1 loads the responding
			// taxis.
			if(json.getString("status").equals("1"))
			{
				// The result member is read as a string and parsed a second time into a JSONArray.
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					// A non-object element makes this cast throw ClassCastException, which the
					// general catch below handles.
					JSONObject res=(JSONObject)array.get(i);
					PassengerOrder respondingTaxi=new PassengerOrder();
					respondingTaxi.taxiCard=res.getString("TaxiCard");
					respondingTaxi.taxiLevel=res.getString("TaxiLevel");
					//坐标转换
                    Map m=CoordinateConverter.wgs84ToBd09(res.getDouble("LAT"), res.getDouble("LON"));
					// Each responding taxi's position was converted from WGS-84 to BD-09 just
					// above (latitude passed first), so the list holds map-ready coordinates.
					respondingTaxi.lon=(Double)m.get("lon");
					respondingTaxi.lat=(Double)m.get("lat");
					rp.add(respondingTaxi);
				}
				return rp;
			}
		} catch (JSONException e) {
			// Both catch branches log with the same SearchSZTaxi label and then fall through to
			// return the list.
			AppLog.error("Comm","SearchSZTaxi："+e.toString());
		} catch (Exception e) {
			AppLog.error("Comm","SearchSZTaxi："+e.toString());
		}
		return rp;
	}
	
	/**
	 * 网络注册
	 * @param name
	 * @param phone
	 * @param password
	 * @return 状态码
	 */
	public static int register(String name,String phone,String password)
	{
		// Returns the server's status value directly; 0 also covers a failed post or parse.
		int resCode=0;
		String url=MyApplication.serverAddress+"/IService/UserRegister"; 
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userName",name));
		nvps.add(new BasicNameValuePair("phone", phone));
		nvps.add(new BasicNameValuePair("password", password));
		try {
		// Any exception is printed and swallowed, so the default 0 is returned.
		String response=HttpUtil.post(url, nvps);
		JSONObject json=new JSONObject(response);
		int status=json.getInt("status");
		resCode=status;
				}catch(Exception e){e.printStackTrace();}
			return resCode;
	}


	/**
	 * 登陆
	 * @return 状态码，1-成功，-1-出错
	 */
	public static int login(String userName,String password)
	{
		// 1 means logged in and triggers the caching below. A server status of 0 passes through as
		// 0, and any exception (network, parse or a missing field after status 1) turns the result
		// into -1.
		int status=0;
			try
			{
				String url=MyApplication.serverAddress+"/IService/userLogin"; 
				List<NameValuePair> nvps=new ArrayList<NameValuePair>();
				// The user name is sent under the form name name, not userName as register uses.
				nvps.add(new BasicNameValuePair("name",userName));
				nvps.add(new BasicNameValuePair("password", password));
				String response=HttpUtil.post(url, nvps);
				//返回的json格式数据转化
			    JSONObject json=new JSONObject(response);
			    status=json.getInt("status");
			    if(status==1)
			    {
			    	// The static id used by queryOrders is updated before the profile is cached.
			    	// If a later field is missing, the new id stays in place while the method
			    	// returns -1.
			    	currentUserId=String.valueOf(json.getInt("userId"));
			    	// Stores the login name as typed and, separately, the server's name and
			    	// realName fields; submitFeedback later sends the stored name.
			    	PreferenceStore.putString("loginName", userName);
				    PreferenceStore.putString("name", json.getString("name"));
				    PreferenceStore.putString("realName", json.getString("realName"));
				    PreferenceStore.putString("phone", json.getString("phone"));
				    PreferenceStore.putString("password", password);
				    PreferenceStore.putString("sex", json.getString("sex"));
				    // isVerify and userId are stored as ints, while the other profile values are
				    // stored as strings.
				    PreferenceStore.putInt("isVerify", json.getInt("isVerify"));
				    PreferenceStore.putInt("userId", json.getInt("userId"));
				    // isLogin is written last, so it becomes true only after every preceding field
				    // was read; a missing field aborts the sequence before this line.
				    PreferenceStore.putBoolean("isLogin", true);
			    }
			    }catch(Exception e){
			    	// Any failure maps to -1, distinct from a server-reported 0.
			    	status=-1;
			    }
			return status;
	}
	
	/**
	 * 修改昵称
	 * @param userId
	 * @param realName
	 * @return 修改是否成功
	 */
	public static Boolean ModifyRealName(int userId,String realName)
	{
		// A boxed Boolean, but never null here, because every path assigns true or false.
		Boolean f=false;
		try
		{
			String url=MyApplication.serverAddress+"/IService/modifyRealName";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(userId)));
			nvps.add(new BasicNameValuePair("realName", realName));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			String status=json.getString("status");
			// Only a status text of exactly 1 counts as success; any other value leaves false.
			if(status.equals("1"))
			
				f=true;
		}catch(JSONException js){
			f=false;
			
		}
		catch(Exception e)
		{
			f=false;
			
		}
		return f;
	}
	/**
	 * 查找附近出租车
	 * @param context
	 * @param lng 经度
	 * @param lat 纬度
	 * @param vehicleType 车型
	 * @param company 公司
	 * @param color 车辆颜色
	 * @param direction 方向
	 * @param distance 距离
	 * @return 服务器返回的json字符串
	 */
	public static String SearchTaxi(Context context,String lng,String lat,int vehicleType,int company,int color,int direction,int distance)
	{
		// Returns the raw response text without parsing, leaving status handling to the caller; it
		// is the empty string after any failure.
		String jsonStatus="";
		String url=MyApplication.serverAddress + "/IService/SearchVehicle"; 
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("lng",lng));
		nvps.add(new BasicNameValuePair("lat",lat));
		nvps.add(new BasicNameValuePair("vehicleType",String.valueOf(vehicleType)));
		nvps.add(new BasicNameValuePair("company",String.valueOf(company)));
		nvps.add(new BasicNameValuePair("color",String.valueOf(color)));
		// The direction argument goes out under the form name direct, which is the name
		// searchNearbyVehicles also uses.
		nvps.add(new BasicNameValuePair("direct",String.valueOf(direction)));
		nvps.add(new BasicNameValuePair("distance",String.valueOf(distance)));
		try
		{
			jsonStatus=HttpUtil.post(url, nvps);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return jsonStatus;
	}

	/**
	 * 修改性别
	 * @param userId
	 * @param sex
	 * @return 状态码
	 */
	public static int modifySex(int userId,String sex)
	{
		// Same pattern as register: the raw status, with 0 after any failure because both catch
		// blocks are empty.
		int resCode=0;
		try
		{
			String url=MyApplication.serverAddress+"/IService/ModifySex";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(userId)));
			nvps.add(new BasicNameValuePair("sex", sex));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			int status=json.getInt("status");
			resCode=status;
		}catch(JSONException js){}
		catch(Exception e){}
		return resCode;
	}
	
	/**
	 * 修改密码
	 * @param phone
	 * @param newPwd
	 * @return 修改是否成功
	 */
	public static Boolean ModifyPwd(String phone,String newPwd)
	{
		// The account is identified only by phone here, not by userId.
		Boolean flag=false;
		try
		{
			String url=MyApplication.serverAddress+"/IService/modifyPwd";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("phone", phone));
			nvps.add(new BasicNameValuePair("newPwd", newPwd));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			String status=json.getString("status");
			// Success requires a status text of exactly 1; exceptions are printed and also give
			// false.
			if(status.equals("1"))
				flag=true;
		}catch(JSONException js){js.printStackTrace();flag=false;}
		catch(Exception e){e.printStackTrace();flag=false;}
		return flag;
	}
	
	/**
	 * 检查用户状态
	 * @return 状态为1时返回false，否则返回true
	 */
	public static boolean checkUserStatus()
	{
		// Starts true and becomes false only when the reply parses and its status is exactly 1. A
		// failed request, a parse error or any other status all give true.
		boolean resBoolean=true;
		// Posts to /UserStatus directly under the server address, not under /IService as
		// getUserRentalStatus does.
		String url=MyApplication.serverAddress+"/UserStatus";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// userId comes from PreferenceStore with 0 as the fallback.
		nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId", 0))));
		try
		{
			String jsonStatus=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(jsonStatus);
			String status=json.getString("status");
			if(status.equals("1"))
			{
				resBoolean=false;
			}
		}catch(JSONException e){e.printStackTrace();}
		catch(Exception e){e.printStackTrace();}
		return resBoolean;
	}
	/**
	 * 附近车辆
	 * @param mLocData
	 * @param mainApp
	 * @return 状态码
	 */
	public static int searchNearbyVehicles(GeoPoint mLocData,MyApplication mainApp)
	{
		// Returns the server's status value. Unlike the other methods, errors are not turned into
		// a default value: they are rethrown to the caller.
		int status=0;
		try
		{
			// GeoPoint holds degrees times one million as integers. Casting to double before
			// dividing keeps the fraction; for example, 116397000 becomes 116.397, where integer
			// division would give 116.
			String lng=String.valueOf((double)mLocData.getLongitudeE6()/1000000);
			String lat=String.valueOf((double)mLocData.getLatitudeE6()/1000000);
			String url=MyApplication.serverAddress + "/IService/SearchVehicle"; 
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("lng",lng));
			nvps.add(new BasicNameValuePair("lat",lat));
			// Sends the same form fields as SearchTaxi, with -1 for type, company, colour and
			// direction and 3 for distance.
			nvps.add(new BasicNameValuePair("vehicleType","-1"));
			nvps.add(new BasicNameValuePair("company","-1"));
			nvps.add(new BasicNameValuePair("color","-1"));
			nvps.add(new BasicNameValuePair("direct","-1"));
			nvps.add(new BasicNameValuePair("distance","3"));
			String response=HttpUtil.post(url, nvps);
			// A raw list that will hold VehicleDetail objects and is handed to mainApp once the
			// whole array has parsed.
			ArrayList vehicleList=new ArrayList();
			JSONObject jsonRoot=new JSONObject(response);
			status=jsonRoot.getInt("status");
			// Any nonzero status is treated as success here, unlike the methods that require
			// exactly 1.
			if(status!=0)
			{
				String totalArrayStr=jsonRoot.getString("result");
				JSONArray jsonTotalArray=new JSONArray(totalArrayStr);
				// The application's current list is cleared only when the array has entries.
				// setVehicleList is called afterwards in either case, with the newly built list.
				if(jsonTotalArray.length()>0)
					mainApp.getVehicleList().clear();
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject jsonObj=(JSONObject)jsonTotalArray.get(i);
					VehicleDetail vehicleDetail=new VehicleDetail();
					
					// Each field is read into a local first, so a missing key throws before the
					// VehicleDetail is added to the list.
					int vehicleId=jsonObj.getInt("vehicleId");
					int driverId=jsonObj.getInt("driverId");
					String loginName=jsonObj.getString("loginName");
					String name=jsonObj.getString("name");
					String number=jsonObj.getString("number");
					String mobile=jsonObj.getString("mobile");
					String vehicleLng=jsonObj.getString("lng");
					String vehicleLat=jsonObj.getString("lat");
					String color=jsonObj.getString("color");
					String vehicleType=jsonObj.getString("vehicleType");
					String distance=jsonObj.getString("distance");
					// direct is the only numeric field besides the two ids; the coordinates,
					// distance and state stay as text.
					int direct=jsonObj.getInt("direct");
					String state=jsonObj.getString("state");
					vehicleDetail.setState(state);
					vehicleDetail.setVehicleId(vehicleId);
					vehicleDetail.setDriverId(driverId);
					vehicleDetail.setLoginName(loginName);
					vehicleDetail.setDriverName(name);
					vehicleDetail.setPlateNo(number);
					vehicleDetail.setMobile(mobile);
					vehicleDetail.setLng(vehicleLng);
					vehicleDetail.setLat(vehicleLat);
					vehicleDetail.setVehicleType(vehicleType);
					vehicleDetail.setColor(color);
					vehicleDetail.setDistance(distance);
					vehicleDetail.setDirection(direct);
					
					vehicleList.add(vehicleDetail);
				}
				mainApp.setVehicleList(vehicleList);
			}
		}
		catch(Throwable t)
		{
			// rethrow throws the original Throwable without wrapping it, checked or not, so
			// callers must handle JSON and network exceptions themselves. The throw in front of
			// the call lets the compiler treat this branch as ending.
			throw rethrow(t);
		}
		return status;
	}
	
/**
 * 发起预约
 * @param info 预约信息
 * @return 租车记录id
 */
	public static int bookVehicle(BookVehicleInfo info)
	{
		// Returns the server's rentalLogId on success and 0 otherwise.
		int rentLogId=0;
		// The booking is posted to the ZhaoChe path.
		String url=MyApplication.serverAddress + "/IService/ZhaoChe"; 
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("vehicleId",String.valueOf(info.vehicleId)));
		nvps.add(new BasicNameValuePair("driverId",String.valueOf(info.driverId)));
		// userId comes from PreferenceStore with 0 as the fallback, not from currentUserId.
		nvps.add(new BasicNameValuePair("userId",String.valueOf(PreferenceStore.getInt("userId",0))));
		// money goes out as Java decimal text of the numeric field; lng and lat and their
		// d-prefixed counterparts are already strings on BookVehicleInfo.
		nvps.add(new BasicNameValuePair("money", String.valueOf(info.money)));
		nvps.add(new BasicNameValuePair("lng", info.lng));
		nvps.add(new BasicNameValuePair("lat", info.lat));
		nvps.add(new BasicNameValuePair("dlng", info.dlng));
		nvps.add(new BasicNameValuePair("dlat", info.dlat));
		try
		{
			String jsonStatus=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(jsonStatus);
			String status=json.getString("status");
			if(status.equals("1"))
			{
				// vehicleId is stored before rentalLogId is read. If rentalLogId is missing, the
				// stored vehicleId remains but 0 is returned.
				PreferenceStore.putInt("vehicleId", info.vehicleId);
				rentLogId=json.getInt("rentalLogId");
			}else
				Toast.makeText(appContext, json.getString("msg"), Toast.LENGTH_LONG).show();
		}catch(Exception e)
		{
			// A failed post or parse is only logged. The Toast of the server's msg is shown only
			// for a parsed reply whose status is not 1, and it needs the constructor to have
			// stored appContext.
			AppLog.error("Comm",e.toString());
		}
		return rentLogId;
	}
	
	/**
	 * 拼车招车
	 * @param vehicleId
	 * @param driverId
	 * @param userId
	 * @param lng
	 * @param lat
	 * @param pinCount
	 * @return 是否成功
	 */
	public static boolean bookCarpoolVehicle(String vehicleId,String driverId,String userId,String lng,String lat,String pinCount)
	{
		// All six values are posted as the caller's strings, unchanged. The result is true only
		// for a status text of exactly 1; any exception is swallowed and leaves false.
		boolean f=false;
		String url=MyApplication.serverAddress + "/IService/RZhaoChe";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("vehicleId",vehicleId));
		nvps.add(new BasicNameValuePair("driverId",driverId));
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("lng",lng));
		nvps.add(new BasicNameValuePair("lat",lat));
		nvps.add(new BasicNameValuePair("pinCount",pinCount));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
				f=true;
		}
		catch(Exception e){}
		return f;
	}
	
	/**
	 * 取消预约
	 * @return 取消预约是否成功
	 */
	public static boolean cancelWaitVehicle()
	{
		// Identifies the waiting booking by the stored userId alone, posting under /WaitVehicle
		// rather than /IService.
		boolean f=false;
		String url=MyApplication.serverAddress + "/WaitVehicle/CancelWaitVehicle";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId",String.valueOf(PreferenceStore.getInt("userId",0))));
		try
		{
			String jsonStatus=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(jsonStatus);
			String status=json.getString("status");
			// The empty catch means a network or parse failure gives false, the same result as a
			// non-1 status.
			if(status.equals("1"))
				f=true;
		}
		catch(Exception e)
		{
			
		}
		return f;
	}
	
	/**
	 * 评价租车记录
	 * @param rentalLogId
	 * @param evaluated
	 * @return 状态码
	 */
	public static int evaluateRental(int rentalLogId,String evaluated)
	{
		// Returns the raw server status, or 0 after any failure.
		String url=MyApplication.serverAddress+"/IService/userEvaluate";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("rentalLogId", String.valueOf(rentalLogId)));
		// evaluated is posted as the caller's text without checks.
		nvps.add(new BasicNameValuePair("evaluated", evaluated));
		int resCode=0;
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			resCode=json.getInt("status");
		}
		catch(Exception e){}
		return resCode;
	}
	
	/**
	 * 取得司机位置
	 * @param vehicleId
	 * @return 司机详情
	 */
	public static VehicleDetail getCurrentPosition(String vehicleId)
	{
		// Starts as a fresh VehicleDetail and is replaced with null on a non-1 status or any
		// exception, so a caller never gets a partly filled object.
		VehicleDetail position=new VehicleDetail();
		String status="";
		// The path is spelled CurrentPostion, and the form name is vehicleid in lower case; both
		// must match the server.
		String url=MyApplication.serverAddress+"/IService/CurrentPostion"; 
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("vehicleid",vehicleId));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			status=json.getString("status");
			if(status.equals("1"))
			{
				position.setLng(json.getString("lng"));
				position.setLat(json.getString("lat"));
				// The state comes from bj_state, the position text from posinfo and the heading
				// from direct.
				position.setState(json.getString("bj_state"));
				position.setPosInfo(json.getString("posinfo"));
				position.setDirection(json.getInt("direct"));
				position.setDistance(json.getString("distance"));
				
			}else
				position=null;
		}catch(Exception e){
			position=null;
		}
		return position;
	}
	
	/**
	 * 根据司机id取得司机位置
	 * @param driverId
	 * @return 司机详情
	 */
	public static VehicleDetail getDriverLocation(String driverId)
	{
		// Same null-on-failure contract as getCurrentPosition, but this endpoint names the heading
		// direction rather than direct and returns no state or position text.
		VehicleDetail location=new VehicleDetail();
		String url=MyApplication.serverAddress+"/IService/getDriverLoc";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("driverId",driverId));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				location.setLng(json.getString("lng"));
				location.setLat(json.getString("lat"));
				location.setDirection(json.getInt("direction"));
				location.setDistance(json.getString("distance"));
			}else
				location=null;
		}catch(Exception e){
			location=null;
		}
		return location;
	}
	
	/**
	 * 上传出租车记录
	 * @param mExternalTaxiRecord
	 * @return resCode-1为成功
	 */
	public static int uploadExternalTaxiRecord(ExternalTaxiRecord mExternalTaxiRecord)
	{
		// Returns the server's status value, where 1 means success; it is 0 after a failed post or
		// parse.
		int resCode=0;
		String url=MyApplication.serverAddress + "/IService/ExternalTaxiRecord";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// Several record fields go out under different server names: count as Direction, callType
		// as TaxiType, remark as Destination and source as FlowType.
		nvps.add(new BasicNameValuePair("UserId",String.valueOf(mExternalTaxiRecord.userId)));
		nvps.add(new BasicNameValuePair("CustomerTel", mExternalTaxiRecord.phone));
		nvps.add(new BasicNameValuePair("CustomerName", mExternalTaxiRecord.realName));
		nvps.add(new BasicNameValuePair("Sex", String.valueOf(mExternalTaxiRecord.sex)));
		nvps.add(new BasicNameValuePair("TaxiAddress", mExternalTaxiRecord.address));
		nvps.add(new BasicNameValuePair("Direction", String.valueOf(mExternalTaxiRecord.count)));
		// longitude and latitude are sent as Java decimal text of the record's numeric fields.
		nvps.add(new BasicNameValuePair("LON", String.valueOf(mExternalTaxiRecord.longitude)));
		nvps.add(new BasicNameValuePair("LAT", String.valueOf(mExternalTaxiRecord.latitude)));
		nvps.add(new BasicNameValuePair("Status", String.valueOf(mExternalTaxiRecord.status)));
		nvps.add(new BasicNameValuePair("TaxiType", String.valueOf(mExternalTaxiRecord.callType)));
		nvps.add(new BasicNameValuePair("Destination", mExternalTaxiRecord.remark));
		nvps.add(new BasicNameValuePair("FlowType", String.valueOf(mExternalTaxiRecord.source)));
		try
		{
			String jsonStatus=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(jsonStatus);
			// resCode is assigned before the guid is read. If the status is 1 but guid is missing,
			// the exception leaves the result at 1 while nothing is stored.
			resCode=json.getInt("status");
			if(resCode==1)
				PreferenceStore.putString("guid",json.getString("guid"));
		}catch(Exception e){}
		return resCode;
	}
	
	/**
	 * 推送消息
	 * @param message
	 * @return errcode，出错时为-1
	 */
	public static int sendPushMessage(PushMessage message)
	{
		// Starts at -1 and changes only once errcode has been read as an int.
		int resCode=-1;
		// The app key and master secret are obtained from native code at each call rather than
		// held in this class.
		String appMasterSecert=NativeInterface.getJPushDriverMasterSecert();
		String appKey=NativeInterface.getJPushDriverAppKey();
		//验证码：sendno+receiver_type+receiver_value+mastersecert
		String sendno="1";
		String receiverType="3";
		String receiverValue=message.getReceiver();
		String msgType="2";
		String platForm="android";
		String liveTime="0";
		// The verification value is the MD5 of the four strings joined in this order, sendno,
		// receiver type, receiver value and master secret. For example, sendno "1", type "3",
		// receiver R and secret S hash the text "13RS"; the same sendno and receiver type are
		// posted below.
		String source=sendno+receiverType+receiverValue+appMasterSecert;
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("sendno",sendno));
		nvps.add(new BasicNameValuePair("app_key", appKey));
		nvps.add(new BasicNameValuePair("receiver_type", receiverType));
		nvps.add(new BasicNameValuePair("receiver_value", receiverValue));
		nvps.add(new BasicNameValuePair("verification_code", Md5Util.md5(source)));
		nvps.add(new BasicNameValuePair("msg_type", msgType));
		// The message content and receiver come from PushMessage unchanged; msg_type, platform and
		// time_to_live are fixed.
		nvps.add(new BasicNameValuePair("msg_content", message.getContent()));
		nvps.add(new BasicNameValuePair("platform", platForm));
		nvps.add(new BasicNameValuePair("time_to_live", liveTime));
		try
		{
			// Posts to the push service's own endpoint rather than to serverAddress.
			String response=HttpUtil.post("http://api.jpush.cn:8800/sendmsg/v2/sendmsg", nvps);
			JSONObject json=new JSONObject(response);
			// The returned value is discarded; this read throws if errcode is absent, before the
			// int read below.
			json.getString("errcode");
			resCode=json.getInt("errcode");
		}
		catch(Exception e){e.printStackTrace();}
		return resCode;
	}
	/**
	 * 用户注册判断用户是否存在
	 * @param name
	 * @param phone
	 * @return 状态码
	 */
	public static int checkUserExists(String name,String phone)
	{
		// Returns the server status, or 0 after any failure.
		String url=MyApplication.serverAddress+"/IService/UExist";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userName", name));
		nvps.add(new BasicNameValuePair("phone", phone));
		int rCode=0;
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			int status=json.getInt("status");
			rCode=status;
			// On status 1 the msg field is stored as an int under register_sms_code; any other
			// status stores -1. A failed request, or a msg that is not an int, leaves the previous
			// stored value untouched.
			if(status==1)
				PreferenceStore.putInt("register_sms_code", json.getInt("msg"));
			else
				PreferenceStore.putInt("register_sms_code",-1);
		}
		catch(Exception e){e.printStackTrace();}
		return rCode;
	}
	
	/**
	 * 找回密码获取验证码
	 * @param phone
	 * @return 状态码，出错时为0
	 */
	public static int requestForgetCode(String phone)
	{
		// Has no initial value; every path below assigns it, which Java's definite-assignment rule
		// requires before the return.
		int status;
		try
		{
			String url=MyApplication.serverAddress+"/IService/UGetCode";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("phone", phone));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			status=json.getInt("status");
			// Mirrors checkUserExists but writes to forget_sms_code, so the two flows keep
			// separate stored codes.
			if(status==1)
				PreferenceStore.putInt("forget_sms_code", json.getInt("msg"));
			else
				PreferenceStore.putInt("forget_sms_code",-1);
		}
		catch(JSONException js){status=0;}
		catch(Exception e){status=0;}
		return status;
	}
	
	/**
	 * 上传头像
	 * @param byteStr
	 * @return 状态码
	 */
	public static int uploadAvatar(String byteStr)
	{
		// Returns the server status, or 0 after any failure.
		int resCode=0;
		// The stored id is turned into text once and used both in the request and in the
		// preference key.
		String userId=String.valueOf(PreferenceStore.getInt("userId",0));
		String url=MyApplication.serverAddress+"/IService/UploadAvatar";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// byteStr is posted as given under bytestr; any encoding of the image is left to the
		// caller.
		nvps.add(new BasicNameValuePair("bytestr", byteStr));
		nvps.add(new BasicNameValuePair("userid", userId));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			resCode=json.getInt("status");
			// The returned photoId is stored under a key built from the user id; for example, user
			// 42 uses photo_42.
			if(resCode==1)
				PreferenceStore.putString("photo_"+userId, json.getString("photoId"));
		}catch(Exception e){}
		return resCode;
	}
	
	/**
	 * 下载头像
	 * @return 头像信息，出错时为null
	 */
	public static AvatarInfo downloadAvatar()
	{
		// A non-1 status still returns this fresh AvatarInfo with its fields unset and clears the
		// stored photo id. Only an exception gives null.
		AvatarInfo avatarInfo=new AvatarInfo();
		String userId=String.valueOf(PreferenceStore.getInt("userId",0));
		String url=MyApplication.serverAddress+"/IService/DownloadAvatar";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userid", userId));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			int status=json.getInt("status");
			if(status==1)
			{
				String photoId=json.getString("photoId");
				// resultCode is set only on success, where it is 1.
				avatarInfo.setResultCode(status);
				avatarInfo.setFileName(photoId);
				// The image data is read from the decode field and kept as text; it is not decoded
				// here.
				avatarInfo.setEncodedImage(json.getString("decode"));
				PreferenceStore.putString("photo_"+userId, photoId);
			}else
				PreferenceStore.putString("photo_"+userId, "");
		}catch(Exception e){
			avatarInfo=null;
		}
		return avatarInfo;
	}
	
	/**
	 * 统计收藏数据
	 * @param type
	 * @param cId
	 */
	public static void addFavorite(int type,int cId)
	{
		// Reports the outcome only by Toast, so appContext must already be set. userType 0 is sent
		// with every favourite request in this file.
		try
		{
			String url=MyApplication.serverAddress+"/Favorite/Add";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
			nvps.add(new BasicNameValuePair("userType", "0"));
			nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
			nvps.add(new BasicNameValuePair("cId", String.valueOf(cId)));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			String status=json.getString("status");
			if(status.equals("1"))
			{
				Toast.makeText(appContext, "收藏成功", Toast.LENGTH_LONG).show();
				// The early return skips the failure Toast below; every other path, including a
				// non-1 status, falls through to it.
				return;
			}
		}catch(JSONException js){
			js.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		Toast.makeText(appContext, "收藏失败", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 收藏列表
	 * @param pageIndex
	 * @return List集合
	 */
	public static List listFavorites(int pageIndex)
	{
		// The same list object is returned on every path; it is empty after a failure and partly
		// filled if parsing stops partway through the array.
		List favoriteList=new ArrayList();
		try
		{
			String url=MyApplication.serverAddress+"/Favorite";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
			nvps.add(new BasicNameValuePair("userType", "0"));
			nvps.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
			// Page size is fixed at 20, while pageIndex comes from the caller.
			nvps.add(new BasicNameValuePair("pageSize", "20"));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					FavoriteInfo favoriteInfo=new FavoriteInfo();
					favoriteInfo.setId(res.getInt("id"));
					favoriteInfo.setCid(res.getInt("cid"));
					favoriteInfo.setType(res.getInt("type"));
					favoriteInfo.setTitle(res.getString("title"));
					favoriteInfo.setAddTime(res.getString("addTime"));
					favoriteList.add(favoriteInfo);
				}
				return favoriteList;
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return favoriteList;
	}
	
	/**
	 * 删除收藏
	 * @param id
	 * @return 是否成功
	 */
	public static Boolean deleteFavorite(String id)
	{
		// Deletes by the caller's id string alone; no user id is sent.
		Boolean flag=false;
		try
		{
			String url=MyApplication.serverAddress+"/Favorite/Deleted";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("id", id));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
				flag=true;
		}catch(JSONException js){js.printStackTrace();flag=false;}
		catch(Exception e){e.printStackTrace();flag=false;}
		return flag;
	}
	
	/**
	 * 车辆信息列表
	 * @param pageIndex
	 * @param carNo
	 * @param carType
	 * @param status
	 * @return list集合
	 */
	public static List searchCars(int pageIndex,String carNo,String carType,int status)
	{
		// Builds a GET query string by hand rather than posting a form.
		StringBuilder temp=new StringBuilder();
		temp.append(MyApplication.serverAddress+"/datong/mobilepos_interface.nsf/searchCar?openagent"); 
		// carNo and carType are percent-encoded with Uri.encode; status and the page values are
		// plain numbers and need no encoding.
		temp.append("&carNo="+Uri.encode(carNo));
		temp.append("&carType="+Uri.encode(carType));
		temp.append("&status="+String.valueOf(status));
		temp.append("&page="+String.valueOf(pageIndex));
		temp.append("&pageSize="+"20");
		List<VehicleInfo> carInfoList=new ArrayList<VehicleInfo>();
		try
		{
			String response=HttpUtil.get(temp.toString());
			// Every parenthesis in the reply is removed, which turns a body such as ({...}) into
			// {...}; parentheses inside values are removed as well.
			response=response.replace("(", "");
			response=response.replace(")", "");
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				// Entries are read from cars rather than result, and their keys are no, type,
				// dayrent, hourrent and overfeer as the server spells them.
				String enStr=json.getString("cars");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					VehicleInfo vehicleInfo=new VehicleInfo();
					vehicleInfo.setTitle(res.getString("no"));
					vehicleInfo.setType(res.getString("type"));
					vehicleInfo.setCompany(res.getString("company"));
					vehicleInfo.setPhone(res.getString("phone"));
					vehicleInfo.setStatus(res.getString("status"));
					vehicleInfo.setColor(res.getString("color"));
					vehicleInfo.setOil(res.getString("oil"));
					vehicleInfo.setTotalMileage(res.getString("totalMileage"));
					vehicleInfo.setDayRent(res.getString("dayrent"));
					vehicleInfo.setHourRent(res.getString("hourrent"));
					vehicleInfo.setOverFee(res.getString("overfeer"));
					carInfoList.add(vehicleInfo);
				}
				return carInfoList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the other list methods, a failure here returns null, while a non-1 status
			// returns an empty list.
			carInfoList=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			carInfoList=null;
		}
		return carInfoList;
	}
	/**
	 * 拼车信息列表
	 * @param pageIndex
	 * @param carpoolType
	 * @param district
	 * @param wVehicle
	 * @param city
	 * @param sTime
	 * @param eTime
	 * @param startLat
	 * @param startLng
	 * @param distance
	 * @return List集合
	 */
	public static List searchCarpools(int pageIndex,String carpoolType,String district,int wVehicle,String city,String sTime,String eTime,String startLat,String startLng,int distance)
	{
		// Empty on failure, partly filled if parsing stops partway through the array; never null.
		List carpoolsList=new ArrayList();
		String url=MyApplication.serverAddress + "/Carpool"; 
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("pageSize","20"));
		nvps.add(new BasicNameValuePair("pageIndex",String.valueOf(pageIndex)));
		nvps.add(new BasicNameValuePair("carpoolType", carpoolType));
		nvps.add(new BasicNameValuePair("district", district));
		nvps.add(new BasicNameValuePair("wVehicle", String.valueOf(wVehicle)));
		nvps.add(new BasicNameValuePair("city", city));
		nvps.add(new BasicNameValuePair("sTime", sTime));
		nvps.add(new BasicNameValuePair("eTime", eTime));
		// The starting point goes out under lat and lng, and distance is sent as an int.
		nvps.add(new BasicNameValuePair("lat", startLat));
		nvps.add(new BasicNameValuePair("lng", startLng));
		nvps.add(new BasicNameValuePair("distance", String.valueOf(distance)));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					CarpoolEntity carpoolEntity=new CarpoolEntity();
					carpoolEntity.setId(res.getInt("id"));
					carpoolEntity.setTitle(res.getString("title"));
					carpoolEntity.setCarpoolType(res.getString("carpoolType"));
					carpoolEntity.setAddTime(res.getString("addTime"));
					carpoolEntity.setCity(res.getString("city"));
					carpoolEntity.setDistrict(res.getString("district"));
					// sDistance and eDistance are read as doubles, so values the server sends as
					// text would throw here.
					carpoolEntity.setSDistance(res.getDouble("sDistance"));
					carpoolEntity.setEDistance(res.getDouble("eDistance"));
					carpoolsList.add(carpoolEntity);
				}
				return carpoolsList;
			}
		}
		catch(JSONException e)
		{
				e.printStackTrace();
		}
		catch(Exception e)
		{
				e.printStackTrace();
			}
		return carpoolsList;
	}
	
	/**
	 * 拼车详情
	 * @param id
	 * @return 拼车信息，失败时为null
	 */
	public static CarpoolEntity getCarpool(int id)
	{
		// Returns null for a non-1 status or any error, never a half-filled entity.
		String url=MyApplication.serverAddress+"/Carpool/GetCarpool";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// The form name is Id with a capital I.
		nvps.add(new BasicNameValuePair("Id", String.valueOf(id)));
		CarpoolEntity carpoolEntity=new CarpoolEntity();
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				carpoolEntity.setTitle(json.getString("title"));
				carpoolEntity.setDistrict(json.getString("district"));
				carpoolEntity.setBusiness(json.getString("business"));
				carpoolEntity.setStartPoint(json.getString("startPoint"));
				carpoolEntity.setEndPoint(json.getString("endPoint"));
				carpoolEntity.setCarpoolType(json.getString("carpoolType"));
				carpoolEntity.setVehicleType(json.getString("vehicleType"));
				carpoolEntity.setStartDate(json.getString("startDate"));
				carpoolEntity.setStartTime(json.getString("startTime"));
				// whetherVehicle and click are the only integer fields; the rest stay as text.
				carpoolEntity.setWhetherVehicle(json.getInt("whetherVehicle"));
				carpoolEntity.setSupplement(json.getString("supplement"));
				carpoolEntity.setContact(json.getString("contact"));
				carpoolEntity.setPhone(json.getString("phone"));
				carpoolEntity.setClick(json.getInt("click"));
				carpoolEntity.setAddTime(json.getString("addTime"));
			}else
				carpoolEntity=null;
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			carpoolEntity=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			carpoolEntity=null;
		}
		return carpoolEntity;
	}
	
	/**
	 * 拼车起终点坐标
	 * @param id
	 * @return 坐标信息，失败时为null
	 */
	public static RouteInfo getCarpoolRoute(int id)
	{
		// Same null-on-failure contract as getCarpool; the four coordinates come from slat, slng,
		// elat and elng as doubles.
		String url=MyApplication.serverAddress+"/Carpool/GetCarpoolMap";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("Id", String.valueOf(id)));
		RouteInfo carpoolRoute=new RouteInfo();
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				carpoolRoute.setStartLatitude(json.getDouble("slat"));
				carpoolRoute.setStartLongitude(json.getDouble("slng"));
				carpoolRoute.setEndLatitude(json.getDouble("elat"));
				carpoolRoute.setEndLongitude(json.getDouble("elng"));
			}else
				carpoolRoute=null;
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			carpoolRoute=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			carpoolRoute=null;
		}
		return carpoolRoute;
	}
	
	/**
	 * 参加拼车
	 * @param lng
	 * @param lat
	 * @param cid
	 * @return 是否成功
	 */
	public static boolean joinCarpool(String lng,String lat,String cid)
	{
		// Joins with the stored userId and userType 0; the caller's coordinates are posted as
		// text.
		boolean f=false;
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
		nvps.add(new BasicNameValuePair("userType", "0"));
		nvps.add(new BasicNameValuePair("cid", cid));
		nvps.add(new BasicNameValuePair("lat", lat));
		nvps.add(new BasicNameValuePair("lng", lng));
		try
		{
			// Posts to /UserCarpool at the top level rather than under /Carpool.
			String response=HttpUtil.post(MyApplication.serverAddress+"/UserCarpool", nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
				f=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return f;
	}
	
	/**
	 * 当前拼车列表
	 * @return List集合
	 */
	public static List listCurrentCarpools()
	{
		// Empty on failure and partly filled if parsing stops partway through the array, never
		// null.
		List carpoolsList=new ArrayList();
		try
		{
			String url=MyApplication.serverAddress+"/UserCarpool/CurrentCarpool";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
			nvps.add(new BasicNameValuePair("userType", "0"));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					CarpoolEntity carpoolEntity=new CarpoolEntity();
					carpoolEntity.setUserId(res.getInt("userId"));
					carpoolEntity.setUserType(res.getInt("userType"));
					carpoolEntity.setTitle(res.getString("title"));
					carpoolEntity.setPhone(res.getString("phone"));
					// The contact name is taken from the server's name field.
					carpoolEntity.setContact(res.getString("name"));
					carpoolEntity.setAddTime(res.getString("addTime"));
					carpoolsList.add(carpoolEntity);
				}
				return carpoolsList;
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return carpoolsList;
	}
	
	/**
	 * 删除拼车信息
	 * @param id
	 * @return 是否成功
	 */
	public static Boolean deleteCarpool(String id)
	{
		// Same contract as deleteFavorite: true only for a status text of 1, false after any
		// exception.
		Boolean flag=false;
		try
		{
			String url=MyApplication.serverAddress+"/Carpool/DelCarpool";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("id", id));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
				flag=true;
		}catch(JSONException js){js.printStackTrace();flag=false;}
		catch(Exception e){e.printStackTrace();flag=false;}
		return flag;
	}
	
	/**
	 * 婚车信息列表
	 * @param pageIndex
	 * @param city
	 * @param vehicleType
	 * @param color
	 * @param fineness
	 * @param district
	 * @return List集合
	 */
	public static List searchWeddingCars(int pageIndex,String city,String vehicleType,String color,String fineness,String district)
	{
		// Filters are passed as the caller's strings; pageSize is fixed at 20, as in the other
		// paged lists.
		List weddingcarsList=new ArrayList();
		String url=MyApplication.serverAddress + "/WeddingCar"; 
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("pageSize","20"));
		nvps.add(new BasicNameValuePair("pageIndex",String.valueOf(pageIndex)));				
		nvps.add(new BasicNameValuePair("city", city));
		nvps.add(new BasicNameValuePair("vehicleType", vehicleType));
		nvps.add(new BasicNameValuePair("color", color));
		nvps.add(new BasicNameValuePair("fineness", fineness));
		nvps.add(new BasicNameValuePair("district", district));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					WeddingCarInfo weddingCarInfo=new WeddingCarInfo();
					weddingCarInfo.setId(res.getInt("id"));
					weddingCarInfo.setUserId(res.getInt("userId"));
					weddingCarInfo.setCity(res.getString("city"));
					weddingCarInfo.setTitle(res.getString("title"));
					weddingCarInfo.setDistrict(res.getString("district"));
					weddingCarInfo.setBusiness(res.getString("business"));
					weddingCarInfo.setVehicleType(res.getString("vehicleType"));
					weddingCarInfo.setColor(res.getString("color"));
					weddingCarInfo.setFineness(res.getString("fineness"));
					weddingCarInfo.setAddTime(res.getString("addTime"));
					weddingcarsList.add(weddingCarInfo);
				}
				return weddingcarsList;
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
			catch(Exception e)
		{
				e.printStackTrace();
			}
		return weddingcarsList;
	}
	
	/**
	 * 婚车详情
	 * @param id
	 * @return 婚车信息，失败时为null
	 */
	public static WeddingCarInfo getWeddingCar(int id)
	{
		// Null for a non-1 status or any error. Like getCarpool, the form name is Id, and only
		// click is read as an int.
		String url=MyApplication.serverAddress+"/WeddingCar/GetWeddingCar";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("Id", String.valueOf(id)));
		WeddingCarInfo weddingCarInfo=new WeddingCarInfo();
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				weddingCarInfo.setDistrict(json.getString("district"));
				weddingCarInfo.setBusiness(json.getString("business"));
				weddingCarInfo.setTitle(json.getString("title"));
				weddingCarInfo.setVehicleType(json.getString("vehicleType"));
				weddingCarInfo.setColor(json.getString("color"));
				weddingCarInfo.setFineness(json.getString("fineness"));
				weddingCarInfo.setCost(json.getString("cost"));
				weddingCarInfo.setSupplement(json.getString("supplement"));
				weddingCarInfo.setContact(json.getString("contact"));
				weddingCarInfo.setPhone(json.getString("phone"));
				weddingCarInfo.setClick(json.getInt("click"));
				weddingCarInfo.setAddTime(json.getString("addTime"));
			}else
				weddingCarInfo=null;
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			weddingCarInfo=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			weddingCarInfo=null;
		}
		return weddingCarInfo;
	}
	
	/**
	 * 删除婚车信息
	 * @param id
	 * @return 是否成功
	 */
	public static Boolean deleteWeddingCar(String id)
	{
		// Same contract as the other delete methods: true only for a status text of 1.
		Boolean flag=false;
		try
		{
			String url=MyApplication.serverAddress+"/WeddingCar/DelWeddingCar";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("id", id));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
				flag=true;
		}catch(JSONException js){js.printStackTrace();flag=false;}
		catch(Exception e){e.printStackTrace();flag=false;}
		return flag;
	}
	
	/**
	 * 快速选车/预约,租车信息列表
	 * @param lng
	 * @param lat
	 * @param vehicleType
	 * @param company
	 * @param distance
	 * @return List集合
	 */
	public static List searchRentalCars(String lng,String lat,int vehicleType,int company,int distance)
	{
		// Returns OrderSummary objects; an empty list after failures.
		List rentalcarsList=new ArrayList();
		String url=MyApplication.serverAddress+ "/IService/RentalCar"; 
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("lng",lng));
		nvps.add(new BasicNameValuePair("lat",lat));
		nvps.add(new BasicNameValuePair("vehicleType",String.valueOf(vehicleType)));
		nvps.add(new BasicNameValuePair("company",String.valueOf(company)));
		nvps.add(new BasicNameValuePair("distance",String.valueOf(distance)));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);		
			if(json.getString("status").equals("1"))
			{
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					OrderSummary orderSummary=new OrderSummary();
					// Server fields are mapped onto OrderSummary as number to name, mobile to
					// contact and address to description.
					orderSummary.setName(res.getString("number"));
					orderSummary.setContact(res.getString("mobile"));
					orderSummary.setDescription(res.getString("address"));
					// distance and the coordinates are read as doubles.
					orderSummary.setDistance(res.getDouble("distance"));
					orderSummary.setLatitude(res.getDouble("lat"));
					orderSummary.setLongitude(res.getDouble("lng"));
					rentalcarsList.add(orderSummary);
				}
				return rentalcarsList;
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
			catch(Exception e)
		{
				e.printStackTrace();
			}
		return rentalcarsList;
	}
	
	/**
	 * 搜索还车信息
	 * @param lng
	 * @param lat
	 * @param endCity
	 * @param startCity
	 * @param startCounty
	 * @param startTime
	 * @param endTime
	 * @return 服务器返回的json字符串
	 */
	public static String searchReturnCars(String lng,String lat,String endCity,String startCity,String startCounty,String startTime,String endTime)
	{
		// Like SearchTaxi, returns the raw reply text without checking status, or the empty string
		// after a failure.
		String jsonStatus="";
		String url=MyApplication.serverAddress+"/IService/SearchReturnCar";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("lng",lng));
		nvps.add(new BasicNameValuePair("lat",lat));
		nvps.add(new BasicNameValuePair("startCity",startCity));
		nvps.add(new BasicNameValuePair("startCounty",startCounty));
		nvps.add(new BasicNameValuePair("endCity",endCity));
		nvps.add(new BasicNameValuePair("startTime",startTime));
		nvps.add(new BasicNameValuePair("endTime",endTime));
		try
		{
			jsonStatus=HttpUtil.post(url, nvps);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return jsonStatus;
	}
	
	/**
	 * 搜索附近代驾司机
	 * @param lat
	 * @param lng
	 * @return List集合
	 */
	public static List searchValetDrivers(String lat,String lng)
	{
		// The search radius is fixed at 3 here, the same value searchNearbyVehicles sends.
		List driverList=new ArrayList();
		try
		{
			String url=MyApplication.serverAddress+"/ValetDriver/SearchValetDriver";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("lat",lat));
			nvps.add(new BasicNameValuePair("lng",lng));
			nvps.add(new BasicNameValuePair("distance","3"));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					DriverInfo valetDriver=new DriverInfo();
					// The id key is driverID with a capital D and, unlike the other fields, is
					// read as an int.
					valetDriver.setDriverId(res.getInt("driverID"));
					valetDriver.setCode(res.getString("loginName"));
					valetDriver.setName(res.getString("name"));
					valetDriver.setPhone(res.getString("phone"));
					// The heading value from direction is stored through setIcon, and loginName
					// through setCode.
					valetDriver.setIcon(res.getInt("direction"));
					valetDriver.setDistance(res.getDouble("distance"));
					// Coordinates are kept as the server's text rather than converted to doubles.
					valetDriver.setLatitude(res.getString("lat"));
					valetDriver.setLongitude(res.getString("lng"));
					driverList.add(valetDriver);
				}
				return driverList;
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return driverList;
	}
	

	/**
	 * 发布拼车信息
	 * @param carpoolEntity
	 * @return 发布拼车信息是否成功
	 */
	public static boolean addCarpool(CarpoolEntity carpoolEntity)
	{
		// Posts every entity field as text; whetherVehicle is the only numeric one converted here.
		boolean f=false;
		try
		{
			String url=MyApplication.serverAddress+"/Carpool/Add";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			// userId comes from the entity, not from PreferenceStore, so the caller must fill it.
			nvps.add(new BasicNameValuePair("userId", String.valueOf(carpoolEntity.getUserId())));
			// type is fixed at 0, the same marker sent by addWeddingCar and the MyRelease lists.
			nvps.add(new BasicNameValuePair("type", "0"));
			nvps.add(new BasicNameValuePair("title", carpoolEntity.getTitle()));
			nvps.add(new BasicNameValuePair("city", carpoolEntity.getCity()));
			nvps.add(new BasicNameValuePair("district", carpoolEntity.getDistrict()));
			nvps.add(new BasicNameValuePair("business", carpoolEntity.getBusiness()));
			nvps.add(new BasicNameValuePair("startPoint", carpoolEntity.getStartPoint()));
			nvps.add(new BasicNameValuePair("sLat", carpoolEntity.getSLat()));
			nvps.add(new BasicNameValuePair("sLng", carpoolEntity.getSLng()));
			nvps.add(new BasicNameValuePair("endPoint", carpoolEntity.getEndPoint()));
			nvps.add(new BasicNameValuePair("eLat", carpoolEntity.getELat()));
			nvps.add(new BasicNameValuePair("eLng", carpoolEntity.getELng()));
			nvps.add(new BasicNameValuePair("carpoolType", carpoolEntity.getCarpoolType()));
			nvps.add(new BasicNameValuePair("vehicleType", carpoolEntity.getVehicleType()));
			nvps.add(new BasicNameValuePair("startDate", carpoolEntity.getStartDate()));
			nvps.add(new BasicNameValuePair("startTime", carpoolEntity.getStartTime()));
			nvps.add(new BasicNameValuePair("whetherVehicle", String.valueOf(carpoolEntity.getWhetherVehicle())));
			nvps.add(new BasicNameValuePair("supplement", carpoolEntity.getSupplement()));
			nvps.add(new BasicNameValuePair("contact", carpoolEntity.getContact()));
			nvps.add(new BasicNameValuePair("phone", carpoolEntity.getPhone()));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			String status=json.getString("status");
			if(status.equals("1"))
			
				f=true;
		}catch(JSONException js){
			js.printStackTrace();
			f=false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			f=false;
		}
		return f;
	}
	
	/**
	 * 发布还车信息
	 * @param returnCarInfo
	 * @return 发布还车信息是否成功
	 */
	public static boolean addReturnCar(ReturnCarInfo returnCarInfo)
	{
		// userId is taken from the ReturnCarInfo, and the trip is described by province/city pairs
		// and one start date-time string.
		boolean f=false;
		try
		{
			String url=MyApplication.serverAddress+"/UserReturnCar/Add";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(returnCarInfo.getUserId())));
			nvps.add(new BasicNameValuePair("province", returnCarInfo.getProvince()));
			nvps.add(new BasicNameValuePair("city", returnCarInfo.getCity()));
			nvps.add(new BasicNameValuePair("endProvince", returnCarInfo.getEndProvince()));
			nvps.add(new BasicNameValuePair("endCity", returnCarInfo.getEndCity()));
			nvps.add(new BasicNameValuePair("startDateTime", returnCarInfo.getStartDateTime()));
			nvps.add(new BasicNameValuePair("contact", returnCarInfo.getContact()));
			nvps.add(new BasicNameValuePair("phone", returnCarInfo.getPhone()));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			String status=json.getString("status");
			if(status.equals("1"))
				f=true;
		}catch(JSONException js){
			js.printStackTrace();
			f=false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			f=false;
		}
		return f;
	}
	
	/**
	 * 删除还车信息
	 * @param id
	 * @return 是否成功
	 */
	public static Boolean deleteReturnCar(String id)
	{
		// Deletes by id alone; true only for a status text of 1.
		Boolean flag=false;
		try
		{
			String url=MyApplication.serverAddress+"/UserReturnCar/DelReturnCar";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("id", id));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
				flag=true;
		}catch(JSONException js){js.printStackTrace();flag=false;}
		catch(Exception e){e.printStackTrace();flag=false;}
		return flag;
	}
	
	/**
	 * 发布婚车信息
	 * @param weddingCar
	 * @return 发布婚车信息是否成功
	 */
	public static boolean addWeddingCar(WeddingCarInfo weddingCar)
	{
		// Same shape as addCarpool: userId from the entity, type fixed at 0, true only for a
		// status text of 1.
		boolean f=false;
		try
		{
			String url=MyApplication.serverAddress+"/WeddingCar/Add";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(weddingCar.getUserId())));
			nvps.add(new BasicNameValuePair("type", "0"));
			nvps.add(new BasicNameValuePair("city", weddingCar.getCity()));
			nvps.add(new BasicNameValuePair("district", weddingCar.getDistrict()));
			nvps.add(new BasicNameValuePair("business", weddingCar.getBusiness()));
			nvps.add(new BasicNameValuePair("title", weddingCar.getTitle()));
			nvps.add(new BasicNameValuePair("vehicleType", weddingCar.getVehicleType()));
			nvps.add(new BasicNameValuePair("color", weddingCar.getColor()));
			nvps.add(new BasicNameValuePair("fineness", weddingCar.getFineness()));
			nvps.add(new BasicNameValuePair("cost", weddingCar.getCost()));
			nvps.add(new BasicNameValuePair("supplement", weddingCar.getSupplement()));
			nvps.add(new BasicNameValuePair("contact", weddingCar.getContact()));
			nvps.add(new BasicNameValuePair("phone", weddingCar.getPhone()));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			String status=json.getString("status");
			if(status.equals("1"))
			
				f=true;
		}catch(JSONException js){
			js.printStackTrace();
			f=false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			f=false;
		}
		return f;
	}
	
	
	/**
	 * 获取我发布的婚车信息列表
	 * @param pageIndex
	 * @param isLock
	 * @return 结果list集合
	 */
	public static List listMyWeddingCars(int pageIndex,int isLock)
	{
		// Wedding car entries come back as DriverProfile objects holding only id, title and
		// addTime. A failure returns null, while a non-1 status returns an empty list.
		List wdcList=new ArrayList();
		try
		{
			String url=MyApplication.serverAddress + "/MyRelease/WeddingCar";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
			nvps.add(new BasicNameValuePair("type", "0"));
			nvps.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
			nvps.add(new BasicNameValuePair("pageSize", "20"));
			// isLock is forwarded as given and filters which of the user's postings are returned.
			nvps.add(new BasicNameValuePair("isLock", String.valueOf(isLock)));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String jsonTotalArrayStr=json.getString("result");
				JSONArray jsonTotalArray=new JSONArray(jsonTotalArrayStr);
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject res=(JSONObject)jsonTotalArray.get(i);
					DriverProfile driverProfile=new DriverProfile();
					driverProfile.setId(res.getInt("id"));
					driverProfile.setTitle(res.getString("title"));
					driverProfile.setAddTime(res.getString("addTime"));
					wdcList.add(driverProfile);
				}
			}
		}catch(JSONException js){
			js.printStackTrace();
			wdcList=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			wdcList=null;
		}
		return wdcList;
	}
	
	/**
	 * 获取我发布的拼车信息列表
	 * @param pageIndex
	 * @param isLock
	 * @return 结果list集合
	 */
	public static List listMyCarpools(int pageIndex,int isLock)
	{
		// Same contract as listMyWeddingCars, including null after an exception.
		List carpoolList=new ArrayList();
		try
		{
			String url=MyApplication.serverAddress + "/MyRelease/Carpool";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
			nvps.add(new BasicNameValuePair("type", "0"));
			nvps.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
			nvps.add(new BasicNameValuePair("pageSize", "20"));
			nvps.add(new BasicNameValuePair("isLock", String.valueOf(isLock)));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String jsonTotalArrayStr=json.getString("result");
				JSONArray jsonTotalArray=new JSONArray(jsonTotalArrayStr);
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject res=(JSONObject)jsonTotalArray.get(i);
					DriverProfile driverProfile=new DriverProfile();
					driverProfile.setId(res.getInt("id"));
					driverProfile.setTitle(res.getString("title"));
					driverProfile.setAddTime(res.getString("addTime"));
					carpoolList.add(driverProfile);
				}
			}
		}catch(JSONException js){
			js.printStackTrace();
			carpoolList=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			carpoolList=null;
		}
		return carpoolList;
	}
	
	/**
	 * 获取我发布的还车信息列表
	 * @param pageIndex
	 * @param isLock
	 * @return 结果list集合
	 */
	public static List listMyReturnCars(int pageIndex,int isLock)
	{
		// Unlike the two methods above, failures here return the list, empty or partly filled,
		// rather than null.
		List returnCarList=new ArrayList();
		try
		{
			String url=MyApplication.serverAddress + "/MyRelease/ReturnCar";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
			nvps.add(new BasicNameValuePair("type", "0"));
			nvps.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
			nvps.add(new BasicNameValuePair("pageSize", "20"));
			nvps.add(new BasicNameValuePair("isLock", String.valueOf(isLock)));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String jsonTotalArrayStr=json.getString("result");
				JSONArray jsonTotalArray=new JSONArray(jsonTotalArrayStr);
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject res=(JSONObject)jsonTotalArray.get(i);
					DriverProfile driverProfile=new DriverProfile();
					driverProfile.setId(res.getInt("id"));
					String province=res.getString("province");
					// The title joins province, city, end province and end city with spaces and an
					// arrow; for example, P, C, EP and EC give "P C → EP EC".
					String city=" "+res.getString("city");
					String endProvince=" \u2192 "+res.getString("endProvince");
					String endCity=" "+res.getString("endCity");
					driverProfile.setTitle(province+city+endProvince+endCity);
					driverProfile.setAddTime(res.getString("addTime"));
					returnCarList.add(driverProfile);
				}
				return returnCarList;
			}
		}catch(JSONException js){
			js.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return returnCarList;
	}
	/**
	 * 初始化车辆颜色
	 */
	public static void syncVehicleColors()
	{
		// Replaces the local colour table with the server's list in the order open, clear, insert
		// each entry, close. The table is touched only after the reply parses with a nonzero
		// status, so a failed request keeps the stored colours.
		ColorDataBaseAdapter mColorDataBaseAdapter=new ColorDataBaseAdapter(appContext);
		try
		{
			String url=MyApplication.serverAddress+"/IService/GetVehicleColor";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			// The request carries no form fields.
			String jsonResultStr=HttpUtil.post(url, nvps);
			JSONObject jsonResultObj=new JSONObject(jsonResultStr);
			int status=jsonResultObj.getInt("status");
			if(status!=0)
			{
				String totalArrayStr=jsonResultObj.getString("result");
				JSONArray jsonTotalArray=new JSONArray(totalArrayStr);
				mColorDataBaseAdapter.open();
				mColorDataBaseAdapter.clearColors();
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject jsonObj=(JSONObject)jsonTotalArray.get(i);
					// Each row keeps the server's numeric id together with the name.
					int id=jsonObj.getInt("id");
					String name=jsonObj.getString("name");                        
					//添加数据并保存
					mColorDataBaseAdapter.insertColor(id, name);
				}
				mColorDataBaseAdapter.close();
			}
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 初始化车辆类型
	 */
	public static void syncVehicleTypes()
	{
		// Same open, clear, insert, close sequence as syncVehicleColors, writing vehicle types
		// through VehicleTypeDao.
		VehicleTypeDao mVehicleTypeDao=new VehicleTypeDao(appContext);
		try
		{
			String url=MyApplication.serverAddress+"/IService/GetVehicleType";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			String jsonResultStr=HttpUtil.post(url, nvps);
			JSONObject jsonResultObj=new JSONObject(jsonResultStr);
			int status=jsonResultObj.getInt("status");
			if(status!=0)
			{
				String totalArrayStr=jsonResultObj.getString("result");
				JSONArray jsonTotalArray=new JSONArray(totalArrayStr);
				mVehicleTypeDao.open();
				mVehicleTypeDao.clear();
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject jsonObj=(JSONObject)jsonTotalArray.get(i);
					int id=jsonObj.getInt("id");
					String name=jsonObj.getString("name");                        
					//添加数据并保存
					mVehicleTypeDao.insert(id, name);
				}
				mVehicleTypeDao.close();
			}
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 初始化公司
	 * @param curCity
	 */
	public static void syncCompanies(String curCity)
	{
		// The company table is opened and cleared as soon as the post returns, before the reply is
		// parsed. A reply with status 0 therefore leaves the table empty, unlike the two sync
		// methods above.
		CompanyDataBaseAdapter mCompanyDataBaseAdapter=new CompanyDataBaseAdapter(appContext);
		try
		{
			String url=MyApplication.serverAddress+"/IService/GetCompany";
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			// Companies are requested for the city name given by the caller.
			nvps.add(new BasicNameValuePair("cityName",curCity));
			String jsonResultStr=HttpUtil.post(url, nvps);
			mCompanyDataBaseAdapter.open();
			mCompanyDataBaseAdapter.clearCompanies();
			JSONObject jsonResultObj=new JSONObject(jsonResultStr);
			int status=jsonResultObj.getInt("status");
			if(status!=0)
			{
				String totalArrayStr=jsonResultObj.getString("result");
				JSONArray jsonTotalArray=new JSONArray(totalArrayStr);
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject jsonObj=(JSONObject)jsonTotalArray.get(i);
					int id=jsonObj.getInt("id");
					String name=jsonObj.getString("name");                        
					//添加数据并保存
					mCompanyDataBaseAdapter.insertCompany(id, name);
				}
			}
			mCompanyDataBaseAdapter.close();
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
    /**
     * 反馈
     * @param content
     * @param contact
     * @return false-失败，true-成功
     */
    public static boolean submitFeedback(String content,String contact)
    {
    	// Checks the input before any network call. Empty content or contact, or content over 250
    	// characters, shows a message and returns false without posting.
    	boolean f=false;
		// equals("") throws NullPointerException for null content or contact, and these checks sit
		// outside any try block.
		if(content.equals("")||contact.equals(""))
		{
			Toast.makeText(appContext, "内容和联系方式不能为空", Toast.LENGTH_LONG).show();
		} else
		{
			// length counts UTF-16 code units, so 250 Chinese characters pass and 251 fail.
			if(content.length()>250)
				Toast.makeText(appContext, "内容不能超过250字", Toast.LENGTH_LONG).show();
			else
			{
				String url=MyApplication.serverAddress + "/Feedback"; 
				List<NameValuePair> nvps=new ArrayList<NameValuePair>();
				// The user name sent is the name field that login stored, or empty if none.
				nvps.add(new BasicNameValuePair("userName", PreferenceStore.getString("name", "")));
				nvps.add(new BasicNameValuePair("content", content));
				nvps.add(new BasicNameValuePair("contact", contact));
				// clientType is fixed at 1.
				nvps.add(new BasicNameValuePair("clientType", "1"));
				try
				{
					String response=HttpUtil.post(url, nvps);
					JSONObject json=new JSONObject(response);
					String status=json.getString("status");
					if(status.equals("1"))
					{
						Toast.makeText(appContext, "反馈成功", Toast.LENGTH_LONG).show();
						f=true;
					}else
						Toast.makeText(appContext, "反馈失败", Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					Toast.makeText(appContext, "反馈失败", Toast.LENGTH_LONG).show();
					f=false;
				}
			}
		}
		return f;
    }
    /**
     * 获取我的招车信息列表
     * @param pageIndex
     * @return 结果list集合
     */
    public static List listMyRecruitCars(int pageIndex)
    {
    	// Always returns this list, empty or partly filled, never null.
    	List myRecurCarList=new ArrayList();
		try
		{
			String url=MyApplication.serverAddress + "/MyRecruitCar"; 
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
			nvps.add(new BasicNameValuePair("pageIndex",String.valueOf(pageIndex)));
			// pageSize is fixed at 20.
			nvps.add(new BasicNameValuePair("pageSize","20"));
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				String jsonTotalArrayStr=json.getString("result");
				JSONArray jsonTotalArray=new JSONArray(jsonTotalArrayStr);
				for(int i=0;i<jsonTotalArray.length();i++)
				{
					JSONObject res=(JSONObject)jsonTotalArray.get(i);
					TripDetail tripDetail=new TripDetail();
					tripDetail.setId(res.getInt("id"));
					//vehicleId为空时记为0
					tripDetail.setVehicleId(res.getString("vehicleId").equals("")?0:res.getInt("vehicleId"));
					tripDetail.setUserId(res.getInt("userId"));
					tripDetail.setPhone(res.getString("phone"));
					tripDetail.setStartTime(res.getString("startTime"));
					tripDetail.setBookingTime(res.getString("bookingTime"));
					tripDetail.setCancelTime(res.getString("cancelTime"));
					tripDetail.setReceiveTime(res.getString("receiveTime"));
					tripDetail.setEndTime(res.getString("endTime"));
					tripDetail.setEvaluated(res.getString("evaluated"));
					// State, times and the vehicle number stay as the server's text.
					tripDetail.setState(res.getString("state"));
					
					tripDetail.setVehicleNum(res.getString("vehicleNum"));
					
					// rType is stored as the dispatch type.
					tripDetail.setDispatchType(res.getInt("rType"));
				
					tripDetail.setComplaint(res.getString("complaint"));
					
					myRecurCarList.add(tripDetail);
				}
			}
		}catch(JSONException js){
			js.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return myRecurCarList;
    }
    
    /**
     * 取得当前租车状态
     * @return 状态信息，失败时为null
     */
    public static OperationRecord getUserRentalStatus()
    {
    	// Null for a non-1 status or any error; otherwise every field below has been read.
    	OperationRecord rentalStatus=new OperationRecord();
    	String url=MyApplication.serverAddress+"/IService/UserStatus";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				rentalStatus.setRentalId(json.getInt("rId"));
				// An empty vId means no vehicle is assigned: both ids become 0, and dId is read
				// only when vId is non-empty.
				if(json.getString("vId").equals(""))
				{
					rentalStatus.setVehicleId(0);
					rentalStatus.setDriverId(0);
				}else
				{
					rentalStatus.setVehicleId(json.getInt("vId"));
					rentalStatus.setDriverId(json.getInt("dId"));
				}
				rentalStatus.setVehicleNum(json.getString("vNum"));
				rentalStatus.setDriverPhone(json.getString("phone"));
				rentalStatus.setVehicleState(json.getString("vState"));
				// state and rType are read as ints, while vState stays as text.
				rentalStatus.setState(json.getInt("state"));
				rentalStatus.setDispatchType(json.getInt("rType"));
			}else
				rentalStatus=null;
		}catch(JSONException js){
			js.printStackTrace();
			rentalStatus=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			rentalStatus=null;
		}
		return rentalStatus;
    }
    
    /**
     * 取得用户或司机位置
     * @param id 用户id或司机id
     * @param type 0-用户，其他-司机
     * @return 位置信息，失败时为null
     */
    public static LocationInfo getLocation(int id,int type)
    {
		// type 0 selects the user endpoint and sends userId; any other value selects the driver
		// endpoint and sends driverId. For example, (7, 0) posts userId=7 to UserPosition, and (7,
		// 2) posts driverId=7 to DriverPosition.
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		String url;
		if(type==0)
		{
			url=MyApplication.serverAddress+"/UserLocation/UserPosition";
			nvps.add(new BasicNameValuePair("userId", String.valueOf(id)));
		}else
		{
			url=MyApplication.serverAddress+"/UserLocation/DriverPosition";
			nvps.add(new BasicNameValuePair("driverId", String.valueOf(id)));
		}
		// Replaced by null on a non-1 status or any error.
		LocationInfo locationInfo=new LocationInfo();
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
			{
				locationInfo.setId(json.getInt("id"));
				locationInfo.setRecvTime(json.getString("recvtime"));
				locationInfo.setLng(json.getDouble("lng"));
				locationInfo.setLat(json.getDouble("lat"));
				locationInfo.setPosInfo(json.getString("posinfo"));
				locationInfo.setLocType(json.getInt("locType"));
				locationInfo.setRadius(json.getInt("radius"));
				locationInfo.setDirection(json.getInt("direction"));
			}else
				locationInfo=null;
		}catch(JSONException js){
			js.printStackTrace();
			locationInfo=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			locationInfo=null;
		}
		return locationInfo;
    }
    
    /**
     * 上报用户位置
     * @param lat
     * @param lng
     * @return 是否成功
     */
    public static boolean updateLocation(String lat,String lng)
    {
    	// Reports the stored user's position as text, latitude first, and returns true only for a
    	// status text of 1.
    	boolean f=false;
    	String url=MyApplication.serverAddress+"/UserLocation/UpdateLocation";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId",0))));
		nvps.add(new BasicNameValuePair("lat", lat));
		nvps.add(new BasicNameValuePair("lng", lng));
		try
		{
			String response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			if(json.getString("status").equals("1"))
				f=true;
		}catch(JSONException js){
			js.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return f;
    }
    
    /**
     * 查询叫车订单
     * @param pageIndex
     * @param pageSize
     * @return List集合
     */
    public static List queryOrders(int pageIndex,int pageSize)
    {
    	// The only method that sends the cached currentUserId rather than reading userId from
    	// PreferenceStore.
    	String url=MyApplication.serverAddress+"/IService/QueryOrder";
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("UserId", currentUserId));
		nvps.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		nvps.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		List<DispatchOrder> orderList=new ArrayList<DispatchOrder>();
		// Declared outside the try so the catch blocks can log whatever reply was received.
		String response="";
		try
		{
			response=HttpUtil.post(url, nvps);
			JSONObject json=new JSONObject(response);
			// Any nonzero status counts as success here.
			if(json.getInt("status")!=0)
			{
				String enStr=json.getString("result");
				JSONArray array=new JSONArray(enStr);
				for(int i=0;i<array.length();i++)
				{
					JSONObject res=(JSONObject)array.get(i);
					DispatchOrder order=new DispatchOrder();
					order.guid=res.getString("GUID");
					order.customerTel=res.getString("CustomerTel");
					order.customerName=res.getString("CustomerName");
					order.sex=res.getInt("Sex");
					order.taxiAddress=res.getString("TaxiAddress");
					order.requestTime=res.getString("RequestTime");
					order.taxiType=res.getInt("TaxiType");
					order.driverName=res.getString("DriverName");
					order.taxiCard=res.getString("TaxiCard");
					order.taxiSim=res.getString("TaxiSIM");
					order.createTime=res.getString("CreateTime");
					order.confirmTime=res.getString("ConfirmTime");
					// Coordinates are stored as returned, with no WGS-84 to BD-09 conversion as in
					// queryTaxiLocation.
					order.lat=res.getDouble("LAT");
					order.lon=res.getDouble("LON");
					orderList.add(order);
				}
				return orderList;
			}
		}catch(JSONException js){
			// Logs the error together with the full reply and the user id that was sent, then
			// returns the list, empty or partly filled.
			AppLog.error("Comm","QueryOrder:"+js.toString()+"=====response:"+response+"UserId:"+currentUserId);
		}
		catch(Exception e)
		{
			AppLog.error("Comm","QueryOrder:"+e.toString()+"=====response:"+response+"UserId:"+currentUserId);
		}
		return orderList;
    }
    
    /**
     * 不声明地重新抛出异常
     */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so no check happens and the original Throwable is
		// thrown as is. At the call site T is inferred as an unchecked type, so the caller need
		// not declare it; the method never actually returns its RuntimeException.
		throw (T) thrown;
	}
}
