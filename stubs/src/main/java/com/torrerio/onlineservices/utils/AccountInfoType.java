// Stand-in for the torrerio GIS SDK type AccountInfoType (its native engine is not part of this tree).
package com.torrerio.onlineservices.utils;

public enum AccountInfoType {
    NICKNAME, EMAIL, PHONENUMBER;
}
