/*
 * Has only the attribute-set constructor, the one used when a layout inflates it.
 */
package com.syrono.jary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 字号列表每行的单选按钮，在布局文件中使用
 */
public class MyRadioButton extends RadioButton {

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
