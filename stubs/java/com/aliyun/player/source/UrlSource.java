// Stand-in for an Aliyun player source (com.aliyun.player.source).
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }
}
