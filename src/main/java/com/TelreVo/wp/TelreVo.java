/*
 * A live wallpaper service whose engine draws one of seventeen images, fitted to the surface on a
 * black background. It can optionally move on to the next image when the date changes, or each
 * second in preview. Preference values are copied into engine fields at construction and on every
 * change. drawFrame locks the canvas and calls displayLwp, which decodes a bitmap only when the
 * selected index differs from the last decoded one; while visible, a handler reposts drawFrame
 * every 10 ms. A surface size change or surface loss forces the image to be decoded and fitted
 * again.
 */
package com.TelreVo.wp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Calendar;
import java.util.Random;

public class TelreVo extends WallpaperService {

	public static final String SHARED_PREFS_NAME = "settings";
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new lwpEngine();
	}
	
	public class lwpEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

		static final int DENSITY_LOW = 120;
		static final int DENSITY_MEDIUM = 160;
		static final int DENSITY_HIGH = 240;
		static final int DENSITY_XHIGH = 320;

        /**
         * PREF_WALLPAPER_INDEX indexes nodpi_res, and mPrevWpIndex is the index of the decoded
         * bitmap; -1 means none, so the next frame decodes.
         */
        int PREF_WALLPAPER_INDEX = 0, mPrevWpIndex = -1;
        boolean PREF_AUTOCHANGE_ON_OFF = false;
        
		private final Handler mHandler = new Handler();

		private final Runnable mDraw = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		private boolean mVisible = false;
		int mVW = 0, mVH = 0;
		DisplayMetrics outMetrics = null;
		BitmapFactory.Options mOptions = null;
		Random mNumGen = null;
        Paint mPaint = null;
		private final int nodpi_res[] = {
			R.drawable.img1_nodpi,
			R.drawable.img2_nodpi,
			R.drawable.img3_nodpi,
			R.drawable.img4_nodpi,
			R.drawable.img5_nodpi,
			R.drawable.img6_nodpi,
			R.drawable.img7_nodpi,
			R.drawable.img8_nodpi,
			R.drawable.img9_nodpi,
			R.drawable.img10_nodpi,
			R.drawable.img11_nodpi,
			R.drawable.img12_nodpi,
			R.drawable.img13_nodpi,
			R.drawable.img14_nodpi,
			R.drawable.img15_nodpi,
			R.drawable.img16_nodpi,
			R.drawable.img17_nodpi
		};
		Bitmap mWpBmp = null;
		int mWpWidth = 0, mWpHeight = 0;
		int mWpDstWidth = 0, mWpDstHeight = 0, mWpXPos = 0, mWpYPos = 0;
		int mTouchX = -1, mTouchY = -1;
		Calendar calendar = null;
		int mCurDate = 0, mPrevDate = 0;

		private SharedPreferences mPrefs = TelreVo.this
				.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);

		lwpEngine() {
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// Loads the stored values at once so the first frame uses them; the handler ignores
			// the key, so null is acceptable here.
			onSharedPreferenceChanged(mPrefs, null);
			
			mNumGen = new Random();

            // Create a Paint object for drawing with
            mPaint = new Paint();
            mPaint.setFilterBitmap(true);
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDraw);
			recycleBitmaps();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDraw);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			
			mVW = width;
			mVH = height;
			mPrevWpIndex = -1; // decode and fit again for the new size
			drawFrame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mDraw);
			recycleBitmaps();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			drawFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences userPreference,
				String key) {
			// Both values are re-read on any key change, so an index advanced by autoChange is
			// replaced by the stored one whenever any preference changes.
			PREF_WALLPAPER_INDEX = userPreference.getInt("gallery", 0);
			PREF_AUTOCHANGE_ON_OFF = userPreference.getBoolean("AutoChange", false);
		}

		private void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			// Until onSurfaceChanged supplies a size nothing is drawn, but the redraw is still
			// rescheduled while visible.
			if (mVW != 0 && mVH != 0) {
				try {
					c = holder.lockCanvas();
					if (c != null) {
						displayLwp(c);
					}
				} finally {
					if (c != null)
						holder.unlockCanvasAndPost(c);
				}
			}

			// Removing first keeps at most one pending redraw, since drawFrame is also called from
			// the visibility, offset and size callbacks.
			mHandler.removeCallbacks(mDraw);
			if (mVisible) {
				mHandler.postDelayed(mDraw, 10);
			}
		}

        private void displayLwp (Canvas c)
        {
            c.save();
            c.drawColor(Color.BLACK);
            
            // Decodes when the index has changed or the bitmap was recycled by recycleBitmaps.
            if ( PREF_WALLPAPER_INDEX != mPrevWpIndex || mWpBmp == null )
            {
               if (mWpBmp != null )
               {
            	   mWpBmp.recycle();
            	   mWpBmp = null;
               }
               
           		mWpBmp = BitmapFactory.decodeResource(
       				TelreVo.this.getResources(),
        		    nodpi_res[PREF_WALLPAPER_INDEX], mOptions);
           		
           		mWpWidth = mWpBmp.getWidth(); mWpHeight = mWpBmp.getHeight();

        		// Landscape example: a 1280x720 surface and a 1000x800 image give height 684,
        		// width 855, x 212 and y 36, a top margin of 5% of the height.
        		if ( mVW >= mVH ) {
        			/* Landscape */
        			mWpDstHeight = (int)( 0.95 * mVH );
        			mWpDstWidth = ( mWpDstHeight * mWpWidth ) / mWpHeight;
           			mWpXPos = ( mVW - mWpDstWidth ) / 2;
           			mWpYPos = (int)( 0.05 * mVH );
        		} else if ( mVW < mVH ) {
        			/* Portrait */
           			mWpDstWidth = mVW;
        			// Portrait fills the width and centres vertically, so 720x1280 with a 1000x800
        			// image gives height 576 and y 352.
        			mWpDstHeight = ( mWpDstWidth * mWpHeight ) / mWpWidth;
           			mWpXPos = 0;
           			mWpYPos = ( mVH - mWpDstHeight ) / 2;
           		}
        		
        		mPrevWpIndex = PREF_WALLPAPER_INDEX;
            }
            
            if (mWpBmp != null)
            {
           		/* draw the scaled wallpaper */
               	Rect src = new Rect(0, 0, mWpWidth, mWpHeight);
                Rect dst = new Rect(mWpXPos, mWpYPos, mWpXPos + mWpDstWidth,  mWpYPos + mWpDstHeight);
                c.drawBitmap(mWpBmp, src, dst, mPaint);                
            }

            // Turning auto-change off clears the reference, so turning it on again starts counting
            // from that moment.
            if (PREF_AUTOCHANGE_ON_OFF ) {
            	autoChange();
            } else {
            	mPrevDate = 0;
            }

            c.restore();
        }       

        private void autoChange()
        {
    		calendar = Calendar.getInstance();
        	// In preview the reference is the current second, so the image advances about once per
        	// second; otherwise it advances when the day of the month changes.
        	if (isPreview() == true) {
        		mCurDate = calendar.get(Calendar.SECOND);
        	} else {
        		mCurDate = calendar.get(Calendar.DATE);
        	}
        	if ( mPrevDate == 0 ) {
        		mPrevDate = mCurDate;
        	}
        	if ( mCurDate != mPrevDate) {
        		// The new index takes effect on the next frame, when displayLwp sees it differ
        		// from mPrevWpIndex; after the last image it wraps to 0.
        		PREF_WALLPAPER_INDEX++;
        		if ( PREF_WALLPAPER_INDEX >= (nodpi_res.length) ) {
        			PREF_WALLPAPER_INDEX = 0;
        		}
        		mPrevDate = mCurDate;
        	}
        }
        
		/**
		 * Called on surface loss and engine destruction; clearing the field makes the next
		 * displayLwp decode again.
		 */
		private void recycleBitmaps() {
			if (mWpBmp != null) {
				mWpBmp.recycle();
				mWpBmp = null;
			}
		}
	}
}
