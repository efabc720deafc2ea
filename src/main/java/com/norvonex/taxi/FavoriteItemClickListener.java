/*
 * Opens the tapped favorite: reads its saved coordinates from the favorites database, hands them
 * to the rental car map and closes the list.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.dao.FavoriteDataBaseAdapter;
import com.norvonex.taxi.entity.Favorite;

import java.util.Map;

final class FavoriteItemClickListener implements
			AdapterView.OnItemClickListener {
		final FavoriteActivity activity;

		FavoriteItemClickListener(FavoriteActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		public final void onItemClick(AdapterView parent, View view,
				int position, long id) {

			// Each favorites row is a Map whose "_id" value holds the database key; toString then
			// parseInt accept it whether stored as a number or numeric text.
			int _id = Integer.parseInt(((Map) activity.favorites
					.get(position)).get("_id").toString());

			FavoriteDataBaseAdapter dbAdapter = new FavoriteDataBaseAdapter(
					activity);
			dbAdapter.open();

			Favorite favorite = dbAdapter.getFavorite(_id);

			GeoPoint itemGeoPoint = new GeoPoint(favorite.getLatitude(),
					favorite.getLongitude());

			dbAdapter.close();

			// The map moves to the saved address, as a location fix or a search result moves it.
			RentalCarActivity.mapView.getController().animateTo(itemGeoPoint);
			RentalCarActivity.mapCenter = itemGeoPoint;
			RentalCarActivity.geocodeAt(itemGeoPoint);

			activity.finish();
		}

	}
