// Stand-in for the Aliyun video player (com.aliyun.player.AliPlayer).
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource source);
}
