/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a sign-in and sharing service that
 * cannot be had here: the command types of requests and answers.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;
}
