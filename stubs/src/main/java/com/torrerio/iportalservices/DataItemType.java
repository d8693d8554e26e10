// Stand-in for the torrerio GIS SDK type DataItemType: the type of a portal data item, sent by its name.
package com.torrerio.iportalservices;

public enum DataItemType {
    CSV;
}
