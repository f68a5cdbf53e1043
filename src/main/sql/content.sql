-- The bundled content. src/build/android-res.sh runs this file into two assets:
--   Jaldeza.db                  (user_version 8)  the database DBManager copies on the first launch
--   databases/JaldezaPrehit.db  (user_version 7)  the copy DataBaseManagerPrehitCopyDB opens for the migrations,
--                                                  which take CONTENTDATA, TEMPLATES, RESOURCES, SERVICE_HISTORY
--                                                  and HTMLCONTENT from it
-- The migrations copy tables with INSERT ... SELECT *, so DSDATA, FILTERCRITERIA, DSDATETIMESTAMP_TABLE,
-- CALENDARTABLE and HTMLCONTENT have the same columns as in DatabaseHelper (internal.db).
-- Rows belong to the app id that DBManager's readers use: 'sample-app-name'.

CREATE TABLE CONTENTDATA (APPID varchar, SCREENID varchar, TEMPLATEID varchar, DATACONTENT varchar,
  ISPASSWORDPROTECTED varchar, PASSWORD varchar, MODIFIEDON varchar, CREATEDON varchar);
CREATE TABLE TEMPLATES (APPID varchar, TEMPLATEID varchar, NAME varchar, DATA varchar, MODIFIEDON varchar,
  CREATEDON varchar, ISACTIVE varchar);
CREATE TABLE RESOURCES (PK INTEGER PRIMARY KEY AUTOINCREMENT, SUBENVIRONRMENTID varchar, APPID varchar, RESOURCEID integer,
  NAME varchar, RESOURCETYPE varchar, RESOURCEURL varchar, ENVIRONMENTID varchar, DATACONTENT blob, MODIFIEDON varchar,
  ISACTIVE varchar, STATUS varchar);
CREATE TABLE SERVICE_HISTORY (APPLICATIONNAME varchar, SERVICE_NAME varchar, SERVICE_URL varchar, LASTREQUESTTIME varchar);
CREATE TABLE APPPREVIEW (PK INTEGER PRIMARY KEY AUTOINCREMENT, APPLICATIONNAME varchar, APPID integer, APPIOSNAME varchar,
  APPMAKER varchar, ORGANIZATION varchar, TOTALAPPSBYMAKER integer);
CREATE TABLE BILLTRACKINGLEVELS (APPID varchar, SCREEN_ID varchar, TRACKINGLEVELJSON varchar);
CREATE TABLE BILLBYTRACKINGLEVELRESULTS (APPID varchar, TRACKINGLEVELID varchar, BILLJSON varchar, BILLNUMBER varchar,
  BILLTITLE varchar, BILLDESCRIPTION varchar, SCREEN_ID varchar);
CREATE TABLE CALENDARCITABLE (RawJSONData VARCHAR, AppId VARCHAR, ScreenId VARCHAR, TimeS VARCHAR);
CREATE TABLE CALENDARCIAGENDATABLE (AppId VARCHAR, Title VARCHAR, FilterOn VARCHAR, EventID VARCHAR, AgendaID VARCHAR,
  ScreenId VARCHAR, TimeS VARCHAR);
CREATE TABLE CALENDARCIEVENTTABLE (AppId VARCHAR, Title VARCHAR, FilterOn VARCHAR, EventID VARCHAR, ScreenId VARCHAR,
  TimeS VARCHAR);
CREATE TABLE DSDATA (APPID varchar, SCREENID varchar, PRIMARYKEY varchar, FIELDDATA varchar,
  SEARCH1 varchar, SEARCH2 varchar, SEARCH3 varchar, FILTER1 varchar, FILTER2 varchar, FILTER3 varchar, FILTER4 varchar,
  FILTER5 varchar, FILTER6 varchar, FILTER7 varchar, FILTER8 varchar, FILTER9 varchar, FILTER10 varchar,
  SORT1 varchar, SORT2 varchar, SORT3 varchar, SORT4 varchar, SORT5 varchar);
CREATE TABLE FILTERCRITERIA (APPID varchar, DSDBCOLNAME varchar, DSFIELDNAME varchar, FILTERTYPE varchar, SCREENID varchar,
  PRIMARY KEY (APPID, DSDBCOLNAME, DSFIELDNAME, FILTERTYPE, SCREENID));
