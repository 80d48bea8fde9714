/*
 * A ViewPager whose swiping can be switched off. While paging is disabled, both touch handlers
 * return false, so drags neither turn pages nor are taken away from child views.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{

	private boolean pagingEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		pagingEnabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(pagingEnabled)
		{
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
	    if (pagingEnabled) 
	    {
	        return super.onInterceptTouchEvent(event);
	    }
	    return false;
	}

	/**
	 * Takes effect from the next touch event, since only the touch handling checks this flag.
	 */
	public void setPagingEnabled(boolean enabled) 
	{
	    pagingEnabled = enabled;
	}

}
