// Stand-in for a Tencent search answer (com.tencent.lbssearch).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
