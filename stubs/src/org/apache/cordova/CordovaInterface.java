// Stand-in for Cordova's CordovaInterface: what the web view hands its messages to.
package org.apache.cordova;

public interface CordovaInterface {
    Object onMessage(String id, Object data);
}
