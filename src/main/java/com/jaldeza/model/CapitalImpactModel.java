/*
 * Defines the nested data shapes for a Capital Impact event configuration and its content, with no
 * behaviour of its own. DataContent is the top object: it carries text settings plus one
 * ServiceEventMapping, whose five lists pair each MMPKey with a ServiceKey for actions, lists,
 * details and agenda screens. Most field wrappers share one header (Label, order, prefix, postfix,
 * datatype, IsPrimary) and add a single value field. DetailMapping, AgendaDetailMapping, CIList
 * and CIAgendaList group those wrappers into the record for one screen or row. Every nested type
 * is a non-static inner class, so each instance needs an enclosing CapitalImpactModel.
 */
package com.jaldeza.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no fields of its own and serves as the enclosing instance that every inner class requires.
 * Code outside must therefore write outer.new Title() rather than new Title(). Because this class
 * is Serializable, serialising any inner object also writes its enclosing instance.
 */
public class CapitalImpactModel implements Serializable {

    /**
     * Flat record of one event entry, with agenda id, event id, tag, time and title all held as
     * text. Unlike the other inner types, it does not implement Serializable.
     */
    public class CIEvents {
        public String agendaID;

        public String eId;
        public String tag;
        public String timeStamp;
        public String title;
    }

    /*Model Class for Elements mapping with Capital Impact json*/

    public class ViewModel implements Serializable
    {
        /**
         * One display item that keeps the shared header, a single resolved value string, and the
         * action and people lists directly. Unlike the wrapper types, it holds no nested wrapper
         * objects.
         */
        public String Label;
        /**
         * order is held as text, so sorting on it as-is places "10" before "9". It must be parsed
         * to compare numerically.
         */
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        /**
         * IsPrimary and IsAgendaScreen are strings, not booleans, so any test must compare or
         * parse the text.
         */
        public String IsPrimary;
        public String MMPKey;
        public String value;
        public String IsAgendaScreen;

        /**
         * ActionListElements and ActionableListElements have identical fields but are distinct
         * types. A list of one cannot be assigned to a field of the other without copying.
         */
        public List<ActionListElements> actionItemList;
        public List<ActionableListElements> actionableItemList;
        /**
         * These four role lists use the same People type as the People lists inside
         * AgendaModerator, AgendaCoordinator, AgendaPresenters and AgendaCoPresenters.
         */
        public List<People> agendaCoPresenters;
        public List<People> agendaCoordinator;
        public List<People> agendaModerator;
        public List<People> agendaPresenters;
    }

