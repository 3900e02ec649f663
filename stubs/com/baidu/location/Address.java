/* Stand-in for the Baidu Location SDK's Address: the street address of a fix. */
package com.baidu.location;

public final class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
