package com.zalnetix.shop.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the header or footer shown while pulling to refresh: one label for each of the pull,
 * release and refreshing states, plus the typeface, the drawable and the last-updated text.
 */
public interface ILoadingLayout {

	/**
	 * Set the Typeface that the Title View should use.
	 * 
	 * @param tf
	 *            - Typeface to set.
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the text to be used when the Load View is in it's 'Pull to Refresh'
	 * state.
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to be used when the Load View is in it's 'Refreshing'
	 * state.
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text to be used when the Load View is in it's 'Release to
	 * Refresh' state.
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the Drawable to be used for the Load. It's up to each
	 * implementation as to how this is used.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the text to be displayed representing the 'Last Updated' time.
	 * 
	 * @param label
	 *            - Label to display
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
