/*
 * Holds a notification-service reply read with Gson. The JSON key "MessageId" fills messageId, and
 * the object under "ResponseMetadata" is parsed into a nested ResponseMetadata. The empty
 * constructor and the setters let it be filled field by field.
 */
package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName ("ResponseMetadata")
    public ResponseMetadata responseMetadata;

    @Expose
    @SerializedName ("MessageId")
    public String messageId;

    public Data(){}

    public Data(ResponseMetadata responseMetadata, String messageId) {
        this.responseMetadata = responseMetadata;
        this.messageId = messageId;
    }

    public ResponseMetadata getResponseMetadata() {
        return responseMetadata;
    }

    public void setResponseMetadata(ResponseMetadata responseMetadata) {
        this.responseMetadata = responseMetadata;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Prints the nested metadata through its own toString and puts the message id in quotes, so a
     * null id prints as 'null' inside them.
     */
    @Override
    public String toString() {
        return "data{" +
                "responseMetadata=" + responseMetadata +
                ", messageId='" + messageId + '\'' +
                '}';
    }
}
