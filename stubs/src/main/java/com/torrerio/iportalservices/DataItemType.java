// Stand-in for the torrerio GIS SDK type DataItemType (its native engine is not part of this tree).
package com.torrerio.iportalservices;

public class DataItemType {
}
