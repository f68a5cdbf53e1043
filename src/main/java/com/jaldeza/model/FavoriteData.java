/*
 * Favourites for one app: its name and int id behind accessors, plus a public list of
 * ScreenDetailListing entries that is null until assigned. ScreenDetailListing is a non-static
 * inner class, so each entry needs an enclosing FavoriteData instance.
 */
package com.jaldeza.model;

import java.util.List;

public class FavoriteData {


    private String AppName;
    private  int AppId;
    public List<ScreenDetailListing> ScreenDetails;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

     public class ScreenDetailListing{

        /**
         * ChannelIds is one String, reached through getChannelId and setChannelId, whose singular
         * names differ from the field's.
         */
        private String ChannelIds;
        public int ScreenId;

        public int IsSync;
        public int Ismark;

         /**
          * ResponseCode is private and reads 0 until setResponseCode runs; the int fields above
          * are public and also have accessors.
          */
         private int ResponseCode;

         public int getIsSync() {
             return IsSync;
         }

         public void setIsSync(int isSync) {
             IsSync = isSync;
         }

         public int getIsmark() {
             return Ismark;
         }

         public void setIsmark(int ismark) {
             Ismark = ismark;
         }

         public int getResponseCode() {
             return ResponseCode;
         }

         public void setResponseCode(int responseCode) {
             ResponseCode = responseCode;
         }

         public String getChannelId() {
            return ChannelIds;
        }

        public void setChannelId(String channelIds) {
            this.ChannelIds = channelIds;
        }

        public int getScreenId() {
            return ScreenId;
        }

        public void setScreenId(int screenId) {
            this.ScreenId = screenId;
        }


    }
}
