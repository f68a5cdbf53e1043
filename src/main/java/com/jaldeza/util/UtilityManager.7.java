package com.jaldeza.util;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.SimpleAppDetail;
import com.jaldeza.model.UserSettings;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.views.fragment.FavoriteFragment;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityManager
{

	public static Context context;
	public static byte[] decodedString;
	public static Bitmap bitmap;
	
	public static Boolean getFavoriteStatus(Context context, String screenId)
	{	
		ArrayList<String> devItems;
		String AppName = "";
		// In preview mode the favorites file is named after the emulator app. Otherwise it uses
		// the fixed name.
		if (BootStrapActivity.BootAppPreviewModePref)
			AppName = BootStrapActivity.EMULATOR_APPNAME;
		else
			AppName = "sample-app-name";
		
		devItems = UtilityManager.readFavFile(AppName, context);

		if(devItems != null)
		{
			for(int i = 0; i < devItems.size(); i++)
			{
				// Exact, case-sensitive match on the stored screen id.
				if(devItems.get(i).equals(screenId))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Shows a short toast at the given gravity and offsets
	 * 
	 * @param cntxt
	 *            - Context of the activity.
	 * @param msg
	 *            - Message
	 * @param offsetX
	 *            - X offset
	 * @param offsetY
	 *            - Y offset
	 * @param GravityVertical
	 *            - vertical gravity
	 * @param GravityHorizontal
	 *            - horizontal gravity
	 */

	public static void GetToast(Context cntxt, String msg, int offsetX, int offsetY, int GravityVertical, int GravityHorizontal)
	{
		Toast toast = Toast.makeText(cntxt, msg, Toast.LENGTH_SHORT);
		// Horizontal and vertical gravity flags are combined into one value.
		toast.setGravity(GravityHorizontal | GravityVertical, offsetX, offsetY);
		toast.show();
	}
	


	/**
	 * to get the correct category number for the favorite items according to the templateId
	 * @param templateId
	 * @return
	 */
	public static int getFavoriteCategory(String templateId)
	{
		int template_id = 100;

		try
		{
			template_id = Integer.valueOf(templateId);
		}
		catch(Exception e)
		{
		}

		// A templateId that does not parse leaves the value at 100, which has no case and
		// therefore returns 1000. Ids 3, 6, 7, 8 and 15 fall through together to category 4.
		switch(template_id)
		{
		case 27 :
			return 1;

		case 19 :
			return 2;

		case 24 :
			return 3;

		case 3 :

		case 6 :

		case 7 :

		case 8 :

		case 15 :
			return 4;

		case 9 :
		case 10 :
		case 14 :
			return 5;

		case 1001 :
		case 1002 :
		case 1003 :
		case 1004 :
			return 6;

		default : return 1000;

		}
	}

	public static List<String> getListForFavorite(Context context, int category)
	{

		List<String> favoriteList = new ArrayList<String>();

		Map<String, ?> favorites = null;

		// Tablets read favorites from HomeTabletFragment. Phones read them from the hosting
		// ResideMenuActivity, so on phones the context must be that activity.
		if(isTablet(context))
		{
			favorites = HomeTabletFragment.favorite_preferences.getAll();
		}
		else
		{
			favorites = ((ResideMenuActivity) context).favorite_preferences.getAll();
		}

		for(Map.Entry<String, ?> entry : favorites.entrySet())
		{
			JSONObject jsonObject = new JSONObject();

			String ScreenId = entry.getValue().toString();

			// The lookup result is read as "name,templateId". Index 0 is taken as the name and
			// index 1 as the template id, so a name that contains a comma shifts the fields.
			String ScreenArray[] = TemplateManager.getScreenNameFromScreenId(context, ScreenId).split(",");

			String screenName = ScreenArray[0];

			String templateId = ScreenArray[1];
			
			// fixed screen ids map to built-in template ids
			switch(ScreenId)
			{
			case "1" :
			{
				ScreenId = String.valueOf(1002);
				templateId = String.valueOf(1002);
				break;
			}
			case "2" :
			{
				ScreenId = String.valueOf(1004);
				templateId = String.valueOf(1004);
				break;
			}
			case "3" :
			{
				ScreenId = String.valueOf(1001);
				templateId = String.valueOf(1001);
				break;
			}
			case "4" :
			{
				ScreenId = String.valueOf(1003);
				templateId = String.valueOf(1003);
				break;
			}
			default :
			{

			}
			}

			// Only entries whose template maps to the requested category are added, each as a JSON
			// string with ScreenName, TemplateId and ScreenId.
			if(category == getFavoriteCategory(templateId))
			{
				try
				{
					jsonObject.put("ScreenName", screenName);

					jsonObject.put("TemplateId", templateId); // to get the templateId

					jsonObject.put("ScreenId", ScreenId);
				}
				catch(JSONException exception)
				{
					exception.printStackTrace();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				favoriteList.add(jsonObject.toString());
			}

		}

		return favoriteList;

	}

	/**
	 * Moving the screen to the separate template according to the template ID
	 * @param context
	 * @param screenId
	 * @param fromFragment
	 */
	public static void MovefromFavoriteToTemplate(Context context, String screenId, android.app.Fragment fromFragment, View view)
	{

		
		/*************
		 * ****** to check the screen password protection
		 */
		HashMap<String, String> detailIfContainsPassword = TemplateManager.GetPasswordOnScreenId(context, screenId);

		/** 
		 * To get the saved password
		 */
		String pass = null;
		// Tablets and phones keep the saved password in different preference stores.
		if(isTablet(context))
		{
			pass = HomeTabletFragment.preferences.getString("Password", "");
		}
		else
		{
			pass = HomeFragment.preferences.getString("Password", "");
		}
		
		// The password popup is shown only when the screen is protected and no password has been
		// saved yet. Otherwise the app navigates straight to the screen's template.
		if( detailIfContainsPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && pass.equalsIgnoreCase("")){ //to display the password popup
			
			TemplateManager.ShowPasswordPopUp(context, "passwordProtected", screenId, view, fromFragment).show();

		}else{
			
			int templateId = Integer.valueOf(TemplateManager.GetDataOnScreenId(context,screenId).TemplateId);

			isAllLBTViewSupported(templateId, context, screenId);

			Fragment toFragment = TemplateManager.ReturnFragment(templateId);
			String screenType = TemplateManager.GetTemplateType(String.valueOf(templateId));

			if(isTablet(context))
			{
				/**
				 * Tablet Layout
				 */
				TemplateManager.TabletMoveToNextFragment("", fromFragment, toFragment, screenId, view, screenType);
			}
			else
			{

				TemplateManager.MoveToNextFragment("", fromFragment, toFragment, screenId,view);

			}
		
		}
	}

	/**
	 * Builds the favorite frame animation from the fav_seq images
	 * @param context
	 * @return
	 */
	public static AnimationDrawable FrameAnimation(Context context)
	{
		final AnimationDrawable frameAnimation;

		frameAnimation = new AnimationDrawable();

		// Eight frames of 100 ms each give an 800 ms cycle.
		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_1.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_2.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_3.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_4.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_5.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_6.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_7.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_8.png"), 100);

		return frameAnimation;
	}

	

	public static void deletePECode(Context context, String AppCode, String AppName )
	{
		SimpleAppDetail detail = new  SimpleAppDetail(AppName,AppCode, BootStrapActivity.EMULATOR_APPNAME);
		
		DatabaseHelper.getmDatabaseHelperInstance(context).DeletePECodeAndItsResourcesIfExists(context, detail);
	}
	
	/**
	 * 
	 * Check if PE Code is present in the database
	 * @param context
	 * @param AppCode
	 * @return true if it is yes else false
	 */
	public static Boolean PECodeExists(Context context, String AppCode, String AppName)
	{
		SimpleAppDetail detail = new  SimpleAppDetail(AppName,AppCode, BootStrapActivity.EMULATOR_APPNAME);
		
		return DatabaseHelper.getmDatabaseHelperInstance(context).PECodeExists(detail).booleanValue();
	}

	/**
	 * 
	 * Get the last app details which is last previewed by the user
	 * @param context
	 * @return 
	 */
	public static List<SimpleAppDetail> getLastAppDetailList(Context context)
	{

		Cursor cursor = null;
		
		List<SimpleAppDetail> list = new ArrayList<SimpleAppDetail>();

		cursor = DatabaseHelper.getmDatabaseHelperInstance(context).getLastPreviewed();
		
		Drawable icon = null;
		
		if ( cursor != null && cursor.moveToFirst() )
		{
			do
			{
				String AppName = cursor.getString(cursor.getColumnIndex("APP_NAME"));
				String PECode = cursor.getString(cursor.getColumnIndex("APP_CODE"));
				String AppSDKId = cursor.getString(cursor.getColumnIndex("APP_ID"));

				/**
				 * To get the icon for the following PECode
				 */
				 icon = ResourceManager.GetImageFromResources(context, "icon.png", AppSDKId);
				 
				 list.add(new SimpleAppDetail(AppName, PECode, AppSDKId,icon));
				
			}while(cursor.moveToNext());
		}
		
		
		 // The list is returned in the reverse of the cursor's row order.
		 Collections.reverse(list);
		 
		 System.out.println("?????? Last number of app count : " + list.size() );
		
		return list;
	}
	
	/**
	 * For converting the blob image to the rounded image
	 * @param blob- byte array
	 * @param rounded - int 
	 * @return
	 */
	public static Drawable ConvertingBlobToRoundedDrawable(byte[] blob, int rounded)
	{
		Drawable d = null;
		// bitmap and decodedString are class-wide fields, so every call overwrites the values left
		// by the previous call.
		bitmap = null;
		
		// A null blob throws inside the try, and undecodable bytes leave bitmap null. Both cases
		// return null.
		try
        {
			decodedString = blob;
			
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if(bitmap != null)
            {
            	bitmap = UtilityManager.getRoundedCornerBitmap(bitmap, rounded);
            	
            	d = new BitmapDrawable(bitmap);
            }
            
        }
		catch(Exception e)
		{
			d = null;
			
		}
		finally
		{
			if(bitmap != null)
			{
				bitmap.isRecycled();
			}
			
			// decodedString is cleared here, so it never holds the blob after the method returns.
			blob = decodedString = null;
			
			System.gc();
		}
		          
        return d;
    }
	
	
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels)
    {
        // ARGB_8888 keeps an alpha channel, which the transparent corners need. pixels is used as
        // both the x and the y corner radius.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff000000; 
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;  

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The opaque rounded rectangle is drawn first as a mask. SRC_IN then keeps the source
        // pixels only where that mask is, so the corners stay transparent. Reversing these two
        // steps loses the rounding.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);  

        return output;
    }  
	
	
	/**
	 * For converting the blob image to the drawable object
	 * @param blob
	 * @return
	 */
	public static Drawable ConvertingBlobToDrawable(byte[] blob)
	{
		Drawable d = null;
		
		bitmap = null;
		
		try
        {
			decodedString = blob;
			
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if(bitmap != null)
            {
            	d = new BitmapDrawable(bitmap);
            }
            
        }
		catch(Exception e)
		{
			d = null;
			
		}
		finally
		{
			if(bitmap != null)
			{
				bitmap.isRecycled();
			}
			
			blob = decodedString = null;
			
			System.gc();
		}
		          
        return d;
    }
	
	/**
	 * 
	 * Save the last app code which user has Previewed
	 * @param context
	 * @param pECode
	 */

	public static void saveLastAppCode(Context context, String pECode, String AppName )
	{
		SimpleAppDetail detail = new  SimpleAppDetail(AppName,pECode, BootStrapActivity.EMULATOR_APPNAME);
		
		DatabaseHelper.getmDatabaseHelperInstance(context).addLastPreviewed(detail);
	}
	
	public static void previewButtonPopup(View view,final Context context)
	{
		PopupMenu popup = new PopupMenu(context, view);
		popup.getMenuInflater().inflate(R.menu.previewbutton_menu, popup.getMenu());
		popup.show();
		
		Drawable previewIconAppeInfoIcon,informationIcon;
		
		if(isTablet(context))
		{
			previewIconAppeInfoIcon = context.getResources().getDrawable( R.drawable.another_app_icon);
			
			informationIcon = context.getResources().getDrawable( R.drawable.information_icon);
			
		}
		else
		{
			
			previewIconAppeInfoIcon = context.getResources().getDrawable( R.drawable.another_app_icon);
			
			informationIcon = context.getResources().getDrawable( R.drawable.information_icon);
		}
		
		// Indexes 0 and 1 must follow the item order in previewbutton_menu.
		popup.getMenu().getItem(0).setIcon(previewIconAppeInfoIcon);
		popup.getMenu().getItem(1).setIcon(informationIcon);
		
		// force the popup menu to show its icons
		try 
        {
            // Looks for the private "mPopup" field and calls setForceShowIcon(true) on it so the
            // icons set above are displayed. If the field or method is not found, the failure is
            // only logged and the menu shows without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();

        }

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) 
			{
				if(item.getItemId() == R.id.previewAnotherApp)
				{
					UtilityManager.getExitAlertBox(context);
				}
				else if(item.getItemId() == R.id.appInfo)
				{
					if(isTablet(context))
					{
						Dialog setupPreviewAppInformation;
						
						if(isTablet(context))
						{
							setupPreviewAppInformation = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog);
							setupPreviewAppInformation.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						}
						else
						{
							setupPreviewAppInformation = new Dialog(context, R.style.SettingsDialogTheme);
						}
						

						setupPreviewAppInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
						setupPreviewAppInformation.setContentView(UtilityManager.emulatorAppDetail(context));
						setupPreviewAppInformation.show();
					}
					else
					{
						Dialog setupPreviewAppInformation = new Dialog(context, R.style.SettingsDialogTheme);
						setupPreviewAppInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
						setupPreviewAppInformation.setContentView(UtilityManager.emulatorAppDetail(context));
						setupPreviewAppInformation.show();
					}
					
				}
				// Returning false reports the click as not consumed.
				return false;
			}
		});
	
	}
	
	public static List<String> SortFavoriteList(List<String> unsortedList )
	{
		List<String> sortedList = new ArrayList<String>();

		
		List<String> listName = new ArrayList<String>();
		
		
		try {
			
			for(int i = 0; i < unsortedList.size(); i++ ){
				
				JSONObject object = new JSONObject(unsortedList.get(i));
				
				listName.add(object.getString("ScreenName"));
				
				
			}
			
			// The names are sorted case-insensitively. Each name then pulls the first entry whose
			// name matches exactly and removes it from unsortedList. Duplicate names therefore
			// each consume one entry, and the caller's list is emptied of every matched entry.
			Collections.sort(listName,new UtilityManager().new IgnoreCaseComparator());
			
			
			for ( int i = 0; i < listName.size(); i++ )
			{
				
				String currentName = listName.get(i);
			
				int position = ReturnFavoriteItemPostion(unsortedList, currentName);
				
				if ( position != -1 )
				{
					JSONObject object = new JSONObject(unsortedList.get(position));
					
					JSONObject jsonObject = new JSONObject();
					
					try 
					{
						jsonObject.put("ScreenName", object.getString("ScreenName"));

						jsonObject.put("TemplateId", object.getString("TemplateId")); // to get the templateId

						jsonObject.put("ScreenId", object.getString("ScreenId"));
						

					}
					catch(JSONException exception)
					{
						exception.printStackTrace();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					sortedList.add(jsonObject.toString());
					unsortedList.remove(position);
					
				}
				
			}
			
		}
		catch (Exception e) 
		{
		
			// An entry that is not valid JSON aborts the whole sort, and only the entries sorted
			// so far are returned.
			e.printStackTrace();
		}
		
		
		return sortedList;
	}
	/**
	 * Returns the index of the first entry whose ScreenName matches exactly, or -1. Entries that
	 * fail to parse are skipped.
	 */
	private static int ReturnFavoriteItemPostion(List<String> list, String ScreeName){
		
		for(int i = 0;i < list.size() ; i++){
			
			try {
				JSONObject object = new JSONObject(list.get(i));
				
				if (object.getString("ScreenName").equals(ScreeName)){
					
					return i;
				}
			} 
			catch (JSONException e) 
			{
				
				e.printStackTrace();
			}
			catch (Exception e) 
			{
				
				e.printStackTrace();
			}
			
			
		}
		return -1;
	}
	
	
	public class IgnoreCaseComparator implements Comparator<String> 
	{


        @Override
        public int compare(String strA, String strB) 
        {


            return strA.compareToIgnoreCase(strB);


        }

	}
	
	public String screenIsMarkedOrUnMarked(String screenId)
	{
		// This flag is set before any read, so it is set even when the lookup fails.
		FavoriteFragment.firstTimeOnResume = true;

		String jsonFavorite = "";

		Gson gson = new GsonBuilder().create();

		String AppName = "";
		
		// Uses the same file name rule as getFavoriteStatus, so both read one favorites store.
		if (BootStrapActivity.BootAppPreviewModePref)
			AppName = BootStrapActivity.EMULATOR_APPNAME;
		else
			AppName = "sample-app-name";

		/**
		 * To read the file from the favorite
		 */
		try
		{
			jsonFavorite = readNewFavFile(AppName,context);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(jsonFavorite != null && !jsonFavorite.equalsIgnoreCase(""))
		{
			try
			{
				FavoriteData favoriteData = gson.fromJson(jsonFavorite, FavoriteData.class);

				List<FavoriteData.ScreenDetailListing> listing = favoriteData.ScreenDetails;

				for(int i = 0; i < listing.size(); i++)
				{
				
					// Returns "unmark" when the screen is currently marked (Ismark == 1) and
					// "mark" otherwise. A missing file, empty content, parse error or unknown
					// screen also gives "mark".
					if(String.valueOf(listing.get(i).getScreenId()).equalsIgnoreCase(screenId))
					{
						if(listing.get(i).getIsmark() == 1)
						{
							return "unmark";
						}
						else 
						{
							return "mark";
						}
					}

				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		
		return "mark";
		
	}
	
	/**
	 * Builds the favorite JSON from the screen detail list
	 * @param favoriteList
	 * @return
	 */
	public static String createFavJson(List<FavoriteData.ScreenDetailListing>  favoriteList) {
		
		
		JSONArray array = new JSONArray();
		
		for(int i = 0; i < favoriteList.size(); i++){
			
			JSONObject object = new JSONObject();
			
			try {
				
				object.put("ScreenId", favoriteList.get(i).getScreenId());
				
				object.put("IsSync", favoriteList.get(i).getIsSync());
				
				object.put("Ismark", favoriteList.get(i).getIsmark());
				
				array.put(object);
				
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			
		}
		// Produces {"ScreenDetails":[{"ScreenId","IsSync","Ismark"}...]}, the field names that
		// screenIsMarkedOrUnMarked parses into FavoriteData.
		JSONObject finalObject = new JSONObject();

		try {
			finalObject.put("ScreenDetails", array);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return finalObject.toString();
	}
	
	public static void removeFavoriteScreenIdFromFile(String appName, ArrayList<String>favoriteList, Context context){
		
		ArrayList<String> arrayList =  readFavFile(appName,context);
	
		ArrayList<String> devItems = new ArrayList<String>();
		
		if ( arrayList != null)
		{
			try{
				for(int i = 0; i < favoriteList.size(); i++)
				{
					for(int j = 0; j < arrayList.size(); j++)
					{
						if(!favoriteList.get(i).equals(arrayList.get(j)))
						{
							devItems.add(arrayList.get(j));
						}
					}
				}
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
	}
		
	public static void writeFavFile(String appName, ArrayList<String>favoriteList, Context context)
	{
		try
		{
		    FileOutputStream fos = context.openFileOutput(appName, Context.MODE_PRIVATE);
		    DataOutputStream dos = new DataOutputStream(fos);
		    // File layout is an int count followed by that many writeUTF strings. readFavFile
		    // reads the same layout, so the two methods must change together. MODE_PRIVATE
		    // replaces any earlier content.
		    dos.writeInt(favoriteList.size());
		    for(String devItem: favoriteList)
		    {
		       dos.writeUTF(devItem);
		    }
		    dos.flush();
		    dos.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public static ArrayList<String> readFavFile(String appName, Context context)
	{
		ArrayList<String> devItems = new ArrayList<String>();
		
		try
		{
		    FileInputStream fis = context.openFileInput (appName);
		    DataInputStream dis = new DataInputStream(fis);
		    // A missing or unreadable file yields an empty list. A truncated file yields the items
		    // read before the failure.
		    int size = dis.readInt();
		    for(int i =0; i<size; i++)
		    {
		        devItems.add(dis.readUTF());
		    }
		    dis.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return devItems;
	}
	

	public static void writeNewFavFile(String fileName, String data, Context context) 
	{
		
		try {
			System.out.println("????????? Writing Files : "+ data );
		

			// The "testing" suffix is added here and again in readNewFavFile, so callers of both
			// methods pass the bare name.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName + "testing", Context.MODE_PRIVATE));
			
			
			outputStreamWriter.write(data);
			
			outputStreamWriter.close();
			
			System.out.println("????????? File write successfully");
			
		
			String ret = readNewFavFile(fileName,context);
			
			System.out.println("????????? File Value :"+ ret);
		}
		catch (IOException e)
		{
			System.out.println("????????? File write failed:");
			System.out.println(" ");
			Log.e("Exception", "File write failed: " + e.toString());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	   
	}
	public static String readNewFavFile(String fileName, Context context) 
	{
		String ret = "";

		try {

			fileName = fileName + "testing";
			System.out.println("????????? File name : "+ fileName );
			
			InputStream inputStream = context.openFileInput (fileName);
			
			if ( inputStream != null ) 
			{
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// Lines are joined without their line breaks. A missing file returns "".
				while ( (receiveString = bufferedReader.readLine()) != null ) 
				{
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) 
		{
			System.out.println("????????? login activity Can not read file: " );
			System.out.println(" " );
			Log.e("login activity", "File not found: " + e.toString());
		} 
		catch (IOException e) 
		{
			System.out.println("????????? login activity Can not read file: " );
			System.out.println(" " );
			Log.e("login activity", "Can not read file: " + e.toString());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return ret;
	}
	

	public static String ArrangeAlphaColorCode(String origin)
	{
		String alpha = "";
		
		String alphaPart = "";
		String colorPart = "";
		
		alpha = origin.replace("#", "");
		
		// Expects "#RRGGBBAA" and moves the alpha to the front, e.g. "#11223344" becomes
		// "#44112233". Fewer than 8 hex digits after "#" throws StringIndexOutOfBoundsException.
		alphaPart = alpha.substring(6, 8);
		colorPart = alpha.substring(0, 6);
		
		return "#" + alphaPart + colorPart;
	}
	
	public static String GetTransparencyColorCode(String colorCode, double transparency) 
	{
		int PRECISION = 255;
		// transparency is scaled to 0..255 and written in hex, e.g. 0.5 gives round(127.5) = 128 =
		// "80", so "#FF0000" becomes "#80FF0000". Values above 1 give more than two hex digits.
		String transparencyHex = Integer.toHexString( (int)Math.round(transparency * PRECISION)).toUpperCase();
		
		if(transparencyHex.length() == 1) 
		{
			// Pads single-digit results, e.g. 0.02 gives 5 = "05", so the alpha is always two
			// digits for 0..1.
			transparencyHex = "0" + transparencyHex;
		}
		
		colorCode = colorCode.replace("#", "");
		
		return "#" + transparencyHex + colorCode;
	}
	
	
	/**
	 * 
	 * To get the user setting from the Settings.json file
	 * @param context
	 */
	public static void GetUserSetting(Context context)
	{
		Gson gson = new GsonBuilder().create();
		
		try 
        {
            InputStream stream = context.getAssets().open("Settings.json");
            // The whole asset is read into a buffer sized by available(). The parsed settings
            // replace BootStrapActivity.userSettings. On any failure the previous value is kept.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            
            BootStrapActivity.userSettings = gson.fromJson(new String(buffer, "UTF-8"), UserSettings.class) ;

        }
        catch (IOException ex) 
        {
            ex.printStackTrace();
        }
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	
}
