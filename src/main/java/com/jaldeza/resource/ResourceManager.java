/*
 * Loads images stored as blobs through DBManager.GetImage and turns them into Drawables with
 * UtilityManager. The app name used for the query depends on
 * BootStrapActivity.BootAppPreviewModePref. In preview mode most lookups try
 * BootStrapActivity.EMULATOR_APPNAME first and then fall back to "emulator-sample-pre"; outside it
 * they query "sample-app-name". The variants differ in whether corners are rounded with a
 * density-dependent radius and in what they return when nothing decodes: a bundled placeholder, a
 * white rounded shape, or null. Every method shares the static imageData buffer and sets it to
 * null at entry and exit.
 */
package com.jaldeza.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.EmbrAppDetailPhone;

public class ResourceManager {
	
	/**
	 * Holds the blob fetched by whichever lookup is running. It is cleared before and after each
	 * lookup, so bytes are not kept between calls.
	 */
	public static byte[] imageData;
	/**
	 * Decodes an image that arrives as a string: the string is converted to bytes first, then to a
	 * Drawable. The converter's result is returned as is, with no placeholder substituted.
	 */
	public synchronized static Drawable GetImageFromString(Context context, String imageString)
	{
		Drawable image = null;
		
		byte[] imageBytes = UtilityManager.ConvertStringToByte(imageString);
				
		image = UtilityManager.ConvertingBlobToDrawable(context, imageBytes);
		
		return image;
	}
	
	/**
	 * Resolves a named image. In preview mode, if the EMULATOR_APPNAME row does not decode,
	 * "emulator-sample-pre" is tried, then the image_not_available resource. Outside preview mode
	 * only "sample-app-name" is queried, and that path also ends with the placeholder.
	 */
	public static Drawable GetImageFromResources(Context context, String imageName)
	{	
		Drawable image = null;
		imageData = null;
	    	    		
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, BootStrapActivity.EMULATOR_APPNAME);
			
			image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
					
			if(image == null)
			{
				imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, "emulator-sample-pre");
				
				image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
				
