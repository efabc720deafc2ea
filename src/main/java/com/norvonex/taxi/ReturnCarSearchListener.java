/*
 * Handles map search callbacks for the return car screen. Reverse-geocoding results set the
 * address label, the address input, and the activity's cityName and lastAddress, but only while
 * the application's notify list is empty. POI search results replace taxi markers and earlier POI
 * markers with up to ten numbered POI markers, then request the address of the first hit. Only
 * onGetAddrResult and onGetPoiResult do work; the other seven callbacks are empty.
 */
package com.norvonex.taxi;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.entity.PoiInfo;
import com.norvonex.taxi.map.InfoWindowTextOverlay;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.AppUtils;

import java.util.ArrayList;

/**
 * 自定义MKSearchListener
 * 
 */
final class ReturnCarSearchListener
    implements MKSearchListener
{

    final ReturnCarActivity activity;

    ReturnCarSearchListener(ReturnCarActivity returncaractivity)
    {
        super();
        activity = returncaractivity;
    }

    /**
     * 透过MKAddrInfo得到如下详细的信息<br>
     * poiList.get(i).name就是第i个poi的名称<br>
     * @param mkaddrinfo	地址信息，请参考MKAddrInfo
     * @param i	错误号，详情参见MKEvent中的常量
     */
    public final void onGetAddrResult(MKAddrInfo mkaddrinfo, int i)
    {
        // On success (code 0) the address fields may be filled; code 100 clears cityName and
        // lastAddress and changes only the label; any other code changes nothing.
        if (i == 0)
        {
            Object obj = mkaddrinfo.addressComponents;
            Object obj1;
            // A non-empty notify list turns a successful result into a no-op: neither the views
            // nor cityName and lastAddress change.
            if (activity.app.getNotifyList().size() <= 0)
            {
                ArrayList arraylist = mkaddrinfo.poiList;
                // s becomes the first POI's name in parentheses, for example "(Park)". It stays
                // empty when poiList is null or empty, the first entry is null, or its name is
                // empty.
                String s = "";
                if (arraylist != null)
                {
                    int k = ((ArrayList) (arraylist)).size();
                    s = "";
                    if (k > 0)
                    {
                        obj1 = (MKPoiInfo)((ArrayList) (arraylist)).get(0);
                        s = "";
                        if (obj1 != null)
                        {
                            String s1 = ((MKPoiInfo) (obj1)).name;
                            s = "";
                            if (!s1.equals(""))
                            {
                                String s2 = ((MKPoiInfo) (obj1)).name;
                                s = (new StringBuilder(String.valueOf("("))).append(s2).append(")").toString();
                            }
                            // The first POI is logged whenever it is non-null, even if its name is
                            // empty and no suffix was built.
                            AppLog.debug("MySearchListener", (new StringBuilder("address:")).append(((MKPoiInfo) (obj1)).address).append("ePoiType:").append(((MKPoiInfo) (obj1)).ePoiType).append("name:").append(((MKPoiInfo) (obj1)).name).toString());
                        }
                    }
                }
                if (((MKGeocoderAddressComponent) (obj)).street == null)
                {
                    //如果获取不到地址,显示“未能获取地址”,输入框提示拖动地图设置上车位置
                    activity.addrView.setText("\u672A\u80FD\u83B7\u53D6\u5730\u5740");
                    activity.addrInput.setText("\u62D6\u52A8\u5730\u56FE\u8BBE\u7F6E\u4E0A\u8F66\u4F4D\u7F6E");
                    // Both fields are reset so that values from an earlier successful lookup do
                    // not outlive a result without a street.
                    activity.cityName = "";
                    activity.lastAddress = "";
                } else
                {
                    // cityName and lastAddress take the city and bare street. For street "Main St"
                    // with first POI "Park", the input shows "Main St(Park)" but lastAddress holds
                    // only "Main St".
                    activity.cityName = ((MKGeocoderAddressComponent) (obj)).city;
                    activity.lastAddress = ((MKGeocoderAddressComponent) (obj)).street;
                    //显示“返程车司机到这接我”
                    activity.addrView.setText("\u8FD4\u7A0B\u8F66\u53F8\u673A\u5230\u8FD9\u63A5\u6211");
                    obj1 = (new StringBuilder(String.valueOf(((MKGeocoderAddressComponent) (obj)).street))).append(s).toString();
                    //输入文本框显示地址
                    activity.addrInput.setText(((CharSequence) (obj1)));
                }
            }
        } else
        if (i == 100)
        {
            activity.cityName = "";
            activity.lastAddress = "";
            AppLog.debug("MySearchListener", "\u65E0\u76F8\u5173\u5730\u5740\u4FE1\u606F");//无相关地址信息
            activity.addrView.setText("\u65E0\u76F8\u5173\u5730\u5740\u4FE1\u606F");//无相关地址信息
        }
    }

    public final void onGetBusDetailResult(MKBusLineResult mkbuslineresult, int i)
    {
    }

    public final void onGetDrivingRouteResult(MKDrivingRouteResult mkdrivingrouteresult, int i)
    {
    }

    public final void onGetPoiDetailSearchResult(int i, int j)
    {
    }

    /**
     * POI检索结果回调
     * @param mkpoiresult	poi信息列表，请参考MKPoiResult
     * @param i	结果类型
     * @param j	错误号，详情参见MKEvent中的常量
     */
    public final void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j)
    {
        // j is the error code here. A null result or code 100, 2 or 200 shows a fixed toast and
        // returns before the dialog cleanup at the end.
        if (mkpoiresult == null || j == 100 || j == 2 || j == 200)
        {
            Toast.makeText(activity, "\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C", Toast.LENGTH_LONG).show();
            return;
        }
        // j is reused as the POI count and serves as the loop bound.
        if ((j = mkpoiresult.getNumPois()) > 0)
        {
            // Turning autoLocate off means ReturnCarLocationListener keeps recording fixes without
            // moving the map away from these results.
            activity.setAutoLocate(false);
            ReturnCarActivity.clearTaxiMarkers();
            // Earlier POI markers are removed along with the taxi markers before the new ones are
            // added.
            ReturnCarActivity.clearPoiOverlays();
            activity.taxiListLayout.setVisibility(View.GONE);
            ReturnCarActivity.arrowView.setVisibility(View.GONE);
            int k = 0;
            while (k < j) 
            {
                // The bound is capped at ten. While k is below 9, i copies j; at k = 9, i becomes
                // 10 and is copied to j. So 15 hits draw markers 0 to 9, and 4 hits draw all 4.
                i = j;
                if (k >= 9)
                {
                    i = 10;
                }
                MKPoiInfo mkpoiinfo = mkpoiresult.getPoi(k);
                PoiInfo poiinfo = new PoiInfo();
                poiinfo.setAddress(mkpoiinfo.address);
                poiinfo.setCity(mkpoiinfo.city);
                poiinfo.setPoiType(mkpoiinfo.ePoiType);
                poiinfo.setName(mkpoiinfo.name);
                poiinfo.setPhoneNum(mkpoiinfo.phoneNum);
                poiinfo.setPostCode(mkpoiinfo.postCode);
                GeoPoint geopoint = mkpoiinfo.pt;
                poiinfo.setLatitudeE6(geopoint.getLatitudeE6());
                poiinfo.setLongitudeE6(geopoint.getLongitudeE6());
                poiinfo.setLatitude(Double.valueOf(geopoint.getLatitudeE6()));
                poiinfo.setLongitude(Double.valueOf(geopoint.getLongitudeE6()));
                // The marker image is chosen by index k, so the first hit always gets the first
                // image.
                Drawable drawable = AppUtils.getMarkDrawable(activity, k);
                // Each POI gets its own overlay holding a single item, with the POI name and the
                // shared popup and message views.
                InfoWindowTextOverlay infowindowtextoverlay = new InfoWindowTextOverlay(drawable, ReturnCarActivity.mapView, geopoint, mkpoiinfo.name, ReturnCarActivity.popupOverlayView, activity.msgView);
                OverlayItem overlayitem = new OverlayItem(geopoint, "", "setPosition");
                infowindowtextoverlay.addItem(overlayitem);
                ReturnCarActivity.mapView.getOverlays().add(infowindowtextoverlay);
                k++;
                j = i;
            }
            ReturnCarActivity.mapView.invalidate();
        }
        // Hits on the current page move the map to the first one and ask for its address. With no
        // hits but a city list, a toast names the cities instead.
        if (mkpoiresult.getCurrentNumPois() > 0)
        {
            ReturnCarActivity.mapView.getController().animateTo(mkpoiresult.getPoi(0).pt);
            activity.mkSearch.reverseGeocode(mkpoiresult.getPoi(0).pt);
        } else
        if (mkpoiresult.getCityListNum() > 0)
        {
            String s = "\u5728";
            i = 0;
            // Every city is followed by a comma, so cities A and B give the prefix, "A,B," and the
            // suffix.
            do
            {
                if (i >= mkpoiresult.getCityListNum())
                {
                    break;
                }
                String s1 = mkpoiresult.getCityListInfo(i).city;
                s1 = (new StringBuilder(String.valueOf(s))).append(s1).toString();
                i++;
                s = (new StringBuilder(String.valueOf(s1))).append(",").toString();
            } while (true);
            s = (new StringBuilder(String.valueOf(s))).append("\u627E\u5230\u7ED3\u679C").toString();
            Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
        }
        // Runs on every path past the early return, including a result with no POIs and no cities.
        activity.progressDialog.cancel();
        ReturnCarActivity.clearProgressDialog(activity);
    }

    public final void onGetRGCShareUrlResult(String s, int i)
    {
    }

    public final void onGetSuggestionResult(MKSuggestionResult mksuggestionresult, int i)
    {
    }

    public final void onGetTransitRouteResult(MKTransitRouteResult mktransitrouteresult, int i)
    {
    }

    public final void onGetWalkingRouteResult(MKWalkingRouteResult mkwalkingrouteresult, int i)
    {
    }

}
