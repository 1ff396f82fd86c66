/*
 * Base addresses of the user, farm and web servers.
 */
package com.fenrelor.myworld.api;

public interface IBaseApi {
    String USER = "http://test.user.farmgame.example";
    String FARM = "http://test.farm.farmgame.example";
    String WEB = "http://test.m.farmgame.example";
}
