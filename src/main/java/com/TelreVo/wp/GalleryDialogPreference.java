/*
 * A dialog preference that lets the user pick one of the listed images from a gallery and stores
 * the chosen position as an int. Opening the dialog inflates the layout, fills the gallery from
 * iconIds and selects the stored position. The positive button then writes the gallery's current
 * position back. onCreateDialogView must have run before onClick, because onClick reads the
 * gallery field it sets.
 */
package com.TelreVo.wp;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;

public class GalleryDialogPreference extends DialogPreference {

	private Gallery gallery = null;
	/**
	 * Same order as nodpi_res in TelreVo, so a stored position names the same image in both
	 * only while the two orders match.
	 */
	private int[] iconIds = { R.drawable.img1_nodpi, R.drawable.img2_nodpi,
			R.drawable.img3_nodpi, R.drawable.img4_nodpi, R.drawable.img5_nodpi,
			R.drawable.img6_nodpi, R.drawable.img7_nodpi, R.drawable.img8_nodpi,
			R.drawable.img9_nodpi, R.drawable.img10_nodpi, R.drawable.img11_nodpi,
			R.drawable.img12_nodpi, R.drawable.img13_nodpi, R.drawable.img14_nodpi,
			R.drawable.img15_nodpi, R.drawable.img16_nodpi, R.drawable.img17_nodpi };

	public GalleryDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		View iView = LayoutInflater.from(getContext()).inflate(
				R.layout.gallerypreference_layout, null);
		// Falls back to position 0, the first image, when nothing has been stored yet.
		int defaultIndex = getPersistedInt(0); 

		gallery = iView.findViewById(R.id.gallery);
		gallery.setAdapter(
			new ImageAdapter(getContext(), iconIds));
		// Set the current selected index by default
		gallery.setSelection(defaultIndex);
		return iView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button leaves the stored position unchanged, as does a preference that is not
		// set to persist.
		if (which == DialogInterface.BUTTON_POSITIVE && shouldPersist())
			persistInt(gallery.getSelectedItemPosition());
		super.onClick(dialog, which);
	}
}
