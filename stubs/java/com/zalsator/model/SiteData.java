// Stand-in for the missing part of the vendored comments SDK: SiteData, a site's id and key.
package com.zalsator.model;

public class SiteData {

    private final String id;
    private final String key;

    public SiteData(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
