// Stand-in for Tencent IM's V2TIMSDKConfig (com.tencent.imsdk.v2; the served SDK needs Tencent's servers): options for initSDK; none are needed here.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
