// Stand-in for the torrerio GIS SDK type DataType (its native engine is not part of this tree).
package com.torrerio.onlineservices;

public class DataType {
}
