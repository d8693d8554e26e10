package com.dorvivia.glzhyh.entity.resp;

/**
 * Reply of the list of emergency notices: data.list holds the rows, in the shape of the news list.
 */
public class EmergencyPublishNotifyResponse extends EmergencyPublishNewsResponse {
}
