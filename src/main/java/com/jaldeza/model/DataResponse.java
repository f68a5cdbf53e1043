/*
 * Plain data model for a server response. A DataResponse holds a list of per-screen results, and
 * each result carries its screen content as raw text in a String. The nested DataContent type, and
 * the types it references, model the fields of that content, such as navigation, channels, tables,
 * directory search, media and social links. The types hold data only, plus accessors, a few
 * constructors and setter-style methods. Every nested class is a non-static inner class, so
 * creating one needs an enclosing DataResponse instance, as in outer.new Channel(...). Several
 * types are reused across views, notably NavigationItem and TableRows.
 */
package com.jaldeza.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Root of the response. Each nested type is an inner class, so each of its instances keeps a
 * hidden reference to the DataResponse it was created from. Java serialization of such an instance
 * also writes that enclosing DataResponse, which succeeds because the outer class implements
 * Serializable as well.
 */
public class DataResponse implements  Serializable {

    /**
     * List of per-screen results. It has no initializer, so it is null until assigned, and code
     * that iterates it must handle null as well as an empty list.
     */
    public List<DataResponseResult> ContentDatum;
    /**
     * Kept as text exactly as received. Nothing in this class parses it into a Date, unlike
     * EventItem.date and the Date fields of LocalEventData.
     */
    public String ServerResponseDateTime;

    /**
     * Implements Serializable, like DataResponse and DataContent.
     */
    public class DataResponseResult implements Serializable {

        public String ScreenId;
        /**
         * Creation and modification stamps stay as unparsed strings, so any ordering or comparison
         * needs parsing by the caller.
         */
        public String CreatedOn;
        public String ModifiedOn;
        public String TemplateId;
        /**
         * Raw content text for the screen. It shares its name with the nested DataContent type. In
         * an expression such as DataContent.Title written inside this class, the simple name
         * resolves to this String field rather than to the type, so refer to the type as
         * DataResponse.DataContent where that matters.
         */
        public String DataContent;
        /**
         * Defaults to false when not assigned. The prompt texts for a protected screen live
         * separately, in DataContent.PasswordProtectedView.
         */
        public boolean IsPasswordProtected;
        /**
         * Held as a plain String beside the flag above; this class does no checking or comparison
         * with it.
         */
        public String Password;

    }


    /**
     * Class hierarchy for parsing DataContent
     * */

    public class DataContent implements Serializable{
        /**
         * All four start null. This TemplateId is separate from DataResponseResult.TemplateId, and
         * nothing copies one into the other.
         */
        public String xml,TemplateId,id,Title;
        public String PnSyncServiceUrl;
        /**
         * Both flags default to false when not assigned, so an absent value reads the same as an
         * explicit false.
         */
        public boolean IsAllBillViewSupported;
        public boolean IsSecureLaunchApplied;
        /**
         * Bill types arrive as one String, not a list, and nothing here splits it.
         */
        public String BillTypes;
        /**
         * A field named after its own type, a pattern repeated for TableView, MapView, AppRoot and
         * others. Such declarations compile because the type position is a type context. In
         * expressions inside DataContent, the simple name means the field.
         */
        public AllBillView AllBillView;
        public String HtmlUrl;
        /**
         * Layout stays as raw JSON text; no type in this file models its structure.
         */
        public String LayoutJSON;
        public String ChannelScreenText;
        /**
         * Channel declares only argument constructors, so building entries for this list by hand
         * needs one of those constructors.
         */
        public List<Channel> Channels;
        public String BackgroundImage;
        /**
         * Declared as String, not boolean. Checks against it are string comparisons, and an absent
         * value is null rather than false.
         */
        public String ShowChannelPopupOnAppLaunch;
        /**
         * Active channels come as one String, separate from the Channels list; nothing here keeps
         * the two consistent.
         */
        public String ActiveChannels;
        public String ModifiedOn;
        /**
         * Rows can arrive two ways: directly in this list, or grouped as
         * TableView.TableSections[].TableRows. Both use the same TableRows type, and they are not
         * merged here.
         */
        public List<TableRows> TableRows;
        public TableView TableView;
        public String AllTrackingLevelServiceUrl;

