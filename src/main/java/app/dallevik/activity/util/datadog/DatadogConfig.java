/*
 * Holds the two sampling percentages that DatadogConnection.init compares with its random draw.
 * Gson fills them from the JSON keys sampleLogRate and sampleRumRate.
 */
package app.dallevik.activity.util.datadog;

import com.google.gson.annotations.SerializedName;

public class DatadogConfig {

    @SerializedName("sampleLogRate")
    public int sampleLogRate;

    public int getSampleLogRate() {
        return sampleLogRate;
    }

    public void setSampleLogRate(int sampleLogRate) {
        this.sampleLogRate = sampleLogRate;
    }

    public int getSampleRumRate() {
        return sampleRumRate;
    }

    public void setSSampleRumRate(int sampleRumRate) {
        this.sampleRumRate = sampleRumRate;
    }

    @SerializedName("sampleRumRate")
    public int sampleRumRate;

}