CREATE TABLE DSDATETIMESTAMP_TABLE (APPID varchar, SCREENID varchar, SERVERRESPONSEDATETIME varchar);
CREATE TABLE CALENDARTABLE (APPID varchar, SCREENID varchar, EVENTID integer, TITLE varchar, DESCRIPTION varchar,
  LOCATION varchar, EVENTJSON varchar);
CREATE TABLE HTMLCONTENT (APPID varchar, HTMLCONTENT varchar, HEADER varchar, SCREENID varchar, URL varchar);

-- The home template (TEMPLATES.NAME '100'): colours, images and the toolbar of the home screen.
INSERT INTO TEMPLATES VALUES ('sample-app-name', '100', '100',
  '{"ViewHeaderTitle":{"BackgroundColor":"#1565C0","TextColor":"#FFFFFF"},"background":{"Image":"home_bg.png"},"Logo":{"Image":"logo.png"},"Setting":{"Image":"settings.png"},"Toolbar":{"TabItems":[{"Title":"Notification Centre","Image":"pn.png"},{"Title":"FaceBook","Image":"facebook.png"},{"Title":"Twitter","Image":"twitter.png"},{"Title":"YouTube","Image":"youtube.png"},{"Title":"About","Image":"about.png"}]},"TableView":{"MenuTable":{"Image":"menu_bg.png"}},"ThemeLayout":{"PhoneNumberOfRows":"3","PhoneTileWidth":"60","PhoneTileHeight":"45","PhoneTileSpacing":"6","TabletNumberOfRows":"3","TabletTileWidth":"60","TabletTileHeight":"45","TabletTileSpacing":"6"}}',
  '3/1/2024 8:00:00 AM', '2024-03-01 08:00:00', 'true');
-- Every other template that is drawn over a background reads its own TEMPLATES row; they share the home look.
INSERT INTO TEMPLATES SELECT APPID, t.ID, t.ID, DATA, MODIFIEDON, CREATEDON, ISACTIVE FROM TEMPLATES,
  (SELECT '3' AS ID UNION SELECT '4' UNION SELECT '6' UNION SELECT '7' UNION SELECT '8' UNION SELECT '9' UNION SELECT '10'
   UNION SELECT '14' UNION SELECT '15' UNION SELECT '19' UNION SELECT '22' UNION SELECT '24' UNION SELECT '26'
   UNION SELECT '27' UNION SELECT '30' UNION SELECT '32' UNION SELECT '40' UNION SELECT '41' UNION SELECT '42') AS t
  WHERE NAME = '100';

-- The screens (CONTENTDATA): one of each template the app draws, each reachable from the home screen.
-- Screen ids are numbers (favorites keep them as ints); the service URLs name the placeholder hosts of the app.
INSERT INTO CONTENTDATA (APPID, SCREENID, TEMPLATEID, DATACONTENT, ISPASSWORDPROTECTED, PASSWORD, MODIFIEDON, CREATEDON) VALUES