        /**
         * These bill endpoints sit beside AllBillView.ActionUrl and the Filters' ServiceUrl. Each
         * is a separate field, and none is derived from another.
         */
        public String BillByBillNumberServiceUrl;
        public String BillByTrackingLevelServiceUrl;


        /**
         * Directory search is split into a listing part (search, sort, filter settings and field
         * mappings) and a detail part (field and relational mappings).
         */
        public DirectorySearchListing DirectorySearchListing;
        public DirectorySearchDetail DirectorySearchDetail;
        /**
         * Elements are SupportedTypes, whose two fields have no accessors; see that class for how
         * they can be reached.
         */
        public List<SupportedTypes> SupportedTypes;

        public String CapitalImpactURL;

        /**
         * Colour kept as a String with no parsing here; SubNavigationBar, TableRows and Properties
         * also keep colours as strings.
         */
        public String BackgroundColor;
        /**
         * NavigationItem is shared by Navigation, MenuItems, PivotItems, AppRoot's lists and
         * CameraView.Actions, so a change to that type affects all of them.
         */
        public List<NavigationItem> Navigation;


        /**
         * Each PNCView entry carries a Tag, Title, Url and a nested Properties block of colours
         * and a tab icon.
         */
        public List<PNCView> PNCView;
        public PasswordProtectedView PasswordProtectedView;
        /**
         * A separate field from BackgroundImage above. Each is filled on its own, and neither
         * falls back to the other here.
         */
        public String BackgroundImg;
        public List<NavigationItem> MenuItems;
        public List<NavigationItem> PivotItems;
        /**
         * EventItem entries keep both a text date and a Date; see EventItem for how the two
         * relate.
         */
        public List<EventItem> EventItems;

        public MapView MapView;
        public MailView MailView;
        public CameraView CameraView;
        public List<VideoItem> VideoGallery;
        public List<CapitalImpactData> CapitalImpactData;
        public List<ImageItem> ImageGallery;
        public ThemeView ThemeView;
        public AboutUsView AboutUsView;
        /**
         * Despite the Url suffix, this is an object with Title and Url, shaped like AboutUsView
         * and PushNotificationView.
         */
        public PushNotificationCenterUrl PushNotificationCenterUrl;

        public PushNotificationView PushNotificationView;
        public FacebookView FacebookView;
        public YouTubeView YouTubeView;
        public RSSView RSSView;

        public TwitterView TwitterView ;
        public SubNavigationBar SubNavigationBar;

        /**
         * App-wide settings: bottom bar, navigation and menu items, preview flag and app name,
         * matching the sample shown inside AppRoot.
         */
        public AppRoot AppRoot;
    }


    /**
     * Paging and filter settings for the all-bills view. ActionType and PageSize are ints that
     * read 0 when unset, so a PageSize of 0 cannot be told apart from a missing value.
     */
    public class AllBillView implements Serializable {

        public  String ActionUrl;
        public  int ActionType;
        public  String ActionPageSizeKey;
        public  String ActionPageNumberKey;
        public  int PageSize;

        /**
         * Filter entries in the shape of the Filters sample below; null until assigned.
         */
        public List<Filters> Filters;

    }


    /**
        beans for nav menu view
     */
    public class AppRoot implements Serializable {
        /**
         * {"AppRoot":
         * {"BottomBarEnabled":false,
         * "EnableSecureLaunchPermission":false,
         * "BottomBarView":[],
         * "Navigation":
         *            [
         *            {"Title":"Notifications","ImagePath":"notifications.png","TextColor":null,"CellColor":null,"Value":null,"CellColorWithAlpha":null,"LinkedScreen":"eac2c2c9-a10f-43c0-00a6-a2b103b1371f","Multiline":false},
         *            {"Title":"About Us","ImagePath":"aboutus.png","TextColor":null,"CellColor":null,"Value":null,"CellColorWithAlpha":null,"LinkedScreen":"eac2c2c9-a10f-43c0-00ac-a2b1030fd6d1","Multiline":false},
         *            {"Title":"Web","ImagePath":"Procedure.png","TextColor":null,"CellColor":null,"Value":"http://www.example.com","CellColorWithAlpha":null,"LinkedScreen":null,"Multiline":false}
         *            ],
         * "IsPreviewApp":false,
         * "MenuItems":[],
         * "AppName":"Sample App"}}
         */

