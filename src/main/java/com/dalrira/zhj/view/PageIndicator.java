package com.dalrira.zhj.view;

import android.support.v4.view.ViewPager;

/**
 * The indicator is itself a page change listener, so it can be registered on the ViewPager
 * directly. Other listeners get forwarded events through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {  

    /** 
     * Bind the indicator to a ViewPager. 
     */  
    public void setViewPager(ViewPager view);  

    /** 
     * Bind the indicator to a ViewPager. 
     */  
    public void setViewPager(ViewPager view, int initialPosition);  

    /** 
     * <p> 
     * Set the current page of both the ViewPager and indicator. 
     * </p> 
     * 
     * <p> 
     * This <strong>must</strong> be used if you need to set the page before the views are drawn on screen (e.g., default initial page). 
     * </p> 
     */  
    public void setCurrentItem(int item);  

    /** 
     * Set a page change listener which will receive forwarded events. 
     */  
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);  

    /** 
     * Notify the indicator that the fragment list has changed. 
     */  
    public void notifyDataSetChanged();  

}
