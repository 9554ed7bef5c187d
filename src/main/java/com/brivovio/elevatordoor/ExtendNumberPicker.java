/*
 * NumberPicker subclass whose constructor uses reflection to find the platform's private
 * mSelectionDivider field and set it to null for this instance, removing the picker's
 * selection-divider drawable. Each reflective step catches its own checked exceptions and prints
 * the stack trace.
 */
package com.brivovio.elevatordoor;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class ExtendNumberPicker extends NumberPicker {

	public ExtendNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		Class<?> numberPickerClass = null;
		try {
			numberPickerClass = Class.forName("android.widget.NumberPicker");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		Field selectionDivider = null;

		try {
			selectionDivider = numberPickerClass
					.getDeclaredField("mSelectionDivider");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		try {
			// setAccessible is required because the field is private to NumberPicker; without it
			// set throws IllegalAccessException.
			selectionDivider.setAccessible(true);
			selectionDivider.set(this, null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