        public boolean BottomBarEnabled;
        /**
         * Like BottomBarEnabled, these flags default to false, and the sample sets all of them to
         * false, matching the defaults.
         */
        public boolean EnableSecureLaunchPermission;
        public boolean IsPreviewApp;
        public String AppName;

        /**
         * In the sample, entries that open another screen set LinkedScreen and leave Value null.
         * The web entry does the reverse: it sets Value to a URL and leaves LinkedScreen null.
         */
        public List<NavigationItem> Navigation;
        /**
         * Bottom bar entries hold only a title and a linked screen; the sample sends an empty
         * array here.
         */
        public List<BottomBarView> BottomBarView;
        public List<NavigationItem> MenuItems;

    }

    /**
     * Minimal link entry: a Title and a LinkedScreen reference, both strings.
     */
    public class BottomBarView implements Serializable {

        public String Title,LinkedScreen;
    }


    /**
     * {"PasswordProtectedView":
     * {"PasswordSubmitText":"Submit",
     * "InvalidPasswordText":"You have entered invalid password,please try again",
     * "PasswordViewText":"Please enter password"
     * }}
     */

    public class PasswordProtectedView implements Serializable {

        /**
         * The three texts for a password prompt, per the sample: the submit button label, the
         * message shown on a wrong password, and the prompt itself.
         */
        public String PasswordSubmitText;
        public String InvalidPasswordText;
        public String PasswordViewText;

    }

    /**
     *
     * "Filters":[{"Postfix":"","Prefix":"ddd","ItemKey":"LegislatorGuid","SelectionType":9,"ItemValue":"f23c004a-a705-42e4-9db1-d06fde19d1ac","Type":1,"Order":3,"GroupKey":"","ChildNodeType":9,"ChildNode":"","Payload":"","RootNodeType":10,"RootNode":"","HasChild":false,"ActionKeyId":"","ServiceType":1},
     */
    public class Filters implements  Serializable {
        public String Postfix;
        public String Prefix;
        public String ItemKey;
        public String ItemValue;
        public String ActionKeyId;
        public int ServiceType;
        /**
         * ServiceUrl is not in the sample above, so it stays null for input shaped like that
         * sample.
         */
        public String ServiceUrl;
        /**
         * Five int fields in one declaration. All read 0 when unset, so a zero Order or Type
         * cannot be told apart from an absent one.
         */
        public int ChildNodeType,RootNodeType,Type,SelectionType,Order;
        public String ChildNode,Payload,RootNode,GroupKey;
        /**
         * HasChild defaults to false. ChildNode is a separate String, so the flag and the node
         * text are not kept in step here.
         */
        public boolean HasChild;

    }



    /**
     * Bar colours as strings; no format is enforced here.
     */
    public class SubNavigationBar implements  Serializable {
        public String BackgroundColor;
        public String TextColor;

    }



    /**
     * One titled group of rows; TableView holds a list of these.
     */
    public class TableSections implements Serializable {

        public String Title;
        public List<TableRows> TableRows;
    }


    /**
     * Wraps the sectioned form of the table; the flat form is DataContent.TableRows.
     */
    public class TableView implements Serializable {

        public List<TableSections> TableSections;
    }


        /**
         * {"BillServiceUrl":"http://sampleservice",
         * "IsSearchSupported":true,
         * "SupportedTypes":[
         *                  {"IconUrl":"http://iocnurl","FileType":"DOC"},
         *                  {"IconUrl":"http://iocnurl","FileType":"DOC"}],
         * "SortingColumns":[
         *                  {"ColumnName":"LastName","ColumnDisplayName":"Last Name"}
         *                  ],
         * "IsGeolocationSupported":true,
         * "SearchHint":"Search billdetails",
         * "FilterColumns":[
         *                  {"ColumnName":"State","ColumnDisplayName":"State"},
         *                  {"ColumnName":"District","ColumnDisplayName":"District"},
         *                  {"ColumnName":"PartyAffiliation","ColumnDisplayName":"Party Affiliation"}
         *                  ],
         * "SearchLabel":"Bill details",
         * "LinkedScreen":"bf8999e8-edd4-4d0d-8f7c-63cbe65a95d4",
         * "FilterLabel":"filter label",
         * "SortLabel":"Sort label"}
         */
    public class DirectorySearchListing  implements Serializable{
        /**
         * All seven strings start null. The hint and the three labels are display text, per the
         * sample.
         */
        public String ServiceURL,SearchHint,LinkedScreen,ResourceURL,SortLabel,SearchLabel,FilterLabel;
        /**
         * Initialised to true, as is IsGeolocationSupported, so an instance built through its
         * constructor reports both as supported until a value overwrites them. Most other booleans
         * in this file start false.
         */
        public boolean IsSearchSupported =true;
        public boolean IsGeolocationSupported =true;
        public List<SortingColumns> SortingColumns;
        public List<FilterColumns> FilterColumns;
        /**
         * FieldMappings is the same type DirectorySearchDetail uses, so one mapping list can serve
         * both parts.
         */
        public List<FieldMappings> FieldMappings;
    }


