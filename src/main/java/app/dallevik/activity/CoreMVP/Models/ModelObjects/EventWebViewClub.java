/*
 * Gson model for an event message with a string data payload, an event type and optional club data
 * under "club_data". getTypeEvent returns the event field.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import app.dallevik.clublanacion.model.clubDataResponse.ClubData;

import com.google.gson.annotations.SerializedName;

public class EventWebViewClub {

    @SerializedName("data")
    public String data;
    @SerializedName("event")
    public String event;

    @SerializedName("club_data")
    public ClubData club_data;

    public EventWebViewClub() {
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setClubData(ClubData club_data) {
        this.club_data = club_data;
    }

    public ClubData getClubData() {
        return club_data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTypeEvent(){
     return event;
    }

    /**
     * Leaves out club_data and prints only data and event.
     */
    @Override
    public String toString(){
        return
        "EventWebViewClub{" +
            "data = '" + data + '\'' +
            ",event = '" + event + '\'' +
        "}";
        }
}
