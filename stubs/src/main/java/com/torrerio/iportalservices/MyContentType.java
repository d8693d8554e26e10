// Stand-in for the torrerio GIS SDK type MyContentType (its native engine is not part of this tree).
package com.torrerio.iportalservices;

public enum MyContentType {
    MY_MAP, MY_SERVICE, MY_SCENE, MY_DATA, MY_INSIGHT, MY_MAPDASHBOARD;
}
