/*
 * Keeps one SQLiteOpenHelper over a database file copied from the app's assets, and offers insert,
 * query and delete calls for resources, templates, screen content, service request times, bill
 * search rows and calendar event and agenda rows. Callers get the instance from
 * getmDBManagerInstance, run createDataBase and then openDataBase so the static myDataBase handle
 * is set, and only then call the data methods. Many data methods are synchronized, take the single
 * permit of mSemaphore, reassign myDataBase from getReadableDatabase or getWritableDatabase, and
 * release the permit in finally. Helpers that skip the permit use whatever handle was last stored
 * in myDataBase. Batch writers replace an app's or screen's rows through a compiled INSERT inside
 * a transaction, and the attach methods copy tables into other database files.
 */
package com.jaldeza.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.model.AvatarBean;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.CapitalImpactModel.CIEvents;
import com.jaldeza.model.DataResponse.DataResponseResult;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.model.ResourceResponse.ResourceResponseResult;
import com.jaldeza.model.TemplateResponse.TemplateResponseResult;
import com.jaldeza.util.UtilityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class DBManager extends SQLiteOpenHelper{
	
	/**
	 * Adds five FILTER and five SORT text columns to DSDATA. Each non-default onUpgrade branch
	 * calls it last. SQLite rejects ALTER TABLE ADD COLUMN for a column that already exists, so on
	 * a DSDATA that already has these columns the upgrade fails at this step.
	 */
	private void addFilterAndSortColumnsOnUpgrade(SQLiteDatabase myDB)
	{
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN FILTER1 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN FILTER2 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN FILTER3 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN FILTER4 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN FILTER5 varchar;");

		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN SORT1 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN SORT2 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN SORT3 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN SORT4 varchar;");
		myDB.execSQL("ALTER TABLE DSDATA" + " ADD COLUMN SORT5 varchar;");
	}
	/**
	 * Left empty: the tables this class reads and writes are expected in the database file copied
	 * from assets by createDataBase or copyNewDataBase, not created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	/**
	 * Picks the schema steps by oldVersion alone, and each block ends in break, so exactly one
	 * block runs even when several versions are skipped. For example, a file at version 5 opened
	 * with version 8 runs only the case 5 block: it creates the two bill tables and FILTERCRITERIA
	 * and adds the DSDATA filter and sort columns. Versions 7 and above fall through to default
	 * and change nothing. SQLiteOpenHelper runs this inside its own transaction and then sets
	 * user_version to 8.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase myDB, int oldVersion, int newVersion) {
		System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade "+ ">>>>>>>>>>>>>>>>>>> oldVersion  " + oldVersion + " newVersion  " + newVersion);
		switch (oldVersion) {
		case 0:
		// The oldest files also gain the STATUS column on RESOURCES, which AddResources fills with
		// Pending or an empty string and the status methods further down filter on.
		case 1:			
    		System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade start "+ ">>>>>>>>>>>>>>>>>>> v1");
    		myDB.execSQL("ALTER TABLE " + TABLE_RESOURCES
					+ " ADD COLUMN STATUS varchar;");
    		
    		// The three calendar tables use IF NOT EXISTS. The bill tables and FILTERCRITERIA
    		// below use a plain CREATE TABLE and make the upgrade fail if they are already
    		// present.
    		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALENDARCITABLE + " ("+
    				"RawJSONData VARCHAR, "+ 
    					"AppId VARCHAR, "+
    					"ScreenId VARCHAR, "+
    					"TimeS VARCHAR"+
    					");");
    		
    		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALENDARCIAGENDATABLE + " ("+
    				"AppId VARCHAR, "+
					"Title VARCHAR, "+
					"FilterOn VARCHAR, "+
					"EventID VARCHAR, "+
					"AgendaID VARCHAR, "+
					"ScreenId VARCHAR, "+
					"TimeS VARCHAR"+
					");");
    		
    		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALENDARCIEVENTTABLE + " ("+
    				"AppId VARCHAR, "+
					"Title VARCHAR, "+
					"FilterOn VARCHAR, "+
					"EventID VARCHAR, "+
					"ScreenId VARCHAR, "+
					"TimeS VARCHAR"+
					");");
    		
    		myDB.execSQL("CREATE TABLE "+ TABLE_BILLRESULTSBYTRACKINGLEVEL + " ( " +
					APPID+" varchar , "+
					TRACKINGLEVELID+" varchar , "+
					BILLJSON+" varchar , "+
					BILLNUMBER+" varchar, "+
					BILLTITLE+" varchar, "+
					BILLDESCRIPTION+" varchar, "+
					SCREEN_ID+" varchar);");
    		
    		myDB.execSQL("CREATE TABLE "+ TABLE_BILLTRACKINGLEVELS + " ( " +
					APPID+" varchar, "+
					SCREEN_ID+" varchar, "+
					TRACKINGLEVELJSON+" varchar);");
    	    // FILTERCRITERIA has a composite primary key over all five columns, so inserting an
    	    // identical row a second time fails with a constraint error.
    	    myDB.execSQL("CREATE TABLE FILTERCRITERIA (APPID varchar, DSDBCOLNAME varchar, DSFIELDNAME varchar, FILTERTYPE varchar, SCREENID varchar, PRIMARY KEY (APPID, DSDBCOLNAME, DSFIELDNAME, FILTERTYPE, SCREENID));");
    	    addFilterAndSortColumnsOnUpgrade(myDB);
    	    System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade complete "+ ">>>>>>>>>>>>>>>>>>> v1");
    	    break;
		// Versions 2 to 4 get the same tables and columns as versions 0 and 1, except the STATUS
		// column on RESOURCES, which is not added here.
		case 2:
		case 3:
		case 4:
    		System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade start "+ ">>>>>>>>>>>>>>>>>>> v4");
    		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALENDARCITABLE + " ("+
    				"RawJSONData VARCHAR, "+ 
    					"AppId VARCHAR, "+
    					"ScreenId VARCHAR, "+
    					"TimeS VARCHAR"+
    					");");
    		
    		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALENDARCIAGENDATABLE + " ("+
    				"AppId VARCHAR, "+
					"Title VARCHAR, "+
					"FilterOn VARCHAR, "+
					"EventID VARCHAR, "+
					"AgendaID VARCHAR, "+
					"ScreenId VARCHAR, "+
					"TimeS VARCHAR"+
					");");
    		
    		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALENDARCIEVENTTABLE + " ("+
    				"AppId VARCHAR, "+
					"Title VARCHAR, "+
					"FilterOn VARCHAR, "+
					"EventID VARCHAR, "+
					"ScreenId VARCHAR, "+
					"TimeS VARCHAR"+
					");");
    		
    		myDB.execSQL("CREATE TABLE "+ TABLE_BILLRESULTSBYTRACKINGLEVEL + " ( " +
					APPID+" varchar , "+
					TRACKINGLEVELID+" varchar , "+
					BILLJSON+" varchar , "+
					BILLNUMBER+" varchar, "+
					BILLTITLE+" varchar, "+
					BILLDESCRIPTION+" varchar, "+
					SCREEN_ID+" varchar);");
    		
    		myDB.execSQL("CREATE TABLE "+ TABLE_BILLTRACKINGLEVELS + " ( " +
					APPID+" varchar, "+
					SCREEN_ID+" varchar, "+
					TRACKINGLEVELJSON+" varchar);");
    	    myDB.execSQL("CREATE TABLE FILTERCRITERIA (APPID varchar, DSDBCOLNAME varchar, DSFIELDNAME varchar, FILTERTYPE varchar, SCREENID varchar, PRIMARY KEY (APPID, DSDBCOLNAME, DSFIELDNAME, FILTERTYPE, SCREENID));");
    	    addFilterAndSortColumnsOnUpgrade(myDB);    		
    		System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade complete "+ ">>>>>>>>>>>>>>>>>>> v4");
    		break;
		// Version 5 files already have the calendar tables; only the bill tables, FILTERCRITERIA
		// and the DSDATA columns are added.
		case 5:
			System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade start "+ ">>>>>>>>>>>>>>>>>>> v5");
			myDB.execSQL("CREATE TABLE "+ TABLE_BILLRESULTSBYTRACKINGLEVEL + " ( " +
					APPID+" varchar , "+
					TRACKINGLEVELID+" varchar , "+
					BILLJSON+" varchar , "+
					BILLNUMBER+" varchar, "+
					BILLTITLE+" varchar, "+
					BILLDESCRIPTION+" varchar, "+
					SCREEN_ID+" varchar);");
    		
    		myDB.execSQL("CREATE TABLE "+ TABLE_BILLTRACKINGLEVELS + " ( " +
					APPID+" varchar, "+
					SCREEN_ID+" varchar, "+
					TRACKINGLEVELJSON+" varchar);");
    	    myDB.execSQL("CREATE TABLE FILTERCRITERIA (APPID varchar, DSDBCOLNAME varchar, DSFIELDNAME varchar, FILTERTYPE varchar, SCREENID varchar, PRIMARY KEY (APPID, DSDBCOLNAME, DSFIELDNAME, FILTERTYPE, SCREENID));");
    	    addFilterAndSortColumnsOnUpgrade(myDB);
    	    System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade complete "+ ">>>>>>>>>>>>>>>>>>> v5");
    	    break;
    	    
		// Version 6 files only need FILTERCRITERIA and the extra DSDATA columns.
		case 6:
			System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade start "+ ">>>>>>>>>>>>>>>>>>> v6");
			myDB.execSQL("CREATE TABLE FILTERCRITERIA (APPID varchar, DSDBCOLNAME varchar, DSFIELDNAME varchar, FILTERTYPE varchar, SCREENID varchar, PRIMARY KEY (APPID, DSDBCOLNAME, DSFIELDNAME, FILTERTYPE, SCREENID));");
    	    addFilterAndSortColumnsOnUpgrade(myDB);
    	    System.out.println(">>>>>>>>>>>>>>>>>>> onUpgrade complete "+ ">>>>>>>>>>>>>>>>>>> v6");
    	    break;
		default:
			break;
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Turns write-ahead logging off each time the helper opens the database, so the connection
		// uses a rollback journal and committed data lives in the main file rather than a -wal
		// file beside it.
		db.disableWriteAheadLogging();
	}
	
	/**
	 * Lazily created shared instance. closeDBOnAppExit clears it, so the next
	 * getmDBManagerInstance call builds a new helper.
	 */
	private static DBManager mDBManager;
	/**
	 * One fair permit shared by the data methods. A Semaphore is not reentrant, so a method
	 * holding the permit must not call another method that acquires it. resourceExistsForApp and
	 * the three-argument imageExistsForApp are called by AddResources and AddAvatarResources while
	 * the permit is held, and they do not acquire it.
	 */
	private Semaphore mSemaphore = new Semaphore(1, true);

	final String TABLE_DSDATA = "DSDATA";
	static final String TABLE_APPPREVIEW = "APPPREVIEW";  
	static final String TABLE_CONTENTDATA = "CONTENTDATA";	
	static final String TABLE_TEMPLATES = "TEMPLATES";
	static final String TABLE_RESOURCES = "RESOURCES";
	/**
	 * Set by the constructor from the context given to the first getmDBManagerInstance call; later
	 * used for assets, isTablet and writeNewFavFile.
	 */
	public static Context myContext;
	/**
	 * Built in the constructor, so it stays null until an instance exists; checkDataBase,
	 * copyDataBase and openDataBase concatenate it with DB_NAME.
	 */
	static String DB_PATH = null;
	private static final String DB_NAME = "Jaldeza.db";
	/**
	 * Static handle reassigned by openDataBase and by many data methods. Methods that query it
	 * without reassigning it need an earlier call to have set it.
	 */
	private static SQLiteDatabase myDataBase;
	static final String TABLE_SERVICE_HISTORY = "SERVICE_HISTORY";

	static final String APPLICATIONNAME = "APPLICATIONNAME";
	static final String APPID = "APPID";
	static final String APPIOSNAME = "APPIOSNAME";
	static final String APPMAKER = "APPMAKER";
	static final String ORGANIZATION = "ORGANIZATION";
	static final String TOTALAPPSBYMAKER = "TOTALAPPSBYMAKER";
	static final String PK = "PK";
	
	static final String TABLE_BILLTRACKINGLEVELS = "BILLTRACKINGLEVELS";
	static final String TRACKINGLEVELJSON = "TRACKINGLEVELJSON";
	
	/**
	 * Same column string as APPID.
	 */
	static final String APP_ID = "APPID";
	/**
	 * Screen column of the two bill tables; the content and calendar tables use SCREENID instead.
	 */
	static final String SCREEN_ID = "SCREEN_ID";
	
	
	static final String TABLE_BILLRESULTSBYTRACKINGLEVEL = "BILLBYTRACKINGLEVELRESULTS";
	static final String TRACKINGLEVELID = "TRACKINGLEVELID";
	static final String BILLJSON = "BILLJSON";
	static final String BILLNUMBER = "BILLNUMBER";
	static final String BILLTITLE = "BILLTITLE";
	static final String BILLDESCRIPTION = "BILLDESCRIPTION";
	
	static final String TABLE_CALENDARCITABLE = "CALENDARCITABLE";
	static final String TABLE_CALENDARCIAGENDATABLE = "CALENDARCIAGENDATABLE";
	static final String TABLE_CALENDARCIEVENTTABLE = "CALENDARCIEVENTTABLE";
	
	/**
	 * These match the mixed-case calendar columns created in onUpgrade, such as RawJSONData and
	 * TimeS, because SQLite compares column names without regard to case.
	 */
	static final String RAWJSONDATA = "RAWJSONDATA";
	static final String TIMES = "TIMES";
	static final String TITLE = "TITLE";
	static final String FILTERON = "FILTERON";
	static final String EVENTID = "EVENTID";
	static final String AGENDAID = "AGENDAID";

	
	
	/**
	 * The column string is ENVIRONMENTID although the constant is spelled ENVIRONRMENTID;
	 * SUBENVIRONRMENTID keeps its spelling in the value too.
	 */
	static final String ENVIRONRMENTID = "ENVIRONMENTID";
	static final String SUBENVIRONRMENTID = "SUBENVIRONRMENTID";
	static final String SCREENID = "SCREENID";
	static final String TEMPLATEID = "TEMPLATEID";
	static final String DATACONTENT = "DATACONTENT";
	static final String ISPASSWORDPROTECTED = "ISPASSWORDPROTECTED";
	static final String PASSWORD = "PASSWORD";
	static final String MODIFIEDON = "MODIFIEDON";
	static final String CREATEDON = "CREATEDON";
	
	
	static final String NAME = "NAME";
	static final String DATA = "DATA";
	static final String ISACTIVE = "ISACTIVE";

	
    static final String RESOURCEID = "RESOURCEID";
	static final String RESOURCETYPE = "RESOURCETYPE";
	static final String RESOURCEURL = "RESOURCEURL";
	static final String STATUS = "STATUS";

	static final String DATANAME = "DATANAME";
	static final String XMLDATA = "XMLDATA";
	static final String DATAID = "DATAID";
	
		static final String SERVICE_NAME = "SERVICE_NAME";
		/**
		 * The value ends in a space. It is only used as a column name in SQL text and
		 * ContentValues keys, where SQL ignores the trailing whitespace.
		 */
		static final String SERVICE_URL = "SERVICE_URL ";
		static final String LASTREQUESTTIME = "LASTREQUESTTIME";
		
		
	/**
	 * Registers schema version 8 with SQLiteOpenHelper, so a file whose user_version is lower gets
	 * onUpgrade the first time the helper opens it. DB_PATH is hard-wired under
	 * /data/data/<package>/databases/.
	 */
	private DBManager(Context context) {
		super(context, DB_NAME, null, 8);
		DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		myContext = context;
	}
	
	/**
	 * Returns the shared instance and creates it on the first call; on later calls the context
	 * argument is ignored.
	 */
	public static DBManager getmDBManagerInstance(Context context) {
		if(mDBManager == null) {
			mDBManager = new DBManager(context);
		}
		return mDBManager;
	}
	
	public int getVersion(SQLiteDatabase db)
	{
		return Long.valueOf(DatabaseUtils.longForQuery(db, "PRAGMA user_version;", null)).intValue();
	}

	/**
	 * When no database file opens at the path, getReadableDatabase first makes the helper create
	 * an empty file and its directory, and copyDataBase then overwrites that file with the asset.
	 * An IOException from the copy becomes an Error. Other exceptions are printed, and the method
	 * returns normally. When the file already opens, nothing is copied.
	 */
	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();

		if(!dbExist) {
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports whether the file at DB_PATH plus DB_NAME opens read-write. A missing or unreadable
	 * file raises SQLiteException, which is swallowed and yields false. The probe connection is
	 * closed at once.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		
		try{
			 String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException sqle){
		}catch(Exception e){
			e.printStackTrace();
		}

		if(checkDB != null){
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	public static int getDBVersionCheck(Context context)
	{
		String dbPath = "/data/data/" + context.getPackageName() + "/databases/";
		if(!new File(dbPath).exists()){
			System.out.println(">>>>>>>>>>>>> DB file not exist");
			return 0;
		}
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(dbPath + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			int version = Long.valueOf(DatabaseUtils.longForQuery(checkDB, "PRAGMA user_version;", null)).intValue();
			System.out.println("Database version getDBVersionCheck >>>>>>>>>>>>>>>>>  " + version);
			return version;
		} catch (SQLiteException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if(checkDB != null){
				checkDB.close();
			}
		}
	}

	/**
	 * Streams the asset named DB_NAME into the database path in 1024-byte chunks, replacing any
	 * file already there. The loop stops when read returns -1 at end of stream.
	 */
	private void copyDataBase() throws IOException{
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		String outFileName = DB_PATH + DB_NAME;
	
		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);

		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	/**
	 * Static variant that needs no instance. It deletes any existing file at the path first and
	 * prints whether the delete succeeded, then copies the asset in the same 1024-byte chunks.
	 */
	public static void copyNewDataBase(Context context) throws IOException
	{
        String outFileName = "/data/data/" + context.getPackageName() + "/databases/" + DB_NAME;
		File file1 = new File(outFileName);
		if(file1.exists()){
			boolean isTrue = file1.delete();
			System.out.println("Old DB deleted >> "+isTrue);
		}
		InputStream myInput = context.getAssets().open(DB_NAME);
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);

		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Opens the copied file directly, without the helper, and stores it in the static myDataBase
	 * used by methods that do not fetch their own handle. onUpgrade and onOpen do not run on this
	 * path.
	 */
	public void openDataBase() throws SQLException{
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	// The shared database stays open; it is closed through closeDBOnAppExit().
	@Override
	public synchronized void close() {
	}
	
	/**
	 * Closes the directly opened handle, then the helper's own connection through super.close,
	 * since the override above does nothing. It then drops the singleton.
	 */
	public synchronized void closeDBOnAppExit() {
		
    	    if(myDataBase != null)
    	    	myDataBase.close();
		super.close();
		mDBManager = null;
		
	}
	
	/**
	 * Writes a downloaded list of resources for appId into RESOURCES in one transaction, always
	 * tagged with the current UtilityManager.subEnvironmentId. Names are stored lowercased, and
	 * the read methods lowercase their lookups to match. If the app already has resources in this
	 * sub-environment, items are merged one by one. Otherwise every row of the app is deleted and
	 * the list is inserted fresh.
	 */
	public synchronized void AddResources(Context context,List<ResourceResponseResult> resource, String appId)
	{
		SQLiteStatement resourceInsert = null;
		try {
			System.out.println("******* inside addResource");			
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			resourceInsert = myDataBase.compileStatement("INSERT INTO " + TABLE_RESOURCES + " ( "+
					SUBENVIRONRMENTID+", "+
					APPID+", "+
					RESOURCEID + ", "+
					NAME + ", "+
					RESOURCETYPE+ ", "+
					RESOURCEURL + ", "+
					ENVIRONRMENTID + ", "+
					DATACONTENT + ", " +
					MODIFIEDON + ", "+
					ISACTIVE+", "+
					STATUS +
					" )VALUES (?,?,?,?,?,?,?,?,?,?,?)");
				
			// An empty list leaves the table untouched and starts no transaction.
			if(resource.size() != 0){
				myDataBase.beginTransaction();
				// The existence test is limited to the current sub-environment, but the delete in
				// the else branch matches APPID only, so it also removes the app's rows in other
				// sub-environments.
				if(resourceExistsForApp(appId))
				{
					System.out.println("******* Adding resource");
					for (int i = 0; i < resource.size(); i++) {
						// Existence is checked by lowercased name, but the delete matches the
						// item's ResourceId, sub-environment and app. The insert below then adds
						// the row again with the new data.
						if(imageExistsForApp(appId,resource.get(i).Name.toLowerCase(), myDataBase)) {						
							int isDeleted = myDataBase.delete(TABLE_RESOURCES, RESOURCEID +" = "+ resource.get(i).ResourceId +" and "+SUBENVIRONRMENTID + " = '"
									+ UtilityManager.subEnvironmentId + "' and "+
									APPID+" = '"+appId+"'", null);
						}
						ResourceResponseResult resourceObj = resource.get(i);
						resourceInsert.clearBindings();
						// Bind positions follow the column order of the compiled INSERT. Nullable
						// text fields are bound as empty strings, because
						// SQLiteStatement.bindString rejects null.
						resourceInsert.bindString(1, String.valueOf(UtilityManager.subEnvironmentId));
						resourceInsert.bindString(2, appId);
						resourceInsert.bindLong(3, resourceObj.ResourceId);
						resourceInsert.bindString(4, resourceObj.Name.toLowerCase());
						if (resourceObj.ResourceType != null) {
							resourceInsert.bindString(5, resourceObj.ResourceType);
						} else {
							resourceInsert.bindString(5, "");
						}
						if (resourceObj.ResourceUrl != null) {
							resourceInsert.bindString(6, resourceObj.ResourceUrl);
						} else{
							resourceInsert.bindString(6, "");
						}
						resourceInsert.bindString(7, String.valueOf(resourceObj.EnvironmentId));
						if(resourceObj.Data != null && !resourceObj.Data.equals(""))
						{
							// Non-empty Data goes through UtilityManager.ConvertStringToByte and
							// is stored as a blob; otherwise DATACONTENT holds an empty string,
							// which GetImage returns as the stored value.
							resourceInsert.bindBlob(8, UtilityManager.ConvertStringToByte(resourceObj.Data));
						} else{
							resourceInsert.bindString(8, "");
						}
						resourceInsert.bindString(9, resourceObj.ModifiedOn);
						resourceInsert.bindString(10, String.valueOf(resourceObj.IsActive));
						// Rows written while background downloading is in progress are marked
						// Pending. getResourceIDHavingPendingStatus,
						// updateResourceStatusFromPendingToBlank and the two status-based deletes
						// act on that mark later.
						if(BootStrapActivity.isBackgroundDownloadingInProgress)
							resourceInsert.bindString(11, "Pending");
						else
							resourceInsert.bindString(11, "");
						resourceInsert.execute();
					}
					myDataBase.setTransactionSuccessful();
					myDataBase.endTransaction();
					System.out.println("******* Adding resource ended");
				} else{
					int isDeleted = myDataBase.delete(TABLE_RESOURCES, APPID+" = '"+appId+"'", null);
					for (int i = 0; i < resource.size(); i++) {
						
						ResourceResponseResult resourceObj = resource.get(i);
						resourceInsert.clearBindings();
						resourceInsert.bindString(1, String.valueOf(UtilityManager.subEnvironmentId));
						resourceInsert.bindString(2, appId);
						resourceInsert.bindLong(3, resourceObj.ResourceId);
						resourceInsert.bindString(4, resourceObj.Name.toLowerCase());
						if (resourceObj.ResourceType != null) {
							resourceInsert.bindString(5, resourceObj.ResourceType);
						} else {
							resourceInsert.bindString(5, "");
						}
						if (resourceObj.ResourceUrl != null) {
							resourceInsert.bindString(6, resourceObj.ResourceUrl);
						} else{
							resourceInsert.bindString(6, "");
						}
						resourceInsert.bindString(7, String.valueOf(resourceObj.EnvironmentId));
						if(resourceObj.Data != null && !resourceObj.Data.equals(""))
						{
							resourceInsert.bindBlob(8, UtilityManager.ConvertStringToByte(resourceObj.Data));
						} else{
							resourceInsert.bindString(8, "");
						}
						resourceInsert.bindString(9, resourceObj.ModifiedOn);
						resourceInsert.bindString(10, String.valueOf(resourceObj.IsActive));						
						if(BootStrapActivity.isBackgroundDownloadingInProgress)
							resourceInsert.bindString(11, "Pending");
						else
							resourceInsert.bindString(11, "");
						resourceInsert.execute();
					}
					myDataBase.setTransactionSuccessful();
					myDataBase.endTransaction();
				}
			}

		} catch (Exception e) {
			// Any failure, including an item with a null Name or ModifiedOn, skips
			// setTransactionSuccessful. The endTransaction in finally then rolls back every delete
			// and insert made by this call.
			e.printStackTrace();
		}finally{
			// inTransaction is only still true when an exception skipped the normal
			// endTransaction.
			if (myDataBase != null && myDataBase.inTransaction())
				myDataBase.endTransaction();
			mSemaphore.release();	
		}	

	}
	

	
	/**
	 * Stores one resource the same way AddResources stores each list item, but without the STATUS
	 * column and with an environment fallback. An EnvironmentId of 0 is stored as 7 when
	 * UtilityManager.isTablet reports true and as 2 otherwise. These are the same envId values the
	 * read methods filter on, so the row is found on the current device type.
	 */
	public synchronized void AddAvatarResources(ResourceResponseResult resource, String appId)
	{
		SQLiteStatement resourceInsert = null;
		try {
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			resourceInsert = myDataBase.compileStatement("INSERT INTO " + TABLE_RESOURCES + " ( "+
					SUBENVIRONRMENTID+", "+
					APPID+", "+
					RESOURCEID + ", "+
					NAME + ", "+
					RESOURCETYPE+ ", "+
					RESOURCEURL + ", "+
					ENVIRONRMENTID + ", "+
					DATACONTENT + ", " +
					MODIFIEDON + ", "+
					ISACTIVE+
					" )VALUES (?,?,?,?,?,?,?,?,?,?)");
				
			myDataBase.beginTransaction();			
			
			String envId = String.valueOf(resource.EnvironmentId);
			if(resource.EnvironmentId == 0)
			{
				if(UtilityManager.isTablet(myContext))
				{
					envId = String.valueOf(7);
				} else{
					envId = String.valueOf(2);
				}
			}
			
			if(resourceExistsForApp(appId))
			{
				if(imageExistsForApp(appId,resource.Name.toLowerCase(), myDataBase)) {						
					int isDeleted = myDataBase.delete(TABLE_RESOURCES, RESOURCEID +" = "+ resource.ResourceId +" and "+SUBENVIRONRMENTID + " = '"
							+ UtilityManager.subEnvironmentId + "' and "+
							APPID+" = '"+appId+"'", null);
				}
				ResourceResponseResult resourceObj = resource;
				resourceInsert.clearBindings();
				resourceInsert.bindString(1, String.valueOf(UtilityManager.subEnvironmentId));
				resourceInsert.bindString(2, appId);
				resourceInsert.bindLong(3, resourceObj.ResourceId);
				resourceInsert.bindString(4, resourceObj.Name.toLowerCase());
				if (resourceObj.ResourceType != null) {
					resourceInsert.bindString(5, resourceObj.ResourceType);
				} else {
					resourceInsert.bindString(5, "");
				}
				if (resourceObj.ResourceUrl != null) {
					resourceInsert.bindString(6, resourceObj.ResourceUrl);
				} else{
					resourceInsert.bindString(6, "");
				}
				resourceInsert.bindString(7, envId);
				if(resourceObj.Data != null && !resourceObj.Data.equals(""))
				{
					resourceInsert.bindBlob(8, UtilityManager.ConvertStringToByte(resourceObj.Data));
				} else{
					resourceInsert.bindString(8, "");
				}
				resourceInsert.bindString(9, resourceObj.ModifiedOn);
				resourceInsert.bindString(10, String.valueOf(resourceObj.IsActive));
				resourceInsert.execute();
				myDataBase.setTransactionSuccessful();
				myDataBase.endTransaction();
			} else{
				// With no existing resources for the app in this sub-environment, every row of the
				// app is cleared before the single item is inserted.
				int isDeleted = myDataBase.delete(TABLE_RESOURCES, APPID+" = '"+appId+"'", null);
				
					
					ResourceResponseResult resourceObj = resource;
					resourceInsert.clearBindings();
					resourceInsert.bindString(1, String.valueOf(UtilityManager.subEnvironmentId));
					resourceInsert.bindString(2, appId);
					resourceInsert.bindLong(3, resourceObj.ResourceId);
					resourceInsert.bindString(4, resourceObj.Name.toLowerCase());
					if (resourceObj.ResourceType != null) {
						resourceInsert.bindString(5, resourceObj.ResourceType);
					} else {
						resourceInsert.bindString(5, "");
					}
					if (resourceObj.ResourceUrl != null) {
						resourceInsert.bindString(6, resourceObj.ResourceUrl);
					} else{
						resourceInsert.bindString(6, "");
					}
					resourceInsert.bindString(7, envId);
					if(resourceObj.Data != null && !resourceObj.Data.equals(""))
					{
						resourceInsert.bindBlob(8, UtilityManager.ConvertStringToByte(resourceObj.Data));
					} else{
						resourceInsert.bindString(8, "");
					}
					resourceInsert.bindString(9, resourceObj.ModifiedOn);
					resourceInsert.bindString(10, String.valueOf(resourceObj.IsActive));
					resourceInsert.execute();
					myDataBase.setTransactionSuccessful();
					myDataBase.endTransaction();
				
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (myDataBase != null && myDataBase.inTransaction())
				myDataBase.endTransaction();
			mSemaphore.release();	
		}	

	}
	

	/**
	 * Inserts one APPPREVIEW row through the static handle, with no permit and no transaction, so
	 * myDataBase must already be open. SQLiteDatabase.insert reports a failed insert by returning
	 * -1 rather than throwing.
	 */
	public void AddAppPreviewData(String ApplicationName, int AppId,String AppIOSName, String AppMaker, String Organization,
			int TotalAppsByMaker)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(APPLICATIONNAME, ApplicationName);
		contentValues.put(APPID, AppId);
		contentValues.put(APPIOSNAME, AppIOSName);
		contentValues.put(APPMAKER, AppMaker);
		contentValues.put(ORGANIZATION, Organization);
		contentValues.put(TOTALAPPSBYMAKER, TotalAppsByMaker);
		myDataBase.insert(TABLE_APPPREVIEW, null, contentValues);

	}

	/**
	 * Replaces every TEMPLATES row for appName with the given list in one transaction. An
	 * exception, such as a null TemplateId, Name or ModifiedOn reaching bindString, rolls back the
	 * delete too, so the previous templates stay. CREATEDON is the local time of this write from
	 * getDateTime, not a value from the response.
	 */
	public synchronized void AddTemplateData(List<TemplateResponseResult> templateResponseResult , String appName)
	{
		SQLiteStatement templateInsert = null;
		try {
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			templateInsert = myDataBase.compileStatement("INSERT INTO "+ TABLE_TEMPLATES +" ( "+
					APPID +", "+
					TEMPLATEID +", "+
					NAME+", "+
					DATA+", "+
					MODIFIEDON+", "+
					CREATEDON+", "+
					ISACTIVE+ 
					" ) VALUES (?,?,?,?,?,?,?)");
				

			myDataBase.beginTransaction();
			int isDeleted = myDataBase.delete(TABLE_TEMPLATES, APPID+" = '"+appName+"'", null);
			for(int i=0;i<templateResponseResult.size();i++)
			{
				TemplateResponseResult template = templateResponseResult.get(i);
				templateInsert.clearBindings();
				templateInsert.bindString(1, appName);
				templateInsert.bindString(2, template.TemplateId);
				templateInsert.bindString(3, template.Name);
				if(template.Data != null)
				{
					templateInsert.bindString(4, template.Data);
				} else {
					templateInsert.bindString(4, "");
				}
				templateInsert.bindString(5, template.ModifiedOn);
				
				templateInsert.bindString(6, getDateTime());
				templateInsert.bindString(7, String.valueOf(template.IsActive));
				templateInsert.execute();
			}
			
			myDataBase.setTransactionSuccessful();
			myDataBase.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(myDataBase != null && myDataBase.inTransaction())
				myDataBase.endTransaction();
			mSemaphore.release();
		}
	}
	/**
	 * Replaces every CONTENTDATA row for appId with the given list in one transaction. A null
	 * ScreenId, TemplateId, DataContent, ModifiedOn or CreatedOn makes bindString throw, and the
	 * catch block then ends the transaction without marking it successful, so the old rows stay.
	 * Unlike the other writers, the rollback happens in catch, before finally releases the permit.
	 */
	public synchronized void AddContentData(List<DataResponseResult> dataResponseResult, String appId) 
	{
		SQLiteStatement dataInserts = null;
		try
		{			
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			dataInserts = myDataBase.compileStatement("INSERT INTO " + TABLE_CONTENTDATA +" ( "+
					APPID+", "+
					SCREENID + ", " +
					TEMPLATEID + ", "+
					DATACONTENT+", "+					
					ISPASSWORDPROTECTED+", "+
					PASSWORD+", "+
					MODIFIEDON+", "+
					CREATEDON+
					" ) VALUES (?,?,?,?,?,?,?,?)");
			myDataBase.beginTransaction();
			int isDeleted = myDataBase.delete(TABLE_CONTENTDATA, APPID+" = '"+appId+"'", null);
			for (int i = 0; i < dataResponseResult.size(); i++) {
				DataResponseResult dataResponse = dataResponseResult.get(i);
				dataInserts.clearBindings();
				dataInserts.bindString(1, appId);
				dataInserts.bindString(2, dataResponse.ScreenId);
				dataInserts.bindString(3, dataResponse.TemplateId);
				dataInserts.bindString(4, dataResponse.DataContent);
				dataInserts.bindString(5, String.valueOf(dataResponse.IsPasswordProtected));
				String pass = "";
				// Password is optional in the response; a null is stored as an empty string so the
				// bind does not throw.
				if(dataResponse.Password !=null )
				{
					pass = dataResponse.Password;
				}
				dataInserts.bindString(6, pass);
				
				dataInserts.bindString(7, dataResponse.ModifiedOn);				
				dataInserts.bindString(8, dataResponse.CreatedOn);
				dataInserts.execute();
			}
			myDataBase.setTransactionSuccessful();
			myDataBase.endTransaction();
		}
		catch (Exception e)
		{
			if(myDataBase != null && myDataBase.inTransaction())
				myDataBase.endTransaction();
			e.printStackTrace();
		} 
		finally 
		{
			
			mSemaphore.release();
		}
	}
	/**
	 * Returns an open cursor over DATACONTENT of the rows with this template id, or null when
	 * acquiring the permit or the query fails. The caller must close it. The app name is
	 * BootStrapActivity.EMULATOR_APPNAME in preview mode and the fixed literal otherwise, the same
	 * rule the other screen and template lookups use.
	 */
	public synchronized Cursor DBGetDataOnTemplateId(String templateId) 
	{
		Cursor cursor = null;
		String appName = BootStrapActivity.EMULATOR_APPNAME;
		
		if(!BootStrapActivity.BootAppPreviewModePref)
			appName = "sample-app-name";
		
		try
		{
			mSemaphore.acquire();
			myDataBase = this.getReadableDatabase();
			String query = "select "+DATACONTENT+" from "+TABLE_CONTENTDATA + " where "+TEMPLATEID + " = '"+templateId+"' and "+ APPID+" = '"+appName+"'";
			cursor = myDataBase.rawQuery(query, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mSemaphore.release();
		}
		return cursor;
	}
	
	
	/**
	 * Runs the same lookup as DBGetDataOnTemplateId but only counts the result. It returns true
	 * when at least one row exists, and false on a null cursor, no rows or any error. The cursor
	 * is closed in finally, so nothing leaks to the caller.
	 */
	public synchronized boolean DBTemplateIdExists(String templateId)
	{
		Cursor cursor = null;
		String appName = "sample-app-name";
		
		if(BootStrapActivity.BootAppPreviewModePref)
			appName = BootStrapActivity.EMULATOR_APPNAME;
		
		String query = "select "+DATACONTENT+" from "+TABLE_CONTENTDATA + " where "+TEMPLATEID + " = '"+templateId+"' and "+ APPID+" = '"+appName+"'";
		try
		{
			mSemaphore.acquire();			
			myDataBase = this.getReadableDatabase();

			cursor = myDataBase.rawQuery(query, null);
			if( cursor == null ) {
				return false;
			} else if(cursor.getCount() <= 0){
				return false;
			}
		}
		catch ( InterruptedException e ) {
			e.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		} finally
		{
			if(cursor != null)
				cursor.close();
			mSemaphore.release();
		}
		return true;
	}
	
	/**
	 * Like DBGetDataOnTemplateId but keyed by SCREENID. It returns an open cursor for the caller
	 * to close, or null on failure.
	 */
	public synchronized Cursor DBGetDataOnScreenId(String screenId) 
	{
		Cursor cursor = null;
		String appName = "sample-app-name";
		
		if(BootStrapActivity.BootAppPreviewModePref)
			appName = BootStrapActivity.EMULATOR_APPNAME;
  
        String query = "select "+DATACONTENT+" from "+TABLE_CONTENTDATA + " where "+SCREENID + " = '"+screenId+"' and "+ APPID+" = '"+appName+"'";
  
        try
		{
			mSemaphore.acquire();
			
			myDataBase = this.getReadableDatabase();
			
			
			cursor = myDataBase.rawQuery(query, null);
		}
		catch ( InterruptedException e ) {
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mSemaphore.release();
		}
		return cursor;
	}
	
	
	
    /**
     * Adds TEMPLATEID as a second column of the returned cursor, so callers read DATACONTENT at
     * index 0 and the template id at index 1.
     */
    public synchronized Cursor DBGetDataOnScreenIdForFav(String screenId) 
    {
        Cursor cursor = null;
        String appName = "sample-app-name";
        
        if(BootStrapActivity.BootAppPreviewModePref)
            appName = BootStrapActivity.EMULATOR_APPNAME;
  
        String  query = "select "+DATACONTENT+", "+TEMPLATEID+" from "+TABLE_CONTENTDATA + " where "+SCREENID + " = '"+screenId+"' and "+ APPID+" = '"+appName+"'";
  
        try
        {
            mSemaphore.acquire();
            
            myDataBase = this.getReadableDatabase();
            
            
            cursor = myDataBase.rawQuery(query, null);
        }
        catch ( InterruptedException e ) {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mSemaphore.release();
        }
        return cursor;
    }

	/**
	 * Matches the argument against the NAME column of TEMPLATES, not TEMPLATEID. It returns DATA
	 * of the last matching row, or an empty string when no row matches or the read fails.
	 */
	public synchronized String DBGetTemplateDataOnTemplateId(String templateName)
	{
		String appName = "sample-app-name";
		
		if(BootStrapActivity.BootAppPreviewModePref)
			appName = BootStrapActivity.EMULATOR_APPNAME;
		
		String query = "select "+DATA+" from "+TABLE_TEMPLATES + " where "+NAME + " = '"+templateName+"' and "+ APPID+" = '"+appName+"'";
		String templateData = "";
		try
		{
			mSemaphore.acquire();
			myDataBase = this.getReadableDatabase();
			Cursor cursor = myDataBase.rawQuery(query, null);
			if(cursor != null && cursor.moveToFirst())
			{
				do {
					templateData = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mSemaphore.release();
		}
		return templateData;
	}
	
	/**
	 * Keeps at most one SERVICE_HISTORY row per app and URL by deleting before inserting, and tags
	 * it with the service name avtar; addServiceData does the same with resource. The delete and
	 * insert run without a transaction, so a failed insert leaves no row for that pair.
	 */
	public synchronized void addAvatarServiceData(String serviceUrl,	String requestTimeStamp, String appName)
	{
		try{
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			int isDeleted =0;
			    isDeleted = myDataBase.delete(TABLE_SERVICE_HISTORY, "APPLICATIONNAME = '" + appName +"' and SERVICE_URL  = '"+serviceUrl+"'", null);
			
		ContentValues values = new ContentValues();
		values.put(SERVICE_URL , serviceUrl);
		values.put(LASTREQUESTTIME, requestTimeStamp);
		values.put(APPLICATIONNAME, appName);
		values.put(SERVICE_NAME, "avtar");
			try{			
			myDataBase.insertOrThrow(TABLE_SERVICE_HISTORY, null, values);
			}catch(Exception e){
				e.printStackTrace();
			}
			
	}
	catch(Exception e){
		e.printStackTrace();
	}
	finally{
		mSemaphore.release();
	}
	}
	
	
	/**
	 * Replaces the tracking-level JSON for one app and screen by a delete followed by an insert;
	 * getBillTrackingLevelInfo reads it back.
	 */
	public synchronized void addBillTrackingLevelInfo(String appId,	String screenId, String jsonInfo)
	{
		try{
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			int isDeleted =0;
			    isDeleted = myDataBase.delete(TABLE_BILLTRACKINGLEVELS, APPID + " = '" + appId +"' and "+ SCREEN_ID + " = '"+screenId+"'", null);
			
		ContentValues values = new ContentValues();
		values.put(APPID , appId);
		values.put(SCREEN_ID, screenId);
		values.put(TRACKINGLEVELJSON, jsonInfo);
			try{			
			myDataBase.insertOrThrow(TABLE_BILLTRACKINGLEVELS, null, values);
			}catch(Exception e){
				e.printStackTrace();
			}
			
	}
	catch(Exception e){
		e.printStackTrace();
	}
	finally{
		mSemaphore.release();
	}
	}
	
	
	/**
	 * Appends one row per JSON string without deleting old rows, so repeated calls for the same
	 * level add duplicates unless deleteAllBillResultsInfo runs first. Each string is parsed to
	 * copy Bill_Number, Bill_Title and trimmed Comments into searchable columns, and a missing key
	 * becomes an empty string. A string that is not valid JSON throws from the JSONObject
	 * constructor outside the inner try and ends the loop; rows already inserted stay.
	 */
	public synchronized void addBillResultsInfo(ArrayList<String> billJsonArray, String appId, String trackingLevelId, String screenId)
	{
		try{
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
		for (int i = 0; i < billJsonArray.size(); i++) {
				ContentValues values = new ContentValues();
			values.put(APPID, appId);
			values.put(TRACKINGLEVELID, trackingLevelId);
			values.put(BILLJSON, billJsonArray.get(i));
			JSONObject res1 = new JSONObject(billJsonArray.get(i));
			values.put(BILLNUMBER, res1.optString("Bill_Number", ""));
			values.put(BILLTITLE, res1.optString("Bill_Title", ""));
			values.put(BILLDESCRIPTION, res1.optString("Comments", "").trim());
			values.put(SCREEN_ID, screenId );
				try{			
			myDataBase.insertOrThrow(TABLE_BILLRESULTSBYTRACKINGLEVEL, null, values);
			}catch(Exception e){
				e.printStackTrace();
			}			
	}}
	catch(Exception e){
		e.printStackTrace();
	}
	finally{
		mSemaphore.release();
	}
	}
	
	/**
	 * Finds bills of an app and screen, across all tracking levels, whose number starts with
	 * billPrefix and which either have exactly the number billPrefix, space, keywords, or contain
	 * the keywords in title or description. Example: billPrefix HB and keywords 12 bind HB 12,
	 * %12%, %12% and HB%. HB 12 then matches by number, HB 5 titled Section 12A matches by title,
	 * and SB 12 fails the prefix test. SQLite LIKE ignores ASCII case.
	 */
	public synchronized ArrayList<String> getBillSearchResultsInfo(String appId, String trackingLevelId, String screenId, String keywordsText, String billPrefix)
	{
		String sqlQuery = "Select "+BILLJSON+" from "+TABLE_BILLRESULTSBYTRACKINGLEVEL+" where "+
						APPID+" = '"+appId+"' and "+
						SCREEN_ID+" = '"+screenId+"' AND "+
						"("+BILLNUMBER+" = ? OR "+
						BILLTITLE+" Like ? OR "+
						BILLDESCRIPTION+" Like ?) AND "+						
						BILLNUMBER+" Like ?";
		// Search text is bound as arguments rather than concatenated into the SQL
		String[] searchArgs = new String[] {
				billPrefix + " " + keywordsText,
				"%" + keywordsText + "%",
				"%" + keywordsText + "%",
				billPrefix + "%" };
		
		ArrayList<String> billJsonList = new ArrayList<String>();
		try
		{
			mSemaphore.acquire();			
			myDataBase = this.getReadableDatabase();

			Cursor cursor = myDataBase.rawQuery(sqlQuery, searchArgs);
		     if (cursor != null ) {
		            if  (cursor.moveToFirst()) {
		                do {
		                   billJsonList.add(cursor.getString(0));
		                } while (cursor.moveToNext());
		            }
		        }
			cursor.close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		finally
		{
			mSemaphore.release();
			
		}
		
		return billJsonList;
	}
	
	/**
	 * Returns the stored JSON of bills whose BILLNUMBER equals billNumber exactly, within the app
	 * and screen and across all tracking levels. The list is empty when nothing matches or the
	 * read fails.
	 */
	public synchronized ArrayList<String>  getBillByNumberSearchResultsInfo(String appId,String screenId, String billNumber)
	{
		String sqlQuery = "Select "+BILLJSON+" from "+TABLE_BILLRESULTSBYTRACKINGLEVEL+" where "+
						APPID+" = '"+appId+"' and "+
						SCREEN_ID+" = '"+screenId+"' AND "+						
						BILLNUMBER+" = ?";
		
		ArrayList<String> billJsonList = new ArrayList<String>();
		try
		{
			mSemaphore.acquire();			
			myDataBase = this.getReadableDatabase();

			Cursor cursor = myDataBase.rawQuery(sqlQuery, new String[] { billNumber });
		     if (cursor != null ) {
		            if  (cursor.moveToFirst()) {
		                do {
		                   billJsonList.add(cursor.getString(0));
		                } while (cursor.moveToNext());
		            }
		        }
			cursor.close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		finally
		{
			mSemaphore.release();			
		}
		
		return billJsonList;
	}
	
	/**
	 * Deletes the bill rows of one tracking level for an app and screen, which are the rows
	 * addBillResultsInfo appends.
	 */
	public synchronized void deleteAllBillResultsInfo(String appId, String trackingLevelId, String screenId)
	{
		try{
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			int isDeleted =0;
			    isDeleted = myDataBase.delete(TABLE_BILLRESULTSBYTRACKINGLEVEL,APPID+" = '"+appId+"' and "+
						TRACKINGLEVELID+" = '"+trackingLevelId+"' and "+
						SCREEN_ID+" = '"+screenId+"'", null);
	}
	catch(Exception e){
		e.printStackTrace();
	}
	finally{
		mSemaphore.release();
	}
	}
	
	/**
	 * Returns the stored bill JSON strings of one tracking level in query order; the list is empty
	 * when there are none or the read fails.
	 */
	public synchronized ArrayList<String> getBillsByTrackingLevel(String appId, String trackingLevelId, String screenId)
	{
		String sqlQuery = "Select "+BILLJSON+" from "+TABLE_BILLRESULTSBYTRACKINGLEVEL+" where "+
						APPID+" = '"+appId+"' and "+
						TRACKINGLEVELID+" = '"+trackingLevelId+"' and "+
						SCREEN_ID+" = '"+screenId+"'";		
		
		ArrayList<String> billJsonList = new ArrayList<String>();
		try
		{
			mSemaphore.acquire();			
			myDataBase = this.getReadableDatabase();

			Cursor cursor = myDataBase.rawQuery(sqlQuery, null);
		     if (cursor != null ) {
		            if  (cursor.moveToFirst()) {
		                do {
		                   billJsonList.add(cursor.getString(0));
		                } while (cursor.moveToNext());
		            }
		        }
			cursor.close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		finally
		{
			mSemaphore.release();
			
		}
		
		return billJsonList;
	}
	
	/**
	 * Returns the tracking JSON of the last matching row, or an empty string when none is stored
	 * or the read fails.
	 */
	public synchronized String getBillTrackingLevelInfo(String appId, String screenId)
	{
		String sqlQuery = "Select "+TRACKINGLEVELJSON+" from "+TABLE_BILLTRACKINGLEVELS+" where "+APPID+" = '"+appId+"' and "+
									SCREEN_ID+" = '"+screenId+"'";
		
		String trackingJson = "";
		try
		{
			mSemaphore.acquire();			
			myDataBase = this.getReadableDatabase();

			Cursor cursor = myDataBase.rawQuery(sqlQuery, null);
		        if (cursor != null ) {
		            if  (cursor.moveToFirst()) {
		                do {
		                	trackingJson = cursor.getString(0);
		                } while (cursor.moveToNext());
		            }
		        }
			cursor.close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		finally
		{
			mSemaphore.release();
		}
		
		return trackingJson;
	}

	/**
	 * Returns LASTREQUESTTIME for the app and URL from the last matching row. An empty string
	 * means either no recorded request or a failed read; the failure is not logged here.
	 */
	public synchronized String getAvatarServiceData(String appName, String serviceUrl){
		
			String selectquery = "select "+LASTREQUESTTIME+" from "+ TABLE_SERVICE_HISTORY + " where "+ "APPLICATIONNAME" +" = '"+appName+"' " + "and " + "SERVICE_URL "+" = '"+serviceUrl+"'";
			String lastrequestedTime ="";
			Cursor cursor = null;
		try{
			mSemaphore.acquire();
			myDataBase = this.getReadableDatabase();
			cursor = myDataBase.rawQuery(selectquery, null);
			if(cursor != null){
				if(cursor.moveToFirst()){
					do{
						lastrequestedTime =  cursor.getString(0);
					}while(cursor.moveToNext());
				}
			}
			cursor.close();
		}catch(Exception e){
			lastrequestedTime = "";
		}finally{
			mSemaphore.release();
			
		}
		return lastrequestedTime;
}
	
	
	/**
	 * Same lookup as getAvatarServiceData, whatever the SERVICE_NAME of the row, but it prints the
	 * stack trace on failure.
	 */
	public synchronized String getServiceData(String appName, String serviceUrl){
		
	String selectquery = "select "+LASTREQUESTTIME+" from "+ TABLE_SERVICE_HISTORY + " where "+ "APPLICATIONNAME" +" = '"+appName+"' " + "and " + "SERVICE_URL "+" = '"+serviceUrl+"'";
	String lastrequestedTime ="";
	Cursor cursor = null;
	try{
		mSemaphore.acquire();
		myDataBase = this.getReadableDatabase();
		cursor = myDataBase.rawQuery(selectquery, null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				do{
					lastrequestedTime =  cursor.getString(0);
				}while(cursor.moveToNext());
			}
		}
		cursor.close();
	}catch(Exception e){
		lastrequestedTime = "";
		e.printStackTrace();
	}finally{
		mSemaphore.release();
		
	}
	return lastrequestedTime;
}

	/**
	 * Records the request time for an app and URL under the service name resource, deleting any
	 * earlier row for the pair first, so checkLastRequestExits and getServiceData see one row.
	 */
	public synchronized void addServiceData(String serviceUrl, String requestTimeStamp, String appName)
	{
		try{
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			int isDeleted =0;
			    isDeleted = myDataBase.delete(TABLE_SERVICE_HISTORY, "APPLICATIONNAME = '" + appName +"' and SERVICE_URL  = '"+serviceUrl+"'", null);
			
		ContentValues values = new ContentValues();
		values.put(SERVICE_URL , serviceUrl);
		values.put(LASTREQUESTTIME, requestTimeStamp);
		values.put(APPLICATIONNAME, appName);
		values.put(SERVICE_NAME, "resource");
			try{			
			myDataBase.insertOrThrow(TABLE_SERVICE_HISTORY, null, values);
			}catch(Exception e){
				e.printStackTrace();
			}
			
	}
	catch(Exception e){
		e.printStackTrace();
	}
	finally{
		mSemaphore.release();
	}
	}

	/**
	 * Overwrites the row for the app and URL in place, using the static handle without the permit.
	 * When no row exists nothing is written, unlike addServiceData, which inserts.
	 */
	public void UpdateServiceData(String serviceUrl, String requestTimeStamp, String appName)
	{
		ContentValues values = new ContentValues();
		values.put(SERVICE_URL , serviceUrl);
		values.put(LASTREQUESTTIME, requestTimeStamp);
		values.put(APPLICATIONNAME, appName);
		values.put(SERVICE_NAME, "resource");
		try{
			myDataBase.update(TABLE_SERVICE_HISTORY, values, "APPLICATIONNAME = '" + appName +"' and SERVICE_URL  = '"+serviceUrl+"'", null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	  /**
	   * True when RESOURCES holds at least one row of type 5 for the app in the current
	   * sub-environment and device environment. envId is 7 when UtilityManager.isTablet reports
	   * true and 2 otherwise, the same values AddAvatarResources falls back to. Any error yields
	   * false.
	   */
	  public synchronized boolean DBAppTourExistsInApp(String apdId , Context context) {
			boolean doesExist=false;
			Cursor cursor = null;
			String envId = "2";
			if(UtilityManager.isTablet(context))
			{
				envId = String.valueOf(7);
			} 
			
			String query = "select * from " + TABLE_RESOURCES + " where " + APPID + " = '"
					+ apdId + "' and " + RESOURCETYPE + " = '5' and " 
					+ SUBENVIRONRMENTID + " = '"+ UtilityManager.subEnvironmentId +"' and " + ENVIRONRMENTID + " = '"+envId+"'";
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				cursor = myDataBase.rawQuery(query, null);
				if(cursor.getCount() > 0) {
					doesExist = true;
					cursor.close();
				} else {
					cursor.close();
				}
			}
			catch ( InterruptedException e ) {
				e.printStackTrace();
				return false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			finally
			{
				mSemaphore.release();
			}		
			return doesExist;
	}
	  
	  /**
	   * Lists the names of those same type 5 rows. It is not synchronized and uses the static
	   * handle directly, so myDataBase must already be open. Errors are swallowed and yield the
	   * names read so far.
	   */
	  public  ArrayList<String> DBAppTourImageName(String apdId,Context context) {
		    ArrayList<String> listImageName = new ArrayList<String>();
		    Cursor cursor = null;
			String envId = "2";
			if(UtilityManager.isTablet(context))
			{
				envId = String.valueOf(7);
			} 
			
			String query = "select "+NAME+" from " + TABLE_RESOURCES + " where " + APPID + " = '"+ apdId +"'" +
					" and " + RESOURCETYPE + " = '5' and " + SUBENVIRONRMENTID + " = '"
					+ UtilityManager.subEnvironmentId +"' and " + ENVIRONRMENTID + " = '"+envId+"'";
			
			try {
				cursor = myDataBase.rawQuery(query, null);
				if (cursor != null && cursor.moveToFirst())   {
					do {
		                     listImageName.add(cursor.getString(0));
			           } while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
			}
			return listImageName;
		}
	  
	
		/**
		 * Lists every SCREENID stored for the app. It takes the permit but does not refresh
		 * myDataBase, so it relies on an earlier open; query errors are swallowed and give the ids
		 * read so far.
		 */
		public synchronized ArrayList<String> DBGetScreenID(String apdId) {
			Cursor cursor = null;
			String query = "select "+SCREENID+" from "+TABLE_CONTENTDATA + " where " + APPID+" = '" + apdId +"'";
			ArrayList<String> listScreenId = new ArrayList<String>();
			try
			{
				mSemaphore.acquire();
				try {
					cursor = myDataBase.rawQuery(query, null);
					if (cursor != null && cursor.moveToFirst()) {
			        	do {
			        		listScreenId.add(cursor.getString(0));
			        	} while (cursor.moveToNext());
			        }
			        cursor.close();
				} catch (Exception e) {
				}
			}
			catch (Exception e)
			{
					e.printStackTrace();
			} finally{
				 mSemaphore.release();
			}
		        return listScreenId;
			}
	  
		/**
		 * Lists resource names of the given type for the app, filtered by sub-environment and by
		 * envId 7 or 2 as in DBAppTourExistsInApp. It runs without the permit on the static
		 * handle.
		 */
		public  ArrayList<String> DBgetImageNameBasedOnResourceType(String apdId,Context context, int resourceType) {
			ArrayList<String> listResourceNames = new ArrayList<String>();
			Cursor cursor = null;
			String envId = "2";
			if(UtilityManager.isTablet(context))
			{
				envId = String.valueOf(7);
			} 
				
			String query = "select "+NAME+" from " + TABLE_RESOURCES + " where " + APPID + " = '"+

			apdId +"' and " + RESOURCETYPE + " = '"+ resourceType +"' and " + SUBENVIRONRMENTID + " = '"
					+ UtilityManager.subEnvironmentId +"' and " + ENVIRONRMENTID + " = '"+envId+"'";

			try {
				cursor = myDataBase.rawQuery(query, null);
				if (cursor != null && cursor.moveToFirst())   {
					do {
		                  listResourceNames.add(cursor.getString(0));
			           } while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return listResourceNames;
		}
		
		
		/**
		 * Counts rows matching the same filter as getAvaterImages without loading blobs. It runs
		 * without the permit on the static handle and returns 0 on error.
		 */
		public int getAvaterImagesCount(String apdId,Context context,int resourceType) {
			Map<String,AvatarBean> listImageName = new LinkedHashMap<String,AvatarBean>();
		 	Cursor cursor = null;
		 	int count=0;
			 String envId = "2";
			if(UtilityManager.isTablet(context))
			{
				envId = String.valueOf(7);
			}
			String query = "select * from " + TABLE_RESOURCES + " where " + APPID + " = '"+
					apdId +"' and " + RESOURCETYPE + " = '"+ resourceType +"' and " 
					+ SUBENVIRONRMENTID + " = '"+ UtilityManager.subEnvironmentId+
					"' and " + ENVIRONRMENTID + " = '"+envId+"'";
			
			try {
				cursor = myDataBase.rawQuery(query, null);
				if (cursor != null) {
					 count = cursor.getCount();
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		}
		
		/**
		 * Builds one AvatarBean per resource row of the given type for the app, sub-environment
		 * and device environment. Each bean's blob is turned into a drawable and Data is left
		 * null.
		 */
		public synchronized List<AvatarBean> getAvaterImages(String apdId,Context context,int resourceType) {
			Map<String,AvatarBean> listImageName = new LinkedHashMap<String,AvatarBean>();
		 	Cursor cursor = null;
			List<AvatarBean> listSplliedItems = new ArrayList<AvatarBean>();			
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				
				String envId = "2";
				if(UtilityManager.isTablet(context))
				{
					envId = String.valueOf(7);
				}
			
				String query = "select * from " + TABLE_RESOURCES + " where " + APPID + " = '"+
						apdId +"' and " + RESOURCETYPE + " = '"+ resourceType +"' and " 
						+ SUBENVIRONRMENTID + " = '"+ UtilityManager.subEnvironmentId+
						"' and " + ENVIRONRMENTID + " = '"+envId+"'";
			
			try {
			cursor = myDataBase.rawQuery(query, null);	
			if (cursor != null && cursor.moveToFirst())   {
				do {
					 AvatarBean stk = new AvatarBean();
					 // Columns are read by position from select *, so these indexes follow the
					 // column order of RESOURCES in the bundled database file, not the order of
					 // the INSERT statements above.
					 stk.ResourceId = cursor.getInt(3);
					 stk.Name = cursor.getString(4);
					 stk.ResourceType = cursor.getString(5);
					 stk.ResourceUrl = cursor.getString(6);
					 // A non-numeric environment value throws here, and the inner catch ends the
					 // loop, returning the beans built so far.
					 stk.EnvironmentId = Integer.parseInt(cursor.getString(7)) ;
					 stk.Data = null;
					 try {
							// A blob that cannot be turned into a drawable leaves Image unset, but
							// the bean is still added.
							stk.Image = UtilityManager.ConvertingBlobToDrawable(context,cursor.getBlob(8));
					} catch (Exception e) {
						e.printStackTrace();
					}
					 stk.ModifiedOn = cursor.getString(9);
					 listSplliedItems.add(stk);
		           } while (cursor.moveToNext());
			}
			cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				mSemaphore.release();
			}		
			
			return listSplliedItems;
		}	
		
		
		/**
		 * True when a resource with this id exists for the app in the current sub-environment, in
		 * any device environment; false when none exists or the query fails.
		 */
		public synchronized boolean resourceIdExistsForApp(String apdId,int responseId) {
			String query = "select "+ NAME +" from " + TABLE_RESOURCES + " where " + APPID + " = '"
					+ apdId + "' and " 							
					+ SUBENVIRONRMENTID + " = '"+ UtilityManager.subEnvironmentId+ "' and " + RESOURCEID + " = "+responseId+" ;";
			Cursor c = null;
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				c = myDataBase.rawQuery(query, null);
				if(c.getCount() != 0)
				{
					c.close();
					return true;
				}
				c.close();
				
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				mSemaphore.release();
			}
			return false;
		}
		/**
		 * True when SERVICE_HISTORY has a row for the app and URL. It takes no permit and uses the
		 * static handle, and exceptions propagate to the caller.
		 */
		public boolean checkLastRequestExits(String appName, String serviceUrl){
			String query = "select "+LASTREQUESTTIME+" from " + TABLE_SERVICE_HISTORY + " where " + APPLICATIONNAME + " = '"
					+ appName + "' and " + SERVICE_URL +" = '"+ serviceUrl + "'";
			Cursor c = myDataBase.rawQuery(query, null);
			if(c.getCount() != 0)
			{
				c.close();
				return true;
			}
			c.close();
			return false;
		}
		
		/**
		 * Checks for any RESOURCES row of the app in the current sub-environment. It neither takes
		 * the permit nor refreshes the handle, because AddResources and AddAvatarResources call it
		 * while holding the permit. Exceptions propagate to that caller, whose catch then rolls
		 * back.
		 */
		public boolean resourceExistsForApp(String apdId) {
			String query = "select "+ NAME +" from " + TABLE_RESOURCES + " where " + APPID + " = '"
					+ apdId + "' and " 							
							+ SUBENVIRONRMENTID + " = '"+ UtilityManager.subEnvironmentId+ "'";
			Cursor c = myDataBase.rawQuery(query, null);
			if(c.getCount() != 0)
			{
				c.close();
				return true;
			}
			c.close();
			return false;
		}
		
		/**
		 * Variant that queries the handle passed in, which shadows the static field, and skips the
		 * permit, for callers that already hold it. Errors are printed and reported as false.
		 */
		public  synchronized  boolean imageExistsForApp(String apdId, String name, SQLiteDatabase myDataBase) {
			String query = "select "+NAME+" from "+TABLE_RESOURCES+" where "+APPID+" = '"+apdId+"' and "+NAME+" = '"+name+"'" +
							" and " +SUBENVIRONRMENTID+" = '"+UtilityManager.subEnvironmentId+"'";
			Cursor c = null;
			try
			{
				c = myDataBase.rawQuery(query, null);
				if(c.getCount() != 0)
				{
					c.close();
					return true;
				}
				c.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		
		/**
		 * Standalone variant that takes the permit itself. Because the permit is not reentrant,
		 * calling it from a method that already holds the permit would block that thread
		 * indefinitely.
		 */
		public synchronized boolean imageExistsForApp(String apdId, String name) {
			String query = "select "+NAME+" from "+TABLE_RESOURCES+" where "+APPID+" = '"+apdId+"' and "+NAME+" = '"+name+"'" +
							" and " +SUBENVIRONRMENTID+" = '"+UtilityManager.subEnvironmentId+"'";
			Cursor c = null;
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				c = myDataBase.rawQuery(query, null);
				if(c.getCount() != 0)
				{
					c.close();
					return true;
				}
				c.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				mSemaphore.release();	
			}
			return false;
		}

		/**
		 * Formats the current time as yyyy-MM-dd HH:mm:ss in the default time zone, using the
		 * default locale for the digits.
		 */
		private String getDateTime() {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			return dateFormat.format(new Date());
		}

		/**
		 * Returns the DATACONTENT blob of the resource named imageName for the app, lowercasing
		 * the name to match how AddResources stores it. Rows are filtered by sub-environment and
		 * by envId 7 or 2 for the device type. With several matches the last row wins; with none
		 * the result is null.
		 */
		public synchronized byte[] GetImage(Context context, String imageName, String appname)
		{
			Cursor cursor = null;
			byte[] returnImage = null;
			 String envId = "2";
			if(UtilityManager.isTablet(context))
			{
				envId = String.valueOf(7);
			}
			
			String query = "select "+DATACONTENT+" from " + TABLE_RESOURCES + " where " + NAME + " = '"
					+ imageName.toLowerCase() + "' and " + APPID + " = '" + appname + "' and "+ SUBENVIRONRMENTID + " = '"+ UtilityManager.subEnvironmentId+ "' and " + ENVIRONRMENTID + " = '"+envId+"'";
			
			
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				try{
					cursor = myDataBase.rawQuery(query, null);
					if (cursor != null)
					{
						// The boolean from moveToFirst is not used; the count check below decides
						// whether any row is read.
						cursor.moveToFirst();
						int size = cursor.getCount();
						if (size>0)
						{
							do {								
								returnImage = cursor.getBlob(0);
							} while (cursor.moveToNext());
						}
					}
					cursor.close();
				
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				mSemaphore.release();
			}
			return returnImage;
		}
		
		
		
		
		/**
		 * Looks up by resource id without filtering on device environment. It returns the blob of
		 * the last matching row, or null when nothing matches or the read fails.
		 */
		public synchronized byte[] GetImage(int resourceId, String appname)
		{
			Cursor cursor = null;
			byte[] returnImage = null;
			String query = "select "+DATACONTENT+" from " + TABLE_RESOURCES + " where " + RESOURCEID + " = '"
					+ resourceId + "' and " + APPID + " = '" + appname + "' and "
					+ SUBENVIRONRMENTID + " = '" + UtilityManager.subEnvironmentId + "'";

							
			
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				
				cursor = myDataBase.rawQuery(query, null);
				if (cursor != null && cursor.moveToFirst())
				{
					do {						
						returnImage = cursor.getBlob(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				mSemaphore.release();
			}
			return returnImage;
		}
		
		/**
		 * Returns the ids of the app's resources still marked Pending by AddResources, across all
		 * sub-environments. The list is empty on error.
		 */
		public synchronized List<Integer> getResourceIDHavingPendingStatus(String appname) {
			Cursor cursor = null;
			List<Integer> resourceIds = new ArrayList<Integer>();
			String query = "select "+RESOURCEID+" from " + TABLE_RESOURCES + " where " 
					 + APPID + " = '" + appname + "' and "+ STATUS + " = 'Pending'";
			
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				
				try {
					cursor = myDataBase.rawQuery(query, null);
					if (cursor != null && cursor.moveToFirst()) {
						
						do {
							int id = cursor.getInt(0);
							resourceIds.add(id);
						} while (cursor.moveToNext());
					}
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				mSemaphore.release();
			}
			return resourceIds;
		}
		
		/**
		 * Deletes the row for the resource id when its STATUS is an empty string, the value
		 * AddResources writes when no background download is running. A Pending row with the same
		 * id is kept.
		 */
		public synchronized void deleteResourceHavingStatusBlank(String apdId, int resourceId){			
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getWritableDatabase();
				int isDeleted = myDataBase.delete(TABLE_RESOURCES, RESOURCEID + " = " +resourceId +" and "+ 
						STATUS + " = '" +"' and "+APPID+ " = '"+apdId+"'", null);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				mSemaphore.release();
			}
		}
		
		/**
		 * Deletes only the Pending row for the resource id, leaving a row with an empty STATUS for
		 * the same id in place.
		 */
		public synchronized void deleteResourceHavingStatusPending(String apdId, int resourceId){
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getWritableDatabase();
				int isDeleted = myDataBase.delete(TABLE_RESOURCES, RESOURCEID + " = " +resourceId +" and "+ 
						STATUS + " = 'Pending' and "+APPID+ " = '"+apdId+"'", null);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				mSemaphore.release();
			}
		}
		
		/**
		 * Clears the Pending mark of one resource, so getResourceIDHavingPendingStatus no longer
		 * returns it.
		 */
		public synchronized void updateResourceStatusFromPendingToBlank(String apdId, int resourceId){
			ContentValues contentValues = new ContentValues();
			contentValues.put(STATUS, "");
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getWritableDatabase();
				int isUpdated = myDataBase.update(TABLE_RESOURCES, contentValues, RESOURCEID + " = " +resourceId +" and "+ 
						STATUS + " = 'Pending' and "+APPID+ " = '"+apdId+"'", null);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				mSemaphore.release();
			}
		}

		
		/**
		 * Returns the id of the last resource matching the lowercased name, app, sub-environment
		 * and device environment, or 0 when there is none. The device type comes from the static
		 * myContext, not from the context argument.
		 */
		public synchronized int DBGetResourceIDfromResources(Context context, String ImageName){
			Cursor cursor = null;			
			 String envId = "2";
			if(UtilityManager.isTablet(myContext))
			{
				envId = String.valueOf(7);
			} 
			
			String appname = "sample-app-name";
			if(BootStrapActivity.BootAppPreviewModePref)
				appname = BootStrapActivity.EMULATOR_APPNAME;
			
			String query = "select "+RESOURCEID+" from " + TABLE_RESOURCES + " where " + NAME + " = '"+ ImageName.toLowerCase() 
					  + "' and " + APPID + " = '"+appname +"' and " + SUBENVIRONRMENTID + " = '" + UtilityManager.subEnvironmentId +"' and "+ENVIRONRMENTID + " = '"+envId+"'";
			int resId = 0;
			try
			{
				mSemaphore.acquire();
				myDataBase = this.getReadableDatabase();
				cursor = myDataBase.rawQuery(query, null);
				if( cursor!= null && cursor.moveToFirst())
				{
					do{
						resId = cursor.getInt(0);
					}while (cursor.moveToNext());			
				}
				cursor.close();
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
			catch (Exception e){
				e.printStackTrace();
			} finally{
				mSemaphore.release();
			}
			return resId;
		}
		
		/**
		 * Removes an app's stored data in order. First the CONTENTDATA, TEMPLATES and RESOURCES
		 * rows, then channel data through DatabaseHelper, then the SERVICE_HISTORY row for one
		 * fixed resource URL. After that come the app folder from UtilityManager.getAppPathName,
		 * the writeNewFavFile call and the preferences. Nothing runs in a transaction, so an
		 * exception part-way keeps the earlier deletes and skips the later steps.
		 */
		public synchronized void deleteAppRecords(Context context, String appId){ 
			try
			{
				
				 System.out.println("????????????????? Deleting app data : ");
				 
				mSemaphore.acquire();
				myDataBase = this.getWritableDatabase();
				 
				int isDeleted = myDataBase.delete(TABLE_CONTENTDATA, APPID+" = '"+appId+"'", null);
				
				int tempDeleted = myDataBase.delete(TABLE_TEMPLATES,APPID+" = '"+appId+"'", null);
				int resourceDeleted = myDataBase.delete(TABLE_RESOURCES,APPID+" = '"+appId+"'", null);
				
				
				DatabaseHelper.getmDatabaseHelperInstance(context).deleteChannelDataOfApp(appId);
				int tsDeleted = 0;
				// Only the history row for this one fixed service URL is removed; other URLs
				// recorded for the app stay.
				tsDeleted = myDataBase.delete(TABLE_SERVICE_HISTORY, "APPLICATIONNAME = '" + appId +"' and SERVICE_URL  = 'https://service.example/api/resource'", null);
				
				
				System.out.println("????????????????? Deleting data : "+isDeleted);
				System.out.println("????????????????? Deleting temp : "+tempDeleted);
				System.out.println("????????????????? Deleting resource : "+resourceDeleted);
				System.out.println("????????????????? Deleting time stamp : "+tsDeleted);
				
				File file = new File(UtilityManager.getAppPathName(context, appId));
				if(file.exists()){
					boolean isAppPDFDeleted = UtilityManager.deleteFileFromMenory(file);
					System.out.println("????????????????? Deleting pdf folder : "+isAppPDFDeleted);
				}
				UtilityManager.writeNewFavFile(appId, "", myContext);
				// The preferences cleared are named from EMULATOR_APPNAME plus _EMBR, not from
				// appId.
				SharedPreferences prefs = context.getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME+"_EMBR", 0);
				prefs.edit().clear().commit();
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				mSemaphore.release();
			}
		}
		
		/**
		 * Treats an app as usable only when CONTENTDATA has its row with the fixed screen id
		 * literal and TEMPLATES has a template named 100. Both counts must be positive, and any
		 * query error gives false. It uses the static handle without the permit.
		 */
		public boolean checkAppIsVaild(String appId)
		{
			Cursor cursor = null;
			
			boolean isDataAvailable = false, isTemplateAvailable = false;
			
			String query_Data = "select "+SCREENID+" from " + TABLE_CONTENTDATA + " where " + APPID + " = '"+ appId 
					  + "' and " + SCREENID + " = 'iPad_RootId'"; 
			
			String query_Template = "select "+NAME+" from " + TABLE_TEMPLATES + " where " + " "+ APPID + " = '"+appId +"' and " + NAME + " = '100'"; 
			
			System.out.println("::::::::::::::CHECK DATA:"+query_Data);
			System.out.println("::::::::::::::CHECK TEMPLATE:"+query_Template);
			try
			{
				
				cursor = myDataBase.rawQuery(query_Data, null);
				
				if( cursor!= null && cursor.getCount() > 0)
				{
					isDataAvailable = true;
				}
				if( cursor!= null )
					cursor.close();
				
				cursor = null;
				
				cursor = myDataBase.rawQuery(query_Template, null);
				
				if( cursor!= null && cursor.getCount() > 0)
				{
					isTemplateAvailable = true;
				}
				if( cursor!= null )
					cursor.close();
				
			}
			catch (Exception e){
				return false;
			}
			
			return (isDataAvailable && isTemplateAvailable); 
		}
		
		/**
		 * Appends every CALENDARTABLE row from the open handle to the same table in internal.db,
		 * attached as TEMPDB. INSERT with SELECT * needs both tables to have the same column count
		 * and order. Target rows are not cleared, and nothing wraps the statements in a
		 * transaction, so a failed insert throws before DETACH and leaves TEMPDB attached.
		 */
		public void attachDatabaseForV3Migration(Context mContext)		
		{
			String copyTo = mContext.getDatabasePath("internal.db").getAbsolutePath();
			String txn = "ATTACH DATABASE '" + copyTo + "' AS TEMPDB";
			myDataBase.execSQL(txn);
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "CALENDARTABLE" +" SELECT * FROM " + "CALENDARTABLE");
			myDataBase.execSQL("DETACH DATABASE 'TEMPDB'");
		}
		
		/**
		 * Appends every DSDATA row from the open handle to DSDATA in internal.db, with the same
		 * column-order and failure rules as attachDatabaseForV3Migration.
		 */
		public void attachDatabaseForFreshMigration(Context mContext) {
			String copyTo = mContext.getDatabasePath("internal.db").getAbsolutePath();
			String txn = "ATTACH DATABASE '" + copyTo + "' AS TEMPDB";
			myDataBase.execSQL(txn);
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "DSDATA" +" SELECT * FROM " + "DSDATA");
			myDataBase.execSQL("DETACH DATABASE 'TEMPDB'");

		}
		
		/**
		 * Makes two copies in sequence. First, through DataBaseManagerPrehitCopyDB.mSQLDatabase,
		 * it attaches the file named like DB_NAME, empties its CONTENTDATA, RESOURCES, TEMPLATES
		 * and SERVICE_HISTORY, and refills them from that handle's tables. Then, through
		 * myDataBase, it empties DSDATA and FILTERCRITERIA in internal.db and refills them. Each
		 * statement stands alone, so a failure after a delete leaves that target table empty.
		 */
		public void attachDatabaseForV9Migration(Context mContext) {
			System.out.println("attachDatabaseForV9Migration begins");
			String copyTo = mContext.getDatabasePath("Jaldeza.db").getAbsolutePath();
			String txn = "ATTACH DATABASE '" + copyTo + "' AS TEMPDB";
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL(txn);
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("delete from TEMPDB." + "CONTENTDATA");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("delete from TEMPDB." + "RESOURCES");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("delete from TEMPDB." + "TEMPLATES");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("delete from TEMPDB." + "SERVICE_HISTORY");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "CONTENTDATA" +" SELECT * FROM " + "CONTENTDATA");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "RESOURCES" +" SELECT * FROM " + "RESOURCES");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "TEMPLATES" +" SELECT * FROM " + "TEMPLATES");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "SERVICE_HISTORY" +" SELECT * FROM " + "SERVICE_HISTORY");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("DETACH DATABASE 'TEMPDB'");
			
			String copyTo1 = mContext.getDatabasePath("internal.db").getAbsolutePath();
			String internalDb_Query_attach_DS_datatable = "ATTACH DATABASE '" + copyTo1 + "' AS TEMPDB";
			myDataBase.execSQL(internalDb_Query_attach_DS_datatable);
			myDataBase.execSQL("delete from TEMPDB."+ "DSDATA");
			myDataBase.execSQL("delete from TEMPDB."+ "FILTERCRITERIA");
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "DSDATA" +" SELECT * FROM " + "DSDATA");
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "FILTERCRITERIA" +" SELECT * FROM " + "FILTERCRITERIA");
			myDataBase.execSQL("DETACH DATABASE 'TEMPDB'");
			
			System.out.println("attachDatabaseForV9Migration ends");
		}

		
		/**
		 * Appends FILTERCRITERIA and DSDATETIMESTAMP_TABLE rows from the open handle to
		 * internal.db without clearing the targets. If internal.db's FILTERCRITERIA has the same
		 * all-column primary key as the one onUpgrade creates, a row already there makes the
		 * insert fail.
		 */
		public void attachDatabaseForV7Migration(Context mContext) {

			String copyTo = mContext.getDatabasePath("internal.db").getAbsolutePath();
			String txn = "ATTACH DATABASE '" + copyTo + "' AS TEMPDB";
			myDataBase.execSQL(txn);
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "FILTERCRITERIA" +" SELECT * FROM " + "FILTERCRITERIA");
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "DSDATETIMESTAMP_TABLE" +" SELECT * FROM " + "DSDATETIMESTAMP_TABLE");
			myDataBase.execSQL("DETACH DATABASE 'TEMPDB'");
		}
		
		/**
		 * Appends DSDATA, CALENDARTABLE and HTMLCONTENT rows from the open handle to internal.db,
		 * in that order. A failure stops the later copies and leaves TEMPDB attached.
		 */
		public void attachDatabaseForFreshV4Install(Context mContext) {
			String copyTo = mContext.getDatabasePath("internal.db").getAbsolutePath();
			String txn = "ATTACH DATABASE '" + copyTo + "' AS TEMPDB";
			myDataBase.execSQL(txn);
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "DSDATA" +" SELECT * FROM " + "DSDATA");
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "CALENDARTABLE" +" SELECT * FROM " + "CALENDARTABLE");
			myDataBase.execSQL("INSERT INTO TEMPDB."+ "HTMLCONTENT" +" SELECT * FROM " + "HTMLCONTENT");
			myDataBase.execSQL("DETACH DATABASE 'TEMPDB'");

		}
		
		/**
		 * Replaces HTMLCONTENT in internal.db with the rows of
		 * DataBaseManagerPrehitCopyDB.mSQLDatabase, deleting the target rows before the copy.
		 */
		public void attachDatabaseForV3toV4migration(Context mContext) {
			
			String copyTo = mContext.getDatabasePath("internal.db").getAbsolutePath();
			String txn = "ATTACH DATABASE '" + copyTo + "' AS TEMPDB";
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL(txn);
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("delete from TEMPDB."+ "HTMLCONTENT");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "HTMLCONTENT" +" SELECT * FROM " + "HTMLCONTENT");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("DETACH DATABASE 'TEMPDB'");

		}
		
		
		/**
		 * Appends the three calendar tables from DataBaseManagerPrehitCopyDB.mSQLDatabase to the
		 * file named like DB_NAME, without clearing existing rows first.
		 */
		public void attachDatabaseForV4toV5migration(Context mContext) {

			String copyTo = mContext.getDatabasePath("Jaldeza.db").getAbsolutePath();
			String txn = "ATTACH DATABASE '" + copyTo + "' AS TEMPDB";
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL(txn);
			
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "CALENDARCITABLE" +" SELECT * FROM " + "CALENDARCITABLE");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "CALENDARCIAGENDATABLE" +" SELECT * FROM " + "CALENDARCIAGENDATABLE");
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("INSERT INTO TEMPDB."+ "CALENDARCIEVENTTABLE" +" SELECT * FROM " + "CALENDARCIEVENTTABLE");
			
			DataBaseManagerPrehitCopyDB.mSQLDatabase.execSQL("DETACH DATABASE 'TEMPDB'");

		}
		
		
		/**
		 * Returns the SCREENID of the last content row with the template id for the app, or an
		 * empty string. It takes the permit but queries the static handle without refreshing it;
		 * the inner catch swallows query errors silently.
		 */
		public synchronized String getScreenIdBasedOnTemplateId(String appId, String templateId) {
			String sqlQuery = "select "+SCREENID+" , "+TEMPLATEID+" from "+TABLE_CONTENTDATA +" where "+
								APPID+" = '"+appId+"' and "+
								TEMPLATEID+" = '"+templateId+"'";
			String screenId= "";
			try {
						mSemaphore.acquire();
				try {
				Cursor cursor = myDataBase.rawQuery(sqlQuery, null);

				if (cursor != null && cursor.moveToFirst()) {

					do {						
						screenId = cursor.getString(0);
						String template=cursor.getString(1);
						
						System.out.println("###getScreenId ScreenId : "+screenId);
						System.out.println("###getScreenId template : "+template);
						
					} while (cursor.moveToNext());
				}

				cursor.close();
				} catch (Exception e) {
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			finally
			{
				mSemaphore.release();
			}
			return screenId;
		}
		
/**
 * Keeps one raw response string per app and screen in CALENDARCITABLE. TIMES is stored as an empty
 * string.
 */
public synchronized void StoreCIResponse(String screenId, String responseStr, String appId){
			
			SQLiteStatement stmtInsert = null;			
			try {
				
				mSemaphore.acquire();
				myDataBase = this.getWritableDatabase();
				// The delete runs before beginTransaction, so it commits on its own; if the insert
				// then fails, no row is left for the screen.
				int  rowsDeleted = myDataBase
						.delete(TABLE_CALENDARCITABLE, APPID
								+ " = '" + appId
								+  "' and " + SCREENID
										+ " = '" + screenId
												+ "'", null);
				
				stmtInsert = myDataBase
						.compileStatement("INSERT INTO "
								+ TABLE_CALENDARCITABLE + " ( "+					
								RAWJSONDATA + ", "+
								APPID+", "+
								SCREENID+", "+
								TIMES+
								"  ) VALUES (?,?,?,?)");

				myDataBase.beginTransaction();

					stmtInsert.clearBindings();
					stmtInsert.bindString(1, responseStr);
					stmtInsert.bindString(2, appId);
					stmtInsert.bindString(3, screenId);
					stmtInsert.bindString(4, "");
					stmtInsert.execute();

				myDataBase.setTransactionSuccessful();
				myDataBase.endTransaction();				
				
			}	
			catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (myDataBase != null && myDataBase.inTransaction())
					myDataBase.endTransaction();
				mSemaphore.release();
			}			
		}


	/**
	 * Returns the stored raw response of the last matching row, or an empty string when none
	 * exists or the read fails.
	 */
	public synchronized String getCIResponseOnScreenId(String appId, String screenId)
	{
		String sqlQuery = "Select "+RAWJSONDATA+" from "+TABLE_CALENDARCITABLE+" where "+APPID+" = '"+appId+"' and "+
									SCREENID+" = '"+screenId+"'";
		
		String ciResponse = "";
		try
		{
			mSemaphore.acquire();			
			myDataBase = this.getReadableDatabase();

			Cursor cursor = myDataBase.rawQuery(sqlQuery, null);
			if (cursor != null) {
				System.out.println("CI db cursor size :" + cursor.getCount());
				if (cursor.moveToFirst()) {
					do {
						ciResponse = cursor.getString(0);						
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		}
		catch ( Exception e ) {
			ciResponse = "";
		}
		finally
		{
			mSemaphore.release();
		}
		
		return ciResponse;
	}
	
	/**
	 * Replaces the event rows of one app and screen. The delete commits outside the transaction,
	 * and the inserts run inside it, so an event with a null title, tag, eId or timeStamp makes
	 * bindString throw. That rolls back the inserts and leaves the screen with no events.
	 */
	public synchronized void storeCIEvents(List<CIEvents> ciEvntList,
			String appId, String screenId) {

		SQLiteStatement stmtInsert = null;
		try {
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			int rowsDeleted = myDataBase.delete(TABLE_CALENDARCIEVENTTABLE,
					APPID + " = '" + appId + "' and " + SCREENID + " = '"
							+ screenId + "'", null);

			stmtInsert = myDataBase.compileStatement("INSERT INTO "
					+ TABLE_CALENDARCIEVENTTABLE + " ( " + APPID + ", "
					+ TITLE + ", " + FILTERON + ", " + EVENTID + ", "
					+ SCREENID + ", " + TIMES
					+ "  ) VALUES (?,?,?,?,?,?)");

			myDataBase.beginTransaction();

			for (int i = 0; i < ciEvntList.size(); i++) {
				CIEvents ciEvent = ciEvntList.get(i);
				stmtInsert.clearBindings();
				stmtInsert.bindString(1, appId);
				stmtInsert.bindString(2, ciEvent.title);
				stmtInsert.bindString(3, ciEvent.tag);
				stmtInsert.bindString(4, ciEvent.eId);
				stmtInsert.bindString(5, screenId);
				stmtInsert.bindString(6, ciEvent.timeStamp);
				stmtInsert.execute();
			}

			myDataBase.setTransactionSuccessful();
			myDataBase.endTransaction();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myDataBase != null && myDataBase.inTransaction())
				myDataBase.endTransaction();
			mSemaphore.release();
		}

	}
	
/**
 * Rebuilds CIEvents from the stored title, FILTERON tag and event id of one app and screen.
 * timeStamp is not read back. Errors are swallowed and give the events read so far.
 */
public synchronized List<CIEvents> getCIEvents(String appId, String screenId) {

		
		String sqlQuery = "select "+TITLE+" , "+FILTERON+" , "+EVENTID+" from "+
		TABLE_CALENDARCIEVENTTABLE +" where "+
		APPID+" = '"+appId+"' and "+
		SCREENID+" = '"+screenId+"'";
		
		CapitalImpactModel capImpctModel= new CapitalImpactModel();
		List<CIEvents> eventsList = new ArrayList<CIEvents>();
		
		try {
		
			mSemaphore.acquire();
			myDataBase = this.getReadableDatabase();		

			Cursor cursor = myDataBase.rawQuery(sqlQuery, null);

			if (cursor != null && cursor.moveToFirst()) {

				do {															
					
					// CIEvents is an inner class of CapitalImpactModel, so each instance is
					// created through capImpctModel.
					CIEvents ciEvents = capImpctModel.new CIEvents();
						ciEvents.title = cursor.getString(0);
						ciEvents.tag = cursor.getString(1);
						ciEvents.eId = cursor.getString(2);
					
						eventsList.add(ciEvents);
					
				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception e) {
		}
		finally
		{
			mSemaphore.release();
		}
		
		return eventsList;
}

	/**
	 * Replaces the agenda rows of one app and screen, following the same delete-then-transaction
	 * pattern as storeCIEvents. clearBindings is not called, but every one of the seven parameters
	 * is bound again on each pass, so no value carries over from the previous item.
	 */
	public synchronized void storeCIList(List<CIEvents> ciEvntList, String appId, String screenId){
		
		
		SQLiteStatement stmtInsert = null;			
		try {
			
			mSemaphore.acquire();
			myDataBase = this.getWritableDatabase();
			int  rowsDeleted = myDataBase
					.delete(TABLE_CALENDARCIAGENDATABLE, APPID
							+ " = '" + appId
							+  "' and " + SCREENID
									+ " = '" + screenId
											+ "'", null);
			
			stmtInsert = myDataBase
					.compileStatement("INSERT INTO "
							+ TABLE_CALENDARCIAGENDATABLE + " ( "+					
							APPID + ", "+
							TITLE+", "+
							FILTERON+", "+
							EVENTID+", "+
							AGENDAID+", "+
							SCREENID+", "+
							TIMES+
							"  ) VALUES (?,?,?,?,?,?,?)");

			myDataBase.beginTransaction();

			for (int i = 0; i < ciEvntList.size(); i++) {
				CIEvents ciEvent = ciEvntList.get(i);

				stmtInsert.bindString(1, appId);
				stmtInsert.bindString(2, ciEvent.title);
				stmtInsert.bindString(3, ciEvent.tag);
				stmtInsert.bindString(4, ciEvent.eId);
				stmtInsert.bindString(5, ciEvent.agendaID);
				stmtInsert.bindString(6, screenId);
				stmtInsert.bindString(7, ciEvent.timeStamp);
				stmtInsert.execute();
			}

			myDataBase.setTransactionSuccessful();
			myDataBase.endTransaction();				
			
		}	
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myDataBase != null && myDataBase.inTransaction())
				myDataBase.endTransaction();
			mSemaphore.release();
		}			
	}
	
	
/**
 * Builds one of three queries on CALENDARCIEVENTTABLE for an app and screen and returns one
 * CIEvents for each row whose first column is non-empty. With no search term and filterVisible
 * false, it lists the distinct FILTERON values, so title holds a track name. With filterVisible
 * true, it returns EVENTID and FILTERON of events in the selected tracks or with no track. A
 * search term replaces either query with the track-filtered one plus a title match. tableName and
 * forTrackListScreen do not change the query.
 */
public  ArrayList<CIEvents> getTracksForCI (String screenId,boolean filterVisible,String tableName,String appId,ArrayList<EventsTrackRecord> trackList,boolean forTrackListScreen,String searchterm) {
		
			CapitalImpactModel capImpctModel= new CapitalImpactModel();
			
			String whereClause ="";
			
			// For tracks A and B this gives 'A' OR FILTERON='B', which the queries below wrap as
			// (FILTERON='A' OR FILTERON='B' or FILTERON = ''). A single track A gives just 'A'.
			// Track names are placed inside quotes exactly as given.
			if ( trackList != null && trackList.size() != 0 ) {
				try {
					for ( int i = 0; i< trackList.size(); i++  ) {
						if ( trackList.size()  > 1 ) {
							if(!whereClause.equals("")) {
								whereClause += " OR " +FILTERON+"='" + trackList.get(i).getTrackName() + "'";
							} else {
								whereClause += "'" + trackList.get(i).getTrackName() + "'";
							}
						} else {
							whereClause += "'" + trackList.get(i).getTrackName() + "'";
						}
					}
					
				} catch(Exception e ){
					e.printStackTrace();
				}
			}
			
			String sqlQuery = "Select DISTINCT "+FILTERON+" From "+TABLE_CALENDARCIEVENTTABLE+" where "+
								SCREENID+"='" + screenId +"' and "+APPID+" = '"+appId+"'";
			
			if (filterVisible==true) {
				if ( !whereClause.equalsIgnoreCase("") ) {
					sqlQuery = "Select EVENTID, "+FILTERON+" From "+TABLE_CALENDARCIEVENTTABLE+" where "+
									SCREENID+"='" + screenId +"' and "
									+" (" +FILTERON+"="+ whereClause + " or " +FILTERON+" = '' ) and "+APPID+" = '"+appId+"'";
				} else {
					sqlQuery = "Select EVENTID, "+FILTERON+" From "+TABLE_CALENDARCIEVENTTABLE+" where "+
									 SCREENID+"='" + screenId	+"' and "+
									 FILTERON+" = ''  and "+APPID+" = '"+appId+"'";
				}
			}
			// The search term is bound as an argument rather than concatenated into the SQL
			String[] searchArgs = null;
			// With a search term, the track filter applies whatever filterVisible is. An empty
			// whereClause limits results to events with no track, and the title must contain the
			// term, bound as %term%.
			if(searchterm!= ""){
				  if ( !whereClause.equalsIgnoreCase("") ) {
					  sqlQuery = "Select EVENTID, "+FILTERON+" From "+TABLE_CALENDARCIEVENTTABLE+" where "+
									  SCREENID+"= '" + screenId	+"' and "+
									  TITLE +" LIKE ? and "+				    			    			
									  " (" +FILTERON+" = "+whereClause+" or "+FILTERON+" = '' ) " +
											  		  		  "and "+APPID+" = '"+appId+"' "	;				  	
				  }			  
				  else {
					  sqlQuery = "Select EVENTID, "+FILTERON+" From "+TABLE_CALENDARCIEVENTTABLE+" where "+
							  		SCREENID+"= '" + screenId +"' and "+
					    			TITLE +" LIKE ? and "+
					    			FILTERON+" = '' and "+APPID+" = '"+appId+"' "	;					    
				  }
				  searchArgs = new String[] { "%" + searchterm + "%" };
			  }
			
			ArrayList<CapitalImpactModel.CIEvents> listOfCIEvents = new ArrayList<CapitalImpactModel.CIEvents>();
			
			Cursor cursor = null;
			
			try {
				// Runs on the static handle without the permit or synchronization, so myDataBase
				// must already be open.
				cursor = myDataBase.rawQuery(sqlQuery, searchArgs);
				if  (cursor.moveToFirst()) {
					do {																				
							CIEvents ciEvents = capImpctModel.new CIEvents();
							ciEvents.title = cursor.getString(0);							
							try {
								// For the distinct query the only column is FILTERON, and a
								// failure reading a second column is absorbed here, leaving tag
								// unset.
								ciEvents.tag = cursor.getString(1);
							} catch(Exception e){}
							if( !ciEvents.title.equalsIgnoreCase("")) {
								listOfCIEvents.add(ciEvents);
							}						
					} while (cursor.moveToNext());
				}
				
				if (cursor != null && cursor.isClosed() == false) {
					cursor.close();
				}
			} catch (SQLiteException se ) {
				// Only a missing-table error turns the result into null, so callers can tell an
				// absent table from an empty one; other SQLite errors return the events collected
				// so far.
				if ( se.getMessage().toString().contains("no such table") ) {
					listOfCIEvents  = null;
				}
			} finally {
				if (cursor != null && cursor.isClosed() == false) {
					cursor.close();
				}
			}
		return listOfCIEvents; 
	}
	
/**
 * Same query scheme as getTracksForCI on CALENDARCIAGENDATABLE, also limited to one EVENTID. The
 * filtered and search variants return AGENDAID, so each CIEvents carries the agenda id in title
 * and no tag.
 */
public  ArrayList<CIEvents> getTracksForCIAgenda (String screenId,boolean filterVisible,String tableName,String appId,ArrayList<EventsTrackRecord> trackList,boolean forTrackListScreen,String searchterm,String eventId) {
	
	ArrayList<CapitalImpactModel.CIEvents> listOfCIEvents = null;
	
		CapitalImpactModel capImpctModel= new CapitalImpactModel();
		
		String whereClause ="";

		if ( trackList != null && trackList.size() != 0 ) {
			try {
				for ( int i = 0; i< trackList.size(); i++  ) {
					if ( trackList.size()  > 1 ) {
						if(!whereClause.equals("")) {
							whereClause += " OR " +FILTERON+"='" + trackList.get(i).getTrackName() + "'";
						} else {
							whereClause += "'" + trackList.get(i).getTrackName() + "'";
						}
					} else {
						whereClause += "'" + trackList.get(i).getTrackName() + "'";
					}
				}
				
			} catch(Exception e ){
				e.printStackTrace();
			}
		}
		
		String sqlQuery = "Select DISTINCT "+FILTERON+" From "+TABLE_CALENDARCIAGENDATABLE+" where "+
							SCREENID+"='" + screenId +"' and "+ APPID +" = '"+ appId +"' and "+EVENTID+" = '"+ eventId +"'";
		
		if (filterVisible==true) {
			if ( !whereClause.equalsIgnoreCase("") ) {
					sqlQuery = "Select AGENDAID From "+TABLE_CALENDARCIAGENDATABLE+" where "+SCREENID+"='" + screenId +"' and "
								+" (" +FILTERON+"="+ whereClause + " or " +FILTERON+" = '' ) and "+APPID+" = '"+appId+"' and "+EVENTID+" = '"+ eventId +"'";
			} else {
					sqlQuery = "Select AGENDAID From "+TABLE_CALENDARCIAGENDATABLE+" where "+SCREENID+"='" + screenId	+"' and "+FILTERON+" = ''  and "+APPID+" = '"+appId+"' and "+EVENTID+" = '"+ eventId +"'";

			}
		}
		// The search term is bound as an argument rather than concatenated into the SQL
		String[] searchArgs = null;
		if(searchterm!= ""){
			  if ( !whereClause.equalsIgnoreCase("") ) {
			  		sqlQuery = "Select AGENDAID From "+TABLE_CALENDARCIAGENDATABLE+" where "+SCREENID+"= '" + screenId	+"' and "+
														TITLE +" LIKE ? and "+				    			    			
														" (FILTERON = "+whereClause+" or FILTERON = '' ) and "+APPID+" = '"+appId+"'  and "+EVENTID+" = '"+ eventId +"' " ;

			  }			  
			  else {
			  		sqlQuery = "Select AGENDAID From "+TABLE_CALENDARCIAGENDATABLE+" where "+SCREENID+"= '" + screenId	+"' and "+
				  					TITLE +" LIKE ? and "+ FILTERON+" = '' and "+APPID+" = '"+appId+"'  and "+EVENTID+" = '"+ eventId +"' " ;

			  }
			  searchArgs = new String[] { "%" + searchterm + "%" };
		  }

		// A local writable handle shadows the static field, so this method neither changes
		// myDataBase nor takes the permit.
		SQLiteDatabase myDataBase = this.getWritableDatabase();
		listOfCIEvents = new ArrayList<CapitalImpactModel.CIEvents>();
		
		try {
			Cursor cursor = myDataBase.rawQuery(sqlQuery, searchArgs);
			if  (cursor.moveToFirst()) {
				do {																				
						CIEvents ciEvents = capImpctModel.new CIEvents();
						ciEvents.title = cursor.getString(0);							
						if( !ciEvents.title.equalsIgnoreCase("")) {
							listOfCIEvents.add(ciEvents);
						}						
				} while (cursor.moveToNext());
			}
			if (cursor != null && cursor.isClosed() == false) {
				cursor.close();
			}
			
		} catch (SQLiteException se ) {
			// As in getTracksForCI, a missing table yields null and other SQLite errors keep what
			// was collected.
			if ( se.getMessage().toString().contains("no such table") ) {
				listOfCIEvents  = null;
			}
		}
		return listOfCIEvents;
	}

/**
 * Returns the SCREENID of the last content row for the app with template id 41, or an empty
 * string. It takes the permit but uses the static handle without refreshing it.
 */
public synchronized String getScreenIdBasedOnPushNoticatoinTemplate(String appId) {
		String sqlQuery = "select "+SCREENID+" from "+TABLE_CONTENTDATA +" where "+
							APPID+" = '"+appId+"' and "+
							TEMPLATEID+" = '41'";
		String screenId= "";
		try {
					mSemaphore.acquire();
			try {
			Cursor cursor = myDataBase.rawQuery(sqlQuery, null);

			if (cursor != null && cursor.moveToFirst()) {

				do {						
					screenId = cursor.getString(0);
				} while (cursor.moveToNext());
			}

			cursor.close();
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			mSemaphore.release();
		}
		return screenId;
	}

/**
 * True when the last matching row has a non-empty SCREENID for this app. It is false when no row
 * matches or the query fails. It runs on the static handle without the permit.
 */
public synchronized boolean isScreenIdExists(String screenId, String appName) {
	String result="";
	boolean isScreenIdExists = false;
	String query="select "+SCREENID+" from "+TABLE_CONTENTDATA+" where "+APPID+" = '"+appName+"' and "+SCREENID+" = '"+
					screenId+"'";
	Cursor cursor = null;
	try 
	{		
		cursor = myDataBase.rawQuery(query, null);		
		if( cursor != null && cursor.moveToFirst() )
		{
			do 
			{
				result = cursor.getString(0);
			} while (cursor.moveToNext());
		}
	}
	catch (Exception e) 
	{
		e.printStackTrace();
	}
	if( cursor != null )
		cursor.close();
	if(result.equalsIgnoreCase("") )
		isScreenIdExists = false;
	else 
		isScreenIdExists = true;
	
	return isScreenIdExists;
}
/**
 * Returns an open cursor with ISPASSWORDPROTECTED at index 0 and PASSWORD at index 1 for the
 * screen and app. PASSWORD is an empty string when AddContentData received none. The caller must
 * close the cursor, and it is null on failure.
 */
public synchronized Cursor DBGetPasswordOnScreenId(String screenId, String apdId) 
{
	Cursor cursor = null;
String query = "select "+ISPASSWORDPROTECTED+", "+PASSWORD+" from "+TABLE_CONTENTDATA + " where "+SCREENID + " = '"+
		screenId+"' and "+ APPID+" = '"+apdId+"'"; 
	try
	{
		mSemaphore.acquire();
		myDataBase = this.getReadableDatabase();
		cursor = myDataBase.rawQuery(query, null);
	}
	catch ( InterruptedException e ) {
		e.printStackTrace();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	} finally
	{
		mSemaphore.release();
	}
	return cursor;
}

}
