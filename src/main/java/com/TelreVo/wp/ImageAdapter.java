/*
 * Feeds a Gallery one ImageView per drawable id. The constructor reads the theme's gallery item
 * background once, then getView builds a fresh 96x160 view for each position, stretching the
 * picture over that background; positions serve as both item and id.
 */
package com.TelreVo.wp;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter: one ImageView a drawable id, on the theme's gallery item background.
 */
public class ImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final int[] mImageIds;
	private final int mGalleryItemBackground;

	public ImageAdapter(Context c, int[] imageIds) {
		mContext = c;
		mImageIds = imageIds;
		// The TypedArray is recycled right after, keeping only the resource id, which is 0 when
		// the theme lacks the attribute.
		TypedArray a = c.obtainStyledAttributes(R.styleable.GalleryTheme);
		mGalleryItemBackground = a.getResourceId(
				R.styleable.GalleryTheme_android_galleryItemBackground, 0);
		a.recycle();
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(mContext);
		i.setImageResource(mImageIds[position]);
		// The pictures are 480x800: show them at a fifth of that.
		i.setLayoutParams(new Gallery.LayoutParams(96, 160));
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setBackgroundResource(mGalleryItemBackground);
		return i;
	}
}
