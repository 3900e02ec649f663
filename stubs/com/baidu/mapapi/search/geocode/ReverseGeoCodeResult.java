/* Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the address found for a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    String address;
    LatLng location;
    AddressComponent addressDetail;

    /**
     * Only these four parts exist here, whereas the SDK's AddressComponent also has street and
     * country fields.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public int adcode;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
