/*
 * Handles map search callbacks for the rental car screen. Reverse-geocoding results fill the
 * address label and input and save the point. POI search results become up to ten numbered markers
 * on the map, and the map then moves to the first hit. Nearly all state it touches is static on
 * RentalCarActivity (map view, text views, searcher, progress dialog, map center). Only the
 * follow-location switch and the popup view come from the held activity. Only onGetAddrResult and
 * onGetPoiResult do work; the other seven callbacks are empty.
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
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;

public final class RentalCarSearchListener implements MKSearchListener {
    final RentalCarActivity activity;

    public RentalCarSearchListener(RentalCarActivity rentalcaractivity)
    {
        super();
        activity = rentalcaractivity;
    }

    public final void onGetAddrResult(MKAddrInfo mkaddrinfo, int i)
    {
        // i is the search error code. 0 takes the success path and 100 takes the no-address path;
        // any other code leaves every view untouched.
        if (i == 0)
        {
            Object obj = mkaddrinfo.addressComponents;
            Object obj1 = mkaddrinfo.poiList;
            // The suffix s stays empty unless poiList has a non-null first POI with a non-empty
            // name. In that case it becomes that name in parentheses, so a POI named "Mall" gives
            // "(Mall)".
            String s = "";
            if (obj1 != null)
            {
                int j = ((ArrayList) (obj1)).size();
                s = "";
                if (j > 0)
                {
                    obj1 = (MKPoiInfo)((ArrayList) (obj1)).get(0);
                    s = "";
                    if (obj1 != null)
                    {
                        String s2 = ((MKPoiInfo) (obj1)).name;
                        s = "";
                        if (!s2.equals(""))
                        {
                            String s3 = ((MKPoiInfo) (obj1)).name;
                            s = (new StringBuilder(String.valueOf("("))).append(s3).append(")").toString();
                        }
                    }
                }
            }
            // Without a street, both views get fixed placeholder texts, and the saved "_lat" and
            // "_lon" values keep whatever they held before.
            if (((MKGeocoderAddressComponent) (obj)).street == null)
            {
                RentalCarActivity.addressText.setText("\u672A\u80FD\u83B7\u53D6\u5730\u5740");
                RentalCarActivity.addressEdit.setText("\u62D6\u52A8\u5730\u56FE\u8BBE\u7F6E\u4E0A\u8F66\u4F4D\u7F6E");
            } else
            {
                GeoPoint geopoint = mkaddrinfo.geoPt;
                // The point is saved as integer microdegrees (degrees times one million) only when
                // a street is known.
                PreferenceStore.putInt("_lat", geopoint.getLatitudeE6());
                PreferenceStore.putInt("_lon", geopoint.getLongitudeE6());
                RentalCarActivity.addressText.setText("\u628A\u79DF\u8D41\u8F66\u9001\u5230\u8FD9");
                // The input shows the street followed by the suffix, so street "Main St" with
                // first POI "Mall" becomes "Main St(Mall)".
                obj = (new StringBuilder(String.valueOf(((MKGeocoderAddressComponent) (obj)).street))).append(s).toString();
                RentalCarActivity.addressEdit.setText(((CharSequence) (obj)));
            }
        } else
        if (i == 100)
        {
            // For code 100 only the label changes; addressEdit keeps its previous text.
            AppLog.debug("RentalCarActivity", "\u65E0\u76F8\u5173\u5730\u5740\u4FE1\u606F");
            RentalCarActivity.addressText.setText("\u65E0\u76F8\u5173\u5730\u5740\u4FE1\u606F");
            return;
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

    public final void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j)
    {
        // j is the error code here. A null result or code 100, 2 or 200 shows a fixed toast and
        // returns, which skips the progress dialog cleanup at the end.
        if (mkpoiresult == null || j == 100 || j == 2 || j == 200)
        {
            Toast.makeText(RentalCarActivity.appContext, "\u62B1\u6B49\uff0C\u672A\u627E\u5230\u7ED3\u679C", Toast.LENGTH_LONG).show();
            return;
        }
        // j is reused to hold the POI count, which also serves as the loop bound.
        if ((j = mkpoiresult.getNumPois()) > 0)
        {
            // Before any marker is drawn, follow-location is switched off, the taxi markers are
            // cleared, and the taxi list and address overlay are hidden.
            activity.setFollowLocation(false);
            RentalCarActivity.clearTaxiMarkers();
            RentalCarActivity.taxiListLayout.setVisibility(View.GONE);
            RentalCarActivity.addressOverlayView.setVisibility(View.GONE);
            int k = 0;
            // The bound is capped at ten. While k is below 9, i copies j; at k = 9, i becomes 10
            // and is written back to j. With 15 hits, markers 0 to 9 are drawn and the loop ends
            // at k = 10. With 5 hits, all 5 are drawn.
            while (k < j) 
            {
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
                // The marker image is picked by index k, so each marker's look depends on its
                // position in the result.
                Drawable drawable = AppUtils.getMarkDrawable(RentalCarActivity.appContext, k);
                // Each POI gets its own overlay holding one item at its point, labelled with the
                // POI name, sharing the activity's popup view and the static message text.
                InfoWindowTextOverlay infowindowtextoverlay = new InfoWindowTextOverlay(drawable, RentalCarActivity.mapView, geopoint, mkpoiinfo.name, activity.simpleOverlayView, RentalCarActivity.msgText);
                OverlayItem overlayitem = new OverlayItem(geopoint, "", "");
                infowindowtextoverlay.addItem(overlayitem);
                RentalCarActivity.mapView.getOverlays().add(infowindowtextoverlay);
                k++;
                j = i;
            }
            // One invalidate after the loop redraws all the new overlays at once.
            RentalCarActivity.mapView.invalidate();
        }
        // If the current page has hits, the map animates to the first one, stores it as mapCenter
        // and asks for its address. If there are no hits but a city list, a toast lists those
        // cities instead.
        if (mkpoiresult.getCurrentNumPois() > 0)
        {
            RentalCarActivity.mapView.getController().animateTo(mkpoiresult.getPoi(0).pt);
            RentalCarActivity.searcher.reverseGeocode(mkpoiresult.getPoi(0).pt);
            RentalCarActivity.mapCenter = mkpoiresult.getPoi(0).pt;
        } else
        if (mkpoiresult.getCityListNum() > 0)
        {
            String s = "\u5728";
            i = 0;
            // Each city name is appended and then followed by a comma, so cities A and B give the
            // prefix, then "A,B,", then the suffix, with a comma after the last city too.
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
            Toast.makeText(RentalCarActivity.appContext, s, Toast.LENGTH_LONG).show();
        }
        // Reached on every path past the early return, even with zero POIs and no cities. The
        // static dialog reference is set to null whether or not it held a dialog.
        if (RentalCarActivity.progressDialog != null)
        {
            RentalCarActivity.progressDialog.cancel();
        }
        RentalCarActivity.progressDialog = null;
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
