/*
 * Response whose only payload is one AddressInfo under the key address.
 */
package com.lornelio.malt.api.model;

public class AddressRsp extends CommonResponse {

    public AddressInfo address;
}
