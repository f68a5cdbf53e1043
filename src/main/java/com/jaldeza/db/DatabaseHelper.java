/*
 * Keeps the app's offline data in one SQLite file through a single process-wide helper, whose
 * public methods that read or write rows are synchronized on that one instance. They reach the
 * database through the helper and run parameterized SQL, mostly through three private query
 * helpers (exists, firstString, strings). Writes that replace a set of rows delete the old set and
 * insert the new one inside one transaction, so a failure midway leaves the old set in place.
 * Directory search links methods in order: storeDsData fills DSDATA and FILTERCRITERIA,
 * getDSFilterData builds the filter lists and publishes DSFilterActivity.keysMappingMap, and
 * getSearchedDirectoroySearch reads that map back to turn filter names into columns. Several
 * readers return open Cursors that the caller must close.
 */
package com.jaldeza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.Item;
import com.jaldeza.model.PushNotification;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.model.SimpleAppDetail;
import com.jaldeza.model.SitesModel;
import com.jaldeza.views.fragment.DSFilterActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app's own data on the device (internal.db): channels and their history, favorites, user
 * sites, push notifications, calendar events, previewed apps, directory search data and the HTML
 * cache. DBManager's migrations ATTACH this file and copy DSDATA, FILTERCRITERIA,
 * DSDATETIMESTAMP_TABLE, CALENDARTABLE and HTMLCONTENT into it with SELECT *, so those tables
 * keep the shape of the same tables in the bundled Jaldeza.db.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Changing this name opens a different file, so rows stored under the old name would no longer
	 * be found.
	 */
	private static final String DB_NAME = "internal.db";
	/**
	 * With version 1 and an empty onUpgrade, a table added to CREATE_TABLES reaches an installed
	 * database only through createTable. A new column on an existing table reaches none, because
	 * CREATE TABLE IF NOT EXISTS skips a table that is already there.
	 */
	private static final int DB_VERSION = 1;
	/**
	 * Page size of the paged notification readers: with offset 40, a page holds the 41st to 60th
	 * rows in rowid order.
	 */
	private static final int PN_PAGE_SIZE = 20;

	/**
	 * Every statement uses IF NOT EXISTS so onCreate can be rerun by createTable on a database
	 * that already holds data. Only FILTERCRITERIA (composite key) and CHANNELHISTORY (APPNAME)
	 * have a key the conflict-ignore and conflict-replace inserts below can hit; the other tables
	 * accept duplicate rows, which is why their writers delete before inserting.
	 */
	private static final String[] CREATE_TABLES = {
		"CREATE TABLE IF NOT EXISTS DSDATA (APPID varchar, SCREENID varchar, PRIMARYKEY varchar, FIELDDATA varchar, "
				+ "SEARCH1 varchar, SEARCH2 varchar, SEARCH3 varchar, FILTER1 varchar, FILTER2 varchar, FILTER3 varchar, "
				+ "FILTER4 varchar, FILTER5 varchar, FILTER6 varchar, FILTER7 varchar, FILTER8 varchar, FILTER9 varchar, "
				+ "FILTER10 varchar, SORT1 varchar, SORT2 varchar, SORT3 varchar, SORT4 varchar, SORT5 varchar)",
		"CREATE TABLE IF NOT EXISTS FILTERCRITERIA (APPID varchar, DSDBCOLNAME varchar, DSFIELDNAME varchar, FILTERTYPE varchar, "
				+ "SCREENID varchar, PRIMARY KEY (APPID, DSDBCOLNAME, DSFIELDNAME, FILTERTYPE, SCREENID))",
		"CREATE TABLE IF NOT EXISTS DSDATETIMESTAMP_TABLE (APPID varchar, SCREENID varchar, SERVERRESPONSEDATETIME varchar)",
		"CREATE TABLE IF NOT EXISTS CALENDARTABLE (APPID varchar, SCREENID varchar, EVENTID integer, TITLE varchar, "
				+ "DESCRIPTION varchar, LOCATION varchar, EVENTJSON varchar)",
		"CREATE TABLE IF NOT EXISTS HTMLCONTENT (APPID varchar, HTMLCONTENT varchar, HEADER varchar, SCREENID varchar, URL varchar)",
		"CREATE TABLE IF NOT EXISTS CHANNEL (PK INTEGER PRIMARY KEY AUTOINCREMENT, APPNAME varchar, CHANNELID integer, NAME varchar, "
				+ "ISMANDATORY varchar, STATUS integer, HASPARENT varchar, BREADCRUMB varchar, ISSYNC integer, PARENTID integer, "
				+ "USERPASSWORD varchar, PASSWORD varchar, PASSWORDINFO varchar, CHANNELTYPE varchar)",
		"CREATE TABLE IF NOT EXISTS CHANNELHISTORY (APPNAME varchar PRIMARY KEY, MODIFIEDON varchar, CHANNELVISITED integer)",
		"CREATE TABLE IF NOT EXISTS FAVORITE (APPNAME varchar, SCREENID varchar, CHANNELIDS varchar, ISSYNC integer, "
				+ "ISMARK integer, SOURCE varchar)",
		"CREATE TABLE IF NOT EXISTS SITES (SITE_ID INTEGER PRIMARY KEY AUTOINCREMENT, APPID varchar, SITE_NAME varchar, "
				+ "SITE_URL varchar, SITE_USERNAME varchar, SITE_PASSWORD varchar, SITE_NOTE varchar, SITE_lOGIN_TYPE varchar, "
				+ "SITE_SCREEN_ID varchar, SITE_SECURE_POPUP integer DEFAULT 0)",
		"CREATE TABLE IF NOT EXISTS PUSHNOTIFICATION (APPNAME varchar, PN_ID varchar, MESSAGE varchar, USERNAME varchar, "
				+ "SCREENID varchar, CREATEDON varchar, IS_READ varchar, SHOWSENDERNAME varchar)",
		"CREATE TABLE IF NOT EXISTS PUSHNOTIFICATION_NEW (APPNAME varchar, APPLICATIONID varchar, PUSHID varchar, SUBJECT varchar, "
				+ "SENDERNAME varchar, DESCRIPTIONTEXT varchar, ATTACHMENTS varchar, PNJSON varchar, HTML varchar)",
		"CREATE TABLE IF NOT EXISTS APPPREVIEW (PK INTEGER PRIMARY KEY AUTOINCREMENT, APPLICATIONNAME varchar, APPID integer, "
				+ "APPIOSNAME varchar, APPMAKER varchar, ORGANIZATION varchar, TOTALAPPSBYMAKER integer)",
		"CREATE TABLE IF NOT EXISTS LASTPREVIEWED (APP_NAME varchar, APP_CODE varchar, APP_ID varchar, LASTOPENED varchar)"
	};

	/**
	 * Created lazily by getmDatabaseHelperInstance and then shared by every caller in the process.
	 */
	private static DatabaseHelper mDatabaseHelper;
	/**
	 * Notifications and calendar events are stored whole as JSON through this instance and rebuilt
	 * from that JSON when read.
	 */
	private Gson gson = new Gson();

	/**
	 * Private so that instances come only from getmDatabaseHelperInstance.
	 */
	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so two threads asking at the same moment cannot build two helpers over the same
	 * file.
	 */
	public static synchronized DatabaseHelper getmDatabaseHelperInstance(Context context) {
		if (mDatabaseHelper == null) {
			// The application context is kept rather than the caller's, so the long-lived
			// singleton holds no Activity in memory.
			mDatabaseHelper = new DatabaseHelper(context.getApplicationContext());
		}
		return mDatabaseHelper;
	}

	/**
	 * Run by SQLiteOpenHelper when the file is first created, and again by createTable on every
	 * call.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : CREATE_TABLES) {
			db.execSQL(sql);
		}
	}

	/**
	 * SQLiteOpenHelper calls this only when DB_VERSION rises above the version stored in the file,
	 * which at version 1 does not happen.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// The base call runs first; write-ahead logging is then switched off on every open, so the
		// file uses the rollback journal.
		super.onOpen(db);
		db.disableWriteAheadLogging();
	}

	// The shared database stays open, as DBManager's does: callers close it after each use while
	// others may still read from it.
	@Override
	public synchronized void close() {
	}

	/** Creates every table that is missing; safe to call on each launch. */
	public synchronized void createTable() {
		// Getting the writable database runs onCreate by itself when the file is new; this call
		// then reruns the statements, which IF NOT EXISTS turns into no-ops for tables already
		// present.
		onCreate(getWritableDatabase());
	}

	/**
	 * Android rejects null selection arguments, so null is turned into "" before binding; getters
	 * also use it to hand back "" instead of null.
	 */
	private static String nn(String value) {
		return value == null ? "" : value;
	}

	/**
	 * The caller passes what follows FROM: exists("CHANNEL WHERE APPNAME = ?", "x") runs SELECT
	 * COUNT(*) FROM CHANNEL WHERE APPNAME = ? and is true for a count of one or more.
	 */
	private boolean exists(String sql, String... args) {
		return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT COUNT(*) FROM " + sql, args) > 0;
	}

	/**
	 * First column of the first row, or null when the query finds nothing; the finally block
	 * closes the cursor even when getString throws.
	 */
	private String firstString(String sql, String... args) {
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * First column of every row in query order, as strings; an empty list when nothing matches.
	 */
	private ArrayList<String> strings(String sql, String... args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	/* ---------------- Channels ---------------- */

	public synchronized void AddChannel(ArrayList<DataResponse.Channel> channels, String appName) {
		// Replaces every channel row of the app in one transaction; an empty list leaves the app
		// with no channels.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting first means the new rows take fresh ascending PK values in the list's
			// order, which getChannel sorts on.
			db.delete("CHANNEL", "APPNAME = ?", new String[]{appName});
			for (DataResponse.Channel channel : channels) {
				ContentValues values = new ContentValues();
				values.put("APPNAME", appName);
				values.put("CHANNELID", channel.Id);
				values.put("NAME", channel.Name);
				// Stored as the boolean's text form, "true" or "false".
				values.put("ISMANDATORY", String.valueOf(channel.IsMandatory));
				values.put("STATUS", channel.status);
				values.put("HASPARENT", channel.hasParent);
				values.put("BREADCRUMB", channel.breadcrumb);
				values.put("ISSYNC", channel.isSync);
				values.put("PARENTID", channel.ParentId);
				// Both passwords are stored as "" rather than null so the comparisons in
				// getChannelProtectStatus and getChannelPassword compare text; a NULL there would
				// make each comparison unknown and match nothing.
				values.put("USERPASSWORD", nn(channel.userPassword));
				values.put("PASSWORD", nn(channel.Password));
				values.put("PASSWORDINFO", channel.PasswordInfo);
				values.put("CHANNELTYPE", channel.ChannelType);
				db.insert("CHANNEL", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// Without setTransactionSuccessful having run, endTransaction rolls back, so an
			// exception in the loop keeps the old channels.
			db.endTransaction();
		}
	}

	/** Mode 0: the subscribed channels of the app; any other mode: all its channels. */
	public synchronized Cursor getChannel(int mode, String appName) {
		// Only constant text is appended; appName is always bound. The caller owns and must close
		// the returned cursor.
		String where = mode == 0 ? " AND STATUS = 1" : "";
		return getReadableDatabase().rawQuery("SELECT * FROM CHANNEL WHERE APPNAME = ?" + where + " ORDER BY PK",
				new String[]{appName});
	}

	public synchronized boolean DBChannelTableExists() {
		// True when CHANNEL holds any row at all, for any app.
		return exists("CHANNEL");
	}

	public synchronized boolean DBChannelTableExistsForSpecificApp(String appName) {
		return exists("CHANNEL WHERE APPNAME = ?", appName);
	}

	/**
	 * Subscribes exactly the listed channels: ids [3, 7] over channels 3, 5 and 7 leave 3 and 7 at
	 * STATUS 1 and 5 at 0. An empty list unsubscribes every channel, and an id with no row changes
	 * nothing.
	 */
	public synchronized void UpdateChannel(List<Integer> subscribedIds, String appName) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues off = new ContentValues();
			off.put("STATUS", 0);
			// Everything is cleared before the listed ids are set; the single transaction keeps
			// readers from seeing the app with no subscriptions in between.
			db.update("CHANNEL", off, "APPNAME = ?", new String[]{appName});
			ContentValues on = new ContentValues();
			on.put("STATUS", 1);
			for (Integer id : subscribedIds) {
				db.update("CHANNEL", on, "APPNAME = ? AND CHANNELID = ?", new String[]{appName, String.valueOf(id)});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** True when the channel's password has been entered (the stored user password matches it). */
	public synchronized boolean getChannelProtectStatus(int channelId) {
		// Matched on CHANNELID alone, across every app. The USERPASSWORD <> '' test keeps a
		// channel with an empty stored password from counting as entered.
		return exists("CHANNEL WHERE CHANNELID = ? AND USERPASSWORD <> '' AND USERPASSWORD = PASSWORD", String.valueOf(channelId));
	}

	/** Checks the entered password and, when it is right, keeps it as the user's password. */
	public synchronized boolean getChannelPassword(String password, String channelId) {
		// A null password is compared as "", so it matches only a channel stored with an empty
		// password.
		if (!exists("CHANNEL WHERE CHANNELID = ? AND PASSWORD = ?", channelId, nn(password))) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("USERPASSWORD", password);
		// Written to every row with this channel id, whatever its app.
		getWritableDatabase().update("CHANNEL", values, "CHANNELID = ?", new String[]{channelId});
		return true;
	}

	public synchronized String dbGetChildrenString(int channelId) {
		// Direct children's ids joined by commas, e.g. children 4 and 9 give "4,9", in the order
		// SQLite returns them; "" when there are none.
		return TextUtils.join(",", strings("SELECT DISTINCT CHANNELID FROM CHANNEL WHERE PARENTID = ?", String.valueOf(channelId)));
	}

	public synchronized int dbGetImmediateChildrenCount(int channelId) {
		// Counts direct children only; DISTINCT keeps an id stored for more than one app from
		// counting twice.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
				"SELECT COUNT(DISTINCT CHANNELID) FROM CHANNEL WHERE PARENTID = ?", new String[]{String.valueOf(channelId)});
	}

	public synchronized int dbGetTotalChildrenCount(int channelId) {
		// The recursive query starts with the direct children and keeps adding channels whose
		// parent is already in the set. UNION drops rows already present, so a loop in PARENTID
		// ends instead of repeating. Channel 1 with children 2 and 3, and 2 with child 4, gives 3;
		// the channel itself is not counted.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
				"WITH RECURSIVE CHILDREN(ID) AS (SELECT CHANNELID FROM CHANNEL WHERE PARENTID = ? "
						+ "UNION SELECT CHANNEL.CHANNELID FROM CHANNEL JOIN CHILDREN ON CHANNEL.PARENTID = CHILDREN.ID) "
						+ "SELECT COUNT(*) FROM CHILDREN", new String[]{String.valueOf(channelId)});
	}

	public synchronized ArrayList<String> getChannelNamesForID(String appName, String channelIds) {
		ArrayList<String> names = new ArrayList<String>();
		if (channelIds == null) {
			return names;
		}
		// The comma list is split and each id trimmed, so "3, 8" looks up 3 and 8; names keep the
		// list's order and ids with no channel are left out.
		for (String id : channelIds.split(",")) {
			String name = firstString("SELECT NAME FROM CHANNEL WHERE APPNAME = ? AND CHANNELID = ?", appName, id.trim());
			if (name != null) {
				names.add(name);
			}
		}
		return names;
	}

	public synchronized List<String> getChannelIdsFromChannelTable(String appName, String unused) {
		// Ids of the subscribed channels as strings in stored order; the second parameter is not
		// read.
		return strings("SELECT CHANNELID FROM CHANNEL WHERE APPNAME = ? AND STATUS = 1 ORDER BY PK", appName);
	}

	/** True when the item names no channel, or when one of the channels it names is subscribed. */
	public synchronized boolean DBReturnChannelIdExists(String channelIds, String appName, String unused) {
		// A null or blank list counts as visible. For "2,5" the loop stops at the first subscribed
		// id, so either 2 or 5 being subscribed is enough.
		if (channelIds == null || channelIds.trim().equals("")) {
			return true;
		}
		for (String id : channelIds.split(",")) {
			if (exists("CHANNEL WHERE APPNAME = ? AND CHANNELID = ? AND STATUS = 1", appName, id.trim())) {
				return true;
			}
		}
		return false;
	}

	public synchronized void deleteChannelDataOfApp(String appId) {
		SQLiteDatabase db = getWritableDatabase();
		// History goes with the channels, so DbGetChannelHistory reports the channel screen as not
		// yet visited afterwards.
		db.delete("CHANNEL", "APPNAME = ?", new String[]{appId});
		db.delete("CHANNELHISTORY", "APPNAME = ?", new String[]{appId});
	}

	/* ---------------- Channel history ---------------- */

	public synchronized String DbGetChannelHistoryModifiedDate(String appName) {
		// "" both when no history row exists and when MODIFIEDON is null.
		return nn(firstString("SELECT MODIFIEDON FROM CHANNELHISTORY WHERE APPNAME = ?", appName));
	}

	public synchronized void DbUpdateModifiedOnDateChannelHistory(String appName, String modifiedOn) {
		ContentValues values = new ContentValues();
		values.put("MODIFIEDON", modifiedOn);
		// Update only: an app with no history row is left without one.
		getWritableDatabase().update("CHANNELHISTORY", values, "APPNAME = ?", new String[]{appName});
	}

	public synchronized void DbAddModifiedDateAndChannelVisitedInChannelHistoryTable(String appName, String modifiedOn, boolean visited) {
		ContentValues values = new ContentValues();
		values.put("APPNAME", appName);
		values.put("MODIFIEDON", modifiedOn);
		values.put("CHANNELVISITED", visited ? 1 : 0);
		// Replacing on the APPNAME key overwrites an existing row whole, visited flag included.
		getWritableDatabase().insertWithOnConflict("CHANNELHISTORY", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** True once the user has been through the channel screen for this app. */
	public synchronized boolean DbGetChannelHistory(String appName) {
		return exists("CHANNELHISTORY WHERE APPNAME = ? AND CHANNELVISITED = 1", appName);
	}

	public synchronized void DbUpdateChannelHistory(String appName, boolean visited) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("APPNAME", appName);
		values.put("MODIFIEDON", "");
		// The insert is ignored when the app already has a row, so an existing MODIFIEDON
		// survives; only a new row starts with "".
		db.insertWithOnConflict("CHANNELHISTORY", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		values = new ContentValues();
		values.put("CHANNELVISITED", visited ? 1 : 0);
		// The visited flag is then set on the row that now surely exists.
		db.update("CHANNELHISTORY", values, "APPNAME = ?", new String[]{appName});
	}

	/* ---------------- HTML cache ---------------- */

	public synchronized void DbAddHtmlContent(String appId, String html, String header, String screenId, String url) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting first keeps one cached page per app, screen and URL.
		db.delete("HTMLCONTENT", "APPID = ? AND SCREENID = ? AND URL = ?", new String[]{appId, screenId, url});
		ContentValues values = new ContentValues();
		values.put("APPID", appId);
		values.put("HTMLCONTENT", html);
		values.put("HEADER", header);
		values.put("SCREENID", screenId);
		values.put("URL", url);
		db.insert("HTMLCONTENT", null, values);
	}

	public synchronized Cursor DbGetHtmlContent(String appId, String screenId, String url) {
		// Null arguments are searched as "". The caller closes the cursor.
		return getReadableDatabase().rawQuery("SELECT HTMLCONTENT FROM HTMLCONTENT WHERE APPID = ? AND SCREENID = ? AND URL = ?",
				new String[]{nn(appId), nn(screenId), nn(url)});
	}

	/* ---------------- Push notifications (list service) ---------------- */

	/** Stores the notifications; those already stored keep their read state. */
	public synchronized void addPushNotification(List<PushNotification> list, String appName) {
		// All notifications are written in one transaction; the list can be empty.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (PushNotification pn : list) {
				// The stored read state is fetched before the row is deleted, because the delete
				// would lose it.
				String read = firstString("SELECT IS_READ FROM PUSHNOTIFICATION WHERE APPNAME = ? AND PN_ID = ?", appName, nn(pn.getPN_Id()));
				db.delete("PUSHNOTIFICATION", "APPNAME = ? AND PN_ID = ?", new String[]{appName, nn(pn.getPN_Id())});
				ContentValues values = new ContentValues();
				values.put("APPNAME", appName);
				values.put("PN_ID", pn.getPN_Id());
				values.put("MESSAGE", pn.getMessage());
				values.put("USERNAME", pn.getUserName());
				values.put("SCREENID", pn.getScreenId());
				values.put("CREATEDON", pn.getCreatedOn());
				// Precedence: the stored state, then the incoming one, then "unread". A row stored
				// as "read" stays "read" even if the server sends it again as unread.
				values.put("IS_READ", read != null ? read : (pn.getIs_read() != null ? pn.getIs_read() : "unread"));
				values.put("SHOWSENDERNAME", pn.getShowSenderName());
				// Reinserting gives the row a new rowid, normally the largest, so a refreshed
				// notification moves to the end of the rowid order used by the readers.
				db.insert("PUSHNOTIFICATION", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized List<PushNotification> getPushNotification(String appName, int mode, String[] terms, String unused) {
		// Every matching row, without paging; the last parameter is not read.
		return readPushNotifications(appName, mode, terms, "");
	}

	public synchronized List<PushNotification> getPushNotificationTest(String appName, int mode, String[] terms, int offset, String unused) {
		// One page of PN_PAGE_SIZE rows starting at offset rows.
		return readPushNotifications(appName, mode, terms, " LIMIT " + PN_PAGE_SIZE + " OFFSET " + offset);
	}

	private List<PushNotification> readPushNotifications(String appName, int mode, String[] terms, String limit) {
		// The list starts with appName so the bound values follow the placeholders in order: the
		// app's name first, then two per search term.
		List<String> args = new ArrayList<String>();
		args.add(appName);
		// Only mode 1 filters by the terms; other modes ignore them.
		String where = mode == 1 ? termsClause(terms, args, "MESSAGE", "USERNAME") : "";
		List<PushNotification> list = new ArrayList<PushNotification>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT PN_ID, MESSAGE, USERNAME, SCREENID, CREATEDON, IS_READ, SHOWSENDERNAME "
				+ "FROM PUSHNOTIFICATION WHERE APPNAME = ?" + where + " ORDER BY rowid" + limit, args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			PushNotification pn = new PushNotification();
			pn.setPN_Id(cursor.getString(0));
			pn.setMessage(cursor.getString(1));
			pn.setUserName(cursor.getString(2));
			pn.setScreenId(cursor.getString(3));
			pn.setCreatedOn(cursor.getString(4));
			pn.setIs_read(cursor.getString(5));
			pn.setShowSenderName(cursor.getString(6));
			list.add(pn);
		}
		cursor.close();
		return list;
	}

	/** Every search term must appear in one of the columns. */
	private static String termsClause(String[] terms, List<String> args, String... columns) {
		StringBuilder where = new StringBuilder();
		if (terms != null) {
			for (String term : terms) {
				where.append(" AND (");
				for (int i = 0; i < columns.length; i++) {
					where.append(i == 0 ? "" : " OR ").append(columns[i]).append(" LIKE ?");
					args.add("%" + term + "%");
				}
				where.append(")");
			}
		}
		return where.toString();
	}

	public synchronized void updatePushNotification(String appName, String pnId) {
		ContentValues values = new ContentValues();
		values.put("IS_READ", "read");
		getWritableDatabase().update("PUSHNOTIFICATION", values, "APPNAME = ? AND PN_ID = ?", new String[]{appName, pnId});
	}

	public synchronized void deletePushNotification(String appName, String pnId) {
		getWritableDatabase().delete("PUSHNOTIFICATION", "APPNAME = ? AND PN_ID = ?", new String[]{appName, pnId});
	}

	/* ---------------- Push notifications (notification center) ---------------- */

	public synchronized void addPushNotificationAdvance(List<PushNotificationNewModel.ReceivedPNList> list, String appName, String applicationId) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (PushNotificationNewModel.ReceivedPNList pn : list) {
				String pushId = String.valueOf(pn.PushId);
				ContentValues values = new ContentValues();
				values.put("APPNAME", appName);
				values.put("APPLICATIONID", applicationId);
				values.put("PUSHID", pushId);
				values.put("SUBJECT", pn.Subject);
				values.put("SENDERNAME", pn.SenderName);
				values.put("DESCRIPTIONTEXT", pn.DescriptionText);
				// The attachment list as JSON when present, otherwise the text already carried in
				// AttachmentsStr, or "".
				values.put("ATTACHMENTS", pn.Attachments != null ? gson.toJson(pn.Attachments) : nn(pn.AttachmentsStr));
				// The whole notification is kept as JSON; getPushNotificationAdvance rebuilds each
				// object from this column.
				values.put("PNJSON", gson.toJson(pn));
				// Update first and insert only when no row changed, so a known notification keeps
				// its rowid and place in the order, and its HTML column, absent from these values,
				// survives the refresh.
				if (db.update("PUSHNOTIFICATION_NEW", values, "APPNAME = ? AND PUSHID = ?", new String[]{appName, pushId}) == 0) {
					db.insert("PUSHNOTIFICATION_NEW", null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Mode 1: every row matching the search terms; otherwise the page of 20 that starts at offset. */
	public synchronized List<PushNotificationNewModel.ReceivedPNList> getPushNotificationAdvance(String appName, int mode, String[] terms, int offset, String unused) {
		List<String> args = new ArrayList<String>();
		args.add(appName);
		String sql = "SELECT PNJSON, ATTACHMENTS FROM PUSHNOTIFICATION_NEW WHERE APPNAME = ?";
		// Search results are not paged; the offset is used only outside mode 1.
		if (mode == 1) {
			sql += termsClause(terms, args, "SUBJECT", "SENDERNAME", "DESCRIPTIONTEXT") + " ORDER BY rowid";
		} else {
			sql += " ORDER BY rowid LIMIT " + PN_PAGE_SIZE + " OFFSET " + offset;
		}
		List<PushNotificationNewModel.ReceivedPNList> list = new ArrayList<PushNotificationNewModel.ReceivedPNList>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			PushNotificationNewModel.ReceivedPNList pn = gson.fromJson(cursor.getString(0), PushNotificationNewModel.ReceivedPNList.class);
			// The attachments text overrides whatever the JSON gave, so readers always see the
			// ATTACHMENTS column.
			pn.AttachmentsStr = cursor.getString(1);
			list.add(pn);
		}
		cursor.close();
		return list;
	}

	public synchronized void deleteAllPushNotification(String appName) {
		// Clears only the notification-center table; the list-service table is untouched.
		getWritableDatabase().delete("PUSHNOTIFICATION_NEW", "APPNAME = ?", new String[]{appName});
	}

	public synchronized void updatePushNoteNewTableForHTML(String appName, String pushId, String html) {
		ContentValues values = new ContentValues();
		values.put("HTML", html);
		// Update only: nothing is cached for a push id that has no row.
		getWritableDatabase().update("PUSHNOTIFICATION_NEW", values, "APPNAME = ? AND PUSHID = ?", new String[]{appName, pushId});
	}

	public synchronized String getHTMLForPushNoteNewTable(String appName, String pushId) {
		// "" when the row is missing or its HTML has not been stored yet.
		return nn(firstString("SELECT HTML FROM PUSHNOTIFICATION_NEW WHERE APPNAME = ? AND PUSHID = ?", appName, pushId));
	}

	/* ---------------- Favorites ---------------- */

	public synchronized void AddFavoriteData(List<FavoriteData> list, String appName) {
		// Rows are tagged by source so favorites and site-channel screens share one table yet are
		// replaced separately.
		addFavorites(list, appName, "fav");
	}

	/** The screens the user's site channels give, kept beside the favorites. */
	public synchronized void AddSiteChannelData(List<FavoriteData> list, String appName) {
		addFavorites(list, appName, "site");
	}

	private void addFavorites(List<FavoriteData> list, String appName, String source) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Only rows of the same source are cleared, so refreshing favorites keeps the site
			// rows and the reverse.
			db.delete("FAVORITE", "APPNAME = ? AND SOURCE = ?", new String[]{appName, source});
			for (FavoriteData data : list) {
				// Entries without screen details add nothing.
				if (data.ScreenDetails == null) {
					continue;
				}
				for (FavoriteData.ScreenDetailListing screen : data.ScreenDetails) {
					ContentValues values = new ContentValues();
					values.put("APPNAME", appName);
					// Stored as text so lookups that bind the screen id as a string match it.
					values.put("SCREENID", String.valueOf(screen.getScreenId()));
					values.put("CHANNELIDS", screen.getChannelId());
					values.put("ISSYNC", screen.getIsSync());
					values.put("ISMARK", screen.getIsmark());
					values.put("SOURCE", source);
					db.insert("FAVORITE", null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void TruncateFavoriteData(String appName) {
		// Removes both sources for the app.
		getWritableDatabase().delete("FAVORITE", "APPNAME = ?", new String[]{appName});
	}

	/** The screens marked as favorites on the server. */
	public synchronized ArrayList<String> GetScreenIDForFavoriteFromDB(String appName) {
		// Only server favorites that are marked count; DISTINCT collapses a screen listed more
		// than once.
		return strings("SELECT DISTINCT SCREENID FROM FAVORITE WHERE APPNAME = ? AND SOURCE = 'fav' AND ISMARK = 1", appName);
	}

	public synchronized boolean ScreenIDExistsForFavorite(String screenId, String appName) {
		return exists("FAVORITE WHERE APPNAME = ? AND SCREENID = ? AND SOURCE = 'fav' AND ISMARK = 1", appName, screenId);
	}

	/** True when the screen is stored for the app at all, as a favorite or through a site channel. */
	public synchronized boolean ScreenIDExistsInFavoriteTable(String screenId, String appName) {
		return exists("FAVORITE WHERE APPNAME = ? AND SCREENID = ?", appName, screenId);
	}

	/* ---------------- User sites ---------------- */

	private ContentValues siteValues(SitesModel site, String appId) {
		// SITE_ID and SITE_SECURE_POPUP are left out: an insert gets a new AUTOINCREMENT id and
		// popup 0, and an update keeps the stored values.
		ContentValues values = new ContentValues();
		values.put("APPID", appId);
		values.put("SITE_NAME", site.getSITE_NAME());
		values.put("SITE_URL", site.getSITE_URL());
		values.put("SITE_USERNAME", site.getSITE_USERNAME());
		values.put("SITE_PASSWORD", site.getSITE_PASSWORD());
		values.put("SITE_NOTE", site.getSITE_NOTE());
		values.put("SITE_lOGIN_TYPE", site.getSITE_lOGIN_TYPE());
		values.put("SITE_SCREEN_ID", site.getSITE_SCREEN_ID());
		return values;
	}

	public synchronized void AddSite(SitesModel site, String appId) {
		getWritableDatabase().insert("SITES", null, siteValues(site, appId));
	}

	public synchronized void EditSite(SitesModel site, String appId, int siteId) {
		// Both app and site id must match, so an id belonging to another app changes nothing.
		getWritableDatabase().update("SITES", siteValues(site, appId), "APPID = ? AND SITE_ID = ?", new String[]{appId, String.valueOf(siteId)});
	}

	public synchronized void DeleteSite(String appId, int siteId) {
		getWritableDatabase().delete("SITES", "APPID = ? AND SITE_ID = ?", new String[]{appId, String.valueOf(siteId)});
	}

	/** Replaces the site with this id and any other site of the same URL by one row under the id. */
	public synchronized void DeleteAndthenAddSite(SitesModel site, String appId, int siteId, int siteEditOrAdd) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Deletes the row with this id and every row of the app with the same URL, then
			// reinserts under the given id. If sites 5 and 8 share a URL, calling with id 5 leaves
			// one row, 5. A null URL is matched as "". The last parameter is not read.
			db.delete("SITES", "APPID = ? AND (SITE_ID = ? OR SITE_URL = ?)", new String[]{appId, String.valueOf(siteId), nn(site.getSITE_URL())});
			ContentValues values = siteValues(site, appId);
			// The explicit id puts the row back under its old number; the reinserted row's popup
			// flag returns to the default 0.
			values.put("SITE_ID", siteId);
			db.insert("SITES", null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * With an empty url: every site of the app, the auto-login ones first, each group under a
	 * heading row (SITE_HEADING set). With a url: the sites stored for that url, no headings.
	 */
	public synchronized List<SitesModel> GetSite(Context context, String appId, String url) {
		// With a URL, only the sites stored for it, in SITE_ID order and without heading rows.
		if (url != null && !url.equals("")) {
			return readSites("APPID = ? AND SITE_URL = ?", appId, url);
		}
		List<SitesModel> list = new ArrayList<SitesModel>();
		List<SitesModel> auto = readSites("APPID = ? AND SITE_lOGIN_TYPE = 'auto'", appId);
		// The IS NULL test is needed because comparing NULL with <> is not true, so sites without
		// a login type would otherwise appear in neither group.
		List<SitesModel> custom = readSites("APPID = ? AND (SITE_lOGIN_TYPE IS NULL OR SITE_lOGIN_TYPE <> 'auto')", appId);
		if (!auto.isEmpty()) {
			// The auto-login heading text comes from string resources; the other heading is the
			// literal "custom".
			list.add(heading(context.getResources().getString(R.string.secure_lounge_Auto_login_title)));
			list.addAll(auto);
		}
		if (!custom.isEmpty()) {
			list.add(heading("custom"));
			list.addAll(custom);
		}
		return list;
	}

	/**
	 * A heading row carries only its title; its site fields are empty strings and it is not
	 * stored.
	 */
	private static SitesModel heading(String title) {
		SitesModel heading = new SitesModel();
		heading.setSITE_HEADING(title);
		heading.setSITE_NAME("");
		heading.setSITE_URL("");
		heading.setSITE_SCREEN_ID("");
		heading.setSITE_lOGIN_TYPE("");
		return heading;
	}

	public synchronized List<SitesModel> GetSpecificSite(String appId, int siteId) {
		return readSites("APPID = ? AND SITE_ID = ?", appId, String.valueOf(siteId));
	}

	public synchronized List<SitesModel> GetAutoLoginSite(String appId) {
		return readSites("APPID = ? AND SITE_lOGIN_TYPE = 'auto'", appId);
	}

	public synchronized int NumberOfSites(Context context, String appId) {
		// Counts the app's stored rows, as a number.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "SITES", "APPID = ?", new String[]{appId});
	}

	/** Gives every site of the app on the same host the username and password of this one. */
	public synchronized void UpdateSameDomainNamesUserNameAndPassword(SitesModel site, String appId) {
		// Hosts are compared ignoring case and the given site is among those updated; a URL with
		// no host changes nothing.
		String host = host(site.getSITE_URL());
		if (host == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("SITE_USERNAME", site.getSITE_USERNAME());
		values.put("SITE_PASSWORD", site.getSITE_PASSWORD());
		for (SitesModel other : readSites("APPID = ?", appId)) {
			if (host.equalsIgnoreCase(host(other.getSITE_URL()))) {
				// Each matching site is updated by its id on its own, outside any transaction.
				getWritableDatabase().update("SITES", values, "SITE_ID = ?", new String[]{String.valueOf(other.getSITE_ID())});
			}
		}
	}

	private static String host(String url) {
		if (url == null || url.trim().equals("")) {
			return null;
		}
		url = url.trim();
		return Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
	}

	private List<SitesModel> readSites(String where, String... args) {
		List<SitesModel> list = new ArrayList<SitesModel>();
		// Sites come back in SITE_ID order, with columns found by name.
		Cursor cursor = getReadableDatabase().query("SITES", null, where, args, null, null, "SITE_ID");
		while (cursor.moveToNext()) {
			SitesModel site = new SitesModel();
			site.setSITE_ID(cursor.getInt(cursor.getColumnIndex("SITE_ID")));
			site.setSITE_NAME(cursor.getString(cursor.getColumnIndex("SITE_NAME")));
			site.setSITE_URL(cursor.getString(cursor.getColumnIndex("SITE_URL")));
			site.setSITE_USERNAME(cursor.getString(cursor.getColumnIndex("SITE_USERNAME")));
			site.setSITE_PASSWORD(cursor.getString(cursor.getColumnIndex("SITE_PASSWORD")));
			site.setSITE_NOTE(cursor.getString(cursor.getColumnIndex("SITE_NOTE")));
			site.setSITE_lOGIN_TYPE(cursor.getString(cursor.getColumnIndex("SITE_lOGIN_TYPE")));
			site.setSITE_SCREEN_ID(cursor.getString(cursor.getColumnIndex("SITE_SCREEN_ID")));
			site.setSITE_SECURE_POPUP(cursor.getInt(cursor.getColumnIndex("SITE_SECURE_POPUP")));
			// An empty heading marks a real site, as opposed to the rows heading() builds.
			site.setSITE_HEADING("");
			list.add(site);
		}
		cursor.close();
		return list;
	}

	/* ---------------- Calendar events ---------------- */

	/** Replaces the events stored for the screen. */
	public synchronized void addEvents(List<CalanderData> events, String appId, String screenId) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Cleared by screen id alone, across every app id, before the new events go in.
			db.delete("CALENDARTABLE", "SCREENID = ?", new String[]{screenId});
			for (CalanderData event : events) {
				ContentValues values = new ContentValues();
				values.put("APPID", appId);
				values.put("SCREENID", screenId);
				values.put("EVENTID", event.Id);
				values.put("TITLE", event.Title);
				values.put("DESCRIPTION", event.Description);
				values.put("LOCATION", event.Location);
				// The whole event is stored as JSON; getCalendar rebuilds events from this column,
				// not from the separate ones.
				values.put("EVENTJSON", gson.toJson(event));
				db.insert("CALENDARTABLE", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The events of the screen, those whose title, description or location hold the keyword when
	 * one is given. Rows are found by screen id: addEvents is given the server's numeric app id
	 * while readers pass the app's name.
	 */
	public synchronized List<CalanderData> getCalendar(String screenId, String keyword, String appId) {
		List<String> args = new ArrayList<String>();
		args.add(screenId);
		// The trimmed keyword may appear in the title, description or location; null or blank
		// lists every event.
		String where = keyword == null || keyword.trim().equals("") ? ""
				: termsClause(new String[]{keyword.trim()}, args, "TITLE", "DESCRIPTION", "LOCATION");
		List<CalanderData> list = new ArrayList<CalanderData>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT EVENTJSON FROM CALENDARTABLE WHERE SCREENID = ?" + where + " ORDER BY rowid",
				args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			list.add(gson.fromJson(cursor.getString(0), CalanderData.class));
		}
		cursor.close();
		return list;
	}

	/* ---------------- Previewed apps ---------------- */

	public synchronized void AddAppPreviewData(String applicationName, int appId, String appIosName, String appMaker,
			String organization, int totalAppsByMaker) {
		SQLiteDatabase db = getWritableDatabase();
		// Keeps one row per APPIOSNAME.
		db.delete("APPPREVIEW", "APPIOSNAME = ?", new String[]{nn(appIosName)});
		ContentValues values = new ContentValues();
		values.put("APPLICATIONNAME", applicationName);
		values.put("APPID", appId);
		values.put("APPIOSNAME", appIosName);
		values.put("APPMAKER", appMaker);
		values.put("ORGANIZATION", organization);
		values.put("TOTALAPPSBYMAKER", totalAppsByMaker);
		db.insert("APPPREVIEW", null, values);
	}

	public synchronized Cursor getAppPreviewData(String appIosName) {
		return getReadableDatabase().rawQuery("SELECT * FROM APPPREVIEW WHERE APPIOSNAME = ?", new String[]{nn(appIosName)});
	}

	public synchronized Cursor getAppPreviewDataFromPECode(String peCode) {
		// LASTPREVIEWED.APP_ID is matched against APPIOSNAME, so an app code leads to the preview
		// row stored for that app's id.
		return getReadableDatabase().rawQuery("SELECT * FROM APPPREVIEW WHERE APPIOSNAME IN "
				+ "(SELECT APP_ID FROM LASTPREVIEWED WHERE APP_CODE = ?)", new String[]{nn(peCode)});
	}

	public synchronized void addLastPreviewed(SimpleAppDetail detail) {
		SQLiteDatabase db = getWritableDatabase();
		// Keeps one row per app code; opening an app again refreshes its time.
		db.delete("LASTPREVIEWED", "APP_CODE = ?", new String[]{nn(detail.getAppCode())});
		ContentValues values = new ContentValues();
		values.put("APP_NAME", detail.getApplicationName());
		values.put("APP_CODE", detail.getAppCode());
		values.put("APP_ID", detail.getAppId());
		// A fixed-width, zero-padded format in US locale, so sorting the text also sorts by time,
		// which getLastPreviewed relies on.
		values.put("LASTOPENED", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
		db.insert("LASTPREVIEWED", null, values);
	}

	/** The previewed apps, the last opened first. */
	public synchronized Cursor getLastPreviewed() {
		// Caller closes the cursor.
		return getReadableDatabase().rawQuery("SELECT * FROM LASTPREVIEWED ORDER BY LASTOPENED DESC", null);
	}

	public synchronized Boolean PECodeExists(SimpleAppDetail detail) {
		// Looked up by app code, a null code searched as "".
		return Boolean.valueOf(exists("LASTPREVIEWED WHERE APP_CODE = ?", nn(detail.getAppCode())));
	}

	/** Forgets the previewed app of this code: its history row and its preview details. */
	public synchronized void DeletePECodeAndItsResourcesIfExists(Context context, SimpleAppDetail detail) {
		// The app id is read before the LASTPREVIEWED row is deleted, since that row is the only
		// link from the code to the preview row.
		String appId = getAppNameCodeFromPECode(detail.getAppCode());
		SQLiteDatabase db = getWritableDatabase();
		if (appId != null) {
			db.delete("APPPREVIEW", "APPIOSNAME = ?", new String[]{appId});
		}
		db.delete("LASTPREVIEWED", "APP_CODE = ?", new String[]{nn(detail.getAppCode())});
	}

	public synchronized String getPECodeFromAppIosName(String appIosName) {
		// Null when no row has this app id.
		return firstString("SELECT APP_CODE FROM LASTPREVIEWED WHERE APP_ID = ?", nn(appIosName));
	}

	public synchronized String getAppNameCodeFromPECode(String peCode) {
		// Null when the code was never stored.
		return firstString("SELECT APP_ID FROM LASTPREVIEWED WHERE APP_CODE = ?", nn(peCode));
	}

	public synchronized SimpleAppDetail getAppDetail(Context context, String peCode) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT APP_NAME, APP_CODE, APP_ID FROM LASTPREVIEWED WHERE APP_CODE = ?",
				new String[]{nn(peCode)});
		try {
			// An empty detail, never null, when the code is unknown.
			return cursor.moveToFirst() ? new SimpleAppDetail(cursor.getString(0), cursor.getString(1), cursor.getString(2))
					: new SimpleAppDetail();
		} finally {
			cursor.close();
		}
	}

	/* ---------------- Directory search ---------------- */

	/**
	 * Replaces the screen's records. wrap.get(0) is the list of DSResponse records; the n-th filter
	 * and sort value of a record go to FILTERn and SORTn, and FILTERCRITERIA remembers which field
	 * each of those columns holds.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void storeDsData(ArrayList<Object> wrap, String screenId, String appName) {
		// Precondition: wrap holds a List<DSResponse> at index 0; an empty wrap throws before
		// anything is deleted.
		List<DSResponse> records = (List<DSResponse>) wrap.get(0);
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Records and criteria of the screen are both cleared, so no mapping from an older
			// field layout outlives the new data.
			db.delete("DSDATA", "APPID = ? AND SCREENID = ?", new String[]{appName, screenId});
			db.delete("FILTERCRITERIA", "APPID = ? AND SCREENID = ?", new String[]{appName, screenId});
			for (DSResponse r : records) {
				ContentValues values = new ContentValues();
				values.put("APPID", appName);
				values.put("SCREENID", screenId);
				values.put("PRIMARYKEY", r.primary_key);
				values.put("FIELDDATA", r.fieldData);
				values.put("SEARCH1", r.columnvalue1);
				values.put("SEARCH2", r.columnvalue2);
				values.put("SEARCH3", r.columnvalue3);
				String[] filters = {r.filterVal1, r.filterVal2, r.filterVal3, r.filterVal4, r.filterVal5,
						r.filterVal6, r.filterVal7, r.filterVal8, r.filterVal9, r.filterVal10};
				// The n-th filter value goes to FILTERn: filterVal3 lands in FILTER3.
				for (int i = 0; i < filters.length; i++) {
					values.put("FILTER" + (i + 1), filters[i]);
				}
				String[] sorts = {r.sortVal1, r.sortVal2, r.sortVal3, r.sortVal4, r.sortVal5};
				for (int i = 0; i < sorts.length; i++) {
					values.put("SORT" + (i + 1), sorts[i]);
				}
				db.insert("DSDATA", null, values);
				if (r.dsData != null) {
					// The criteria are written for every record; the conflict-ignore insert on
					// FILTERCRITERIA's key stores each column-to-field pair once.
					putCriteria(db, appName, screenId, "filter", "FILTER", r.dsData.FilterData == null ? null
							: columnNames(r.dsData.FilterData.toArray()), 10);
					putCriteria(db, appName, screenId, "sort", "SORT", r.dsData.SortData == null ? null
							: columnNames(r.dsData.SortData.toArray()), 5);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Takes each column name; any element that is not FilterData is cast as SortData.
	 */
	private static List<String> columnNames(Object[] data) {
		List<String> names = new ArrayList<String>();
		for (Object d : data) {
			names.add(d instanceof DSResponse.FilterData ? ((DSResponse.FilterData) d).ColumnName : ((DSResponse.SortData) d).ColumnName);
		}
		return names;
	}

	private static void putCriteria(SQLiteDatabase db, String appName, String screenId, String type, String prefix,
			List<String> fieldNames, int max) {
		if (fieldNames == null) {
			return;
		}
		// Capped at the column count: twelve filter fields map only the first ten to FILTER1
		// through FILTER10.
		for (int i = 0; i < fieldNames.size() && i < max; i++) {
			ContentValues values = new ContentValues();
			values.put("APPID", appName);
			values.put("DSDBCOLNAME", prefix + (i + 1));
			values.put("DSFIELDNAME", fieldNames.get(i));
			values.put("FILTERTYPE", type);
			values.put("SCREENID", screenId);
			db.insertWithOnConflict("FILTERCRITERIA", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	public synchronized void insertUpdateDSRespTimeDate(String screenId, String appName, String serverDateTime) {
		SQLiteDatabase db = getWritableDatabase();
		// One timestamp row per app and screen.
		db.delete("DSDATETIMESTAMP_TABLE", "APPID = ? AND SCREENID = ?", new String[]{appName, screenId});
		ContentValues values = new ContentValues();
		values.put("APPID", appName);
		values.put("SCREENID", screenId);
		values.put("SERVERRESPONSEDATETIME", serverDateTime);
		db.insert("DSDATETIMESTAMP_TABLE", null, values);
	}

	public synchronized String getDSLastDateTimeStamp(String screenId, String appName) {
		// "" when the screen has never been loaded.
		return nn(firstString("SELECT SERVERRESPONSEDATETIME FROM DSDATETIMESTAMP_TABLE WHERE APPID = ? AND SCREENID = ?", appName, screenId));
	}

	public synchronized boolean checkForScreenIDExistDSData(String screenId, String appName) {
		return exists("DSDATA WHERE APPID = ? AND SCREENID = ?", appName, screenId);
	}

	public synchronized Cursor getDsFieldData(String screenId, String appName) {
		// Records in stored order; caller closes the cursor.
		return getReadableDatabase().rawQuery("SELECT FIELDDATA FROM DSDATA WHERE SCREENID = ? AND APPID = ? ORDER BY rowid",
				new String[]{screenId, appName});
	}

	/** The screen's records of the county (by its primary key), narrowed by the keyword if any. */
	public synchronized Cursor getDsFieldDataCounty(String screenId, String appName, String countyPrimaryKey, String keyword) {
		// Values are bound in placeholder order: screenId, appName, the county eleven times, then
		// the keyword's three.
		List<String> args = new ArrayList<String>();
		args.add(screenId);
		args.add(appName);
		// A null county is searched as "".
		String where = countyClause(nn(countyPrimaryKey), args) + keywordClause(keyword, args);
		return getReadableDatabase().rawQuery("SELECT FIELDDATA FROM DSDATA WHERE SCREENID = ? AND APPID = ?" + where + " ORDER BY rowid",
				args.toArray(new String[0]));
	}

	/**
	 * The screen's records that hold the keyword in a search column, that have one of the checked
	 * values of each filter (the map's keys are DSDATA columns, or the filter names the filter
	 * screen shows; an "All" item checked lifts the filter) and, in a location search, that belong
	 * to the county; sorted on sortColumn when one is given.
	 */
	public synchronized Cursor getSearchedDirectoroySearch(String keyword, String screenId, LinkedHashMap<String, ArrayList<Item>> filters,
			String sortColumn, boolean ascending, boolean geolocationSearch, String countyPrimaryKey, String countyName) {
		// The keyword clause comes first, matching its values' place right after screenId.
		List<String> args = new ArrayList<String>();
		args.add(screenId);
		StringBuilder where = new StringBuilder(keywordClause(keyword, args));
		if (filters != null) {
			for (String key : filters.keySet()) {
				String column = filterColumn(key);
				List<String> values = new ArrayList<String>();
				boolean all = false;
				// Checked names are collected; "All" among them sets all and lifts the filter.
				for (Item item : filters.get(key)) {
					if (item.isChecked) {
						all |= "All".equalsIgnoreCase(item.name);
						values.add(item.name);
					}
				}
				// A filter is skipped when its column is unknown, "All" is checked or nothing is
				// checked. Otherwise HR and IT checked on FILTER2 add " AND FILTER2 IN (?,?)" with
				// both names bound.
				if (column == null || all || values.isEmpty()) {
					continue;
				}
				where.append(" AND ").append(column).append(" IN (");
				for (int i = 0; i < values.size(); i++) {
					where.append(i == 0 ? "?" : ",?");
					args.add(values.get(i));
				}
				where.append(")");
			}
		}
		if (geolocationSearch) {
			// The primary key wins; the name is used only when the key is empty, and neither is
			// applied unless geolocationSearch is set.
			if (countyPrimaryKey != null && !countyPrimaryKey.equals("")) {
				where.append(countyClause(countyPrimaryKey, args));
			} else if (countyName != null && !countyName.equals("")) {
				where.append(countyClause(countyName, args));
			}
		}
		// Column names cannot be bound, so sortColumn enters the SQL only when isDsColumn accepts
		// it; anything else falls back to stored order.
		String order = isDsColumn(sortColumn) ? sortColumn + (ascending ? " ASC" : " DESC") : "rowid";
		return getReadableDatabase().rawQuery("SELECT FIELDDATA FROM DSDATA WHERE SCREENID = ?" + where + " ORDER BY " + order,
				args.toArray(new String[0]));
	}

	private static String keywordClause(String keyword, List<String> args) {
		if (keyword == null || keyword.trim().equals("")) {
			return "";
		}
		// The trimmed keyword may appear in any of the three search columns; null or blank adds
		// nothing.
		return termsClause(new String[]{keyword.trim()}, args, "SEARCH1", "SEARCH2", "SEARCH3");
	}

	/** A county is named by its primary key or its name: the record itself or records filtered on it. */
	private static String countyClause(String county, List<String> args) {
		// County "12" matches the record whose PRIMARYKEY is 12 and every record with 12 in any
		// FILTER1 to FILTER10; eleven placeholders, eleven values.
		StringBuilder clause = new StringBuilder(" AND (PRIMARYKEY = ?");
		args.add(county);
		for (int i = 1; i <= 10; i++) {
			clause.append(" OR FILTER").append(i).append(" = ?");
			args.add(county);
		}
		return clause.append(")").toString();
	}

	private static boolean isDsColumn(String column) {
		// The whole text must match, and case counts: FILTER1 through FILTER10 and SORT1 through
		// SORT5 pass, "FILTER11" or "filter1" do not.
		return column != null && column.matches("(FILTER([1-9]|10)|SORT[1-5])");
	}

	private String filterColumn(String key) {
		if (isDsColumn(key)) {
			return key;
		}
		// The map runs column to display name, so the name is found among its values, ignoring
		// case; null when getDSFilterData has not run or knows no such name.
		LinkedHashMap<String, String> keys = DSFilterActivity.keysMappingMap;
		if (keys != null) {
			for (String column : keys.keySet()) {
				if (key.equalsIgnoreCase(keys.get(column))) {
					return column;
				}
			}
		}
		return null;
	}

	/**
	 * The values of each filter of the screen, under the name the filter screen shows, each list
	 * led by an "All" item. DSFilterActivity.keysMappingMap gets the DSDATA column of each name.
	 */
	public synchronized LinkedHashMap<String, ArrayList<Item>> getDSFilterData(String screenId, String appName,
			List<DataResponse.FilterColumns> filterColumns) {
		LinkedHashMap<String, ArrayList<Item>> filterData = new LinkedHashMap<String, ArrayList<Item>>();
		LinkedHashMap<String, String> keys = new LinkedHashMap<String, String>();
		if (filterColumns != null) {
			for (DataResponse.FilterColumns filter : filterColumns) {
				// The server field name is turned into its DSDATA column through FILTERCRITERIA; a
				// field with no column, or a value outside the known columns, is skipped.
				String column = criteriaColumn(screenId, appName, filter.ColumnName, "filter");
				if (!isDsColumn(column)) {
					continue;
				}
				ArrayList<Item> items = new ArrayList<Item>();
				items.add(item("All"));
				// The column has passed isDsColumn before it is put into the SQL text. Its
				// distinct, non-empty values come back sorted, after the leading "All".
				for (String value : strings("SELECT DISTINCT " + column + " FROM DSDATA WHERE SCREENID = ? AND APPID = ? AND "
						+ column + " IS NOT NULL AND " + column + " <> '' ORDER BY " + column, screenId, appName)) {
					items.add(item(value));
				}
				// Keyed by display name, so two filters with the same display name leave only the
				// later one.
				filterData.put(filter.ColumnDisplayName, items);
				keys.put(column, filter.ColumnDisplayName);
			}
		}
		// Replaces the previous map whole; the search then resolves display names only for this
		// screen's filters.
		DSFilterActivity.keysMappingMap = keys;
		return filterData;
	}

	private static Item item(String name) {
		Item item = new Item();
		item.name = name;
		return item;
	}

	private String criteriaColumn(String screenId, String appName, String fieldName, String type) {
		// Null when the field has no column for this screen and type.
		return firstString("SELECT DSDBCOLNAME FROM FILTERCRITERIA WHERE SCREENID = ? AND APPID = ? AND DSFIELDNAME = ? AND FILTERTYPE = ?",
				screenId, appName, nn(fieldName), type);
	}

	/** The DSDATA column to sort on for the sort field, "" when the screen has none. */
	public synchronized String getDSSortingColumnName(String screenId, String appName, String sortName) {
		// nn turns a missing column into "", which isDsColumn rejects, so the search falls back to
		// stored order.
		return nn(criteriaColumn(screenId, appName, sortName, "sort"));
	}

	public synchronized ArrayList<String> getAllScreenIDsForDS(String appName) {
		// Each screen id that has stored records, once.
		return strings("SELECT DISTINCT SCREENID FROM DSDATA WHERE APPID = ?", appName);
	}

	public synchronized void deleteDSUpgradeData(String appName, String screenId) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = {appName, screenId};
		db.delete("DSDATA", "APPID = ? AND SCREENID = ?", args);
		db.delete("FILTERCRITERIA", "APPID = ? AND SCREENID = ?", args);
		// With the timestamp gone, getDSLastDateTimeStamp returns "" for the screen.
		db.delete("DSDATETIMESTAMP_TABLE", "APPID = ? AND SCREENID = ?", args);
	}
}
