package com.jaldeza.views.fragment;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.CapitalImpactModel.ActionItems;
import com.jaldeza.model.CapitalImpactModel.ActionListElements;
import com.jaldeza.model.CapitalImpactModel.ActionMapping;
import com.jaldeza.model.CapitalImpactModel.ActionableItems;
import com.jaldeza.model.CapitalImpactModel.ActionableListElements;
import com.jaldeza.model.CapitalImpactModel.Address;
import com.jaldeza.model.CapitalImpactModel.Agenda;
import com.jaldeza.model.CapitalImpactModel.AgendaCoPresenters;
import com.jaldeza.model.CapitalImpactModel.AgendaCoordinator;
import com.jaldeza.model.CapitalImpactModel.AgendaDetailMapping;
import com.jaldeza.model.CapitalImpactModel.AgendaModerator;
import com.jaldeza.model.CapitalImpactModel.AgendaPresenters;
import com.jaldeza.model.CapitalImpactModel.Building;
import com.jaldeza.model.CapitalImpactModel.CIAgendaList;
import com.jaldeza.model.CapitalImpactModel.CIList;
import com.jaldeza.model.CapitalImpactModel.DataContent;
import com.jaldeza.model.CapitalImpactModel.DescriptionHTML;
import com.jaldeza.model.CapitalImpactModel.DetailMapping;
import com.jaldeza.model.CapitalImpactModel.EID;
import com.jaldeza.model.CapitalImpactModel.Email;
import com.jaldeza.model.CapitalImpactModel.EndDateTime;
import com.jaldeza.model.CapitalImpactModel.Facility;
import com.jaldeza.model.CapitalImpactModel.HasAgenda;
import com.jaldeza.model.CapitalImpactModel.Heading1;
import com.jaldeza.model.CapitalImpactModel.Heading2;
import com.jaldeza.model.CapitalImpactModel.ImageUrl;
import com.jaldeza.model.CapitalImpactModel.ImageUrlThumb;
import com.jaldeza.model.CapitalImpactModel.IsAgendaScreen;
import com.jaldeza.model.CapitalImpactModel.People;
import com.jaldeza.model.CapitalImpactModel.Phoneno;
import com.jaldeza.model.CapitalImpactModel.Presenter;
import com.jaldeza.model.CapitalImpactModel.Room;
import com.jaldeza.model.CapitalImpactModel.StartDate;
import com.jaldeza.model.CapitalImpactModel.StartDateTime;
import com.jaldeza.model.CapitalImpactModel.Tag;
import com.jaldeza.model.CapitalImpactModel.TagColor;
import com.jaldeza.model.CapitalImpactModel.Title;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.CIUtilityManager;
import com.jaldeza.util.UtilityManager;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CIEventsFragment extends Fragment {


    /**
     * These static fields are shared by every instance of the fragment and are written from the
     * background task.
     */
    private static boolean isAgendaScreen = false;

    private static Map<String, CIList> CIMapList;
    /**
     * ScreenId selects the mapping configuration, the cached response and the database rows, so it
     * has to be set before the task runs.
     */
    public static String ScreenId;
    public static float size;
    public List<CIList> ciList;
    public static Map<String, List<CIList>> stringListMap;

    private static Context context;
    /**
     * Holds every start day seen as MM/dd/yyyy text, with duplicates collapsed. This includes days
     * that appear again after another day.
     */
    private Set<String> mUniqueDateSet;
    /**
     * Used together with ScreenId as the key for the cached service response.
     */
    private String appName;

    /**
     * Builds the event list for ScreenId in the background. It loads the screen's mapping
     * configuration, takes the service response from the network or the cache, and maps each event
     * into CIList items. It then groups the items by start day and writes them to the database
     * when online.
     */
    private class CallingCapitalImpactData extends AsyncTask<Void, Void, Void> {
        /**
         * This field hides the fragment's static context, and every call in doInBackground uses
         * it. It therefore has to be set before the task is executed.
         */
        Context context;
        /**
         * Holds the list for the current day group. It carries over from one event to the next
         * within a single run.
         */
        List<CIList> eventsDateSortedList;
        String mDate = "";

        /**
         * Always returns null. Results are published only through ciList, stringListMap,
         * mUniqueDateSet, CIMapList and isAgendaScreen.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // A new list is assigned on every run, so the field always points at the events of the
            // latest run only.
            ciList = new ArrayList<>();


            String DBContent = TemplateManager.GetCapitalImpactData(context, ScreenId);
            // Gson returns null for null or empty input. In that case the run skips everything and
            // ciList stays empty.
            DataContent dataContent = new GsonBuilder().create().fromJson(DBContent,
                    DataContent.class);


            if (dataContent != null) {
                // Boolean.parseBoolean returns true only for "true" in any letter case. A null or
                // any other text gives false.
                isAgendaScreen = Boolean.parseBoolean(dataContent.IsAgendaScreen);
                CapitalImpactModel model;
                try {
                    String data = "";
                    System.out.println("CI ID :" + dataContent.id);
                    // When online, the response is fetched from ServiceURL and cached. When
                    // offline, the response last cached for appName and ScreenId is reused.
                    boolean isNetworkAvailable = UtilityManager.haveNetworkConnection(context);
                    if (isNetworkAvailable) {

                        // With a network connection but no ServiceURL, data stays "" and the run
                        // ends at the empty check below without building any events.
                        if (dataContent.ServiceURL != null && !dataContent.ServiceURL.equalsIgnoreCase("")) {
                            System.out.println("CI Service URL:" + dataContent.ServiceURL);

                            data = HttpRequest.request(dataContent.ServiceURL);
                            if (data == null) {
                                if (data.equalsIgnoreCase("")) {
                                    data = "";
                                }
                            }
                            // The response is stored before it is parsed. A body that later fails
                            // JSON parsing still replaces the cached response for this screen and
                            // app.
                            DBManager.getmDBManagerInstance(context).StoreCIResponse(ScreenId, data, appName);

                        }

                    } else {
                        data = DBManager.getmDBManagerInstance(context).getCIResponseOnScreenId(appName, ScreenId);
                    }

                    // A missing or empty response ends the run with no events. ciList stays the
                    // empty list created at the start, and stringListMap and CIMapList are left as
                    // they were.
                    if (data == null) {
                        return null;
                    }

                    if (data.equalsIgnoreCase("")) {
                        return null;
                    }

                    model = new CapitalImpactModel();
                    // Every event also reads its HasAgenda flag through the detail mapping
                    DetailMapping hasAgenda = model.new DetailMapping();
                    hasAgenda.MMPKey = "HasAgenda";
                    hasAgenda.ServiceKey = dataContent.HasAgenda;
                    // dataContent is parsed fresh on each run, so this extra mapping exists only
                    // for the current run. Because it is appended last, it is processed after
                    // every configured detail entry. If the configuration also maps HasAgenda,
                    // this entry's value is the one that is kept.
                    dataContent.ServiceEventMapping.DetailMapping.add(hasAgenda);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);

                    } catch (JSONException e) {
                        System.out.println("CI invalid JSON exception >> URL >> " + dataContent.ServiceURL);
                        System.out.println(data);
                        e.printStackTrace();
                    }

                    // RootObject names the array of events in the response. getJSONArray throws
                    // JSONException if that key is missing or is not an array, which ends the run
                    // through the outer catch.
                    JSONArray jsonArray = jsonObject.getJSONArray(dataContent.RootObject);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        CIList ciList = model.new CIList();

                        // List fields are matched ignoring case. Keys not listed here are skipped,
                        // and when a key appears twice, the later entry overwrites the earlier
                        // one.
                        for (int k = 0; k < dataContent.ServiceEventMapping.ListMapping.size(); k++) {

                            String mMPKey = dataContent.ServiceEventMapping.ListMapping.get(k).MMPKey;
                            String serviceKey = dataContent.ServiceEventMapping.ListMapping.get(k).ServiceKey;
                            String dataType = dataContent.ServiceEventMapping.ListMapping.get(k).DataType;

                            String mmpKeyValue = "";
                            try {
                                // On a JSON null value, optString returns the text "null". The
                                // check below clears that text, and because it ignores case it
                                // also clears a literal value such as "NULL". A missing key yields
                                // the "" fallback.
                                mmpKeyValue = jsonObj.optString(serviceKey, "");

                                if (mmpKeyValue.equalsIgnoreCase("null")) {
                                    mmpKeyValue = "";
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mmpKeyValue = "";
                            }

                            if (mMPKey.equalsIgnoreCase("Heading1")) {
                                Heading1 heading1 = model.new Heading1();
                                heading1.heading1 = mmpKeyValue;
                                heading1.datatype = dataType;
                                ciList.heading1 = heading1;
                            } else if (mMPKey.equalsIgnoreCase("Heading2")) {
                                Heading2 heading2 = model.new Heading2();
                                heading2.heading2 = mmpKeyValue;
                                heading2.datatype = dataType;
                                ciList.heading2 = heading2;
                            } else if (mMPKey.equalsIgnoreCase("Title")) {
                                Title title = model.new Title();
                                title.title = mmpKeyValue;
                                title.datatype = dataType;
                                ciList.title = title;
                            } else if (mMPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                imageUrlThumb.imageUrlThumb = mmpKeyValue;
                                imageUrlThumb.datatype = dataType;
                                ciList.imageUrlThumb = imageUrlThumb;
                            } else if (mMPKey.equalsIgnoreCase("StartDate")) {
                                StartDate startDate = model.new StartDate();
                                startDate.startDate = mmpKeyValue;
                                startDate.datatype = dataType;
                                ciList.startDate = startDate;
                            } else if (mMPKey.equalsIgnoreCase("TagColor")) {
                                TagColor tagColor = model.new TagColor();
                                tagColor.tagColor = mmpKeyValue;
                                tagColor.datatype = dataType;
                                ciList.tagColor = tagColor;
                            }
                            System.out.println("CI List Item :" + ciList);
                        }

                        DetailMapping detailMapping = model.new DetailMapping();
                        String order = "";
                        String mmpKeyValue = "";
                        // Each configured detail entry is looked up in the same event object. The
                        // order, prefix, postfix and label come from the configuration, not from
                        // the response.
                        for (int j = 0; j < dataContent.ServiceEventMapping.DetailMapping.size(); j++) {
                            String mMPKey = dataContent.ServiceEventMapping.DetailMapping.get(j).MMPKey;
                            order = dataContent.ServiceEventMapping.DetailMapping.get(j).Order;
                            String serviceKey = dataContent.ServiceEventMapping.DetailMapping.get(j).ServiceKey;
                            String isPrimary = dataContent.ServiceEventMapping.DetailMapping.get(j).IsPrimary;
                            String lable = dataContent.ServiceEventMapping.DetailMapping.get(j).Label;
                            String dataType = dataContent.ServiceEventMapping.DetailMapping.get(j).DataType;
                            String prefix = dataContent.ServiceEventMapping.DetailMapping.get(j).Prefix;
                            String postfix = dataContent.ServiceEventMapping.DetailMapping.get(j).Postfix;

                            try {
                                // Without a fallback argument, optString returns "" for a missing
                                // key. The value is kept in mmpKeyValue, which is declared outside
                                // this loop and is reassigned here on every pass before it is
                                // read.
                                mmpKeyValue = jsonObj.optString(serviceKey);
                                if (mmpKeyValue.equalsIgnoreCase("null")) {
                                    mmpKeyValue = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mmpKeyValue = "";
                            }

                            if (mMPKey.equalsIgnoreCase("EID")) {
                                EID eid = model.new EID();
                                eid.eID = mmpKeyValue;
                                eid.datatype = dataType;
                                eid.order = order;
                                eid.IsPrimary = isPrimary;
                                eid.Label = lable;
                                eid.prefix = prefix;
                                eid.postfix = postfix;
                                detailMapping.eid = eid;
                            } else if (mMPKey.equalsIgnoreCase("HasAgenda")) {
                                HasAgenda agenda = model.new HasAgenda();
                                // An empty or absent value becomes "false", so later readers of
                                // hasAgenda always see "true", "false" or the service's own text,
                                // never "".
                                if (mmpKeyValue.equalsIgnoreCase("")) {
                                    mmpKeyValue = "false";
                                }
                                agenda.hasAgenda = mmpKeyValue;
                                detailMapping.hasAgenda = agenda;
                            } else if (mMPKey.equalsIgnoreCase("IsAgendaScreen")) {
                                IsAgendaScreen agendaScreen = model.new IsAgendaScreen();
                                // As with HasAgenda, an empty value is stored as "false".
                                if (mmpKeyValue.equalsIgnoreCase("")) {
                                    mmpKeyValue = "false";
                                }
                                agendaScreen.isAgendaScreen = mmpKeyValue;
                                detailMapping.isAgendaScreen = agendaScreen;
                            } else if (mMPKey.equalsIgnoreCase("Title")) {
                                Title title = model.new Title();
                                title.title = mmpKeyValue;
                                title.datatype = dataType;
                                title.order = order;
                                title.IsPrimary = isPrimary;
                                title.Label = lable;
                                title.prefix = prefix;
                                title.postfix = postfix;
                                detailMapping.title = title;
                            } else if (mMPKey.equalsIgnoreCase("Room")) {
                                Room room = model.new Room();
                                room.room = mmpKeyValue;
                                room.datatype = dataType;
                                room.order = order;
                                room.IsPrimary = isPrimary;
                                room.Label = lable;
                                room.prefix = prefix;
                                room.postfix = postfix;
                                detailMapping.room = room;
                            } else if (mMPKey.equalsIgnoreCase("Facility")) {
                                Facility facility = model.new Facility();
                                facility.facility = mmpKeyValue;
                                facility.datatype = dataType;
                                facility.order = order;
                                facility.IsPrimary = isPrimary;
                                facility.Label = lable;
                                facility.prefix = prefix;
                                facility.postfix = postfix;
                                detailMapping.facility = facility;
                            } else if (mMPKey.equalsIgnoreCase("Presenter")) {
                                Presenter presenter = model.new Presenter();
                                presenter.presenter = mmpKeyValue;
                                presenter.datatype = dataType;
                                presenter.order = order;
                                presenter.IsPrimary = isPrimary;
                                presenter.Label = lable;
                                presenter.prefix = prefix;
                                presenter.postfix = postfix;
                                detailMapping.presenter = presenter;
                            } else if (mMPKey.equalsIgnoreCase("DescriptionHTML")) {
                                DescriptionHTML descriptionHTML = model.new DescriptionHTML();
                                descriptionHTML.descriptionHTML = mmpKeyValue;
                                descriptionHTML.datatype = dataType;
                                descriptionHTML.order = order;
                                descriptionHTML.IsPrimary = isPrimary;
                                descriptionHTML.Label = lable;
                                descriptionHTML.prefix = prefix;
                                descriptionHTML.postfix = postfix;
                                detailMapping.descriptionHTML = descriptionHTML;
                            } else if (mMPKey.equalsIgnoreCase("AgendaPresenters")) {
                                AgendaPresenters agendaPresenters = model.new AgendaPresenters();
                                agendaPresenters.agendaPresenters = mmpKeyValue;
                                agendaPresenters.datatype = dataType;
                                agendaPresenters.order = order;
                                agendaPresenters.IsPrimary = isPrimary;
                                agendaPresenters.Label = lable;
                                agendaPresenters.prefix = prefix;
                                agendaPresenters.postfix = postfix;
                                detailMapping.agendaPresenters = agendaPresenters;

                                // The list starts empty. It is filled by the AgendaPresenters
                                // branch of the second chain below, once this holder is stored on
                                // detailMapping.
                                agendaPresenters.People = new ArrayList<>();

                            } else if (mMPKey.equalsIgnoreCase("AgendaCoordinator")) {
                                AgendaCoordinator agendaCoordinator = model.new AgendaCoordinator();
                                agendaCoordinator.agendaCoordinator = mmpKeyValue;
                                agendaCoordinator.datatype = dataType;
                                agendaCoordinator.order = order;
                                agendaCoordinator.IsPrimary = isPrimary;
                                agendaCoordinator.Label = lable;
                                agendaCoordinator.prefix = prefix;
                                agendaCoordinator.postfix = postfix;
                                detailMapping.agendaCoordinator = agendaCoordinator;

                                agendaCoordinator.People = new ArrayList<>();

                            } else if (mMPKey.equalsIgnoreCase("AgendaCoPresenters")) {
                                AgendaCoPresenters agendaCoPresenters = model.new AgendaCoPresenters();
                                agendaCoPresenters.agendaCoPresenters = mmpKeyValue;
                                agendaCoPresenters.datatype = dataType;
                                agendaCoPresenters.order = order;
                                agendaCoPresenters.IsPrimary = isPrimary;
                                agendaCoPresenters.Label = lable;
                                agendaCoPresenters.prefix = prefix;
                                agendaCoPresenters.postfix = postfix;
                                detailMapping.agendaCoPresenters = agendaCoPresenters;

                                agendaCoPresenters.People = new ArrayList<>();

                            } else if (mMPKey.equalsIgnoreCase("AgendaModerator")) {
                                AgendaModerator agendaModerator = model.new AgendaModerator();
                                agendaModerator.agendaModerator = mmpKeyValue;
                                agendaModerator.datatype = dataType;
                                agendaModerator.order = order;
                                agendaModerator.IsPrimary = isPrimary;
                                agendaModerator.Label = lable;
                                agendaModerator.prefix = prefix;
                                agendaModerator.postfix = postfix;
                                detailMapping.agendaModerator = agendaModerator;

                                agendaModerator.People = new ArrayList<>();
                            } else if (mMPKey.equalsIgnoreCase("StartDateTime")) {
                                StartDateTime startDateTime = model.new StartDateTime();
                                startDateTime.startDateTime = mmpKeyValue;
                                startDateTime.datatype = dataType;
                                startDateTime.order = order;
                                startDateTime.IsPrimary = isPrimary;
                                startDateTime.Label = lable;
                                startDateTime.prefix = prefix;
                                startDateTime.postfix = postfix;
                                detailMapping.startDateTime = startDateTime;
                            } else if (mMPKey.equalsIgnoreCase("EndDateTime")) {
                                EndDateTime endDateTime = model.new EndDateTime();
                                endDateTime.endDateTime = mmpKeyValue;
                                endDateTime.datatype = dataType;
                                endDateTime.order = order;
                                endDateTime.IsPrimary = isPrimary;
                                endDateTime.Label = lable;
                                endDateTime.prefix = prefix;
                                endDateTime.postfix = postfix;
                                detailMapping.endDateTime = endDateTime;
                            } else if (mMPKey.equalsIgnoreCase("Tag")) {
                                Tag tag = model.new Tag();
                                tag.tag = mmpKeyValue;
                                tag.datatype = dataType;
                                tag.order = order;
                                tag.IsPrimary = isPrimary;
                                tag.Label = lable;
                                tag.prefix = prefix;
                                tag.postfix = postfix;
                                detailMapping.tag = tag;
                            } else if (mMPKey.equalsIgnoreCase("TagColor")) {
                                TagColor mTagColor = model.new TagColor();
                                mTagColor.tagColor = mmpKeyValue;
                                mTagColor.datatype = dataType;
                                mTagColor.order = order;
                                mTagColor.IsPrimary = isPrimary;
                                mTagColor.Label = lable;
                                mTagColor.prefix = prefix;
                                mTagColor.postfix = postfix;
                                detailMapping.tagColor = mTagColor;
                            } else if (mMPKey.equalsIgnoreCase("Building")) {
                                Building building = model.new Building();
                                building.building = mmpKeyValue;
                                building.datatype = dataType;
                                building.order = order;
                                building.IsPrimary = isPrimary;
                                building.Label = lable;
                                building.prefix = prefix;
                                building.postfix = postfix;
                                detailMapping.building = building;
                            } else if (mMPKey.equalsIgnoreCase("Address")) {
                                Address address = model.new Address();
                                address.address = mmpKeyValue;
                                address.datatype = dataType;
                                address.order = order;
                                address.IsPrimary = isPrimary;
                                address.Label = lable;
                                address.prefix = prefix;
                                address.postfix = postfix;
                                detailMapping.address = address;
                            } else if (mMPKey.equalsIgnoreCase("ActionableItems")) {
                                ActionableItems actionableItems = model.new ActionableItems();
                                actionableItems.actionableItems = mmpKeyValue;
                                actionableItems.datatype = dataType;
                                actionableItems.order = order;
                                actionableItems.IsPrimary = isPrimary;
                                actionableItems.Label = lable;
                                actionableItems.prefix = prefix;
                                actionableItems.postfix = postfix;

                                System.out.println("CI ActionableItems : " + actionableItems.actionableItems);

                                // The action text is expected to be a JSON array of objects. An
                                // empty value leaves actionableItemList unset.
                                if (!actionableItems.actionableItems.equalsIgnoreCase("")) {

                                    try {
                                        // The list is created before parsing. A JSONException
                                        // leaves it empty, or holding the elements read before the
                                        // failure.
                                        actionableItems.actionableItemList = new ArrayList<>();
                                        JSONArray jsonArray1 = new JSONArray(actionableItems.actionableItems);
                                        for (int l = 0; l < jsonArray1.length(); l++) {

                                            JSONObject actionObject = jsonArray1.getJSONObject(l);
                                            ActionableListElements element = null;
                                            // Elements are built only when an ActionMapping is
                                            // configured, and only its first entry is used.
                                            // Without one, the list stays empty.
                                            if (dataContent.ServiceEventMapping.ActionMapping != null) {
                                                element = model.new ActionableListElements();
                                                ActionMapping actionMapping = dataContent.ServiceEventMapping.ActionMapping.get(0);
                                                // The first ActionMapping entry's ServiceKey
                                                // provides the button label. A JSON null label is
                                                // cleared to "".
                                                String actionLabel = actionObject.optString(actionMapping.ServiceKey);
                                                if (actionLabel.equalsIgnoreCase("null")) {
                                                    actionLabel = "";
                                                }
                                                element.Label = actionLabel;
                                                if (actionMapping.Properties != null) {
                                                    if (actionMapping.Properties.size() != 0) {

                                                        for (int m = 0; m < actionMapping.Properties.size(); m++) {
                                                            String mmPKey = actionMapping.Properties.get(m).MMPKey;
                                                            // This reuses the outer serviceKey variable. The
                                                            // detail loop reads serviceKey afresh at the top of
                                                            // each pass, so the overwrite does not carry over to
                                                            // the next mapping entry.
                                                            serviceKey = actionMapping.Properties.get(m).ServiceKey;
                                                            String value = "";

                                                            try {
                                                                value = actionObject.optString(serviceKey);

                                                                if (value.equalsIgnoreCase("null")) {
                                                                    value = "";
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                value = "";
                                                            }

                                                            // Property keys are matched ignoring case. Keys
                                                            // other than these five are read from the JSON but
                                                            // dropped.
                                                            if (mmPKey.equalsIgnoreCase("BGColor")) {
                                                                element.BGColor = value;
                                                            } else if (mmPKey.equalsIgnoreCase("ImageUrl")) {
                                                                element.ImageUrl = value;
                                                            } else if (mmPKey.equalsIgnoreCase("Link")) {
                                                                element.Link = value;
                                                            } else if (mmPKey.equalsIgnoreCase("LinkType")) {
                                                                element.LinkType = value;
                                                            } else if (mmPKey.equalsIgnoreCase("TextColor")) {
                                                                element.TextColor = value;
                                                            }
                                                        }
                                                    }
                                                }
                                                actionableItems.actionableItemList.add(element);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                detailMapping.actionableItems = actionableItems;
                            } else if (mMPKey.equalsIgnoreCase("ActionItems")) {
                                ActionItems actionItems = model.new ActionItems();
                                actionItems.actionItems = mmpKeyValue;
                                actionItems.datatype = dataType;
                                actionItems.order = order;
                                actionItems.IsPrimary = isPrimary;
                                actionItems.Label = lable;
                                actionItems.prefix = prefix;
                                actionItems.postfix = postfix;

                                System.out.println("CI actionItems : " + actionItems.actionItems);

                                // The same parsing rules apply as for ActionableItems. Both lists
                                // are read with the same first ActionMapping entry.
                                if (!actionItems.actionItems.equalsIgnoreCase("")) {

                                    try {
                                        actionItems.actionItemList = new ArrayList<>();
                                        JSONArray jsonArray1 = new JSONArray(actionItems.actionItems);
                                        for (int l = 0; l < jsonArray1.length(); l++) {

                                            JSONObject actionObject = jsonArray1.getJSONObject(l);
                                            ActionListElements element = null;
                                            if (dataContent.ServiceEventMapping.ActionMapping != null) {
                                                element = model.new ActionListElements();
                                                ActionMapping actionMapping = dataContent.ServiceEventMapping.ActionMapping.get(0);
                                                String actionLabel = actionObject.optString(actionMapping.ServiceKey);
                                                if (actionLabel.equalsIgnoreCase("null")) {
                                                    actionLabel = "";
                                                }
                                                element.Label = actionLabel;
                                                if (actionMapping.Properties != null) {
                                                    if (actionMapping.Properties.size() != 0) {

                                                        for (int m = 0; m < actionMapping.Properties.size(); m++) {
                                                            String mmPKey = actionMapping.Properties.get(m).MMPKey;
                                                            serviceKey = actionMapping.Properties.get(m).ServiceKey;
                                                            String value = "";

                                                            try {
                                                                value = actionObject.optString(serviceKey);

                                                                if (value.equalsIgnoreCase("null")) {
                                                                    value = "";
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                value = "";
                                                            }

                                                            if (mmPKey.equalsIgnoreCase("BGColor")) {
                                                                element.BGColor = value;
                                                            } else if (mmPKey.equalsIgnoreCase("ImageUrl")) {
                                                                element.ImageUrl = value;
                                                            } else if (mmPKey.equalsIgnoreCase("Link")) {
                                                                element.Link = value;
                                                            } else if (mmPKey.equalsIgnoreCase("LinkType")) {
                                                                element.LinkType = value;
                                                            } else if (mmPKey.equalsIgnoreCase("TextColor")) {
                                                                element.TextColor = value;
                                                            }
                                                        }
                                                    }
                                                }
                                                actionItems.actionItemList.add(element);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                detailMapping.actionItems = actionItems;
                            } else if (mMPKey.equalsIgnoreCase("Agenda")) {
                                Agenda agenda = model.new Agenda();
                                agenda.agenda = mmpKeyValue;
                                agenda.datatype = dataType;
                                agenda.order = order;
                                agenda.IsPrimary = isPrimary;
                                agenda.Label = lable;
                                agenda.prefix = prefix;
                                agenda.postfix = postfix;

                                System.out.println("CI Agenda :" + agenda);

                                // An empty agenda value leaves AgendaListMapping null. A non-empty
                                // value always gets a list, even when no AgendaListMapping is
                                // configured, in which case the list stays empty.
                                if (!agenda.agenda.equalsIgnoreCase("")) {


                                    agenda.AgendaListMapping = new ArrayList<>();

                                    if (dataContent.ServiceEventMapping.AgendaListMapping != null) {
                                        if (dataContent.ServiceEventMapping.AgendaListMapping.size() != 0) {
                                            try {

                                                // The agenda value is expected to be a JSON array
                                                // text, with one object per agenda item.
                                                JSONArray jsonArray1 = new JSONArray(agenda.agenda);

                                                for (int l = 0; l < jsonArray1.length(); l++) {

                                                    JSONObject jsonObjectAgendaList = jsonArray1.getJSONObject(l);

                                                    // Each agenda item must carry AID and AgendaTitle,
                                                    // because getString throws JSONException when a key
                                                    // is missing. The catch at the end of this block
                                                    // then stops reading the rest of this agenda. Items
                                                    // already added to AgendaListMapping are kept.
                                                    System.out.println("CI Obj AID :" + jsonObjectAgendaList.getString("AID"));
                                                    System.out.println("CI Obj AgednaTitle :" + jsonObjectAgendaList.getString("AgendaTitle"));

                                                    CIAgendaList ciAgendaList = model.new CIAgendaList();
                                                    // List fields of each agenda item come from
                                                    // AgendaListMapping and are matched ignoring case.
                                                    // Unknown keys are skipped, and a later entry for
                                                    // the same key overrides an earlier one.
                                                    for (int m = 0; m < dataContent.ServiceEventMapping.AgendaListMapping.size(); m++) {


                                                        String mmPKey = dataContent.ServiceEventMapping.AgendaListMapping.get(m).MMPKey;
                                                        serviceKey = dataContent.ServiceEventMapping.AgendaListMapping.get(m).ServiceKey;
                                                        String value = "";
                                                        String dtaType = dataContent.ServiceEventMapping.AgendaListMapping.get(m).DataType;

                                                        try {
                                                            value = jsonObjectAgendaList.optString(serviceKey, "");

                                                            System.out.println("CI HEadingValue :" + value);

                                                            if (value.equalsIgnoreCase("null")) {
                                                                value = "";
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            value = "";
                                                        }


                                                        if (mmPKey.equalsIgnoreCase("Heading1")) {
                                                            Heading1 heading1 = model.new Heading1();
                                                            heading1.heading1 = value;
                                                            heading1.datatype = dtaType;
                                                            ciAgendaList.heading1 = heading1;
                                                        } else if (mmPKey.equalsIgnoreCase("Heading2")) {
                                                            Heading2 heading2 = model.new Heading2();
                                                            heading2.heading2 = value;
                                                            heading2.datatype = dtaType;
                                                            ciAgendaList.heading2 = heading2;
                                                        } else if (mmPKey.equalsIgnoreCase("Title")) {
                                                            Title title = model.new Title();
                                                            title.title = value;
                                                            title.datatype = dataType;
                                                            ciAgendaList.title = title;
                                                        } else if (mmPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                                            ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                                            imageUrlThumb.imageUrlThumb = value;
                                                            imageUrlThumb.datatype = dtaType;
                                                            ciAgendaList.ImageUrlThumb = imageUrlThumb;
                                                        } else if (mmPKey.equalsIgnoreCase("StartDate")) {
                                                            StartDate startDate = model.new StartDate();
                                                            startDate.startDate = value;
                                                            startDate.datatype = dataType;
                                                            ciAgendaList.startDate = startDate;
                                                        } else if (mmPKey.equalsIgnoreCase("TagColor")) {
                                                            TagColor tagColor = model.new TagColor();
                                                            tagColor.tagColor = value;
                                                            tagColor.datatype = dtaType;
                                                            ciAgendaList.tagColor = tagColor;
                                                        }
                                                    }

                                                    AgendaDetailMapping agendaDetailMapping = model.new AgendaDetailMapping();
                                                    // Detail fields of each agenda item come from
                                                    // AgendaDetailMapping and are read from the same
                                                    // agenda JSON object as the list fields above.
                                                    for (int m = 0; m < dataContent.ServiceEventMapping.AgendaDetailMapping.size(); m++) {
                                                        String mmPKey = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).MMPKey;
                                                        String order1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Order;
                                                        serviceKey = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).ServiceKey;
                                                        String isPrimary1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).IsPrimary;
                                                        String lable1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Label;
                                                        // This reuses the outer dataType variable. The
                                                        // detail loop re-reads it at the top of each pass.
                                                        dataType = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).DataType;
                                                        String prefix1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Prefix;
                                                        String postfix1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Postfix;

                                                        try {
                                                            mmpKeyValue = jsonObjectAgendaList.optString(serviceKey, "");

                                                            System.out.println("CI HEadingValue :" + mmpKeyValue);

                                                            if (mmpKeyValue.equalsIgnoreCase("null")) {
                                                                mmpKeyValue = "";
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            mmpKeyValue = "";
                                                        }

                                                        if (mmPKey.equalsIgnoreCase("EID")) {
                                                            EID eid = model.new EID();
                                                            eid.eID = mmpKeyValue;
                                                            eid.datatype = dataType;
                                                            eid.order = order1;
                                                            eid.IsPrimary = isPrimary1;
                                                            eid.Label = lable1;
                                                            eid.prefix = prefix1;
                                                            eid.postfix = postfix1;
                                                            agendaDetailMapping.eid = eid;
                                                        } else if (mmPKey.equalsIgnoreCase("ImageUrl")) {
                                                            ImageUrl imageUrl = model.new ImageUrl();
                                                            imageUrl.imageUrl = mmpKeyValue;
                                                            imageUrl.datatype = dataType;
                                                            imageUrl.order = order1;
                                                            imageUrl.IsPrimary = isPrimary1;
                                                            imageUrl.Label = lable1;
                                                            imageUrl.prefix = prefix1;
                                                            imageUrl.postfix = postfix1;
                                                            agendaDetailMapping.imageUrl = imageUrl;
                                                        } else if (mmPKey.equalsIgnoreCase("Address")) {
                                                            Address address = model.new Address();
                                                            address.address = mmpKeyValue;
                                                            address.datatype = dataType;
                                                            address.order = order1;
                                                            address.IsPrimary = isPrimary1;
                                                            address.Label = lable1;
                                                            address.prefix = prefix1;
                                                            address.postfix = postfix1;
                                                            agendaDetailMapping.address = address;
                                                        } else if (mmPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                                            ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                                            imageUrlThumb.imageUrlThumb = mmpKeyValue;
                                                            imageUrlThumb.datatype = dataType;
                                                            imageUrlThumb.order = order1;
                                                            imageUrlThumb.IsPrimary = isPrimary1;
                                                            imageUrlThumb.Label = lable1;
                                                            imageUrlThumb.prefix = prefix1;
                                                            imageUrlThumb.postfix = postfix1;
                                                            agendaDetailMapping.imageUrlThumb = imageUrlThumb;
                                                        } else if (mmPKey.equalsIgnoreCase("Title")) {
                                                            Title title = model.new Title();
                                                            title.title = mmpKeyValue;
                                                            title.datatype = dataType;
                                                            title.order = order1;
                                                            title.IsPrimary = isPrimary1;
                                                            title.Label = lable1;
                                                            title.prefix = prefix1;
                                                            title.postfix = postfix1;
                                                            agendaDetailMapping.title = title;
                                                        } else if (mmPKey.equalsIgnoreCase("StartDateTime")) {
                                                            StartDateTime startDateTime = model.new StartDateTime();
                                                            startDateTime.startDateTime = mmpKeyValue;
                                                            startDateTime.datatype = dataType;
                                                            startDateTime.order = order1;
                                                            startDateTime.IsPrimary = isPrimary1;
                                                            startDateTime.Label = lable1;
                                                            startDateTime.prefix = prefix1;
                                                            startDateTime.postfix = postfix1;
                                                            agendaDetailMapping.startDateTime = startDateTime;
                                                        } else if (mmPKey.equalsIgnoreCase("StarDate")) {
                                                            StartDate startDate = model.new StartDate();
                                                            startDate.startDate = mmpKeyValue;
                                                            startDate.datatype = dataType;
                                                            startDate.order = order1;
                                                            startDate.IsPrimary = isPrimary1;
                                                            startDate.Label = lable1;
                                                            startDate.prefix = prefix1;
                                                            startDate.postfix = postfix1;
                                                            agendaDetailMapping.startDate = startDate;
                                                        } else if (mmPKey.equalsIgnoreCase("EndDateTime")) {
                                                            EndDateTime endDateTime = model.new EndDateTime();
                                                            endDateTime.endDateTime = mmpKeyValue;
                                                            endDateTime.datatype = dataType;
                                                            endDateTime.order = order1;
                                                            endDateTime.IsPrimary = isPrimary1;
                                                            endDateTime.Label = lable1;
                                                            endDateTime.prefix = prefix1;
                                                            endDateTime.postfix = postfix1;
                                                            agendaDetailMapping.endDateTime = endDateTime;
                                                        } else if (mmPKey.equalsIgnoreCase("DescriptionHTML")) {
                                                            DescriptionHTML descriptionHTML = model.new DescriptionHTML();
                                                            descriptionHTML.descriptionHTML = mmpKeyValue;
                                                            descriptionHTML.datatype = dataType;
                                                            descriptionHTML.order = order1;
                                                            descriptionHTML.IsPrimary = isPrimary1;
                                                            descriptionHTML.Label = lable1;
                                                            descriptionHTML.prefix = prefix1;
                                                            descriptionHTML.postfix = postfix1;
                                                            agendaDetailMapping.descriptionHTML = descriptionHTML;
                                                        } else if (mmPKey.equalsIgnoreCase("Tag")) {
                                                            Tag tag = model.new Tag();
                                                            tag.tag = mmpKeyValue;
                                                            tag.datatype = dataType;
                                                            tag.order = order1;
                                                            tag.IsPrimary = isPrimary1;
                                                            tag.Label = lable1;
                                                            tag.prefix = prefix1;
                                                            tag.postfix = postfix1;
                                                            agendaDetailMapping.tag = tag;
                                                        } else if (mmPKey.equalsIgnoreCase("TagColor")) {
                                                            TagColor tagColor = model.new TagColor();
                                                            tagColor.tagColor = mmpKeyValue;
                                                            tagColor.datatype = dataType;
                                                            tagColor.order = order1;
                                                            tagColor.IsPrimary = isPrimary1;
                                                            tagColor.Label = lable1;
                                                            tagColor.prefix = prefix1;
                                                            tagColor.postfix = postfix1;
                                                            agendaDetailMapping.tagColor = tagColor;
                                                        } else if (mmPKey.equalsIgnoreCase("Facility")) {
                                                            Facility facility = model.new Facility();
                                                            facility.facility = mmpKeyValue;
                                                            facility.datatype = dataType;
                                                            facility.order = order1;
                                                            facility.IsPrimary = isPrimary1;
                                                            facility.Label = lable1;
                                                            facility.prefix = prefix1;
                                                            facility.postfix = postfix1;
                                                            agendaDetailMapping.facility = facility;
                                                        } else if (mmPKey.equalsIgnoreCase("Presenter")) {
                                                            Presenter presenter = model.new Presenter();
                                                            presenter.presenter = mmpKeyValue;
                                                            presenter.datatype = dataType;
                                                            presenter.order = order1;
                                                            presenter.IsPrimary = isPrimary1;
                                                            presenter.Label = lable1;
                                                            presenter.prefix = prefix1;
                                                            presenter.postfix = postfix1;
                                                            agendaDetailMapping.presenter = presenter;
                                                        } else if (mmPKey.equalsIgnoreCase("Room")) {
                                                            Room room = model.new Room();
                                                            room.room = mmpKeyValue;
                                                            room.datatype = dataType;
                                                            room.order = order1;
                                                            room.IsPrimary = isPrimary1;
                                                            room.Label = lable1;
                                                            room.prefix = prefix1;
                                                            room.postfix = postfix1;
                                                            agendaDetailMapping.room = room;
                                                        } else if (mmPKey.equalsIgnoreCase("Phoneno")) {
                                                            Phoneno phoneno = model.new Phoneno();
                                                            phoneno.phoneno = mmpKeyValue;
                                                            phoneno.datatype = dataType;
                                                            phoneno.order = order1;
                                                            phoneno.IsPrimary = isPrimary1;
                                                            phoneno.Label = lable1;
                                                            phoneno.prefix = prefix1;
                                                            phoneno.postfix = postfix1;
                                                            agendaDetailMapping.phoneno = phoneno;
                                                        } else if (mmPKey.equalsIgnoreCase("Email")) {
                                                            Email email = model.new Email();
                                                            email.email = mmpKeyValue;
                                                            email.datatype = dataType;
                                                            email.order = order1;
                                                            email.IsPrimary = isPrimary1;
                                                            email.Label = lable1;
                                                            email.prefix = prefix1;
                                                            email.postfix = postfix1;
                                                            agendaDetailMapping.email = email;
                                                        } else if (mmPKey.equalsIgnoreCase("Map")) {
                                                            CapitalImpactModel.Map map = model.new Map();
                                                            map.map = mmpKeyValue;
                                                            map.datatype = dataType;
                                                            map.order = order1;
                                                            map.IsPrimary = isPrimary1;
                                                            map.Label = lable1;
                                                            map.prefix = prefix1;
                                                            map.postfix = postfix1;
                                                            agendaDetailMapping.map = map;
                                                        } else if (mmPKey.equalsIgnoreCase("IsAgendaScreen")) {
                                                            IsAgendaScreen agendaScreen = model.new IsAgendaScreen();
                                                            agendaScreen.isAgendaScreen = mmpKeyValue;
                                                            agendaScreen.datatype = dataType;
                                                            agendaScreen.order = order1;
                                                            agendaScreen.IsPrimary = isPrimary1;
                                                            agendaScreen.Label = lable1;
                                                            agendaScreen.prefix = prefix1;
                                                            agendaScreen.postfix = postfix1;
                                                            agendaDetailMapping.isAgendaScreen = agendaScreen;
                                                        } else if (mmPKey.equalsIgnoreCase("StartDate")) {
                                                            StartDate startDate = model.new StartDate();
                                                            startDate.startDate = mmpKeyValue;
                                                            startDate.datatype = dataType;
                                                            startDate.order = order1;
                                                            startDate.IsPrimary = isPrimary1;
                                                            startDate.Label = lable1;
                                                            startDate.prefix = prefix1;
                                                            startDate.postfix = postfix1;
                                                            agendaDetailMapping.startDate = startDate;
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaPresenters")) {
                                                            AgendaPresenters agendaPresenters = model.new AgendaPresenters();
                                                            agendaPresenters.agendaPresenters = mmpKeyValue;
                                                            agendaPresenters.datatype = dataType;
                                                            agendaPresenters.order = order1;
                                                            agendaPresenters.IsPrimary = isPrimary1;
                                                            agendaPresenters.Label = lable1;
                                                            agendaPresenters.prefix = prefix1;
                                                            agendaPresenters.postfix = postfix1;
                                                            detailMapping.agendaPresenters = agendaPresenters;

                                                            agendaPresenters.People = new ArrayList<>();

                                                            try {
                                                                if (agendaPresenters.agendaPresenters != null && !agendaPresenters.agendaPresenters.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaPresenters.agendaPresenters);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaPresenters.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaCoordinator")) {
                                                            AgendaCoordinator agendaCoordinator = model.new AgendaCoordinator();
                                                            agendaCoordinator.agendaCoordinator = mmpKeyValue;
                                                            agendaCoordinator.datatype = dataType;
                                                            agendaCoordinator.order = order1;
                                                            agendaCoordinator.IsPrimary = isPrimary1;
                                                            agendaCoordinator.Label = lable1;
                                                            agendaCoordinator.prefix = prefix1;
                                                            agendaCoordinator.postfix = postfix1;
                                                            detailMapping.agendaCoordinator = agendaCoordinator;

                                                            agendaCoordinator.People = new ArrayList<>();

                                                            try {
                                                                if (agendaCoordinator.agendaCoordinator != null && !agendaCoordinator.agendaCoordinator.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaCoordinator.agendaCoordinator);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaCoordinator.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaCoPresenters")) {
                                                            AgendaCoPresenters agendaCoPresenters = model.new AgendaCoPresenters();
                                                            agendaCoPresenters.agendaCoPresenters = mmpKeyValue;
                                                            agendaCoPresenters.datatype = dataType;
                                                            agendaCoPresenters.order = order1;
                                                            agendaCoPresenters.IsPrimary = isPrimary1;
                                                            agendaCoPresenters.Label = lable1;
                                                            agendaCoPresenters.prefix = prefix1;
                                                            agendaCoPresenters.postfix = postfix1;
                                                            detailMapping.agendaCoPresenters = agendaCoPresenters;

                                                            agendaCoPresenters.People = new ArrayList<>();

                                                            try {
                                                                if (agendaCoPresenters.agendaCoPresenters != null && !agendaCoPresenters.agendaCoPresenters.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaCoPresenters.agendaCoPresenters);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaCoPresenters.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaModerator")) {
                                                            AgendaModerator agendaModerator = model.new AgendaModerator();
                                                            agendaModerator.agendaModerator = mmpKeyValue;
                                                            agendaModerator.datatype = dataType;
                                                            agendaModerator.order = order1;
                                                            agendaModerator.IsPrimary = isPrimary1;
                                                            agendaModerator.Label = lable1;
                                                            agendaModerator.prefix = prefix1;
                                                            agendaModerator.postfix = postfix1;
                                                            detailMapping.agendaModerator = agendaModerator;

                                                            agendaModerator.People = new ArrayList<>();

                                                            try {
                                                                if (agendaModerator.agendaModerator != null && !agendaModerator.agendaModerator.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaModerator.agendaModerator);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaModerator.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }

                                                    // The detail mapping built above is attached to the
                                                    // list item, and the item is then appended, so
                                                    // agenda order follows the order of the JSON array.
                                                    CIAgendaList agendaList=ciAgendaList;
                                                    agendaList.agendaDetailMapping=agendaDetailMapping;
                                                    agenda.AgendaListMapping.add(agendaList);

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                detailMapping.agenda = agenda;
                            } else if (mMPKey.equalsIgnoreCase("Phoneno")) {
                                Phoneno phoneno = model.new Phoneno();
                                phoneno.phoneno = mmpKeyValue;
                                phoneno.datatype = dataType;
                                phoneno.order = order;
                                phoneno.IsPrimary = isPrimary;
                                phoneno.Label = lable;
                                phoneno.prefix = prefix;
                                phoneno.postfix = postfix;
                                detailMapping.phoneno = phoneno;
                            } else if (mMPKey.equalsIgnoreCase("Email")) {
                                Email email = model.new Email();
                                email.email = mmpKeyValue;
                                email.datatype = dataType;
                                email.order = order;
                                email.IsPrimary = isPrimary;
                                email.Label = lable;
                                email.prefix = prefix;
                                email.postfix = postfix;
                                detailMapping.email = email;
                            } else if (mMPKey.equalsIgnoreCase("Map")) {
                                CapitalImpactModel.Map map = model.new Map();
                                map.map = mmpKeyValue;
                                map.datatype = dataType;
                                map.order = order;
                                map.IsPrimary = isPrimary;
                                map.Label = lable;
                                map.prefix = prefix;
                                map.postfix = postfix;
                                detailMapping.map = map;
                            } else if (mMPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                imageUrlThumb.imageUrlThumb = mmpKeyValue;
                                imageUrlThumb.datatype = dataType;
                                imageUrlThumb.order = order;
                                imageUrlThumb.IsPrimary = isPrimary;
                                imageUrlThumb.Label = lable;
                                imageUrlThumb.prefix = prefix;
                                imageUrlThumb.postfix = postfix;
                                detailMapping.imageUrlThumb = imageUrlThumb;
                            } else if (mMPKey.equalsIgnoreCase("ImageUrl")) {
                                ImageUrl imageUrl = model.new ImageUrl();
                                imageUrl.imageUrl = mmpKeyValue;
                                imageUrl.datatype = dataType;
                                imageUrl.order = order;
                                imageUrl.IsPrimary = isPrimary;
                                imageUrl.Label = lable;
                                imageUrl.prefix = prefix;
                                imageUrl.postfix = postfix;
                                detailMapping.imageUrl = imageUrl;
                            } else if (mMPKey.equalsIgnoreCase("StartDate")) {
                                StartDate startDate = model.new StartDate();
                                startDate.startDate = mmpKeyValue;
                                startDate.datatype = dataType;
                                startDate.order = order;
                                startDate.IsPrimary = isPrimary;
                                startDate.Label = lable;
                                startDate.prefix = prefix;
                                startDate.postfix = postfix;
                                detailMapping.startDate = startDate;
                            }

                            // This chain runs after the if-chain above has already stored the
                            // people holder on detailMapping, with an empty People list. The order
                            // matters: the holder has to exist before its JSON array text is
                            // expanded into People entries here.
                            if (mMPKey.equalsIgnoreCase("AgendaPresenters")) {
                                try {
                                    if (detailMapping.agendaPresenters.agendaPresenters != null && !detailMapping.agendaPresenters.agendaPresenters.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaPresenters.agendaPresenters);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaPresenters.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mMPKey.equalsIgnoreCase("AgendaCoordinator")) {
                                try {
                                    if (detailMapping.agendaCoordinator.agendaCoordinator != null && !detailMapping.agendaCoordinator.agendaCoordinator.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaCoordinator.agendaCoordinator);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaCoordinator.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mMPKey.equalsIgnoreCase("AgendaCoPresenters")) {
                                try {
                                    if (detailMapping.agendaCoPresenters.agendaCoPresenters != null && !detailMapping.agendaCoPresenters.agendaCoPresenters.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaCoPresenters.agendaCoPresenters);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaCoPresenters.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mMPKey.equalsIgnoreCase("AgendaModerator")) {
                                try {
                                    if (detailMapping.agendaModerator.agendaModerator != null && !detailMapping.agendaModerator.agendaModerator.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaModerator.agendaModerator);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaModerator.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        // The result is grouped by consecutive runs of the same day, not by day
                        // alone. For events on days A, A, B, A, stringListMap ends as A → [the
                        // last A event] and B → [the B event]. This happens because the second run
                        // of A starts a fresh list, and put replaces the earlier A list. Meanwhile
                        // mUniqueDateSet holds {A, B} and the fragment's ciList holds all four
                        // events.
                        ciList.detailMapping = detailMapping;
                        // The trailing Z is matched as a quoted literal, not as a zone designator.
                        // The parsed time is therefore read in the device's default time zone, and
                        // the day string produced below depends on that zone.
                        final SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        try {
                            // The start day is taken from the list-mapping StartDate, not from the
                            // detail-mapping one. If parsing throws ParseException, the event is
                            // left out of both ciList and the grouped map, because the add calls
                            // come after the parse inside this try.
                            Date date = sfd.parse(ciList.startDate.startDate);
                            // The day text uses the default locale and the pattern MM/dd/yyyy. The
                            // same text is used as the key in stringListMap and as the entry in
                            // mUniqueDateSet.
                            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            mUniqueDateSet.add(dateFormat.format(date));
                            // mDate starts as "" for each run, so the first event that parses
                            // always opens a new group. After that, a new list is created only
                            // when the formatted day differs from the previous parsed event's day.
                            if (!mDate.equals(dateFormat.format(date))) {
                                System.out.println("=========== date change ===========");
                                eventsDateSortedList = new ArrayList<>();
                                // put replaces any list already stored under this day. The new
                                // list object is also kept in eventsDateSortedList, so the
                                // following events of the same run are added to it directly.
                                stringListMap.put(dateFormat.format(date), eventsDateSortedList);
                            }
                            // Inside the event loop, the name ciList means the per-event item
                            // declared above. The fragment's full list has to be reached through
                            // CIEventsFragment.this.ciList. After the loop closes, plain ciList
                            // refers to the fragment's list again.
                            CIEventsFragment.this.ciList.add(ciList);
                            eventsDateSortedList.add(ciList);
                            mDate = dateFormat.format(date);
                        } catch (ParseException pe) {
                            pe.printStackTrace();
                        }

                    }

                    // This static map is replaced on every run, so it only ever reflects the
                    // events built by the most recent run.
                    CIMapList = new HashMap<String, CIList>();
                    for (int n = 0; n < ciList.size(); n++) {
                        // The map key is the event's eID followed directly by its tag. For
                        // example, eID "12" and tag "A" give the key "12A". When two events
                        // produce the same key, the later one in ciList replaces the earlier one.
                        CIMapList.put(ciList.get(n).detailMapping.eid.eID + ciList.get(n).detailMapping.tag.tag, ciList.get(n));
                    }

                    // The network is checked again here. A run that used the cached response while
                    // offline does not write events or agenda rows back to the database.
                    if (UtilityManager.haveNetworkConnection(context)) {
                        CIUtilityManager ciUtilityManager = new CIUtilityManager();
                        // Events and agenda rows are both stored from the same ciList, each using
                        // its own filter column from the screen configuration.
                        ciUtilityManager.storeCIEventsInDatabase(context, ciList, dataContent.EventFilterColumn, ScreenId);
                        ciUtilityManager.storeCIAgendaInDatabase(context, ciList, dataContent.AgendaFilterColumn, ScreenId);
                    }

                    System.out.println("CI model size : " + ciList.size());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }

}
