// Stand-in for the Aliyun player info codes (com.aliyun.player.bean).
package com.aliyun.player.bean;

public enum InfoCode {
    AutoPlayStart
}