-- The root: side menu (Navigation; ResideMenuActivity adds My Channels while channels are active), home list (MenuItems, theme 0 = list), bottom bar, Tell a Friend mail,
-- social links (the side menu's icons, the tablet's satellite menu and toolbar; the Twitter feed reads the timeline of TwitterView.Url, posts carry HashTag),
-- the notification centre of the bell (PushNotificationCenterUrl, with the toolbar's first item). A preview app: the phone home's floating
-- sheet offers "Preview your app"; the bottom bar's linked button (the events) shows in the apps it previews (the stand-in's are no preview apps).
('sample-app-name', 'iPad_RootId', '100', '{"TemplateId":"100","Title":"Riverton Schools",
 "AppRoot":{"AppName":"Riverton Schools","BottomBarEnabled":true,"IsPreviewApp":true,"EnableSecureLaunchPermission":true,
  "BottomBarView":[{"Title":"Events","LinkedScreen":"22"}],
  "Navigation":[
   {"Title":"Home","ImagePath":"home.png","TextColor":"#FFFFFF","LinkedScreen":"iPad_RootId"},
   {"Title":"Notifications","ImagePath":"notifications.png","TextColor":"#FFFFFF","LinkedScreen":"12"},
   {"Title":"News","ImagePath":"news.png","TextColor":"#FFFFFF","LinkedScreen":"13"},
   {"Title":"Staff Directory","ImagePath":"directory.png","TextColor":"#FFFFFF","LinkedScreen":"25"}],
  "MenuItems":[
   {"Title":"Notifications","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"12"},
   {"Title":"News","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"13"},
   {"Title":"District Website","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"14"},
   {"Title":"Our Schools","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"15"},
   {"Title":"Directions","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"16"},
   {"Title":"Campus Map","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"17"},
   {"Title":"Photo Gallery","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"18"},
   {"Title":"Tell a Friend","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"19"},
   {"Title":"Request Information","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"20"},
   {"Title":"Videos","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"21"},
   {"Title":"Events Calendar","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"22"},
   {"Title":"Photo Booth","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"23"},
   {"Title":"News Feed","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"24"},
   {"Title":"Staff Area","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"passwordProtected"},
   {"Title":"Staff Directory","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"25"},
   {"Title":"Capitol Events","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"27"},
   {"Title":"Bill Tracker","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"28"},
   {"Title":"All Bills","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"29"},
   {"Title":"Sign In","ImagePath":"","TextColor":"#0D47A1","CellColor":"","LinkedScreen":"11"}]},
 "ThemeView":{"PhoneThemeId":"0","TabletThemeId":"0"},
 "MailView":{"Recipient":"","CC":"","Subject":"Riverton Schools app","Body":"Try the Riverton Schools app."},
 "AboutUsView":{"Title":"About Us","Url":"https://api.service.example/pages/news.html"},
 "FacebookView":{"Title":"Facebook","Url":"https://api.service.example/pages/news-playground.html"},
 "YouTubeView":{"Title":"YouTube","Url":"https://api.service.example/pages/news-spring-break.html"},
 "TwitterView":{"Title":"Twitter","Url":"@rivertonschools","HashTag":"#RivertonSchools"},
 "PushNotificationCenterUrl":{"Title":"Notifications","Url":"https://api.service.example/api/GetReceivedPNList"}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Channels (template 30): one always-on, one optional, one password-protected (with a child).
('sample-app-name', '10', '30', '{"TemplateId":"30","Title":"My Channels",
 "PnSyncServiceUrl":"https://api.service.example/api/PushNotificationSync",
 "ActiveChannels":"4","ShowChannelPopupOnAppLaunch":"0","ModifiedOn":"3/1/2024 8:00:00 AM",
 "ChannelScreenText":"Choose the channels you want to hear from.",
 "Channels":[
  {"Id":1,"Name":"District News","ChannelType":"2","ParentId":0,"IsMandatory":true,"Password":"","PasswordInfo":""},
  {"Id":2,"Name":"Sports","ChannelType":"1","ParentId":0,"IsMandatory":false,"Password":"","PasswordInfo":""},
  {"Id":3,"Name":"Staff","ChannelType":"3","ParentId":0,"IsMandatory":false,"Password":"staff2024","PasswordInfo":"Ask the school office for the password."},
  {"Id":4,"Name":"Staff Meetings","ChannelType":"1","ParentId":3,"IsMandatory":false,"Password":"","PasswordInfo":""}]}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Sign in (template 32): its presence turns sign-up on; opening it starts LoginActivity.
('sample-app-name', '11', '32', '{"TemplateId":"32","Title":"Sign In"}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Notification center (template 41).
('sample-app-name', '12', '41', '{"TemplateId":"41","Title":"Notifications",
 "PNCView":[{"Tag":"Received","Title":"Received","Url":"https://api.service.example/api/GetReceivedPNList",
  "Properties":{"TextColor":"#FFFFFF","PrimaryColor":"#1565C0","SecondaryColor":"#FFC107","TabIcon":""}}]}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- HTML page (template 6).
('sample-app-name', '13', '6', '{"TemplateId":"6","Title":"News","IsSecureLaunchApplied":false,
 "TableRows":[{"Text":"News","ExternalUrl":"https://api.service.example/pages/news.html","TextColor":"#000000"}]}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Web page (template 7).
('sample-app-name', '14', '7', '{"TemplateId":"7","Title":"District Website","IsSecureLaunchApplied":false,
 "HtmlUrl":"https://api.service.example/pages/news-budget.html"}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- List (template 4): rows open other screens.
('sample-app-name', '15', '4', '{"TemplateId":"4","Title":"Our Schools",
 "TableView":{"TableSections":[{"Title":"Schools","TableRows":[
  {"Text":"Central High News","Action":"13","IsClickable":true,"TextColor":"#000000","BackgroundColor":"#FFFFFF","CellColorWithAlpha":"","Channelids":""},
  {"Text":"District Website","Action":"14","IsClickable":true,"TextColor":"#000000","BackgroundColor":"#FFFFFF","CellColorWithAlpha":"","Channelids":""},
  {"Text":"How to find us","Action":"16","IsClickable":true,"TextColor":"#000000","BackgroundColor":"#FFFFFF","CellColorWithAlpha":"","Channelids":""}]}]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Directions (template 3): a page and a button to the map.
('sample-app-name', '16', '3', '{"TemplateId":"3","Title":"Directions",
 "TableView":{"TableSections":[{"Title":"","TableRows":[
  {"Text":"https://api.service.example/pages/news-playground.html","Action":"","IsClickable":false,"TextColor":"#000000","BackgroundColor":""},
  {"Text":"Show on the map","Action":"17","IsClickable":true,"TextColor":"#FFFFFF","BackgroundColor":"#1565C0"}]}]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Map (template 9).
('sample-app-name', '17', '9', '{"TemplateId":"9","Title":"Campus Map",
 "MapView":{"Latitude":40.713,"Longitude":-74.006,"CenterPoint":"Central High, 12 Oak St, Riverton"}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Image gallery (template 8), behind the app password (screen passwordProtected).
('sample-app-name', '18', '8', '{"TemplateId":"8","Title":"Photo Gallery",
 "ImageGallery":[
  {"ImageURL":"https://api.service.example/pages/files/poster.png","ThumnailURL":"https://api.service.example/pages/files/poster.png",
   "Title":"Spring Fair","Titlecolor":"#FFFFFF","Desc":"The spring fair poster","Descriptioncolor":"#555555","ScreenTitle":"Photo Gallery"}]}',
 'true', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Tell a friend (template 10): the device mail app with the root MailView.
('sample-app-name', '19', '10', '{"TemplateId":"10","Title":"Tell a Friend",
 "MailView":{"Recipient":"","CC":"","Subject":"Riverton Schools app","Body":"Try the Riverton Schools app."}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Request info form (template 14): its submit row names the mail screen 30.
('sample-app-name', '20', '14', '{"TemplateId":"14","Title":"Request Information",
 "TableView":{"TableSections":[{"Title":"","TableRows":[
  {"Text":"Name","InputType":"text","IsMandatory":true,"IsMultiline":false,"IsClickable":false,"Action":"","TextColor":"#000000","BackgroundColor":"#FFFFFF"},
  {"Text":"Email","InputType":"email","IsMandatory":true,"IsMultiline":false,"IsClickable":false,"Action":"","TextColor":"#000000","BackgroundColor":"#FFFFFF"},
  {"Text":"Phone","InputType":"phone","IsMandatory":false,"IsMultiline":false,"IsClickable":false,"Action":"","TextColor":"#000000","BackgroundColor":"#FFFFFF"},
  {"Text":"Message","InputType":"text","IsMandatory":false,"IsMultiline":true,"IsClickable":false,"Action":"","TextColor":"#000000","BackgroundColor":"#FFFFFF"},
  {"Text":"Submit","InputType":"","IsMandatory":false,"IsMultiline":false,"IsClickable":true,"Action":"30","TextColor":"#FFFFFF","BackgroundColor":"#1565C0"}]}]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),
('sample-app-name', '30', '10', '{"TemplateId":"10","Title":"Request Information",
 "MailView":{"SendEmailUrl":"https://api.service.example/api/SendMail","Recipient":"office@school.example","CC":"",
  "Subject":"Information request","Body":"","Message":"Thank you, the school office will answer shortly.",
  "DeliveryMail":"","FailureMsg":"The request could not be sent."}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Videos (template 15): a youtube.com link plays in PlayerViewDemoActivity (VideoFragment takes the 11-character id after watch?v=).
('sample-app-name', '21', '15', '{"TemplateId":"15","Title":"Videos",
 "VideoGallery":[{"VideoURL":"https://www.youtube.com/watch?v=aqz-KE-bpKQ","ThumnailURL":"https://api.service.example/pages/files/poster.png",
  "Desc":"Spring concert highlights","Descriptioncolor":"#333333"}]}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Events calendar (template 19): HtmlUrl is the events service.
('sample-app-name', '22', '19', '{"TemplateId":"19","Title":"Events Calendar",
 "HtmlUrl":"https://api.service.example/api/GetCalendarEvents"}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Camera (template 22).
('sample-app-name', '23', '22', '{"TemplateId":"22","Title":"Photo Booth",
 "CameraView":{"LogoPosition":0,"OverlayImage":"","Actions":[]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- RSS feed (template 24).
('sample-app-name', '24', '24', '{"TemplateId":"24","Title":"News Feed",
 "RSSView":{"Title":"News Feed","Url":"https://api.service.example/api/rss"}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- The app password (template 26): asked before any screen marked ISPASSWORDPROTECTED.
('sample-app-name', 'passwordProtected', '26', '{"TemplateId":"26","Title":"Staff Area",
 "PasswordProtectedView":{"PasswordViewText":"Please enter the staff password","PasswordSubmitText":"Submit",
  "InvalidPasswordText":"You have entered an invalid password, please try again"}}',
 'false', 'riverton', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Directory search (template 27) and the detail screen it names.
('sample-app-name', '25', '27', '{"TemplateId":"27","Title":"Staff Directory",
 "DirectorySearchListing":{"ServiceURL":"https://api.service.example/api/GetDirectorySearchData","LinkedScreen":"26",
  "ResourceURL":"https://api.service.example/pages/files","SearchHint":"Search by name, title or school",
  "SearchLabel":"Search","FilterLabel":"Filter","SortLabel":"Sort","IsSearchSupported":true,"IsGeolocationSupported":true,
  "SortingColumns":[{"ColumnName":"LastName","ColumnDisplayName":"Last Name"},{"ColumnName":"FirstName","ColumnDisplayName":"First Name"}],
  "FilterColumns":[{"ColumnName":"County","ColumnDisplayName":"County"},{"ColumnName":"School","ColumnDisplayName":"School"}],
  "FieldMappings":[{"Name":"Name","ListFieldType":"1"},{"Name":"Title","ListFieldType":"2"},{"Name":"School","ListFieldType":"3"},
   {"Name":"Photo","ListFieldType":"4"}]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),
('sample-app-name', '26', '27', '{"TemplateId":"27","Title":"Staff Member",
 "DirectorySearchDetail":{"RelationalMappings":[],"FieldMappings":[
  {"Name":"Name","DisplayName":"Name","FieldType":"1","FieldOrder":"1","IsHidden":"false","IsContactField":true,"ContactFieldType":"1","IsTopLeftImage":false},
  {"Name":"Title","DisplayName":"Title","FieldType":"1","FieldOrder":"2","IsHidden":"false","IsContactField":true,"ContactFieldType":"5","IsTopLeftImage":false},
  {"Name":"School","DisplayName":"School","FieldType":"1","FieldOrder":"3","IsHidden":"false","IsContactField":true,"ContactFieldType":"4","IsTopLeftImage":false},
  {"Name":"Phone","DisplayName":"Phone","FieldType":"1","FieldOrder":"4","IsHidden":"false","IsContactField":true,"ContactFieldType":"6","IsTopLeftImage":false},
  {"Name":"Email","DisplayName":"Email","FieldType":"1","FieldOrder":"5","IsHidden":"false","IsContactField":true,"ContactFieldType":"7","IsTopLeftImage":false},
  {"Name":"Address","DisplayName":"Address","FieldType":"1","FieldOrder":"6","IsHidden":"false","IsContactField":true,"ContactFieldType":"8","IsTopLeftImage":false}]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Capitol events (template 40): the events service and how its keys map onto the list and detail rows.
('sample-app-name', '27', '40', '{"TemplateId":"40","Title":"Capitol Events","id":"27",
 "ServiceURL":"https://api.service.example/api/GetCIEvents","RootObject":"Events","IsAgendaScreen":"false","HasAgenda":"HasAgenda",
 "EventFilterColumn":"Tag","AgendaFilterColumn":"Room","TimeZone":"UTC","Offset":"0",
 "ServiceEventMapping":{
  "ListMapping":[{"MMPKey":"Title","ServiceKey":"EventTitle","DataType":"1"},{"MMPKey":"Heading1","ServiceKey":"StartDate","DataType":"3"},
   {"MMPKey":"Heading2","ServiceKey":"Building","DataType":"1"},{"MMPKey":"StartDate","ServiceKey":"StartDate","DataType":"3"},
   {"MMPKey":"TagColor","ServiceKey":"TagColor","DataType":"1"},{"MMPKey":"ImageUrlThumb","ServiceKey":"ImageUrl","DataType":"1"}],
  "DetailMapping":[
   {"MMPKey":"EID","ServiceKey":"EID","DataType":"1","Order":"-1","IsPrimary":"false","Label":"","Prefix":"","Postfix":""},
   {"MMPKey":"Title","ServiceKey":"EventTitle","DataType":"1","Order":"1","IsPrimary":"true","Label":"","Prefix":"","Postfix":""},
   {"MMPKey":"StartDateTime","ServiceKey":"StartDate","DataType":"3","Order":"2","IsPrimary":"false","Label":"Starts","Prefix":"","Postfix":""},
   {"MMPKey":"EndDateTime","ServiceKey":"EndDate","DataType":"3","Order":"3","IsPrimary":"false","Label":"Ends","Prefix":"","Postfix":""},
   {"MMPKey":"Facility","ServiceKey":"Building","DataType":"1","Order":"4","IsPrimary":"false","Label":"Where","Prefix":"","Postfix":""},
   {"MMPKey":"Address","ServiceKey":"Address","DataType":"10","Order":"5","IsPrimary":"false","Label":"Address","Prefix":"","Postfix":""},
   {"MMPKey":"DescriptionHTML","ServiceKey":"Description","DataType":"16","Order":"6","IsPrimary":"false","Label":"About","Prefix":"","Postfix":""},
   {"MMPKey":"Email","ServiceKey":"Email","DataType":"11","Order":"7","IsPrimary":"false","Label":"Email","Prefix":"","Postfix":""},
   {"MMPKey":"Phoneno","ServiceKey":"Phone","DataType":"12","Order":"8","IsPrimary":"false","Label":"Phone","Prefix":"","Postfix":""},
   {"MMPKey":"Tag","ServiceKey":"Tag","DataType":"1","Order":"9","IsPrimary":"false","Label":"Tag","Prefix":"","Postfix":""},
   {"MMPKey":"TagColor","ServiceKey":"TagColor","DataType":"1","Order":"-1","IsPrimary":"false","Label":"","Prefix":"","Postfix":""},
   {"MMPKey":"Agenda","ServiceKey":"Agenda","DataType":"15","Order":"-1","IsPrimary":"false","Label":"","Prefix":"","Postfix":""}],
  "AgendaListMapping":[{"MMPKey":"Title","ServiceKey":"AgendaTitle","DataType":"1"},{"MMPKey":"Heading1","ServiceKey":"StartDateTime","DataType":"3"},
   {"MMPKey":"Heading2","ServiceKey":"Room","DataType":"1"},{"MMPKey":"StartDate","ServiceKey":"StartDateTime","DataType":"3"},
   {"MMPKey":"TagColor","ServiceKey":"TagColor","DataType":"1"},{"MMPKey":"ImageUrlThumb","ServiceKey":"ImageUrl","DataType":"1"}],
  "AgendaDetailMapping":[
   {"MMPKey":"EID","ServiceKey":"AID","DataType":"1","Order":"-1","IsPrimary":"false","Label":"","Prefix":"","Postfix":""},
   {"MMPKey":"TagColor","ServiceKey":"TagColor","DataType":"1","Order":"-1","IsPrimary":"false","Label":"","Prefix":"","Postfix":""},
   {"MMPKey":"Title","ServiceKey":"AgendaTitle","DataType":"1","Order":"1","IsPrimary":"true","Label":"","Prefix":"","Postfix":""},
   {"MMPKey":"StartDateTime","ServiceKey":"StartDateTime","DataType":"3","Order":"2","IsPrimary":"false","Label":"Starts","Prefix":"","Postfix":""},
   {"MMPKey":"EndDateTime","ServiceKey":"EndDateTime","DataType":"3","Order":"3","IsPrimary":"false","Label":"Ends","Prefix":"","Postfix":""},
   {"MMPKey":"Room","ServiceKey":"Room","DataType":"1","Order":"4","IsPrimary":"false","Label":"Room","Prefix":"","Postfix":""},
   {"MMPKey":"Presenter","ServiceKey":"Presenter","DataType":"1","Order":"5","IsPrimary":"false","Label":"Presenter","Prefix":"","Postfix":""},
   {"MMPKey":"DescriptionHTML","ServiceKey":"Description","DataType":"16","Order":"6","IsPrimary":"false","Label":"About","Prefix":"","Postfix":""}]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),

-- Bill tracking (template 42): the dashboard of tracking levels and bill search ...
('sample-app-name', '28', '42', '{"TemplateId":"42","Title":"Bill Tracker","id":"28","IsAllBillViewSupported":false,"BillTypes":"HB,SB",
 "AllTrackingLevelServiceUrl":"https://api.service.example/api/GetTrackingLevels",
 "BillByTrackingLevelServiceUrl":"https://api.service.example/api/GetBillsByTrackingLevel",
 "BillByBillNumberServiceUrl":"https://api.service.example/api/GetBillByBillNumber",
 "LayoutJSON":"{\"billtypescsv\":\"HB,SB\",\"dashboardlayout\":{\"sections\":[{\"section\":{\"type\":\"search\",\"titletext\":\"Find a bill\",\"hinttext\":\"Bill number\",\"searchbtntext\":\"Search\"}},{\"section\":{\"type\":\"list\",\"titletext\":\"Bills by tracking level\"}}]}}"}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000'),
-- ... and the list of all bills with its filters (levels, keywords, sponsors).
('sample-app-name', '29', '42', '{"TemplateId":"42","Title":"All Bills","id":"29","IsAllBillViewSupported":true,"BillTypes":"HB,SB",
 "AllTrackingLevelServiceUrl":"https://api.service.example/api/GetTrackingLevels",
 "BillByTrackingLevelServiceUrl":"https://api.service.example/api/GetBillsByTrackingLevel",
 "BillByBillNumberServiceUrl":"https://api.service.example/api/GetBillByBillNumber",
 "LayoutJSON":"{\"billtypescsv\":\"HB,SB\",\"dashboardlayout\":{\"sections\":[{\"section\":{\"type\":\"search\",\"titletext\":\"Find a bill\",\"hinttext\":\"Bill number\",\"searchbtntext\":\"Search\"}},{\"section\":{\"type\":\"list\",\"titletext\":\"All bills\"}}]}}",
 "AllBillView":{"ActionUrl":"https://api.service.example/api/GetAllBills","ActionType":2,"ActionPageSizeKey":"PageSize","ActionPageNumberKey":"PageNumber","PageSize":20,
  "Filters":[
   {"Type":"1","GroupKey":"Tracking Level","Prefix":"","Postfix":"","ItemKey":"Tracking_Level_Name","ItemValue":"Tracking_Level_ID","ActionKeyId":"TrackingLevelIDs",
    "ServiceUrl":"https://api.service.example/api/GetTrackingLevels","ServiceType":1,"SelectionType":2,"Order":1,"ChildNodeType":0,"RootNodeType":0,"ChildNode":"","RootNode":"GetTrackingLevelsResult","Payload":"","HasChild":false},
   {"Type":"2","GroupKey":"Keyword Group","Prefix":"","Postfix":"","ItemKey":"Name","ItemValue":"ID","ActionKeyId":"KeywordIDs",
    "ServiceUrl":"https://api.service.example/api/GetKeyWordsByGroup","ServiceType":2,"SelectionType":2,"Order":2,"ChildNodeType":0,"RootNodeType":0,"ChildNode":"Keywords","RootNode":"GetKeyWordsByGroupResult","Payload":"{}","HasChild":true},
   {"Type":"1","GroupKey":"Sponsor","Prefix":"","Postfix":"","ItemKey":"Name","ItemValue":"Name","ActionKeyId":"SponsorNames",
    "ServiceUrl":"https://api.service.example/api/GetSponsors","ServiceType":1,"SelectionType":2,"Order":3,"ChildNodeType":0,"RootNodeType":0,"ChildNode":"","RootNode":"GetSponsorsResult","Payload":"","HasChild":false}]}}',
 'false', '', '2024-03-01T08:00:00.000', '2024-03-01T08:00:00.000');
-- The bell and a push's linked screen "1" open the notification centre as screen 1.
INSERT INTO CONTENTDATA SELECT APPID, '1', TEMPLATEID, DATACONTENT, ISPASSWORDPROTECTED, PASSWORD, MODIFIEDON, CREATEDON
  FROM CONTENTDATA WHERE SCREENID = '12';

-- The time of the content above, as the update check (UtilityManager.UpdateOrRateAppService) reads it under the app's
-- name: its last AppPublishStatus, else its last resource request. The first check asks only for what was published since.
INSERT INTO SERVICE_HISTORY (APPLICATIONNAME, SERVICE_NAME, SERVICE_URL, LASTREQUESTTIME) VALUES
  ('sample-app-name', 'resource', 'https://v2service.example/api/AppPublishStatus', '2024-03-01T08:00:00.000Z'),
  ('sample-app-name', 'resource', 'https://v2service.example/api/resource', '2024-03-01T08:00:00.000Z');

-- The app tour (RESOURCES.RESOURCETYPE '5'): its pages, read by name (DBAppTourImageName) for the device's environment
-- (2 phone, 7 tablet) and density (SUBENVIRONRMENTID 1 mdpi .. 5 xxxhdpi). One page each: it carries "Get Started".
INSERT INTO RESOURCES (SUBENVIRONRMENTID, APPID, RESOURCEID, NAME, RESOURCETYPE, RESOURCEURL, ENVIRONMENTID, DATACONTENT,
  MODIFIEDON, ISACTIVE, STATUS)
SELECT d.s, 'sample-app-name', t.id, t.name, '5', '', t.env,
  X'89504e470d0a1a0a0000000d494844520000003c0000006408020000005543c4bf000000644944415478daedce010900000803b027b299ad0c6a0c11060bb054cf3b919696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696969696beb0256e364477371aa80000000049454e44ae426082',
  '2024-03-01T08:00:00.000', 'true', ''
FROM (SELECT '1' AS s UNION ALL SELECT '2' UNION ALL SELECT '3' UNION ALL SELECT '4' UNION ALL SELECT '5') d,
  (SELECT 501 AS id, 'apptour_phone_1.png' AS name, '2' AS env UNION ALL SELECT 502, 'apptour_tablet_1.png', '7') t;

-- The social items' art, read by name as the tour's pages are (the tablet's satellite menu and toolbar, the phone side
-- menu's social list): a solid circle each, in a colour of its own that stands out on the grey backgrounds.
INSERT INTO RESOURCES (SUBENVIRONRMENTID, APPID, RESOURCEID, NAME, RESOURCETYPE, RESOURCEURL, ENVIRONMENTID, DATACONTENT,
  MODIFIEDON, ISACTIVE, STATUS)
SELECT d.s, 'sample-app-name', t.id, t.name, '1', '', e.env, t.png, '2024-03-01T08:00:00.000', 'true', ''
FROM (SELECT '1' AS s UNION ALL SELECT '2' UNION ALL SELECT '3' UNION ALL SELECT '4' UNION ALL SELECT '5') d,
  (SELECT '2' AS env UNION ALL SELECT '7') e,
  (SELECT 511 AS id, 'facebook.png' AS name, X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c54450000003b599818f44ed50000000174524e530040e6d8660000006c4944415478daa590b11180201443bf6761c9088ce268389aa33802258547f8e1428147e72f784dc22531b3588c07f03d80c71180ec3881d79180da15d46cc4653b71534f4720f240240addf4cf4844fd00fdfe62f9f5328402cea95545c55453a5c7041a44f3682c4dd7876c3370dd839b4f6bec0000000049454e44ae426082' AS png
   UNION ALL SELECT 512, 'twitter.png', X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c54450000001da1f2553697740000000174524e530040e6d8660000006c4944415478daa590b11180201443bf6761c9088ce268389aa33802258547f8e1428147e72f784dc22531b3588c07f03d80c71180ec3881d79180da15d46cc4653b71534f4720f240240addf4cf4844fd00fdfe62f9f5328402cea95545c55453a5c7041a44f3682c4dd7876c3370dd839b4f6bec0000000049454e44ae426082'
   UNION ALL SELECT 513, 'youtube.png', X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c5445000000e539355279e21d0000000174524e530040e6d8660000006c4944415478daa590b11180201443bf6761c9088ce268389aa33802258547f8e1428147e72f784dc22531b3588c07f03d80c71180ec3881d79180da15d46cc4653b71534f4720f240240addf4cf4844fd00fdfe62f9f5328402cea95545c55453a5c7041a44f3682c4dd7876c3370dd839b4f6bec0000000049454e44ae426082'
   UNION ALL SELECT 514, 'about.png', X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c544500000043a0479104e28c0000000174524e530040e6d8660000006c4944415478daa590b11180201443bf6761c9088ce268389aa33802258547f8e1428147e72f784dc22531b3588c07f03d80c71180ec3881d79180da15d46cc4653b71534f4720f240240addf4cf4844fd00fdfe62f9f5328402cea95545c55453a5c7041a44f3682c4dd7876c3370dd839b4f6bec0000000049454e44ae426082') t;
