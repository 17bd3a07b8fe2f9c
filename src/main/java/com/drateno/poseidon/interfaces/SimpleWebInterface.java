/*
 * Declares simulated HTTP POST and GET calls, each returning a JSON object.
 */
package com.drateno.poseidon.interfaces;

import net.sf.json.JSONObject;

public interface SimpleWebInterface
{
    JSONObject SimulatHttpPost(String url, JSONObject param);

    JSONObject SimulatHttpGet(String url, String param);
}
