// Stand-in for the Tencent search suggestion parameters (com.tencent.lbssearch).
package com.tencent.lbssearch.object.param;

public class SuggestionParam {

    private String keyword;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
