/*
 * Wraps one vote id as a parameter map under the key "vote_id".
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.HashMap;
import java.util.Map;

public class VoteDetailParameter implements Parameter{
    public static final String VOTE_ID = "vote_id";
    public static final int ID = VoteDetailParameter.class.hashCode();
    private Map<String, Object> params = new HashMap<>();
    /**
     * The id is put as given, including null.
     */
    public VoteDetailParameter(String id) {
        params.put(VOTE_ID, id);
    }

    @Override
    public int getId() {
        // Same value as ID for this class, but a subclass would report its own class's hash.
        return getClass().hashCode();
    }
    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
