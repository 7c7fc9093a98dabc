// Stand-in for an Aliyun player info message (com.aliyun.player.bean).
package com.aliyun.player.bean;

public class InfoBean {

    private final InfoCode code;

    public InfoBean(InfoCode code) {
        this.code = code;
    }

    public InfoCode getCode() {
        return code;
    }
}
