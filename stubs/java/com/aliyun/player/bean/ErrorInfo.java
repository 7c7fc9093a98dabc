// Stand-in for an Aliyun player error (com.aliyun.player.bean).
package com.aliyun.player.bean;

public class ErrorInfo {
}
