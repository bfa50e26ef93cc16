// Stand-in for the Baidu map SDK (stubs/): holder of the place suggestion entry type.
package com.baidu.mapapi.search.sug;

import java.io.Serializable;

public class SuggestionResult {

    public static class SuggestionInfo implements Serializable {
        public String key;
    }
}
