package com.custom;

import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.DensityUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.sollatro.im.ace.R;

/**
 * A custom ViewGroup which provide a layout for the edittext and a
 * remove button.
 * 
 * @see ViewGroup
 */
public class CloseEditText extends ViewGroup implements View.OnTouchListener{
	/**
	 * Lays out the EditText at child 0 below a strip one button high, with the close button at
	 * child 1 in the top-right corner.
	 */
	private boolean isEditable;
	Context context;
	Activity activity;
	String logTag="CloseEditText";
	/**
	 * The enclose box for the close box and edittext
	 * 
	 */
	CloseEditText container;
	//Remove button with delete icon
	private ImageView closeButton;
	//input area for user
	EditText editText;
	/**
	 * getText returns this when the field is empty.
	 */
	private String defaultText="手机上传作品";
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	public void resetInput(){
		// Clearing the hint leaves an empty field looking blank.
		editText.setHint("");
		editText.clearFocus();
        SoftUtils.hideSoftInput(activity);
        closeButton.setVisibility(View.GONE);
	}
	
	public void disableInput(){
		editText.clearFocus();
		// Once unfocusable, the field takes no input until enableInput restores focusability.
		editText.setFocusable(false);
	}
    public void enableInput(){
    	editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Sets the input type again here because callers may have changed it while input was
        // disabled.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);  
        editText.requestFocus();
        SoftUtils.showSoftInput(editText);
	}
	/**
	 * These field initialisers run before the constructor body, so they already exist when
	 * initViews attaches them.
	 */
	private OnFocusChangeListener focusListener=new EditFocusListener(this);
	private TextWatcher textWatcher=new EditTextWatcher(this);
	/**
	 * constructor,pass command to super
	 * @param context the Context the view is running in.
	 * @param attr The attributes of the XML tag that is inflating the view. 
	 * @param defStyle An attribute in the current theme that contains a reference to a style resouce that supplies default values for the view.
	 */
	public CloseEditText(Context context, AttributeSet attr, int defStyle){
		super(context, attr, defStyle);
	}
	
	/**
	 * constructor,pass command to super and set the operations for render
	 * @param context the Context the view is running in.
	 * @param attrs The attributes of the XML tag that is inflating the view. 
	 */
	public CloseEditText(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		// The context must be an Activity; any other context makes this cast throw.
		this.activity=(Activity)this.context;
		initViews(context);
	}

	/**
	 * constructor,pass command to super and set the operations for render
	 * @param context the Context the view is running in.
	 */
	public CloseEditText(Context context) {
		super(context);	
		this.context=context;
		this.activity=(Activity)this.context;
		initViews(context);
	}
	/*
	 * initial the views inside the container view
	 * 
	 */
	private void initViews(Context con) {
		/*close box initial*/
		container = this;	
		container.setFocusable(false);
		closeButton = new ImageView(con);
		closeButton.setImageResource(R.drawable.ic_remove_t);
		closeButton.setBackgroundResource(R.drawable.btn_remove);
		
		/*edittext initial*/
		editText=new EditText(con);
		Typeface comic = Typeface.createFromAsset(con.getAssets(), "fonts/font_comic.ttf");
		editText.setTypeface(comic);
		editText.setTextColor(Color.WHITE); 
		editText.setHintTextColor(Color.WHITE);
		editText.setText("");
		editText.setHint(" 请输入文字");
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);  
		editText.setBackgroundColor(Color.TRANSPARENT);
		int buttonSize = DensityUtils.dp2px(con, 30.0F);
		int margin = DensityUtils.dp2px(con, 5.0F);
		
		MarginLayoutParams etParam=new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The top margin of one button height keeps the text clear of the close button row.
		etParam.setMargins(0, buttonSize, 0, 0);	
		this.addView(editText, 0,etParam);
		
		MarginLayoutParams cbParam=new MarginLayoutParams(buttonSize, buttonSize);
		cbParam.setMargins(margin, margin, margin, margin);	
		this.addView(closeButton, 1, cbParam);
		closeButton.setOnClickListener(new CloseRemoveListener(this,con));
		// The null listener is replaced a few lines below by touchListener.
		editText.setOnTouchListener(null);
		/*add listener for the edittext*/
		editText.addTextChangedListener(textWatcher);
		editText.setOnTouchListener(touchListener);
		editText.setOnFocusChangeListener(focusListener);
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childNum = getChildCount();
		// These must match the sizes used in initViews, or the text and button would overlap.
		int buttonSize = DensityUtils.dp2px(context,30.0F);
		int margin=DensityUtils.dp2px(context,5.0F);
		for (int i = 0; i < childNum; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
			int left = 0, 
			top = 0;
			switch (i) {
			case 0:
				left=0;
				top =buttonSize;
				break;
			case 1:
				// Puts the button 5 dp in from the right and top edges; with a 300 px wide
				// container and a 90 px button at 15 px margin, left is 195.
				left = getWidth() - margin -childWidth;
				top = margin;
				break;
			default:	
			}
			int selfWidth=left + childWidth;
			int selfHeight=top+childHeight;
			Log.e(logTag, "lauput-get-"+getWidth()+"-"+getHeight());
			child.layout(left, top, selfWidth, selfHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int childNum = getChildCount();
		int widthContent = 0, 
			heightContent=0;
		for (int i = 0; i < childNum; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
			// Width is the text width plus the button width and its side margins; height counts
			// only the text and its top margin, with the button lying inside that margin.
			if (i == 0) {
				widthContent = widthContent  +childWidth ;
				heightContent=layoutParams.topMargin + childHeight +heightContent;
			} else {
				widthContent =widthContent+ layoutParams.leftMargin + childWidth + layoutParams.rightMargin;
			}
			
		}
		Log.e(logTag, "mesure-get-"+widthContent+"-"+heightContent);
		int width = widthContent;
		int height =heightContent;
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
				heightMode == MeasureSpec.EXACTLY ? heightSize : height);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
	
	public String getText(){
		// An empty field yields the default caption, never an empty string.
		if(editText.getText().length()>0)
		    return editText.getText().toString();
		else
			return defaultText;
	}
	
	View.OnTouchListener touchListener=new EditTouchListener(this);
}
