// Stand-in for the OAID SDK's id holder (com.bun.miitmdid): see MdidSdkHelper.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