    public class DirectorySearchDetail   implements Serializable {
        public List<FieldMappings> FieldMappings;
        /**
         * RelationalMappings has the same fields as FieldMappings but is a separate type, so
         * moving entries between the two lists needs field-by-field copying.
         */
        public List<RelationalMappings> RelationalMappings;

    }


    /**
     * Mapping attributes are all Strings, including FieldOrder, IsHidden, Height and Width, so
     * numeric or true/false use needs parsing by the caller. Only IsContactField and
     * IsTopLeftImage are real booleans.
     */
    public class FieldMappings implements Serializable {
        public String Name,DisplayName,FieldType,ListFieldType,ContactFieldType,FieldOrder,IsHidden,Color,Height,Width;
        public String LinkedScreen,LinkedScreenRefFieldId,LinkedScreenRefFieldDisplayName;
        public boolean IsContactField,IsTopLeftImage;
    }


    public class RelationalMappings implements Serializable {
        public String Name,DisplayName,FieldType,ListFieldType,ContactFieldType,FieldOrder,IsHidden,Color,Height,Width;
        public String LinkedScreen,LinkedScreenRefFieldId,LinkedScreenRefFieldDisplayName;
        public boolean IsContactField,IsTopLeftImage;
    }


    /**
     * "SortingColumns":[{"ColumnName":"SortingColumns.ColumnName","ColumnDisplayName":"ColumnDisplayName"},
     */
    public class SortingColumns   implements Serializable {
        /**
         * Column key and its display label, as in the sample. FilterColumns has the identical
         * shape but is a separate type.
         */
        public String ColumnName,ColumnDisplayName;

    }


    /**
     * "FilterColumns":[{"ColumnName":"FilterColumns.ColumnName","ColumnDisplayName":"ColumnDisplayName"}]
     */
    public class FilterColumns   implements Serializable {
        public String ColumnName,ColumnDisplayName;

    }



    /**
     * One calendar entry for DataContent.EventItems.
     */
    public class EventItem implements Serializable {
        public String Title;
        public String Time;
        public String Description;
        public String Day;
        /**
         * A text date and a java.util.Date side by side. Nothing in this class converts one into
         * the other or keeps them equal.
         */
        public String strDate;
        public Date date;

        /**
         * Nothing here derives this list from Description; whoever fills it decides its contents.
         */
        public  List<String> DescAsList;
    }

    /**
     * Latitude and Longitude are doubles that read 0.0 when unset, so an unset position looks like
     * 0,0. CenterPoint is a separate String not linked to them.
     */
    public class MapView implements Serializable {

        public double Latitude;
        public double Longitude;
        public String CenterPoint;
    }

    public class MailView implements Serializable {
        /**
         * All mail settings are strings. Recipient and CC are single Strings, so several
         * addresses, if present, share one value.
         */
        public String Body,Message,DeliveryMail,FailureMsg,SendEmailUrl,Recipient,CC,Subject;
    }


    public class CameraView implements Serializable {
            /**
             * LogoPosition is a double whose scale is not defined here. Actions reuses
             * NavigationItem for the camera screen's entries.
             */
            public double LogoPosition;
        public String OverlayImage;
        public List<NavigationItem> Actions;
    }


    /**
     * Video details class
     */
    public class VideoItem implements Serializable {
        /**
         *  Videos","VideoURL":"https://youtu.be/D5HVBkJd0VY","ThumnailURL":"",
         *  "Desc":"Http Prot","Descriptioncolor":"4A90E2FF"}]
         */
        public String ThumnailURL,Desc,VideoURL,Descriptioncolor;

    }


