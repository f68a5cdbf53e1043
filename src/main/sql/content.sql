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
   {"MMPKey":"AgendaPresenters","ServiceKey":"Speakers","DataType":"17","Order":"10","IsPrimary":"false","Label":"Speakers","Prefix":"","Postfix":""},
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
-- menu's social list): a solid circle each, in a colour of its own that stands out on the grey backgrounds, with its name.
INSERT INTO RESOURCES (SUBENVIRONRMENTID, APPID, RESOURCEID, NAME, RESOURCETYPE, RESOURCEURL, ENVIRONMENTID, DATACONTENT,
  MODIFIEDON, ISACTIVE, STATUS)
SELECT d.s, 'sample-app-name', t.id, t.name, '1', '', e.env, t.png, '2024-03-01T08:00:00.000', 'true', ''
FROM (SELECT '1' AS s UNION ALL SELECT '2' UNION ALL SELECT '3' UNION ALL SELECT '4' UNION ALL SELECT '5') d,
  (SELECT '2' AS env UNION ALL SELECT '7') e,
  (SELECT 511 AS id, 'facebook.png' AS name, X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c11140000000c504c54450000000000003b5998ffffff161d821b0000000274524e5300007693cd38000000f149444154785e8d52210ec240101cae0840217840318484f40ff5202a1024f098fb041ec10310a0c1a34990a7092460c8190e76f7da6b8b206cdadb999b9de9a539a0520d5e3a2bb819f5885eb5a6cdf1860091a1a8bc4b8f16c34a484b303722b1273c03f829ee4a22a46282b9854daab0b023c2b22018050797aab0b8ae84308aab2b351257f08f31604a2d05ba4013b866d47a7889d2db3db6f72489e407dcb2c3c47ba253da6f0f9aade3e565d9b3afa695f52f3125763fc66c896d5d7125365f013a60ad600aec48097196484830fc519d13cdc478ece438b9c9ca75799f5226737fd033e327fc457aef32b805810fb33a300bda9376960000000049454e44ae426082' AS png
   UNION ALL SELECT 512, 'twitter.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c11140000000c504c54450000000000001da1f2ffffffeb3768cb0000000274524e5300007693cd38000000ff49444154785e7d92bd8a023114858f51416c5661eca7147c89586c6563b3b0b03e4c5ec2dec2d2c2c6cac647b0112cd3db6cb50c08c9de9f99ccc4c230c93d5fee3d774208d0193d5ec63b846f8a7d9a664f9bab230982b96479973e27869dc04834078252816b00ade268a4858c92646d6193692cece863db0016c9c1c374a8cc33a919b5cb3319941dad99494d187e51b056e1f9047e8102561a4c3fa7b362390406521c1f3dd8b35e40a45944bd8dc115938fc745cb22871904e8f67010eb9bb365e05b1dde9455adaef24c68b57f69e0927606bed18132a95d45903a78fea9abc13178d5418e539b2a792ef166197ef4a077d67fd087144f6b840d897fc4ae30bd8009ac250000000049454e44ae426082'
   UNION ALL SELECT 513, 'youtube.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c11140000000c504c5445000000000000e53935ffffff181a49d10000000274524e5300007693cd38000000f349444154785e7d92b10ac2301086ffc60a22820876ef28fa12d95d1c1c047d98bc84bb830fe0e2ae0f2138e6015c5ca4a0a4de5d9ab45534b4c9ffdddd7f09214063243cf577702b5a3bf4ab3d05e707120413c972943e23869d404f342f04b907ae017c15af4a5ac8c849561636a960614707db009845070fd5a0bc9d89cda85d3bd382bca1ff94a19b02d9025ae035006e8750a697239d8cb38cc094f73b476f5a87db00d2e709e42e8734699ce9f2a62185af7d7e82adb5fb5356d4ba68675caded470313b551b0413bcac4760541ec607953538161b05e3b394e652ae4b99417cdb0f607bdb27ec03fa4f2b880db9078033a032ef38c7652b20000000049454e44ae426082'
   UNION ALL SELECT 514, 'about.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c11140000000c504c544500000000000043a047ffffffca7f96540000000274524e5300007693cd380000010149444154785e7d92314ec4301444671d22212a17a1a0b3a8105cc2d4345b5020c1617c09fa2d38000d357b0910a57bfac8c5cacbfcefd84990c04ae2799effc74e14603136f238db213f70ee789b172edebd5210aed495555e411b760aa7aa6522b8025203942a998d46e87094538b3499da221d1d9e2be0a675c8300b726ba785316eedacc02d349d61e32b4d6f0ef40a9ef37ddfdbadc001f6b6b8ddb9bf7023c6cb983ef90164f1645f02020656fa9af66d69c142025832bcdbbd3f7093eba015b5ec2f88b3ceff94a559a7b593671d7f0584a68341ac3ad3697189d012a26c1a260802b1e8acc7999a92fe2ec70f2ff0580efa257a44f9918e6f5be4278a1fdbc7316a0136da1f0000000049454e44ae426082'
-- Then the art that the screens read by name (ResourceManager) and the home template's own images: a solid
-- circle or square each, with a word on a button that has no text of its own; a control's states in colours of their
-- own (the favourite marker grey, then gold to amber as it is marked; the bell amber, red with news; the directory's
-- filter and sort grey, orange when on; the lock open green, closed red); backgrounds plain, light under the screens'
-- dark text, blue-grey under the side menus' white text; the side menus' entries (Navigation's ImagePath) a circle each, in
-- colours of their own. Names are in lower case, as GetImage looks them up.
   UNION ALL SELECT 515, 'defaultloginicon.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000008e24aaffffffb1f0cadf0000000174524e530040e6d866000000ec49444154785e7d50310ec2300c744233b743616664e10db03031d047c0ef106c9dfb0f9e4087b242a4e0b393942281a526bedcf96c97e857181caea170e6dbe2a1d14f402d6c045b29d80ac09bf20c2a054680aa705b3547540c8a040a71cb61533d1c66b4cfc4622acb666cf765f009721b6e64698e4ddc2eae00aeec84a2d0d5ebd20d9d395c65ed02241fc69d36dd83ca07c3a7adc8538982aa61e6d8d7c2041fb42926374e27f01b1c90a1a74694c598023fe6fe8f2c8cf9306166745fa6bcb534a43c7cffdedcc833c876031b64871635d121c8042f053dfa245dabb3f5c8c183a1db8ac245c563bc01354f32c3eff68c190000000049454e44ae426082' AS png
   UNION ALL SELECT 516, 'profiledefaultphoto.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000078909cffffff423c39720000000174524e530040e6d866000000ec49444154785e7d50310ec2300c744233b743616664e10db03031d047c0ef106c9dfb0f9e4087b242a4e0b393942281a526bedcf96c97e857181caea170e6dbe2a1d14f402d6c045b29d80ac09bf20c2a054680aa705b3547540c8a040a71cb61533d1c66b4cfc4622acb666cf765f009721b6e64698e4ddc2eae00aeec84a2d0d5ebd20d9d395c65ed02241fc69d36dd83ca07c3a7adc8538982aa61e6d8d7c2041fb42926374e27f01b1c90a1a74694c598023fe6fe8f2c8cf9306166745fa6bcb534a43c7cffdedcc833c876031b64871635d121c8042f053dfa245dabb3f5c8c183a1db8ac245c563bc01354f32c3eff68c190000000049454e44ae426082'
   UNION ALL SELECT 517, 'pn.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffc1070000002e05bbde0000000174524e530040e6d8660000008f49444154785ec590311684200c44273ce969bc4f8eb0859e722f81e7b1b1d7f7d00409590fe04e359f81c000381168baed9a09b3056b20f34861e83084ee815f481e9c7f03224f0234b7429a588b0b4a66976c183f0ad22d814b4b88977db16da63a20b2259b4b2eed5f83d4eed56925d617495272560f1ab91a597cdef36fb06602ce3fe0e8fe08f5fb54fe387002ee5a1b9835e07d850000000049454e44ae426082'
   UNION ALL SELECT 518, 'pnhasbadge.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000e53935ffffffae9097870000000174524e530040e6d8660000009549444154785ec590b111c3200c45bf38dcd3789e78040a7bca348c40e6710a0fe03b0248468a07485470ef211012800902ad827b266c23b13b1a8ce0bc8a77cac0b7042b867f2014e72edb35c3da338b589334daab726292c9ab780419b74a3c1e69b944a317a0d83073019301ca33d7f5cdd5f8ddde41c44b3a6adb696206cded0447b9bff36f39ac18be89fe004e5754ec75e0039fbf19039ef082170000000049454e44ae426082'
   UNION ALL SELECT 519, 'pn_settings.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000e0e0e00000006b8c74a50000000174524e530040e6d866000000a049444154785ecd903d0ec2300c463f47cec44024da537005860e74cf502e094b9959ca79d2217b2ba516ad128338403dbd27ffe893015504ea360c03e1961bc1506638c345d81406bec56951bc1f59131ad40ddc96d6601a3c102da10283895bbcda78a43b83aecf03309ede67190bce7f16522de2e607cb57227a111b3b927f51e3417279ad6a4c3981bda83853ff3fdb6e246a51fc2373e1d9a4227a1d580053171df6558645370000000049454e44ae426082'
   UNION ALL SELECT 520, 'settings.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000e0e0e00000006b8c74a50000000174524e530040e6d866000000a049444154785ecd903d0ec2300c463f47cec44024da537005860e74cf502e094b9959ca79d2217b2ba516ad128338403dbd27ffe893015504ea360c03e1961bc1506638c345d81406bec56951bc1f59131ad40ddc96d6601a3c102da10283895bbcda78a43b83aecf03309ede67190bce7f16522de2e607cb57227a111b3b927f51e3417279ad6a4c3981bda83853ff3fdb6e246a51fc2373e1d9a4227a1d580053171df6558645370000000049454e44ae426082'
   UNION ALL SELECT 521, 'reload_icon.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000026c6da0000007d2a4b6d0000000174524e530040e6d8660000009949444154785ecd90310e83300c45bfa364ae87728feeede02364807b7284546a4f930eec414a13a88861e88ca7f7f4f565cb801a02f53f8c81306c4134b431d8d826d63406f6c25a149f42060149c56b4ddaa906091dd03befd68e08112c4b113725c6e73ee6501372b0c1f9477902d2253e45f2c86b873d2c316a07af3732875b792075cbc265f2bfdbce259316c507991bcf2637d175e00be5e41da2cb1aa2770000000049454e44ae426082'
   UNION ALL SELECT 522, 'icon.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000fb8c0000000088205d890000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 523, 'cs_info_icon.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000003949abffffff6f213d8b0000000174524e530040e6d866000000e749444154785e7d50bb0ec2300cbca6e94c06c4ccc84730746063c9007f8950593a31f43ff80418b21329f891a48004aedaf87cf6f91ae05734fce93cd2894ec305afaf80a5b019f432d00be09af2049c82468076f169549cc311b0055851ab61ca3c2bb4d85762f5d956c548ee4be01dd86a0ed6e89f404a8637d736d809c7e6d075ceab40d85d324336ae521960dc22b0fb5e98c06a0193b6a5a1df4d1efc186c235c4c1191a6bbbc9322fd311ae73cfe694b731e3e9816f775c94743be72a4efebad8b22bb2e209040551879262b2471f054f0e03da56f546f0fce996706b70dd2599be77801a10f318fcd4e701e0000000049454e44ae426082'
   UNION ALL SELECT 524, 'cs_close_icon.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000616161ffffff67bdddb60000000174524e530040e6d866000000e849444154785e7d50b11282300c4da0ec0ceaece8677470736180af94f39858f53ffc0418d8ed5dcd6b68113c7d77d0bc26797929d12f307e4545be9533c345a55f20bb909d890d0d3610dc695e48a98403d12a9c998a03a5101389096a0959ec87424e979438accb9298c86d04921f21869b189b8fa161ce95a8a686f6205e9a98892d8c029d1d688451c0c96a584ead79b61098d4424b43276593cca9f94c6525c4a1e551dec50717783d85ff32ba10b7c4ee4f995fe26995c96938c6b8173b31f6dbe74d839caead98442029f4e899157c70f05232624eacebd5db88187964e879227fd3e2056fa6402f54f141fcfe0000000049454e44ae426082'
   UNION ALL SELECT 525, 'twtbird_icon.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000001da1f2ffffff5dbdb69d0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 526, 'compose_tweet.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000001da1f2ffffff5dbdb69d0000000174524e530040e6d8660000008b49444154785ecd8f310ec3200c45bf910fc000f7718f50a99cb24b0e9081fbc090bd486e22227033740e2cefe9cb1f0c9843a0d7892513d2088aa3c1f08ea7b09b0cfc8ab762f80e42e9dc9404accb6724c76ecf4de33b2da1cf78aa8f2ab6a0d52e990307f424f35ad692bb1c2502e9050a8dfbdd9f8a322af4cfdf6e269b15c31769939bd329761cf802fcfc207259f49ab70000000049454e44ae426082'
   UNION ALL SELECT 527, 'close_twt.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000e53935ffffffae9097870000000174524e530040e6d866000000d449444154785e754fbb0ec2400c4bd376ef809819f90bbab3f443116367f80e3e810edd39299ce35e4a4144ba87cf8ee313f95715b67610bbe453f1307039d839bb80de1b7a0778239f41475039a00aa7d21cd565d014d0b85b94967e38d4720e62bf958559b6fb3210446e115ad4c734326377c6a4bb854ceebe9704a70f808e9549048cc6e8ea8a252c653ded088c7f679c44bbe2e65d15237a99728257fafd4f005beff386a9e57928f7514b7cc4f8728b412983b09bb341388ce8591ccc13bc0826cc29ba91d926dcc18391c751ec4af15a6fc00e2a4a437650980000000049454e44ae426082'
   UNION ALL SELECT 528, 'share_email.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000b0bec500000077cd52f40000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 529, 'share_facebook.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000009fa8da00000066edc0fc0000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 530, 'share_twitter.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000081d4fa000000c32101e70000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 531, 'fav_unmarked.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000cfd8dc000000b6da77180000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 532, 'fav_seq_1.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffd6000000006112c8f50000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 533, 'fav_seq_2.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffcc000000004b4247d60000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 534, 'fav_seq_3.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffc1070000002e05bbde0000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 535, 'fav_seq_4.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffb30000000030c030c80000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 536, 'fav_seq_5.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffa72600000020f9f1680000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 537, 'fav_seq_6.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffa0000000001780dd9a0000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 538, 'fav_seq_7.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ff980000000086d12edd0000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 539, 'fav_seq_8.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ff8f000000005411654f0000000174524e530040e6d866000000e749444154785e7590b10ec2300c44dd007b076066e433b2b374205f0962ec5c06be824f6887ec540abe7312281227a5f1f5ec972822ffd4e0b3e9245d7577f8d1d9a2d932cdc673c0d3e09fe56a5a330d8d75617706875a35eb62d6a455b9320fc24a4e35d82fdb2a4c718b44c141c6c18cabc76880fa521c679ad0ede49c8d76449f93c0c6392749eebcbc6b01087e262002a0ab8d3c54f57ab0c8349fd8c61a0f3454da805a9a0dded5941c99a6f9e741be0d99a6b84856321e4add3bc1e5a8f4fbbcf5a0594dc5450554428f994c48bcc1cbcc84734a5f6f779b50234722cfa3a49b357ff40692b330dd1ae481e50000000049454e44ae426082'
   UNION ALL SELECT 540, 'tab_home.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000001e88e5ffffffda36e6600000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 541, 'tab_fav.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffb30000000030c030c80000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 542, 'dsfilter.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000b0bec500000077cd52f40000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 543, 'dsfilteractive.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ff6d00ffffff06bbd7e20000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 544, 'dssort.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000b0bec500000077cd52f40000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 545, 'dssortactive.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ff6d00ffffff06bbd7e20000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 546, 'dsfilterclose.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000b0bec500000077cd52f40000000174524e530040e6d8660000006549444154785ecdcbb10d80201484e17b4f3a1b1a7a476108dc972d1c82c60148d082c02985b1e315e4ff7201a01348a899a2606f4352690daba6c3686fe009cba09e06e209f53e20c1f96159d6ed7e0f1787e5174a24d49b002783fa85dc3b6be9e0efc005e3d30d1db9a778570000000049454e44ae426082'
   UNION ALL SELECT 547, 'dsfilteropen.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ff6d00ffffff06bbd7e20000000174524e530040e6d866000000bb49444154785e8d90310e83300c459d003b43d5b9638fc1de85a1c7ac3a66ee3d7a0418b21729f5b7895390826a29c42fdffeb620aa85c3a71b293df8f67818f5089c445d61908641006faa33f40a4e40ab707b3547f40c6d8656dc2c7cee8743433713cedb323363bb9dc12fd8181e74505605e977779a5e506c353c76f82d1aa96ef02f2c255f0eca52c9e3466968bae43c788a394ffba136686130bbc806e610d0b33a24d9e0a330634eae0bbadb8c1c3a147a5f293db5b8c4173d4f1fba00b85d6c0000000049454e44ae426082'
   UNION ALL SELECT 548, 'dsclose.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000d32f2fffffffacb7a6ee0000000174524e530040e6d866000000e849444154785e7d50b11282300c4da0ec0ceaece8677470736180af94f39858f53ffc0418d8ed5dcd6b68113c7d77d0bc26797929d12f307e4545be9533c345a55f20bb909d890d0d3610dc695e48a98403d12a9c998a03a5101389096a0959ec87424e979438accb9298c86d04921f21869b189b8fa161ce95a8a686f6205e9a98892d8c029d1d688451c0c96a584ead79b61098d4424b43276593cca9f94c6525c4a1e551dec50717783d85ff32ba10b7c4ee4f995fe26995c96938c6b8173b31f6dbe74d839caead98442029f4e899157c70f05232624eacebd5db88187964e879227fd3e2056fa6402f54f141fcfe0000000049454e44ae426082'
   UNION ALL SELECT 549, 'dsaddcontact.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000043a047ffffff7cf548020000000174524e530040e6d8660000008849444154785ec590cb0dc430084407e4dc7d493f14b1dbe796e0d4e34b0ab044829518d60524680ef3c457002108f4b96c2d84ef4854a6e191393924760ffc438e10fc03b0769db04acc8c8be61eb95b0c3441c464d0405a4e19d8135a571fb085018b3884f7f43de2507fba885a312397bb0ae46742e7dbde863d42f013d857ae68ac0eb11d380000e5199c0b1d94890000000049454e44ae426082'
   UNION ALL SELECT 550, 'search.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000546e7affffff36420ce70000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 551, 'nearme_blank.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffffff00000073c683710000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 552, 'nearme_filled.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffc1070000002e05bbde0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 553, 'pdf.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000c62828ffffffd05bd16f0000000174524e530040e6d8660000009249444154785ec590c11184200c457f180ae0b2fd508207ad72b586c57ab858803359201aa2e3793787f0df7c92100013041a0f99136152233b528de07c07efba06ae102c18fd33f0651f5e469e27e44f75ca1614c501af9129e02d351b30b79ac76ebefe45011a2e4eaa491a7039b0abd32628d0b01947e2004e35d32baac14fd7fe09eded27187d83b6bcc4eeb8832d07be116b1d491edd50e60000000049454e44ae426082'
   UNION ALL SELECT 554, 'arrow.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000090a4ae000000b616a8e30000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 555, 'msecurelaunchopen.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000043a047ffffff7cf548020000000174524e530040e6d866000000a349444154785ebd90410e02210c453f0d0760a1e79123b8c053ea628ec09c675c700092da760c54635cce4f20ff016df8059c024279dbad06dcc6c5466178248a13224d0f7c42f2e0fc8130f2289c429e80657c8f70e92845f2ca26d95807812c912d28aff19978b5d6112d57a0197459d69f7474a2fb6260be66ed4fa8a5852bced9a0a182b54c0af4a83cccf3bf08a2fdd5af9b23a07970fe0bf658a64e3cc197032fb8cd22a07284fa7f0000000049454e44ae426082'
   UNION ALL SELECT 556, 'msecurelaunchclose.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000c62828ffffffd05bd16f0000000174524e530040e6d8660000009449444154785ecdcdb10dc3201085e1f7d0519bc2d9e746a0205326450648c108992376114b299188892c20ce02a680ffd38100ba45306c3945e25c0793616d38230d625a03bf703dba3e047c39ca66f71320d0c3076a0129c285e2be9359af1267bd15481c90651cd602922e60bad802ebdf90a490c773bd96dddde761848227addfe4bf4f0f8b578fae7748ad93c90dfd73e00355a31f41d4a37fd60000000049454e44ae426082'
   UNION ALL SELECT 557, 'msecurelaunch.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000005e35b1ffffff7956b85c0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 558, 'msecurelaunchloader.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000001565c0fffffff7594ac10000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 559, 'msecurelaunchoffline.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000009e9e9e00000097a691150000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 560, 'pn_icon.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000ffc1070000002e05bbde0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 561, 'pnredirect.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000001e88e5ffffffda36e6600000000174524e530040e6d866000000ec49444154785e7550310ec2300cb4dbb07740cc8cfc82ee2c1d92578210532706fec113e8909d4ac167278156e2a4363e9f7d7642f40f8cdf66a07491b34162b04fc956d54c7a6de8952067ba90ce082bb12a9c8d99039d10578853b78aa6f4c3a1a5531576cbb26a26762b835fe23894d86128ae620a75b86321945cf01c380c4292a4d8c5de14d11e74a7b72caaab45f2da13f30a484a19cf129d6f4aa2273e523083593ae407b03c2d799b9b968b5a816256a56cb72cc36a1971a1b4f4da97786c30d290d6cf5b07cdf9a68a2806d561444f7648bac1dbc88439a56eb4dd26c4d0a1d0f340e96ac55f7c00262832cef71add430000000049454e44ae426082'
   UNION ALL SELECT 562, 'pn_delete.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000d32f2fffffffacb7a6ee0000000174524e530040e6d866000000ef49444154785e7d50316ec3300ca46569d7e064ee98673873173da2cf2b0264f11ca0fd459ed00cf26c010c8fb4e4244043c8364f773c9226fa2f3abc4222fe96afc345b247c1a0ec0a462d1815e0ce7801d140a7c054f83a33474401be02af6e2d5cad87434f9f8dd83fcb9a99d8bd183c82d6461a39daa57509951967cbf159b60cc71030a8509e62c451b733f1cfc2bfe464b498e838e274e16be632949c2e9965b9d405f243f0036a9692681e2f33646860c16f062d5b5edec878cbf313d3d3df47cd2747b9e6fcfa7b5ba382b52bc862d01c26d4ac0eac132c066ee8537593cd76430e1e0c5d0fc427136f710751ef3639e8c14be10000000049454e44ae426082'
   UNION ALL SELECT 563, 'walkthrough.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000000897bffffff83153aac0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 564, 'channels.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000f4511effffffb86b520a0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 565, 'license.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000006d4c41ffffff891c59460000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 566, 'stop.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000eceff100000076bb13f50000000174524e530040e6d866000000e849444154785e7d50b11282300c4da0ec0ceaece8677470736180af94f39858f53ffc0418d8ed5dcd6b68113c7d77d0bc26797929d12f307e4545be9533c345a55f20bb909d890d0d3610dc695e48a98403d12a9c998a03a5101389096a0959ec87424e979438accb9298c86d04921f21869b189b8fa161ce95a8a686f6205e9a98892d8c029d1d688451c0c96a584ead79b61098d4424b43276593cca9f94c6525c4a1e551dec50717783d85ff32ba10b7c4ee4f995fe26995c96938c6b8173b31f6dbe74d839caead98442029f4e899157c70f05232624eacebd5db88187964e879227fd3e2056fa6402f54f141fcfe0000000049454e44ae426082'
   UNION ALL SELECT 567, 'embr_1.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000005e35b1ffffff7956b85c0000000174524e530040e6d866000000e749444154785e7d503b128230105d42e87106ac2d2d3d0214563614de52c7d186cac223d87b0428d21b67dd0f09c28cbc99907d79bb6f7701f887843f590378a6dbf043a3474821ea402a29a884f09bea4472258910cde2dba83923276203b1e21661423d3ba47088c27a9a16cdc86e66f04b621b6a14944a1428792d8501044bd33fc2a64d5de4b55ded65ea4fbf037b6325c7ab2b920ae807817100d8dd9d3fd9a7362de91c91e6ce46675c986d42fc18fb85341c63375152e836216e0db810e3bc696ce465ed018e0ca243cb358303ca046f253df70979adced673cc3a2bf0da025e3479c4174743314f7ee2152a0000000049454e44ae426082'
   UNION ALL SELECT 568, 'submit_btn.png', X'89504e470d0a1a0a0000000d4948445200000030000000180203000000c193964f00000009504c544500000090caf9000000c6ce56d40000000174524e530040e6d8660000004449444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec01e27c40e620b1d1387f10ec3f4cff111c64ed0c0c008c13086b5be2c9ad0000000049454e44ae426082'
   UNION ALL SELECT 569, 'emailverifycheck.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000043a047ffffff7cf548020000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 570, 'verfyemail.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000001e88e5ffffffda36e6600000000174524e530040e6d8660000004649444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec51ce90e27c40e620b1d1387f10ec3f4cff111c64ed0c0c0009a6089bcc7845b50000000049454e44ae426082'
   UNION ALL SELECT 571, 'userparent.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000008e24aaffffffb1f0cadf0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 572, 'usereducator.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c544500000000897bffffff83153aac0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 573, 'userstudent.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c5445000000f4511effffffb86b520a0000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 574, 'userother.png', X'89504e470d0a1a0a0000000d49484452000000300000003002030000002a6c111400000009504c54450000006d4c41ffffff891c59460000000174524e530040e6d866000000af49444154785e9d8e310e83300c454da03b43d5b9638fc1de8583568cb94c8f0043f6464afd6de204a422544b10bffc9f6f13fdaa06bfcb48e9c5a7c3c5a89fc055d41506793008e04e75865ea11150174ea7e1a89ea1cbd0499a95cbef91d0d2d384dbd666611cb70ba8c1c6f0a003db49b0d500a186aaff0f62e9e3812d953e6c9496e67beebd235b2eed87daa0c8607181032cc1e3cd9a9064838fc28239d9e775b7053d7428f47e509ad45cea0b58b51d55a90391cd0000000049454e44ae426082'
   UNION ALL SELECT 575, 'logo.png', X'89504e470d0a1a0a0000000d4948445200000030000000180203000000c193964f00000009504c54450000001e88e5ffffffda36e6600000000174524e530040e6d8660000004449444154785e636040028c0c8c2150e6eb038c0ca17089d74c8c70368300130b82c3c284603330a07204903948ec01e27c40e620b1d1387f10ec3f4cff111c64ed0c0c008c13086b5be2c9ad0000000049454e44ae426082'
   UNION ALL SELECT 576, 'default.png', X'89504e470d0a1a0a0000000d4948445200000008000000080203000000b961561800000009504c5445000000e3f2fd000000554b4dab0000000174524e530040e6d8660000000e49444154785e630c656062c08200087b0065366a40cb0000000049454e44ae426082'
   UNION ALL SELECT 577, 'home_bg.png', X'89504e470d0a1a0a0000000d4948445200000008000000080203000000b961561800000009504c5445000000e3f2fd000000554b4dab0000000174524e530040e6d8660000000e49444154785e630c656062c08200087b0065366a40cb0000000049454e44ae426082'
   UNION ALL SELECT 578, 'innerpages_bg.png', X'89504e470d0a1a0a0000000d4948445200000008000000080203000000b961561800000009504c5445000000f5f5f5000000f75058d20000000174524e530040e6d8660000000e49444154785e630c656062c08200087b0065366a40cb0000000049454e44ae426082'
   UNION ALL SELECT 579, 'menu_bg.png', X'89504e470d0a1a0a0000000d4948445200000008000000080203000000b961561800000009504c5445000000546e7affffff36420ce70000000174524e530040e6d8660000000e49444154785e630c656062c08200087b0065366a40cb0000000049454e44ae426082'
   UNION ALL SELECT 580, 'cs_info1.png', X'89504e470d0a1a0a0000000d4948445200000008000000080203000000b961561800000009504c5445000000f5f5f5000000f75058d20000000174524e530040e6d8660000000e49444154785e630c656062c08200087b0065366a40cb0000000049454e44ae426082'
   UNION ALL SELECT 581, 'home.png', X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c544500000066bb6a436bf1680000000174524e530040e6d8660000009549444154785e6d90bd0dc2301484ef9d2394822225a5476003cc668ce61118c125650a8a084536ef22dc84b8b84ff77e6d03fddc2a4058b6ec380157c705383ba23244020c01d98b8da69e440a9183307114c62de62d9374e82e6edadd0f496abbe0211e1b822ef1973b4496b65db0486b77b374ed6e912e5c859955286c420ed0de3bf5f6e6c38a0f71bc80b7e3033c55a61ffc023d6d1c5ca1e0a5490000000049454e44ae426082'
   UNION ALL SELECT 582, 'notifications.png', X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c5445000000ff7043db15e4fe0000000174524e530040e6d8660000009549444154785e6d90bd0dc2301484ef9d2394822225a5476003cc668ce61118c125650a8a084536ef22dc84b8b84ff77e6d03fddc2a4058b6ec380157c705383ba23244020c01d98b8da69e440a9183307114c62de62d9374e82e6edadd0f496abbe0211e1b822ef1973b4496b65db0486b77b374ed6e912e5c859955286c420ed0de3bf5f6e6c38a0f71bc80b7e3033c55a61ffc023d6d1c5ca1e0a5490000000049454e44ae426082'
   UNION ALL SELECT 583, 'news.png', X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c544500000029b6f674ba9ab70000000174524e530040e6d8660000009549444154785e6d90bd0dc2301484ef9d2394822225a5476003cc668ce61118c125650a8a084536ef22dc84b8b84ff77e6d03fddc2a4058b6ec380157c705383ba23244020c01d98b8da69e440a9183307114c62de62d9374e82e6edadd0f496abbe0211e1b822ef1973b4496b65db0486b77b374ed6e912e5c859955286c420ed0de3bf5f6e6c38a0f71bc80b7e3033c55a61ffc023d6d1c5ca1e0a5490000000049454e44ae426082'
   UNION ALL SELECT 584, 'directory.png', X'89504e470d0a1a0a0000000d49484452000000300000003001030000006dcc6bc400000006504c5445000000ab47bc0da52d2b0000000174524e530040e6d8660000009549444154785e6d90bd0dc2301484ef9d2394822225a5476003cc668ce61118c125650a8a084536ef22dc84b8b84ff77e6d03fddc2a4058b6ec380157c705383ba23244020c01d98b8da69e440a9183307114c62de62d9374e82e6edadd0f496abbe0211e1b822ef1973b4496b65db0486b77b374ed6e912e5c859955286c420ed0de3bf5f6e6c38a0f71bc80b7e3033c55a61ffc023d6d1c5ca1e0a5490000000049454e44ae426082') t;