    public class AgendaEventDate implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        /**
         * The date is kept as unparsed text, and nothing here enforces a format.
         * DataContent.TimeZone and Offset are likewise plain strings.
         */
        public String agendaEventDate;
    }

    public class Email implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String email;
    }

    /**
     * Inside this file, the name Map refers to this class and not to java.util.Map, which is not
     * imported. Code here that needs the collection must write its full name.
     */
    public class Map implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String map;
    }

    public class Phoneno implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String phoneno;
    }

    /**
     * The header names here are capitalised (Order, Prefix, Postfix, DataType), while the value
     * wrappers use lowercase ones. Java names are case-sensitive, so any by-name mapping must
     * match each spelling exactly.
     */
    public class AgendaListMapping implements Serializable
    {
        public String Label;
        public String Order;
        public String Prefix;
        public String Postfix;
        public String DataType;
        public String IsPrimary;

        public String MMPKey;
        public String ServiceKey;
    }

    public class Agenda implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String agenda;

        /**
         * Despite its name, this field holds CIAgendaList rows, not AgendaListMapping objects.
         * Each row then carries its own AgendaDetailMapping.
         */
        public List<CIAgendaList> AgendaListMapping;

    }

    /**
     * A bare key pair with no header; in this file it appears only as the element type of
     * ActionMapping.Properties.
     */
    public class Properties implements Serializable {
        public String MMPKey;
        public String ServiceKey;
    }

    public class ActionMapping implements Serializable
    {
        public String MMPKey;
        public String ServiceKey;
        public String prefix;
        public String postfix;

        /**
         * The field has the same name as its element type, Properties. In declarations the name
         * means the type; in expressions it means this list.
         */
        public List<Properties> Properties;

    }

    /**
     * One action entry: a label, a link with its LinkType, an image URL, background and text
     * colours, and prefix and postfix text, all as strings.
     */
    public class ActionListElements implements Serializable {
        public String Label;
        public String Link;
        public String LinkType;
        public String ImageUrl;
        public String BGColor;
        public String TextColor;
        public String prefix;
        public String postfix;
    }

    public class ActionableListElements implements Serializable {
        public String Label;
        public String Link;
        public String LinkType;
        public String ImageUrl;
        public String BGColor;
        public String TextColor;
        public String prefix;
        public String postfix;
    }

    public class ActionItems implements Serializable
    {
        /**
         * Pairs the header with an actionItems text value and the list of actions.
         * ViewModel.actionItemList uses the same element type.
         */
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String actionItems;


        public List<ActionListElements> actionItemList;
    }

    public class ActionableItems implements Serializable
    {
        /**
         * The actionable counterpart of ActionItems, with the same layout but
         * ActionableListElements in its list.
         */
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String actionableItems;
        public List<ActionableListElements> actionableItemList;
    }

    public class Address implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String address;
    }

    public class Building implements Serializable
    {
        public String Label;
        public  String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String building;
    }

    public class TagColor implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String tagColor;
    }

    public class ImageUrl implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String imageUrl;
    }

    public class ImageUrlThumb implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String imageUrlThumb;
    }

    public class Facility implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String facility;
    }

    public class StartDate implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String startDate;
    }

    public class Tag implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String tag;
    }

    public class DescriptionHTML implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String descriptionHTML;
    }

    public class EndDateTime implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String endDateTime;
    }

    public class StartDateTime implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String startDateTime;
    }

    public class AgendaTitle implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;
        public String agendaTitle;
    }

    /**
     * A minimal person record with no header fields, only id, name, thumbnail URL, organization
     * and position.
     */
    public class People implements Serializable
    {
        public String id;
        public String fullName;
        public String thumbNailUrl;
        public String organization;
        public String position;
    }

    public class AgendaModerator implements Serializable
    {
        /**
         * The four role wrappers (moderator, co-presenters, coordinator, presenters) share this
         * shape: the header, a text value, and a People list whose field name equals the People
         * type.
         */
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String agendaModerator;
        public List<People> People;
    }

    public class AgendaCoPresenters implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String agendaCoPresenters;
        public List<People> People;
    }

    public class AgendaCoordinator implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String agendaCoordinator;
        public List<People> People;
    }

    public class AgendaPresenters implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String agendaPresenters;
        public List<People> People;
    }

    public class Room implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String room;
    }

    public class Presenter implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String presenter;
    }

    public class EID implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String eID;
    }

    public class AgendaDetailMapping implements Serializable
    {
        /**
         * Combines a key pair with its header and one slot per wrapper type, so a single object
         * describes every field of an agenda detail. It matches DetailMapping except that it has
         * no hasAgenda slot.
         */
        public String Label;
        public String Order;
        public String Prefix;
        public String Postfix;
        public String DataType;
        public String IsPrimary;
        public String MMPKey;
        public String ServiceKey;

        public EID eid;
        public Presenter presenter;
        public Room room;
        public AgendaPresenters agendaPresenters;
        public AgendaCoordinator agendaCoordinator;
        public AgendaCoPresenters agendaCoPresenters;
        public AgendaModerator agendaModerator;
        public Email email;
        public ActionableItems actionableItems;
        public ActionItems actionItems;
        public StartDate startDate;
        public StartDateTime startDateTime;
        public EndDateTime endDateTime;
        public DescriptionHTML descriptionHTML;
        public Title title;
        public Tag tag;
        public Facility facility;
        public ImageUrl imageUrl;
        public TagColor tagColor;
        public Phoneno phoneno;
        public ImageUrlThumb imageUrlThumb;
        public Building building;
        public Map map;
        public Address address;
        public Agenda agenda;
        /**
         * The IsAgendaScreen wrapper stores its flag as the string isAgendaScreen, like the other
         * value fields.
         */
        public IsAgendaScreen isAgendaScreen;
    }

    public class IsAgendaScreen implements Serializable {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String isAgendaScreen;
    }

    public class HasAgenda implements Serializable {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String hasAgenda;
    }

    public class DetailMapping implements Serializable
    {
        /**
         * Holds the same slots as AgendaDetailMapping plus hasAgenda. A field added to one of the
         * two classes is not present in the other unless added there too.
         */
        public String Label;
        public String Order;
        public String Prefix;
        public String Postfix;
        public String DataType;
        public String IsPrimary;
        public String MMPKey;
        public String ServiceKey;

        public EID eid;
        public Presenter presenter;
        public Room room;
        public AgendaPresenters agendaPresenters;
        public AgendaCoordinator agendaCoordinator;
        public AgendaCoPresenters agendaCoPresenters;
        public AgendaModerator agendaModerator;
        public Email email;
        public ActionableItems actionableItems;
        public ActionItems actionItems;
        public StartDate startDate;
        public StartDateTime startDateTime;
        public EndDateTime endDateTime;
        public DescriptionHTML descriptionHTML;
        public Title title;
        public Tag tag;
        public Facility facility;
        public ImageUrl imageUrl;
        public TagColor tagColor;
        public Phoneno phoneno;
        public ImageUrlThumb imageUrlThumb;
        public Building building;
        public Map map;
        public Address address;
        public Agenda agenda;
        public IsAgendaScreen isAgendaScreen;
        /**
         * hasAgenda is the only slot that AgendaDetailMapping lacks.
         */
        public HasAgenda hasAgenda;
    }

    public class Heading3 implements Serializable {
        /**
         * The heading types carry only datatype and a text value, with no label, order or affixes.
         */
        public String datatype;

        public String heading3;
    }

    public class Heading2 implements Serializable {
        public String datatype;

        public String heading2;
    }

    public class Heading1 implements Serializable {
        public String datatype;

        public String heading1;
    }

    public class Title implements Serializable
    {
        public String Label;
        public String order;
        public String prefix;
        public String postfix;
        public String datatype;
        public String IsPrimary;

        public String title;
    }

    public class CIList implements Serializable {
        /**
         * One row of the event list: the wrappers the row holds directly, plus the full
         * DetailMapping for that item and two headings.
         */
        public Title title;
        public StartDate startDate;
        public TagColor tagColor;
        public DetailMapping detailMapping;
        public ImageUrlThumb imageUrlThumb;

        public Heading1 heading1;
        public Heading2 heading2;
    }

    public class CIAgendaList implements Serializable {
        /**
         * The agenda-row counterpart of CIList. AgendaDetailMapping replaces DetailMapping, and
         * the thumbnail field is spelled ImageUrlThumb, the same as its type, rather than
         * imageUrlThumb.
         */
        public Title title;
        public StartDate startDate;
        public TagColor tagColor;

        public AgendaDetailMapping agendaDetailMapping;
        public ImageUrlThumb ImageUrlThumb;

        public Heading1 heading1;
        public Heading2 heading2;

    }

    public class ListMapping implements Serializable {
        /**
         * The lightest mapping entry, holding only DataType and the MMPKey/ServiceKey pair, with
         * no label or order.
         */
        public String DataType;
        public String MMPKey;
        public String ServiceKey;
    }

    public class ServiceEventMapping implements Serializable
    {
        /**
         * Each list field is named after its element type; for example, DetailMapping here is a
         * List<DetailMapping>. This is the only place that reaches ActionMapping,
         * AgendaListMapping and ListMapping.
         */
        public List<ActionMapping> ActionMapping;
        public List<AgendaDetailMapping> AgendaDetailMapping;
        public List<AgendaListMapping> AgendaListMapping;
        public List<DetailMapping> DetailMapping;
        public List<ListMapping> ListMapping;
    }

    public class DataContent implements Serializable{
        /**
         * All settings here are plain text. The single ServiceEventMapping is the route from this
         * top object to every mapping type.
         */
        public String RootObject;
        public String id;

        public String EventFilterColumn;
        public String AgendaFilterColumn;

        public String ServiceURL;
        public String TemplateId;
        public String Title;
        public String IsAgendaScreen;
        /**
         * IsAgendaScreen and HasAgenda are text, matching the string values inside the
         * IsAgendaScreen and HasAgenda wrappers.
         */
        public String HasAgenda;
        public String TimeZone;
        public String Offset;

        public ServiceEventMapping ServiceEventMapping;
    }
}
