/*
 * Backs a grid whose cell count and order come from the achievements string array. Pictures are
 * matched to names by position in mThumbIds, and the unlock state is asked of the
 * AchievementsAdapter each time a cell is drawn.
 */
package com.norletia.brainimprovement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter showing one square image per achievement name, or a padlock when isUnlocked
 * returns false for that name.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Side of each square cell in pixels, set by the caller.
	 */
	private int size;
	private String[] achievementsNames;
	private AchievementsAdapter achievements;
	
	public ImageAdapter(Context c, int picsize, AchievementsAdapter a) {
		mContext = c;
		achievementsNames = mContext.getResources().getStringArray(R.array.achievements);
		achievements = a;
		size = picsize;
	}

	public int getCount() {
		return achievementsNames.length;
	}

	/**
	 * Cells depend on position only, so no item object or id is supplied.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// New views get their size, scaling and padding once; recycled views keep them.
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(4, 4, 4, 4);

		} else {
			imageView = (ImageView) convertView;
		}
		
		String name = achievementsNames[position];
		boolean isUnlocked = achievements.isUnlocked(name);
		
		// The image is set on every call, since a recycled view still shows its previous cell.
		// mThumbIds holds 24 entries in array order, and positions beyond it would throw when
		// unlocked.
		if(isUnlocked)
			imageView.setImageResource(mThumbIds[position]);
		else
			imageView.setImageResource(R.drawable.padlock);
		return imageView;
	}

	// references to our images
	private Integer[] mThumbIds = { 
			R.drawable.thumbup,
			R.drawable.cup, 
			R.drawable.rays, 
			R.drawable.einstein2,
			R.drawable.boy, 
			R.drawable.student, 
			R.drawable.phd, 
			R.drawable.professor, 
			R.drawable.shuttle, 
			R.drawable.brain1, 
			R.drawable.perfect, 
			R.drawable.fireworks, 
			R.drawable.clock1, 
			R.drawable.clock2, 
			R.drawable.clock3, 
			R.drawable.internet, 
			R.drawable.gears, 
			R.drawable.nothinking, 
			R.drawable.graph, 
			R.drawable.clover, 
			R.drawable.hardwork, 
			R.drawable.minericon, 
			R.drawable.foresticon,
			R.drawable.bubbleicon
			};
}
