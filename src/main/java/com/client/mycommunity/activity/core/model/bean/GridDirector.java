/*
 * Read-only record of a grid director, parsed by Gson from JSON. Two getters interpret raw codes:
 * a "1" flag for household registration and a residence code turned into a display label.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class GridDirector {
    private String id;
    private String name;
    private String address;
    @SerializedName("household_register")
    private String household;
    /**
     * Parsed as an int from the "contact_num" key.
     */
    @SerializedName("contact_num")
    private int contactNum;
    @SerializedName("live_id")
    private String liveId;
    @SerializedName("grid_community_id")
    private String CommunityId;
    @SerializedName("concreteness")
    private String Concreteness;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * True only when the household_register value is exactly "1".
     */
    public boolean getHousehold() {
        return "1".equals(household);
    }

    public int getContactNum() {
        return contactNum;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCommunityId() {
        return CommunityId;
    }

    public String getConcreteness() {
        return Concreteness;
    }

    /**
     * Maps the liveId codes "1", "2", "4" and "5" to fixed labels, and any other code to an
     * unknown label. liveId must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public String getTypeName() {
        @SuppressWarnings("UnnecessaryLocalVariable") String typeName;
        switch (liveId) {
            case "1":
                typeName = "在职党员";
                break;
            case "2":
                typeName = "常住党员";
                break;
            case "4":
                typeName = "在册党员";
                break;
            case "5":
                typeName = "居民骨干";
                break;
            default:
                typeName = "未知";
                break;
        }
        return typeName;
    }
}
