/*
 * Lays out a three-column grid of icon cells from two lists: a row of three title cells, the main
 * items, filler cells that complete the items' last row, a second row of three title cells, then
 * the extra items. getCount, getItemViewType, getItemInfo and setItemIcon each work out positions
 * from items.size() % 3, so they must all agree on the same offsets. View type 1 is a title cell
 * and type 0 is an icon cell. getView inflates title cells fresh each time and binds icon cells
 * through a tag-cached holder, loading images with ImageLoader and attaching an
 * AssistItemClickListener. When items is empty, only the lower title row is shown, followed by the
 * extras.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.common.ImageLoaderOptions;
import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AssistAdapter extends BaseAdapter {
	/**
	 * Main items, placed from position 3 onwards.
	 */
	private ArrayList<HjItemInfo> items;
	/**
	 * Shown after the second title row; their first position depends on how many filler cells the
	 * main items need.
	 */
	private ArrayList<HjItemInfo> extraItems;
	Activity activity;

	@Override
	public Object getItem(int position) {
		// Returns null for title and filler positions.
		return getItemInfo(position);
	}

	public AssistAdapter(Activity activity, ArrayList<HjItemInfo> items,
			ArrayList<HjItemInfo> extraItems) {
		this.activity = activity;
		this.items = items;
		this.extraItems = extraItems;
	}

	// three title cells, the items padded to full rows of three,
	// three more title cells, then the extra items
	@Override
	public int getCount() {
		// With 4 items and 5 extras: 3 titles + 4 items + 2 fillers + 3 titles + 5 extras = 17,
		// which is items + extras + 6 + 2.
		if (items.size() % 3 == 1) {
			return items.size() + extraItems.size() + 6 + 2;
		} else if (items.size() % 3 == 2) {
			return items.size() + extraItems.size() + 6 + 1;
		} else {
			// No items means no first title row and no filler cells, so only 3 title cells come
			// before the extras.
			if (items.size() == 0) {
				return items.size() + extraItems.size() + 3;
			}
			return items.size() + extraItems.size() + 6;
		}
	}

	@Override
	public int getViewTypeCount() {
		// 0 for icon cells and 1 for title cells; getView picks the layout from this value.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (items.size() % 3 == 1) {
			if (position >= 3) {
				// With 4 items, the items occupy positions 3 to 6, the fillers 7 and 8 are icon
				// cells, and 9 to 11 form the second title row.
				if (position - (items.size() + 3) == 0) {
					return 0;
				} else if (position - (items.size() + 3) == 1) {
					return 0;
				} else {
					if (position < items.size() + 5
							|| position > items.size() + 7) {
						return 0;
					}
					return 1;
				}
			} else {
				return 1;
			}
		} else if (items.size() % 3 == 2) {
			if (position >= 3) {
				if (position - (items.size() + 3) == 0) {
					return 0;
				} else {
					if (position < items.size() + 4
							|| position > items.size() + 6) {
						return 0;
					}
					return 1;
				}
			} else {
				return 1;
			}
		} else {
			if (position >= 3) {
				// With no items, every position from 3 onwards is an extra item.
				if (items.size() == 0) {
					return 0;
				}
				if (position < items.size() + 3
						|| position > items.size() + 5) {
					return 0;
				}
				return 1;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Maps a grid position back to its list entry, or to null for titles and fillers. With 4
	 * items, position 12 is the first cell after the second title row and reads extraItems.get(12
	 * - 4 - 8), which is extraItems.get(0).
	 */
	public HjItemInfo getItemInfo(int position) {
		HjItemInfo info = null;
		if (items.size() % 3 == 1) {
			if (position < 3) {
				return info;
			}
			if (position >= items.size() + 5 && position <= items.size() + 7) {
				return info;
			}
			if (position < items.size() + 5) {
				if (position - (items.size() + 3) == 0) {
					return info;
				} else if (position - (items.size() + 3) == 1) {
					return info;
				} else {
					info = items.get(position - 3);
				}
			} else {
				info = extraItems.get(position - items.size() - 8);
			}
		} else if (items.size() % 3 == 2) {
			if (position < 3) {
				return info;
			}
			if (position >= items.size() + 4 && position <= items.size() + 6) {
				return info;
			}

			if (position < items.size() + 4) {
				if (position - (items.size() + 3) == 0) {
					return info;
				} else {
					info = items.get(position - 3);
				}
			} else {
				// With 5 items: items sit at 3 to 7, one filler at 8 and titles at 9 to 11, so
				// position 12 gives extraItems.get(12 - 5 - 7), which is index 0.
				info = extraItems.get(position - items.size() - 7);
			}
		} else {
			if (position < 3) {
				return info;
			} else {
				if (position >= items.size() + 3
						&& position <= items.size() + 5) {
					// In the empty case the extras start right at position 3, with no title row in
					// between.
					if (items.size() == 0) {
						info = extraItems.get(position - 3);
					} else {
						return info;
					}
				} else {
					if (position < items.size() + 3) {
						info = items.get(position - 3);
					} else {
						if (items.size() == 0) {
							info = extraItems.get(position - 3);
						} else {
							// With 3 items the second title row is 6 to 8, so position 9 maps to
							// extraItems.get(0).
							info = extraItems.get(position - items.size() - 6);
						}
					}
				}
			}
		}
		return info;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				// Icon cells reuse convertView; the list only hands back views of the same view
				// type, so this is always an assist_item layout.
				convertView = View.inflate(activity, R.layout.assist_item, null);
			}
			// Filler positions only exist when the items do not fill their last row.
			if ((items.size() % 3 == 1 || items.size() % 3 == 2)) {
				if ((position - (items.size() + 3) == 0)
						|| (position - (items.size() + 3) == 1)) {
					// filler cells that complete the last row stay empty, even in a reused view
					ImageView filler = AssistHolder.getHolder(convertView).icon;
					ImageLoader.getInstance().cancelDisplayTask(filler);
					filler.setImageDrawable(null);
					filler.setOnClickListener(null);
				}else{
					bindItem(position, convertView);
				}
				
			}else{
				bindItem(position, convertView);
			}
		} else {
			// A title view is inflated on every call; only one cell of each title row gets an
			// image set, so the other two keep the layout's default.
			convertView = View.inflate(activity, R.layout.assist_item_title,
					null);
			ImageView view = (ImageView) convertView
					.findViewById(R.id.iv_assist_item_title);
			setItemIcon(position, view);
		}
		return convertView;
	}

	/**
	 * Sets the image for the first cell of each title row. Position 0 gets assist_top_icon and the
	 * first cell of the second title row gets assist_bottom_icon. With no items, position 0 is
	 * that lower row and gets assist_bottom_icon.
	 */
	private void setItemIcon(int position, ImageView view) {
		if (items.size() % 3 == 1) {
			if (position == 0) {
				view.setImageResource(R.drawable.assist_top_icon);
			}
			if (position == items.size() + 5) {
				view.setImageResource(R.drawable.assist_bottom_icon);
			}

		} else if (items.size() % 3 == 2) {
			if (position == 0) {

				view.setImageResource(R.drawable.assist_top_icon);
			}
			if (position == items.size() + 4) {
				view.setImageResource(R.drawable.assist_bottom_icon);
			}
		} else {
			if (position == 0) {
				if (items.size() == 0) {
					view.setImageResource(R.drawable.assist_bottom_icon);
				} else {
					view.setImageResource(R.drawable.assist_top_icon);
				}
			}
			if (position == items.size() + 3) {
				view.setImageResource(R.drawable.assist_bottom_icon);
			}
		}
	}

	/**
	 * Binds an icon cell; with a null image_url the icon is not reloaded, but the click listener
	 * is still replaced.
	 */
	private void bindItem(int position, View convertView) {
		AssistHolder holder = AssistHolder.getHolder(convertView);
		HjItemInfo info = getItemInfo(position);
		if (info != null) {
			if (info.image_url != null) {
				try {
					ImageLoader.getInstance().displayImage(info.image_url,
							holder.icon, ImageLoaderOptions.iconOptions);
				} catch (Exception e) {
					e.printStackTrace();
					// When the load request throws, the default icon is set as the background
					// behind the image.
					holder.icon.setBackgroundResource(R.drawable.default_icon);
				}
			}
			holder.icon.setOnClickListener(new AssistItemClickListener(this, info));

		}
	}

	static class AssistHolder {
		ImageView icon;

		public AssistHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_gridview_item);
		}

		/**
		 * Creates the holder once per view and stores it in the tag, so findViewById runs only
		 * when a view is first bound.
		 */
		public static AssistHolder getHolder(View view) {
			AssistHolder holder = (AssistHolder) view.getTag();
			if (holder == null) {
				holder = new AssistHolder(view);
				view.setTag(holder);
			}

			return holder;
		}
	}
}
