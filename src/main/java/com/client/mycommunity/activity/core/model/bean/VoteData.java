/*
 * Vote parsed by Gson from JSON. The options arrive as one delimited string and are split lazily
 * into a list, while per-option counts come from the "option_sum" array as VoteRecord entries.
 */
package com.client.mycommunity.activity.core.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoteData {
    private int id;
    @SerializedName("post_title")
    private String title;
    private String description;
    private int type;
    private String options;
    @SerializedName("option_sum")
    private List<VoteRecord> voteRecord;
    /**
     * Cache filled on the first getOptions call.
     */
    private List<String> optionList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Splits options on the literal separator "-*,*-", so "Yes-*,*-No" gives [Yes, No]. A null or
     * empty string gives an empty list. The list is built once and the same instance is returned
     * on every later call.
     */
    public List<String> getOptions() {
        if (optionList == null) {
            optionList = new ArrayList<>();
            if (!TextUtils.isEmpty(options)) {
                String[] strs = options.split("-\\*,\\*-");
                optionList.addAll(Arrays.asList(strs));
            }
        }
        return optionList;
    }

    public int getType() {
        return type;
    }

    public List<VoteRecord> getVoteRecord() {
        return voteRecord;
    }

    /**
     * One entry of option_sum: an option text with its count.
     */
    public class VoteRecord {
        private String option;
        private int num;

        public String getOption() {
            return option;
        }

        public int getNum() {
            return num;
        }
    }

}
