package xf.tools;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One app that can crop a picture: its name and icon for the chooser, and the crop intent bound
 * to it.
 */
public class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
