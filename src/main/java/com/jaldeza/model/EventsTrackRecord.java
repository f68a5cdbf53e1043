/*
 * Holds one track's name, id and status flag; the put methods set and the get methods read the
 * same public fields.
 */
package com.jaldeza.model;

public class EventsTrackRecord {

    public String trackName;
    public int trackId;
    public boolean status;

    public void putTrackName(String trackName){
        this.trackName = trackName;
    }

    public void putTrackId(int trackId){
        this.trackId = trackId;
    }

    public void putStatus(boolean status){
        this.status = status;
    }

    public String getTrackName(){
        return trackName;
    }

    public int getTrackId(){
        return trackId;
    }

    /**
     * Returns false until putStatus(true) runs or the field is set directly.
     */
    public boolean getStatus(){
        return status;
    }
}
