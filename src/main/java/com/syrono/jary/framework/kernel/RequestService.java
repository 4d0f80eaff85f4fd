/*
 * Declares sending a named request with JSON parameters and reading back a result.
 */
package com.syrono.jary.framework.kernel;

import org.json.JSONObject;

public interface RequestService {
    void requestService(JSONObject params, String request);
    Object getRequestMsg();
}
