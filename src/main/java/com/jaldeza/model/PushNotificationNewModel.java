package com.jaldeza.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the notification-center services: one page of received notifications and the id of
 * the next page (0 when there is none). A ReceivedPNList goes to the details screen in a Bundle,
 * so it and its enclosing classes are Serializable.
 */
public class PushNotificationNewModel implements Serializable {

    public String ApplicationId;
    public int NextPageId;
    public List<ReceivedPNList> ReceivedPNList;

    public class ReceivedPNList implements Serializable {

        public int PushId;
        public String Subject;
        public String DescriptionText;
        public String DescriptionUrl;
        public String CreatedOn;
        public String SenderName;
        public String SenderImageUrl;
        /**
         * Comma-separated ids of the channels the notification was sent to.
         */
        public String ChannelIds;
        public String LinkedScreenId;
        public List<Attachments> Attachments;
        /**
         * The attachments as the JSON array text kept in the local table, read back offline.
         */
        public String AttachmentsStr;
        /**
         * Set on the device once the sender's image has been loaded; not part of the reply.
         */
        public boolean SpeakerImageDownloaded;

        public class Attachments implements Serializable {
            public String FileName;
            public String FileType;
            public String FileUrl;
            public String ThumbnailUrl;
        }
    }
}
