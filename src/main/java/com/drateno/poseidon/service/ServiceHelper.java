/*
 * Keeps a process-wide whitelist of caller addresses in a single static instance, either allowed
 * for every function or for one named function. IfWhiteUser accepts an address found in the global
 * set or in that function's set, and IfWhiteUserEffective reports whether any entry exists at all.
 */
package com.drateno.poseidon.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceHelper
{
    //静态单例模式
    private static final ServiceHelper innerInstance = new ServiceHelper();

    private Map<String, Map<String, Integer>> funcWhiteUsers = new HashMap<>();

    private Map<String, Integer> globalWhiteUsers = new HashMap<>();

    public static void AddGlobalWhiteUser(String userAddress)
    {
        innerInstance.globalWhiteUsers.put(userAddress, 1);
    }

    @SuppressWarnings("all")
    public static void AddFuncWhiteUser(String funcName, String userAddress)
    {
        // A new function name gets a fresh map, which the following put stores, while an existing
        // name reuses and re-stores its map.
        Map currentMap = innerInstance.funcWhiteUsers.getOrDefault(funcName, new HashMap<String, Integer>());

        currentMap.put(userAddress, 1);
        innerInstance.funcWhiteUsers.put(funcName, currentMap);
    }

    @SuppressWarnings("unused")
    public static void ClearWhiteUser()
    {
        // Replaces both maps instead of clearing them, so IfWhiteUserEffective returns false
        // afterward.
        innerInstance.funcWhiteUsers = new HashMap<>();
        innerInstance.globalWhiteUsers = new HashMap<>();
    }

    @SuppressWarnings("all")
    public static boolean IfWhiteUser(String funcName, String userAddress)
    {
        boolean global = innerInstance.globalWhiteUsers.containsKey(userAddress);

        // The empty fallback map makes an unknown function name yield false.
        return global || innerInstance.funcWhiteUsers.getOrDefault(funcName, new HashMap<String, Integer>()).containsKey(userAddress);
    }

    public  static boolean IfWhiteUserEffective()
    {
        return !innerInstance.globalWhiteUsers.isEmpty() || !innerInstance.funcWhiteUsers.isEmpty();
    }
}