    /**
     * Image details class
     */

    public class ImageItem implements Serializable {

        /**
         * Images","ImageURL":"http://sliderUrls/HTTP_Basic.png","ThumnailURL":"http://sliderUrls/HTTP_Basic.png"
         * ,"Title":"session","Desc":"Http Protocol","Titlecolor":"4A90E2FF","Descriptioncolor":"50E3C2FF"}
         */

        public String ImageURL,ThumnailURL,Title,Titlecolor,Desc,Descriptioncolor,ScreenTitle;
    }


    /**
     * A Title and Url pair. AboutUsView, PushNotificationView, FacebookView, YouTubeView and
     * RSSView have the same two fields but are distinct types, and TwitterView adds HashTag.
     */
    public class PushNotificationCenterUrl implements Serializable {
        public String Title,Url;
    }


    /**
     * About us
     */

    public class AboutUsView implements Serializable {
        public String Title,Url;
    }

    public class PushNotificationView implements Serializable {
        public String Title,Url;
    }



    /**
     * Event record held entirely as Strings, including StartDate, EndDate and Zip, unlike
     * LocalEventData, which uses Date for its dates. Sorting by date needs parsing.
     */
    public class  CapitalImpactData implements Serializable {

        public String EID,EventTitle,Building,Address1,Address2,City,State,Zip,SpeakerRegistrationUrl,AttendeeRegistrationUrl,ExhibitorRegistrationUrl,StartDate,EndDate,Agenda,Tag,TagColor;
    }



    public class FacebookView implements Serializable {
        public String Title,Url;
    }


    public class YouTubeView implements Serializable {
        public String Title,Url;
    }


    public class RSSView implements Serializable {
        public String Title,Url;
    }

    public class TwitterView implements Serializable {

        public String Title,Url,HashTag;
    }


    /**
     * List or menu entry shared across many views. Title, ImagePath and TextColor have accessors;
     * the other fields are reached directly.
     */
    public class NavigationItem implements Serializable {

        public String Title;
        public String ImagePath;
        public String TextColor;
        public String LinkedScreen;
        public String CellColor;
        public String Value;
        public String CellColorWithAlpha;
        /**
         * Multiline is a String, so it holds text rather than a true/false value and is null when
         * unset.
         */
        public String Multiline;
        /**
         * channelIds starts lower-case, unlike its siblings, and is a single String, not a list.
         */
        public String channelIds;
        /**
         * Declared with a void return type, so this is an ordinary method named like the class,
         * not a constructor, and it does nothing. The class has only the implicit no-arg
         * constructor.
         */
        public void NavigationItem(){

        }

        /**
         * Also an ordinary method, because of void. Create the item first with new, then call this
         * to set Title, ImagePath and TextColor in one step; it overwrites those three fields and
         * leaves the rest alone.
         */
        public void NavigationItem(String title, String imagePath, String textColor){
            this.Title = title;
            this.ImagePath = imagePath;
            this.TextColor = textColor;

        }

        /**
         * These accessors read and write the same public fields, so direct field access and the
         * getters and setters always see the same values.
         */
        public void setTextColor(String color){
            this.TextColor = color;
        }

        public String getTextColor(){
            return TextColor;
        }

        public void setTitle(String title){
            this.Title = title;
        }

        public String getTitle(){
            return Title;
        }

        public void setImagePath(String imagePath){
            this.ImagePath = imagePath;
        }

        public String getImagePath(){
            return ImagePath;
        }
    }


    /**
     * Separate theme ids for phone and tablet layouts, both Strings.
     */
    public class ThemeView implements Serializable {
        public String PhoneThemeId;
        public String TabletThemeId;

    }

    /**
     * Colours and a tab icon for one PNCView entry, all Strings.
     */
    public class Properties implements Serializable {
        public String PrimaryColor;
        public String SecondaryColor;
        public String TabIcon;
        public String TextColor;
    }

    public class PNCView implements Serializable {
        /**
         * The simple name Properties here means the nested DataResponse.Properties, which is in
         * scope as a member type, not java.util.Properties.
         */
        public Properties Properties;
        public String Tag;
        public String Title;
        public String Url;
    }

