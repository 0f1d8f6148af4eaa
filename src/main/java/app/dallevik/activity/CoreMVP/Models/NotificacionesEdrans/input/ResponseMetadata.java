/*
 * Carries the single request id nested under "ResponseMetadata" in the reply that the input Data
 * reads. Gson maps it from the JSON key "RequestId", and toString quotes it for logs.
 */
package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input;

import com.google.gson.annotations.SerializedName;

public class ResponseMetadata {

    @SerializedName ("RequestId")
    public String RequestId;

    public ResponseMetadata(){}

    public ResponseMetadata(String requestId) {
        RequestId = requestId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    @Override
    public String toString() {
        return "ResponseMetadata{" +
                "RequestId='" + RequestId + '\'' +
                '}';
    }
}