				if(image == null)
				{
					image = context.getResources().getDrawable(R.drawable.image_not_available);
				}
			}
		}
		else
		{
		
			imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, "sample-app-name");
			
			// A decoding exception is swallowed here, so it behaves like a missing image and falls
			// through to the placeholder.
			try {
				image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
			} catch (Exception e) {
				
			}
			
			if(image == null)
			{
				image = context.getResources().getDrawable(R.drawable.image_not_available);
			}
		}		
		
		imageData = null;
		
		return image;
	}
	/**
	 * Rounded variant for the app detail screen. The context must be an EmbrAppDetailPhone,
	 * because its progressWheel is shown or hidden by the outcome; any other Context fails the
	 * cast once a lookup is decided. Outside preview mode nothing is queried and null is returned.
	 */
	public static Drawable GetRoundImageFromResources(Context context, String imageName)
	{	
		Drawable image = null;
		imageData = null;
	    	    		
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, BootStrapActivity.EMULATOR_APPNAME);
			// The corner radius comes from a per-density dimension resource. A bucket not listed
			// below, for example "mdpi", uses edge_corner_embr_view.
			String screenDensity = UtilityManager.GetScreenDensity(context);
			if(screenDensity.equalsIgnoreCase("hdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_hdpi));
			}
			else if(screenDensity.equalsIgnoreCase("xhdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xhdpi));
			}
			else if(screenDensity.equalsIgnoreCase("xxhdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xxhdpi));
			}
			else if(screenDensity.equalsIgnoreCase("xxxhdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xxxhdpi));
			}
			else
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view));
			}
					
			// A successful rounded decode hides the progress wheel. Otherwise the fallback row is
			// decoded without rounding, and if that also fails the wheel is shown over a white
			// rounded shape.
			if(image == null)
			{
				imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, "emulator-sample-pre");
				
				image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
				
				if(image == null)
				{
					((EmbrAppDetailPhone) context).progressWheel.setVisibility(View.VISIBLE);
					image = context.getResources().getDrawable(R.drawable.rounded_shape_white_emulator);
				}
			}
			else
			{
				((EmbrAppDetailPhone) context).progressWheel.setVisibility(View.GONE);
			}
				
		}				
		
		imageData = null;
		
		return image;
	}
	/**
	 * Uses the same lookup order as GetImageFromResources(Context, String) but returns null
	 * instead of a placeholder when nothing decodes, so callers must supply their own default.
	 */
	public static Drawable GetImageFromResourcesForTabletAndPhoneHomeScreen(Context context, String imageName)
	{	
		Drawable image = null;
		imageData = null;
	    	    		
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, BootStrapActivity.EMULATOR_APPNAME);
			
			image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
					
			if(image == null)
			{
				imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, "emulator-sample-pre");
				
				image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
				
				if(image == null)
				{
					image = null;
				}
			}
		}
		else
		{
		
			imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, "sample-app-name");
			
			image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
			
			if(image == null)
			{
				image = null;
			}
		}		
		
		imageData = null;
		
		// Closes the DBManager instance after the lookup; the other methods in this class leave it
		// open.
		DBManager.getmDBManagerInstance(context).close();
		
		return image;
	}
	
	/**
	 * Returns the resource ID the database maps to imageName. If the query throws, it returns 0,
	 * so callers should read 0 as not found.
	 */
	public static int GetImageResourceIdFromResources(Context context, String imageName)
	{	
		int mResourceId = 0;
		try
		{
			mResourceId = DBManager.getmDBManagerInstance(context).DBGetResourceIDfromResources(context, imageName);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return mResourceId;
	}
	
	/**
	 * ID-based lookup with no fallback row and no placeholder: it returns null whenever the blob
	 * for the chosen app name does not decode.
	 */
	public static Drawable GetImageFromResources(Context context, int ID)
	{	
		Drawable image = null;
		imageData = null;
	    	    		
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			imageData = DBManager.getmDBManagerInstance(context).GetImage(ID, BootStrapActivity.EMULATOR_APPNAME);
			
			image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
		}
		else
		{
		
			imageData = DBManager.getmDBManagerInstance(context).GetImage(ID, "sample-app-name");
			
			image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
			
		}		
		
		imageData = null;
		
		return image;
	}
	
	/**
	 * Queries the given appCode whether or not preview mode is on and rounds corners with a fixed
	 * radius of 10. On failure it tries "emulator-sample-pre" unrounded, then image_not_available,
	 * so it does not return null.
	 */
	public static Drawable GetImageFromResources(Context context, String imageName, String appCode)
	{	
		Drawable image = null;
		imageData = null;
	    	    		
		imageData =DBManager.getmDBManagerInstance(context).GetImage(context, imageName, appCode);
			
		image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, 10);
				
		if(image == null)
		{
			imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, "emulator-sample-pre");
			
			image = UtilityManager.ConvertingBlobToDrawable(imageData);
			
			if(image == null)
			{
				image = context.getResources().getDrawable(R.drawable.image_not_available);
			}
		}			
		
		imageData = null;
		
		return image;
	}
	
	/**
	 * History-screen variant of GetRoundImageFromResources. It queries the caller's appCode and
	 * needs no particular Context subclass. Outside preview mode it returns null.
	 */
	public static Drawable GetRoundImageFromResourcesEmulatorHistory(Context context, String imageName, String appCode)
	{	
		Drawable image = null;
		imageData = null;
		Bitmap errorBitmap = null;
	    	    		
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, appCode);
			// The density string picks the corner radius here and is reused below, so the
			// placeholder gets the same rounding as a real image.
			String screenDensity = UtilityManager.GetScreenDensity(context);
			if(screenDensity.equalsIgnoreCase("xxhdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xxhdpi));
			}
			else if(screenDensity.equalsIgnoreCase("hdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_hdpi));
			}
			else if(screenDensity.equalsIgnoreCase("xxxhdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xxxhdpi));
			}
			else if(screenDensity.equalsIgnoreCase("xhdpi"))
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xhdpi));
			}
			else
			{
				image = UtilityManager.ConvertingBlobToRoundedDrawable(imageData, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view));
			}
					
			if(image == null)
			{
				imageData = DBManager.getmDBManagerInstance(context).GetImage(context, imageName, "emulator-sample-pre");
				
				image = UtilityManager.ConvertingBlobToDrawable(context, imageData);
				
				if(image == null)
				{
					image = null;
					// When both lookups fail, the bundled placeholder is decoded and rounded
					// instead of being returned flat. If decodeResource yields null, the method
					// returns null.
					errorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_not_available);
					if(errorBitmap != null)
					{
						if(screenDensity.equalsIgnoreCase("xxhdpi"))
						{
							errorBitmap = UtilityManager.getRoundedCornerBitmap(errorBitmap, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xxhdpi));
						}
						else if(screenDensity.equalsIgnoreCase("hdpi"))
						{
							errorBitmap = UtilityManager.getRoundedCornerBitmap(errorBitmap, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_hdpi));
						}
						else if(screenDensity.equalsIgnoreCase("xxxhdpi"))
						{
							errorBitmap = UtilityManager.getRoundedCornerBitmap(errorBitmap, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xxxhdpi));
						}
						else if(screenDensity.equalsIgnoreCase("xhdpi"))
						{
							errorBitmap = UtilityManager.getRoundedCornerBitmap(errorBitmap, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view_xhdpi));
						}
						else
						{
							errorBitmap = UtilityManager.getRoundedCornerBitmap(errorBitmap, (int) context.getResources().getDimension(R.dimen.edge_corner_embr_view));
						}
						image = new BitmapDrawable(errorBitmap);
						if(errorBitmap != null) errorBitmap.isRecycled();
					}
				}
			}
				
		}				
		
		imageData = null;
		
		return image;
	}
}
