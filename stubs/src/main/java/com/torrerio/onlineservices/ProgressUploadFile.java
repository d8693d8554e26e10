// Stand-in for the torrerio GIS SDK type ProgressUploadFile (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import com.torrerio.onlineservices.UpLoadFile.UpLoadListener;

public class ProgressUploadFile {
    public ProgressUploadFile() {
    }
    public void run(String uploadPath, String fileName, String uploadId, String cookie, UpLoadListener listener) {}
}