    /**
     * One table row, used both by DataContent.TableRows and by TableSections. The four booleans
     * read false when unset, and Channelids is one String.
     */
    public class TableRows implements Serializable {
        public String Text,ExternalUrl,Action,TextColor,BackgroundColor,CellColorWithAlpha,Channelids;
        public boolean IsExternal,IsClickable,IsMandatory,IsMultiline;
        public String InputType;

    }

    /**
     * Channel declares three argument constructors and therefore has no no-arg constructor. Most
     * fields have accessors, but all of them also stay public.
     */
    public class Channel implements Serializable {

        public String Name;
        /**
         * isSync and status are int values that read 0 when unset.
         */
        public int isSync;
        public int status;
        public int Id,ParentId;
        public String ChannelType;
        public String Password;
        public String userPassword;
        public String PasswordInfo;
        public boolean IsMandatory;
        /**
         * hasParent is a String, not a boolean, while ParentId holds the parent's id as an int.
         */
        public String hasParent;
        /**
         * The child counts are filled only by the 15-argument constructor or by their setters.
         */
        public int totalChildren, immediateChildren;
        /**
         * Two String lists, null unless set by the 15-argument constructor or by their setters.
         * The name hasChidren is used as spelled throughout, including in its getter and setter.
         */
        public List<String> hasChidren,parentIds;
        public String breadcrumb;


        /**
         * userPassword is separate from Password; only the 10-argument constructor and
         * setUserPassword fill it.
         */
        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getChannelType() {
            return ChannelType;
        }

        public void setChannelType(String channelType) {
            ChannelType = channelType;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int parentId) {
            this.ParentId = parentId;
        }

        /**
         * getIsProtected and setIsProtected read and write ChannelType, the same field that
         * getChannelType and setChannelType use. So setIsProtected("x") makes getChannelType()
         * return "x".
         */
        public String getIsProtected() {
            return ChannelType;
        }

        public void setIsProtected(String isProtected) {
            this.ChannelType = isProtected;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            this.Password = password;
        }

        public String getPasswordInfo() {
            return PasswordInfo;
        }

        public void setPasswordInfo(String passwordInfo) {
            this.PasswordInfo = passwordInfo;
        }

        public String getHasParent() {
            return hasParent;
        }

        public void setHasParent(String hasParent) {
            this.hasParent = hasParent;
        }

        public int getImmediateChildren() {
            return immediateChildren;
        }

        public void setImmediateChildren(int immediateChildren) {
            this.immediateChildren = immediateChildren;
        }

        public int getTotalChildren() {
            return totalChildren;
        }

        public void setTotalChildren(int totalChildren) {
            this.totalChildren = totalChildren;
        }

        public List<String> getParentIds() {
            return parentIds;
        }

        public void setParentIds(List<String> parentIds) {
            this.parentIds = parentIds;
        }

        public List<String> getHasChidren() {
            return hasChidren;
        }

        public void setHasChidren(List<String> hasChidren) {
            this.hasChidren = hasChidren;
        }

        public String getBreadcrumb() {
            return breadcrumb;
        }

        public void setBreadcrumb(String breadcrumb) {
            this.breadcrumb = breadcrumb;
        }

        /**
         * Full constructor. Parameter order puts parentIds before hasChidren, and each is stored
         * by name, so argument 13 fills parentIds and argument 14 fills hasChidren; passing them
         * the other way round silently swaps the lists. isSyncable goes to isSync, imdChildren and
         * totChildren go to the two counts, and userPassword stays null.
         */
        public Channel(int id, String name, boolean isMandatory,  int status, int isSyncable, int parentId, String channelType, String password, String passwordInfo, String hasParent, int imdChildren, int totChildren, List<String> parentIds, List<String> hasChidren, String breadCrumb)
        {
            this.Id=id;
            this.Name = name;
            this.IsMandatory = isMandatory;
            this.status = status;
            this.isSync = isSyncable;
            this.ParentId = parentId;
            this.ChannelType = channelType;
            this.Password = password;
            this.PasswordInfo = passwordInfo;
            this.hasParent = hasParent;
            this.immediateChildren = imdChildren;
            this.totalChildren = totChildren;
            this.hasChidren = hasChidren;
            this.parentIds = parentIds;
            this.breadcrumb = breadCrumb;

        }

