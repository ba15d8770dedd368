/*
 * Backs a paged view of tracker tiles, where each adapter position is one page. TrackerEnumTiles
 * decides how many pages exist for the tiles-per-page limit and which tiles each page holds.
 * Values arrive as strings through setValue and are kept per tile. Every page is rebuilt from them
 * the next time getView runs.
 */
package com.lorvidor.android.corelibrary.tracker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetra.android.maptox.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Pages of tracker tiles: page n shows the tiles of {@link TrackerEnumTiles#getTilesForPage}, each
 * with its title, icon, the value last set through {@link ViewHelper} and its unit.
 */
public class TrackerAdapter extends BaseAdapter {

	private final Context mContext;
	private final int mMaxTilesPerPage;
	/**
	 * Keyed by tile; a tile with no value yet maps to null, and getView passes that null to the
	 * value TextView.
	 */
	private final Map<TrackerEnumTiles, String> mValues = new EnumMap<TrackerEnumTiles, String>(TrackerEnumTiles.class);

	public TrackerAdapter(Context context, int maxTilesPerPage) {
		mContext = context;
		mMaxTilesPerPage = maxTilesPerPage;
	}

	@Override
	public int getCount() {
		return TrackerEnumTiles.getCount(mMaxTilesPerPage);
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole page's tiles rather than one tile, so getItem(n) matches what
		// getView(n) draws.
		return TrackerEnumTiles.getTilesForPage(position, mMaxTilesPerPage);
	}

	@Override
	public long getItemId(int position) {
		// The page index doubles as the id, since pages have no other identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new page is built on each call, so every tile view is
		// inflated afresh with the current values.
		LinearLayout page = new LinearLayout(mContext);
		page.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (TrackerEnumTiles tile : TrackerEnumTiles.getTilesForPage(position, mMaxTilesPerPage)) {
			// The page is passed as parent for layout params with attachToRoot false, so the
			// filled tile is added explicitly below.
			View tileView = inflater.inflate(R.layout.core_lib_tracker_tile, page, false);
			((TextView) tileView.findViewById(R.id.core_lib_tile_title)).setText(tile.getTitleResource());
			((ImageView) tileView.findViewById(R.id.core_lib_tile_icon)).setImageResource(tile.getDrawableResource());
			((TextView) tileView.findViewById(R.id.core_lib_tile_value)).setText(mValues.get(tile));
			((TextView) tileView.findViewById(R.id.core_lib_tile_unit)).setText(tile.getUnitResource());
			page.addView(tileView);
		}
		return page;
	}

	/**
	 * Keeps the text for the tile and refreshes the shown pages.
	 */
	public void setValue(TrackerEnumTiles tile, String value) {
		mValues.put(tile, value);
		// Makes attached views request their pages again, which goes through getView and picks up
		// the new text.
		notifyDataSetChanged();
	}
}
