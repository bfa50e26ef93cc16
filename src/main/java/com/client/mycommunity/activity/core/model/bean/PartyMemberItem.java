/*
 * Read-only holder for one party member record, parsed by Gson from JSON.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PartyMemberItem {
    private String id;
    @SerializedName("name")
    private String realname;
    /**
     * Keeps the raw live_id code as text; this class does not map it to a label, whereas
     * GridDirector does.
     */
    @SerializedName("live_id")
    private String dwellStatus;
    private String address;
    private String sex;
    private String education;
    @SerializedName("work_address")
    private String organization;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getDwellStatus() {
        return dwellStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getSex() {
        return sex;
    }

    public String getEducation() {
        return education;
    }

    public String getOrganization() {
        return organization;
    }
}
