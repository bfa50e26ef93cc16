/*
 * Packs a vote id, a user id and the chosen answer into a parameter map, all as strings.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.HashMap;
import java.util.Map;

public class VoteParameter implements Parameter{
    public static final String VOTE_ID = "vote_id";
    public static final String USER_ID = "user_id";
    public static final String ANWSER = "anwser";
    public static final int ID = VoteParameter.class.hashCode();

    private Map<String, Object> params = new HashMap<>();
    @Override
    public int getId() {
        return ID;
    }

    /**
     * The map is filled once here and getParams returns that same map, so changes made by a caller
     * persist; for example voteId 7 is stored as "7".
     */
    public VoteParameter(int voteId, long userId, int anwser) {
        params.put(VOTE_ID, String.valueOf(voteId));
        params.put(USER_ID, String.valueOf(userId));
        params.put(ANWSER, String.valueOf(anwser));
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
