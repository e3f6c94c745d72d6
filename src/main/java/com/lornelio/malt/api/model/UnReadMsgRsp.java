/*
 * Response holding a single integer result.
 */
package com.lornelio.malt.api.model;

public class UnReadMsgRsp extends CommonResponse{

    public int result;
}
