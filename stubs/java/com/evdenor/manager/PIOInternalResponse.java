// Stand-in for the missing part of the vendored push-notification SDK: PIOInternalResponse, the answer a request manager gets.
package com.evdenor.manager;

public class PIOInternalResponse {

    /** The HTTP status, or 0 when the request got no answer. */
    private int responseCode;
    private String response;
    private String contentType;
    /** The request's "httpRequestExtraData", handed back with its answer. */
    private String extra;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
