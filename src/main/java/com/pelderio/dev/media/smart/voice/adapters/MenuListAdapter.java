/*
 * Shows menu entries, each a title and icon from a MenuItemData, in recycled rows. The constructor
 * builds an AppHelper from the context, and getView later reads the static AppHelper.preferences
 * to choose the label color. The custom font is applied once per newly inflated row.
 */
package com.pelderio.dev.media.smart.voice.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderio.dev.media.smart.voice.recorder.AppHelper;
import com.pelderio.dev.media.smart.voice.recorder.R;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so edits the caller makes appear after notifyDataSetChanged.
	 */
	private ArrayList<MenuItemData> menuItems;
	
	public MenuListAdapter(Context context, ArrayList<MenuItemData> menuItems){
		this.context = context;
		this.menuItems = menuItems;
		
		// The instance is discarded; the call is made only for what AppHelper's constructor does
		// with the context.
		new AppHelper(context);
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;

		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, the layout params on the row's root element are not applied.
			convertView = inflater.inflate(R.layout.menu_list_item, null);
			
			holder = new MenuItemHolder();
			holder.label = convertView.findViewById(R.id.itemText);
			holder.icon = convertView.findViewById(R.id.btn);
			// The font is loaded from assets only when a new row is created, and it stays on that
			// label as the row is reused.
			Typeface font = Typeface.createFromAsset(context.getAssets(),
					"fonts/Sansation_Bold.ttf");
			holder.label.setTypeface(font, Typeface.NORMAL);
			
			convertView.setTag(holder);
			
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		
		holder.position = position;
		holder.label.setText(menuItems.get(position).getTitle());
		holder.icon.setImageDrawable(menuItems.get(position).getIcon());
		// Here the default is "1", so rows are white until a theme value of 7 is saved.
		if (Integer.parseInt(AppHelper.preferences.getString(
				"savedTheme", "1")) == 7) {
			holder.label.setTextColor(Color.BLACK);
		} else {
			holder.label.setTextColor(Color.WHITE);
		}
		
		return convertView;
	}
	
	/**
	 * Cached in the row's tag so recycled rows skip the findViewById calls.
	 */
	private static class MenuItemHolder {
		int position;
		TextView label;
		ImageView icon;
	}

}