        /**
         * Nine-argument form. It sets the same first nine fields as the full constructor, leaves
         * hasParent, breadcrumb, both lists and userPassword null, and leaves both child counts at
         * 0.
         */
        public Channel(int id, String name, boolean isMandatory,  int status, int isSyncable, int parentId, String channelType, String password, String passwordInfo){
            this.Id=id;
            this.Name = name;
            this.IsMandatory = isMandatory;
            this.status = status;
            this.isSync = isSyncable;
            this.ParentId = parentId;
            this.ChannelType = channelType;
            this.Password = password;
            this.PasswordInfo = passwordInfo;
        }

        /**
         * Ten-argument form, in which userPassword comes before password. new Channel(1, "A",
         * false, 0, 0, 0, "T", "u", "p", "i") stores "u" in userPassword, "p" in Password and "i"
         * in PasswordInfo. The lists, counts, hasParent and breadcrumb stay unset.
         */
        public Channel(int id, String name, boolean isMandatory,  int status, int isSyncable, int parentId, String channelType, String userPassword, String password, String passwordInfo){
            this.Id=id;
            this.Name = name;
            this.IsMandatory = isMandatory;
            this.status = status;
            this.isSync = isSyncable;
            this.ParentId = parentId;
            this.ChannelType = channelType;
            this.Password = password;
            this.PasswordInfo = passwordInfo;
            this.userPassword=userPassword;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        /**
         * Accessor named IsMandatory, the same name as the field; Java keeps method and field
         * names apart, so both coexist.
         */
        public boolean IsMandatory() {
            return IsMandatory;
        }

        public void setIsMandatory(boolean isMandatory) {
            this.IsMandatory = isMandatory;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsSync() {
            return isSync;
        }

        public void setIsSync(int isSyncable) {
            this.isSync = isSyncable;
        }


    }


    /**
     * Publish status holder. Unlike most types here, it does not implement Serializable. Inside
     * it, ServerResponseDateTime means this class's own field, which hides the outer DataResponse
     * field of the same name; reach the outer one as DataResponse.this.ServerResponseDateTime.
     */
    public class UpdateService{
        public  String PublishStatus;
        public  String PublishStatusCode;
        public  String ServerResponseDateTime;

    }

    /*Nested class for channels*/
    public class NestedChannel {

        /**
         * Tree node for channels: listChildren holds child nodes, each again a NestedChannel, and
         * parentId refers upward by id. Unlike Channel, this type is not Serializable.
         */
        public int channelId;
        public String channelName;
        public boolean isMandatory;
        /**
         * isProtected and isSelected are Strings, not booleans, so they are null when unset and
         * compared as text.
         */
        public String isProtected;
        public String password;
        public String passwordInfo;
        public String textColor;
        public String backgroundColor;
        public String isSelected;
        public int parentId;
        /**
         * Null until set, leaf nodes included, unless an empty list is assigned, so any walk over
         * the tree must check for null before recursing.
         */
        public List<NestedChannel> listChildren;
        public String breadcrumb;

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public boolean isMandatory() {
            return isMandatory;
        }

        public void setIsMandatory(boolean isMandatory) {
            this.isMandatory = isMandatory;
        }

        public String getIsProtected() {
            return isProtected;
        }

        public void setIsProtected(String isProtected) {
            this.isProtected = isProtected;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPasswordInfo() {
            return passwordInfo;
        }

        public void setPasswordInfo(String passwordInfo) {
            this.passwordInfo = passwordInfo;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public List<NestedChannel> getListChildren() {
            return listChildren;
        }

        public void setListChildren(List<NestedChannel> listChildren) {
            this.listChildren = listChildren;
        }

        public String getBreadcrumb() {
            return breadcrumb;
        }

        public void setBreadcrumb(String breadcrumb) {
            this.breadcrumb = breadcrumb;
        }
    }


    /**
     * Fields are package-private. Code outside com.jaldeza.model must use the accessors.
     */
    public class SignUpResponse{
        /**
         * All three fields start null, and the class is not Serializable.
         */
        String statusCode,statusCodeDescription,userID;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusCodeDescription() {
            return statusCodeDescription;
        }

        public void setStatusCodeDescription(String statusCodeDescription) {
            this.statusCodeDescription = statusCodeDescription;
        }
    }



    /**
     * Both fields are package-private with no accessors, so only code in com.jaldeza.model, or
     * reflection, can read or write them.
     */
    public class SupportedTypes implements Serializable {
        String FileType,IconUrl;
    }

    /**
     * Field names mirror the sample keys below. Id is an int and reads 0 when unset; AppId is the
     * app's identifier string, as in the sample.
     */
    public class LocalEventData  {

        /**
         *   "CoPresenter":"",
         *  "PresenterOrganization":"CG",
         *  "Source":"0",
         *  "Activity":"cb",
         *  "Affiliation":"",
         *  "Class":"TEST3",
         *  "Id":115,
         *  "ScreenId":"64752de3-4f59-4bf7-014f-52d910734003",
         * "Leave":"Leave",
         * "Floor":"CG-01",
         * "ModifiedBy":"ADMIN",
         * "TargetAudience":"cabcvb",
         * "SessionId":"",
         * "Role":"SPEAKER",
         * "Priority":"L",
         * "Title":"cabcbav",
         * "Link":"http://www.google.co.in",
         * "RoomDescription":"cb",
         * "StartDateString":"02/Jun/2015",
         * "ModifiedOn":"20/May/2015 05:26:21 PM",
         * "RoomNumber":"No 10",
         * "EndDateString":"02/Jun/2015",
         * "AppId":"98bd60f0-d155-4fc3-8510-5768352fa893",
         * "StartTime":"\/Date(1432075290000)\/",
         * "Return":"Return",
         * "SessionCategory":"",
         * "Day":"Saturday",
         * "ConcurrentSession":"",
         * "StartTimeString":"08:00 AM",
         * "SecondStrand":"",
         * "Vs":"",
         * "Type":"LOCALEVENT",
         * "StartDate":"\/Date(1432075290000)\/",
         * "WeekdayScheduled":"Saturday",
         * "Priority1":"Low",
         * "Description":"Test Event description",
         * "Dismiss":"Not Required",
         * "Role1":"Speaker",
         * "Source1":"Application",
         * "SessionName":"",
         * "Versus":"",
         * "Opponent":"cbvcb",
         * "FirstStrand":"",
         * "StrandsThatMatch":"none",
         * "GradeLevel":"",
         * "EndTimeString":"08:00 PM",
         * "IsActive":true,
         * "CreatedBy":"cx",
         * "Comments":"cbc",
         * "AllDay":true,
         * "EndDate":"\/Date(1433001000000)\/",
         * "Author":"hj",
         * "CreatedOn":"20\/May\/2015 05:25:31 PM",
         * "Where":"bz",
         * "EndTime":"\/Date(1433045400000)\/",
         * "Speaker":"b",
         * "ClientTimeZone":"IST|UTC+05:30","ScreenName":"Test Local Event"
         */
        public  String TargetAudience,Activity,Affiliation,RoomNumber,FirstStrand,Description,Location,Versus,StrandsThatMatch,SecondStrand,EndDateString,StartTimeString,
                PresenterOrganization,RoomDescription,ConcurrentSession,Priority,Floor,SessionId,Type,SessionName,Where,
                Source,GradeLevel,Class,Opponent,Title,Dismiss,Role,EndTimeString,WeekdayScheduled,Author,Leave,Link,
                CoPresenter,ThirdStrand,Comments,Return,CreatedBy,ModifiedBy,Speaker,Day,SessionCategory,ClientTimeZone,StartDateString;
                /**
                 * Six Date fields. The sample sends StartDate, EndDate, StartTime and EndTime as
                 * \/Date(...)\/ text and CreatedOn and ModifiedOn as formatted date-time text, so
                 * turning that text into Date values happens outside this class.
                 */
                public Date StartDate,EndDate,StartTime,EndTime,ModifiedOn,CreatedOn;
        /**
         * AllDay reads false when unset.
         */
        public boolean AllDay;
        public int Id;
        public String AppId,ScreenId;
        /**
         * IsActive is a boxed Boolean, so it is null when unset. Unboxing it, as in if (IsActive),
         * throws NullPointerException on null, unlike the primitive AllDay.
         */
        public Boolean IsActive;


    }
}
