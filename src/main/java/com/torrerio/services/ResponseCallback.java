/*
 * Callbacks for request success or failure, returned FeatureSets, finished data services and
 * added-feature counts.
 */
package com.torrerio.services;

public interface ResponseCallback {
	public void requestSuccess();
	public void requestFailed(String mesg);
	public void receiveResponse(FeatureSet values);
	public void dataServiceFinished(String url);
	public void addFeatureSuccess(int n);
	
}
